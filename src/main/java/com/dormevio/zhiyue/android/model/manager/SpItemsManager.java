package com.dormevio.zhiyue.android.model.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

/**
 * The saved service-provider items of one category, rows of the sp_item table under its store.
 */
public class SpItemsManager {
	final SQLiteOpenHelper helper;
	/**
	 * Column value that keeps this category's rows apart from the others in the shared table.
	 */
	final String store;

	SpItemsManager(SQLiteOpenHelper helper, String store) {
		this.helper = helper;
		this.store = store;
	}

	/**
	 * Saves the item's times, inserting the item when the store lacks it.
	 */
	public void updateItem(SpItem item) {
		ContentValues values = new ContentValues();
		values.put("store", store);
		values.put("id", item.getId());
		values.put("times", item.getTimes());
		// The (store, id) primary key makes REPLACE overwrite the old row. Saving an item twice
		// leaves one row holding the latest times.
		helper.getWritableDatabase().insertWithOnConflict("sp_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
