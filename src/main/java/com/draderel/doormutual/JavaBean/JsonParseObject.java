package com.draderel.doormutual.JavaBean;

import com.google.gson.JsonElement;

/**
 * The backend reply envelope. error is "0" on success, errorMsg a message to show, and data the
 * payload (object, array, string or number).
 */
public class JsonParseObject {
	private String error;
	private String errorMsg;
	private JsonElement data;

	public String getError() {
		return error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public JsonElement getData() {
		return data;
	}
}
