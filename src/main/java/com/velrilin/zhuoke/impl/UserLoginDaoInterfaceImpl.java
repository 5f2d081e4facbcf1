/*
 * Reads and writes user login records through a ContentResolver, with the Uri choosing the
 * provider and rows. query maps each cursor row of eight named columns into a UserLoginInfoBean,
 * while add, drop and change forward straight to insert, delete and update. The class holds no
 * state of its own apart from a lazily created shared instance.
 */
package com.velrilin.zhuoke.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velrilin.zhuoke.bean.UserLoginInfoBean;
import com.velrilin.zhuoke.interfaces.UserLoginDaoInterface;
import com.velrilin.zhuoke.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDaoInterfaceImpl implements UserLoginDaoInterface {
	
	private static UserLoginDaoInterfaceImpl mUserLoginDaoInterfaceImpl = null;
	
	public UserLoginDaoInterfaceImpl(Context context) {}
	
	/**
	 * The first call creates the shared instance; later calls return it and ignore their Context,
	 * which the constructor does not keep anyway.
	 */
	public static UserLoginDaoInterfaceImpl getUserInterfaceImpl(final Context context) {
		if (mUserLoginDaoInterfaceImpl == null)
		{
			mUserLoginDaoInterfaceImpl = new UserLoginDaoInterfaceImpl(context);
		}
		return mUserLoginDaoInterfaceImpl;
	}

	@Override
	public List<UserLoginInfoBean> query(ContentResolver cr, Uri uri) {
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		return query(cr, uri, selection, selectionArgs, sortOrder);
	}
	
	public List<UserLoginInfoBean> query(ContentResolver cr, Uri uri, String selection, String[] selectionArgs, String sortOrder) {
		LogUtil.i("tester=a=query=uri:" + uri);
		List<UserLoginInfoBean> uses = new ArrayList<UserLoginInfoBean>();
		UserLoginInfoBean user = null;
		String[] projection = new String[] { 
				"id", "userID", "userLoginID", "userLoginName", 
				"userLoginRealName", "userLoginPassWd", "userLoginTime", "userExpiredTime"};
				Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
				// A null cursor gives back the empty list, so callers never receive null.
				if (cursor != null) {
					int id_Index = cursor.getColumnIndex(projection[0]);
					int userid_Index = cursor.getColumnIndex(projection[1]);
					int userLoginID_Index = cursor.getColumnIndex(projection[2]);
					int userName_Index = cursor.getColumnIndex(projection[3]);
					int userRealName_Index = cursor.getColumnIndex(projection[4]);
					int userPasswd_Index = cursor.getColumnIndex(projection[5]);
					int userTime_Index = cursor.getColumnIndex(projection[6]);
					int userExpiredTime_Index = cursor.getColumnIndex(projection[7]);
					int id = 0;
					int userid = 0;
					String userLoginID = null;
					String userName = null;
					String userRealName = null;
					String userPasswd = null;
					String userTime = null;
					String userExpiredTime = null;
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						id = cursor.getInt(id_Index);
						userid = cursor.getInt(userid_Index);
						userLoginID = cursor.getString(userLoginID_Index);
						userName = cursor.getString(userName_Index);
						userRealName = cursor.getString(userRealName_Index);
						userPasswd = cursor.getString(userPasswd_Index);
						userTime = cursor.getString(userTime_Index);
						userExpiredTime = cursor.getString(userExpiredTime_Index);
						// The row's id column isn't a constructor argument; it goes in through
						// setTab_id, while userID becomes the bean's user id.
						user = new UserLoginInfoBean(userid, userLoginID, userName, userRealName, userPasswd, userTime, userExpiredTime);
						user.setTab_id(id);
						uses.add(user);
					}
					if (cursor != null) {
						cursor.close();
					}
					return uses;
				} else
				return uses;
	}

	@Override
	public boolean add(ContentResolver cr, Uri uri, ContentValues values) {
		// The Uri returned by insert is ignored, so this reports true whenever insert returns
		// without throwing.
		cr.insert(uri, values);
		LogUtil.i("tester=a=add=uri:" + uri);
		return true;
	}

	@Override
	public boolean drop(ContentResolver cr, Uri uri) {
		String where = null;
		String[] selectionArgs = null;
		// With no where clause, the delete covers every row the Uri itself selects; true means at
		// least one row was removed.
		int number = cr.delete(uri, where, selectionArgs);
		LogUtil.i("tester=a=drop=uri:" + uri);
		return number > 0 ? true : false;
	}

	@Override
	public boolean change(ContentResolver cr, Uri uri, ContentValues values) {
		String where = null;
		String[] selectionArgs = null;
		// Same pattern as drop: the Uri alone selects the rows, and true means at least one row
		// was updated.
		int number = cr.update(uri, values, where, selectionArgs);
		LogUtil.i("tester=a=change=uri:" + uri);
		return number > 0 ? true : false;
	}
}
