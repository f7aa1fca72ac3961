/*
 * Binds ServerWorkInfo items to item_serverwork_info rows. Each row shows the name and mobile
 * text, and the field value in parentheses.
 */
package com.draderel.doormutual.Adapter.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.User.ServerWorkInfo;
import com.draderel.doormutual.R;

import java.util.List;

public class ServerWorkInfoAdapter extends BaseQuickAdapter<ServerWorkInfo, BaseViewHolder> {

    public ServerWorkInfoAdapter(List<ServerWorkInfo> data) {
        super(R.layout.item_serverwork_info,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerWorkInfo item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_mobile,item.getMobile());
        // Wraps the value, so "A" shows as "(A)".
        helper.setText(R.id.tv_field,("(" + item.getField() + ")"));
    }
}
