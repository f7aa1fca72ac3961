/*
 * Product category with id, title, icon and count, plus a list of sub-categories that carry an
 * image and an explain text.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A product category with its sub-categories.
 */
public class BeanClass {
	private String id;
	private String title;
	private String icon;
	private String num;
	/**
	 * One level of nesting only: a ChildClass has no children of its own.
	 */
	private List<ChildClass> child;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getNum() {
		return num;
	}

	public List<ChildClass> getChild() {
		return child;
	}

	/**
	 * Sub-category entry, with the same id, title, icon and count fields as the parent plus image
	 * and explain.
	 */
	public static class ChildClass {
		private String id;
		private String title;
		private String icon;
		private String image;
		private String num;
		private String explain;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getImage() {
			return image;
		}

		public String getNum() {
			return num;
		}

		public String getExplain() {
			return explain;
		}
	}
}
