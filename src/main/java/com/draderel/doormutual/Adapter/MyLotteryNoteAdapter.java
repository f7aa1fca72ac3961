/*
 * Lists won lottery tickets in item_lotterynote, one numbered sentence per ticket built from its
 * time, prize name and service provider.
 */
package com.draderel.doormutual.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;

import java.util.List;

public class MyLotteryNoteAdapter extends BaseQuickAdapter<MyTicketsBean, BaseViewHolder> {
    public MyLotteryNoteAdapter(List<MyTicketsBean> data) {
        super(R.layout.item_lotterynote, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyTicketsBean item) {
        // The number is the 1-based layout position, computed as an int before the text is
        // appended, so the third row begins with "3.".
        helper.setText(R.id.tv,helper.getLayoutPosition()+1+".您于"+item.getExpire_time()+"抽得"+item.getPrize_name()+",所属服务机构-"+item.getServer());
    }
}
