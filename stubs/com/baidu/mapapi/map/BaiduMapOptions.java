/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions: the status a MapView starts with.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus mapStatus = new MapStatus.Builder().build();

	public BaiduMapOptions mapStatus(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
		return this;
	}
}
