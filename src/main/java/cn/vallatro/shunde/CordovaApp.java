/*
 * Hosts the Cordova web view, starts update checks, JPush and the map SDK, and opens a deep link
 * when it is launched with push extras. A notification tapped while the activity is alive arrives
 * as a local broadcast, and MessageReceiver turns it into a JavaScript 'notification' document
 * event. The static isForeground flag, set in onResume and onPause, is read by MyReceiver to
 * choose between those two paths. onActivityResult hands lat/lng from a finished child activity
 * back to the JavaScript callback named by callbackId.
 */
package cn.vallatro.shunde;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaApp extends CordovaActivity
{
	public static final String MESSAGE_RECEIVED_ACTION = "cn.vallatro.shunde.CordovaApp";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras"; 
	/**
	 * 0 until the first onResume, 1 while resumed and -1 after onPause; MyReceiver treats 0 as the
	 * app not yet shown.
	 */
	public static Integer isForeground=0;
    private MessageReceiver mMessageReceiver;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        super.init();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        
        // 初始化 JPush
        JPushInterface.setDebugMode(true);        
        JPushInterface.init(this);
        // 注册消息接收器
        registerMessageReceiver();
        
        // MyReceiver supplies these extras when a notification is tapped before this activity has
        // been resumed; e.g. {"contentid":5,"typeid":2} loads index.html?contentid=5&typeid=2.
        String extras = this.getIntent().getStringExtra(KEY_EXTRAS);
		if (!isEmpty(extras)) {
				JSONObject extraJson = null;
				try {extraJson = new JSONObject(extras);
				super.loadUrl("file:///android_asset/www/index.html?contentid="+extraJson.get("contentid")+"&typeid="+extraJson.get("typeid"));
		        } catch (JSONException e) {
		        	e.printStackTrace();
		        	// Bad JSON or a missing contentid or typeid key throws, so the plain launch
		        	// page is loaded instead.
		        	super.loadUrl(launchUrl);
		        }
		}	else super.loadUrl(launchUrl);

        SDKInitializer.initialize(this.getApplicationContext());
        
        
    }
    
    /**
     * True for null, empty or whitespace-only input, e.g. "  " is empty but " a " is not.
     */
    public static boolean isEmpty(String input) {
    	if (null == input || "".equals(input)|| input.length() == 0 || input.trim().length() == 0)
    	return true;    
       return false;
    }    
    
    @Override
    public void onDestroy() {
    // Pairs with the registration in onCreate, so the receiver lives only as long as the activity.
    unregisterReceiver(mMessageReceiver);
    super.onDestroy();
}   
    
   public void onResume() {
	    	
        super.onResume();
        JPushInterface.onResume(this);
    	MobclickAgent.onResume(this);
        
        JPushInterface.clearAllNotifications(this);
        // Lets MyReceiver drop notifications that arrive while this screen is visible.
        isForeground=1;
    }
   
   @Override
protected void onActivityResult(int requestCode, int resultCode,Intent data){
	   super.onActivityResult(requestCode, resultCode, data);
	     System.out.println("------------resume");
		   // RESULT_FIRST_USER with a callbackId means a location came back, and RESULT_CANCELED
		   // means the user backed out; any other result, or no callbackId, sends nothing to
		   // JavaScript.
		   if(resultCode==RESULT_FIRST_USER&&data!=null&&data.hasExtra("callbackId")){
			   Bundle bundle = data.getExtras();
			   
			   JSONObject r = new JSONObject();
				try {
					// org.json drops a key whose value is null, so a missing lat or lng is left
					// out of the result rather than sent as null.
					r.put("lat", bundle.get("lat"));
					r.put("lng", bundle.get("lng"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Building a CallbackContext from the stored id routes the result to the
				// JavaScript callback waiting on that id.
				CallbackContext cc = new CallbackContext(bundle.getString("callbackId"), appView);
				cc.success(r);
		   }else if(resultCode==RESULT_CANCELED&&data!=null&&data.hasExtra("callbackId")){
			   Bundle bundle = data.getExtras();
			   CallbackContext cc = new CallbackContext(bundle.getString("callbackId"), appView);
				cc.error(-1);
		   }
	   }

   
   public void onPause() {
   	// -1 tells MyReceiver that a tapped notification must relaunch this activity and broadcast its
   	// extras.
   	isForeground=-1;
       super.onPause();
       JPushInterface.onPause(this);
       MobclickAgent.onPause(this);
   }
   
   //For push message receiving broadcast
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
  				try {extraJson = new JSONObject(extras);
  				JSONObject eventData = new JSONObject();
  				eventData.put("typeid", extraJson.get("typeid"));
  				eventData.put("contentid", extraJson.get("contentid"));
  				String eventJson = eventData.toString().replace("%", "\\u0025");
  				// Fires the document event 'notification' with {typeid, contentid}; if either key
  				// is missing, get throws and no event is fired.
  				loadUrl("javascript:try{cordova.fireDocumentEvent('notification'"+","+eventJson+");"
  					+"}catch(e){console.log('exception firing notification event from native');};");	
  		        } catch (JSONException e) {
  		        	e.printStackTrace();
  		        }
  		} 
           }
       }
   }   
}
