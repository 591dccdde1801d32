/*
 * Adds pull-to-refresh and load-more behaviour to the list controller, forwarding actual loading
 * to a LoadCallBack. Construction sets the adapter, wires pull-to-refresh to a forced reload,
 * hides the load-more footer and immediately calls loadNew(false). After each load the caller
 * calls resetFooter, which either hides the footer or installs a listener that requests more data
 * through loadMore with the current items.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class GenericLoadMoreListController<T> extends GenericListController<T> {
	/**
	 * Shadows the parent's listView field, which stays null here because the four-argument parent
	 * constructor never sets it.
	 */
	final LoadMoreListView listView;
	final LoadCallBack loadCallBack;

	public interface LoadCallBack {
		void loadNew(boolean forceRefresh);

		void loadMore(List<Object> datas);
	}

	public GenericLoadMoreListController(Activity activity, int layoutItemId,
			final LoadMoreListView listView, View topView,
			SetViewCallBack setViewCallBack, LoadCallBack loadCallBack) {
		super(activity, layoutItemId, topView, setViewCallBack);
		this.listView = listView;
		this.loadCallBack = loadCallBack;
		this.listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh started while a load-more is running is not reloaded; the refresh
				// indicator is simply ended.
				if (!isDataLoading()) {
					listView.setNoMoreData();
					reload(true);
				} else {
					destroy();
				}
			}
		});

		listView.setOnScrollListener(new LoadMoreListView.ScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setNoMoreData();
		// loadCallBack.loadNew runs during construction, before the caller holds a reference to
		// this controller.
		reload(false);

	}

	public void setNoData(String noDataText){
		listView.setNoDataText(noDataText);
		listView.setNoData();
	}
	
	public void resetFooter(boolean haveMoreData) {

		if (!haveMoreData) {
			listView.setNoMoreData();
		} else {

			listView.setMore(new LoadMoreListView.OnLoadMoreListener() {

				@SuppressWarnings("unchecked")
				@Override
				public boolean onLoadMore() {
					// Returning false refuses a new page while a load-more or refresh is already
					// running.
					if (!isDataLoading() && !isRefreshing()) {
						// Passes the adapter's own data list, the one getDatas returns, so the
						// callback sees the items already shown.
						loadCallBack.loadMore((List) adapter.getDatas());
						return true;
					} else {
						return false;
					}
				}
			});

		}
	}

	public void reload(boolean forceRemote) {
		loadCallBack.loadNew(forceRemote);
	}

	public boolean isDataLoading() {
		return listView.isLoadingMore();
	}

	public boolean isRefreshing() {
		return listView.isRefreshing();
	}

	public void destoryLoading() {
		if (isRefreshing())
			listView.onRefreshComplete();
	}

	private void destroy() {
		destoryLoading();
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public void setRefreshing() {
		listView.setRefreshing();
	}
}
