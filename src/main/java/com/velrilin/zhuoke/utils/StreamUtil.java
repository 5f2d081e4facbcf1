/*
 * Stream helpers for HTTP. One opens a connection's input stream; the other reads a stream to its
 * end into a byte array and closes it.
 */
package com.velrilin.zhuoke.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StreamUtil {

	/**
	 * 打开url的输入流，method 为空时用 GET
	 */
	public static InputStream getInStreamDateByPathUrl(String path, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// An empty method means GET; method must not be null.
		conn.setRequestMethod(method.length() > 0 ? method : "GET");
		// The connection is not disconnected here. Closing the returned stream is left to the
		// caller, for example through readByteArray.
		return conn.getInputStream();
	}

	/**
	 * 读完输入流并关闭
	 */
	public static byte[] readByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Reads in 4096-byte chunks until read returns -1. The finally block closes the stream
			// even if reading fails.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
