/*
 * Opens the bundled area database for each query and closes it afterwards. Province, city and
 * district lookups all run the same child query and differ only in the parent code passed in.
 */
package com.velrilin.zhuoke.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrilin.zhuoke.bean.Area;

import java.util.ArrayList;

/**
 * 地区库查询：area(code, name, pcode)，pcode为上级编码，省的上级编码为'0'。
 * 返回的Area以自己的code作为pcode。
 */
public class DBhelper {

	private DBManager dbManager;

	public DBhelper(Context context) {
		dbManager = new DBManager(context);
	}

	/** 省 */
	public ArrayList<Area> getProvince() {
		return getChildren("0");
	}

	/** 某省下的市 */
	public ArrayList<Area> getCity(String pcode) {
		return getChildren(pcode);
	}

	/** 某市下的区县 */
	public ArrayList<Area> getDistrict(String pcode) {
		return getChildren(pcode);
	}

	private ArrayList<Area> getChildren(String pcode) {
		ArrayList<Area> list = new ArrayList<Area>();
		dbManager.openDatabase();
		SQLiteDatabase db = dbManager.getDatabase();
		Cursor cursor = db.rawQuery("select code, name from area where pcode = ? order by code",
				new String[] { pcode });
		while (cursor.moveToNext()) {
			// Column 1 is name and column 0 is code, so Area receives (name, code); rows come back
			// in code order.
			list.add(new Area(cursor.getString(1), cursor.getString(0)));
		}
		cursor.close();
		dbManager.closeDatabase();
		return list;
	}
}
