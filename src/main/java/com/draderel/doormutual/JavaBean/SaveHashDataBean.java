/*
 * Keeps two process-wide static lists of name-keyed shopping cart option and size maps, so one
 * screen can store them and another can read them back. Each getter returns null until its setter
 * is called. The setters store the caller's list reference, so later changes to that list show
 * through here.
 */
package com.draderel.doormutual.JavaBean;

import java.util.HashMap;
import java.util.List;

public class SaveHashDataBean {

	private static List<HashMap<String, ShopCartDataItemsOption>> option;
	private static List<HashMap<String, ShopCartDataItemsSize>> size;

	public static List<HashMap<String, ShopCartDataItemsOption>> getOption() {
		return option;
	}

	public static void setOption(List<HashMap<String, ShopCartDataItemsOption>> option) {
		SaveHashDataBean.option = option;
	}

	public static List<HashMap<String, ShopCartDataItemsSize>> getSize() {
		return size;
	}

	public static void setSize(List<HashMap<String, ShopCartDataItemsSize>> size) {
		SaveHashDataBean.size = size;
	}
}
