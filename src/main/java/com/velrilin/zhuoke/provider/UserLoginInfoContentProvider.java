/*
 * Exposes the userLoginInfo SQLite table through Android's ContentProvider API. A static
 * UriMatcher maps incoming URIs to three codes: path_sunstar for the whole table, path_sunstar/<n>
 * for the row whose id column equals n, and path_sunstar_like/<n>, which only query accepts, for
 * ids containing n. onCreate only builds the open helper; each CRUD method opens the database
 * itself, stores it in the shared sqLiteDatabase field, and turns a single-row URI into an extra
 * id condition joined onto the caller's selection. An unmatched URI throws
 * IllegalArgumentException.
 */
package com.velrilin.zhuoke.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velrilin.zhuoke.database.UserLoginInfoSQLiteOpenHelper;

public class UserLoginInfoContentProvider extends ContentProvider {
	//uri
	public static final String AUTHORITY = "com.velrilin.zhuoke.provider.sqliteoperation";
	public static final String URI_PATH = "path_sunstar";
	public static final String URI_PATH_HAS_LIKE = "path_sunstar_like";
	
	public static final int USERS = 1;
	public static final int USER = 2;
	public static final int USER_HAS_LIKE = 3;
	
	//非空
	public static final String col_userLoginName = "userLoginName";
	
	//可空
	private static final String _id = "id";
	public static final String col_userLoginID = "userLoginID"; 
	public static final String col_userLoginRealName = "userLoginRealName";
	public static final String col_userLoginPassWd = "userLoginPassWd";
	public static final String col_userLoginTime = "userLoginTime";
	public static final String col_userID = "userID";
	public static final String col_userExpiredTime = "userExpiredTime";
	
	private static final String TABLE_NAME = "userLoginInfo";
	
	/**
	 * Shared by all instances and filled once in the static block, before any CRUD call can match.
	 */
	private static UriMatcher uriMatcher;
	
