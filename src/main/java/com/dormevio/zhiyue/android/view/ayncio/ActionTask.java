package com.dormevio.zhiyue.android.view.ayncio;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.bitmap.AsyncTask;

/**
 * Runs one server action in the background; its result is the server's reply, or null when the
 * action threw.
 */
public abstract class ActionTask extends AsyncTask<Void, Void, ActionMessage> {

	/**
	 * Runs on the background thread. Any exception becomes a null result, so callers cannot tell
	 * one failure from another.
	 */
	protected abstract ActionMessage query() throws Exception;

	@Override
	protected ActionMessage doInBackground(Void... params) {
		try {
			return query();
		} catch (Exception e) {
			return null;
		}
	}
}
