package com.zalrara.base.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.chatting.wallet.VsRechargeMealActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The account screen: the balance the server holds and the call packages with their details; the other version's details screen. */
public class BalanceTest extends ServerTestCase {

	@Test
	public void balanceAndPackagesAreShownAndAPackageOpensItsDetails() throws Exception {
		BusinessServer.User me = person("小明", "1");
		// Values are strings as the server sends them; a save of 250 is shown as "2.5元", so it is
		// divided by 100.
		me.info.put("minutes", "120").put("save", "250");
		server.goods.put(new JSONObject().put("name", "畅聊套餐").put("items", new JSONArray()
				.put(new JSONObject().put("name", "通话时长").put("info", "每月300分钟"))
				.put(new JSONObject().put("name", "有效期").put("info", "30天"))));
		signIn(me);
		final VsBalanceActivity balance = Robolectric.buildActivity(VsBalanceActivity.class).setup().get();
		// The balance arrives asynchronously, so this waits for it before the other fields are
		// read.
		await(() -> "120分钟".equals(text(balance, R.id.vs_balance_minutes)));
		assertEquals("2.5元", text(balance, R.id.vs_balance_save));
		final ViewGroup packages = (ViewGroup) balance.findViewById(R.id.vs_balance_packages);
		// One package on the server gives exactly one row.
		await(() -> packages.getChildCount() == 1);
		assertEquals("畅聊套餐", ((TextView) packages.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

		packages.getChildAt(0).performClick();
		// The details screen is built from the intent that the package row started.
		Activity meal = Robolectric.buildActivity(VsRechargeMealActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
		assertEquals("畅聊套餐", text(meal, R.id.sys_title_txt));
		ListView list = (ListView) meal.findViewById(R.id.bytc_another_info);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second item, "有效期", and the row shows its name and info side by side.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("有效期 30天", ((TextView) row.findViewById(R.id.name_tv)).getText() + " " + ((TextView) row.findViewById(R.id.info_tv)).getText());
	}

	@Test
	public void aFailingBalanceShowsItsReason() throws Exception {
		BusinessServer.User me = person("小明", "1");
		signIn(me);
		// The user is removed after signing in, so the balance request fails and the server's
		// reason is shown as a toast.
		server.users.remove(me.uid);
		Robolectric.buildActivity(VsBalanceActivity.class).setup();
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theOtherVersionsDetailsScreenListsThePackagesItems() {
		// This is a different class with the same name, fed by two parallel lists; index i of one
		// pairs with index i of the other.
		Intent details = new Intent(app, com.zalrara.base.activity.me.VsRechargeMealActivity.class).putExtra("title", "畅聊套餐")
				.putExtra("mNameData", new ArrayList<String>(Arrays.asList("通话时长", "有效期")))
				.putExtra("mInfoData", new ArrayList<String>(Arrays.asList("每月300分钟", "30天")));
		Activity meal = Robolectric.buildActivity(com.zalrara.base.activity.me.VsRechargeMealActivity.class, details).setup().get();
		assertEquals("畅聊套餐", text(meal, R.id.sys_title_txt));
		ListView list = (ListView) meal.findViewById(R.id.bytc_another_info);
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("有效期 30天", ((TextView) row.findViewById(R.id.name_tv)).getText() + " " + ((TextView) row.findViewById(R.id.info_tv)).getText());
	}
}
