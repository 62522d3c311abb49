/*
 * A Parcelable bean that carries one chat user's profile as strings, plus a raw tag list and an
 * extra string, filled either by the full constructor or by setters. writeToParcel emits 22
 * strings, then the tag list, then extra, in a fixed order, and ChattingUserBeanCreator must read
 * them back in that same order. Several accessors with unrelated names read or write other fields
 * instead of fields of their own, so one field can hold two meanings. The three reserved fields
 * never reach the parcel.
 */
package com.zalrara.base.chatting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.bizutil.ChattingUserBeanCreator;

import java.util.ArrayList;

public class VsChattingUserBean implements Parcelable
{

	/**
	 * Primary id of the user; getName returns this same field.
	 */
	private String userId;
    //微聊用户名
    private String userName;
    //昵称
    private String nickName;
    //头像
    private String avatar;
    //手机号码
    private String phone;
    //邮箱
    private String email;
    //性别
    private String gender;
    //出生日期
    private String birthday;
    //地址
    private String address;
    //个性签名
    private String signature;
    //公司
    private String company;
    //职位
    private String job;
    //学校
    private String school;
    //地区
    private String region;
    //等级
    private String level;
    //信用积分
    private String score;
    //认证状态
    private String status;
    //备注名
    private String remark;
    //分组名
    private String groupName;
    
    /**
     * Id of the group named by groupName; it is written to the parcel right after groupName.
     */
    private String groupId;
    
    
    /**
     * Text of the latest message shown for this user, passed through the constructor and the
     * parcel.
     */
    private String lastMessage;
    
    /**
     * Time of the latest message, kept as a string and not parsed anywhere in this class.
     */
    private String lastTime;
    
    /**
     * None of the three reserved fields is passed to the constructor or written by writeToParcel.
     * A value such as the one set through setAllowTime (reserved2) is therefore lost when the bean
     * is rebuilt from a parcel.
     */
    private String reserved1;
    // 预留字段2
    private String reserved2;
    // 预留字段3
    private String reserved3;
    
    
    
    /**
     * Raw list that is stored by reference and written with Parcel.writeList, so each element must
     * be a type a Parcel can write, or writeToParcel throws.
     */
    private ArrayList tags;
   
    /**
     * Free-form string that is also returned by getFeeStep.
     */
    private String extra;
   

	

	/**
	 * Leaves every field null, including tags, for callers that fill the bean through setters.
	 */
	public VsChattingUserBean()
	{
		
	}



	/**
	 * Takes every field except the three reserved ones. The tags list is kept as the same object,
	 * not copied, so later changes to the caller's list show up in the bean.
	 */
	public VsChattingUserBean(String userId, String userName, String nickName,
			String avatar, String phone, String email, String gender,
			String birthday, String address, String signature, String company,
			String job, String school, String region, String level,
			String score, String status, String remark, String groupName,
			String groupId,String lastMessage,String lastTime,  ArrayList tags, String extra)
	{
		super();
		this.userId = userId;
		this.userName = userName;
		this.nickName = nickName;
		this.avatar = avatar;
		this.phone = phone;
		this.email = email;
		this.gender = gender;
		this.birthday = birthday;
		this.address = address;
		this.signature = signature;
		this.company = company;
		this.job = job;
		this.school = school;
		this.region = region;
		this.level = level;
		this.score = score;
		this.status = status;
		this.remark = remark;
		this.groupName = groupName;
		this.groupId = groupId;
		this.lastMessage = lastMessage;
		this.lastTime = lastTime;
		this.tags = tags;
		this.extra = extra;
	}



	public String getUserId()
	{
		return userId;
	}



	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setTags(ArrayList tags)
	{
		this.tags = tags;
	}
	 /**
     * 获得昵称
     * 
     * @return
     */
	public String getNickName()
	{
		return nickName;
	}
	public void setUserName(String  userName)
	{
		this.userName = userName;
	}
	 /**
     * 获得头像
     * 
     * @return
     */
	public String getAvatar()
	{
		return avatar;
	}
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	 /**
     * 获得手机号码
     * 
     * @return
     */
	public String getPhone()
	{
		return phone;
	}
	public void setAvatar(String  avatar)
	{
		this.avatar = avatar;
	}
	 /**
     * 获得邮箱
     * 
     * @return
     */
	public String getEmail()
	{
		return email;
	}
	public void setPhone(String  phone)
	{
		this.phone = phone;
	}
	 /**
     * 获得性别
     * 
     * @return
     */
	public String getGender()
	{
		return gender;
	}
	public void setEmail(String  email)
	{
		this.email = email;
	}
	 /**
     * 获得出生日期
     * 
     * @return
     */
	public String getBirthday()
	{
		return birthday;
	}
	public void setGender(String  gender)
	{
		this.gender = gender;
	}
	 /**
     * 获得所在地址
     * 
     * @return
     */
	public String getAddress()
	{
		return address;
	}
	public void setBirthday(String  birthday)
	{
		this.birthday = birthday;
	}
	 /**
     * 获得个性签名
     * 
     * @return
     */
	public String getSignature()
	{
		return signature;
	}
	public void setAddress(String  address)
	{
		this.address = address;
	}
	 /**
     * 获得所在公司
     * 
     * @return
     */
	public String getCompany()
	{
		return company;
	}
	public void setSignature(String  signature)
	{
		this.signature = signature;
	}
	 /**
     * 获得所在职位
     * 
     * @return
     */
	public String getJob()
	{
		return job;
	}
	public void setCompany(String  company)
	{
		this.company = company;
	}
	 /**
     * 获得所在学校
     * 
     * @return
     */
	public String getSchool()
	{
		return school;
	}
	public void setJob(String  job)
	{
		this.job = job;
	}
	 /**
     * 所在地区
     * 
     * @return
     */
	public String getRegion()
	{
		return region;
	}
	public void setSchool(String  school)
	{
		this.school = school;
	}
	 /**
     * 等级
     * 
     * @return
     */
	public String getLevel()
	{
		return level;
	}
	public void setRegion(String  region)
	{
		this.region = region;
	}
	 /**
     * 信用积分
     * 
     * @return
     */
	public String getScore()
	{
		return score;
	}
	public void setLevel(String  level)
	{
		this.level = level;
	}
	 /**
     * 获得认证状态
     * 
     * @return
     */
	public String getStatus()
	{
		return status;
	}
	public void setScore(String  score)
	{
		this.score = score;
	}
	
