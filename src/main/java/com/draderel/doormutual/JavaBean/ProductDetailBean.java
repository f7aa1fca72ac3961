/*
 * Carries one product's detail as a tree of nested beans. The tree holds the brand, the option and
 * style groups with their choices, and an optional size-limit object with fixed limits and price
 * bands. Every nested type except OtherProduct implements Parcelable with its own CREATOR. Each
 * writeToParcel writes its fields in the same order its Parcel constructor reads them, so the
 * whole tree can be flattened and rebuilt. A field added to any class must be added to both the
 * write and the read, at the same position.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product's detail and attributes (getProductDetail). custom is "0".."3" (how the product is
 * configured); salePrice and lowest are decimal text; size and detail are string arrays. limit may
 * be null. Parcelable with every nested object, since the bean is handed over in an Intent.
 */
public class ProductDetailBean implements Parcelable {
	/**
	 * The scalar fields are all text, including the prices; parse salePrice and lowest before
	 * comparing or adding them.
	 */
	private String productid;
	private String title;
	private String preview;
	private String salePrice;
	private String unit;
	private String isRemark;
	private String custom;
	private String lowest;
	/**
	 * detail and size are arrays, not lists, so they go through writeStringArray and
	 * createStringArray rather than the typed-list calls.
	 */
	private String[] detail;
	private String[] size;
	/**
	 * brand and limit are single nested objects. option and style are lists whose elements each
	 * rebuild through their own CREATOR.
	 */
	private BrandBean brand;
	private List<OptionList> option;
	private List<StyleList> style;
	private LimitObject limit;

