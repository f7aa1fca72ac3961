/*
 * Callback base for MyHttpManager: onSuccess receives the unwrapped payload as a string, while
 * onError and onSystemError receive the raw NoHttp response.
 */
package com.draderel.doormutual.Utils.http;

import com.yolanda.nohttp.rest.Response;

public abstract class OnRequestListener  {
	/**
	 * 成功
	 * 
	 * @param data
	 */
	public abstract void onSuccess(String data);
	public  void onFail(Response<String> response){
	};


	/**
	 * 失败
	 * 
	 * @param response
	 */
	public abstract void onError(Response<String> response);

	/**
	 * 系统错误
	 * 
	 */
	public abstract void onSystemError(Response<String> response);

}
