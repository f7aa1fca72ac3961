/*
 * Keeps two process-wide static lists of maps keyed by string, one holding OrderCenterBean option
 * entries and one holding size entries, so that separate parts of the app can share them. Each
 * getter returns null until its setter has run. The setters store the given list reference as it
 * is, so later changes made through that list are seen by every reader.
 */
package com.draderel.doormutual.JavaBean;

import java.util.HashMap;
import java.util.List;

public class SaveOrderHashDataBean {

	private static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> option;
	private static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> size;

	public static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> getOption() {
		return option;
	}

	public static void setOption(List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> option) {
		SaveOrderHashDataBean.option = option;
	}

	public static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> getSize() {
		return size;
	}

	public static void setSize(List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> size) {
		SaveOrderHashDataBean.size = size;
	}
}
