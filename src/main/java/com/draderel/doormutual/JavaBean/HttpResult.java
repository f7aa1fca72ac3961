package com.draderel.doormutual.JavaBean;

/**
 * Retrofit reply envelope. error is 0 on success; data is the payload.
 */
public class HttpResult<T> {
	private int error;
	private T data;

	public int getError() {
		return error;
	}

	public T getData() {
		return data;
	}
}