	 /**
     * 获得备注名
     * 
     * @return
     */
	public String getRemark()
	{
		return remark;
	}
	public void setStatus(String  status)
	{
		this.status = status;
	}
	 /**
     * 所在分组名
     * 
     * @return
     */
	public String getGroupName()
	{
		return groupName;
	}
	public void setRemark(String  remark)
	{
		this.remark = remark;
	}
	public String getExtra()
	{
		return extra;
	}
	// The readers below name the JSON keys that VsChattingUtil.parseUserInfo stores in other fields
	public String getSex()
	{
		// Returns phone, not gender.
		return phone;
	}
	public String getName()
	{
		// Alias of getUserId.
		return userId;
	}
	public String getHeadImage()
	{
		// Returns nickName. setAvatarPath writes the same field, so a photo path set there is read
		// back here.
		return nickName;
	}
	public String getMoney()
	{
		// Returns userName.
		return userName;
	}
	public void setAvatarPath(String photo)
	{
		// Overwrites nickName, which means getNickName also returns the path afterwards.
		this.nickName = photo;
	}
	public String getCallStatus()
	{
		// Returns avatar.
		return avatar;
	}
	public String getAllowTime()
	{
		// Stored in reserved2, which the parcel does not carry.
		return reserved2;
	}
	public void setAllowTime(String allowTime)
	{
		this.reserved2 = allowTime;
	}
	public void setAge(String age)
	{
		// Writes score, so getScore returns the age set here.
		this.score = age;
	}
	public void setGroupName(String  groupName)
	{
		this.groupName = groupName;
	}
	public ArrayList getTags()
	{
		return tags;
	}
	public void setExtra(String  extra)
	{
		this.extra = extra;
	}
	public String getGroupId()
	{
		return groupId;
	}
	public void setGroupId(String  groupId)
	{
		this.groupId = groupId;
	}



	public String getLastMessage()
	{
		return lastMessage;
	}



	public void setLastMessage(String  lastMessage)
	{
		this.lastMessage = lastMessage;
	}



	public String getLastTime()
	{
		return lastTime;
	}



	public void setLastTime(String  lastTime)
	{
		this.lastTime = lastTime;
	}



	public String getReserved1()
	{
		return reserved1;
	}



	public void setReserved1(String  reserved1)
	{
		this.reserved1 = reserved1;
	}



	public String getReserved2()
	{
		return reserved2;
	}



	public void setReserved2(String  reserved2)
	{
		this.reserved2 = reserved2;
	}



	public String getReserved3()
	{
		return reserved3;
	}



	public void setReserved3(String  reserved3)
	{
		this.reserved3 = reserved3;
	}



	/**
	 * Returns 0 because the bean holds no file descriptors that need a flag.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}



	/**
	 * The flags argument is ignored. If a field is added or moved here, ChattingUserBeanCreator
	 * must make the same change, or every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1)
	{
	     dest.writeString(userId);
	     dest.writeString(userName);
	      dest.writeString(nickName);
	      dest.writeString(avatar);
		  dest.writeString(phone);
		  dest.writeString(email);
		  dest.writeString(gender);
		  dest.writeString(birthday);
		  dest.writeString(address);
	      dest.writeString(signature);
	      dest.writeString(company);
		  dest.writeString(job);
		  dest.writeString(school);
		  dest.writeString(region);
		  dest.writeString(level);
		  dest.writeString(score);
	     dest.writeString( status);
	      dest.writeString(remark);
	      dest.writeString(groupName);
	      dest.writeString(groupId);
	      dest.writeString(lastMessage);
	      dest.writeString(lastTime);
	       dest.writeList(tags);
	       dest.writeString(extra);   
	       
	}
	 /**
	  * Android looks up a static field named CREATOR to rebuild the bean. Here that work goes to
	  * ChattingUserBeanCreator, which must mirror the write order above.
	  */
	 public static final Parcelable.Creator CREATOR  = new ChattingUserBeanCreator();
	 
	 
	 
	// Price per minute "X.Y" (JSON fee)
	public String getUnitMoney()
	{
		// Shares region with getRegion and setRegion.
		return region;
	}
	public void setUnitMoney(String fee)
	{
		this.region = fee;
	}
	// The price wheel's limit: seconds of chat time (JSON calltime)
	public String getFeeLimit()
	{
		// Shares groupName with getGroupName and setGroupName.
		return groupName;
	}
	// The price wheel's step: whole minutes of chat time per 0.1 yuan (JSON fee_time)
	public String getFeeStep()
	{
		// Shares extra with getExtra and setExtra.
		return extra;
	}
}