	/**
	 * Fields are read in exactly the order writeToParcel writes them.
	 */
	protected ProductDetailBean(Parcel in) {
		// Eight strings come first. readString returns null where writeString wrote null, so
		// missing text survives the round trip as null.
		productid = in.readString();
		title = in.readString();
		preview = in.readString();
		salePrice = in.readString();
		unit = in.readString();
		isRemark = in.readString();
		custom = in.readString();
		lowest = in.readString();
		// createStringArray returns null when writeStringArray was given null, so a missing detail
		// or size array stays null.
		detail = in.createStringArray();
		size = in.createStringArray();
		// readParcelable needs a class loader that can find BrandBean, so the nested class's own
		// loader is passed. A brand written as null comes back as null.
		brand = in.readParcelable(BrandBean.class.getClassLoader());
		// writeTypedList writes no class names, so the CREATOR given here must belong to the same
		// type that was written. A list written as null is rebuilt as null.
		option = in.createTypedArrayList(OptionList.CREATOR);
		style = in.createTypedArrayList(StyleList.CREATOR);
		// limit is read last because writeToParcel writes it last. When there was no limit,
		// writeParcelable wrote a null marker and this returns null.
		limit = in.readParcelable(LimitObject.class.getClassLoader());
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild the bean from a Parcel, for
	 * instance when it is read back from an Intent extra.
	 */
	public static final Creator<ProductDetailBean> CREATOR = new Creator<ProductDetailBean>() {
		@Override
		public ProductDetailBean createFromParcel(Parcel in) {
			return new ProductDetailBean(in);
		}

		// Only allocates an array of the requested length; its elements start as null.
		@Override
		public ProductDetailBean[] newArray(int size) {
			return new ProductDetailBean[size];
		}
	};

	/**
	 * 0 means the flattened data contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eight strings, two string arrays, brand, the option list, the style list, then limit.
	 * If productid and title were read back in swapped order, no error would occur: the two values
	 * would just trade places, since both are strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productid);
		dest.writeString(title);
		dest.writeString(preview);
		dest.writeString(salePrice);
		dest.writeString(unit);
		dest.writeString(isRemark);
		dest.writeString(custom);
		dest.writeString(lowest);
		dest.writeStringArray(detail);
		dest.writeStringArray(size);
		// flags is passed on so nested objects are written under the same write flags as the bean.
		dest.writeParcelable(brand, flags);
		dest.writeTypedList(option);
		dest.writeTypedList(style);
		dest.writeParcelable(limit, flags);
	}

	public String getProductid() {
		return productid;
	}

	public String getTitle() {
		return title;
	}

	public String getPreview() {
		return preview;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public String getUnit() {
		return unit;
	}

	public String getIsRemark() {
		return isRemark;
	}

	public String getCustom() {
		return custom;
	}

	public String getLowest() {
		return lowest;
	}

	/**
	 * Returns the held array, not a copy, so changing an element changes the bean itself.
	 */
	public String[] getDetail() {
		return detail;
	}

	public String[] getSize() {
		return size;
	}

	public BrandBean getBrand() {
		return brand;
	}

	public List<OptionList> getOption() {
		return option;
	}

	public List<StyleList> getStyle() {
		return style;
	}

	/**
	 * May return null, so check it before reading its size or dan.
	 */
	public LimitObject getLimit() {
		return limit;
	}

	/**
	 * The shop that sells the product.
	 */
	public static class BrandBean implements Parcelable {
		private String businessid;
		private String title;
		private String logo;

		/**
		 * Reads businessid, title and logo in the order writeToParcel writes them.
		 */
		protected BrandBean(Parcel in) {
			businessid = in.readString();
			title = in.readString();
			logo = in.readString();
		}

		public static final Creator<BrandBean> CREATOR = new Creator<BrandBean>() {
			@Override
			public BrandBean createFromParcel(Parcel in) {
				return new BrandBean(in);
			}

			@Override
			public BrandBean[] newArray(int size) {
				return new BrandBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(businessid);
			dest.writeString(title);
			dest.writeString(logo);
		}

		public String getBusinessid() {
			return businessid;
		}

		public String getTitle() {
			return title;
		}

		public String getLogo() {
			return logo;
		}
	}

	/**
	 * An accessory group: a title and its choices.
	 */
	public static class OptionList implements Parcelable {
		private String title;
		private List<OptionListOptioin> option;

		/**
		 * Reads the title first, then the choice list through OptionListOptioin.CREATOR;
		 * writeToParcel keeps the same order.
		 */
		protected OptionList(Parcel in) {
			title = in.readString();
			option = in.createTypedArrayList(OptionListOptioin.CREATOR);
		}

		public static final Creator<OptionList> CREATOR = new Creator<OptionList>() {
			@Override
			public OptionList createFromParcel(Parcel in) {
				return new OptionList(in);
			}

			@Override
			public OptionList[] newArray(int size) {
				return new OptionList[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(title);
			dest.writeTypedList(option);
		}

		public String getTitle() {
			return title;
		}

		public List<OptionListOptioin> getOption() {
			return option;
		}

		/**
		 * One choice in an accessory group. Its five text fields round-trip in the order name,
		 * img, price, limit, beyond.
		 */
		public static class OptionListOptioin implements Parcelable {
			private String name;
			private String img;
			/**
			 * price, limit and beyond are text; this class neither parses nor checks them.
			 */
			private String price;
			private String limit;
			private String beyond;

			protected OptionListOptioin(Parcel in) {
				name = in.readString();
				img = in.readString();
				price = in.readString();
				limit = in.readString();
				beyond = in.readString();
			}

			public static final Creator<OptionListOptioin> CREATOR = new Creator<OptionListOptioin>() {
				@Override
				public OptionListOptioin createFromParcel(Parcel in) {
					return new OptionListOptioin(in);
				}

				@Override
				public OptionListOptioin[] newArray(int size) {
					return new OptionListOptioin[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(name);
				dest.writeString(img);
				dest.writeString(price);
				dest.writeString(limit);
				dest.writeString(beyond);
			}

			public String getName() {
				return name;
			}

			public String getImg() {
				return img;
			}

			public String getPrice() {
				return price;
			}

			public String getLimit() {
				return limit;
			}

			public String getBeyond() {
				return beyond;
			}
		}
	}

	/**
	 * A style attribute (colour, line, ...): a title and its choices.
	 */
	public static class StyleList implements Parcelable {
		private String title;
		private List<StyleListOption> option;

		/**
		 * Mirrors OptionList, except that the choices are rebuilt through StyleListOption.CREATOR.
		 */
		protected StyleList(Parcel in) {
			title = in.readString();
			option = in.createTypedArrayList(StyleListOption.CREATOR);
		}

		public static final Creator<StyleList> CREATOR = new Creator<StyleList>() {
			@Override
			public StyleList createFromParcel(Parcel in) {
				return new StyleList(in);
			}

			@Override
			public StyleList[] newArray(int size) {
				return new StyleList[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(title);
			dest.writeTypedList(option);
		}

		public String getTitle() {
			return title;
		}

		public List<StyleListOption> getOption() {
			return option;
		}

		/**
		 * One style choice. Its five text fields are written and read in the order name, img,
		 * price, unit, base.
		 */
		public static class StyleListOption implements Parcelable {
			private String name;
			private String img;
			private String price;
			private String unit;
			private String base;

			protected StyleListOption(Parcel in) {
				name = in.readString();
				img = in.readString();
				price = in.readString();
				unit = in.readString();
				base = in.readString();
			}

			public static final Creator<StyleListOption> CREATOR = new Creator<StyleListOption>() {
				@Override
				public StyleListOption createFromParcel(Parcel in) {
					return new StyleListOption(in);
				}

				@Override
				public StyleListOption[] newArray(int size) {
					return new StyleListOption[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(name);
				dest.writeString(img);
				dest.writeString(price);
				dest.writeString(unit);
				dest.writeString(base);
			}

			public String getName() {
				return name;
			}

			public String getImg() {
				return img;
			}

			public String getPrice() {
				return price;
			}

			public String getUnit() {
				return unit;
			}

			public String getBase() {
				return base;
			}
		}
	}

	/**
	 * A product shown under "you may also like".
	 */
	public static class OtherProduct {
		/**
		 * Unlike the other nested classes, this one does not implement Parcelable, so it cannot be
		 * written into a Parcel.
		 */
		private String productid;
		private String preview;

		public String getProductid() {
			return productid;
		}

		public String getPreview() {
			return preview;
		}
	}

	/**
	 * Size limits. limit is 0 or 1; size holds the limits and per-unit prices, dan the price bands.
	 */
	public static class LimitObject implements Parcelable {
		/**
		 * limit is an int written with writeInt, so it is 0 when never set.
		 */
		private int limit;
		private LimitSize size;
		private DanBean dan;

		/**
		 * Reads the int, then size, then dan, each nested object through its own class loader; a
		 * size or dan written as null comes back null.
		 */
		protected LimitObject(Parcel in) {
			limit = in.readInt();
			size = in.readParcelable(LimitSize.class.getClassLoader());
			dan = in.readParcelable(DanBean.class.getClassLoader());
		}

		public static final Creator<LimitObject> CREATOR = new Creator<LimitObject>() {
			@Override
			public LimitObject createFromParcel(Parcel in) {
				return new LimitObject(in);
			}

			@Override
			public LimitObject[] newArray(int size) {
				return new LimitObject[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(limit);
			dest.writeParcelable(size, flags);
			dest.writeParcelable(dan, flags);
		}

		public int getLimit() {
			return limit;
		}

		public LimitSize getSize() {
			return size;
		}

		public DanBean getDan() {
			return dan;
		}

		/**
		 * Height, width and thickness limits, with a price (decimal text) for each.
		 */
		public static class LimitSize implements Parcelable {
			/**
			 * high, width and thick are ints and are 0 when never set. Their prices stay text, so
			 * this class mixes writeInt and writeString, and the read must follow the same mix.
			 */
			private int high;
			private int width;
			private int thick;
			private String high_price;
			private String width_price;
			private String thick_price;

			/**
			 * Three readInt calls come before three readString calls. Reading a string where an
			 * int was written would misalign every later field.
			 */
			protected LimitSize(Parcel in) {
				high = in.readInt();
				width = in.readInt();
				thick = in.readInt();
				high_price = in.readString();
				width_price = in.readString();
				thick_price = in.readString();
			}

			public static final Creator<LimitSize> CREATOR = new Creator<LimitSize>() {
				@Override
				public LimitSize createFromParcel(Parcel in) {
					return new LimitSize(in);
				}

				@Override
				public LimitSize[] newArray(int size) {
					return new LimitSize[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(high);
				dest.writeInt(width);
				dest.writeInt(thick);
				dest.writeString(high_price);
				dest.writeString(width_price);
				dest.writeString(thick_price);
			}

			public int getHigh() {
				return high;
			}

			public int getWidth() {
				return width;
			}

			public int getThick() {
				return thick;
			}

			public String getHigh_price() {
				return high_price;
			}

			public String getWidth_price() {
				return width_price;
			}

			public String getThick_price() {
				return thick_price;
			}
		}

		/**
		 * Price bands for height, width and thickness.
		 */
		public static class DanBean implements Parcelable {
			/**
			 * Each band list may be null; createTypedArrayList returns null for a list that was
			 * written as null.
			 */
			private List<SizeBean> high;
			private List<SizeBean> width;
			private List<SizeBean> thick;

			/**
			 * Reads high, width and thick in that order, each through SizeBean.CREATOR, matching
			 * writeToParcel.
			 */
			protected DanBean(Parcel in) {
				high = in.createTypedArrayList(SizeBean.CREATOR);
				width = in.createTypedArrayList(SizeBean.CREATOR);
				thick = in.createTypedArrayList(SizeBean.CREATOR);
			}

			public static final Creator<DanBean> CREATOR = new Creator<DanBean>() {
				@Override
				public DanBean createFromParcel(Parcel in) {
					return new DanBean(in);
				}

				@Override
				public DanBean[] newArray(int size) {
					return new DanBean[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeTypedList(high);
				dest.writeTypedList(width);
				dest.writeTypedList(thick);
			}

			public List<SizeBean> getHigh() {
				return high;
			}

			public List<SizeBean> getWidth() {
				return width;
			}

			public List<SizeBean> getThick() {
				return thick;
			}

			/**
			 * One band: (min, max] and its price, all integer text.
			 */
			public static class SizeBean implements Parcelable {
				/**
				 * min, max and price are text, so parse them before comparing. With min "100" and
				 * max "200", a value of 200 falls in the band and 100 does not, because the lower
				 * bound is open.
				 */
				private String min;
				private String max;
				private String price;

				/**
				 * Reads min, max and price in the order writeToParcel writes them.
				 */
				protected SizeBean(Parcel in) {
					min = in.readString();
					max = in.readString();
					price = in.readString();
				}

				public static final Creator<SizeBean> CREATOR = new Creator<SizeBean>() {
					@Override
					public SizeBean createFromParcel(Parcel in) {
						return new SizeBean(in);
					}

					@Override
					public SizeBean[] newArray(int size) {
						return new SizeBean[size];
					}
				};

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(min);
					dest.writeString(max);
					dest.writeString(price);
				}

				public String getMin() {
					return min;
				}

				public String getMax() {
					return max;
				}

				public String getPrice() {
					return price;
				}
			}
		}
	}
}
