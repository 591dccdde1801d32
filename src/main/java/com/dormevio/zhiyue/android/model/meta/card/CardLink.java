package com.dormevio.zhiyue.android.model.meta.card;

public class CardLink {

	/**
	 * The templates a clip may be shown with; a clip's template names one of them.
	 */
	public static enum ShowType {
		NORMAL, IMAGE, FORUM, TRADE_FORUM;

		/**
		 * Matches names ignoring case, e.g. "forum" gives FORUM. A null or unknown template gives
		 * defaultType.
		 */
		public static ShowType getType(String template, ShowType defaultType) {
			for (ShowType type : values()) {
				if (type.name().equalsIgnoreCase(template)) {
					return type;
				}
			}
			return defaultType;
		}
	}
}
