/*
 * Builds the intent for OrderPreviewActivity, with the title and item id as the "title" and
 * "itemId" string extras.
 */
package com.dormevio.zhiyue.android.view.activity.factory;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.order.OrderPreviewActivity;

public class OrderPreviewActivityFactory {
	public static Intent buildIntent(Context context, String title, String itemId) {
		return new Intent(context, OrderPreviewActivity.class).putExtra("title", title).putExtra("itemId", itemId);
	}
}
