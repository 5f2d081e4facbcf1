/*
 * Posts a URL as a form field to a fixed HTTP endpoint and returns the raw reply body, and offers
 * a helper that pulls one field out of a JSON reply. executeHttpPost returns null when any step
 * throws, and getJsonParams turns a null reply into a null result.
 */
package com.velrilin.zhuoke.tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduDwzTool {
	public BaiduDwzTool() {
	}
	
	/**
	 * Blocks on network I/O, so on Android it must run off the main thread.
	 */
	public String executeHttpPost(String murl) {
		String result = null;
		StringBuffer strBuffer = null;
		HttpURLConnection connection = null;
		InputStreamReader in = null;

		try {
			URL url = new URL("http://dwz.cn/create.php");
			connection = (HttpURLConnection) url.openConnection();// 通过url创建一个连接链接对象
			connection.setDoInput(true);
			connection.setDoOutput(true);// 设置此URLConnection的doOutput字段的值。
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8");// 设置此URLConnection的一般请求属性

			DataOutputStream dop = new DataOutputStream(
					connection.getOutputStream());// 通过连接对象代使一个DataOutPutStream输出流对象
			// String.valueOf turns a null murl into the text "null". The encoded value is plain
			// ASCII, so writeBytes, which keeps only each char's low byte, sends it intact.
			dop.writeBytes("url=" + URLEncoder.encode(String.valueOf(murl), "utf-8"));
			dop.flush();
			dop.close();

			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			strBuffer = new StringBuffer();
			String line = null;
			// readLine drops line breaks, so a multi-line reply is joined into a single line.
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns the tag's value as a string; for example, {"a":1} with tag "a" gives "1". Null
	 * input, invalid JSON or a missing tag (get throws JSONException) all give null.
	 */
	public String getJsonParams(String object, String tag){
		if(object != null){
			try {
				JSONObject jsonObject = new JSONObject(object);
				return jsonObject.get(tag).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
		
	}
}
