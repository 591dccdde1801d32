/*
 * Checks that UserClickCommiter turns each kind of user action into one recorded request with the
 * expected parameters, and reports the answer or the failure to the callback. It also checks that
 * a click count is kept per store in the local database, and that message notifications are sent
 * only while push debugging is on. Requests are read back in the order they were sent.
 */
package com.dormevio.zhiyue.android.view.ayncio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

import org.apache.http.HttpException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserClickCommiterTest extends AppTestBase {
	/**
	 * Collects the exception when a commit failed, otherwise the answer, so the test can tell the
	 * two outcomes apart by type.
	 */
	final List<Object> handled = new ArrayList<Object>();
	final UserClickCommiter.UserClickCommiterCallback callback = new UserClickCommiter.UserClickCommiterCallback() {
		@Override
		public void handle(Exception e, ActionMessage message) {
			handled.add(e != null ? e : message);
		}
	};

	/**
	 * Reads the stored count straight from the sp_item table, giving -1 when no row matches both
	 * store and id.
	 */
	int storedTimes(String store, String id) {
		SQLiteDatabase db = app.openOrCreateDatabase("zhiyue.db", 0, null);
		try (Cursor cursor = db.rawQuery("SELECT times FROM sp_item WHERE store = ? AND id = ?", new String[] { store, id })) {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		}
	}

	@Test
	public void commitsReachTheServerAndTheCallback() {
		UserClickCommiter commiter = new UserClickCommiter(app);
		commiter.commit("tel", "110", "a1", "i1", "101", callback);
		// Requests and callbacks are read only after idle(), for both commits that take a
		// callback.
		idle();
		assertEquals(Map.of("path", "/click", "type", "tel", "num", "110", "articleId", "a1", "imageId", "i1", "clipId", "101"),
				api.calls.get(0));
		assertEquals(0, ((ActionMessage) handled.get(0)).getCode());
		// Without a type the request lacks a required parameter, so the callback gets an
		// HttpException instead of a message.
		commiter.commit(null, "110", "a1", "i1", callback);
		idle();
		assertTrue(handled.get(1) instanceof HttpException);

		commiter.commitTel("120", "a2", "i2");
		commiter.commitAd("a3", "i3");
		commiter.commitUrlClick("http://example.org", "a4");
		commiter.commitAdd();
		commiter.commitAddClip("102", "3");
		commiter.commitShopTel("130", "shop1", callback);
		commiter.traceSMS("bind", "2", "140", "verify");
		// Expected type, num and clipId for calls 1 to 6 in send order; "" means the parameter
		// arrived empty, while null means the shop call sent no clipId at all.
		String[][] sent = { { "tel", "120", "" }, { "ad", "", "" }, { "url", "http://example.org", "" }, { "add", "", "" },
				{ "add", "3", "102" }, { "sp", "130", null } };
		for (int i = 0; i < sent.length; i++) {
			Map<String, String> call = api.calls.get(i + 1);
			assertEquals(sent[i][0], call.get("type"));
			assertEquals(sent[i][1], call.get("num"));
			assertEquals(sent[i][2], call.get("clipId"));
		}
		// The SMS trace goes to its own path and lands as call 7, after the six clicks.
		assertEquals(Map.of("path", "/sms", "process", "bind", "step", "2", "num", "140", "act", "verify"), api.calls.get(7));
	}

	@Test
	public void spTelCountsAndStoresTheItem() {
		UserClickCommiter commiter = new UserClickCommiter(app);
		// Starting from 4, each commit adds one to the item and writes that count under the given
		// store, so two commits give 5 and then 6.
		SpItem item = new SpItem("sp1", 4);
		commiter.commitSpTel("150", "sp1", "cat1", item, callback);
		assertEquals(5, item.getTimes());
		assertEquals(5, storedTimes("cat1", "sp1"));
		commiter.commitSpTel("150", "sp1", "cat1", item, callback);
		assertEquals(6, storedTimes("cat1", "sp1"));
		// A store of one space is saved under the empty store name as a separate row, so that row
		// gets 7 while the cat1 row keeps 6; a null callback is accepted.
		commiter.commitSpTel("150", "sp1", " ", item, null);
		assertEquals(7, storedTimes("", "sp1"));
		assertEquals(6, storedTimes("cat1", "sp1"));
		// The sp id travels as the articleId of each request.
		assertEquals("sp1", api.calls.get(2).get("articleId"));
	}

	@Test
	public void messageNotifyOnlyWhilePushDebugging() {
		UserClickCommiter commiter = new UserClickCommiter(app);
		// With push debugging off nothing is sent; turning on debugPush in the zhiyue preferences
		// lets the same call through.
		commiter.commitMessageNofity("m1", "received", UserClickCommiter.MessageProcessResult.NOTIFICATION_CLICKED);
		assertTrue(api.calls.isEmpty());
		app.getSharedPreferences("zhiyue", 0).edit().putBoolean("debugPush", true).commit();
		commiter.commitMessageNofity("m1", "received", UserClickCommiter.MessageProcessResult.NOTIFICATION_CLICKED);
		// NOTIFICATION_CLICKED goes out as num 7, with the message id as articleId, the second
		// argument as imageId, and no clipId.
		assertEquals(Map.of("path", "/click", "type", "MessageNotify", "num", "7", "articleId", "m1", "imageId", "received"),
				api.calls.get(0));
		assertNull(api.calls.get(0).get("clipId"));
	}
}
