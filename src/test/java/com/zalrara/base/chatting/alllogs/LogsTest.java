package com.zalrara.base.chatting.alllogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.VsChattingUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.netphone.VsMainActivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The call log tab and the apply and love logs it leads to. */
public class LogsTest extends ServerTestCase {

	private BusinessServer.User me;
	private final List<BusinessServer.User> others = new ArrayList<BusinessServer.User>();

	/** Me (a boy with a profile and a phone) and n girls, each with a call or apply log entry and a love. */
	private void logs(int n, boolean calls) throws Exception {
		// Me is a boy ("1") with a phone; the girls below are "2", so every log lists girls.
		me = person("小明", "1");
		me.phone = "13800000001";
		signIn(me);
		// The screens read my own profile from here, wrapped as the server's "userinfo" object.
		AppState.currentChatUser = VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}");
		for (int i = 0; i < n; i++) {
			BusinessServer.User other = person("girl" + i, "2");
			others.add(other);
			// put returns the same object, so the callid or applyid below lands on this entry. The
			// hour in ctime is never shown, only the date.
			JSONObject entry = new JSONObject().put("uid", other.uid).put("type", "1").put("ctime", "2020-01-02 10:00");
			if (calls) {
				me.calls.add(entry.put("callid", "c" + i));
			} else {
				me.applies.add(entry.put("applyid", "a" + i).put("content", "hi"));
			}
			// One love per girl, keyed by uid, so loves count n after this.
			me.loves.put(other.uid, "l" + i);
		}
	}

	/**
	 * Collects only shown, non-empty TextViews, depth first, so the asserted lists follow screen
	 * order and skip hidden fields.
	 */
	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

	/**
	 * getNextStartedActivity takes the intent off the queue. The result reads "class uid
	 * nickName".
	 */
	private static String opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + next.getStringExtra("chat_uid") + " " + next.getStringExtra("nickName");
	}

	/** Long-presses the item and picks a row of the bottom sheet (tv_one: delete, tv_female_layout_three: delete all). */
	private static void delete(AbsListView list, int position, int row) {
		// The listeners here go by position only; the view is null and the id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
	}

	@Test
	public void callLogListsOpensAndDeletes() throws Exception {
		logs(3, true);
		final VsMainActivity main = Robolectric.buildActivity(VsMainActivity.class).setup().get();
		idle(1000);
		main.findViewById(R.id.vs_contact_layout).performClick();
		final AbsListView list = ((PullToRefreshBase<AbsListView>) main.findViewById(R.id.vs_calllog_pull_refresh_list)).getRefreshableView();
		// The call list has two rows before the entries: 3 calls count as 5, position 2 is girl0,
		// and an empty log still counts 2.
		await(() -> list.getAdapter().getCount() == 5);
		// A child index is the adapter position minus the first visible one. The date shows
		// without its hour.
		assertEquals("[girl0, 22, 我是girl0, 2020-01-02]", texts(list.getChildAt(2 - list.getFirstVisiblePosition()), new ArrayList<String>()).toString());
		list.performItemClick(null, 2, 0);
		assertEquals(".chatting.square.VsOtherUserInfoAcitivity " + others.get(0).uid + " girl0", opened(main).replace("com.zalrara.base", ""));

		// Position 3 is girl1 (c1), so c0 and c2 remain and c2 comes second.
		delete(list, 3, R.id.tv_one);
		await(() -> list.getAdapter().getCount() == 4);
		assertEquals(2, me.calls.size());
		assertEquals("c2", me.calls.get(1).getString("callid"));
		delete(list, 2, R.id.tv_female_layout_three);
		await(() -> list.getAdapter().getCount() == 2);
		assertTrue(me.calls.isEmpty());

		main.findViewById(R.id.vs_sqth_tv).performClick();
		assertEquals(VsApplyLogsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.vs_lovelogs_tv).performClick();
		assertEquals(VsLoveLogsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applyLogPagesOpensAndDeletes() throws Exception {
		// 22 applies make a first page of 20 and a second of 2.
		logs(22, false);
		Activity screen = Robolectric.buildActivity(VsApplyLogsActivity.class).setup().get();
		PullToRefreshBase<?> pull = (PullToRefreshBase<?>) screen.findViewById(R.id.applylog_pull_refresh_list);
		final AbsListView list = (AbsListView) pull.getRefreshableView();
		// The apply list has one row before the entries: 20 on the first page count 21, and all 22
		// count 23.
		await(() -> list.getAdapter().getCount() == 21);
		assertEquals("[girl0, 22, hi, 2020-01-02]", texts(list.getChildAt(1 - list.getFirstVisiblePosition()), new ArrayList<String>()).toString());
		// The list must show its end before a pull-up loads the next page.
		list.setSelection(20);
		idle(100);
		pull(pull);
		await(() -> list.getAdapter().getCount() == 23);
		// The second query_apply request carries rc "2".
		assertEquals("2", server.requests("/chat/query_apply").get(1).data.get("rc"));

		list.performItemClick(null, 1, 0);
		assertEquals(others.get(0).uid + " girl0", opened(screen).replaceAll("^\\S+ ", ""));
		// Position 1 is girl0 (a0), so a1 becomes first.
		delete(list, 1, R.id.tv_one);
		await(() -> list.getAdapter().getCount() == 22);
		assertEquals("a1", me.applies.get(0).getString("applyid"));
	}

	@Test
	public void anEntryWhoseTimeHasNoHourStillLists() throws Exception {
		logs(2, false);
		me.applies.get(0).put("ctime", "2020-01-02");
		Activity screen = Robolectric.buildActivity(VsApplyLogsActivity.class).setup().get();
		final AbsListView list = (AbsListView) ((PullToRefreshBase<?>) screen.findViewById(R.id.applylog_pull_refresh_list)).getRefreshableView();
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("[girl0, 22, hi, 2020-01-02]", texts(list.getChildAt(1 - list.getFirstVisiblePosition()), new ArrayList<String>()).toString());
	}

	@Test
	public void emptyApplyLogLeadsAnUnverifiedUserToVerify() throws Exception {
		logs(0, false);
		// A girl with no bound phone counts as unverified.
		PrefsKeys.putStringPref(app, PrefsKeys.keyUserSex, "2");
		PrefsKeys.putStringPref(app, "PREFS_PHONE_NUMBER", "");
		final Activity screen = Robolectric.buildActivity(VsApplyLogsActivity.class).setup().get();
		await(() -> screen.findViewById(R.id.zh_erro_view).isShown());
		assertEquals("你还没有验证手机号，验证后才能收到通话申请", ((TextView) screen.findViewById(R.id.zh_erro_tv)).getText().toString());
		screen.findViewById(R.id.zh_erro_btn).performClick();
		assertEquals(VsMsgVerifyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loveLogPagesOpensAndDeletes() throws Exception {
		logs(22, false);
		Activity screen = Robolectric.buildActivity(VsLoveLogsActivity.class).setup().get();
		PullToRefreshBase<?> pull = (PullToRefreshBase<?>) screen.findViewById(R.id.pull_refresh_grid);
		final AbsListView grid = (AbsListView) pull.getRefreshableView();
		// The grid has no extra rows: a page of 20. Its first cell is the last girl added, girl21.
		await(() -> grid.getAdapter().getCount() == 20);
		assertEquals("[girl21]", texts(grid.getChildAt(0), new ArrayList<String>()).toString());
		grid.setSelection(19);
		idle(100);
		pull(pull);
		await(() -> grid.getAdapter().getCount() == 22);

		grid.performItemClick(null, 0, 0);
		assertEquals(others.get(21).uid + " girl21", opened(screen).replaceAll("^\\S+ ", ""));
		delete(grid, 0, R.id.tv_one);
		await(() -> grid.getAdapter().getCount() == 21);
		assertEquals(21, me.loves.size());
		assertTrue(!me.loves.containsKey(others.get(21).uid));
		delete(grid, 0, R.id.tv_female_layout_three);
		await(() -> grid.getAdapter().getCount() == 0);
		assertTrue(me.loves.isEmpty());
	}

	/** Drags the list up past its end and lets go. */
	private static void pull(View view) {
		long time = SystemClock.uptimeMillis();
		// This drags 300dp up from y=600. At density 1 it ends at 300, each of the five moves
		// going 60px further: 540, 480, 420, 360, 300.
		float to = 600 - 300 * view.getResources().getDisplayMetrics().density;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 600, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, 600 + (to - 600) * i / 5, 0));
		}
		// The moves are 10ms apart, and the lift comes at the end point 10ms after the last one.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, to, 0));
	}
}
