/*
 * Coupon info screen. buildIntent passes the entity string as "entity" and whether it was opened
 * from an article as the boolean "fromArticle".
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CouponCustomerDetailInfoActivity extends Activity {
	public static Intent buildIntent(Context context, String entity, boolean fromArticle) {
		return new Intent(context, CouponCustomerDetailInfoActivity.class).putExtra("entity", entity)
				.putExtra("fromArticle", fromArticle);
	}
}
