/*
 * Extends ImageView to load its picture through Universal Image Loader. The setters only store
 * placeholder images, cache flags and the displayer, so they must be called before setUrlObj.
 * Every setUrlObj overload ends in the ImageSize version. That version builds the options with
 * initDisplayOptions, rewrites the address with getImageUrl, and passes both to ImageLoader. The
 * options builder is created once and reused, so cache flags changed after the first load have no
 * effect.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.net.URLEncoder;

public class UILImageView extends ImageView {
	private String imgUrl = "";

	private boolean cacheInMemory = true;
	private boolean cacheOnDisk = true;
	private int imageResOnLoading = 0;
	private int imageResForEmptyUri = 0;
	private int imageResOnFail = 0;
	private Drawable imageOnLoading = null;
	private Drawable imageForEmptyUri = null;
	private Drawable imageOnFail = null;
	/**
	 * Created lazily by initDisplayOptions and mutated on every later call. Values set in an
	 * earlier call stay unless overwritten.
	 */
	private DisplayImageOptions.Builder bitmapConfig;
	private BitmapDisplayer displayer = DefaultConfigurationFactory
			.createBitmapDisplayer();
	/**
	 * Affects only absolute http/https addresses in getImageUrl.
	 */
	protected boolean useCDN = false;

	public UILImageView(Context context) {
		super(context);
	}

	public UILImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UILImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void displayer(BitmapDisplayer displayer) {
		this.displayer = displayer;
	}

	public void showImageOnLoading(int imageResOnLoading) {
		this.imageResOnLoading = imageResOnLoading;
	}

	public void showImageOnLoading(Drawable imageOnLoading) {
		this.imageOnLoading = imageOnLoading;
	}

	public void showImageForEmptyUri(int imageResForEmptyUri) {
		this.imageResForEmptyUri = imageResForEmptyUri;
	}

	public void showImageForEmptyUri(Drawable imageForEmptyUri) {
		this.imageForEmptyUri = imageForEmptyUri;
	}

	public void showImageOnFail(int imageResOnFail) {
		this.imageResOnFail = imageResOnFail;
	}

	public void showImageOnFail(Drawable imageOnFail) {
		this.imageOnFail = imageOnFail;
	}

	public DisplayImageOptions.Builder getBitmapConfig() {
		return bitmapConfig;
	}

	public void setBitmapConfig(DisplayImageOptions.Builder bitmapConfig) {
		this.bitmapConfig = bitmapConfig;
	}

	public void cacheInMemory(boolean cacheInMemory) {
		this.cacheInMemory = cacheInMemory;
	}

	public void cacheOnDisk(boolean cacheOnDisk) {
		this.cacheOnDisk = cacheOnDisk;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}

	public Object getUrlObj() {
		return imgUrl;
	}

	public void setUrlObj(String url) {
		// The view's background is the size hint and the fallback image.
		setUrlObj(url, getBackground());

	}

	/**
	 * size must be non-null. A new ImageViewAware wraps this view on each call.
	 */
	public void setUrlObj(String imgUrl, ImageSize size) {
		this.imgUrl = imgUrl;
		imageViewAware = new ImageViewAware(this);
		initDisplayOptions();
		String displayUrl = getImageUrl(this.imgUrl, size.getWidth(), size.getHeight());
		MLog.D(displayUrl);
		ImageLoader.getInstance().displayImage(displayUrl, imageViewAware, bitmapConfig.build());
	}

	public void setUrlObj(String url, int resID) {
		// A resID of 0 means no drawable, which gives a 0x0 size and no fallback.
		setUrlObj(url, resID == 0 ? null : getResources()
				.getDrawable(resID));
	}

	/**
	 * A null or nine-patch drawable leaves the size at 0x0, so no size parameter is added. Any
	 * other drawable becomes the empty-address and failure image only where no resource id is set.
	 * It stays stored for later loads. Its intrinsic size, for example 120x80, becomes the
	 * requested size.
	 */
	public void setUrlObj(String url, Drawable mDrawable) {
		int width = 0, height = 0;
		if (mDrawable != null
				&& !(mDrawable instanceof NinePatchDrawable)) {
			if (imageResForEmptyUri == 0)
				showImageForEmptyUri(mDrawable);
			if (imageResOnFail == 0)
				showImageOnFail(mDrawable);
			width = mDrawable.getIntrinsicWidth();
			height = mDrawable.getIntrinsicHeight();
		}
		ImageSize size = new ImageSize(width, height);
		setUrlObj(url, size);
	}

	private ImageViewAware imageViewAware;

	/**
	 * Resource-id placeholders are applied first, then drawable ones, each only when set. The
	 * cache flags and RGB_565 are applied only when the builder is first created.
	 */
	public void initDisplayOptions() {
		if (bitmapConfig == null) {
			bitmapConfig = new DisplayImageOptions.Builder()
					.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
					.bitmapConfig(Bitmap.Config.RGB_565);
		}
		if (imageResOnLoading != 0) {
			bitmapConfig.showImageOnLoading(imageResOnLoading);
		}
		if (imageResForEmptyUri != 0) {
			bitmapConfig.showImageForEmptyUri(imageResForEmptyUri);
		}
		if (imageResOnFail != 0) {
			bitmapConfig.showImageOnFail(imageResOnFail);
		}
		if (imageOnLoading != null) {
			bitmapConfig.showImageOnLoading(imageOnLoading);
		}
		if (imageForEmptyUri != null) {
			bitmapConfig.showImageForEmptyUri(imageForEmptyUri);
		}
		if (imageOnFail != null) {
			bitmapConfig.showImageOnFail(imageOnFail);
		}
		if (displayer != null) {
			bitmapConfig.displayer(displayer);
		}

	}

	/**
	 * An empty address gives "". Local schemes are returned unchanged, even in wifi-only mode,
	 * which blanks every other address. Absolute http/https addresses get a size parameter only
	 * when useCDN is on and a dimension is positive. Relative paths are prefixed with the
	 * configured icon server and get the size parameter whenever a dimension is positive.
	 */
	public String getImageUrl(String url, int width, int height) {
		if(TextUtils.isEmpty(url) )
			return "";
		if(url.startsWith("file://")
				|| url.startsWith("content://")
				|| url.startsWith("assets://")
				|| url.startsWith("drawable://")){
			return url;
		}
		if(Frame.OnlyWifiLoadImage)
			return "";
		StringBuffer mStringBuffer = new StringBuffer();
		if (url.startsWith("http://") || url.startsWith("https://")) {
			if ( width > 0 || height > 0 ) {
				mStringBuffer.append(url);
				if(isUseCDN()){
					if (url.indexOf("?") < 0) {
						mStringBuffer.append("?");
						mStringBuffer.append(URLEncoder.encode("fileImgSize"));
						mStringBuffer.append("=");
						mStringBuffer.append(URLEncoder.encode(width + "x"
								+ height));
					} else {
						mStringBuffer.append("&");
						mStringBuffer.append(URLEncoder.encode("fileImgSize"));
						mStringBuffer.append("=");
						mStringBuffer.append(URLEncoder.encode(width + "x"
								+ height));
					}
				}
				url = mStringBuffer.toString();
			}
			return url;
		} else {
			// A leading "get/" or "gat/" is stripped from the server prefix; if both occur, one
			// after the other, both go.
			String server = Frame.INITCONFIG.getIconUrl();
			if (server != null && server.startsWith("get/")) {
				server = server.substring(4);
			}
			if (server != null && server.startsWith("gat/")) {
				server = server.substring(4);
			}
			mStringBuffer.append(server);
		}
		mStringBuffer.append(url);
		// The check uses the relative path alone, so a "?" inside the server prefix does not
		// count.
		if (width > 0 || height > 0) {
			if (url.indexOf("?") < 0) {
				mStringBuffer.append("?");
				mStringBuffer.append(URLEncoder
						.encode("fileImgSize"));
				mStringBuffer.append("=");
				mStringBuffer
						.append(URLEncoder.encode(width + "x" + height));
			} else {
				mStringBuffer.append("&");
				mStringBuffer
						.append(URLEncoder.encode("fileImgSize"));
				mStringBuffer.append("=");
				mStringBuffer.append(URLEncoder.encode(width + "x" + height));
			}
		}
		return mStringBuffer.toString();
	}

	public boolean isUseCDN() {
		return useCDN;
	}

	public void setUseCDN(boolean useCDN) {
		this.useCDN = useCDN;
	}
}
