package com.dormevio.zhiyue.android.utils.bitmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageWorker {

	/**
	 * Clears the images of a reused row so that it shows none of its former data.
	 */
	public static void recycleImageViewChilds(View view) {
		// Only ImageViews are cleared and only ViewGroups are descended into; other views are left
		// as they are.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Goes depth-first through every nested group.
				recycleImageViewChilds(group.getChildAt(i));
			}
		}
	}
}
