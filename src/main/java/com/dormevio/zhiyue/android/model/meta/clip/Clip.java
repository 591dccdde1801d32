/*
 * Wraps a clip's ClipMeta; a card pairs one with an article.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

public class Clip {
	ClipMeta meta;

	public Clip(ClipMeta meta) {
		this.meta = meta;
	}

	public ClipMeta getMeta() {
		return meta;
	}
}
