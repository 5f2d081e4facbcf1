/*
 * Defines three action codes, each tied to a fixed integer that value() returns and toString()
 * prints, so FINISH_RELOAD_WEBVIEWMAIN prints as 920630 rather than its name.
 */
package com.velrilin.zhuoke.enums;

public enum NeedToDoThingsEnums {

	GO_TO_RELOAD_WEBVIEWMAIN(920629),
	FINISH_RELOAD_WEBVIEWMAIN(920630),
	GO_TO_RELOAD_WEBVIEWBROWSE(920631);

	private int _value;
	
	private NeedToDoThingsEnums(int code) {
		_value = code;
	}
	
	public int value() {
		return _value;
	}
	
	@Override
	public String toString() {
		return String.valueOf(_value);
	}

}
