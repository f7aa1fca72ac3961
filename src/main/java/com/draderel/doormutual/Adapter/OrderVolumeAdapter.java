package com.draderel.doormutual.Adapter;

import android.content.Context;

import java.util.List;

/**
 * Photo grid of the store-order review: the same grid as the dispatch proof (up to 4 cells,
 * an add tile, delete icons; OnItemClickListener reports R.id.iv or R.id.iv_delete).
 */
public class OrderVolumeAdapter extends OrderDispatchDetailAdapter {

    public OrderVolumeAdapter(List<String> imgs, Context context) {
        super(imgs, context);
    }
}
