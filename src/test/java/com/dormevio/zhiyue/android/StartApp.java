/*
 * Drives the app in Robolectric. It builds the article screen, makes a card for one article in one
 * clip and opens it through ArticleActivityFactory.start. It then prints which activity was
 * launched and the requests the API server stub recorded.
 */
package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.factory.ArticleActivityFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (see README): the app from its manifest, its article screen, and one article opened
 * through ArticleActivityFactory against the API server stand-in.
 */
public class StartApp extends AppTestBase {
	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		Article article = new Article();
		article.setId("2001");
		article.setTitle("Spring market in the park");
		// The clip's template "forum" matches FORUM through ShowType.getType, which ignores case.
		// Its item id matches the "101" passed below.
		CardMetaAtom atom = new CardMetaAtom(article, new Clip(new ClipMeta("101", "forum")));
		boolean opened = ArticleActivityFactory.start(activity, article.getTitle(), atom, true, true, false, true,
				false, "101", 0);
		// getNextStartedActivity holds the intent the factory started, and would be null if none
		// was started.
		System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
				+ "; opened " + opened + ": " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Prints whatever the stub recorded during the test.
		System.out.println("api server stub saw " + api.calls);
	}
}
