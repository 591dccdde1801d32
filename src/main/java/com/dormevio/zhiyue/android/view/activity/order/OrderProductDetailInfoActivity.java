/*
 * Product detail screen with two ways in. buildIntent passes an entity string plus three flags,
 * while start passes a product id and launches at once.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OrderProductDetailInfoActivity extends Activity {
	public static Intent buildIntent(Context context, String entity, boolean fromShop, boolean fromOrder,
			boolean preview) {
		return new Intent(context, OrderProductDetailInfoActivity.class).putExtra("entity", entity)
				.putExtra("fromShop", fromShop).putExtra("fromOrder", fromOrder).putExtra("preview", preview);
	}

	/**
	 * Puts "productId" instead of "entity" and no "preview" extra, so a reader of that flag gets
	 * its default.
	 */
	public static void start(Activity activity, String productId, boolean fromShop, boolean fromOrder) {
		activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
				.putExtra("productId", productId).putExtra("fromShop", fromShop).putExtra("fromOrder", fromOrder));
	}
}
