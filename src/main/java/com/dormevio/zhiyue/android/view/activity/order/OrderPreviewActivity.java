package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

/**
 * Opened with the title and item id that OrderPreviewActivityFactory puts in its intent.
 */
public class OrderPreviewActivity extends Activity {
}
