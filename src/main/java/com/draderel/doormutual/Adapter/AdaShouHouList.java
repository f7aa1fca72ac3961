/*
 * Binds one row per after-sales order and nests that order's goods in an inner list. getView
 * reuses a cached ViewHolder to fill the shop header, item count and formatted total. It maps the
 * numeric status to a label and to at most one action button, then sets a GoodsAdapter on the
 * row's ListView. Taps start the shop, order detail or product detail screen by Intent, or open a
 * RongIM private chat. Order actions and the configuration view call back into the host
 * ShouHouOrderActivity.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.ShouHouOrderActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

/**
 * After-sales orders (myOrders type 7) in the same row layout as AdaOrderList: shop header,
 * total, status label, one action button and the order's goods. The context must be the
 * ShouHouOrderActivity, which runs the order actions and shows an item's configuration.
 */
public class AdaShouHouList extends BaseAdapter {
    /**
     * Status labels by order status "1".."10" (index 0 unused).
     */
    private static final String[] STATES = {"", "待付款", "等待发货", "待收货", "交易完成", "售后处理中", "维修中", "退款中", "更换中", "售后完成", "已完成"};
    /**
     * Used to start activities from row taps; it is the same object as actOrder.
     */
    Context context;
    /**
     * Shared by this adapter and the nested GoodsAdapter to inflate order rows and goods rows.
     */
    LayoutInflater mInflater;
    /**
     * The caller's list, kept without a copy; getCount and getItem read it directly.
     */
    List<OrderCenterBean> orders;
    /**
     * Typed view of the context, used for editOrders and onClickShowProductDetail.
     */
    ShouHouOrderActivity actOrder;

