package org.apache.cordova;

/**
 * Test access to the web view of a Cordova activity and to the queue that carries plugin results
 * to the page's JavaScript.
 */
public class Bridge {
	public static CordovaWebView webView(CordovaActivity activity) {
		return activity.appView;
	}

	/** Turns on the polling mode that the page's cordova.js would choose, so results are kept. */
	public static NativeToJsMessageQueue queue(CordovaActivity activity) {
		NativeToJsMessageQueue queue = activity.appView.bridge.getMessageQueue();
		queue.setBridgeMode(0);
		return queue;
	}
}
