package com.dormevio.zhiyue.android.model.manager;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * The items the user liked. Their store is the blank one, a name no category has.
 */
public class SpLikedManager extends SpItemsManager {
	SpLikedManager(SQLiteOpenHelper helper) {
		// Liked items share the table and key with category items, so one id can be saved under
		// both.
		super(helper, "");
	}
}
