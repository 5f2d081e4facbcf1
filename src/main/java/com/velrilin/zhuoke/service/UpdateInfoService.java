/*
 * Fetches update.txt under the server base URL and splits its text on '&' into version,
 * description and download URL; the constructor ignores its context.
 */
package com.velrilin.zhuoke.service;

import android.content.Context;

import com.velrilin.zhuoke.bean.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 业务bean 用于获取服务器上最新的版本信息
 */
public class UpdateInfoService {
	
	public UpdateInfoService(Context context){
		
	}
	public UpdateInfo getUpDateInfo() throws Exception{
		String path = GetServerUrl.getUrl()+"/update.txt";//URL
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String line = "";
			// Lines are joined with no separator, so a field may span line breaks in the file.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		String VersionInfo = sb.toString();
		UpdateInfo info = new UpdateInfo();
		// Field 0 is ignored and fields 1 to 3 must exist, e.g. "x&2.0&notes&path" gives version
		// 2.0, description notes and url path; if the request failed the text is empty and index 1
		// throws ArrayIndexOutOfBoundsException.
		info.setVersion(VersionInfo.split("&")[1]);
		info.setDescription(VersionInfo.split("&")[2]);
		info.setUrl(VersionInfo.split("&")[3]);
		return info;
	}
}
