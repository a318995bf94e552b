/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent: the check reaches no server and finds no
 * newer version.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
