package cn.vallatro.shunde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.Bridge;
import org.apache.cordova.CordovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: mvn -q test -Dtest=Launch starts CordovaApp, or the activity
 * named by -Dactivity, with the string extras given as -Dextras, -Dmode and -Durl, and prints the
 * URL its WebView loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Class<? extends Activity> type = Class.forName("cn.vallatro.shunde." + System.getProperty("activity", "CordovaApp"))
				.asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (String name : new String[] { "extras", "mode", "url" }) {
			if (System.getProperty(name) != null) {
				intent.putExtra(name, System.getProperty(name));
			}
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println(shadowOf(Bridge.webView((CordovaActivity) activity)).getLastLoadedUrl());
	}
}
