package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list with a footer row that loads more. The footer asks its listener when the
 * last row shows or when it is tapped, and turns to loading only when the listener starts a load.
 */
public class LoadMoreListView extends PullToRefreshListView {
	final TextView footer;
	OnLoadMoreListener onLoadMoreListener;
	/**
	 * True from a started load until setMore, setNoMoreData or setNoData resets it.
	 */
	boolean loadingMore;
	String noDataText;

	public interface ScrollListener extends AbsListView.OnScrollListener {
	}

	public interface OnLoadMoreListener {
		/**
		 * Returns true when a load was started.
		 */
		boolean onLoadMore();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		// Padding is in pixels, not dp.
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		getRefreshableView().addFooterView(footer);
		setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadMore();
			}
		});
	}

	void loadMore() {
		// Taps and scrolls both end here, and with no listener they do nothing. loadingMore is not
		// checked here, so the listener must return false while a load runs.
		if (onLoadMoreListener != null && onLoadMoreListener.onLoadMore()) {
			loadingMore = true;
			footer.setText(R.string.loading_more);
		}
	}

	/**
	 * Call after each page arrives to re-arm the footer; it also ends the loading state.
	 */
	public void setMore(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
		loadingMore = false;
		footer.setText(R.string.load_more);
	}

	public void setNoMoreData() {
		onLoadMoreListener = null;
		loadingMore = false;
		footer.setText(R.string.no_more_data);
	}

	public void setNoData() {
		onLoadMoreListener = null;
		loadingMore = false;
		// Null until setNoDataText is called, which leaves the footer without text.
		footer.setText(noDataText);
	}

	public void setNoDataText(String noDataText) {
		this.noDataText = noDataText;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}
}
