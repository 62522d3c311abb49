package com.zalrara.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.AppState;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.VsChattingUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.me.VsBalanceActivity;
import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.netphone.VsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The other version's "me" and recent-contacts tabs, each in the main screen's slot of its tab. */
public class OtherVersionTabsTest extends ServerTestCase {

	/**
	 * Kept so the last test can destroy the main screen and check what it unregisters.
	 */
	private ActivityController<VsMainActivity> screen;
	private VsMainActivity main;

	/**
	 * Opens the main screen on the tab and, once its own profile query is answered, puts the
	 * fragment in the tab's slot in place of the main version's.
	 */
	private View tab(int index, int slot, VsBaseFragment fragment) throws Exception {
		// Without this the main screen opens on whatever tab an earlier test left.
		AppState.defaultMode = index;
		ScreenUtil.isFastClick(); // the rows drop taps within 500 ms of the last one, of this test only
		screen = Robolectric.buildActivity(VsMainActivity.class, new Intent().putExtra("indicator", index)).setup();
		main = screen.get();
		// Either broadcast ends the wait, so a user with no profile does not hang it. The main
		// version's fragment has its answer before it is removed.
		await(() -> lastBroadcast("action_get_userinfo_succ") != null || lastBroadcast("action_get_userinfo_nothas") != null);
		// The swap is one transaction. The idle lets the commit run, since before that the new
		// fragment has no view.
		main.getSupportFragmentManager().beginTransaction().remove(main.fragments[index]).add(slot, fragment).commit();
		idle(100);
		return fragment.getView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row and answers the screen it started. */
	private String open(View view, int id) {
		// Waits past the 500 ms tap window, so one row after another can be opened.
		idle(1000);
		view.findViewById(id).performClick();
		// Reading the started activity takes it off the queue, so each call sees only the screen
		// its own tap started.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void meTabShowsTheProfileAndBalanceAndEachRowOpensItsScreen() throws Exception {
		BusinessServer.User me = person("小明", "1");
		me.info.put("balance", "12.5");
		signIn(me);
		final View view = tab(2, R.id.fragment_myself, new VsMyselfFragment());
		await(() -> "12.5元".equals(text(view, R.id.my_balance_tv)));
		assertEquals("小明", text(view, R.id.vs_nickname));
		assertEquals("我是小明", text(view, R.id.vs_sign));

		assertEquals(VsBalanceActivity.class.getName(), open(view, R.id.rl_my_account));
		// Given by name, as a string.
		assertEquals("com.zalrara.base.activity.setting.VsSetingActivity", open(view, R.id.rl_vs_setting));
		assertEquals(VsChattinghomepageActivity.class.getName(), open(view, R.id.rl_chatting));
		assertEquals(VsRechargeActivity.class.getName(), open(view, R.id.rl_my_recharge));
	}

	@Test
	public void withoutAProfileTheHomepageRowOpensProfileCompletion() throws Exception {
		// An empty phone and no profile info: the nickname falls back to "未填写".
		signIn(server.addUser("u1", "pw", ""));
		final View view = tab(2, R.id.fragment_myself, new VsMyselfFragment());
		// The row turns on only once the profile answer is in, and it decides where the row leads.
		await(() -> view.findViewById(R.id.rl_chatting).isEnabled());
		assertEquals("未填写", text(view, R.id.vs_nickname));
		assertEquals("com.zalrara.base.chatting.activity.VsWangMakeMoneyActivity", open(view, R.id.rl_chatting));
	}

	/** Sends a call application from the user's screen, as the busy user's call button does. */
	private void apply(final BusinessServer.User user) throws Exception {
		Intent intent = new Intent(app, VsOtherUserInfoAcitivity.class).putExtra("chat_uid", user.uid);
		final VsOtherUserInfoAcitivity screen = Robolectric.buildActivity(VsOtherUserInfoAcitivity.class, intent).setup().get();
		await(() -> text(screen.getWindow().getDecorView(), R.id.vs_nickname_text).equals(user.info.getString("nickname")));
		// Counted before the tap because the same user may apply more than once, as anna does.
		final int before = user.applies.size();
		screen.findViewById(R.id.vs_chatting_chatting_call_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_chatdialog_send).performClick();
		await(() -> user.applies.size() > before);
	}

	@Test
	public void recentContactsListEachUserCalledOnceAndARowOpensTheirScreen() throws Exception {
		BusinessServer.User me = person("小明", "1");
		me.phone = "13800000001";
		signIn(me);
		// The application is sent as the current chat user, so the signed-in user is set as that
		// user.
		AppState.currentChatUser = VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}");
		BusinessServer.User anna = person("安娜", "2");
		BusinessServer.User lili = person("丽丽", "2");
		// Status "2" is the busy state, the one whose call button sends an application.
		anna.info.put("status", "2");
		lili.info.put("status", "2");
		final ListView list = (ListView) tab(0, R.id.fragment_contacts_list, new VsContactsListFragment()).findViewById(R.id.vs_calllog_listView);

		apply(anna);
		apply(lili);
		await(() -> list.getAdapter().getCount() == 2);
		anna.info.put("nickname", "安娜娜");
		apply(anna);
		// A repeat call updates anna's row in place: no third row, the new name shows, and the
		// order stays.
		await(() -> "安娜娜".equals(text(list.getAdapter().getView(1, null, list), R.id.vs_calllog_list_item_name)));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("丽丽", text(list.getAdapter().getView(0, null, list), R.id.vs_calllog_list_item_name));

		// Row 1 is anna's, as the checks above show.
		list.performItemClick(null, 1, 1);
		Intent user = shadowOf(main).getNextStartedActivity();
		assertEquals(VsOtherUserInfoAcitivity.class.getName(), user.getComponent().getClassName());
		assertEquals(anna.uid, user.getStringExtra("chat_uid"));

		// the main screen closed, the call history no longer reaches the tab
		screen.destroy();
		// Destroying the screen has to unregister the call history observer. A leftover one would
		// keep updating a dead tab.
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://" + AppConfig.providerAuthority + "/godacallhistory")).isEmpty());
	}
}
