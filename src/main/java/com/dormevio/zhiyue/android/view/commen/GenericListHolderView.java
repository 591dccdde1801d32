package com.dormevio.zhiyue.android.view.commen;

/**
 * What holds a screen's list and its data.
 */
public interface GenericListHolderView {
}
