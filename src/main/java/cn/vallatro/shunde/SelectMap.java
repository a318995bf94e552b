/*
 * Shows a Baidu map inside a code-built activity and lets the caller either view a given point or
 * pick one. The lat and lng extras choose the mode. With them, the map opens on that point at zoom
 * 18 and drops a marker once the map has loaded. Without them, it takes one location fix, overlays
 * a fixed center pin and adds a finish button that returns the map center along with the caller's
 * callbackId. The back button returns RESULT_CANCELED with the callbackId. Lifecycle callbacks are
 * forwarded to the MapView, and onDestroy stops locating and recycles the icons.
 */
package cn.vallatro.shunde;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All views are built in onCreate without a layout file, so every field below is set there or at
 * construction.
 */
public class SelectMap extends Activity {

	private static final String LTAG = SelectMap.class.getSimpleName();
	// 显示 泡泡
	private InfoWindow mInfoWindow;
	// 地图
	private MapView mMapView;
	/**
	 * Assigned only after setContentView in onCreate; the listeners, the location callback and
	 * onResume all dereference it.
	 */
	private BaiduMap mBaiduMap;
	/**
	 * Kept so the click listeners and onMapLoaded read the same extras that onCreate used to pick
	 * the mode.
	 */
	private Intent intent;
	Marker oo;

	// 图标
	BitmapDescriptor markIconA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
	/**
	 * Like markIconA, these descriptors are created when the activity object is built, and each is
	 * recycled in onDestroy.
	 */
	BitmapDescriptor markIconB = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
	BitmapDescriptor markIconC = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
	BitmapDescriptor markIconD = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
	// 地址图标
	BitmapDescriptor gcodingIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	// 地图覆盖
	BitmapDescriptor groundOverlayIcon = BitmapDescriptorFactory.fromResource(R.drawable.ground_overlay);
	// 定位client
	public LocationClient mLocationClient = null;
	// 定位监听器
	BDLocationListener myListener = new MyLocationListener();

	@Override
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Vertical root: the 44dp toolbar first, then the map frame filling the rest.
		LinearLayout main = new LinearLayout(getApplicationContext());
		main.setOrientation(LinearLayout.VERTICAL);

