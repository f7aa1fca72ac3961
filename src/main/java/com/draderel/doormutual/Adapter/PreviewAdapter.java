/*
 * Feeds a ViewPager with prepared ImageViews and makes it loop. With two or more images, getCount
 * reports Integer.MAX_VALUE pages, and each page shows the image at its position modulo the list
 * size.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PreviewAdapter extends PagerAdapter {
    // 定义集合
    private ArrayList<ImageView> list;
    private Context mContext;

    public PreviewAdapter(ArrayList<ImageView> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // a single page is not looped; more pages scroll endlessly
        if (list.size() <= 1)
            return list.size();
        // With three images, page 7 maps to 7 % 3 = 1, the second image. An empty list gives zero
        // pages, so instantiateItem never divides by zero.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int newPosition = position % list.size();
        ImageView img = list.get(newPosition);

        // With few images, two live pages can need the same image, so this page gets its own view.
        if (img.getParent() == container) {
            ImageView copy = new ImageView(mContext);
            copy.setScaleType(img.getScaleType());
            copy.setImageDrawable(img.getDrawable());
            img = copy;
        }

        // A View can have only one parent, so the image is detached first; the cast assumes that
        // parent is a ViewPager.
        if (img.getParent() != null) {
            ViewPager oldParent = (ViewPager) img.getParent();
            oldParent.removeView(img);
        }

        container.addView(img);
        return img;

    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removes whichever view instantiateItem returned, either the shared image or its copy.
        view.removeView((View) object);
    }
}
