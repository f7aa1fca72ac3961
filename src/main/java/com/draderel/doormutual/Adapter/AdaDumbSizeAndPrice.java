/*
 * Binds a list of SizeAndPriceBean entries into rows, each showing a running index, attribute,
 * size, line total and quantity, with add, minus and delete buttons. Button clicks are not handled
 * here. onClick forwards the row position to the AdaSizeAndPrice.OnNumberChangeListener given to
 * setOnNumberChangeListener; getView stores that position as the view tag. Every bind also writes
 * the row's quantity, size and unit price into the shared priceObject, and getSizePriceObject
 * swaps that object for an empty one.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.SizeAndPriceBean;
import com.draderel.doormutual.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdaDumbSizeAndPrice extends BaseAdapter implements View.OnClickListener {

    private List<SizeAndPriceBean> sizeAndPrices;

    private Context mContext;

    //存储最近绑定条目的数量、尺寸和价格
    JSONObject priceObject;

    //用于动态监听数量的变化
    private AdaSizeAndPrice.OnNumberChangeListener mOnNumberChangeListener;


    public AdaDumbSizeAndPrice(Context context, List<SizeAndPriceBean> list) {
        this.mContext = context;
        sizeAndPrices = list;
        priceObject = new JSONObject();
    }

    /**
     * Swaps in the caller's list reference and redraws. The list is not copied, so later changes
     * to it appear on the next redraw.
     */
    public void updateDumbSizeAndPrices(List<SizeAndPriceBean> list) {
        this.sizeAndPrices = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sizeAndPrices.size();
    }

    @Override
    public SizeAndPriceBean getItem(int i) {
        return sizeAndPrices.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated without a parent. The holder is built only for a new row view, and the
            // three click targets get this adapter as their listener only here; recycled views
            // keep those listeners.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_size_and_price, null);
            holder = new ViewHolder();
            holder.ll_models_show_dialog = (LinearLayout) view.findViewById(R.id.ll_models_show_dialog);
            holder.iv_isOver = (ImageView) view.findViewById(R.id.iv_isOver);
            holder.text_id = (TextView) view.findViewById(R.id.text_id);
            holder.text_attr = (TextView) view.findViewById(R.id.item_product_attr);
            holder.tv_size = (TextView) view.findViewById(R.id.tv_size);
            holder.tv_prices = (TextView) view.findViewById(R.id.tv_prices);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.bt_jia = (Button) view.findViewById(R.id.bt_jia);
            holder.bt_jian = (Button) view.findViewById(R.id.bt_jian);
            holder.delete = view.findViewById(R.id.item_product_attr_delete);
            holder.delete.setOnClickListener(this);
            holder.bt_jia.setOnClickListener(this);
            holder.bt_jian.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置全局tag
        holder.delete.setTag(i);
        holder.bt_jia.setTag(i);
        holder.bt_jian.setTag(i);
        getItem(i).isOver();

        // The displayed index is one-based, so row 0 shows "1".
        holder.text_id.setText((i + 1) + "");
        holder.text_attr.setText(getItem(i).getAttr());
        // The price line below multiplies the unit price by the quantity and formats it to two
        // decimals in the default locale. For example, price 12.5 and sum 3 give "¥ 37.50".
        holder.tv_size.setText(getItem(i).getSize());
        //计算价格乘以个数
        holder.tv_prices.setText("¥ " + String.format("%.2f", (getItem(i).getPrice() * (double) getItem(i).getSum())));
        holder.tv_number.setText(getItem(i).getSum() + "");

        // Each bind overwrites the same three keys, so after a pass over the rows the object holds
        // whichever row was bound last. num is stored as a string, and allPrice holds the unit
        // price, not the line total. A JSONException is only printed.
        try {
            //存入所根据的尺寸
            priceObject.put("num", getItem(i).getSum() + "");
            priceObject.put("size", getItem(i).getSize());
            priceObject.put("allPrice", getItem(i).getPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. The Integer cast relies on the tag set in
        // getView.
        if (mOnNumberChangeListener != null) {
            if (v.getId() == R.id.item_product_attr_delete) {
                mOnNumberChangeListener.onDelete((Integer) v.getTag());
            } else if (v.getId() == R.id.bt_jia) {
                mOnNumberChangeListener.onAdd((Integer) v.getTag());
            } else if (v.getId() == R.id.bt_jian) {
                mOnNumberChangeListener.onMinus((Integer) v.getTag());
            }
        }
    }


    //加减接口
    public interface OnDumbButtonJiaorJianListener {
        void onButtonJiaorJianListener(int eachposition, int num);
    }

    OnDumbButtonJiaorJianListener onButtonJiaorJianListener;

    public void setOnButtonDumbJiaorJianListener(OnDumbButtonJiaorJianListener onButtonJiaorJianListener) {
        this.onButtonJiaorJianListener = onButtonJiaorJianListener;
    }


    //单击接口
    public interface OnClickItemDumbShowDialog {
        void OnClickItemShowDialog(int position);
    }

    OnClickItemDumbShowDialog onClickItemShowDialog;

    public void setOnClickItemDumbShowDialog(OnClickItemDumbShowDialog onClickItemShowDialog) {
        this.onClickItemShowDialog = onClickItemShowDialog;
    }

    class ViewHolder {
        private LinearLayout ll_models_show_dialog;
        private ImageView iv_isOver;
        private TextView text_id;
        private TextView text_attr;
        private TextView tv_size;
        private TextView tv_prices;
        private TextView tv_number;
        private Button bt_jia;
        private Button bt_jian;
        private View delete;
    }

    /**
     * 重置并返回新的JSON
     */
    public JSONObject getSizePriceObject() {
        // Replaces the object rather than clearing it. A caller holding the previous object keeps
        // its data, and the empty object returned here is the one later getView calls fill.
        priceObject = new JSONObject();
        return priceObject;
    }


    /**
     * 设置监听
     */
    public void setOnNumberChangeListener(AdaSizeAndPrice.OnNumberChangeListener listener) {
        // Passing null turns click forwarding off.
        mOnNumberChangeListener = listener;
    }

}
