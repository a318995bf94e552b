/*
 * Stand-in for ShareSDK's OnekeyShare: show() opens a dialog listing the platforms; choosing one
 * builds the parameters from what was set, lets the customize callback change them, then reports
 * what would be sent (platform, text, image url) in a Toast. No network is used, so the link,
 * site and address fields are taken and not sent.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class OnekeyShare {
	private static final String[] PLATFORMS = { SinaWeibo.NAME, TencentWeibo.NAME, "Wechat" };
	private String title;
	private String text;
	private String imageUrl;
	private String platform;
	private boolean silent;
	private ShareContentCustomizeCallback callback;

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		if (silent && platform != null) {
			share(context, platform);
			return;
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(PLATFORMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, PLATFORMS[which]);
					}
				}).show();
	}

	private void share(Context context, String name) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setImageUrl(imageUrl);
		if (callback != null) {
			callback.onShare(new Platform(name), params);
		}
		String image = params.getImageUrl() == null ? "" : "\n" + params.getImageUrl();
		Toast.makeText(context, name + "\n" + params.getText() + image, Toast.LENGTH_LONG).show();
	}
}
