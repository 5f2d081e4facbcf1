/*
 * Declares the storage operations for cookie rows: insert takes ContentValues, update takes a
 * plain string map, and delete, read and list filter by a where clause with positional values.
 */
package com.velrilin.zhuoke.interfaces;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface CookieDaoInface {
	public boolean addCookie(ContentValues cookie);

	public boolean deleteCookie(String where, String[] whereValue);

	public boolean updateCookie(Map<String, String> update, String where, String[] whereValue);

	public Map<String, String> viewCookie(String where, String[] whereValue);

	public List<Map<String, String>> listCookie(String where, String[] whereValue);
}
