/*
 * Holds whether the user has read an article; false until set.
 */
package com.dormevio.zhiyue.android.model.meta.article;

public class UserStat {
	boolean readed;

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
