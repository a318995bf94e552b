/*
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the status of its MapView and tells the status
 * listener of changes; markers show as clickable views of their icons at the view's centre, and
 * the info window as its own view. No location layer is drawn.
 */
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BaiduMap {
	private final MapView view;
	private MapStatus status;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;
	private View infoWindow;

	BaiduMap(MapView view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	/** The map counts as loaded once its view is shown. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		view.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	/**
	 * Applies the new status at once and calls the listener synchronously, where Baidu's SDK
	 * animates the move over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		MapStatus next = new MapStatus(update.target != null ? update.target : status.target,
				update.zoom != null ? update.zoom : status.zoom);
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = next;
		if (statusListener != null) {
			statusListener.onMapStatusChange(next);
			statusListener.onMapStatusChangeFinish(next);
		}
	}

	public void addOverlay(OverlayOptions options) {
		MarkerOptions markerOptions = (MarkerOptions) options;
		final Marker marker = new Marker(markerOptions);
		View icon = markerOptions.icon.toView(view.getContext());
		icon.setContentDescription(marker.getTitle());
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerListener != null) {
					markerListener.onMarkerClick(marker);
				}
			}
		});
		addCentred(icon);
	}

	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window.bitmap.toView(view.getContext());
		infoWindow.setTranslationY(window.yOffset);
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (window.listener != null) {
					window.listener.onInfoWindowClick();
				}
			}
		});
		addCentred(infoWindow);
	}

	private void addCentred(View child) {
		view.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void hideInfoWindow() {
		view.removeView(infoWindow);
		infoWindow = null;
	}

	public void clear() {
		view.removeAllViews();
		infoWindow = null;
	}

	/**
	 * Both do nothing in this stub, whereas Baidu's SDK turns on the location layer and shows the
	 * given position on it.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}
}
