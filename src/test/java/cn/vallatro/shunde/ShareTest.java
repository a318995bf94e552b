/*
 * Opens the Share plugin's dialog with a link, a title and an image, picks a platform, and reads
 * the stub SDK's toast, which shows the platform, the text and the image URL.
 */
package cn.vallatro.shunde;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.apache.cordova.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/** Opens the share dialog as the page's JavaScript does and chooses the platform at index. */
	private static String share(int index) {
		CordovaApp app = CordovaAppTest.start(null).get();
		Bridge.webView(app).pluginManager.exec("Share", "doShare", "Share1",
				"[\"http://example.com/news/1\",\"顺德新闻\",\"http://example.com/1.png\"]");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("顺德新闻", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(index);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void weiboSharesTitleAndLinkWithoutImage() {
		// Index 0 is SinaWeibo in the stub's list; its text becomes title, 详情： and the link, and
		// its image URL is cleared, so no image line follows.
		assertEquals("SinaWeibo\n顺德新闻 详情：http://example.com/news/1", share(0));
	}

	@Test
	public void otherPlatformSharesTitleWithImage() {
		// Index 2 is Wechat, which keeps the title as text and the image URL.
		assertEquals("Wechat\n顺德新闻\nhttp://example.com/1.png", share(2));
	}
}
