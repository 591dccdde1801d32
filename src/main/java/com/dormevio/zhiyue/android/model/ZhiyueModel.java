/*
 * Holds the app's clips and its SQLite-backed item stores, and reports user actions to the API
 * server. Each public report method names a path and its query pairs and hands them to action.
 * action builds a GET URL, checks the status and parses the answer into an ActionMessage. Network
 * faults surface as HttpException and unreadable answers as DataParserException, so callers must
 * handle both.
 */
package com.dormevio.zhiyue.android.model;

import android.content.Context;

import com.dormevio.zhiyue.android.api.io.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.manager.SpManagers;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's model: its clips, its local stores, and the client of the app's API server.
 */
public class ZhiyueModel {
	final String apiServer;
	final ClipMetaList appClips;
	final SpManagers spManagers;

	public ZhiyueModel(Context context, String apiServer, ClipMetaList appClips) {
		this.apiServer = apiServer;
		this.appClips = appClips;
		this.spManagers = new SpManagers(context);
	}

	public ClipMetaList getAppClips() {
		return appClips;
	}

	public SpManagers getSpManagers() {
		return spManagers;
	}

	public ActionMessage commitUserClick(String type, String num, String articleId, String imageId)
			throws HttpException, DataParserException {
		return action("click", "type", type, "num", num, "articleId", articleId, "imageId", imageId);
	}

	public ActionMessage commitUserClick(String type, String num, String articleId, String imageId, String clipId)
			throws HttpException, DataParserException {
		// With a null clipId this sends the same request as the overload above, because action
		// drops null values.
		return action("click", "type", type, "num", num, "articleId", articleId, "imageId", imageId, "clipId", clipId);
	}

	public ActionMessage traceSMS(String process, String step, String num, String act)
			throws HttpException, DataParserException {
		return action("sms", "process", process, "step", step, "num", num, "act", act);
	}

	public ActionMessage viewArticle(String type, String source, String articleId, String productId)
			throws HttpException, DataParserException {
		return action("view/article", "type", type, "source", source, "articleId", articleId, "productId", productId);
	}

	public ActionMessage viewProduct(String type, String source, String articleId, String productId)
			throws HttpException, DataParserException {
		return action("view/product", "type", type, "source", source, "articleId", articleId, "productId", productId);
	}

	/**
	 * Calls the API at path with the given name and value pairs, a null value left out, and reads
	 * its ActionMessage.
	 */
	ActionMessage action(String path, String... params) throws HttpException, DataParserException {
		String body;
		try {
			// The path is appended with no separator, so apiServer must already end where a path
			// can follow.
			StringBuilder url = new StringBuilder(apiServer).append(path);
			char separator = '?';
			// params must hold name/value pairs; an odd count throws
			// ArrayIndexOutOfBoundsException on the last name.
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) {
					// Only values are encoded, not names. For example, ("click", "type", "a",
					// "num", null, "articleId", "7 8") yields apiServer +
					// "click?type=a&articleId=7+8".
					url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
					separator = '&';
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			try {
				int status = connection.getResponseCode();
				// Any status outside 200–299 fails, for example 404 or 304. This HttpException is
				// not an IOException, so the outer catch does not rewrap it.
				if (status / 100 != 2) {
					throw new HttpException("HTTP " + status + " for " + path);
				}
				body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
			} finally {
				// The connection is released whether the read succeeded or threw.
				connection.disconnect();
			}
		} catch (IOException e) {
			// Covers bad URLs and connection or read failures alike.
			throw new HttpException(e.toString(), e);
		}
		try {
			JSONObject json = new JSONObject(body);
			// A missing code fails parsing, while a missing message becomes an empty string.
			return new ActionMessage(json.getInt("code"), json.optString("message"));
		} catch (JSONException e) {
			// The raw body goes into the message to show what the server sent.
			throw new DataParserException("unreadable answer for " + path + ": " + body, e);
		}
	}
}