    public AdaShouHouList(Context context, List<OrderCenterBean> orders) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        // The cast throws ClassCastException for any other Context, so only a ShouHouOrderActivity
        // can host this adapter.
        actOrder = (ShouHouOrderActivity) context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderCenterBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated once and its views are cached in a ViewHolder tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderCenterBean order = getItem(position);
        holder.tv_pay_business_name.setText(order.getBusiness());
        holder.pay_business_logo.setImageURI(order.getLogo());
        // Listeners are set again on every bind because a recycled row would otherwise still act
        // on the order it showed before.
        holder.ll_click_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shopid", order.getBusinessid());
                context.startActivity(intent);
            }
        });
        // Double.valueOf turns the total text into a double's string form before SubInteger
        // formats it, e.g. "120" becomes "120.0". The same string is shown here and passed to the
        // detail screen as totalPrice.
        final String total = StringUtils.SubInteger("" + Double.valueOf(order.getTotalPrice()));
        // Insurance is not shown for after-sales orders, so the field is blanked on every bind,
        // recycled rows included.
        holder.tv_insurance.setText("");
        holder.tv_totalnum.setText("共" + order.getTotalNum() + "件产品，合计：");
        holder.tv_totalprice.setText(total + "元");
        holder.btn_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat target is written to the static Configure.service before the chat
                // opens, so that shared field holds the service of the last row tapped.
                Configure.service = order.getService();
                RongIM.getInstance().startPrivateChat(context, Configure.service, "客服");
            }
        });
        holder.ll_oredrStatus_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderSnS", order.getOrdersn());
                intent.putExtra("totalPrice", total);
                context.startActivity(intent);
            }
        });

        // A status that is not a whole number leaves 0, which gives no label and no action button.
        int status = 0;
        try {
            status = Integer.parseInt(order.getStatus());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only 1..10 index STATES, which has 11 entries. For example, "5" shows STATES[5], while
        // "0", "11" or a negative value show an empty label.
        holder.tv_state.setText(status > 0 && status < STATES.length ? STATES[status] : "");
        // The shared row layout has a comment button that this list never shows.
        holder.btn_comment.setVisibility(View.GONE);
        // Received goods can be confirmed; finished orders can be deleted; orders still in
        // after-sales handling only show their state.
        final String action = status == 3 ? "verify" : (status == 4 || status == 9 || status == 10) ? "delete" : null;
        // Visibility, text, background and listener are set in both branches so a recycled row
        // never keeps the button of another status. Example: status "3" gives "verify", and "9"
        // gives "delete".
        if (action != null) {
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setText(status == 3 ? "确认收货" : "删除订单");
            holder.btn_pay_money.setBackgroundResource(R.drawable.bt_frame_n);
            holder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action and order number are captured at bind time; the host performs the
                    // request.
                    actOrder.editOrders(action, order.getOrdersn());
                }
            });
        } else {
            holder.btn_pay_money.setVisibility(View.GONE);
            // Clearing the listener removes the previous order's action from a recycled row.
            holder.btn_pay_money.setOnClickListener(null);
        }

        // A new GoodsAdapter is built on each bind because every order has its own item list.
        holder.order_list_goods.setAdapter(new GoodsAdapter(order.getItems()));
        // Called after the adapter is set, so it works on this order's goods rows inside the outer
        // list row.
        AdaOrderList.setListViewHeightBasedOnChildren(holder.order_list_goods);
        return convertView;
    }

    /**
     * The goods of one order, in the row layout of AdaOrderDetailList.
     */
    private class GoodsAdapter extends BaseAdapter {
        /**
         * May be null; getCount then reports no rows.
         */
        List<OrderCenterBean.DataPayCenterItemsListItems> items;

        GoodsAdapter(List<OrderCenterBean.DataPayCenterItemsListItems> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public OrderCenterBean.DataPayCenterItemsListItems getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Goods rows have no holder, so each bind looks up the views again.
                convertView = mInflater.inflate(R.layout.item_order_child, null);
            }
            final OrderCenterBean.DataPayCenterItemsListItems item = getItem(position);
            ((SimpleDraweeView) convertView.findViewById(R.id.img_pay_product)).setImageURI(item.getPreview());
            ((TextView) convertView.findViewById(R.id.tv_pay_product_detial)).setText(item.getTitle());
            // Quantity and total over the "aboutSize" entries of sizes and options.
            double count = 0;
            double sum = 0;
            // Example: a size entry with num "2" and price "30" plus an option entry with num "1"
            // and price "5" give count 3 and sum 2×30 + 1×5 = 65.
            for (Map<String, OrderCenterBean.DataPayCenterItemsListSize> size : item.getSize()) {
                if (size.containsKey("aboutSize")) {
                    count += Double.valueOf(size.get("aboutSize").getNum());
                    sum += Double.valueOf(size.get("aboutSize").getNum()) * Double.valueOf(size.get("aboutSize").getPrice());
                }
            }
            for (Map<String, OrderCenterBean.DataPayCenterItemsListOption> option : item.getOption()) {
                if (option.containsKey("aboutSize")) {
                    count += Double.valueOf(option.get("aboutSize").getNum());
                    sum += Double.valueOf(option.get("aboutSize").getNum()) * Double.valueOf(option.get("aboutSize").getPrice());
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_pay_buynum)).setText("数量：" + StringUtils.SubInteger("" + count));
            ((TextView) convertView.findViewById(R.id.tv_pay_price)).setText("总价：" + StringUtils.SubInteger("" + sum) + "元");
            ((TextView) convertView.findViewById(R.id.tv_unit_price)).setText("");
            ((TextView) convertView.findViewById(R.id.tv_pay_check_detail)).setText("查看产品参数");
            convertView.findViewById(R.id.ll_pay_check_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity shows the item's configuration; this adapter only passes
                    // the item.
                    actOrder.onClickShowProductDetail(item);
                }
            });
            convertView.findViewById(R.id.ll_click_to_product_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("ProductId", item.getProductid());
                    intent.putExtra("ProductImg", item.getPreview());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the views of one order row, found once in the constructor and reused on every bind of
     * that row.
     */
    final class ViewHolder {
        private SimpleDraweeView pay_business_logo;
        private TextView tv_state;
        private TextView tv_pay_business_name;
        private TextView tv_totalnum;
        private TextView tv_insurance;
        private TextView tv_totalprice;
        private ListView order_list_goods;
        private Button btn_contact_service;
        private Button btn_pay_money;
        private Button btn_comment;
        private LinearLayout ll_click_to_shop;
        private LinearLayout ll_oredrStatus_click;

        ViewHolder(View root) {
            pay_business_logo = (SimpleDraweeView) root.findViewById(R.id.pay_business_logo);
            tv_state = (TextView) root.findViewById(R.id.tv_state);
            tv_pay_business_name = (TextView) root.findViewById(R.id.tv_pay_business_name);
            tv_totalnum = (TextView) root.findViewById(R.id.tv_totalnum);
            tv_insurance = (TextView) root.findViewById(R.id.tv_insurance);
            tv_totalprice = (TextView) root.findViewById(R.id.tv_totalprice);
            order_list_goods = (ListView) root.findViewById(R.id.order_list_goods);
            btn_contact_service = (Button) root.findViewById(R.id.btn_contact_service);
            btn_pay_money = (Button) root.findViewById(R.id.btn_pay_money);
            btn_comment = (Button) root.findViewById(R.id.btn_comment);
            ll_click_to_shop = (LinearLayout) root.findViewById(R.id.ll_click_to_shop);
            ll_oredrStatus_click = (LinearLayout) root.findViewById(R.id.ll_oredrStatus_click);
        }
    }
}
