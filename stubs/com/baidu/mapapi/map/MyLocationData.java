/*
 * Stand-in for the Baidu map SDK's MyLocationData: the device's position for the location layer.
 * The stand-in map draws no location layer, so the builder keeps none of the values.
 */
package com.baidu.mapapi.map;

public class MyLocationData {
	public static class Builder {
		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
