/*
 * Holds an article creator's name, phone and address, set by the constructor and read through
 * getters.
 */
package com.dormevio.zhiyue.android.model.meta.article;

public class ArticleCreatorInfo {
	String name;
	String phone;
	String address;

	public ArticleCreatorInfo(String name, String phone, String address) {
		this.name = name;
		this.phone = phone;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
