/*
 * Reads and inserts rows of the cookies table through a DataBaseHelper created for each instance.
 * Each method opens the database from the helper, works on it, and closes it in a finally block,
 * so the next call opens it again. Query results come back as maps from column name to string
 * value, with SQL nulls turned into empty strings. Any exception is swallowed, so callers get an
 * empty or partial result, or false, instead.
 */
package com.velrilin.zhuoke.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrilin.zhuoke.database.DataBaseHelper;
import com.velrilin.zhuoke.interfaces.CookieDaoInface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieDaoImpl implements CookieDaoInface {
	
	DataBaseHelper mDataBaseHelper = null;
	
	public CookieDaoImpl(Context context)  throws Exception {
		mDataBaseHelper = new DataBaseHelper(context);
	}

	@Override
	public Map<String, String> viewCookie(String selection, String[] selectionArgs) {
		Map<String, String> mCookie = new HashMap<String, String>();
		Cursor data_cursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = mDataBaseHelper.getReadableDatabase();
			data_cursor = mSQLiteDatabase.query(true, DataBaseHelper.TABLE_COOKIES, null, selection, selectionArgs, null, null, null, null);
			int cols_len = data_cursor.getColumnCount();
			while (data_cursor.moveToNext()) {
				for (int i = 0; i < cols_len; i++)
				{
					String cols_name = data_cursor.getColumnName(i);
					// Looking the index up by name gives back i itself unless two columns share a
					// name.
					String cols_values = data_cursor.getString(data_cursor.getColumnIndex(cols_name));
					if (cols_values == null)
					{
						cols_values = "";
					}
					mCookie.put(cols_name, cols_values);
				}
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed first, then the database.
			if (data_cursor != null) { data_cursor.close(); data_cursor = null; }
			if (mSQLiteDatabase != null) { mSQLiteDatabase.close(); mSQLiteDatabase = null; }
		}
		return mCookie;
	}

	@Override
	public List<Map<String, String>> listCookie(String selection, String[] selectionArgs) {
		List<Map<String, String>> mListMapCookie = new ArrayList<Map<String,String>>();
		Cursor data_cursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = mDataBaseHelper.getReadableDatabase();
			data_cursor = mSQLiteDatabase.query(false, DataBaseHelper.TABLE_COOKIES, null, selection, selectionArgs, null, null, null, null);
			int cols_len = data_cursor.getColumnCount();
			while (data_cursor.moveToNext()) {
				Map<String, String> mCookie = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++)
				{
					String cols_name = data_cursor.getColumnName(i);
					String cols_values = data_cursor.getString(data_cursor.getColumnIndex(cols_name));
					if (cols_values == null)
					{
						cols_values = "";
					}
					mCookie.put(cols_name, cols_values);
				}
				mListMapCookie.add(mCookie);
			}
		} catch (Exception e) {
		} finally {
			if (data_cursor != null) { data_cursor.close(); data_cursor = null; }
			if (mSQLiteDatabase != null) { mSQLiteDatabase.close(); mSQLiteDatabase = null; }
		}
		return mListMapCookie;
	}

	@Override
	public boolean addCookie(ContentValues values) {
		boolean isAddCookie = false;
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = mDataBaseHelper.getWritableDatabase();
			long cookie_id = mSQLiteDatabase.insert(DataBaseHelper.TABLE_COOKIES, null, values);
			if (cookie_id != -1)
			{
				isAddCookie = true;
			}
		} catch (Exception e) {
		} finally {
			if (mSQLiteDatabase != null) mSQLiteDatabase.close(); mSQLiteDatabase = null;
		}
		return isAddCookie;
	}

	@Override
	public boolean deleteCookie(String whereClause, String[] whereArgs) {
		return false;
	}

	@Override
	public boolean updateCookie(Map<String, String> map, String whereClause,
			String[] whereArgs) {
		return false;
	}


}
