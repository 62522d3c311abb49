package com.zalrara.base.chatting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.VsChattingUtil;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The own homepage, its edit screens, its photos and the photo viewer. */
public class HomepageTest extends ServerTestCase {

	/**
	 * This folder stands in for the device's /sdcard and is removed after each test.
	 */
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	private BusinessServer.User me;

	/** Signs in a girl with a profile and opens her homepage as the main screen's menu does. */
	private VsChattinghomepageActivity open(String closetype) throws Exception {
		me = person("小美", "2");
		// "1,2,3" are the labels 温柔, 爱笑 and 善良; closetype "1" brings up the closed notice, and ""
		// does not.
		me.info.put("closetype", closetype).put("flags", "1,2,3").put("calltime", "3700").put("lovect", "5")
				.put("image_list", new JSONArray().put("upload/head.png").put("upload/p1.png"));
		signIn(me);
		PrefsKeys.putStringPref(app, PrefsKeys.keyUploadAddress, server.address() + "/upload");
		// The homepage reads this user, and the edits below update it.
		AppState.currentChatUser = VsChattingUtil.parseUserInfo("{\"userinfo\":" + me.info + "}");
		final VsChattinghomepageActivity home = Robolectric.buildActivity(VsChattinghomepageActivity.class).setup().get();
		await(() -> "小美".equals(text(home, R.id.sys_title_txt)));
		return home;
	}

	private static void back(Activity activity) {
		// Calls onKeyDown directly, which is where the screens check and save their input.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Starts the screen the activity started (for a result), its intent copied as Android does. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
	}

	/** Hands the finished screen's result back to the homepage. */
	private static void result(Activity home, Activity edit) {
		// The edit screen must have finished, or it set no result to hand back.
		assertTrue(edit.isFinishing());
		shadowOf(home).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void homepageShowsTheProfileAndTheClosedNotice() throws Exception {
		VsChattinghomepageActivity home = open("1");
		assertEquals("温柔 爱笑 善良", text(home, R.id.zh_home_bq_tv01) + " " + text(home, R.id.zh_home_bq_tv02) + " " + text(home, R.id.zh_home_bq_tv03));
		assertEquals("我是小美", text(home, R.id.zh_home_qm_tv));
		assertEquals("5", text(home, R.id.zh_home_love_tv));
		// 3700 seconds is 61 minutes and 40 seconds; the 40 left over count as a whole minute,
		// giving 1小时2分.
		assertEquals("1小时2分", text(home, R.id.zh_home_time_tv));
		assertEquals("完成度63%", text(home, R.id.zh_home_zlwcd_tv));
		// The notice is the latest dialog only because closetype is "1".
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("你的账号因违规已被暂时封停", shadowOf(notice).getMessage().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.zh_home_account_fh_imv).getVisibility());
	}

	@Test
	public void editsAreSavedWhenLeaving() throws Exception {
		final VsChattinghomepageActivity home = open("");

		home.findViewById(R.id.zh_home_qm_layout).performClick();
		VsSignatureActivity signature = next(home, VsSignatureActivity.class);
		((EditText) signature.findViewById(R.id.vs_sign_edit)).setText("今晚有空");
		// The hint counts what is left: 4 characters typed leave 136, so the limit is 140.
		assertEquals("136个字", text(signature, R.id.vs_sign_text_hint));
		back(signature);
		result(home, signature);
		assertEquals("今晚有空", text(home, R.id.zh_home_qm_tv));

		home.findViewById(R.id.zh_home_bq_layout).performClick();
		VsSelectLabelActivity labels = next(home, VsSelectLabelActivity.class);
		// Lets the grid lay out, because getChildAt returns only views that exist.
		idle(100);
		AdapterView<?> grid = (AdapterView<?>) labels.findViewById(R.id.vs_gv_labels);
		// The two taps turn 温柔 off and 吃货 on, so flags 1,2,3 become 2,3,5.
		grid.getChildAt(1).performClick();
		grid.getChildAt(5).performClick();
		back(labels);
		result(home, labels);
		assertEquals("爱笑 善良 吃货", text(home, R.id.zh_home_bq_tv01) + " " + text(home, R.id.zh_home_bq_tv02) + " " + text(home, R.id.zh_home_bq_tv03));

		home.findViewById(R.id.zh_home_xxzl_layout).performClick();
		VsUpdateDetailInfoActivity details = next(home, VsUpdateDetailInfoActivity.class);
		((EditText) details.findViewById(R.id.vs_nickname)).setText(" 小 美美 ");
		((EditText) details.findViewById(R.id.vs_height)).setText("165");
		details.findViewById(R.id.vs_work).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vs_select_dialog_list);
		// Choice 1 shows "白领" and is stored as work "2".
		choices.getAdapter().getView(1, null, choices).performClick();
		idle(100);
		assertEquals("白领", text(details, R.id.vs_work));
		back(details);
		result(home, details);

