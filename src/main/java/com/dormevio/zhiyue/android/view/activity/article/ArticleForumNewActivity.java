/*
 * Screen with no code of its own; Activity supplies all its behavior.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;

public class ArticleForumNewActivity extends Activity {
}
