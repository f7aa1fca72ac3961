/*
 * Binds each order to a row of the order-list screen: shop name and logo, item count and price, a
 * status label, and an action button whose text, look and click target depend on the order's
 * status and deposit flags. Each row also nests a ListView that AdaOrderDetailList fills with the
 * order's items, and setListViewHeightBasedOnChildren stretches that inner list to its full
 * height. Clicks open the shop, the order detail, the pay center, the comment screen or a private
 * chat. The confirm-receipt and delete clicks instead call back into the hosting MyOrderActivity
 * through editOrders. The adapter reads the list passed to its constructor on every call rather
 * than holding rows of its own.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.PayCenterActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.VolumeActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class AdaOrderList extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    List<OrderCenterBean> dataPayCenters;
    /**
     * Host activity, taken by casting the constructor's context; the confirm-receipt and delete
     * clicks call its editOrders.
     */
    MyOrderActivity actOrder;
    /**
     * Written by the comment button just before it opens VolumeActivity; nothing else in this
     * class reads it.
     */
    String odersn="";

    public AdaOrderList(Context context, List<OrderCenterBean> dataPayCenters) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataPayCenters = dataPayCenters;
        // The cast makes a MyOrderActivity context a precondition: any other Context throws
        // ClassCastException here, at construction time.
        actOrder = (MyOrderActivity) context;

        Log.d("SQY", "AdaOrderList: "+actOrder.getApplication().getPackageName()+" "+actOrder.toString());
    }

    @Override
    public int getCount() {
        return dataPayCenters.size();
    }

    @Override
    public OrderCenterBean getItem(int position) {
        return dataPayCenters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a new row is inflated and its views looked up once, and later calls
        // reuse the holder stored in the tag. Because of this, each branch below must reset every
        // view it touches, or a recycled row keeps the previous order's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_pay_business_name.setText(getItem(position).getBusiness());
        holder.ll_click_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("shopid", getItem(position).getBusinessid());
                context.startActivity(intent);
            }
        });
        holder.pay_business_logo.setImageURI(getItem(position).getLogo());
        // Cleared first so a recycled row does not keep a deposit note from an earlier order; only
        // the deposit branch fills it again.
        holder.tv_insurance.setText("");
        String Extra="";
        // Deposit "1" means the order is paid in part first, with a deposit of 30% of the total.
        // For a total of "1000", 1000*0.3 = 300.0 is passed as "300.0" to StringUtils.SubInteger;
        // the raw total is shown and the deposit appears in blue beside it. Otherwise the total
        // itself goes through SubInteger. getTotalPrice must parse as a double, or
        // NumberFormatException is thrown.
        if (getItem(position).getDeposit().equals("1")){
            Extra=StringUtils.SubInteger(""+Double.parseDouble(getItem(position).getTotalPrice())*0.3);
            holder.tv_totalnum.setText("共"+getItem(position).getTotalNum()+ "件产品，合计: ");//该订单有多少件产品
            holder.tv_totalprice.setText(getItem(position).getTotalPrice()+"元");//该订单总价
            holder.tv_insurance.setText(Html.fromHtml(" (定金： <font color='#00A8FF'>" + Extra+ "元</font>)"));
        }else {
            Extra=StringUtils.SubInteger(""+Double.valueOf(getItem(position).getTotalPrice()));
            holder.tv_totalnum.setText("共"+getItem(position).getTotalNum()+"件产品，合计：");//该订单有多少件产品
            holder.tv_totalprice.setText(Extra+"元");//该订单总价
        }

        holder.btn_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configure.service = getItem(position).getService();
                RongIM.getInstance().startPrivateChat(context, Configure.service, "客服");
            }
        });
        // Extra is reassigned above, so a final copy is needed to capture it in the listener; the
        // detail screen gets the deposit amount for deposit orders and the formatted total
        // otherwise.
        final String finalExtra = Extra;
        holder.ll_oredrStatus_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderSnS", getItem(position).getOrdersn());
                intent.putExtra("totalPrice", finalExtra);
                context.startActivity(intent);

            }
        });
        // Status "1" is unpaid: the label reads awaiting deposit or awaiting payment, and the
        // button opens PayCenterActivity.
        if (getItem(position).getStatus().equals("1")) {
            if (getItem(position).getDeposit().equals("1")) {
                holder.tv_state.setText("待付定金");
            } else {
                holder.tv_state.setText("待付款");
            }
            holder.btn_comment.setVisibility(View.GONE);
            if (getItem(position).getDeposit().equals("1")) {
                holder.btn_pay_money.setText("付款");
            } else {
                holder.btn_pay_money.setText("付款");
            }
            holder.btn_pay_money.setBackgroundResource(R.drawable.bt_frame_n);
            holder.btn_pay_money.setTextColor(Color.parseColor("#ff4710"));
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("SQY", "btn_pay_money onClick: ");
                    Intent intent = new Intent(context, PayCenterActivity.class);
                    intent.putExtra("ordersn", getItem(position).getOrdersn());
                    intent.putExtra("logo", getItem(position).getLogo());
                    intent.putExtra("business", getItem(position).getBusiness());
                    // The pay center receives the same amount computed for display, 30% of the
                    // total for deposit "1" and the full total otherwise, plus a deposit flag of
                    // "1" or "0".
                    if (getItem(position).getDeposit().equals("1")) {
                        intent.putExtra("totalPrice", ""+StringUtils.SubInteger(""+Double.parseDouble(dataPayCenters.get(position).getTotalPrice())*0.3));
                        intent.putExtra("deposit", "1");
                    } else {
                        intent.putExtra("deposit", "0");
                        intent.putExtra("totalPrice", StringUtils.SubInteger(""+Double.valueOf(getItem(position).getTotalPrice())));
                    }
                    context.startActivity(intent);
                }
            });

        } else if (getItem(position).getStatus().equals("2")) {
            // Status "2" is paid. With deposit "2" the balance is still owed and the button pays
            // it; otherwise the order waits for shipping and the button is hidden.
            holder.btn_pay_money.setBackgroundResource(R.drawable.bt_frame_n);
            holder.btn_comment.setVisibility(View.GONE);
            if (getItem(position).getDeposit().equals("2")) {
                holder.tv_state.setText("待付余款");
                holder.btn_pay_money.setVisibility(View.VISIBLE);
                holder.btn_pay_money.setTextColor(Color.parseColor("#ff4710"));
                holder.btn_pay_money.setText("付余款");
                holder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The balance screen gets the order number as a one-element list under
                        // "orderSn" and the remaining amount under "orderPrice". The remaining
                        // amount is the total minus the SubInteger-formatted 30% deposit. For a
                        // total of 1000, the deposit comes from "300.0", and 1000 minus that value
                        // is formatted again.
                        Intent intent = new Intent(context, PayCenterActivity.class);
                        String orderSn=getItem(position).getOrdersn();
                        ArrayList<String> mdata = new ArrayList<>();
                        mdata.add(orderSn);
                        intent.putStringArrayListExtra("orderSn",mdata);
                        String price = dataPayCenters.get(position).getTotalPrice();//总价
                        String youhui = StringUtils.SubInteger(""+Double.valueOf(price)*0.3);  //定金
                        String orderPrice = StringUtils.SubInteger(""+(Double.valueOf(price)-Double.valueOf(youhui)));
                        intent.putExtra("orderPrice", orderPrice);

                        context.startActivity(intent);
                    }
                });
            } else {
                holder.tv_state.setText("等待发货");
                holder.btn_pay_money.setVisibility(View.GONE);
            }

        } else if (getItem(position).getStatus().equals("3")) {
            // Status "3" is shipped: the grey button confirms receipt by asking the activity to
            // run the "verify" edit on this order number.
            holder.btn_pay_money.setText("确认收货");
            holder.btn_pay_money.setBackgroundResource(R.drawable.bt_frame_n);
            holder.tv_state.setText("待收货");
            holder.btn_pay_money.setTextColor(Color.parseColor("#646464"));
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_comment.setVisibility(View.GONE);
            holder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    actOrder.editOrders("verify", getItem(position).getOrdersn());

                }
            });
        } else if (getItem(position).getStatus().equals("4")) {
            // Status "4" is a finished trade. The button deletes the order through
            // editOrders("delete"), and this is the only status that shows the comment button.
            // That button opens VolumeActivity with the order number and the current user's uid
            // and device from Configure.USER.
            holder.btn_pay_money.setText("删除订单");
            holder.btn_pay_money.setTextColor(Color.parseColor("#646464"));
            holder.tv_state.setText("交易完成");
            holder.btn_comment.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bt_frame_n);
            holder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    actOrder.editOrders("delete", getItem(position).getOrdersn());
                }
            });

            holder.btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    odersn = getItem(position).getOrdersn();
                    Intent intent = new Intent(context, VolumeActivity.class);
                    intent.putExtra("orderComment", odersn);
                    intent.putExtra("uid", Configure.USER.getUid());
                    intent.putExtra("device", Configure.USER.getDevice());
                    context.startActivity(intent);
                }
            });
        } else if (getItem(position).getStatus().equals("5")) {
            // Statuses "5" to "10" are after-sales or completed states: the button becomes a grey,
            // non-clickable badge repeating the status text, and the comment button is hidden. Any
            // other status leaves the state and button views as they were last set.
            holder.btn_pay_money.setText("售后处理中");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("售后处理中");
            holder.btn_comment.setVisibility(View.GONE);
        } else if (getItem(position).getStatus().equals("6")) {
            holder.btn_pay_money.setText("维修中");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("维修中");
            holder.btn_comment.setVisibility(View.GONE);
        } else if (getItem(position).getStatus().equals("7")) {
            holder.btn_pay_money.setText("退款中");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("退款中");
            holder.btn_comment.setVisibility(View.GONE);
        } else if (getItem(position).getStatus().equals("8")) {
            holder.btn_pay_money.setText("更换中");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("更换中");
            holder.btn_comment.setVisibility(View.GONE);
        } else if (getItem(position).getStatus().equals("9")) {
            holder.btn_pay_money.setText("售后完成");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("售后完成");
            holder.btn_comment.setVisibility(View.GONE);
        } else if (getItem(position).getStatus().equals("10")) {
            holder.btn_pay_money.setText("已完成");
            holder.btn_pay_money.setVisibility(View.VISIBLE);
            holder.btn_pay_money.setBackgroundResource(R.drawable.bg_handling_status);
            holder.btn_pay_money.setTextColor(Color.parseColor("#f0f0f0"));
            holder.btn_pay_money.setClickable(false);
            holder.tv_state.setText("已完成");
            holder.btn_comment.setVisibility(View.GONE);
        }
        // A new inner adapter is built on every bind, then the inner ListView is resized so all
        // its rows show inside this row.
        AdaOrderDetailList adaOrderDetailList = new AdaOrderDetailList(context, getItem(position).getItems());
        holder.order_list_goods.setAdapter(adaOrderDetailList);
        setListViewHeightBasedOnChildren(holder.order_list_goods);
        return convertView;
    }

    /**
     * 计算ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter listadapter = listView.getAdapter();
        if (listadapter == null) {
            return;
        }
        // Each row is built fresh and measured with measure(0, 0), meaning unspecified width and
        // height, so it reports its natural size. The sum, plus one divider between each pair of
        // rows, becomes the fixed height: 3 rows of 120 px with a 2 px divider give 360 + 2*2 =
        // 364. Without a fixed height, a ListView nested in another scrolling list does not show
        // all its rows.
        int totalHeight = 0;
        for (int i = 0; i < listadapter.getCount(); i++) {
            View listItem = listadapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listadapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Holds the row's child views, found once by id when the row is inflated, so recycled rows
     * skip the lookups.
     */
    public final class ViewHolder {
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

        public ViewHolder(View root) {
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
