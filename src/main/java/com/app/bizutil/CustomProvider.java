package com.app.bizutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's local store under AppConfig.providerAuthority: content://authority/table for the notice,
 * action and godacallhistory tables that AppDbHelper creates. Each change notifies the table's uri.
 */
public class CustomProvider extends ContentProvider {

	private AppDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Only the helper is built here. The file zaihu.db is version 1.
		dbHelper = new AppDbHelper(getContext(), "zaihu.db", null, 1);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = dbHelper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection,
				selectionArgs, null, null, sortOrder);
		// Cursors refresh when insert, update or delete notifies this same uri.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, and that -1 is then appended as the id.
		long id = dbHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
		// Observers are notified even when no rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
