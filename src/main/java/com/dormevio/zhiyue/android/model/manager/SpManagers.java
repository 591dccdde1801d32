/*
 * Builds the app's SQLite database and the item stores over it. Both the per-category managers and
 * the liked-items manager share one helper, so they write the same sp_item table, told apart by
 * the store column.
 */
package com.dormevio.zhiyue.android.model.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The stores of service-provider items, kept in the app's database.
 */
public class SpManagers {
	final SpItemsManagers spItemsManagers;
	final SpLikedManager spLikedManager;

	public SpManagers(Context context) {
		// The database file is zhiyue.db at version 1. The helper creates the table on the first
		// database open, not here.
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "zhiyue.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The (store, id) key keeps one row per item per store, which lets
				// SpItemsManager's replace overwrite an item's times.
				db.execSQL("CREATE TABLE sp_item (store TEXT NOT NULL, id TEXT NOT NULL, times INTEGER NOT NULL, PRIMARY KEY (store, id))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		spItemsManagers = new SpItemsManagers(helper);
		spLikedManager = new SpLikedManager(helper);
	}

	public SpItemsManagers getSpItemsManagers() {
		return spItemsManagers;
	}

	public SpLikedManager getSpLikedManager() {
		return spLikedManager;
	}

	public static class SpItemsManagers {
		final SQLiteOpenHelper helper;
		/**
		 * Caches one manager per category. grab is synchronized because HashMap has no locking of
		 * its own.
		 */
		final Map<String, SpItemsManager> managers = new HashMap<String, SpItemsManager>();

		SpItemsManagers(SQLiteOpenHelper helper) {
			this.helper = helper;
		}

		/**
		 * The category's manager, made on its first use.
		 */
		public synchronized SpItemsManager grab(String categoryId) {
			// A repeated categoryId returns the same instance.
			SpItemsManager manager = managers.get(categoryId);
			if (manager == null) {
				manager = new SpItemsManager(helper, categoryId);
				managers.put(categoryId, manager);
			}
			return manager;
		}
	}
}
