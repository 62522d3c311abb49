package com.zalrara.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.TitleRightClickListener;
import com.app.bizutil.BaseActivityHandlerCallback;
import com.app.bizutil.TitleBackClickListener;
import com.zalrara.base.widgets.CustomDialog;
import com.zalrara.base.widgets.CustomToast;
import com.zaihu.R;

public class VsBaseActivity extends Activity {
	protected Activity activity = this;

	/** title bar buttons **/
	protected LinearLayout leftButton;
	protected LinearLayout rightButton;
	protected CustomToast toast;
	protected Resources resources;
	protected Handler handler;
	private ImageView leftLine;
	private ImageView rightLine;
	/** title content **/
	protected TextView titleText;
    protected TextView leftButtonText;
    protected TextView rightButtonText;
    protected ProgressDialog progressDialog;
	/** small title windows **/
	protected RelativeLayout smallTitle;
	private View.OnClickListener leftClickListener = new TitleBackClickListener(this);
	private View.OnClickListener rightClickListener = new TitleRightClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so subclasses have to call
		// setContentView only after super.onCreate returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resources = getResources();
		// Messages sent to this handler are passed to a BaseActivityHandlerCallback built with
		// this activity; handleMessage below handles the code 1001.
		handler = new Handler(new BaseActivityHandlerCallback(this));
		toast = new CustomToast(this);
	}
	
	/** registered broadcast receiver **/
	protected KcBroadcastReceiver receiver;

	/**
	 * listening to receive broadcast
	 */
	protected class KcBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Registration happens inside the constructor, so creating the receiver starts listening
		 * at once. Keep it in the receiver field so that onDestroy can unregister it.
		 */
		/** Registered by its creator. */
		public KcBroadcastReceiver() {
		}

		public KcBroadcastReceiver(String action) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			onBroadcastReceived(context, intent);
		}
	}

	/**
	 * hide the small title
	 */
	protected void hideSmallTitle() {
		smallTitle.setVisibility(View.GONE);
	}
	
	/**
	 * show the right button
	 * 
	 * @param text
	 */
	protected void showRightButton(String text) {
		rightButtonText.setVisibility(View.VISIBLE);
		rightButtonText.setText(text);
		rightLine.setVisibility(View.VISIBLE);
		// Showing the right button also attaches its click listener. Until then the button has no
		// listener set here.
		rightButton.setOnClickListener(rightClickListener);
	}
	/**
	 * show left button
	 * @param id
	 */
	protected void setLeftButtonIcon(int id) {
		leftButtonText.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(id);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
		// to the drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		leftButtonText.setCompoundDrawables(drawable, null, null, null);
		leftLine.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(leftClickListener);
	}
	/**
	 * show the right button icon
	 * @param id
	 */
	protected void setRightButtonIcon(int id) {
		rightButtonText.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// The icon is placed on the left of the button text, at index 0 of the compound drawables.
		rightButtonText.setCompoundDrawables(drawable, null, null, null);
		rightLine.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(rightClickListener);
	}
	
	public void launchActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
	
	/**
	 * Open a new Activity
	 * @param activity the current activity
	 * @param c       the jumped to activity
	 */
	public void launchActivityByClass(Activity activity, Class c) {
		launchActivity(activity, new Intent(activity, c));
	}

	/**
	 * close this activity
	 */
	public void exit() {
		this.finish();
	}

	/**
	 * show the process dialog
	 * @param msg
	 */
	protected void showProgressDialog(String msg) {
		// Only one progress dialog is kept. Any earlier one is dismissed first so that it does not
		// stay on screen with no reference left to it.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * to cancle the progress dialog
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next
		// showProgressDialog builds a fresh one.
		progressDialog = null;
	}
	
	/**
	 * unregister the broadcast receiver
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterKcReceiver();
	}

	/**
	 * unregister the broadcast receiver
	 */
	protected void unregisterKcReceiver() {
		// The null check plus clearing the field makes this safe to call more than once, for
		// example from onBroadcastReceived and again from onDestroy. Unregistering the same
		// receiver twice throws IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Subclass rewrites, when receiving a broadcast, it will be in the broadcast method which calls
	 * @param context
	 * @param intent
	 */
	protected void onBroadcastReceived(Context context, Intent intent) {
		// By default the receiver is unregistered on the first broadcast, making it one-shot.
		// Subclasses that need to keep listening must override this without calling super.
		unregisterKcReceiver();
	}

	/**
	 * invoked by the Handler
	 *           
	 * @param msg
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// show the small title
		case 1001:
			// smallTitle is null if findViews was never called or the layout lacks small_title.
			// The resulting exception is only logged, so message 1001 is ignored in that case.
			try {
				smallTitle.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * the right title button was tapped
	 */
	public void onRightButtonClick() {

	}

	/**
	 * confirmation dialog prompt
	 *            
	 * @param title the popup windows title
	 * @param message the content of popup windows
	 * @param onpositive the handling of click distinct items the OK button
	 * @param onnegative Handling after the click an item  Cancel
	 * @param oncancel Cancel Dialog processing
	 */
	protected void showConfirmDialog(String title, String message,
			DialogInterface.OnClickListener onpositive,
			DialogInterface.OnClickListener onnegative,
			DialogInterface.OnCancelListener oncancel) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(getResources().getString(R.string.ok),
				onpositive);
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				onnegative);
		builder.setOnCancelListener(oncancel);
		builder.create().show();
	}
	
	protected void showHtmlDialog(String title, String message,String yesBtn,String noBtn,
			DialogInterface.OnClickListener onpositive,
			DialogInterface.OnClickListener onnegative,
			DialogInterface.OnCancelListener oncancel) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(title);
		// Appending "" turns the Spanned result into a plain String. The HTML tags are stripped,
		// and styling such as bold or color is lost; only the text and decoded entities remain.
		builder.setMessage(Html.fromHtml(message)+"");
		builder.setPositiveButton(yesBtn,
				onpositive);
		builder.setNegativeButton(noBtn,
				onnegative);
		builder.setOnCancelListener(oncancel);
		builder.create().show();
	}

	/**
	 * alert dialog prompt
	 *           
	 * @param title the popup windows title
	 * @param message the content of popup windows
	 * @param isSuccess          isSuccess the processing success node
	 */
	protected void showAlertDialog(String title, String message,
			boolean isSuccess) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button has a null listener, so a click only closes the dialog.
		builder.setPositiveButton(getResources().getString(R.string.ok), null);
		builder.create().show();
	}


	/**
	 * find the title bar views
	 */
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.sys_title_txt);
		leftButton = (LinearLayout) findViewById(R.id.btn_nav_left);
		leftButtonText = (TextView) findViewById(R.id.btn_nav_left_tv);
		rightButton = (LinearLayout) findViewById(R.id.btn_nav_right);
		rightButtonText = (TextView) findViewById(R.id.btn_nav_right_tv);
		leftLine = (ImageView) findViewById(R.id.title_line_left);
		rightLine = (ImageView) findViewById(R.id.title_line_right);
		smallTitle = (RelativeLayout) findViewById(R.id.small_title);
	}
}
