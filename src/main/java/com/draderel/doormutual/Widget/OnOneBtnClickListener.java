/*
 * A callback for a custom button click that passes back an int flag chosen by the caller.
 */
package com.draderel.doormutual.Widget;

/**
 * @description
 *		自定义按钮的点击监听
 */
public interface OnOneBtnClickListener {

	public void onBtnClick(int flag);

}
