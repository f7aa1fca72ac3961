/*
 * Lists the goods for a discount, showing a Glide-loaded preview, a title, the sale price to two
 * decimals and a second title, with a checkbox mirroring each item's checked flag. The adapter is
 * tied to DiscountProductActivity: each bind hooks the activity's tv_select view, and tapping it
 * hides tv_select, shows tv_finish and turns on selection mode. In selection mode a row tap
 * toggles the item's flag, reports it to the CheckItemListener and rebinds all rows. Otherwise the
 * tap opens ProductDetailActivity. Nothing in this class turns selection mode back off.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.discount.DiscountProductActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.DiscountProductBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DiscountProductAdapter extends RecyclerView.Adapter<DiscountProductAdapter.ViewHolder> {
    private DiscountProductActivity mContext;
    private List<DiscountProductBean.GoodsInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private CheckItemListener mCheckListener;
    /**
     * Selection-mode flag shared by every row; it decides whether a row tap toggles the checkbox
     * or opens the product.
     */
    private boolean isClick = false;
    /**
     * Optional; the row handler checks for null before reporting a toggle.
     */
    private CheckItemListener checkItemListener = null;


    public DiscountProductAdapter(List<DiscountProductBean.GoodsInfoBean> mList, DiscountProductActivity mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public void setCheckItemListener(CheckItemListener listener) {
        this.checkItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discount_product_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Glide.with(mContext).load(mList.get(position).getPreview()).into(holder.iv);
        holder.tvName.setText("" + mList.get(position).getTitle());
        // For example, a sale price of 12.5 is shown as "12.50" and 3 as "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tvPrice.setText(""+(df.format(new BigDecimal(mList.get(position).getSalePrice()))));
        holder.product_title.setText(mList.get(position).getB_title());

        // Clearing the old listeners first stops a recycled holder from firing them when
        // setChecked restores this row's state. Making the box unclickable routes every toggle
        // through the row tap instead.
        holder.check_product.setOnCheckedChangeListener(null);
        holder.check_product.setClickable(false);
        holder.rl.setOnClickListener(null);


        //设置点击item时更改view
        holder.check_product.setTag(position);
        // The checked state lives on the bean rather than the view, so it survives recycling.
        holder.check_product.setChecked(mList.get(position).isChecked());
        // 将checkBox浮于item之上
        holder.check_product.bringToFront();
        // Every bind sets the same listener on the activity's view, and the last one set is the
        // one that stays.
        mContext.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.findViewById(R.id.tv_select).setVisibility(View.GONE);
                mContext.findViewById(R.id.tv_finish).setVisibility(View.VISIBLE);
                isClick = true;
            }
        });

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick){
                    // Flips the bean's flag and then rebinds everything, so the checkbox is
                    // redrawn from the bean in the next bind.
                    mList.get(position).setChecked(!mList.get(position).isChecked());
                    if (checkItemListener != null) {
                        checkItemListener.itemChecked(mList.get(position), mList.get(position).isChecked());
                    }
                    notifyDataSetChanged();
                }else {
                    // Passes the product uid and preview URL under "ProductId" and "ProductImg".
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("ProductId",mList.get(position).getUid());
                    intent.putExtra("ProductImg",mList.get(position).getPreview());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<DiscountProductBean.GoodsInfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    // 接口回调时
    public interface CheckItemListener {
        /**
         * Receives the toggled bean together with its new checked state.
         */
        void itemChecked(DiscountProductBean.GoodsInfoBean goods, boolean isChecked);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        RelativeLayout rlImg, rl;
        TextView tvName, tvPrice, tv;
        LinearLayout ll;
        private final TextView product_title;
        private final CheckBox check_product;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            rlImg = itemView.findViewById(R.id.rl_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tv = itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
            product_title = itemView.findViewById(R.id.product_title);
            check_product = itemView.findViewById(R.id.check_product);
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
