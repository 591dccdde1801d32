/*
 * Checks GenericListController's adapter: row 0 is the given top view, and each later row inflates
 * the layout and binds the data item one place before it. Its count is the data size plus one
 * unless a count callback overrides it. Appending, a null setData and clear all act on the adapter
 * the controller set on the list.
 */
package com.dormevio.zhiyue.android.view.commen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenericListControllerTest extends AppTestBase {

	@Test
	public void headerRowThenBoundDataRows() {
		Activity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		ListView listView = new ListView(activity);
		TextView top = new TextView(activity);
		final List<String> bound = new ArrayList<String>();
		final GenericListController.BaseHolderView holder = new GenericListController.BaseHolderView();
		GenericListController<String> controller = new GenericListController<String>(activity, R.layout.forum_header, top,
				null, listView, new GenericListController.SetViewCallBack<String>() {
					@Override
					public void setData(View view, String data) {
						((TextView) view.findViewById(R.id.creatorName)).setText(data);
					}
				}) {
			@Override
			public GenericListController.BaseHolderView genericHolderView(View view) {
				return holder;
			}
		};
		controller.setCallBackWithIdx(new GenericListController.SetViewCallBackWithIdx() {
			@Override
			public void setData(View view, int idx) {
				bound.add("" + idx);
			}
		});
		// Taken before any data is set; the controller keeps using this adapter, so later counts
		// reflect each change.
		ListAdapter adapter = listView.getAdapter();
		controller.setData(Arrays.asList("a", "b"));
		assertEquals(3, adapter.getCount());
		assertSame(top, adapter.getView(0, null, listView));
		// Position 2 binds data item 1, "b", and the index callback gets 1, the data index rather
		// than the row position. The row position itself is kept under POSITION_TAG.
		View row = adapter.getView(2, null, listView);
		assertEquals("b", ((TextView) row.findViewById(R.id.creatorName)).getText().toString());
		assertEquals(Arrays.asList("1"), bound);
		assertSame(holder, row.getTag());
		assertEquals(2, row.getTag(GenericListController.POSITION_TAG));
		// Passing the row back as convertView reuses it and rebinds it with item "a"; the layout's
		// image is left with no drawable.
		assertSame(row, adapter.getView(1, row, listView));
		assertEquals("a", ((TextView) row.findViewById(R.id.creatorName)).getText().toString());
		assertNull(((android.widget.ImageView) row.findViewById(R.id.image_group_product)).getDrawable());

		controller.appendData(Arrays.asList("c"));
		// setData(null) leaves the appended list of three untouched, so the count is 4; clear then
		// leaves only the top row.
		controller.setData(null);
		assertEquals(Arrays.asList("a", "b", "c"), controller.getData());
		assertEquals(4, adapter.getCount());
		controller.clear();
		assertEquals(1, adapter.getCount());
		controller.setCountCallback(new GenericListController.SetCount() {
			@Override
			public int setCount() {
				return 9;
			}
		});
		assertEquals(9, adapter.getCount());
	}
}
