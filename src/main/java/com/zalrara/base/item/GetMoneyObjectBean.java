package com.zalrara.base.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.bizutil.MoneyObjectBeanCreator;

import java.util.ArrayList;

/**
 * A girl's wallet (/chat/query_cashlog): cash she can withdraw, has withdrawn, has earned, is
 * withdrawing, and her withdrawal log.
 */
public class GetMoneyObjectBean implements Parcelable {

	private String canCash;
	private String alreadyCash;
	private String earnCash;
	private String cashingCash;
	private ArrayList cashList;

	public static final Parcelable.Creator CREATOR = new MoneyObjectBeanCreator();

	public GetMoneyObjectBean() {
	}

	public GetMoneyObjectBean(String canCash, String alreadyCash, String earnCash, String cashingCash, ArrayList cashList) {
		this.canCash = canCash;
		this.alreadyCash = alreadyCash;
		this.earnCash = earnCash;
		this.cashingCash = cashingCash;
		this.cashList = cashList;
	}

	public String getBalance() {
		return canCash;
	}

	public String getAmount() {
		return alreadyCash;
	}

	public String getTotalIncome() {
		return earnCash;
	}

	public ArrayList getLogs() {
		return cashList;
	}

	public void setCanCash(String canCash) {
		this.canCash = canCash;
	}

	public void setAlreadyCash(String alreadyCash) {
		this.alreadyCash = alreadyCash;
	}

	public void setEarnCash(String earnCash) {
		this.earnCash = earnCash;
	}

	public void setCashingCash(String cashingCash) {
		this.cashingCash = cashingCash;
	}

	public void setCashList(ArrayList cashList) {
		this.cashList = cashList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Written in the order MoneyObjectBeanCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(canCash);
		dest.writeString(alreadyCash);
		dest.writeString(earnCash);
		dest.writeString(cashingCash);
		dest.writeList(cashList);
	}
}
