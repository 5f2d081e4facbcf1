/*
 * Creates and opens database.db at version 1 with a single channel table, and exposes the table
 * and column names so other code can build queries against it. onCreate builds the table from
 * those constants, and onUpgrade reruns the same statement.
 */
package com.velrilin.zhuoke.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	public static final int VERSION = 1;
	
	public static final String DB_NAME = "database.db";
	public static final String TABLE_CHANNEL = "channel";
	
	// 数据库表字段
	
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String USERID = "userid";
	public static final String LOGINNAME = "loginname";
	public static final String PCIDS = "pcids";
	public static final String URL = "url";
	public static final String SELECTED = "selected";

	private Context context;
	
    /** 
     * 构造方法 
     * @param context 上下文 
     */  
	public SQLiteHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has two id-like columns: BaseColumns._ID is the autoincrementing row key,
		// while ID is a plain integer stored alongside it.
		String sql = "create table if not exists " + TABLE_CHANNEL + 
				    "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				    ID + " INTEGER , " + NAME + " TEXT , " + 
				    ORDERID + " INTEGER , " + USERID + " TEXT , " +
				    LOGINNAME + " TEXT , " + PCIDS + " TEXT , " + 
				    URL + " TEXT , " + SELECTED + " SELECTED)";

		db.execSQL(sql);
	}
	
	// 升级  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        // Because the statement uses create table if not exists, an upgrade leaves an existing
        // channel table and its rows untouched.
        onCreate(db);  
    }  
};
