/*
 * Cordova plugin that opens the ShareSDK one-key share dialog. execute handles "doShare" by
 * reading url, title and a third argument, and doShare passes these to showOnekeyshare.
 * showOnekeyshare fills an OnekeyShare and shows it on the Cordova activity. A
 * ShareContentCustomizeDemo callback rewrites the text and drops the image for the two Weibo
 * platforms. Other actions return true without doing anything.
 */
package org.apache.cordova.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Share extends CordovaPlugin{
	 @Override
		public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
			boolean result = true;
			if(action.equals("doShare")){        	
				String url =args.getString(0);
				String title =args.getString(1);
				String content =args.getString(2);
				result = this.doShare(url,title,content);
			}
			return result;
		}
		
		/**
		 * The third value, named content in execute, is used as the image URL, and no platform is
		 * fixed.
		 */
		public boolean doShare(String url,String title,String picurl){		
			this.showOnekeyshare(null, false, url, title, picurl);
			return true;
		}
		
		public void showOnekeyshare(String platform, boolean silent, String url, String title, String picurl) {
			final OnekeyShare oks = new OnekeyShare();
			oks.setAddress("");
			oks.setTitle(title);
			oks.setTitleUrl(url);
			oks.setText(title);
			oks.setImagePath(null);
			oks.setImageUrl(picurl);
			oks.setUrl(url);
			oks.setSite("app-site.example");
			oks.setSiteUrl(url);
			
			oks.setSilent(silent);
			// Only a non-null name fixes a single target platform.
			if(platform != null){
				oks.setPlatform(platform);
			}
			// 自定义不同平台的字段内容
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(url,title));
			oks.show(getContext());
		}
		public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
			public String c_url="";
			public String c_title="";
			
			/**
			 * Null arguments keep the empty-string defaults, so the composed text never contains
			 * "null".
			 */
			public ShareContentCustomizeDemo(String url,String title){
				if(url!=null){
					c_url=" 详情："+ url;
				}
				if(title!=null){
					c_title=title;
				}
			}
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				
				// Weibo platforms get no image and the link appended to the text
				if (SinaWeibo.NAME.equals(platform.getName())
					|| TencentWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setImageUrl(null);
					// Example: title "Hi" and url "u" give "Hi 详情：u".
					String text = c_title + c_url;
					paramsToShare.setText(text);
				}
			}
		}

		private Activity getContext() {
	    	return cordova.getActivity();
	    }	
	}
