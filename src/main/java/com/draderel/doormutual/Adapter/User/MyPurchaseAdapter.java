/*
 * Binds purchasable goods to rows showing an image, type, title, prices, profit ratio and a
 * service-price field, each with a foldable detail layout. The detail flags come from the caller,
 * and setllVisibile flips one of them in place, so the caller's list sees the change. Taps on the
 * rl header and on the service-price field both reach the one listener, which tells them apart by
 * the view it receives.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.User.PurchaseGoodsInfoBean;
import com.draderel.doormutual.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The goods list with a foldable detail section per row. mDetailShown runs parallel to mList by
 * index and holds whether row i's section is shown. It must be at least as long as mList.
 */
public class MyPurchaseAdapter extends RecyclerView.Adapter<MyPurchaseAdapter.ViewHolder> {
    private Context mContext;
    private List<PurchaseGoodsInfoBean.DataBean> mList;
    private List<Boolean> mDetailShown;

    public MyPurchaseAdapter(List<PurchaseGoodsInfoBean.DataBean> list, Context context, List<Boolean> detailShown) {
        mList = list;
        mContext = context;
        mDetailShown = detailShown;
    }

    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    @Override
    public MyPurchaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_my, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position).getPreview()).into(holder.iv);//商品图
        holder.tv_type.setText(mList.get(position).getClass_name());//商品类型
        holder.tv_title.setText(mList.get(position).getTitle());//商品标题
        holder.tv_title_f.setText(mList.get(position).getTitle());//商品标题
        // The cost price string is parsed as a BigDecimal and shown with two decimals, so "12.5"
        // becomes 12.50. A non-numeric string throws NumberFormatException.
        holder.tv_costPrice.setText("出厂价： ¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getCostPrice())));//出厂价
        // The sale price is shown as its raw string, without the two-decimal formatting used for
        // the cost price.
        holder.tv_salePrice.setText("销售价： ¥" + mList.get(position).getSalePrice());//销售价
        holder.tv_saleRatio.setText("利润点： " + mList.get(position).getSaleRatio() + "%");//利润点
        if (!TextUtils.isEmpty(mList.get(position).getService_price())) {
            // A set service price is shown with two decimals, so "8" becomes 8.00. A null or empty
            // one shows the prompt text instead.
            holder.ed_setting.setText("" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getService_price())));//客服价
        } else {
            holder.ed_setting.setText("设置");//客服价
        }
        // The flag must not be null, since equals is called on it. False hides the detail layout
        // with GONE so it takes no space, and true shows it.
        if (mDetailShown.get(position).equals(false)) {
            holder.ll.setVisibility(View.GONE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        private LinearLayout ll;
        private ImageView iv;
        private TextView tv_title, tv_type, tv_saleRatio, tv_title_f, tv_costPrice, tv_salePrice;
        private EditText ed_setting;

        public ViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            rl = itemView.findViewById(R.id.rl);
            iv = itemView.findViewById(R.id.iv);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_saleRatio = itemView.findViewById(R.id.tv_saleRatio);

            tv_title_f = itemView.findViewById(R.id.tv_title_f);
            tv_costPrice = itemView.findViewById(R.id.tv_costPrice);
            tv_salePrice = itemView.findViewById(R.id.tv_salePrice);
            ed_setting = itemView.findViewById(R.id.ed_setting);


            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time so it follows the row's current place. The listener
                    // receives rl, which lets it tell this tap from a service-price tap.
                    int pos = getAdapterPosition();
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(rl, pos);
                    }
                }
            });
            ed_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the service-price field go through the same listener, which receives
                    // the field itself as the view.
                    int pos = getAdapterPosition();
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(ed_setting, pos);
                    }
                }
            });
        }
    }

    /**
     * Replaces only the goods and leaves the detail flags as they were, so a longer new list also
     * needs setBooleanList.
     */
    public void setmList(List<PurchaseGoodsInfoBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list as it is, so later toggles from setllVisibile write into it.
     */
    public void setBooleanList(List<Boolean> list) {
        mDetailShown = list;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag for one row, then redraws every row. The position must lie inside
     * mDetailShown.
     */
    public void setllVisibile(int position) {
        // Example: a flag of true at position 3 becomes false, and the redraw then hides row 3's
        // detail layout.
        Boolean bol = mDetailShown.get(position);
        if (bol.equals(true)) {
            mDetailShown.set(position, false);
        } else {
            mDetailShown.set(position, true);
        }
        notifyDataSetChanged();
    }
}
