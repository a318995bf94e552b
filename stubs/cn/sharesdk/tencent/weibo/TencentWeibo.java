/*
 * Stand-in for ShareSDK's Tencent Weibo platform: its name.
 */
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
