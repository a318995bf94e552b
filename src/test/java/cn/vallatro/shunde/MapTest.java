/*
 * Drives the Map plugin through Cordova's plugin manager as the page's JavaScript would, starts
 * the activity the plugin asked for, and inspects the stub map's view tree. It checks that show
 * centres BaseMapDemo on the point and that select with a place shows a marker and an info window.
 * It also checks that a located fix reaches the JavaScript callback as lat and lng, that backing
 * out sends an error, that closing early stops locating, and that search results replace the
 * markers.
 */
package cn.vallatro.shunde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.cordova.Bridge;
import org.apache.cordova.NativeToJsMessageQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh CordovaApp whose web
	 * view hosts the plugin.
	 */
	private final CordovaApp app = CordovaAppTest.start(null).get();

	/** Runs a Map action as the page's JavaScript does and returns the activity it started. */
	private Intent exec(String action, String args) {
		// Map1 is the callback id that later appears in the encoded plugin result;
		// getNextStartedActivity is null if the action started nothing.
		Bridge.webView(app).pluginManager.exec("Map", action, "Map1", args);
		return shadowOf(app).getNextStartedActivity();
	}

	private static <T extends Activity> T show(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs posted work, such as the map's loaded callback and the location client's fix,
		// before the test looks at the map.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static MapView mapView(View view) {
		if (view instanceof MapView) {
			return (MapView) view;
		}
		// Depth-first search; the loop condition also ends at leaf views, which are not
		// ViewGroups, so they give null unless they are the MapView.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MapView found = mapView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static MapView mapView(Activity activity) {
		return mapView(activity.getWindow().getDecorView());
	}

	private static void assertCentre(double latitude, double longitude, MapView map) {
		MapStatus status = map.getMap().getMapStatus();
		assertEquals(latitude, status.target.latitude, 1e-9);
		assertEquals(longitude, status.target.longitude, 1e-9);
	}

	@Test
	public void showOpensMapCentredOnThePoint() {
		// show takes longitude first: 113.29 becomes the centre's longitude and 22.80 its
		// latitude.
		Intent intent = exec("show", "[\"113.29\",\"22.80\"]");
		assertEquals(BaseMapDemo.class.getName(), intent.getComponent().getClassName());
		assertCentre(22.80, 113.29, mapView(show(BaseMapDemo.class, intent)));
	}

	@Test
	public void selectWithPlaceShowsItsMarkerAndInfoWindow() {
		// select takes latitude, longitude and place name, the reverse order of show's
		// coordinates.
		SelectMap select = show(SelectMap.class, exec("select", "[\"22.8\",\"113.29\",\"顺德区\"]"));
		MapView map = mapView(select);
		assertCentre(22.8, 113.29, map);
		// Only the marker's icon is present; the info window is added as a second child when the
		// marker is clicked.
		assertEquals(1, map.getChildCount());
		View marker = map.getChildAt(0);
		assertEquals("顺德区", marker.getContentDescription());
		marker.performClick();
		TextView info = (TextView) map.getChildAt(1);
		assertEquals("顺德区", info.getText().toString());
		info.performClick();
		assertEquals(1, map.getChildCount());
		// Button id 5 finishes the picker with result code 0, as pickerBackSendsAnError shows; id
		// 6 returns result code 1.
		select.findViewById(5).performClick();
		assertTrue(select.isFinishing());
	}

	@Test
	public void pickerReturnsTheLocatedCentreToTheCallback() {
		// The stub location client reads the last known fix, and without this permission it
		// catches a SecurityException and hands on null.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.84);
		fix.setLongitude(113.25);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		NativeToJsMessageQueue queue = Bridge.queue(app);
		// With no place given, the picker centres on the located fix, 22.84, 113.25.
		Intent intent = exec("select", "[null]");
		SelectMap select = show(SelectMap.class, intent);
		assertCentre(22.84, 113.25, mapView(select));
		select.findViewById(6).performClick();
		assertEquals(1, shadowOf(select).getResultCode());
		// Robolectric does not deliver the result back by itself; handing it to app lets the
		// plugin answer its callback.
		shadowOf(app).receiveResult(intent, 1, shadowOf(select).getResultIntent());
		// After the stripped length prefix, S means success, 0 that the callback is not kept and 1
		// status OK, followed by the callback id and the JSON payload.
		assertEquals("S01 Map1 {\"lat\":22.84,\"lng\":113.25}", queue.popAndEncode(false).replaceFirst("^\\d+ ", ""));
	}

	@Test
	public void pickerBackSendsAnError() {
		NativeToJsMessageQueue queue = Bridge.queue(app);
		Intent intent = exec("select", "[]");
		SelectMap select = show(SelectMap.class, intent);
		select.findViewById(5).performClick();
		assertEquals(0, shadowOf(select).getResultCode());
		shadowOf(app).receiveResult(intent, 0, shadowOf(select).getResultIntent());
		// F09 is a failure with status 9, error, and payload n-1, the number -1.
		assertEquals("F09 Map1 n-1", queue.popAndEncode(false).replaceFirst("^\\d+ ", ""));
	}

	@Test
	public void pickerClosedBeforeTheFixStopsLocating() {
		// Created and destroyed without resuming, so no fix is delivered; destroy has to leave the
		// client stopped.
		SelectMap select = Robolectric.buildActivity(SelectMap.class, exec("select", "[null]")).create().destroy().get();
		assertFalse(select.mLocationClient.isStarted());
	}

	@Test
	public void searchResultsBecomeMarkers() {
		SelectMap select = show(SelectMap.class, exec("select", "[\"22.8\",\"113.29\",\"顺德区\"]"));
		CloudPoiInfo poi = new CloudPoiInfo();
		poi.title = "图书馆";
		poi.address = "德胜东路";
		CloudSearchResult result = new CloudSearchResult();
		result.poiList = new ArrayList<CloudPoiInfo>(Arrays.asList(poi, poi));
		// Feeds the result straight into the search callback, with no search being run.
		select.onGetSearchResult(result, 0);
		MapView map = mapView(select);
		// Two children, not three: the results replace the place marker instead of joining it, and
		// each marker is labelled with title, then address on the next line.
		assertEquals(2, map.getChildCount());
		assertEquals("图书馆\n地址：德胜东路", map.getChildAt(1).getContentDescription());
		result.poiList.clear();
		select.onGetSearchResult(result, 0);
		// An empty result list leaves no markers at all.
		assertEquals(0, map.getChildCount());
	}
}
