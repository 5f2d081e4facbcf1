/*
 * Declares the storage operations for cached ChannelItemBean rows: add one bean, then delete,
 * update, read one or list rows by a where clause with positional values, with rows returned as
 * column-to-string maps.
 */
package com.velrilin.zhuoke.interfaces;

import android.content.ContentValues;

import com.velrilin.zhuoke.bean.ChannelItemBean;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public boolean addCache(ChannelItemBean channel);

	public boolean deleteCache(String where, String[] whereValue);


	public boolean updateCache(ContentValues update, String where,
			String[] whereValue);

	public Map<String, String> viewCache(String where, String[] whereValue);

	public List<Map<String, String>> listCache(String where, String[] whereValue);

	public void clearFeedTable();

}
