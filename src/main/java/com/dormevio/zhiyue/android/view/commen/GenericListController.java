/*
 * Drives a ListView from a list of T, with an optional header view shown as row 0. The inner
 * GenericAdapter owns the data list: setData replaces it, appendData extends it and clear empties
 * it, each notifying the list. getView inflates or reuses a row, recycles the images in a reused
 * row, then hands the row and its item to SetViewCallBack and, if one is set, the data index to
 * SetViewCallBackWithIdx. Subclasses can override genericHolderView to tag newly inflated rows
 * with a holder.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.bitmap.ImageWorker;

import java.util.ArrayList;
import java.util.List;

public class GenericListController<T> implements GenericListHolderView {
	/**
	 * A resource id used as the tag key under which each row stores its adapter position.
	 */
	public static final int POSITION_TAG = R.drawable.ic_launcher;
	final Activity activity;
	final int layoutItemId;
	final SetViewCallBack setViewCallBack;
	final View topView;
	/**
	 * 1 when a header view exists, else 0; added to the row count and subtracted from positions in
	 * getView.
	 */
	final int addCount;
	ListView listView;

	public interface SetCount {
		int setCount();
	}

	public interface SetViewCallBack<T> {
		void setData(View view, T data);
	}

	public interface SetViewCallBackWithIdx {
		void setData(View view, int idx);
	}

	/**
	 * 设置布局单元格的数量，参考getCount，相当于单元格数量的索引
	 */
	SetCount setCount;
	/**
	 * 设置一个回调从父类去设置View, 带回索引
	 */
	SetViewCallBackWithIdx setViewCallBackWithIdx;

	public void setCountCallback(SetCount c) {
		this.setCount = c;
	}

	public void setCallBackWithIdx(SetViewCallBackWithIdx c) {
		this.setViewCallBackWithIdx = c;
	}

	GenericAdapter adapter;
	BaseHolderView holderView;

	public void setHolderView(BaseHolderView view) {
		holderView = view;
	}

	public GenericListController(Activity activity, int layoutItemId,
			View topView, View bottomView, ListView listView,
			SetViewCallBack setViewCallBack) {
		// The delegated constructor creates the adapter first, so listView receives a non-null
		// adapter.
		this(activity, layoutItemId, topView, setViewCallBack);
		this.listView = listView;
		if (listView != null) {
			if (bottomView != null)
				listView.addFooterView(bottomView);
			listView.setAdapter(adapter);
		}
	}

	public GenericListController(Activity activity, int layoutItemId,
			View topView, SetViewCallBack setViewCallBack) {
		this.activity = activity;
		this.layoutItemId = layoutItemId;
		this.setViewCallBack = setViewCallBack;
		this.topView = topView;
		this.addCount = topView == null ? 0 : 1;
		this.adapter = new GenericAdapter();
	}

	class GenericAdapter extends BaseAdapter {
		long position;
		List<T> datas = new ArrayList<T>();

		public List<T> getDatas() {
			return datas;
		}

		public void clear() {
			datas.clear();
			notifyDataSetChanged();
		}

		void setData(List<T> data) {
			if (data != null) {
				datas.clear();
				datas.addAll(data);
				notifyDataSetChanged();
			}
		}

		void appendData(List<T> data) {
			if (data != null) {
				datas.addAll(data);

				notifyDataSetChanged();
			}
		}

		public int getCount() {
			// A SetCount callback replaces the count entirely, header included; otherwise the
			// count is data size plus header, e.g. 5 items with a header gives 6.
			return setCount != null ? setCount.setCount() : datas.size() + addCount;
		}

		public Object getItem(int position) {
			// Out-of-range indexes return null, so the callback receives null for rows beyond the
			// data, as when SetCount reports more rows than items.
			if (position < 0 || position >= datas.size())
				return null;
			return datas.get(position);
		}

		public long getItemId(int position) {
			// Remembers the last position asked for; getPosition() returns it.
			this.position = position;
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			int newPosition = position;
			if (topView != null) {
				if (position == 0) {
					// A reused item row offered for the header slot has its images recycled before
					// the header is returned in its place.
					if (convertView != null && convertView != topView) {
						ImageWorker.recycleImageViewChilds(convertView);
					}
					return topView;

				}
				newPosition -= 1;
			}
			// The header must not be reused as an item row, so a fresh layout is inflated when
			// convertView is the header.
			if (convertView == null || convertView == topView) {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(layoutItemId, null);
				convertView.setTag(genericHolderView(convertView));
			} else {
				ImageWorker.recycleImageViewChilds(convertView);
			}

			// newPosition is the data index with the header removed, e.g. adapter row 3 with a
			// header becomes index 2.
			setViewCallBack.setData(convertView, getItem(newPosition));
			if (setViewCallBackWithIdx != null)
				setViewCallBackWithIdx.setData(convertView, newPosition);

			// The stored position is the adapter position, header included, not the data index.
			convertView.setTag(POSITION_TAG, position);
			return convertView;
		}

	}

	public BaseHolderView genericHolderView(View view) {
		return null;
	}

	public static class BaseHolderView {

	}

	public void clear() {
		adapter.clear();
	}

	public void setData(List<T> data) {
		adapter.setData(data);
	}

	public void appendData(List<T> data) {
		adapter.appendData(data);
	}

	public int getDataCount() {
		return adapter.getDatas() == null ? 0 : adapter.getDatas().size();
	}

	public List<T> getData() {
		return adapter.getDatas();
	}

	public long getPosition() {
		return adapter.position;
	}

	public View getTopView() {
		return this.topView;
	}

}
