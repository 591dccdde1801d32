/*
 * Coupon check screen. buildIntent passes only the entity string as the "entity" extra, and the
 * screen adds nothing to Activity.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CouponCustomerDetailCheckActivity extends Activity {
	public static Intent buildIntent(Context context, String entity) {
		return new Intent(context, CouponCustomerDetailCheckActivity.class).putExtra("entity", entity);
	}
}
