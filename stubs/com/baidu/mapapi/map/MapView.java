/*
 * Stand-in for the Baidu map SDK's MapView: a plain view, with no tiles drawn, that keeps the map
 * status and shows markers and the info window as views.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		setBackgroundColor(Color.rgb(232, 240, 226));
		map = new BaiduMap(this, options.mapStatus);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}
}
