/*
 * Drives ArticleActivityFactory from a live ArticleActivity and reads back the intent each call
 * starts. It checks which screen an article opens by its direct URL, category, clip, sell item,
 * images and action, and which extras the started screen can read back. The open helper starts one
 * article and takes the next started intent, so each call checks only its own launch. The second
 * test also builds the opened screen from that intent.
 */
package com.dormevio.zhiyue.android.view.activity.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleCollectActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleGallaryActivity;
import com.dormevio.zhiyue.android.view.activity.article.gallery.PhotoGalleryActivity;
import com.dormevio.zhiyue.android.view.activity.browser.InternalBrowserActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailCheckActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ArticleActivityFactoryTest extends AppTestBase {
	/**
	 * Rebuilt before each test, so started intents and pending animations never carry over from
	 * one test to the next.
	 */
	Activity activity;

	@Before
	public void openArticleScreen() {
		activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
	}

	static Article article(String id) {
		Article article = new Article();
		article.setId(id);
		return article;
	}

	/** Opens the article from the clip with this action and returns the intent started, or null. */
	Intent open(Article article, String clipId, int action) {
		boolean opened = ArticleActivityFactory.start(activity, "t", new CardMetaAtom(article, null), false, false,
				false, true, false, clipId, action);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(opened, started != null);
		return started;
	}

	static void assertScreen(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void routesByArticleThenByAction() {
		Article direct = article("1");
		direct.setDirect(1);
		direct.setOrgUrl("http://example.org/a");
		// A direct article with a real original URL goes to the in-app browser with that URL as
		// "url", and slides in with push_right_in.
		Intent browser = open(direct, null, 0);
		assertScreen(InternalBrowserActivity.class, browser);
		assertEquals("http://example.org/a", browser.getStringExtra("url"));
		assertEquals(R.anim.push_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		// A URL of a single space counts as none, so the same article falls back to the plain
		// article screen.
		direct.setOrgUrl(" ");
		assertScreen(ArticleActivity.class, open(direct, null, 0));

		// Indexed by category, with slot 0 unused so that byCategory[cat] matches cat; categories
		// 1 and 6 both open the product detail screen.
		Class<?>[] byCategory = { null, OrderProductDetailInfoActivity.class, CouponCustomerDetailCheckActivity.class,
				CouponCustomerDetailInfoActivity.class, ArticleCollectActivity.class, ArticleActivity.class,
				OrderProductDetailInfoActivity.class };
		for (int cat = 1; cat <= 6; cat++) {
			Article article = article("c" + cat);
			article.setCat(cat);
			article.setEntity("entity" + cat);
			// With action 5 and a category set, every category passes its entity as "entity"
			// except category 5, which opens the plain article screen with no entity extra.
			Intent intent = open(article, null, 5);
			assertScreen(byCategory[cat], intent);
			assertEquals(cat == 5 ? null : "entity" + cat, intent.getStringExtra("entity"));
		}

		// With no category set, the clip decides: clip 101 opens the forum screen, not marked as
		// trade but with need-ad set; clip 102 marks its intent as trade; clips 103 and 104 fall
		// back to the plain article screen.
		Intent forum = open(article("2"), "101", 0);
		assertScreen(ArticleForumNewActivity.class, forum);
		assertFalse(ArticleActivityFactory.getInputIsTrade(forum));
		assertTrue(ArticleActivityFactory.getInputNeedAd(forum));
		assertTrue(ArticleActivityFactory.getInputIsTrade(open(article("3"), "102", 0)));
		assertScreen(ArticleActivity.class, open(article("4"), "103", 0));
		assertScreen(ArticleActivity.class, open(article("5"), "104", 0));

		// A sell item on clip 101 wins over the forum route and opens the order preview, passing
		// the sell item's id as "itemId".
		Article sell = article("6");
		sell.setSellItem(new Article.SellItem("s6"));
		Intent preview = open(sell, "101", 0);
		assertScreen(OrderPreviewActivity.class, preview);
		assertEquals("s6", preview.getStringExtra("itemId"));

		// With action 1, a list holding one image with an id opens the gallery, while adding an
		// image without an id, or giving a null list, starts nothing.
		ImageInfo withId = new ImageInfo();
		withId.setImageId("img1");
		Article images = article("7");
		images.setContent(new Article.Content(Arrays.asList(withId)));
		assertScreen(ArticleGallaryActivity.class, open(images, null, 1));
		images.setContent(new Article.Content(Arrays.asList(withId, new ImageInfo())));
		assertNull(open(images, null, 1));
		images.setContent(new Article.Content(null));
		assertNull(open(images, null, 1));

		// Action 2 opens the photo gallery even for a null article, while action 5 on an article
		// with no category opens the plain article screen.
		assertScreen(PhotoGalleryActivity.class, open(article("8"), null, 2));
		assertScreen(PhotoGalleryActivity.class, open(null, null, 2));
		assertScreen(ArticleActivity.class, open(article("9"), null, 5));

		// startForResult with a show type must carry its request code, 7 here, through to the
		// started activity.
		assertTrue(ArticleActivityFactory.startForResult(activity, "t", new CardMetaAtom(article("10"), null), false,
				false, false, true, false, false, 0, ArticleActivityFactory.ShowType.TRADE_FORUM, 7));
		assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void openedScreenReadsItsInputs() {
		// The six flags true, false, true, false, true, true come back as need-like, need-share,
		// show-link, need-comment, need-ad and need-more. The atom comes back as the same object,
		// and the opened screen shows the title.
		CardMetaAtom atom = new CardMetaAtom(article("1"), null);
		ArticleActivityFactory.startForResult(activity, "Title", atom, true, false, true, false, true, true, 0, 3);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("Title", ArticleActivityFactory.getInputTitle(intent));
		assertTrue(ArticleActivityFactory.getInputNeedLike(intent));
		assertFalse(ArticleActivityFactory.getInputNeedShare(intent));
		assertTrue(ArticleActivityFactory.getInputShowLink(intent));
		assertFalse(ArticleActivityFactory.getInputNeedComment(intent));
		assertTrue(ArticleActivityFactory.getInputNeedAd(intent));
		assertTrue(ArticleActivityFactory.getInputNeedMore(intent));
		assertSame(atom, ArticleActivityFactory.getInputAtom(intent));
		assertEquals("Title", Robolectric.buildActivity(ArticleActivity.class, intent).setup().get().getTitle());

		// An intent without extras reads as no title and no atom, with need-comment on and each
		// other flag off.
		Intent empty = new Intent();
		assertNull(ArticleActivityFactory.getInputTitle(empty));
		assertTrue(ArticleActivityFactory.getInputNeedComment(empty));
		assertFalse(ArticleActivityFactory.getInputNeedLike(empty) || ArticleActivityFactory.getInputNeedShare(empty)
				|| ArticleActivityFactory.getInputShowLink(empty) || ArticleActivityFactory.getInputNeedAd(empty)
				|| ArticleActivityFactory.getInputNeedMore(empty) || ArticleActivityFactory.getInputIsTrade(empty));
		assertNull(ArticleActivityFactory.getInputAtom(empty));
	}
}
