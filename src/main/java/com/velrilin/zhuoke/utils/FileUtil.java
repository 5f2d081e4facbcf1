/*
 * Uploads a file as a form POST. The whole file is read into memory, Base64-encoded, URL-encoded
 * into the fileName and fileData fields, and sent to the url after LouisApplication adds keyid.
 * The two public methods differ only in the reply their callers expect. Both return the reply body
 * as UTF-8 and throw on any read or network failure.
 */
package com.velrilin.zhuoke.utils;

import android.util.Base64;

import com.velrilin.zhuoke.custom.LouisApplication;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 文件上传：表单 fileName + fileData(文件内容Base64)，POST 到附加了 keyid 的url，返回响应正文
 */
public class FileUtil {

	// 上传图片，返回图片id，失败时服务端返回"false"
	public static String uploadImageFileHttpPostBase64(String filePath, String fileName, String url) throws Exception {
		return postFileBase64(filePath, fileName, url);
	}

	// 上传头像，成功时服务端返回"1"
	public static String uploadFileHttpPostBase64(String filePath, String fileName, String url) throws Exception {
		return postFileBase64(filePath, fileName, url);
	}

	private static String postFileBase64(String filePath, String fileName, String url) throws Exception {
		String fileData = Base64.encodeToString(StreamUtil.readByteArray(new FileInputStream(filePath)), Base64.NO_WRAP);
		// Base64 text can contain '+', '/' and '=', so the data needs URLEncoder as well as the
		// name.
		byte[] body = ("fileName=" + URLEncoder.encode(fileName, "UTF-8") + "&fileData="
				+ URLEncoder.encode(fileData, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(LouisApplication.addUserLoginIDIfLogined(url)).openConnection();
		try {
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends the known body size as Content-Length instead of buffering
			// or chunking the body.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// getInputStream throws for an error status, so a refused upload reaches the caller as
			// an exception.
			return new String(StreamUtil.readByteArray(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
