package com.gl.vs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.app.bizutil.AppConfig;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.VsDetailItem;
import com.zalrara.base.fragment.VsContactsListFragment;

import java.util.ArrayList;

/**
 * Reads the signed-in user's recent contacts from the local call history, newest first, as call-log
 * rows (uid in mobile, nickname in email, photo in company, sex in address, age in type, signature
 * in zip), and shows them in place of the list's rows.
 */
public class ContactsLoadTask extends AsyncTask {

	final VsContactsListFragment fragment;

	public ContactsLoadTask(VsContactsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		Context context = VsContactsListFragment.getHostContext(fragment);
		ArrayList contacts = new ArrayList();
		// This returns only the signed-in uid's rows, ordered by descending _id, so the newest
		// comes first.
		Cursor c = context.getContentResolver().query(
				Uri.parse("content://" + AppConfig.providerAuthority + "/godacallhistory"),
				new String[] { "chatuid", "nickname", "photo", "sex", "age", "flag" }, "uid=?",
				new String[] { PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC") }, "_id desc");
		// The column indices follow the projection order above, so changing one means changing the
		// other.
		while (c.moveToNext()) {
			VsDetailItem item = new VsDetailItem();
			item.setMobile(c.getString(0));
			item.setEmail(c.getString(1));
			item.setCompany(c.getString(2));
			item.setAddress(c.getString(3));
			item.setType(c.getString(4));
			item.setZip(c.getString(5));
			contacts.add(item);
		}
		c.close();
		return contacts;
	}

	@Override
	protected void onPostExecute(Object contacts) {
		// This runs on the UI thread. The shared list is replaced and the adapter notified there,
		// and the empty view shows only when no rows came back.
		VsContactsListFragment.getItems(fragment).clear();
		VsContactsListFragment.getItems(fragment).addAll((ArrayList) contacts);
		VsContactsListFragment.getAdapter(fragment).notifyDataSetChanged();
		VsContactsListFragment.getEmptyView(fragment).setVisibility(
				((ArrayList) contacts).isEmpty() ? View.VISIBLE : View.GONE);
	}
}
