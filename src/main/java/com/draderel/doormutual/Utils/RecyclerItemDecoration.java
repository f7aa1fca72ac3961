/*
 * Offsets each item by its column, so every column gives up the same total width. For h = 30 and n
 * = 3, columns 0, 1 and 2 get left/right (0,20), (10,10) and (20,0), each adding up to 20. Items
 * after the first spanCount positions also get vSpace on top.
 */
package com.draderel.doormutual.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: hSpace between columns and vSpace between rows, none at the outer edges, with
 * every column the same width.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int spanCount;

    public RecyclerItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column is position modulo spanCount, so this layout assumes each item takes one
        // span.
        int column = position % spanCount;
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        outRect.top = position >= spanCount ? vSpace : 0;
    }
}
