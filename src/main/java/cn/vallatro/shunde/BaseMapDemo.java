/*
 * Builds a MapView at zoom 18 on the intent's point in onCreate and makes it the whole content
 * view, then passes pause, resume and destroy on to it so the map follows the activity's
 * lifecycle.
 */
package cn.vallatro.shunde;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * Shows the map that Map "show" opens, centred on latitude extra y and longitude extra x.
 */
public class BaseMapDemo extends Activity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// LatLng takes latitude first, so extra y goes before x; getDouble gives 0.0 for a key
		// that is absent.
		LatLng point = new LatLng(bundle.getDouble("y"), bundle.getDouble("x"));
		mMapView = new MapView(this, new BaiduMapOptions().mapStatus(
				new MapStatus.Builder().target(point).zoom(18).build()));
		setContentView(mMapView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
