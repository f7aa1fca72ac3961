/*
 * Lists order-state entries, each showing content and a time. The last entry binds through
 * ViewHolder01 with its add icon visible, and every other entry binds through ViewHolder02 with
 * the icon hidden. getItemViewType picks the type by position, onCreateViewHolder builds the
 * matching holder class, and onBindViewHolder tells the two apart with instanceof. The list must
 * be non-null, since getItemCount reads its size directly.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.EditOrderStateBean;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * Raw adapter type, so onCreateViewHolder can return either holder class.
 */
public class EditOrderStateAdapter extends RecyclerView.Adapter {

    private List<EditOrderStateBean.DataBean> mList;
    private Context mContext;

    public EditOrderStateAdapter(List<EditOrderStateBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the same layout; they differ only in holder class and in the add
        // icon's visibility at bind time.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_order_state_01, parent, false);
            ViewHolder01 viewHolder=new ViewHolder01(view);
            return viewHolder;

        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_order_state_01, parent, false);
        ViewHolder02 viewHolder = new ViewHolder02(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        // Both branches set the same text; only the add icon's visibility differs.
        if (holder instanceof ViewHolder01) {
            ViewHolder01 viewHolder01 = (ViewHolder01) holder;
            viewHolder01.tv_content.setText(mList.get(position).getContent());
            viewHolder01.tv_time.setText(mList.get(position).getTime());
            viewHolder01.iv_add.setVisibility(View.VISIBLE);


        }else if (holder instanceof ViewHolder02){
            ViewHolder02 viewHolder02 = (ViewHolder02) holder;
            viewHolder02.tv_content.setText(mList.get(position).getContent());
            viewHolder02.tv_time.setText(mList.get(position).getTime());
            viewHolder02.iv_add.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemViewType(int position) {
        // With four entries, position 3 gets type 1 and positions 0–2 get type 2. A row's type is
        // fixed when it is bound, so after an append the former last row keeps its visible icon
        // until it is rebound.
        if (position==mList.size()-1){
            return  1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

/**
 * Holder for the last row, whose add icon is shown.
 */
class ViewHolder01 extends RecyclerView.ViewHolder {


    private TextView tv_time;
    private TextView tv_content;
    private ImageView iv_add;

    public ViewHolder01(View view) {
        super(view);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);

    }
}
    /**
     * Holder for every row except the last, whose add icon is hidden.
     */
    class ViewHolder02 extends RecyclerView.ViewHolder {


        private TextView tv_time;
        private TextView tv_content;
        private ImageView iv_add;

        public ViewHolder02(View view) {
            super(view);

            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_add = (ImageView) view.findViewById(R.id.iv_add);

        }
    }

}
