/*
 * Browser screen with no code of its own; InternalBrowserFactory fills its intent.
 */
package com.dormevio.zhiyue.android.view.activity.browser;

import android.app.Activity;

public class InternalBrowserActivity extends Activity {
}
