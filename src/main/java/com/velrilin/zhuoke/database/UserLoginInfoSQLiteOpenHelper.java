/*
 * Creates the login-record table on first open and rebuilds it from scratch when the schema
 * version rises.
 */
package com.velrilin.zhuoke.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地登录记录库(userLoginInfo.db)，供UserLoginInfoContentProvider使用。
 */
public class UserLoginInfoSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "userLoginInfo";

	public UserLoginInfoSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id autoincrements; userID is the only other integer column, and the names, password and
		// both times are stored as TEXT.
		db.execSQL("create table if not exists " + TABLE_NAME
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, userID INTEGER, userLoginID TEXT,"
				+ " userLoginName TEXT, userLoginRealName TEXT, userLoginPassWd TEXT,"
				+ " userLoginTime TEXT, userExpiredTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops every stored login row; no data is carried over to the new schema.
		db.execSQL("drop table if exists " + TABLE_NAME);
		onCreate(db);
	}
}
