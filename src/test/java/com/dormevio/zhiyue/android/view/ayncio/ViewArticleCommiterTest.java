/*
 * Checks that ViewArticleCommiter sends a view stamp's type and source with the article and
 * product ids. It returns 0 on success, -1 when the view is refused and -2 when the answer cannot
 * be read. The second test opens an article through ArticleActivityFactory and checks that the
 * same atom is reported as viewed only once.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.factory.ArticleActivityFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;

public class ViewArticleCommiterTest extends AppTestBase {

	/**
	 * Runs the commit and blocks on its result code; p1 goes out as productId with every stamp.
	 */
	int commit(ViewArticleCommiter.ViewArticleStamp stamp, ZhiyueModel model) throws Exception {
		return new ViewArticleCommiter(stamp, "p1", model).execute().get();
	}

	@Test
	public void sendsTheStampAndMapsFailures() throws Exception {
		ZhiyueModel model = app.getZhiyueModel();
		// A headline stamp's type is h plus its position, so position 3 gives h3, sent with the
		// given source.
		assertEquals(0, commit(ViewArticleCommiter.buildHeadLineArticleStamp(3, "100", "a1"), model));
		assertEquals(Map.of("path", "/view/article", "type", "h3", "source", "100", "articleId", "a1", "productId", "p1"),
				api.calls.get(0));
		// Stamps for other positions and for collections use their own fixed source and type
		// letters.
		assertEquals(0, commit(ViewArticleCommiter.buildOtherArticleStamp(ViewArticleCommiter.OtherPosition.MY_POST, "a2"), model));
		assertEquals("10001", api.calls.get(1).get("source"));
		assertEquals("o", api.calls.get(1).get("type"));
		assertEquals("s", ViewArticleCommiter.buildCollectionArticleStamp("9", "a3").type);

		// the stand-in refuses a view without an article id
		assertEquals(-1, commit(ViewArticleCommiter.buildClipArticleStamp("101", null), model));
		// A loopback server on a free port answers 200 with a body that is not a readable message,
		// so the commit returns -2. It is stopped in finally even if the assertion fails.
		HttpServer garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		garbage.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 5);
			exchange.getResponseBody().write("<html".getBytes());
			exchange.close();
		});
		garbage.start();
		try {
			ZhiyueModel unreadable = new ZhiyueModel(app, "http://127.0.0.1:" + garbage.getAddress().getPort() + "/",
					model.getAppClips());
			assertEquals(-2, commit(ViewArticleCommiter.buildClipArticleStamp("101", "a4"), unreadable));
		} finally {
			garbage.stop(0);
		}
	}

	@Test
	public void openingAnArticleSendsItsViewOnce() {
		Activity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		Article article = new Article();
		article.setId("a5");
		UserInfo creator = new UserInfo();
		// The view carries the creator's first product, p7, as productId.
		creator.setProduct(Arrays.asList(new OrderProductMeta("p7", "Tea", null, "9.90"), new OrderProductMeta("p8", "", null, "")));
		article.setCreator(creator);
		CardMetaAtom atom = new CardMetaAtom(article, null);
		ArticleActivityFactory.start(activity, "t", atom, false, false, false, true, false, "101", 0);
		assertEquals(Map.of("path", "/view/article", "type", "c", "source", "", "articleId", "a5", "productId", "p7"),
				api.calls.get(0));
		// Opening the same atom again sends no second view, so the count stays at 1.
		ArticleActivityFactory.start(activity, "t", atom, false, false, false, true, false, "101", 0);
		assertEquals(1, api.calls.size());
	}
}
