/*
 * Supplies the pages of a swipeable image strip from an array of image address strings, one page
 * per element. Each page shows its image through ImageUriParse and, when tapped, opens
 * ProductImageActivity with the whole array and the tapped index, so that screen can start at the
 * same image.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Widget.viewPager.RecyclingPagerAdapter;

public class AdaProductDetailScrollView extends RecyclingPagerAdapter {

    Context context;

    String[] scollLists;

    /**
     * Reassigned on every getView call, so it only refers to the most recently built page; the
     * click handler uses position and the array, not this field.
     */
    SimpleDraweeView sdv_img_ad;

    public AdaProductDetailScrollView(Context context,String[] scollLists){
        this.context=context;
        this.scollLists=scollLists;
    }

    public String getItem(int position) {
        return scollLists[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A fresh page layout is inflated on each call, and the passed convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.viewpager_ad, null);
        sdv_img_ad = (SimpleDraweeView) convertView.findViewById(R.id.sdv_img_ad);
        sdv_img_ad.setImageURI(ImageUriParse.ParseUri(getItem(position)));

        sdv_img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ProductImageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("urls",scollLists);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
        return convertView;

    }
    @Override
    public int getCount() {
        return scollLists.length;
    }
}
