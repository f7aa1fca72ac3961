package com.draderel.doormutual.Adapter.User;

import android.content.Context;

import com.draderel.doormutual.Adapter.NeedManagePut02Adapter;

import java.util.List;

/**
 * Read-only image grid of a demand handled by the service centre; a tap opens the preview.
 */
public class NeedManageDealAdapter extends NeedManagePut02Adapter {

    public NeedManageDealAdapter(List<String> imgs, Context context) {
        super(imgs, context);
    }
}