	private UserLoginInfoSQLiteOpenHelper myOpenHelper;
	/**
	 * Overwritten by every CRUD call with the database that call opened; no state is carried
	 * between calls.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	static{
		// NO_MATCH makes unregistered URIs match as -1, which reaches each switch's default and
		// throws.
		uriMatcher= new UriMatcher(UriMatcher.NO_MATCH);
		//将一个URI模式和一个int类型的值关联
		
		//URI = path_sunstar ,匹配结果USERS, 表示多个结果(结果集)
		uriMatcher.addURI(AUTHORITY, URI_PATH, USERS);
		
		//URI = path_sunstar/# ,这里的#号代表数字id, 匹配结果USER, 表示单条记录
		uriMatcher.addURI(AUTHORITY, URI_PATH+"/#", USER);
		
		//URI = path_sunstar_like/# ,匹配结果USER_HAS_LIKE, 按id模糊查询
		uriMatcher.addURI(AUTHORITY, URI_PATH_HAS_LIKE + "/#", USER_HAS_LIKE);
	}
	
	/**
	 * 在onCreate中,初始化(创建)SQLiteOpenHelper的实例
	 */
	@Override
	public boolean onCreate() {
		boolean isCreateSuccess = true;
		// Only the helper object is built here; the database file is opened by the first
		// getWritableDatabase or getReadableDatabase call inside a CRUD method.
		try {
			//第三个参数factory 传null
			myOpenHelper = new UserLoginInfoSQLiteOpenHelper(this.getContext(), 
					"userLoginInfo.db",
					null,
					1);
		} catch (Exception e) {
			isCreateSuccess = false;
		}
		
		return isCreateSuccess;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		//打开数据库
		sqLiteDatabase = myOpenHelper.getWritableDatabase();
		int deleteCount;
		switch (uriMatcher.match(uri)) {
		case USERS:
			deleteCount = sqLiteDatabase.delete(TABLE_NAME, selection, selectionArgs);
			break;

		case USER:
			// parseId reads the last path segment, e.g. path_sunstar/7 gives 7; the id is written
			// into the clause as a literal, so selectionArgs still fill only the ? marks of the
			// caller's selection.
			long accounts_Id = ContentUris.parseId(uri);
			String _where;
			// A null or blank selection would leave a dangling " and ", so the id condition then
			// stands alone; e.g. selection "userID=?" with uri path_sunstar/7 becomes "userID=?
			// and id=7".
			if(selection != null && !"".equals(selection.trim())){
				_where = selection + " and " + _id + "=" + accounts_Id;
			}else{
				_where = _id + "=" + accounts_Id;
			}
			deleteCount = sqLiteDatabase.delete(TABLE_NAME, _where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri参数错误:" + uri);
		}
		
		return deleteCount;
	}

	@Override
	public String getType(Uri uri) {
		String res_type;
		switch(uriMatcher.match(uri)){
		case USERS:
			
			//vnd.android.cursor.dir/表示多个记录
			res_type="vnd.android.cursor.dir/sunstar";
			break;
		case USER:
			
			//vnd.android.cursor.item/表示一个记录
			res_type="vnd.android.cursor.item/sunstar";
			break;
		default:
			throw new IllegalArgumentException("uri参数错误:"+uri);	
		}
		
		return res_type;
		
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		//打开数据库
		sqLiteDatabase=myOpenHelper.getWritableDatabase();
		
		Uri res_uri=null;
		switch(uriMatcher.match(uri)){
		case USERS:
			//调用SQLiteDatabase.insert
			sqLiteDatabase.insert(TABLE_NAME, col_userLoginName, values);
			break;
		case USER:
			long userLoginInfo_Id = sqLiteDatabase.insert(TABLE_NAME, col_userLoginName, values);
			// The new row id, or -1 if the insert failed, is appended to the incoming URI as it
			// stands.
			res_uri = ContentUris.withAppendedId(uri, userLoginInfo_Id);
			break;
		default:
			throw new IllegalArgumentException("uri参数错误:"+uri);
		}
		
		return res_uri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Reads use getReadableDatabase; the returned Cursor stays open and is the caller's to
		// close.
		sqLiteDatabase=myOpenHelper.getReadableDatabase();
		Cursor cursor;
		switch(uriMatcher.match(uri)){
		case USERS:
			cursor = sqLiteDatabase.query(TABLE_NAME, 
										projection, selection, 
										selectionArgs, 
										null, null, sortOrder);
			break;
		case USER:
			long userId = ContentUris.parseId(uri);
			String _where="";
			if(selection!=null&& !"".equals(selection.trim())){
				_where=selection+" and "+_id+"="+userId;
			}else{
				_where=_id+"="+userId;
			}
			cursor = sqLiteDatabase.query(TABLE_NAME, 
										projection, _where, 
										selectionArgs, 
										null, null, sortOrder);
			break;
		case USER_HAS_LIKE:
			long _idHasLike = ContentUris.parseId(uri);
			String _whereHasLike="";
			if(selection!=null&& !"".equals(selection.trim())){
				// The id is matched as text with LIKE '%n%', so n=3 matches ids 3, 13, 30 and 123;
				// the pattern is inlined, so selectionArgs bind only the caller's own
				// placeholders.
				_whereHasLike=selection+" and "+_id +" like "+"'%"+_idHasLike+"%'";
			}else{
				_whereHasLike= _id +" like "+"'%"+_idHasLike+"%'";
			}
			cursor = sqLiteDatabase.query(TABLE_NAME, 
										projection, _whereHasLike, 
										selectionArgs, 
										null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("uri参数错误:"+uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		sqLiteDatabase = myOpenHelper.getWritableDatabase();
		int updateCount;
		switch (uriMatcher.match(uri)) {
		case USERS:
			updateCount = sqLiteDatabase.update(TABLE_NAME, values, selection, selectionArgs);
			break;
		case USER:
			// This local shadows the static _id column name, which is why the column is reached
			// through the class name below.
			long _id = ContentUris.parseId(uri);
			String _where;
			if(selection != null && !"".equals(selection.trim())){
				_where = selection + " and " + UserLoginInfoContentProvider._id + "=" + _id;
			}else{
				_where = UserLoginInfoContentProvider._id + "=" + _id;
			}
			updateCount = sqLiteDatabase.update(TABLE_NAME, values, _where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("uri参数错误:"+uri);
		}
		return updateCount;
	}

}
