/*
 * Shows nearby stores in a RecyclerView hosted by MainActivity. Each row shows a store's name,
 * brand, address, distance, logo and main type. A row has two tap targets: the whole row reports
 * to the item listener, and the location block reports to the location listener, both with the
 * bound position. Both listeners must be registered before any tap, because the click handlers
 * call them without a null check.
 */
package com.draderel.doormutual.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.JavaBean.MessageEvent;
import com.draderel.doormutual.JavaBean.NearbyStoreBean;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class ShopperListAdapter extends RecyclerView.Adapter {
    private MainActivity mContext;
    /**
     * The empty list is replaced by the constructor argument, which may be null. In that case
     * getItemCount reports zero.
     */
    private List<NearbyStoreBean> datas = new ArrayList<>();
    private MessageEvent messageEvent;

    public ShopperListAdapter(MainActivity context, List<NearbyStoreBean> datas) {

        this.mContext = context;
        this.datas = datas;
    }

    //定义点击监听接口
    private OnItemClickListener mOnItemClickListener;
    private OnLocationItemClickListener mOnLocationItemClickListener;

    //设置监听方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnLocationItemClickListener(OnLocationItemClickListener onLocationItemClickListener) {
        this.mOnLocationItemClickListener = onLocationItemClickListener;
    }

    //item点击接口
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
    //item点击定位
    public interface OnLocationItemClickListener {
        void onLocationItemClicked(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopper_list, parent, false);
        // onCreateViewHolder always returns this holder type, so the cast in onBindViewHolder
        // always succeeds.
        return new ShopperLsitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopperLsitViewHolder shopperHolder = (ShopperLsitViewHolder) holder;
        shopperHolder.name.setText(datas.get(position).getStore_name());
        shopperHolder.brand.setText("品牌: " + datas.get(position).getBrand());
        shopperHolder.location.setText(datas.get(position).getAddress());
        // The distance is divided by 1000.0 and shown with a km suffix. For example, 1500 gives
        // "1.5km" and 2000 gives "2.0km", because converting a double to text keeps at least one
        // decimal.
        shopperHolder.dis.setText(datas.get(position).getDis() / 1000.0 + "km");
        // Glide ties the load to MainActivity's lifecycle. It puts the logo into the row's image
        // view, replacing whatever a recycled row last showed.
        Glide.with(mContext).load(datas.get(position).getLogo()).into(shopperHolder.logo);
        shopperHolder.tv_focus.setText("主营："+datas.get(position).getStore_type());

        //item点击详情
        shopperHolder.root.setOnClickListener(new View.OnClickListener() {
            // New listeners are set on every bind, so the captured position matches the store the
            // row now shows.
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClicked(v, position);
            }
        });

        //item点击定位
        shopperHolder.rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLocationItemClickListener.onLocationItemClicked(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Holds a row's views, which are looked up once when the row is created.
     */
    private class ShopperLsitViewHolder extends RecyclerView.ViewHolder {
        TextView tv_focus;//店铺主营标签
        TextView name, brand, location, dis;
        ImageView logo;
        View root;
        RelativeLayout rl_location;

        public ShopperLsitViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_store_logo);
            name = itemView.findViewById(R.id.tv_store_name);
            brand = itemView.findViewById(R.id.tv_brand);
            location = itemView.findViewById(R.id.tv_location);
            dis = itemView.findViewById(R.id.tv_distance);
            root = itemView.findViewById(R.id.item_sl_root);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            rl_location = itemView.findViewById(R.id.rl_location);
        }
    }

}
