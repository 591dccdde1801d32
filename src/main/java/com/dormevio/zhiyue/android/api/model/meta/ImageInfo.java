/*
 * Holds one image's id, as listed in an article's content.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class ImageInfo {
	String imageId;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
