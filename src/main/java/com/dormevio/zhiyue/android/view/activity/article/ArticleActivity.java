/*
 * Article screen whose title, set on creation, comes from the launching intent through
 * ArticleActivityFactory.getInputTitle.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.view.activity.factory.ArticleActivityFactory;

public class ArticleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(ArticleActivityFactory.getInputTitle(getIntent()));
	}
}
