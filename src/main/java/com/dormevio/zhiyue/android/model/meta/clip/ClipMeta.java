/*
 * One clip: its item id and the template name, which CardLink.ShowType.getType maps to a show
 * type.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

public class ClipMeta {
	String itemId;
	String template;

	public ClipMeta(String itemId, String template) {
		this.itemId = itemId;
		this.template = template;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTemplate() {
		return template;
	}
}