		// Leaving the homepage sends all the edits at once; the server is checked only after the
		// broadcast.
		back(home);
		assertTrue(home.isFinishing());
		await(() -> lastBroadcast("action_ZL_change_succ") != null);
		assertEquals("小美美 今晚有空 2,3,5 165 2", me.info.getString("nickname") + " " + me.info.getString("signature") + " "
				+ me.info.getString("flags") + " " + me.info.getString("height") + " " + me.info.getString("work"));
		assertEquals("小美美", AppState.currentChatUser.getName());
	}

	@Test
	public void editScreensRefuseBadInput() throws Exception {
		VsChattinghomepageActivity home = open("");
		home.findViewById(R.id.zh_home_bq_layout).performClick();
		VsSelectLabelActivity labels = next(home, VsSelectLabelActivity.class);
		idle(100);
		AdapterView<?> grid = (AdapterView<?>) labels.findViewById(R.id.vs_gv_labels);
		// With three labels held, the first two taps reach the limit of five, and the third is
		// refused.
		for (int i = 4; i <= 6; i++) {
			grid.getChildAt(i).performClick();
		}
		assertEquals("最多只能选择5个标签", ShadowToast.getTextOfLatestToast());
		// These taps unselect labels, leaving fewer than three, so back is refused and no result
		// is set.
		for (int i = 1; i <= 4; i++) {
			grid.getChildAt(i).performClick();
		}
		back(labels);
		assertEquals("至少选择3种标签", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(labels).getResultIntent());

		home.findViewById(R.id.zh_home_xxzl_layout).performClick();
		VsUpdateDetailInfoActivity details = next(home, VsUpdateDetailInfoActivity.class);
		((EditText) details.findViewById(R.id.vs_nickname)).setText("a@b");
		back(details);
		assertEquals("昵称请不要输入特殊字符！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getResultIntent());
		assertFalse(details.isFinishing());
	}

	/** The device's /sdcard is a temp folder here: the crop's output holds a picture, the head folder is in it. */
	private void sdcard(Activity screen, String cropOutput) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Kept in a field so paint and delete act on the crop's output.
		picture = sdcard.newFile();
		paint(4);
		screen.getClass().getDeclaredField(cropOutput).set(screen, Uri.fromFile(picture));
		java.lang.reflect.Field folder = screen.getClass().getDeclaredField("headDirectory");
		folder.setAccessible(true);
		folder.set(screen, sdcard.getRoot() + "/vsHead/");
	}

	private File picture;

	/** The crop's output becomes a picture of the size. */
	private void paint(int size) throws Exception {
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	/** Picks a picture from the gallery in the bottom sheet and crops it. */
	private static void pickAndCrop(Activity screen) {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_female_layout_three).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	private JSONArray photos() throws Exception {
		return me.info.getJSONArray("image_list");
	}

	@Test
	public void photosAreAddedDeletedAndTheHeadChangedOnTheFileServer() throws Exception {
		VsChattinghomepageActivity home = open("");
		sdcard(home, "outputUri");
		final AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.zh_photo_show_home);
		// Two photos plus the "add" cell.
		assertEquals(3, strip.getAdapter().getCount());
		// Each new photo is added from the "add" cell at its position; afterwards the strip has
		// one more photo and still ends with "add".
		for (int photo = 2; photo < 5; photo++) {
			paint(4 + photo);
			strip.performItemClick(null, photo, 0);
			idle(100);
			pickAndCrop(home);
			final int count = photo + 2;
			await(() -> strip.getAdapter().getCount() == count);
			assertEquals(photos().getString(photo), strip.getAdapter().getItem(photo));
		}
		assertEquals("add", strip.getAdapter().getItem(5));
		picture.delete(); // a crop that wrote no picture adds none
		strip.performItemClick(null, 5, 0);
		idle(100);
		pickAndCrop(home);
		assertEquals(5, photos().length());

		strip.performItemClick(null, 5, 0); // the add sheet, closed by the back key
		idle(100);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Position 1 is deleted twice: first the original second photo, then the first one added,
		// which moved into that slot.
		for (int left = 4; left > 2; left--) { // the second photo, then the first one added
			strip.getOnItemLongClickListener().onItemLongClick(strip, null, 1, 0);
			idle(100);
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
			final int count = left + 1;
			await(() -> strip.getAdapter().getCount() == count);
		}
		assertEquals(3, photos().length());
		assertEquals(photos().getString(1), strip.getAdapter().getItem(1));

		paint(9);
		// A long press on position 0 changes the head instead of deleting it.
		strip.getOnItemLongClickListener().onItemLongClick(strip, null, 0, 0);
		idle(100);
		pickAndCrop(home);
		await(() -> lastBroadcast("action_head_change_succ") != null);
		assertEquals(me.info.getString("photo"), photos().getString(0));
		assertEquals(me.info.getString("photo"), strip.getAdapter().getItem(0));
		assertEquals(me.info.getString("photo"), AppState.currentChatUser.getHeadImage());
		java.util.Set<String> served = new java.util.HashSet<String>();
		for (int i = 0; i < photos().length(); i++) {
			// ISO-8859-1 maps each byte to one character, so different files give different
			// strings.
			served.add(new String(server.files.get(photos().getString(i)), "ISO-8859-1"));
		}
		assertEquals(3, served.size()); // three files, each with its own picture
	}

	@Test
	public void viewerDeletesAPhotoAndChangesTheHead() throws Exception {
		VsChattinghomepageActivity home = open("");
		final AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.zh_photo_show_home);
		strip.performItemClick(null, 1, 0);
		VSImageViewPagerActivity viewer = next(home, VSImageViewPagerActivity.class);
		// The viewer's crop field is "cropOutputUri"; the homepage's is "outputUri".
		sdcard(viewer, "cropOutputUri");
		// Opened on photo index 1 of two.
		assertEquals("2/2", text(viewer, R.id.title_photo_number));
		// Delete is offered on a non-head photo; the head-change button is offered on the head.
		assertTrue(viewer.findViewById(R.id.zh_home_del_imageview).isShown());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		pager.setCurrentItem(0); // the head's sheet, closed by the back key
		idle(100);
		viewer.findViewById(R.id.zh_change_headphoto).performClick();
		ShadowDialog.getLatestDialog().onBackPressed();
		pager.setCurrentItem(1);
		idle(100);

		viewer.findViewById(R.id.zh_home_del_imageview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
		// the server holds the change before the app has its reply: wait for the screens
		await(() -> "1/1".equals(text(viewer, R.id.title_photo_number)) && strip.getAdapter().getCount() == 2);
		assertEquals(1, photos().length());
		assertTrue(viewer.findViewById(R.id.zh_change_headphoto).isShown());

		picture.delete(); // a crop that wrote no picture changes nothing
		viewer.findViewById(R.id.zh_change_headphoto).performClick();
		pickAndCrop(viewer);
		// The head stays unchanged on the server.
		assertEquals("upload/head.png", photos().getString(0));
		paint(4);
		viewer.findViewById(R.id.zh_change_headphoto).performClick();
		pickAndCrop(viewer);
		// Waits first for the server's new head, then for the strip to show it.
		await(() -> !"upload/head.png".equals(me.info.getString("photo")));
		await(() -> me.info.getString("photo").equals(strip.getAdapter().getItem(0)));
		assertEquals(1, photos().length());
		assertEquals(me.info.getString("photo"), photos().getString(0));
		assertNotNull(lastBroadcast("action_head_change_succ"));
	}
}
