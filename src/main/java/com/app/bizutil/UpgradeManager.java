package com.app.bizutil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrara.base.widgets.CustomDialog;
import com.zaihu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * Offers an update of the app, downloads its apk with a progress dialog and hands it to the
 * installer.
 */
public class UpgradeManager implements DialogInterface.OnClickListener {

	Context context;
	Handler handler;
	Timer timer;
	ProgressDialog progressDialog;
	NotificationManager notificationManager;
	Notification notification;
	int maxSize;
	int downloadedSize;
	private String url;
	private boolean force;

	public UpgradeManager(Activity activity) {
		context = activity;
		handler = new Handler(new DownloadHandler(this));
		notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * This is true only for a read-write mount. A read-only mount counts as no card, so the
	 * download goes to internal storage.
	 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Asks whether to download the update at url now. */
	public void showUpgrade(String url, boolean force, Object listener) {
		this.url = url;
		this.force = force;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(context.getString(R.string.upgrade_check_title));
		builder.setMessage(PrefsKeys.getStringPref(context, "JKey_new_version"));
		builder.setPositiveButton(context.getString(R.string.ok), this);
		// Cancel has a null listener, so it only closes the dialog and nothing is downloaded.
		builder.setNegativeButton(context.getString(R.string.cancel), null);
		builder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(context.getString(R.string.upgrade_checking_version));
		// With force set, the back key cannot cancel the progress dialog.
		progressDialog.setCancelable(!force);
		progressDialog.show();
		// startUpdate blocks on the network, so it runs on a separate thread.
		new DownloadThread(this, url, force, false).start();
	}

	/** Downloads the apk (on the download thread), then opens the installer on it. */
	public void startUpdate(String url, boolean force, boolean checking) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			// getContentLength returns -1 when the length is unknown. Clamping keeps maxSize at 0
			// or above.
			maxSize = Math.max(connection.getContentLength(), 0);
			// Without mounted external storage, the apk goes to the app's private files directory.
			String dir = hasSdCard() ? AppConfig.updateDir : context.getFilesDir().getPath() + File.separator;
			new File(dir).mkdirs();
			// The file name is the URL's last path segment. For example, a/b/app.apk gives
			// app.apk.
			File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream. The loop also stops on a 0-byte read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				downloadedSize += n;
			}
			out.close();
			in.close();
			// After a full read the total becomes the maximum, so progress shows complete even
			// when no length was sent.
			maxSize = downloadedSize;
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// This opens the installer in its own task.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		} catch (Exception e) {
			e.printStackTrace();
			timer.cancel();
			// Failures go back through the handler as message 2, with the text under "erormsg", so
			// the UI is touched on the handler's thread.
			Message message = handler.obtainMessage(2);
			Bundle data = new Bundle();
			data.putString("erormsg", "下载失败：" + e.getMessage());
			message.setData(data);
			handler.sendMessage(message);
		}
	}

	/**
	 * This cancels and clears the dialog only if one is showing. A second call only shows the
	 * toast.
	 */
	public void showError(String message) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
