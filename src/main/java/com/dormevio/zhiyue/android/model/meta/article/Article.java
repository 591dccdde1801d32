/*
 * Mutable data object for one article: ids, title, int flags, URL, entity string, the item it
 * sells, its content images, the user's read state and its creator. Every field but userStat
 * starts null or zero and is filled through setters.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

import java.util.List;

public class Article {
	String id;
	/**
	 * The article has two ids. CardMetaAtom.getArticleId reads id, not itemId.
	 */
	String itemId;
	String title;
	int direct;
	String orgUrl;
	int cat;
	String entity;
	/**
	 * May stay null; getSellItem then returns null.
	 */
	SellItem sellItem;
	Content content;
	// Never null: the article screens read and set the read flag without a check.
	UserStat userStat = new UserStat();
	UserInfo creator;

	public static class SellItem {
		String itemId;

		public SellItem(String itemId) {
			this.itemId = itemId;
		}

		public String getItemId() {
			return itemId;
		}
	}

	public static class Content {
		/**
		 * The list passed in is stored as given and returned by getImageInfos.
		 */
		List<ImageInfo> imageInfos;

		public Content(List<ImageInfo> imageInfos) {
			this.imageInfos = imageInfos;
		}

		public List<ImageInfo> getImageInfos() {
			return imageInfos;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public String getOrgUrl() {
		return orgUrl;
	}

	public void setOrgUrl(String orgUrl) {
		this.orgUrl = orgUrl;
	}

	public int getCat() {
		return cat;
	}

	public void setCat(int cat) {
		this.cat = cat;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public SellItem getSellItem() {
		return sellItem;
	}

	public void setSellItem(SellItem sellItem) {
		this.sellItem = sellItem;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * There is no setter, so each Article keeps the one UserStat made with it.
	 */
	public UserStat getUserStat() {
		return userStat;
	}

	public UserInfo getCreator() {
		return creator;
	}

	public void setCreator(UserInfo creator) {
		this.creator = creator;
	}
}
