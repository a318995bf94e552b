/*
 * Stand-in for the Baidu location SDK's LocationClientOption. Only the GPS choice is used: fixes
 * come as Android reports them, with no address, and each request gives one.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
