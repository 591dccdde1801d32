/*
 * Gallery screen with no code of its own beyond Activity's.
 */
package com.dormevio.zhiyue.android.view.activity.article.gallery;

import android.app.Activity;

public class PhotoGalleryActivity extends Activity {
}
