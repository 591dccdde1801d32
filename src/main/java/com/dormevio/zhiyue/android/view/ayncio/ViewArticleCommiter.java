/*
 * Records an article view in the background by calling ZhiyueModel.viewArticle with a stamp
 * describing where the view came from, plus a product id. The static builders create
 * ViewArticleStamp values that pair a type code with a source: a clip id, a headline source with
 * its position appended to the type, a collection id, or an OtherPosition code. doInBackground
 * returns 0 on success, -1 on an HTTP failure and -2 on a parse failure.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.io.exception.DataParserException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

public class ViewArticleCommiter extends AsyncTask<Void, Void, Integer> {

	/**
	 * Type, source and article id passed unchanged to viewArticle; the fields are public and can
	 * be changed after construction.
	 */
	public static class ViewArticleStamp {
		public static final String TYPE_CLIP = "c";
		public static final String TYPE_HEADLINE = "h";
		public static final String TYPE_COLLECTION = "s";
		public static final String TYPE_OTHER = "o";

		public String type;
		public String source;
		public String articleId;

		public ViewArticleStamp(String type, String source, String articleId) {
			super();
			this.type = type;
			this.source = source;
			this.articleId = articleId;
		}
	}

	public static ViewArticleStamp buildClipArticleStamp(String clipId,
			String articleId) {
		return new ViewArticleStamp(ViewArticleStamp.TYPE_CLIP, clipId,
				articleId);
	}

	public static enum HeadLineClip {
		HOME_PAGE("100"), // 首頁
		STREET("101"), // 社区
		GROUP("102") // 圈子
		;
		private String value;

		/**
		 * setValue changes the code of a shared enum constant, so the change is seen everywhere
		 * that constant is used for the rest of the process.
		 */
		private HeadLineClip(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static ViewArticleStamp buildHeadLineArticleStamp(int position,
			String source, String articleId) {
		// The position is appended to the type, e.g. position 2 gives type "h2", so headline
		// stamps never carry the bare "h".
		return new ViewArticleStamp(ViewArticleStamp.TYPE_HEADLINE + position,
				source, articleId);
	}

	public static ViewArticleStamp buildCollectionArticleStamp(
			String collectionId, String articleId) {
		return new ViewArticleStamp(ViewArticleStamp.TYPE_COLLECTION,
				collectionId, articleId);
	}
	
	public static enum ArticleClip {
		HOME_PAGE("103"), // 首頁 位置
		FEED("1001"); //首頁位置推荐Feed

		private String value;

		private ArticleClip(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static enum OtherPosition {
		MESSAGE_NOTICE("10000"), // 消息通知
		MY_POST("10001") // 我的帖子
		;

		private String value;

		private OtherPosition(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static ViewArticleStamp buildOtherArticleStamp(
			OtherPosition otherPosition, String articleId) {
		// The source is the enum's code, e.g. MY_POST gives source "10001".
		return new ViewArticleStamp(ViewArticleStamp.TYPE_OTHER,
				otherPosition.getValue(), articleId);
	}

	final ZhiyueModel zhiyueModel;
	final ViewArticleStamp viewArticleStamp;
	final String productId;

	public ViewArticleCommiter(ViewArticleStamp viewArticleStamp,
			String productId, ZhiyueModel zhiyueModel) {
		super();
		this.viewArticleStamp = viewArticleStamp;
		this.productId = productId;
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Only the two checked exceptions map to codes; unchecked exceptions from viewArticle are
		// not caught here.
		try {
			zhiyueModel.viewArticle(viewArticleStamp.type,
					viewArticleStamp.source, viewArticleStamp.articleId,
					this.productId);
			return 0;
		} catch (HttpException e) {
			return -1;
		} catch (DataParserException e) {
			return -2;
		}
	}

}
