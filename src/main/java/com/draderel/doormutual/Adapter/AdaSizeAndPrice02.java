/*
 * Binds size-and-price rows into the item_size_and_price layout. Each row gets a 1-based index,
 * the attribute, an optional remark, a two-decimal subtotal and the quantity, and the iv_isOver
 * image is shown only for entries whose isOver() is true. Each row's plus, minus and delete
 * buttons carry the row position as a tag and route through one onClick to the
 * OnNumberChangeListener. The caller applies the change to the beans and then passes the list back
 * through updateSizeAndPrices. Binding writes only the quantity into the shared priceObject.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.bean.SizeAndPriceBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same row adapter as AdaSizeAndPrice, but over com.draderel.doormutual.bean.SizeAndPriceBean. Binding
 * writes no size text, and tv1 is not looked up.
 */
public class AdaSizeAndPrice02 extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Must be non-null, because getCount calls size() on it. The adapter keeps the caller's list
     * object rather than a copy.
     */
    private List<SizeAndPriceBean> sizeAndPrices;
    OnButtonJiaorJianListener onButtonJiaorJianListener;
    /**
     * One object for the whole adapter. Every bind overwrites its "num" key, so it reflects the
     * most recently bound row.
     */
    JSONObject priceObject;
    private ProductDetailBean productDetail;
    OnClickItemShowDialog onClickItemShowDialog;

    public AdaSizeAndPrice02(Context context, List<SizeAndPriceBean> sizeAndPrices) {
        mContext = context;
        this.sizeAndPrices = sizeAndPrices;
        priceObject=new JSONObject();
    }
    /**
     * Replaces the reference and asks the attached ListView to rebind its visible rows through
     * getView.
     */
    public void updateSizeAndPrices(List<SizeAndPriceBean> sizeAndPrices) {

        this.sizeAndPrices = sizeAndPrices;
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

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_size_and_price, null);
            holder = new ViewHolder();
            holder.ll_models_show_dialog = (LinearLayout) view.findViewById(R.id.ll_models_show_dialog);
            holder.iv_isOver = (ImageView) view.findViewById(R.id.iv_isOver);
            holder.text_id = (TextView) view.findViewById(R.id.text_id);
            holder.text_attr = (TextView) view.findViewById(R.id.item_product_attr);
            holder.tvReamrk = (TextView) view.findViewById(R.id.tvRemark);
            holder.tv_size = (TextView) view.findViewById(R.id.tv_size);
            holder.tv_prices = (TextView) view.findViewById(R.id.tv_prices);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.bt_jia = (Button) view.findViewById(R.id.bt_jia);
            holder.bt_jian = (Button) view.findViewById(R.id.bt_jian);

            holder.delete = view.findViewById(R.id.item_product_attr_delete);
            // The click listener is attached once, when a row view is inflated. Recycled views
            // keep it, and only their position tags change on each bind.
            holder.delete.setOnClickListener(this);
            holder.bt_jia.setOnClickListener(this);
            holder.bt_jian.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置标记
        holder.delete.setTag(i);
        // Tags are refreshed on every bind. Without this, a recycled row would report the position
        // it had when it was first created.
        holder.bt_jia.setTag(i);
        holder.bt_jian.setTag(i);
        //显示这个item
        holder.iv_isOver.setVisibility(getItem(i).isOver() ? View.VISIBLE : View.GONE);
        // Position i shows as i + 1, so the first row reads "1".
        holder.text_id.setText((i + 1) + "");
        holder.text_attr.setText(getItem(i).getAttr());

        // Empty or null remarks hide the view. Setting VISIBLE in the other branch restores it on
        // views that were hidden before being recycled.
        if (TextUtils.isEmpty(getItem(i).getRemark())) {
            holder.tvReamrk.setVisibility(View.GONE);
        } else {
            holder.tvReamrk.setText("备注:" + getItem(i).getRemark());
            holder.tvReamrk.setVisibility(View.VISIBLE);
        }


        // A price of 8.0 with sum 2 renders as "¥ 16.00". Only the subtotal is shown, never the
        // unit price.
        holder.tv_prices.setText("¥ " + String.format("%.2f", getItem(i).getPrice() * getItem(i).getSum()));
        holder.tv_number.setText(getItem(i).getSum() + "");

        try {
            // The quantity is stored as a string under "num".
            priceObject.put("num",getItem(i).getSum() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on click until a listener has been registered.
        if (mOnAttributeChangeListener != null) {
            int id = v.getId();

            if (id == R.id.item_product_attr_delete) {
                // This unboxes the Integer position that getView stored with setTag(i).
                final int position = ((int) v.getTag());
                mOnAttributeChangeListener.onDelete(position);
            } else if (id == R.id.bt_jian) {
                final int position = ((int) v.getTag());
                mOnAttributeChangeListener.onMinus(position);
            } else if (id == R.id.bt_jia) {
                final int position = ((int) v.getTag());
                mOnAttributeChangeListener.onAdd(position);
            }

        }
    }
    class ViewHolder {
        private LinearLayout ll_models_show_dialog;
        private ImageView iv_isOver;
        private TextView text_id;
        private TextView text_attr;
        private TextView tvReamrk;
        private TextView tv_size;
        private TextView tv_prices;
        private TextView tv_number;
        private Button bt_jia;
        private Button bt_jian;
        private View delete;

    }

    public interface OnButtonJiaorJianListener {
        public void onButtonJiaorJianListener(int sizePosition, int Number);
    }

    public void setOnButtonJiaorJianListener(OnButtonJiaorJianListener onButtonJiaorJianListener) {
        this.onButtonJiaorJianListener = onButtonJiaorJianListener;
    }

    public interface OnClickItemShowDialog {
        public void OnClickItemShowDialog(int position);
    }

    public void setOnClickItemShowDialog(OnClickItemShowDialog onClickItemShowDialog) {
        this.onClickItemShowDialog = onClickItemShowDialog;
    }

    public JSONObject getSizePriceObject(){
        priceObject=new JSONObject();

        Zprint.log(this.getClass(),priceObject.toString());


        return priceObject;
    }


    /**
     * Holds the listener for the plus, minus and delete buttons. It is null until it is set, which
     * onClick guards against.
     */
    private OnNumberChangeListener mOnAttributeChangeListener;

    /**
     * 属性改变的回调接口
     */
    public interface OnNumberChangeListener {
        /**
         * 增加数量
         *
         * @param position 属性数组下标
         */
        void onAdd(int position);

        /**
         * 减少数量
         *
         * @param position 属性数组下标
         */
        void onMinus(int position);


        /**
         * 删除属性时的回调
         *
         * @param position 具体要删除的属性数组下标
         */
        void onDelete(int position);

    }

    /**
     * 设置属性改变回调
     *
     * @param listener 回调监听
     */
    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mOnAttributeChangeListener = listener;
    }
}
