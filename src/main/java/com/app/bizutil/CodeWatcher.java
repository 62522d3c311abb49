package com.app.bizutil;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.zalrara.base.application.VsApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store. When the newest received message holds a 4-digit code, the code goes to
 * the handler as message 32 with the code under "code" (CodeExtractTask).
 */
public class CodeWatcher extends ContentObserver {

	final Handler handler;
	private long lastId = -1;

	public CodeWatcher(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Sorted newest first by date, so the first row is the latest received message.
		Cursor cursor = VsApplication.getAppContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			// each message is read once, however often the store reports a change
			if (!cursor.moveToFirst() || cursor.getLong(0) == lastId) {
				return;
			}
			// The id is recorded before the body is checked, so a message without a code is not
			// read again either.
			lastId = cursor.getLong(0);
			String body = cursor.getString(1);
			// The lookarounds skip 4-digit runs inside longer numbers: "12345" gives no match,
			// while "code 4821." gives 4821.
			Matcher matcher = Pattern.compile("(?<![0-9])[0-9]{4}(?![0-9])").matcher(body == null ? "" : body);
			if (matcher.find()) {
				// Only the first match is used, and the task runs on this thread.
				new CodeExtractTask(this, matcher.group()).run();
			}
		} finally {
			cursor.close();
		}
	}
}
