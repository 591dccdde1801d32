/*
 * Shows an alert titled with creator_info_title that lists a creator's contact lines. Its one
 * button hands the phone number to the system dialer through the stored activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Shows an article creator's contact, with a button that dials the phone.
 */
public class ArticleCreatorInfoDialog {
	final Activity activity;

	public ArticleCreatorInfoDialog(Activity activity) {
		this.activity = activity;
	}

	public void show(String name, final String phone, String address) {
		// Name and phone always get their own lines, and the address is added only when it is not
		// blank. A null name or phone prints as "null".
		new AlertDialog.Builder(activity).setTitle(R.string.creator_info_title)
				.setMessage(name + "\n" + phone + (StringUtils.isBlank(address) ? "" : "\n" + address))
				.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call; phone is final so the listener can read it.
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).show();
	}
}
