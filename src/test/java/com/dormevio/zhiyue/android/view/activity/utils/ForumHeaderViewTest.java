/*
 * Binds a ForumHeaderView over the inflated forum_header layout and checks what each field shows
 * for a post's owner and for a replier. The owner's product row and call button belong to the same
 * header. Clicking them shows a contact dialog, records a product view and the statistic entrance,
 * and starts the product detail screen. A second bind with empty values checks that those rows
 * hide rather than keep the old data.
 */
package com.dormevio.zhiyue.android.view.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class ForumHeaderViewTest extends AppTestBase {

	@Test
	public void bindsOwnerAndReplier() {
		Activity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		View root = activity.getLayoutInflater().inflate(R.layout.forum_header, null);
		activity.setContentView(root);
		Article article = new Article();
		article.setId("a1");
		article.setItemId("item1");
		// The clip id 101 given here is what the product view later sends as its source.
		ForumHeaderView header = new ForumHeaderView(root, new CardMetaAtom(article, new Clip(new ClipMeta("101", "forum"))));
		LinearLayout product = (LinearLayout) root.findViewById(R.id.layout_owner_group_product);
		View call = root.findViewById(R.id.lay_call_creator);

		// The location joins region and address with a dash, the level shows as "Lv." plus the
		// number, and the first product fills the product row.
		header.setDataOwner(activity, app.getZhiyueModel(), "Li", "img1", "09:30", new PortalRegion("Haidian"), "Road 1", 3,
				Arrays.asList(new OrderProductMeta("p1", "Tea", "img1", "9.90")),
				new ArticleCreatorInfo("Li", "13800000000", "Road 1"), product);
		assertEquals("Li", text(root, R.id.creatorName));
		assertEquals("09:30", text(root, R.id.publish_date));
		assertEquals("Haidian-Road 1", text(root, R.id.creatorLoc));
		assertEquals("Lv.3", text(root, R.id.owner_user_level));
		assertEquals(View.GONE, root.findViewById(R.id.text_comment_no).getVisibility());
		assertEquals("Tea", text(root, R.id.text_group_product_name));
		assertEquals("9.90", text(root, R.id.text_group_product_price));
		assertEquals(View.VISIBLE, call.getVisibility());
		// The dialog puts name, phone and address on separate lines.
		call.performClick();
		assertEquals("Li\n13800000000\nRoad 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Clicking the product sends one product view with exactly these parameters, since Map
		// equality needs the same keys. It then marks the entrance and the article's item id
		// before opening the detail screen for p1.
		product.performClick();
		assertEquals(Map.of("path", "/view/product", "type", "c", "source", "101", "articleId", "a1", "productId", "p1"),
				api.calls.get(0));
		assertEquals("article_top_group_entrance", app.getDataStatistic().getCurrentEntrance());
		assertEquals("item1", app.getDataStatistic().getCurrentArticleItemId());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderProductDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("p1", detail.getStringExtra("productId"));

		// Rebinding with an empty address, no products, no phone and level 0 shows only the region
		// and hides the product row, the call button and the level.
		header.setDataOwner(activity, app.getZhiyueModel(), "Li", "", "", new PortalRegion("Haidian"), "", 0,
				Collections.<OrderProductMeta>emptyList(), new ArticleCreatorInfo("Li", "", ""), product);
		assertEquals("Haidian", text(root, R.id.creatorLoc));
		assertEquals(View.GONE, product.getVisibility());
		assertEquals(View.GONE, call.getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.owner_user_level).getVisibility());

		// A replier shows the comment text and no call button, and a region of a single space
		// hides the whole location row. The avatar still gets a drawable when the image argument
		// is null.
		header.setDataReplayer(null, "Wang", null, "10:00", "Nice post", new PortalRegion(" "), "Road 2", 0);
		assertEquals("Nice post", text(root, R.id.text_comment_no));
		assertEquals(View.VISIBLE, root.findViewById(R.id.text_comment_no).getVisibility());
		assertEquals(View.GONE, call.getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.createor_loc).getVisibility());
		assertTrue(((android.widget.ImageView) root.findViewById(R.id.creatorAvatar)).getDrawable() != null);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
