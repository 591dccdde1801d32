package com.dormevio.zhiyue.android.model;

/**
 * Records where the user is: the article last entered and the entrance it was entered by.
 */
public class DataStatistic {
	String currentEntrance;
	String currentArticleItemId;

	/**
	 * Both fields are overwritten together, so entrance and item id always describe the same
	 * article. Both are null until the first call.
	 */
	public void setCurrentArticle(String entrance, String itemId) {
		this.currentEntrance = entrance;
		this.currentArticleItemId = itemId;
	}

	public String getCurrentEntrance() {
		return currentEntrance;
	}

	public String getCurrentArticleItemId() {
		return currentArticleItemId;
	}
}
