/*
 * Declares a single callback that receives a LoginWxEntity result.
 */
package com.draderel.doormutual.JavaBean;

public interface OnLoginExRequestEntityListener
{
	void result(LoginWxEntity entity);
}
