/*
 * Supplies the server base URL: the zhuoke.server system property, else a fixed default.
 */
package com.velrilin.zhuoke.service;

public class GetServerUrl {
	
	static String url = System.getProperty("zhuoke.server", "http://203.0.113.10:7007");
	
	public static String getUrl(){
		return url;
	}
}
