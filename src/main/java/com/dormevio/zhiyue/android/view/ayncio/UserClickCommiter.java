/*
 * Reports user actions such as phone, ad and URL clicks, push-message stages and SMS traces to the
 * model as background tasks. Most public methods build a CommiterBase subclass whose query() calls
 * ZhiyueModel.commitUserClick with the stored type, num, articleId and imageId. doInBackground
 * runs query() and stores either the returned ActionMessage or the thrown Exception in an
 * ActionResult. onPostExecute passes both to the optional callback, which must be set before
 * execute() to see the result. traceSMS instead uses ActionTask and registers no callback.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.manager.SpLikedManager;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.AsyncTask;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class UserClickCommiter {
	final ZhiyueModel zhiyueModel;
	final ZhiyueApplication application;

	public UserClickCommiter(ZhiyueApplication application) {
		this.application = application;
		this.zhiyueModel = application.getZhiyueModel();
	}

	public void commitMessageNofity(String messageId,
			String stage,
			MessageProcessResult processResult) {
		// Only reported when push debugging is on; otherwise the call does nothing. The result
		// travels as its ordinal string in the num slot, e.g. BAN_OK becomes "3"; messageId goes
		// in the articleId slot and stage in the imageId slot.
		if (application.isDebugPush()) {
			CommiterBase commiter = new CommiterBase(
					"MessageNotify", processResult.ordinal() + "",
					messageId, stage)  {
				@Override
				public ActionMessage query() throws Exception {
					return zhiyueModel.commitUserClick(
							type, num, articleId, imageId);
				}
			};
			commiter.execute();
		}
	}

	public void commitSpTel(String num, final String itemId,
			final String categoryId, final SpItem spItem,
			UserClickCommiterCallback callback) {
		CommiterBase commiter = new CommiterBase("sp", num, itemId, "") {
			@Override
			public ActionMessage query() throws Exception {
				ActionMessage actionMessage = zhiyueModel.commitUserClick(
						type, num, articleId, imageId);
				// The local counter is bumped only after commitUserClick returns normally; if that
				// call throws, the count and database stay unchanged and the exception reaches the
				// callback.
				spItem.setTimes(spItem.getTimes() + 1);
				// 保存到数据库
				try {
					// A non-blank categoryId selects that category's item manager, otherwise the
					// liked-items manager saves the item. Errors while saving are caught so the
					// server reply still reaches the callback.
					if (StringUtils.isNotBlank(categoryId)) {
						SpItemsManager manager = zhiyueModel.getSpManagers()
								.getSpItemsManagers().grab(categoryId);
						manager.updateItem(spItem);
					} else {
						SpLikedManager manager = zhiyueModel.getSpManagers()
								.getSpLikedManager();
						manager.updateItem(spItem);
					}
				} catch (Exception ex) {

				}

				return actionMessage;
			}
		};
		commiter.setCallback(callback);
		commiter.execute();
	}

	public void commitShopTel(String phone, String itemId,
			UserClickCommiterCallback callback) {
		// Uses the same "sp" type as commitSpTel but updates no local SpItem.
		CommiterBase commiter = new CommiterBase("sp", phone, itemId, "") {
			@Override
			public ActionMessage query() throws Exception {
				return zhiyueModel.commitUserClick(
						type, num, articleId, imageId);
			}
		};
		commiter.setCallback(callback);
		commiter.execute();
	}

	public void commitTel(String num, String articleId, String imageId) {
		commit("tel", num, articleId, imageId, null);
	}

	public void commitAd(String articleId, String imageId) {
		commit("ad", "", articleId, imageId, null);
	}

	public void commitUrlClick(String url, String articleId) {
		commit("url", url, articleId, null, null);
	}

	public void commitAdd() {
		commit("add", "", "", "", null);
	}

	public void commitAddClip(String clipId, String num) {
		// Same "add" type as commitAdd, but also carries a clip id and a count in num.
		commit("add", num, "", "", clipId, null);
	}

	public void commit(String type, String num, String articleId,
			String imageId, String clipId, UserClickCommiterCallback callback) {
		Commiter commiter = new Commiter(type, num, articleId, imageId, clipId);
		commiter.setCallback(callback);
		commiter.execute();
	}

	public void commit(String type, String num, String articleId,
			String imageId, UserClickCommiterCallback callback) {
		// An empty clipId is sent rather than null.
		this.commit(type, num, articleId, imageId, "", callback);
	}

	public void traceSMS(final String process, final String step,
			final String num, final String act) {
		// No callback is registered here, so the caller gets nothing back from this trace.
		new ActionTask() {
			@Override
			protected ActionMessage query() throws Exception {
				return zhiyueModel.traceSMS(process, step, num,
						act);
			}
		}.execute();
	}

	// Holds the four request fields that subclasses read in query(); callback may stay null.
	private abstract class CommiterBase extends AsyncTask<Void, Void, ActionResult> {
		final String type;
		final String num;
		final String articleId;
		final String imageId;
		UserClickCommiterCallback callback;

		protected CommiterBase(String type, String num, String articleId,
				String imageId) {
			this.type = type;
			this.num = num;
			this.articleId = articleId;
			this.imageId = imageId;
		}

		public abstract ActionMessage query() throws Exception;

		public CommiterBase setCallback(UserClickCommiterCallback callback) {
			this.callback = callback;
			return this;
		}

		@Override
		protected void onPostExecute(ActionResult actionResult) {
			super.onPostExecute(actionResult);
			// e is set when query() threw; otherwise message holds whatever query() returned,
			// possibly null.
			if (callback != null)
				callback.handle(actionResult.e, actionResult.message);
		}

		@Override
		protected ActionResult doInBackground(Void... params) {
			ActionResult result = new ActionResult();
			try {
				// Any Exception from query() is caught and carried in the result, so the callback
				// sees it instead of the task failing.
				result.message = query();
			} catch (Exception e) {
				result.e = e;
			}
			return result;
		}
	}

	private class Commiter extends CommiterBase {
		final String clipId;

		private Commiter(String type, String num, String articleId,
				String imageId, String clipId) {
			super(type, num, articleId, imageId);
			this.clipId = clipId;
		}

		/**
		 * Uses the five-argument commitUserClick so the clip id is sent too.
		 */
		public ActionMessage query() throws Exception {
			return zhiyueModel.commitUserClick(type,
					num, articleId, imageId, clipId);
		}
	}

	static public interface UserClickCommiterCallback {
		public void handle(Exception e, ActionMessage message);
	}

	// Each constant's ordinal is the code sent by commitMessageNofity, so inserting or reordering
	// constants changes the codes reported for existing ones.
	static public enum MessageProcessResult {
		NOTIFICATION, NOTIFICATION_INAPP, IGNORED_FOR_INUSE, BAN_OK, PROCESSED_OK_ON_NEW_MESSAGE, PROCESSED_OK_WAKE_CHECKER, NOTIFICATION_NIGHT,

		NOTIFICATION_CLICKED, PROCESSED_OK_RESERVED_8, PROCESSED_OK_RESERVED_9,

		IGNORED_FOR_MESSAGE_NULL, FAIL_PARSE_MESSAGE, IGNORED_WRONG_TYPE, IGNORED_FOR_APPID, ARTICLE_WRONG_ID, ARTICLE_GET_FAIL, ARTICLE_JSON_FAIL, IGNORED_NOT_NEED_NOTIFY, IGNORED_NOT_NEED_NOTIFY_NIGHT, OTHER_JSON_FAIL, NULL_BUNDLE, NULL_BUNDLE_PAYLOAD
	}

	// Carries the outcome from doInBackground to onPostExecute.
	class ActionResult {
		Exception e;
		ActionMessage message;
	}
}