		// 生成菜单
		RelativeLayout toolbar = new RelativeLayout(getApplicationContext());
		toolbar.setBackgroundColor(Color.rgb(30, 29, 29));
		toolbar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPixels(44)));

		toolbar.setPadding(dpToPixels(2), dpToPixels(2), dpToPixels(2), dpToPixels(2));
		toolbar.setHorizontalGravity(8);
		toolbar.setVerticalGravity(Gravity.TOP);

		Button close = new Button(getApplicationContext());

		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		close.setLayoutParams(closeLayoutParams);
		close.setText("返回");
		close.setTextColor(Color.WHITE);
		close.setId(5);

		getApplicationContext().getResources(); // 资源文件对象
		Drawable drawable = getResources().getDrawable(
				R.drawable.arrow_back); // 获取图片
		// setCompoundDrawables draws using the drawable's own bounds, so without this call the
		// arrow would have zero size and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight()); // 设置图片的大小
		// Removes the default button background so only the arrow and text show on the dark
		// toolbar.
		close.setBackground(null);
		close.setCompoundDrawables(drawable, null, null, null); // 设置图片

		// 获得Intent
		intent = getIntent();
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A result is set only when a callbackId was passed; otherwise the activity
				// finishes with the platform default, RESULT_CANCELED with no data.
				if (intent.hasExtra("callbackId")) {
					Intent resultIntent = new Intent();
					String callbackId = intent.getExtras()
							.getString("callbackId");
					resultIntent.putExtra("callbackId", callbackId);
					SelectMap.this.setResult(RESULT_CANCELED, resultIntent);
				}
				closeDialog();

			}
		});
		toolbar.addView(close);
		main.addView(toolbar);
		// ---------生成地图

		FrameLayout fl = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fl.setLayoutParams(params);

		// 生成中心点
		LinearLayout root = new LinearLayout(getApplicationContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root.setGravity(Gravity.CENTER);

		// Fixed pin over the map center; root is added to the frame only in picker mode.
		ImageView centerPin = new ImageView(getApplicationContext());
		// 这里是位图 所以需要转化下，把image 换成位图 的格式 此文件在res/ drawable文件夹下
		centerPin.setImageResource(R.drawable.icon_gcoding);
		LinearLayout.LayoutParams centerPinParams=new LinearLayout.LayoutParams(dpToPixels(30),dpToPixels(30));
		// A negative top margin equal to the 30dp height shifts the centered pin up by its full
		// height, so its bottom edge, not its middle, sits on the frame center that finish
		// reports.
		centerPinParams.topMargin=dpToPixels(-30);
		centerPin.setLayoutParams(centerPinParams);
		root.addView(centerPin);

		// 百度地图
		if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
			Bundle bundle = intent.getExtras();
			// 参数是百度坐标系经纬度
			LatLng point = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));

			// The initial status targets the given point, so no animation is needed before the
			// marker is added.
			mMapView = new MapView(this, new BaiduMapOptions().mapStatus(
					new MapStatus.Builder().target(point).zoom(18).build()));
			fl.addView(mMapView);
			System.out.println("--------------------"+bundle.getDouble("lat"));
		} else {

			mMapView = new MapView(this, new BaiduMapOptions().mapStatus(
					new MapStatus.Builder().zoom(18).build()));
			fl.addView(mMapView);

			// 定位一次
			BDLocationStart();
			mLocationClient.start();
			mLocationClient.requestLocation();
			Button finish = new Button(getApplicationContext());

			RelativeLayout.LayoutParams finishLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			finishLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			finish.setLayoutParams(finishLayoutParams);
			finish.setText("完成");
			finish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = intent.getExtras();
					System.out.println(bundle.getString("callbackId"));
					if (intent.hasExtra("callbackId")) {
						String callbackId = bundle.getString("callbackId");
						Intent resultIntent = new Intent();
						resultIntent.putExtra("callbackId", callbackId);
						// The map target is the point under the center pin, so the returned
						// coordinates are wherever the user panned to, or the location fix if they
						// did not pan.
						resultIntent.putExtra("lat", mBaiduMap.getMapStatus().target.latitude);
						resultIntent.putExtra("lng", mBaiduMap.getMapStatus().target.longitude);
						System.out.println("------------------setresult");
						// The result code is RESULT_FIRST_USER (1), not RESULT_OK (-1). The caller
						// must test for it to read lat and lng. RESULT_CANCELED from the back button
						// carries only the callbackId.
						SelectMap.this.setResult(RESULT_FIRST_USER, resultIntent);
					}
					closeDialog();
				}
			});
			finish.setTextColor(Color.WHITE);
			finish.setId(6);
			toolbar.addView(finish);
			// Added after mMapView, so the pin draws above the map.
			fl.addView(root);
		}
		main.addView(fl);
		setContentView(main);

		// Must follow MapView creation; every listener below is registered on this map.
		mBaiduMap = mMapView.getMap();
		// 地图状态改变相关监听
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus mapstatus) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapstatus) {
			}
		});

		// In picker mode the lat and lng extras are absent, so no marker is placed.
		mBaiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				if (!intent.hasExtra("lat") || !intent.hasExtra("lng")) {
					return;
				}
				// 定义Maker坐标点
				Bundle bundle = intent.getExtras();
				// 参数是百度坐标系经纬度
				LatLng point = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
				BitmapDescriptor gcodingIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions overlayOptions = new MarkerOptions().icon(gcodingIcon)
						.position(point).title(bundle.getString("address"));
				// 在地图上添加Marker，并显示
				mBaiduMap.addOverlay(overlayOptions);

			}
		});

		// 点击事件监听
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			/**
			 * 地图 Marker 覆盖物点击事件监听函数
			 * 
			 * @param marker
			 *            被点击的 marker
			 */
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// The bubble text is the marker title: the address extra here, or title plus
				// address for search results.
				TextView text = new TextView(getApplicationContext());
				text.setTextColor(Color.BLACK);
				text.setText(marker.getTitle());
				text.setBackgroundResource(R.drawable.popup);
				text.setPadding(20, 20, 20, 40);
				OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						mBaiduMap.hideInfoWindow();
					}
				};
				LatLng ll = marker.getPosition();
				// The text view is turned into a bitmap and anchored at the marker position with a
				// vertical offset of -47; tapping the bubble hides it.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(text), ll, -47, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the click as handled.
				return true;
			}
		});

	}

	/**
	 * 设置定位参数
	 */
	public void BDLocationStart() {
		// 判断是否启动定位
		if (mLocationClient != null && mLocationClient.isStarted()) {
			// 停止定位
			mLocationClient.stop();
			mLocationClient = null;
		}

		mLocationClient = new LocationClient(this); // 声明LocationClient类
		// 初始化定位参数
		LocationClientOption option = new LocationClientOption();
		// 设置是否打开GPS
		option.setOpenGps(true);
		// 设置是否返回地址信息
		option.setAddrType("all");
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 设置定位时间间隔
		option.setScanSpan(0);
		// 设置定位配置参数
		mLocationClient.setLocOption(option);
		// 注册定位监听
		mLocationClient.registerLocationListener(myListener);
	}

	/**
	 * JSONObject.put throws for NaN or infinite doubles; that exception is swallowed, so the
	 * object may come back with fewer keys.
	 */
	public JSONObject returnBDLocationJSON(BDLocation loc) {

		JSONObject json = new JSONObject();
		try {
			json.put("latitude", loc.getLatitude());
			json.put("longitude", loc.getLongitude());
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * 定位监听器
	 */
	public class MyLocationListener implements BDLocationListener {

		private CallbackContext myCallbackContext;

		public void addListener(CallbackContext callbackContext) {
			this.myCallbackContext = callbackContext;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			PluginResult result;
			// A fix turns on the my-location layer, records accuracy and position, and animates
			// the map center to it; in picker mode this moves the spot under the pin.
			if (location != null) {
				result = new PluginResult(PluginResult.Status.OK,
						returnBDLocationJSON(location));
				mBaiduMap.setMyLocationEnabled(true);
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				// 设置定位位置为当前定位
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

			} else {
				result = new PluginResult(PluginResult.Status.ERROR);
			}
			// Stops after the first callback whether or not a fix arrived, keeping locating to one
			// shot.
			mLocationClient.stop();
		}
	}

	/**
	 * Close dialog.
	 */
	public void closeDialog() {
		// Ends the activity; any result set before this call is what the caller receives.
		finish();
	}

	/**
	 * applyDimension multiplies by screen density and the cast truncates: 44dp at density 2.0
	 * gives 88 px, and 30dp at 1.5 gives 45 px.
	 */
	private int dpToPixels(int dipValue) {
		// 1: 的值为 TypedValue.COMPLEX_UNIT_DIP
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, getApplicationContext()
						.getResources().getDisplayMetrics());
	}

	/**
	 * 显示查询结果
	 * 
	 * @param result
	 */
	public void onGetSearchResult(CloudSearchResult result, int error) {
		// Clears every overlay first, including any marker and info window, so null or empty
		// results leave an empty map.
		mBaiduMap.clear();
		if (result == null || result.poiList == null
				|| result.poiList.size() <= 0) {
			return;
		}
		// One descriptor is shared by all result markers.
		BitmapDescriptor gcodingIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		for (CloudPoiInfo info : result.poiList) {
			// 定义Maker坐标点
			LatLng ll = new LatLng(info.latitude, info.longitude);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions overlayOptions = new MarkerOptions()
					.icon(gcodingIcon).position(ll)
					.title(info.title + "\n地址：" + info.address);
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(overlayOptions);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView must follow the activity's pause and resume, or it keeps rendering in the
		// background.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		Intent intent = getIntent();
		// The y extra is latitude and x is longitude; when present, every resume re-centers the
		// map at zoom 18, undoing any panning done before the pause.
		if (intent.hasExtra("x") && intent.hasExtra("y")) {
			Bundle bundle = intent.getExtras();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLngZoom(new LatLng(bundle.getDouble("y"), bundle.getDouble("x")),
							18);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A fix that has not arrived yet would otherwise reach the destroyed map.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		// The map is destroyed before its icons are recycled.
		mMapView.onDestroy();
		// 回收 bitmap 资源
		markIconA.recycle();
		markIconB.recycle();
		markIconC.recycle();
		markIconD.recycle();
		// This recycles the field, not the local descriptors created in onMapLoaded and
		// onGetSearchResult.
		gcodingIcon.recycle();
		groundOverlayIcon.recycle();
	}
}
