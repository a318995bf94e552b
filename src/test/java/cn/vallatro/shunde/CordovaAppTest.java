/*
 * Runs CordovaApp under Robolectric and checks which page its WebView loads with no extras, with
 * push extras and with malformed extras. It also checks how pause and resume set the foreground
 * flag and clear notifications, and that a notification broadcast fires the page's document event.
 * start and loadedUrl are shared with the map, receiver and second-activity tests.
 */
package cn.vallatro.shunde;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.apache.cordova.Bridge;
import org.apache.cordova.CordovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest {
	/**
	 * Push extras JSON shared with MyReceiverTest and SecondAppTest; here its two fields become
	 * the query string contentid=12&typeid=3.
	 */
	static final String PUSH = "{\"contentid\":\"12\",\"typeid\":\"3\"}";

	/**
	 * For null the extra is left off entirely, so the launch case sees no key; setup() takes the
	 * activity through create and start to resumed and visible.
	 */
	static ActivityController<CordovaApp> start(String extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CordovaApp.class);
		if (extras != null) {
			intent.putExtra(CordovaApp.KEY_EXTRAS, extras);
		}
		return Robolectric.buildActivity(CordovaApp.class, intent).setup();
	}

	static String loadedUrl(CordovaActivity activity) {
		// Idling the main looper first runs posted work such as the page load, so the last loaded
		// URL reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(Bridge.webView(activity)).getLastLoadedUrl();
	}

	@Test
	public void startLoadsTheLaunchPage() {
		assertEquals("file:///android_asset/www/index.html", loadedUrl(start(null).get()));
	}

	@Test
	public void startFromPushLoadsItsContent() {
		assertEquals("file:///android_asset/www/index.html?contentid=12&typeid=3", loadedUrl(start(PUSH).get()));
	}

	@Test
	public void malformedPushExtrasLoadTheLaunchPage() {
		assertEquals("file:///android_asset/www/index.html", loadedUrl(start("{contentid").get()));
	}

	@Test
	public void resumeClearsNotificationsAndPauseMarksBackground() {
		ActivityController<CordovaApp> controller = start(null).pause();
		// Pause sets the flag to -1 and resume to 1, so the receiver can tell background from
		// foreground.
		assertEquals(-1, (int) CordovaApp.isForeground);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(1, new Notification());
		controller.resume();
		assertEquals(1, (int) CordovaApp.isForeground);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void notificationBroadcastFiresDocumentEvent() {
		CordovaApp app = start(null).get();
		app.sendBroadcast(new Intent(CordovaApp.MESSAGE_RECEIVED_ACTION).putExtra(CordovaApp.KEY_EXTRAS, PUSH));
		// The key order here is the reverse of PUSH, so the app parses the extras and writes the
		// object out again rather than passing the text through.
		assertEquals("javascript:try{cordova.fireDocumentEvent('notification',{\"typeid\":\"3\",\"contentid\":\"12\"});}"
				+ "catch(e){console.log('exception firing notification event from native');};", loadedUrl(app));
	}
}
