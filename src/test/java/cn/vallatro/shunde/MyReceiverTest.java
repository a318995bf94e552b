/*
 * Sends JPush broadcasts to the app's receiver under Robolectric, with CordovaApp.isForeground set
 * first, and checks each reaction. A received notification clears notifications only in the
 * foreground. An opened notification starts CordovaApp with its extras, in the background also
 * broadcasts them to the page, and in the foreground starts nothing. Blank, empty or malformed
 * extras start the app without the extra.
 */
package cn.vallatro.shunde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	private void push(int foreground, String action, String extras) {
		// The receiver reads this static flag, and tests share it, so each push sets it explicitly
		// before broadcasting.
		CordovaApp.isForeground = foreground;
		// setPackage limits the broadcast to this app's receivers; idling the looper then runs
		// them.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void receivedNotificationIsClearedOnlyInForeground() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(1, new Notification());
		push(-1, JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
		assertEquals(1, shadowOf(manager).size());
		push(1, JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void openedNotificationStartsAppWithItsExtras() {
		push(0, JPushInterface.ACTION_NOTIFICATION_OPENED, CordovaAppTest.PUSH);
		Intent started = shadowApp.getNextStartedActivity();
		assertEquals(CordovaApp.class.getName(), started.getComponent().getClassName());
		assertEquals(CordovaAppTest.PUSH, started.getStringExtra(CordovaApp.KEY_EXTRAS));
	}

	@Test
	public void openedNotificationInBackgroundAlsoBroadcastsAndInForegroundDoesNothing() {
		push(-1, JPushInterface.ACTION_NOTIFICATION_OPENED, CordovaAppTest.PUSH);
		assertEquals(CordovaAppTest.PUSH, shadowApp.getNextStartedActivity().getStringExtra(CordovaApp.KEY_EXTRAS));
		// The last broadcast sent is the one the receiver sent on to the page.
		Intent broadcast = shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1);
		assertEquals(CordovaApp.MESSAGE_RECEIVED_ACTION, broadcast.getAction());
		assertEquals(CordovaAppTest.PUSH, broadcast.getStringExtra(CordovaApp.KEY_EXTRAS));
		push(1, JPushInterface.ACTION_NOTIFICATION_OPENED, CordovaAppTest.PUSH);
		// getNextStartedActivity gives null when nothing was started since the last call.
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void openedNotificationWithEmptyOrMalformedExtrasStartsAppWithout() {
		// Blank text, an object with no fields and unparsable text; none is forwarded to the
		// started intent.
		for (String extras : new String[] { " ", "{}", "not json" }) {
			push(0, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
			assertFalse(shadowApp.getNextStartedActivity().hasExtra(CordovaApp.KEY_EXTRAS));
		}
	}
}
