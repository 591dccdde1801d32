/*
 * Checks when GenericLoadMoreListController asks its load callback for data. It asks for new data
 * without force when built, with force after a pull down on the list, and for more when the list
 * is scrolled to its end and the footer allows it. The footer text follows that state: no more
 * data, load more, loading, or a custom empty message.
 */
package com.dormevio.zhiyue.android.view.commen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenericLoadMoreListControllerTest extends AppTestBase {
	final List<String> asked = new ArrayList<String>();

	@Test
	public void loadsNewOnCreationAndPullAndMoreAtTheFooter() {
		Activity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
		LoadMoreListView listView = new LoadMoreListView(activity, null);
		activity.setContentView(listView);
		GenericLoadMoreListController<String> controller = new GenericLoadMoreListController<String>(activity,
				R.layout.forum_header, listView, null, new GenericListController.SetViewCallBack<String>() {
					@Override
					public void setData(View view, String data) {
					}
				}, new GenericLoadMoreListController.LoadCallBack() {
					@Override
					public void loadNew(boolean forceRefresh) {
						asked.add("new " + forceRefresh);
					}

					@Override
					public void loadMore(List<Object> datas) {
						asked.add("more " + datas);
					}
				});
		// Building the controller already asks for new data without forcing a refresh.
		assertEquals(Arrays.asList("new false"), asked);

		idle();
		// down, a move past the touch slop that starts the drag, a short pull, a long pull, release
		pull(listView, 0, MotionEvent.ACTION_DOWN);
		for (float y : new float[] { 40, 42, 900 }) {
			pull(listView, y, MotionEvent.ACTION_MOVE);
		}
		pull(listView, 900, MotionEvent.ACTION_UP);
		// Releasing after the long pull asks for new data with force, recorded as the second
		// request.
		assertEquals("new true", asked.get(1));
		controller.destoryLoading();
		assertEquals(false, controller.isRefreshing());

		// After setData the footer says there is no more data, and clicking it asks for nothing.
		controller.setData(Arrays.asList("a", "b"));
		TextView footer = listView.footer;
		assertEquals(activity.getString(R.string.no_more_data), footer.getText().toString());
		footer.performClick();
		assertEquals(2, asked.size());
		controller.resetFooter(true);
		assertEquals(activity.getString(R.string.load_more), footer.getText().toString());
		// With all 5 rows visible from row 0 the list is at its end, so going idle asks for more
		// with the current data and the footer shows loading.
		listView.onScroll(listView.getRefreshableView(), 0, 5, 5);
		listView.onScrollStateChanged(listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("more [a, b]", asked.get(2));
		assertEquals(activity.getString(R.string.loading_more), footer.getText().toString());
		// A click while loading asks for nothing more, and after resetFooter(false) a click still
		// asks for nothing.
		footer.performClick();
		assertEquals(3, asked.size());
		controller.resetFooter(false);
		footer.performClick();
		assertEquals(3, asked.size());

		controller.setNoData("Nothing here yet");
		assertEquals("Nothing here yet", footer.getText().toString());
	}

	static void pull(LoadMoreListView listView, float y, int action) {
		// x stays at 10 and only y varies; the event is recycled once it has been dispatched.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		listView.dispatchTouchEvent(event);
		event.recycle();
	}
}
