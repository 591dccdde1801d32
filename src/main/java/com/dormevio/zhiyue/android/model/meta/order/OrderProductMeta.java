/*
 * Describes a product a creator sells: id, name, image id and group price, all strings set once by
 * the constructor. The price is kept as text, so no arithmetic or rounding happens here.
 */
package com.dormevio.zhiyue.android.model.meta.order;

public class OrderProductMeta {
	String productId;
	String name;
	String imageId;
	String groupPrice;

	public OrderProductMeta(String productId, String name, String imageId, String groupPrice) {
		this.productId = productId;
		this.name = name;
		this.imageId = imageId;
		this.groupPrice = groupPrice;
	}

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getImageId() {
		return imageId;
	}

	public String getGroupPrice() {
		return groupPrice;
	}
}
