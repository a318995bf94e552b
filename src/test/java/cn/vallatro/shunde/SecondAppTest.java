/*
 * Starts SecondApp with mode, url and push extras and checks the URL it loads. A spinner covers
 * the web view for its first three seconds, and a later broadcast reloads the page with new
 * content. Modes 2 and 3 load a file path and a web URL as given.
 */
package cn.vallatro.shunde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.victor.loading.rotate.RotateLoading;

import java.time.Duration;

import org.apache.cordova.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondAppTest {
	private static SecondApp start(String mode, String url, String extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondApp.class)
				.putExtra("mode", mode).putExtra("url", url).putExtra(SecondApp.KEY_EXTRAS, extras);
		return Robolectric.buildActivity(SecondApp.class, intent).setup().get();
	}

	@Test
	public void loadsPageBehindSpinnerThenShowsIt() {
		SecondApp second = start("1", "/index.html", CordovaAppTest.PUSH);
		// Mode 1 places the url under the app's www assets and adds only contentid from the
		// extras; typeid is dropped.
		assertEquals("file:///android_asset/www/index.html?contentid=12", CordovaAppTest.loadedUrl(second));
		RotateLoading spinner = second.findViewById(R.id.rotateloading);
		assertTrue(spinner.isStart());
		// A null grandparent means the web view's holder is not yet attached while the spinner
		// shows.
		assertNull(Bridge.webView(second).getParent().getParent());
		// Advancing the clock three seconds runs the delayed step that stops the spinner and
		// attaches the web view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(spinner.isStart());
		assertNotNull(Bridge.webView(second).getParent().getParent());
		second.sendBroadcast(new Intent(SecondApp.MESSAGE_RECEIVED_ACTION).putExtra(SecondApp.KEY_EXTRAS, "{\"contentid\":\"7\"}"));
		assertEquals("file:///android_asset/www/index.html?contentid=7", CordovaAppTest.loadedUrl(second));
	}

	@Test
	public void modeChoosesHowTheUrlIsRead() {
		assertEquals("file:///sdcard/news.html", CordovaAppTest.loadedUrl(start("2", "/sdcard/news.html", null)));
		assertEquals("http://example.com/news.html", CordovaAppTest.loadedUrl(start("3", "http://example.com/news.html", null)));
	}
}
