/*
 * Binds delivery-order rows through BaseQuickAdapter. convert fills the text fields from a
 * DeliverBean, then uses deliver_status to choose the label, the colour and which of three action
 * areas to show. Button taps in the status "2" and "3" areas go to this adapter's own
 * OnItemClickListener with the row's item. Taps on tv_goSettle and rl_mobile go through the
 * library's child-click mechanism instead.
 */
package com.draderel.doormutual.Adapter.User;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.User.CityBossDeliverInfoBean;
import com.draderel.doormutual.R;

import java.util.List;

public class DeliverInfoAdapter extends BaseQuickAdapter<CityBossDeliverInfoBean.DeliverBean,BaseViewHolder> {

    /**
     * The status "2" and "3" handlers call this without a null check, so it must be set before
     * those buttons can be tapped.
     */
    private DeliverInfoAdapter.OnItemClickListener mOnItemClickListener;
    public DeliverInfoAdapter(List<CityBossDeliverInfoBean.DeliverBean> data) {
        // The library inflates this layout for each row and calls convert to fill it.
        super(R.layout.item_deliver_info, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Status codes "-1" to "3" each pick a label and colour. Only "1", "2" and "3" show an action
     * area. Any other code leaves the state text untouched. All action areas are hidden first, then
     * the one for the current status is shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CityBossDeliverInfoBean.DeliverBean item) {
        TextView tv_serverState = helper.getView(R.id.tv_serverState);
        RelativeLayout rl_goSettle = helper.getView(R.id.rl_goSettle);

        RelativeLayout rl_goSettle1 = helper.getView(R.id.rl_goSettle1);
        TextView tv_goSettle1 = helper.getView(R.id.tv_goSettle1);
        TextView tv_goSettle2 = helper.getView(R.id.tv_goSettle2);

        RelativeLayout rl_goSettle11 = helper.getView(R.id.rl_goSettle11);
        TextView tv_goSettle11 = helper.getView(R.id.tv_goSettle11);



        helper.setText(R.id.tv_time,item.getDeliver_createtime());
        helper.setText(R.id.tv_serverName,item.getDeliver_name());
        helper.setText(R.id.tv_serverMoney,item.getDeliver_price());
        helper.setText(R.id.tv_serverInfo,item.getDeliver_remark());
        // The finish time is shown with a fixed one-character suffix.
        helper.setText(R.id.tv_serverTime,item.getDeliver_finishtime()+"日");
        helper.setText(R.id.tv_serverMobile,item.getDeliver_mobile());


        // Hiding all three areas first matters because rows are recycled; without it, an area
        // shown for a previous item would stay visible.
        rl_goSettle.setVisibility(View.GONE);
        rl_goSettle1.setVisibility(View.GONE);
        rl_goSettle11.setVisibility(View.GONE);

        // The status is compared with equals, so it must not be null.
        if (item.getDeliver_status().equals("-1")){//已拒绝
            helper.setText(R.id.tv_serverState,"已拒绝");
            tv_serverState.setTextColor(Color.parseColor("#F2323C"));

        }else if (item.getDeliver_status().equals("0")){//未接单
            helper.setText(R.id.tv_serverState,"未接单");
            tv_serverState.setTextColor(Color.parseColor("#F35000"));

        }else if (item.getDeliver_status().equals("1")){  //已接单
            helper.setText(R.id.tv_serverState,"已接单");

            tv_serverState.setTextColor(Color.parseColor("#F39700"));
            rl_goSettle.setVisibility(View.VISIBLE);


        }else if (item.getDeliver_status().equals("2")){  //已完成(未结算)
            helper.setText(R.id.tv_serverState,"已完成(未结算)");

            tv_serverState.setTextColor(Color.parseColor("#F39700"));
            rl_goSettle1.setVisibility(View.VISIBLE);

            // Handlers are reassigned on every bind with the current item captured, so a recycled
            // row always reports the item it now shows.
            tv_goSettle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnGoSettleItemClick(v,item);
                }
            });

            // In status "2" the second button goes to OnItemClick, while the first button and the
            // single status "3" button go to OnGoSettleItemClick.
            tv_goSettle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClick(v,item);
                }
            });


        }else if (item.getDeliver_status().equals("3")) {//已结算
            helper.setText(R.id.tv_serverState,"已完成(已结算)");
            tv_serverState.setTextColor(Color.parseColor("#099250"));
            rl_goSettle11.setVisibility(View.VISIBLE);

            tv_goSettle11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnGoSettleItemClick(v,item);
                }
            });

        }


        // Registered for every row whatever the status; these taps reach the library's item-child
        // click listener, not mOnItemClickListener.
        helper.addOnClickListener(R.id.tv_goSettle);

        helper.addOnClickListener(R.id.rl_mobile);


    }




    /**
     * Builds an oval ShapeDrawable painted transparent, taking the colour resource through the
     * library's mContext.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mContext.getResources().getColor(android.R.color.transparent));
        return drawable;
    }

    /**
     * The two callbacks differ only in which button raised them; both receive the row's bean.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, CityBossDeliverInfoBean.DeliverBean item);
        void OnGoSettleItemClick(View view, CityBossDeliverInfoBean.DeliverBean item);
    }
}
