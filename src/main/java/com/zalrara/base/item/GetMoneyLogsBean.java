package com.zalrara.base.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.bizutil.MoneyLogsBeanCreator;

/**
 * One withdrawal of the log: status ("0" or "1"), Alipay account, user, amount, real name, date.
 */
public class GetMoneyLogsBean implements Parcelable {

	private String status;
	private String account;
	private String uid;
	private String money;
	private String realName;
	private String ctime;

	public static final Parcelable.Creator CREATOR = new MoneyLogsBeanCreator();

	public GetMoneyLogsBean() {
	}

	public GetMoneyLogsBean(String status, String account, String uid, String money, String realName, String ctime) {
		this.status = status;
		this.account = account;
		this.uid = uid;
		this.money = money;
		this.realName = realName;
		this.ctime = ctime;
	}

	public String getStatus() {
		return status;
	}

	public String getAccount() {
		return account;
	}

	public String getMoney() {
		return money;
	}

	public String getRealName() {
		return realName;
	}

	public String getTime() {
		return ctime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Written in the order MoneyLogsBeanCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(account);
		dest.writeString(uid);
		dest.writeString(money);
		dest.writeString(realName);
		dest.writeString(ctime);
	}
}
