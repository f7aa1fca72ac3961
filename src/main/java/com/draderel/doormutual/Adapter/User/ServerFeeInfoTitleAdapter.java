/*
 * Shows each string as one row of item_server_fee_title, setting it as the text of R.id.tv and
 * registering R.id.tv for the base adapter's child-click callback.
 */
package com.draderel.doormutual.Adapter.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.R;

import java.util.List;

public class ServerFeeInfoTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServerFeeInfoTitleAdapter(List<String> data) {
        super(R.layout.item_server_fee_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
        helper.addOnClickListener(R.id.tv);
    }
}
