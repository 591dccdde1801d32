package com.dormevio.zhiyue.android.view.ayncio;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.io.exception.DataParserException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

/**
 * Reports one product view in the background; the result is 0 on success, -1 on an HTTP failure
 * and -2 on a parse failure.
 */
public class ViewProductCommiter extends AsyncTask<Void, Void, Integer> {
	final String type;
	final String source;
	final String articleId;
	final String productId;
	/**
	 * Captured at construction; the task reads it on the background thread.
	 */
	final ZhiyueModel zhiyueModel;

	public ViewProductCommiter(String type, String source, String articleId, String productId,
			ZhiyueModel zhiyueModel) {
		this.type = type;
		this.source = source;
		this.articleId = articleId;
		this.productId = productId;
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			// The reply's code is not checked, so any parsed answer counts as 0, even a nonzero
			// server code.
			zhiyueModel.viewProduct(type, source, articleId, productId);
			return 0;
		} catch (HttpException e) {
			return -1;
		} catch (DataParserException e) {
			return -2;
		}
	}
}
