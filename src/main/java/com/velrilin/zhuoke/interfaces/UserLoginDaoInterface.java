/*
 * Declares the login-record operations over a ContentResolver; every call takes the resolver and
 * target Uri, so the caller picks the provider and row, and query returns UserLoginInfoBean
 * objects.
 */
package com.velrilin.zhuoke.interfaces;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.velrilin.zhuoke.bean.UserLoginInfoBean;

import java.util.List;

public interface UserLoginDaoInterface {
	
	public boolean add(ContentResolver aContentResolver,Uri aUri,ContentValues aContentValues);
	public boolean change(ContentResolver aContentResolver,Uri aUri,ContentValues aContentValues);
	public boolean drop(ContentResolver aContentResolver,Uri aUri);
	public List<UserLoginInfoBean> query(ContentResolver aContentResolver,Uri aUri);
}
