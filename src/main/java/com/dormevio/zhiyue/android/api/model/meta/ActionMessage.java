package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's reply to an action: a result code (0 is success) and a message.
 */
public class ActionMessage {
	/**
	 * Comes from the answer's "code" field, which must be present.
	 */
	int code;
	/**
	 * Empty, not null, when the answer carries no message.
	 */
	String message;

	public ActionMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
