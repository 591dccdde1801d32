/*
 * A service-provider item: its id and a times count, the two values SpItemsManager.updateItem
 * writes to a row.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

public class SpItem {
	String id;
	int times;

	public SpItem(String id, int times) {
		this.id = id;
		this.times = times;
	}

	public String getId() {
		return id;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
