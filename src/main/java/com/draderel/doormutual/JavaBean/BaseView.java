/*
 * Declares the callbacks a view offers for dialogs, toasts, resume state and errors.
 */
package com.draderel.doormutual.JavaBean;

public interface BaseView {
	void showDialog(String title);

	void toast(String tips);

	boolean isResume();

	void hideDialog();

	void onError(Throwable e);
}
