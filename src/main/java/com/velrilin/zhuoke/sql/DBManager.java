/*
 * Copies a SQLite database bundled as a raw resource into the app's data directory the first time
 * it is needed, then opens it from there. Call openDatabase before getDatabase, which returns null
 * until then or when opening failed; closeDatabase closes the handle but leaves the field set.
 */
package com.velrilin.zhuoke.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrilin.zhuoke.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	public  static final String DB_NAME="area.db";
	public  static final String PACKAGE_NAME="com.velrilin.zhuoke";
	/**
	 * The app's own data directory (on a phone /data/data/ plus the package name); the file is
	 * written straight under that directory.
	 */
	private final String DB_PATH;
	
	/**
	 * Copy chunk size in bytes; the resource is read in pieces of at most this many bytes.
	 */
	private final int BUFFER_SIZE=1024;
	private SQLiteDatabase database;
	private Context context;
	private File file=null;
	
	
	/**
	 * Package-private, so only classes in this package can create a manager.
	 */
	DBManager(Context context){
		this.context=context;
		this.DB_PATH=context.getApplicationInfo().dataDir;
	}
	
	public void openDatabase(){
		this.database=this.openDatabase(DB_PATH+"/"+DB_NAME);
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	
	/**
	 * Any exception is caught and null is returned, so the public openDatabase then stores null in
	 * the field.
	 */
	private SQLiteDatabase openDatabase(String dbfile){
		SQLiteDatabase database=null;
		try{
			file=new File(dbfile);
			// The copy runs only when the file is absent, so an existing file is opened unchanged
			// even if the bundled resource differs.
			if(!file.exists()){
					// copy the bundled database out of the raw resources on first use
					InputStream stream=this.context.getResources().openRawResource(R.raw.area);
					FileOutputStream fileOutputStream=new FileOutputStream(dbfile);
					byte[] buffer=new byte[BUFFER_SIZE];
					int count=0;
					// read returns -1 at end of stream, which stops the loop.
					while((count=stream.read(buffer))>0){
						fileOutputStream.write(buffer,0,count);
						fileOutputStream.flush();
					}
					fileOutputStream.close();
					stream.close();
			}
			this.database=SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			database=this.database;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e){
			
		}
		return database;
	}
	
	public void closeDatabase(){
		if(this.database!=null){
			this.database.close();
		}
	}
}
