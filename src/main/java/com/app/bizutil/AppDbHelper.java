/*
 * Creates and resets an SQLite schema of three tables, notice, action and godacallhistory, whose
 * DDL strings are held in instance fields. An upgrade and a downgrade both drop every table and
 * rebuild it through onCreate, so all stored rows are lost on any version change in either
 * direction.
 */
package com.app.bizutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppDbHelper extends SQLiteOpenHelper {
	String createNoticeTable = "CREATE TABLE notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT NOT NULL, messagebody TEXT NOT NULL, messagetype TEXT NOT NULL, messagetitle TEXT NOT NULL, messagetime TEXT, messagelink TEXT, messagebuttontext TEXT, messagelinktype TEXT);";
	
	/**
	 * The column names match the keys that ActionInserter puts into ContentValues. actionbody and
	 * actiontype are NOT NULL; the time and reserve columns may be null.
	 */
	String createActionTable = "CREATE TABLE action (_id INTEGER PRIMARY KEY AUTOINCREMENT, actionbody INTEGER NOT NULL, actiontype TEXT NOT NULL, actionctime TEXT , actionusertime TEXT , actionreserve TEXT);";

	String createGodaCallHistoryTable = "CREATE TABLE godacallhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, chatuid TEXT NOT NULL, nickname TEXT NOT NULL, fee TEXT NOT NULL, photo TEXT NOT NULL, sex TEXT NOT NULL, age TEXT NOT NULL, flag TEXT);";
	
	public AppDbHelper(Context ctx, String name,  
			SQLiteDatabase.CursorFactory factory, int version) {  
		super(ctx, name, factory, version);  
	}  

	@Override
	public void onCreate(SQLiteDatabase db) {  
		// Failures are caught and only logged, so onCreate returns normally and any tables created
		// before the failing statement are kept.
		try {
			Log.i("SkypeProvider","ready to create table.");
			db.execSQL(createNoticeTable);
			db.execSQL(createActionTable);
			db.execSQL(createGodaCallHistoryTable);
			Log.i("SkypeProvider","created table successful.");
		}catch(Exception e) {
			Log.i("SkypeProvider","failed to create table.");
		}
		
	}  

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets each drop succeed even when a table is missing, for example after a
		// partial onCreate.
		db.execSQL("DROP TABLE IF EXISTS notice");  
		db.execSQL("DROP TABLE IF EXISTS action");  
		db.execSQL("DROP TABLE IF EXISTS godacallhistory");  
		onCreate(db);  
	}  

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS notice");  
		db.execSQL("DROP TABLE IF EXISTS action");  
		db.execSQL("DROP TABLE IF EXISTS godacallhistory");  
		onCreate(db);  
	}  
}
