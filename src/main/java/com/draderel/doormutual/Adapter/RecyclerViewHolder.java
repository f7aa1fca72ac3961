/*
 * A ViewHolder that caches findViewById results by view id in a SparseArray, so each id is
 * searched in the item view at most once while it is found.
 */
package com.draderel.doormutual.Adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, and because get then returns null again, the search is
        // repeated on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; a caller asking for the wrong type gets a ClassCastException
        // where the value is used.
        return (T) view;
    }

}
