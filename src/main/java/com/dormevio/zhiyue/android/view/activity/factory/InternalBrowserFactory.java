/*
 * Builds the intent for InternalBrowserActivity, copying each argument into an extra of the same
 * name. title, url, shareText and shareImageId go in as strings, and needShare, showTitle,
 * needZoom and needLogin as booleans.
 */
package com.dormevio.zhiyue.android.view.activity.factory;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.browser.InternalBrowserActivity;

public class InternalBrowserFactory {
	public static Intent buildIntent(Context context, String title, String url, boolean needShare,
			boolean showTitle, String shareText, String shareImageId, boolean needZoom, boolean needLogin) {
		return new Intent(context, InternalBrowserActivity.class).putExtra("title", title).putExtra("url", url)
				.putExtra("needShare", needShare).putExtra("showTitle", showTitle).putExtra("shareText", shareText)
				.putExtra("shareImageId", shareImageId).putExtra("needZoom", needZoom).putExtra("needLogin", needLogin);
	}
}
