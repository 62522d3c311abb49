/*
 * A Parcelable record of eleven string fields describing an invite, filled through static helpers
 * and flattened by writeToParcel. Each helper writes one field on the instance it is given and
 * hands back the value it stored. writeToParcel emits every field as a string in a fixed order,
 * and CREATOR is what the Android parcel machinery uses to turn that stream back into instances.
 */
package com.zalrara.base.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.bizutil.VsInviteItemCreator;

public class VsInviteItem implements Parcelable{

	private String inviteCode;
	private String nickname;
	private String phone;
	private String email;
	private String avatarUrl;
	private String address;
	private String company;
	private String title;
    private String remark;
	private String status;
	private String createTime;

	
	/**
	 * Android looks this field up by the exact name CREATOR when unparcelling; it is declared with
	 * the raw Creator type and built by VsInviteItemCreator.
	 */
	public static final Parcelable.Creator CREATOR = new VsInviteItemCreator();

	/**
	 * Every static helper of this shape assigns its field on the passed instance and returns the
	 * same value, so setting and using it fit in one expression; a null instance throws
	 * NullPointerException.
	 */
	public static String inviteCode(VsInviteItem vsInviteItem, String inviteCode){
		vsInviteItem.inviteCode=inviteCode;
		return inviteCode;
	}

	public static String nickname(VsInviteItem vsInviteItem, String nickname){
		vsInviteItem.nickname=nickname;
		return nickname;
	}

	public static String phone(VsInviteItem vsInviteItem, String phone){
		vsInviteItem.phone=phone;
		return phone;
	}

	public static String email(VsInviteItem vsInviteItem, String email){
		vsInviteItem.email=email;
		return email;
	}

	public static String avatarUrl(VsInviteItem vsInviteItem, String avatarUrl){
		vsInviteItem.avatarUrl=avatarUrl;
		return avatarUrl;
	}

	public static String address(VsInviteItem vsInviteItem, String address){
		vsInviteItem.address=address;
		return address;
	}

	public static String company(VsInviteItem vsInviteItem, String company){
		vsInviteItem.company=company;
		return company;
	}

	public static String title(VsInviteItem vsInviteItem, String title){
		vsInviteItem.title=title;
		return title;
	}

	public static String remark(VsInviteItem vsInviteItem, String remark){
		vsInviteItem.remark=remark;
		return remark;
	}

	public static String status(VsInviteItem vsInviteItem, String status){
		vsInviteItem.status=status;
		return status;
	}

	public static String createTime(VsInviteItem vsInviteItem, String createTime){
		vsInviteItem.createTime=createTime;
		return createTime;
	}


	@Override
	public int describeContents(){
		// Zero means the parcel carries no file descriptors, which holds because only strings are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order matters: a reader must consume the eleven strings in exactly this sequence, and
		// Parcel.writeString also accepts null fields.
		out.writeString(inviteCode);
		out.writeString(nickname);
		out.writeString(phone);
		out.writeString(email);
		out.writeString(avatarUrl);
		out.writeString(address);
		out.writeString(company);
		out.writeString(title);
		out.writeString(remark);
		out.writeString(status);
		out.writeString(createTime);
	}


}
