/*
 * Cordova plugin that opens native map screens from JavaScript calls. The "show" action starts
 * BaseMapDemo with x and y parsed from the first two arguments. The "select" action starts
 * SelectMap either to display a given lat/lng and address, or, when no coordinates are given, for
 * a result, with the callback id passed in the intent. Every action, known or not, returns true.
 */
package org.apache.cordova.map;

import android.content.Intent;

import cn.vallatro.shunde.BaseMapDemo;
import cn.vallatro.shunde.R;
import cn.vallatro.shunde.SelectMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Map extends CordovaPlugin{
	/**
	 * Pairs title and description string resource ids with the activity class to open; only
	 * demoClass is read in this file.
	 */
	private static class DemoInfo {
		private final int title;
		private final int desc;
		private final Class<? extends android.app.Activity> demoClass;

		public DemoInfo(int title, int desc, Class<? extends android.app.Activity> demoClass) {
			this.title = title;
			this.desc = desc;
			this.demoClass = demoClass;
		}
	}
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		
		if(action.equals("show")){
			DemoInfo demoInfo=new DemoInfo(R.string.demo_title_basemap,R.string.demo_desc_basemap,BaseMapDemo.class);
			Intent intent = new Intent(cordova.getActivity(), demoInfo.demoClass);
	    	// Coordinates arrive as strings, so a non-numeric value makes parseDouble throw before
	    	// any activity starts.
	    	Double x = Double.parseDouble(args.getString(0));
	    	Double y = Double.parseDouble(args.getString(1));
			intent.putExtra("y", y);
			intent.putExtra("x", x);
			cordova.getActivity().startActivity(intent);
		}
		else if(action.equals("select")){
			DemoInfo demoInfo=new DemoInfo(R.string.demo_title_basemap,R.string.demo_desc_basemap,SelectMap.class);
			System.out.println("--------------123");
			Intent intent = new Intent(cordova.getActivity(), demoInfo.demoClass);
			System.out.println(args.optString(0));
			// with coordinates: show the given place; otherwise let the user pick one and report it back
			if(args.length()>0&&!"null".equals(args.getString(0))){
				System.out.println("--------------abc");
		    	Double lat = Double.parseDouble(args.getString(0));
		    	Double lng = Double.parseDouble(args.getString(1));
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("address",args.getString(2));
				cordova.getActivity().startActivity(intent);
			}else{
				System.out.println("--------------456");
				// Request code 1 comes back with the activity result, and the callback id travels
				// in the intent extras.
				intent.putExtra("callbackId", callbackContext.getCallbackId());
				cordova.getActivity().startActivityForResult(intent, 1);
			}
		}
		// Unknown actions also return true, so Cordova never reports them as invalid.
		return true; 
	}
}
