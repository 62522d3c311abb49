package com.zalrara.base.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bizutil.AppConfig;
import com.app.bizutil.BizUtil;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.weibo.WeiboShareWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying for a recharge package: its pay types, Alipay, the bank page and a phone card; nothing is paid. */
public class RechargeTest extends ServerTestCase {

	private BusinessServer.User me;
	private ListView list;

	/** A boy who has had config/app taps the first package of the recharge list; its pay types open. */
	private VsRechargePayTypes payTypes() throws Exception {
		me = person("小明", "1");
		signIn(me);
		// The pay types must be stored before the recharge list is built, or the package opens
		// with no pay types.
		BizUtil.getInstance().flushStatistics(app);
		await(() -> PrefsKeys.getStringPref(app, "RechargePayTypesInfo").length() > 0);
		ScreenUtil.isFastClick(); // the lists drop taps within 500 ms of the last one, of this test only
		VsRechargeActivity recharge = Robolectric.buildActivity(VsRechargeActivity.class).setup().get();
		ListView packages = (ListView) recharge.findViewById(R.id.bytc_another_info);
		idle(1000);
		packages.getAdapter().getView(0, null, packages).performClick();
		VsRechargePayTypes payTypes = Robolectric.buildActivity(VsRechargePayTypes.class,
				shadowOf(recharge).getNextStartedActivity()).setup().get();
		list = (ListView) payTypes.findViewById(R.id.bytc_another_info);
		return payTypes;
	}

	/** Taps the pay type row (the list's clicks drop taps within 500 ms of the last one). */
	private void tap(int row) {
		idle(1000);
		list.getAdapter().getView(row, null, list).performClick();
	}

	/**
	 * Counts the rows of a table in the app's provider; the cursor is closed before returning.
	 */
	private int rows(String table) {
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + AppConfig.providerAuthority + "/" + table),
				null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void alipayAndTheBankPageLeaveTheOrderUnpaid() throws Exception {
		VsRechargePayTypes payTypes = payTypes();
		assertEquals("充100元", ((TextView) payTypes.findViewById(R.id.sys_title_txt)).getText().toString());
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.charge_package_name)).getText()).append(' ');
		}
		assertEquals("移动充值卡 联通充值卡 支付宝安全支付 支付宝网页快捷支付 银行卡支付 信用卡支付 ", names.toString());

		// Row 2 is "支付宝安全支付", the third name listed above.
		tap(2);
		// Both the order and the toast are needed; the toast names the order id, which exists only
		// once the order does.
		await(() -> me.orders.size() == 1 && ShadowToast.getTextOfLatestToast() != null);
		JSONObject order = me.orders.get(0);
		assertEquals("订单" + order.getString("orderid") + "未支付", ShadowToast.getTextOfLatestToast());
		assertEquals("1002 35 10000 unpaid", order.getString("goodsid") + " " + order.getString("paytype") + " "
				+ order.getString("price") + " " + order.getString("status"));
		// Exactly one action row is recorded for the Alipay attempt.
		assertEquals(1, rows("action"));

		// Row 4 is "银行卡支付"; it makes a second order and opens its pay page.
		tap(4);
		await(() -> shadowOf(payTypes).peekNextStartedActivity() != null);
		Intent page = shadowOf(payTypes).getNextStartedActivity();
		assertEquals(WeiboShareWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.address() + "/wap/pay_online?orderid=" + me.orders.get(1).getString("orderid"),
				page.getStringArrayExtra("AboutBusiness")[2]);
		assertEquals("unpaid", me.orders.get(1).getString("status"));
		// Neither attempt paid, so the balance stays at "0".
		assertEquals("0", me.info.getString("balance"));
	}

	@Test
	public void phoneCardNeedsItsNumberAndIsRefusedInADialogThatClosesTheScreen() throws Exception {
		VsRechargePayTypes payTypes = payTypes();
		// Row 0 is "移动充值卡"; it passes its description, type, kind and package to the card screen.
		tap(0);
		Intent intent = shadowOf(payTypes).getNextStartedActivity();
		assertEquals("移动充值卡 8 701 1002", intent.getStringExtra("mPayTypeDesc") + " " + intent.getStringExtra("mPayType")
				+ " " + intent.getStringExtra("mPayKind") + " " + intent.getStringExtra("goodsid"));
		VsRechargeMobileCard card = Robolectric.buildActivity(VsRechargeMobileCard.class, intent).setup().get();
		// An empty card number is refused with a toast before any request is sent.
		card.findViewById(R.id.vs_recharge_card_commit).performClick();
		assertEquals("请输入充值卡卡号", ShadowToast.getTextOfLatestToast());

		// Passes the fast-tap window before the next tap.
		idle(1000);
		card.findViewById(R.id.cardlist_widget_edit).performClick();
		((EditText) card.findViewById(R.id.vs_recharge_card_number_edit)).setText("1234567890123456");
		((EditText) card.findViewById(R.id.vs_recharge_card_password_edit)).setText("654321");
		card.findViewById(R.id.vs_recharge_card_commit).performClick();
		// A ProgressDialog is also an AlertDialog, so the wait skips it and stops at the server's
		// answer.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("充值卡未被受理", shadowOf(dialog).getMessage().toString());
		assertEquals("1234567890123456 refused", me.orders.get(0).getString("cardno") + " " + me.orders.get(0).getString("status"));
		// The answer's positive button closes the card screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(card.isFinishing());
	}
}
