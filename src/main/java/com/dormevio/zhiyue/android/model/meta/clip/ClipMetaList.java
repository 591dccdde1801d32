package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;

public class ClipMetaList extends ArrayList<ClipMeta> {

	/**
	 * The clip with this item id, or null when the app has none.
	 */
	public ClipMeta getClip(String id) {
		for (ClipMeta clip : this) {
			// The first match wins, so a repeated item id hides later entries. Every entry needs a
			// non-null item id.
			if (clip.getItemId().equals(id)) {
				return clip;
			}
		}
		return null;
	}
}
