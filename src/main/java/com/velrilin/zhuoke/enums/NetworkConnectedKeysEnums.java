/*
 * Wraps a two-value enum whose only public view of its code is toString, so CONNECTED_KEY_WIFI
 * yields "1" and CONNECTED_KEY_MOBILE yields "2".
 */
package com.velrilin.zhuoke.enums;

public class NetworkConnectedKeysEnums {

	public enum NetworkConnectedKey {
	
		CONNECTED_KEY_WIFI(1), CONNECTED_KEY_MOBILE(2);
	
		private int nCode;
		
		private NetworkConnectedKey(int code) {
			nCode = code;
		}
		
		@Override
		public String toString() {
			return String.valueOf(nCode);
		}
	
	}

}
