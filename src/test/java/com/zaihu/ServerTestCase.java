package com.zaihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.app.bizutil.AppState;
import com.app.bizutil.HttpClient;
import com.app.bizutil.PrefsKeys;
import com.zaihu.standin.BusinessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs each test against a fresh stand-in server that the app's prefs point at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected BusinessServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// screens animate without end (the start screen): frames run only as the clock moves
		ShadowChoreographer.setPaused(true);
		server = new BusinessServer().start();
		PrefsKeys.putStringPref(app, "UriPrefixVice", BusinessServer.HOST);
		PrefsKeys.putStringPref(app, "UriPrefixPort", String.valueOf(server.port()));
		PrefsKeys.putStringPref(app, PrefsKeys.keyReportAddress, server.address());
		HttpClient.getInstance(app).setHost(null);
		HttpClient.getInstance(app).setPort(null);
	}

	@After
	public void stopServer() throws Exception {
		// the app's requests that still run (the splash's) end before the stand-in does
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AppState.threadPool;
		for (int i = 0; i < 100 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
			Thread.sleep(100);
		}
		server.stop();
	}

	/** Signs in as the user, as the app's prefs hold a signed-in account that has had config/app. */
	protected void signIn(BusinessServer.User user) {
		PrefsKeys.putStringPref(app, "PREFS_ID_OF_KC", user.uid);
		PrefsKeys.putStringPref(app, "PREFS_PASSWORD_OF_KC", user.password);
		PrefsKeys.putStringPref(app, "PREFS_PHONE_NUMBER", user.phone);
		PrefsKeys.putStringPref(app, PrefsKeys.keyUserSex, user.info.optString("sex"));
		PrefsKeys.putStringPref(app, PrefsKeys.keyFileServerAddress, server.address() + "/files/");
	}

	/** A user of the stand-in with a profile. */
	protected BusinessServer.User person(String name, String sex) throws Exception {
		BusinessServer.User user = server.addUser(name, "pw", "");
		user.info.put("sex", sex).put("nickname", name).put("age", "22").put("signature", "我是" + name);
		return user;
	}

	/** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			idle(50);
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
		idle(50);
	}

	/** Runs the main looper for the given time of its clock. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The text of the screen's view. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Presses the button of the dialog on top. */
	protected static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle(50);
	}

	/** Picks a picture from the gallery and crops it, as the gallery and the cropper answer. */
	protected void pickHead(Activity profile) {
		cropHead(profile, Activity.RESULT_OK, true);
		assertEquals(View.INVISIBLE, profile.findViewById(R.id.vs_set_head).getVisibility());
	}

	/** Picks a picture from the gallery; the cropper ends with the result, its output written or not. */
	protected void cropHead(Activity profile, int result, boolean written) {
		profile.findViewById(R.id.vs_head_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_female_layout_three).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		final byte[] bytes = jpeg.toByteArray();
		if (written) {
			shadowOf(app.getContentResolver()).registerInputStreamSupplier((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
					() -> new ByteArrayInputStream(bytes));
		}
		shadowOf(profile).receiveResult(crop, result, new Intent());
	}

	/** The last broadcast of the action the app sent, or null. */
	protected Intent lastBroadcast(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}
}
