/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: an icon, kept as a drawable resource or as the
 * view it was made from, and shown as a view on the stand-in map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class BitmapDescriptor {
	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	View toView(Context context) {
		if (view != null) {
			return view;
		}
		ImageView image = new ImageView(context);
		image.setImageResource(resourceId);
		return image;
	}

	/** Holds no bitmap of its own, so there is nothing to release. */
	public void recycle() {
	}
}
