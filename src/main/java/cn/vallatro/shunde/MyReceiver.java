/*
 * Handles JPush notification broadcasts, using CordovaApp.isForeground to decide what each one
 * does. A notification that arrives while the screen is resumed is cleared at once. When a
 * notification is tapped and the flag is 0, CordovaApp is started with the push extras. When the
 * flag is -1, CordovaApp is started and the extras are also broadcast to the running activity's
 * MessageReceiver. When the flag is 1, nothing happens.
 */
package cn.vallatro.shunde;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			if (CordovaApp.isForeground != null && CordovaApp.isForeground==1) 
				JPushInterface.clearAllNotifications(context); 
			//if at foreground, do not keep the notification
	        
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println(CordovaApp.isForeground);
			// A nonzero value means CordovaApp has been resumed at least once in this process;
			// only -1 (paused) is acted on, so a tap while it is resumed does nothing.
			if (CordovaApp.isForeground !=null && CordovaApp.isForeground!=0) {
				
				if (CordovaApp.isForeground !=null && CordovaApp.isForeground==-1){
					String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
					Intent i = new Intent(context, CordovaApp.class);  
				    Intent msgrcv = new Intent(CordovaApp.MESSAGE_RECEIVED_ACTION);
				    if (!isEmpty(extras)) {
						JSONObject extraJson = null;
						try {	extraJson = new JSONObject(extras);
							// Extras are forwarded only if they parse as a non-empty JSON object;
							// otherwise the activity opens without them.
							if (extraJson != null && extraJson.length() > 			0)
								{
									msgrcv.putExtra(CordovaApp.KEY_EXTRAS, extras);
									i.putExtra(CordovaApp.KEY_EXTRAS, extras);									
								}
						} catch (JSONException e) {}
				    }
					
					// NEW_TASK is required to start an activity from a receiver's context.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    context.startActivity(i);	//to open the acitivity		
					// The broadcast reaches CordovaApp's MessageReceiver, which fires the
					// JavaScript event.
					context.sendBroadcast(msgrcv);
				}				
			} else {
				// Flag 0: the activity has not been shown yet, so it reads the extras in onCreate
				// to build its start URL.
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Intent i = new Intent(context, CordovaApp.class);  
			    if (!isEmpty(extras)) {
					JSONObject extraJson = null;
					try 
					{
						extraJson = new JSONObject(extras);
                                                if (extraJson != null && extraJson.length() > 0)
                                                i.putExtra(CordovaApp.KEY_EXTRAS, extras);
					} catch (JSONException e) {}
			    }
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(i);
			}
		} 
	}

	public static boolean isEmpty(String input) {
		if (null == input || "".equals(input)|| input.length() == 0 || input.trim().length() == 0)
		return true;    
		else return false;
	}	
}
