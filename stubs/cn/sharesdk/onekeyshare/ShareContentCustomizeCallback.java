/*
 * Stand-in for ShareSDK's ShareContentCustomizeCallback: changes the parameters for one platform
 * before they are shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
