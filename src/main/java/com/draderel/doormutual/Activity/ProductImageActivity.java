/*
 * Collects image URLs from whichever extras the caller sent and shows them in a swipeable pager of
 * zoomable images. A "current/total" counter follows the page. readImages fills mUrls first,
 * because the adapter's page count and readPosition's URL lookup both read that list. The pager
 * then opens on the position readPosition resolves, and tapping any image closes the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.view.ZoomImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen image viewer (swipe between images, pinch to zoom, tap to close). It takes the
 * images in any of the forms its callers send: "images" (a Serializable List of URLs), "urls" (a
 * String[]), "preView" (a String ArrayList) or "uri" (one image). "position" is the index to open
 * on, or the URL of that image, or absent for the first one. ProductImage02Activity and
 * ProductAddImageActivity are this viewer under their callers' names.
 */
public class ProductImageActivity extends BaseActivity {
    private ViewPager vpImage;
    private TextView tvIndex;
    /**
     * Every image to show, in the order readImages appends them; it is filled only in onCreate,
     * before the adapter is set.
     */
    private final List<String> mUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_product_image);
        // Must run before the adapter is attached, since getCount reads mUrls.
        readImages();
        vpImage.setAdapter(new ImagePagerAdapter());
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = readPosition();
        vpImage.setCurrentItem(position);
        // The counter is set directly as well as through the listener, so it is right as soon as
        // the pager opens, including on page 0 where the selected page does not change.
        showIndex(position);
    }

    @Override
    protected void initViews() {
        vpImage = (ViewPager) findViewById(R.id.vp_image);
        tvIndex = (TextView) findViewById(R.id.tv_index);
    }

    @SuppressWarnings("unchecked")
    private void readImages() {
        // The sources are not exclusive: every extra present is appended in turn (images, urls,
        // preView, uri), so a caller sending two forms gets both lists joined.
        Object images = getIntent().getSerializableExtra("images");
        if (images instanceof List) {
            mUrls.addAll((List<String>) images);
        }
        String[] urls = getIntent().getStringArrayExtra("urls");
        if (urls != null) {
            mUrls.addAll(Arrays.asList(urls));
        }
        List<String> preView = getIntent().getStringArrayListExtra("preView");
        if (preView != null) {
            mUrls.addAll(preView);
        }
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            mUrls.add(uri);
        }
    }

    /**
     * An Integer is taken as the index and a String is looked up as a URL in mUrls. Anything out
     * of range, or a URL not in the list (indexOf gives -1), falls back to 0. Example: three URLs
     * with position "b" at index 1 gives 1, shown as "2/3".
     */
    private int readPosition() {
        Object position = getIntent().getExtras() == null ? null : getIntent().getExtras().get("position");
        int index = 0;
        if (position instanceof Integer) {
            index = (Integer) position;
        } else if (position instanceof String) {
            index = mUrls.indexOf(position);
        }
        return index < 0 || index >= mUrls.size() ? 0 : index;
    }

    private void showIndex(int position) {
        // Positions are 0-based, so page 0 of 3 reads "1/3"; with no images the placeholder text
        // replaces the counter.
        tvIndex.setText(mUrls.isEmpty() ? "暂无图片" : (position + 1) + "/" + mUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own new zoomable view; tapping it finishes the activity.
            ZoomImageView imageView = new ZoomImageView(ProductImageActivity.this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ProductImageActivity.this).load(ImageUriParse.ParseUri(mUrls.get(position))).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view instantiateItem added for this page, so discarded pages don't stay
            // in the container.
            container.removeView((View) object);
        }
    }
}
