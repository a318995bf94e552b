/*
 * Opens a Cordova web view at a URL chosen from the launch extras and covers it with a rotating
 * spinner for up to three seconds. The mode extra decides how the url extra becomes a page URL,
 * and a contentid from the extras JSON is appended as a query. A registered MessageReceiver
 * reloads index.html with a new contentid when a MESSAGE_RECEIVED_ACTION broadcast carries extras.
 * stopLoading, or the three-second timer, swaps the spinner layout for the Cordova root view.
 */
package cn.vallatro.shunde;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.victor.loading.rotate.RotateLoading;

import java.io.File;

import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondApp extends CordovaActivity {
	
	public static final String MESSAGE_RECEIVED_ACTION = "cn.vallatro.vote.SecondApp";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static Integer isForeground = 0;
	private MessageReceiver mMessageReceiver;
	RotateLoading rotateLoading;	
	     

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.init();
		registerMessageReceiver();
		Intent intent = this.getIntent();
		String extras=intent.getStringExtra(KEY_EXTRAS);
		
		String url="file:///android_asset/www/index.html";
		if(intent.hasExtra("mode"))
		{  
         Bundle b = intent.getExtras();
		 if(b.getString("mode").equals("1")){
         url="file:///android_asset/www"+b.getString("url");	
		 }else if(b.getString("mode").equals("2")){
         url="file://"+b.getString("url");	
		 }else url=b.getString("url");	
			}
		
		if (!isEmpty(extras)) {
			JSONObject extraJson = null;
			try {
				extraJson = new JSONObject(extras);
				// {"contentid":7} turns index.html into index.html?contentid=7; bad JSON or a
				// missing contentid throws before the append, leaving the URL unchanged.
				url += "?contentid="+extraJson.get("contentid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		File mOutput = new File(url);
		System.out.println("---------------url start"+url);
	    if (mOutput.exists()) {  
	     System.out.println("---------------url extea"+url);  
	    }

         // The spinner layout covers the screen until the delayed task or stopLoading puts the
         // Cordova root view back.
         setContentView(R.layout.activity_rotate);  
        rotateLoading = this.findViewById(R.id.rotateloading );
        rotateLoading.start();  
        Runnable runnable = new Runnable() {  
  
            @Override  
            public void run() {  
                // This Handler is created inside runOnUiThread, so it binds to the main looper and
                // the delayed task may change views.
                Handler handler = new Handler();  
                handler.postDelayed(new Runnable() {  
                    @SuppressLint("NewApi")
					@Override  
                    public void run() {  
                        // Skips the swap if stopLoading already ran, so the root view is not set
                        // twice.
                        if (rotateLoading.isStart()) {  
                            rotateLoading.stop();   
                            setContentView(root);  
                        }  
                    }  
                }, 3000L);  
            }  
        };  
        runOnUiThread(runnable);           
        // The page loads behind the spinner while it is showing.
        super.loadUrl(url);                
	}
   @SuppressLint("NewApi")
	public void stopLoading() {  
      rotateLoading.stop();
      setContentView(root);
	}	
	
	/**
	 * Same rule as CordovaApp.isEmpty: null, empty or whitespace-only input counts as empty.
	 */
	public static boolean isEmpty(String input) {
		if (null == input || "".equals(input) || input.length() == 0
				|| input.trim().length() == 0)
			return true;
		return false;
	}

	@Override
	public void onDestroy() {
		// Stopping the spinner keeps the delayed switch to the web view from running after destroy.
		rotateLoading.stop();
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	public void onResume() {

		super.onResume();
		// 1 while resumed, -1 after onPause, 0 before the first resume.
		isForeground = 1;
	}

	public void onPause() {
		isForeground = -1;
		super.onPause();
	}

	// For push message receiving broadcast
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

				String extras = intent.getStringExtra(KEY_EXTRAS);
				if (!isEmpty(extras)) {
					JSONObject extraJson = null;
					try {
						extraJson = new JSONObject(extras);
						// Reloads the start page with the pushed contentid; bad JSON or a missing
						// key leaves the current page in place.
						loadUrl("file:///android_asset/www/index.html"+"?contentid="+extraJson.get("contentid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
