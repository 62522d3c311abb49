package com.zalrara.netphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.bizutil.AppState;
import com.app.bizutil.ScreenUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;
import com.zalrara.base.activity.login.VsMsgVerifyActivity;
import com.zalrara.base.chatting.leftmenu.VsAboutActivity;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.chatting.wallet.VsSetListenerTimesActivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: profile, tabs, the people list, the answer status and exit. */
public class MainScreenTest extends ServerTestCase {

	/**
	 * Kept so the tests can read what the server stored, such as the answer status.
	 */
	private BusinessServer.User me;

	private VsMainActivity showMain(String phone) throws Exception {
		me = person("小明", "1");
		me.phone = phone;
		me.info.put("phone", phone).put("photo", "upload/head.png");
		// A one-byte file so the request for the photo gets an answer.
		server.files.put("upload/head.png", new byte[] { 1 });
		signIn(me);
		// Starts on the people tab, whatever an earlier test left.
		AppState.defaultMode = 1;
		ScreenUtil.isFastClick(); // the lists drop taps within 500 ms of the last one, of this test only
		return Robolectric.buildActivity(VsMainActivity.class).setup().get();
	}

	@Test
	public void mainScreenShowsTheProfileAndSwitchesTabs() throws Exception {
		final VsMainActivity main = showMain("13800000010");
		await(() -> text(main, R.id.iv_name).equals("小明"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.vs_qm_tv).getVisibility());
		assertEquals("我是小明", text(main, R.id.vs_qm_tv));
		await(() -> server.requests("/files/upload/head.png").size() > 0);
		assertTrue(main.fragments[1].isVisible());

		main.findViewById(R.id.vs_contact_layout).performClick();
		idle(100);
		assertTrue(main.fragments[0].isVisible());
		assertFalse(main.fragments[1].isVisible());
		main.findViewById(R.id.vs_me_layout).performClick();
		idle(100);
		assertTrue(main.fragments[2].isVisible());
		assertFalse(main.fragments[0].isVisible());

		idle(1000);
		// From here a start of an activity no app can take fails, so the tap leaves the current
		// tab shown.
		shadowOf(app).checkActivities(true); // a phone with no app store
		main.findViewById(R.id.vs_pl_layout).performClick();
		assertTrue(main.fragments[2].isVisible());
	}

	@Test
	public void mainScreenOpensOnTheTabItsIntentAsksFor() throws Exception {
		signIn(person("小明", "1"));
		AppState.defaultMode = 1;
		// The intent's "indicator" wins over defaultMode.
		VsMainActivity main = Robolectric.buildActivity(VsMainActivity.class, new Intent(app, VsMainActivity.class).putExtra("indicator", 2)).setup().get();
		idle(100);
		assertTrue(main.fragments[2].isVisible());
	}

	@Test
	public void unboundPhoneLeadsToTheVerifyScreen() throws Exception {
		final VsMainActivity main = showMain("");
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.toCheckphone).performClick();
		assertEquals(VsMsgVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void peopleListPagesFiltersSortsAndOpensAUser() throws Exception {
		for (int i = 0; i < 25; i++) {
			person("girl" + i, "2");
		}
		BusinessServer.User boy = person("boy", "1");
		final VsMainActivity main = showMain("13800000011");
		final PullToRefreshBase<?> pull = (PullToRefreshBase<?>) main.findViewById(R.id.pull_refresh_list);
		final ListView list = (ListView) pull.getRefreshableView();
		await(() -> list.getAdapter().getCount() == 21);
		// A boy is shown girls: the first page asks for sex "2".
		assertEquals("2", server.requests("/chat/new_users").get(0).data.get("sex"));

		// The list has to be at its end for the drag to load the next page, and at its start for
		// the refresh below.
		list.setSelection(list.getAdapter().getCount() - 1);
		idle(100);
		pull(pull, true);
		await(() -> list.getAdapter().getCount() == 26);
		// The next page asks with rc "2", and the refresh below asks with rc "1".
		assertEquals("2", server.requests("/chat/new_users").get(1).data.get("rc"));
		list.setSelection(0);
		idle(100);
		// Scrolls as far up as the list goes, so the drag counts as a pull from the top.
		list.scrollListBy(-100000);
		idle(100);
		pull(pull, false);
		await(() -> server.requests("/chat/new_users").size() == 3);
		assertEquals("1", server.requests("/chat/new_users").get(2).data.get("rc"));

		idle(1000);
		main.findViewById(R.id.btn_title_right_tv).performClick();
		list.scrollListBy(300); // the user scrolls on before the other sex's page comes
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("1", server.requests("/chat/new_users").get(3).data.get("sex"));

		idle(1000);
		ViewGroup arc = (ViewGroup) main.findViewById(R.id.item_layout);
		// The second item of the arc asks for sort type "1".
		arc.getChildAt(1).performClick();
		await(() -> server.requests("/chat/users_sort").size() == 1);
		assertEquals("1", server.requests("/chat/users_sort").get(0).data.get("sorttype"));

		await(() -> !list.getAdapter().isEmpty() && list.getChildCount() > 1);
		idle(1000);
		// Position 1 is the boy's row, as the chat_uid check shows.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent user = shadowOf(main).getNextStartedActivity();
		assertEquals(VsOtherUserInfoAcitivity.class.getName(), user.getComponent().getClassName());
		assertEquals(boy.uid, user.getStringExtra("chat_uid"));
	}

	@Test
	public void answerStatusIsSetOnTheServer() throws Exception {
		final VsMainActivity main = showMain("13800000012");
		await(() -> main.findViewById(R.id.btn_title_left_tv).getVisibility() == View.VISIBLE);
		idle(1000);
		main.findViewById(R.id.btn_title_left_tv).performClick();
		idle(1000);
		main.findViewById(R.id.zh_callstate_bz).performClick();
		await(() -> "忙碌".equals(text(main, R.id.btn_title_left_tv)));
		assertEquals("2", me.info.getString("status"));

		idle(1000);
		main.findViewById(R.id.btn_title_left_tv).performClick();
		idle(1000);
		main.findViewById(R.id.zh_callstate_calltime).performClick();
		Intent slots = shadowOf(main).getNextStartedActivity();
		assertEquals(VsSetListenerTimesActivity.class.getName(), slots.getComponent().getClassName());
		assertTrue(slots.getBooleanExtra("isHomeTo", false));
	}

	@Test
	public void backOnTheMainScreenFinishesEveryScreen() throws Exception {
		VsMainActivity main = showMain("13800000013");
		Activity about = Robolectric.buildActivity(VsAboutActivity.class).setup().get();
		// Back on the main screen finishes the other open screens too, not only itself.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
	}

	/** Drags the list past its end (up) or its start (down) and lets go. */
	private static void pull(View view, boolean up) {
		long time = SystemClock.uptimeMillis();
		// 300 dp in pixels: at a density of 2, the drag is 600 px.
		float distance = 300 * view.getResources().getDisplayMetrics().density;
		// Pulling up starts low and moves up, pulling down starts high and moves down, so the drag
		// stays on the view.
		float from = up ? 600 : 100;
		float to = up ? from - distance : from + distance;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
		// Five moves 10 ms apart cover the distance in equal fifths, and the release comes 60 ms
		// after the press.
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, to, 0));
	}
}
