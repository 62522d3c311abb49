package com.zalrara.base.chatting.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.activity.recharge.VsRechargeActivity;
import com.zalrara.base.activity.recharge.VsRechargePayTypes;
import com.zalrara.base.fragment.VsWalletFragment;
import com.zalrara.netphone.VsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The wallet tab: balance or earnings, the price wheel, withdrawing, its history and recharging. */
public class WalletTest extends ServerTestCase {

	/**
	 * Kept so the tests can read what the server stored for this user, such as the fee sent from
	 * the price wheels.
	 */
	private BusinessServer.User me;

	/** Signs in a user of the sex with the balance and opens the wallet tab of the main screen. */
	private VsMainActivity wallet(String sex, String balance, String phone) throws Exception {
		me = person("小美", sex);
		me.phone = phone;
		// The fee is the price shown before any change, and calltime with fee_time bound the
		// highest price the wheels accept in the price test.
		me.info.put("phone", phone).put("balance", balance).put("fee", "0.5").put("calltime", "1800").put("fee_time", "3");
		signIn(me);
		AppState.defaultMode = 1; // a new start: the people tab, whichever tab a test left
		VsMainActivity main = Robolectric.buildActivity(VsMainActivity.class).setup().get();
		// Lets the main screen settle and the 500 ms tap window run out, so the tap on the wallet
		// tab is not dropped.
		idle(1000);
		main.findViewById(R.id.vs_me_layout).performClick();
		// Recording a tap now means every later tap needs an idle of more than 500 ms before it.
		ScreenUtil.isFastClick(); // the wallet drops taps within 500 ms of the last one, of this test only
		return main;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void girlSeesHerEarningsAndSetsHerPriceWithinHerTalkTime() throws Exception {
		final VsMainActivity main = wallet("2", "25", "13800000001");
		await(() -> "25".equals(text(main, R.id.vs_has_write_banalance)));
		assertEquals("累计赚得:25元", text(main, R.id.vs_consume_and_get));
		assertEquals("0.5", text(main, R.id.vs_unit_money));
		await(() -> "25".equals(PrefsKeys.getStringPref(app, PrefsKeys.keyUserBalance)));

		// 30 minutes of talk at 3 minutes a tenth allow at most 1.1 yuan a minute
		idle(1000);
		main.findViewById(R.id.rl_set_money).performClick();
		VsWalletFragment wallet = (VsWalletFragment) main.fragments[2];
		// Both wheels are asked for item 5 but stop at item 1, the highest the talk time allows,
		// which gives 1.1.
		wallet.firstWheel.setCurrentItem(5);
		wallet.secondWheel.setCurrentItem(5);
		assertEquals(1, wallet.firstWheel.getCurrentItem());
		assertEquals(1, wallet.secondWheel.getCurrentItem());
		idle(1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_wheel_ok).performClick();
		await(() -> "1.1".equals(text(main, R.id.vs_unit_money)));
		assertEquals("1.1", me.info.getString("fee"));

		// a new dialog starts at 0.0: the fee sent and shown is the one on its wheels
		idle(1000);
		main.findViewById(R.id.rl_set_money).performClick();
		// Only the second wheel moves. The first stays at 0 in a new dialog, so the fee becomes
		// 0.8, not 1.8.
		wallet.secondWheel.setCurrentItem(8);
		idle(1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.vs_wheel_ok).performClick();
		await(() -> "0.8".equals(me.info.getString("fee")));
		await(() -> "0.8".equals(text(main, R.id.vs_unit_money)));
	}

	@Test
	public void girlWithdrawsWithinHerEarningsSeesItPendingAndCannotWithdrawAgain() throws Exception {
		final VsMainActivity main = wallet("2", "50", "13800000002");
		await(() -> "50".equals(text(main, R.id.vs_has_write_banalance)));
		idle(1000);
		main.findViewById(R.id.vs_recharge_getmoney_btn).performClick();
		Intent cashIntent = shadowOf(main).getNextStartedActivity();
		Activity cash = Robolectric.buildActivity(VsGetMoneyActivity.class, cashIntent).setup().get();
		// The withdraw screen asks for the earnings once, and the sum shown comes from that
		// answer.
		await(() -> server.requests("/chat/quey_cash").size() == 1);
		assertEquals("50元", text(cash, R.id.vs_summoney));

		// The account is checked first: with every field empty, only the account message shows.
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		assertEquals("请先填写你的支付宝账号", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.vs_aipay_count, "amy@example.com");
		type(cash, R.id.vs_aipay_count_name, "小美");
		type(cash, R.id.vs_aipay_count_money, "60");
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		// 60 is over the 50 earned.
		assertEquals("你的可提现金额不足，请重新填写", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.vs_aipay_count_money, "9");
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		// 9 is under the 10 yuan least sum.
		assertEquals("提现金额须满10元才能提现", ShadowToast.getTextOfLatestToast());
		// A lone "." reads as no amount at all, not as zero.
		type(cash, R.id.vs_aipay_count_money, ".");
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
		// None of the rejected inputs reached the server.
		assertTrue(server.requests("/chat/cash").isEmpty());

		type(cash, R.id.vs_aipay_count_money, "20");
		cash.findViewById(R.id.vs_chatting_commit_btn).performClick();
		await(() -> "提现申请已提交,预计2个工作日内到账".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("提现中...", text(cash, R.id.vs_chatting_commit_btn));
		assertEquals("amy@example.com", PrefsKeys.getStringPref(app, PrefsKeys.keyGetCashAccount));
		assertEquals("小美", PrefsKeys.getStringPref(app, PrefsKeys.keyGetCashName));

		// back on the wallet: the rest can be drawn, the history shows the withdrawal pending
		main.findViewById(R.id.vs_gd_layout).performClick();
		main.findViewById(R.id.vs_me_layout).performClick();
		await(() -> "30".equals(text(main, R.id.vs_has_write_banalance)));
		idle(1000);
		main.findViewById(R.id.btn_right_tv).performClick();
		Activity logs = Robolectric.buildActivity(VsGetMoneyLogsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) logs.findViewById(R.id.vs_getmoneylogs_listview);
		assertEquals(1, list.getAdapter().getCount());
		// Passing null builds a fresh row, so the texts come from the adapter's data, not from a
		// recycled view.
		android.view.View view = list.getAdapter().getView(0, null, list);
		assertEquals("amy@example.com 小美 20 处理中",
				((TextView) view.findViewById(R.id.vs_getmoneylogs_account)).getText() + " "
				+ ((TextView) view.findViewById(R.id.vs_getmoneylogs_name)).getText() + " "
				+ ((TextView) view.findViewById(R.id.vs_getmoneylogs_money)).getText() + " "
				+ ((TextView) view.findViewById(R.id.vs_getmoneylogs_state)).getText());

		// the withdraw screen again: the pending one holds back a second, with the account kept
		Activity again = Robolectric.buildActivity(VsGetMoneyActivity.class, cashIntent).setup().get();
		assertEquals("amy@example.com", text(again, R.id.vs_aipay_count));
		// The button turns off only after the answer comes in, so the test awaits it. The second
		// screen sends no cash request.
		await(() -> !again.findViewById(R.id.vs_chatting_commit_btn).isEnabled());
		assertEquals(1, server.requests("/chat/cash").size());
	}

	@Test
	public void boySeesHisBalanceAndTheRechargePackages() throws Exception {
		final VsMainActivity main = wallet("1", "12", "13800000004");
		await(() -> "12".equals(text(main, R.id.vs_has_write_banalance)));
		assertEquals("我的余额", text(main, R.id.wallet_title_txt));
		idle(1000);
		main.findViewById(R.id.vs_consume_and_get).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(VsRechargeActivity.class.getName(), next.getComponent().getClassName());

		Activity recharge = Robolectric.buildActivity(VsRechargeActivity.class, next).setup().get();
		ListView list = (ListView) recharge.findViewById(R.id.bytc_another_info);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.charge_package_name)).getText()).append(' ');
		}
		// The packages come in the server's order, not sorted by price.
		assertEquals("充100元 充30元 充50元 充200元 ", names.toString());
		idle(1000);
		list.getAdapter().getView(0, null, list).performClick();
		Intent payTypes = shadowOf(recharge).getNextStartedActivity();
		assertEquals(VsRechargePayTypes.class.getName(), payTypes.getComponent().getClassName());
		// The price extra is a hundred times the yuan amount: 100 yuan gives "10000".
		assertEquals("1002 充100元 10000", payTypes.getStringExtra("goodsid") + " " + payTypes.getStringExtra("mPakDesc") + " " + payTypes.getStringExtra("mPrice"));
	}

	@Test
	public void boyWithNoBalanceOnRecordSeesZero() throws Exception {
		// An empty balance on record shows as "0.0".
		VsMainActivity main = wallet("1", "", "13800000005");
		await(() -> lastBroadcast("action_search_balance_boy") != null);
		idle(1000);
		assertEquals("0.0", text(main, R.id.vs_has_write_banalance));
	}

	@Test
	public void girlWhoseEarningsCannotBeReadStillOpensWithdrawing() throws Exception {
		// A static field is saved and restored in finally, so later tests in the run see the
		// network again.
		int network = AppState.currentTab;
		AppState.currentTab = 0; // no network, as the network watch finds it
		try {
			final VsMainActivity main = wallet("2", "50", "13800000006");
			await(() -> lastBroadcast("action_search_balance_girl") != null);
			idle(1000);
			main.findViewById(R.id.vs_recharge_getmoney_btn).performClick();
			assertEquals(VsGetMoneyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			AppState.currentTab = network;
		}
	}

	@Test
	public void withoutABoundPhoneTheWalletLeadsToVerificationUntilThePhoneIsBound() throws Exception {
		final VsMainActivity main = wallet("2", "7", "");
		idle(1000);
		assertTrue(main.findViewById(R.id.zh_wallet_alllayout_nowrite).isShown());
		main.findViewById(R.id.vs_toupdate_btn).performClick();
		assertEquals(VsMsgVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The receiver takes the broadcast only with this app's package name in "packname".
		app.sendBroadcast(new Intent("action_hasbind_phone_succ").putExtra("packname", app.getPackageName()));
		await(() -> "7".equals(text(main, R.id.vs_has_write_banalance)));
		assertTrue(main.findViewById(R.id.fragment_wallet_has_write_layout).isShown());
	}
}
