/*
 * Names a portal region; the name is its only data.
 */
package com.dormevio.zhiyue.android.model.meta.region;

public class PortalRegion {
	String name;

	public PortalRegion(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
