/*
 * Opens an SQLite database file through SQLiteOpenHelper, by default the file named in
 * DB_WEBVIEWCOOKIESCHROMIUM at version 1. It also publishes the cookies table name and its column
 * names for callers such as CookieDaoImpl. The three constructors chain down to the full one,
 * which keeps the Context for getLouisContext.
 */
package com.velrilin.zhuoke.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	
	private static final String DB_WEBVIEWCOOKIESCHROMIUM = "webviewCookiesChromium.db";
	private static final int VERSON = 1;
	private Context context;
	
	public static final String TABLE_COOKIES = "cookies";
	
	//creation_utc
	//host_key
	//name
	//value
	//expires_utc
	//path
	//secure
	//httponly
	//last_access_utc
	
	public static final String CREATION_UTC = "creation_utc";
	public static final String HOST_KEY = "host_key";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String EXPIRES_UTC = "expires_utc";
	public static final String PATH = "path";
	public static final String SECURE = "secure";
	public static final String HTTPONLY = "httponly";
	public static final String LAST_ACCESS_UTC = "last_access_utc";

	/**
	 * Every constructor declares Exception, so callers such as CookieDaoImpl must catch or rethrow
	 * it.
	 */
	public DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int verson) throws Exception {
		super(context, name, factory, verson);
		this.context = context;
	}

	public DataBaseHelper(Context context, String name, int verson) throws Exception {
		this(context, name, null, verson);
	}
	
	public DataBaseHelper(Context context) throws Exception {
		this(context, DB_WEBVIEWCOOKIESCHROMIUM, VERSON);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	/**
	 * Any version change only runs onCreate, which issues no statements, so the file's contents
	 * stay as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		onCreate(db);
	}
	
	public Context getLouisContext() {
		return this.context;
	}

}
