package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

import java.util.List;

/**
 * An article's creator, with the products the creator sells.
 */
public class UserInfo {
	/**
	 * Null until setProduct is called; the list is kept as given, not copied.
	 */
	List<OrderProductMeta> product;

	public List<OrderProductMeta> getProduct() {
		return product;
	}

	public void setProduct(List<OrderProductMeta> product) {
		this.product = product;
	}
}
