/*
 * Binds a flat list of order rows to a RecyclerView in three row kinds: a header with shop and
 * status, a product row with quantity and price summed from its size and option entries, and a
 * footer with totals and a status-dependent action button. getItemViewType derives the kind from
 * each bean's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder and bean back to fill them. Clicks either call back into MyOrderActivity (editOrders,
 * onClickShowProductDetail) or start detail, shop, payment and review screens. setData replaces
 * the list and addData appends to it, each followed by a full refresh.
 */
package com.draderel.doormutual.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.OrderDetail02Activity;
import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.OrderVolumeActivity;
import com.draderel.doormutual.Activity.PayCenter02Activity;
import com.draderel.doormutual.Activity.PayCenterActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.ShopDetailActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.order.OrderBottomBean;
import com.draderel.doormutual.JavaBean.order.OrderContentBean;
import com.draderel.doormutual.JavaBean.order.OrderTagBean;
import com.draderel.doormutual.JavaBean.order.OrderTopBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Widget.PopContactService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the shared click listener for every product row's detail link; the row position
 * travels in that view's tag and is read back in onClick.
 */
public class OrderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Host screen, used as the Context for every Intent, as the window dimmed behind the receipt
     * popup, and as the target of the order-edit and product-detail callbacks.
     */
    private MyOrderActivity mActivity;
    /**
     * Mixed list of header, product and footer beans; the caller decides their order, and each
     * row's view type is taken only from its bean's class.
     */
    private List<OrderTagBean> data = new ArrayList<>();

    public OrderListAdapter(MyOrderActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the activity, so the activity's theme
        // attributes are not applied to these rows.
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.mApp);
        // The view type numbers must match getItemViewType: 1 is a header, 2 a footer, and every
        // other value falls through to a product row.
        switch (viewType) {
            case 1:
                return new TopHolder(layoutInflater.inflate(R.layout.item_order_topbar, parent, false));
            case 2:
                return new BottomHolder(layoutInflater.inflate(R.layout.item_order_bottombar, parent, false));
            default:
                return new CenterHolder(layoutInflater.inflate(R.layout.item_order_centerbar, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class was chosen from the bean class at this same position, so each cast of
        // data.get(position) below matches its holder.
        if (holder instanceof CenterHolder) {
            CenterHolder centerHolder = (CenterHolder) holder;
            // A bean that is neither OrderTopBean nor OrderBottomBean reaches this cast, so any
            // other OrderTagBean subclass in the list throws ClassCastException here.
            final OrderContentBean bean = (OrderContentBean) data.get(position);
            centerHolder.img_pay_product.setImageURI(bean.preview);
            centerHolder.tv_pay_product_detial.setText(bean.title);
            // Each size and option entry is a map keyed by string; only the "aboutSize" value of
            // each map is counted below.
            int sizeNum = bean.getSize().size();
            int optionNum = bean.getOption().size();
            DecimalFormat df = new DecimalFormat("0");
            double totalNum = 0.00;
            double totalPrice = 0.00;
            double unitPrice = 0.00;
            // Sum quantity and price over all "aboutSize" entries of sizes and options
            for (int j = 0; j < sizeNum; j++) {
                Set<String> keySet = bean.getSize().get(j).keySet();
                for (String key : keySet) {
                    if ("aboutSize".equals(key)) {
                        // Count and price arrive as strings and are parsed with Double.valueOf, so
                        // a non-numeric string throws NumberFormatException and null throws
                        // NullPointerException.
                        double num = Double.valueOf(bean.getSize().get(j).get(key).getNum()).doubleValue();
                        double price = Double.valueOf(bean.getSize().get(j).get(key).getPrice()).doubleValue();
                        totalPrice += (price * num);
                        totalNum += num;
                        if (unitPrice == 0.0) {
                            unitPrice = price;
                        }
                    }
                }

            }
            // Options add to the same totals as sizes. Example: one size with num 2 and price 150
            // plus one option with num 1 and price 30 gives totalNum 3 and totalPrice 330.
            for (int j = 0; j < optionNum; j++) {
                Set<String> keySet = bean.getOption().get(j).keySet();
                for (String key : keySet) {
                    if ("aboutSize".equals(key)) {
                        double num = Double.valueOf(bean.getOption().get(j).get(key).getNum()).doubleValue();
                        double price = Double.valueOf(bean.getOption().get(j).get(key).getPrice()).doubleValue();
                        totalPrice += (price * num);
                        totalNum += num;
                    }
                }
            }

            // The "0" pattern shows the count as a whole number, rounding half-even, so 3.0 shows
            // as "3" and 2.5 as "2".
            centerHolder.tv_pay_buynum.setText("数量：" + df.format(totalNum));
            // Reassigned to a two-decimal pattern for the price, so the 330 from the example above
            // shows as "¥330.00".
            df = new DecimalFormat("0.00");
            centerHolder.tv_pay_price.setText("¥" + df.format(totalPrice));
            // Chooses one of three link labels from which lists are empty: sizes without options,
            // sizes with options, or no sizes at all.
            if (sizeNum != 0) {
                if (optionNum == 0) {
                    centerHolder.tv_pay_check_detail.setText("查看产品参数");
                } else {
                    centerHolder.tv_pay_check_detail.setText("查看门套、哑口套配置");
                }

            } else {
                centerHolder.tv_pay_check_detail.setText("查看哑口套配置");
            }
            // Position is stored as the tag so the adapter-wide onClick can look up this row's
            // bean without a per-row listener.
            centerHolder.tv_pay_check_detail.setOnClickListener(OrderListAdapter.this);
            centerHolder.tv_pay_check_detail.setTag(position);
            // The order serial rides in the view's tag; the click handler reads it back from the
            // clicked view rather than from the bean.
            centerHolder.clOrder.setTag(bean.ordersn);
            centerHolder.clOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An activity_state of "4" opens OrderDetail02Activity, any other value
                    // OrderDetailActivity; both get the serial under "orderSnS" and start with
                    // request code 0, so the result returns to MyOrderActivity. A null
                    // activity_state throws when clicked.
                    if (bean.activity_state.equals("4")) {
                        Intent intent = new Intent(mActivity, OrderDetail02Activity.class);
                        String orderSn = String.valueOf(view.getTag());
                        intent.putExtra("orderSnS", orderSn);
                        mActivity.startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                        String orderSn = String.valueOf(view.getTag());
                        intent.putExtra("orderSnS", orderSn);
                        mActivity.startActivityForResult(intent, 0);
                    }
                }
            });

        } else if (holder instanceof TopHolder) {
            TopHolder topHolder = (TopHolder) holder;
            final OrderTopBean bean = (OrderTopBean) data.get(position);
            topHolder.shopName.setText(bean.shopName);
            topHolder.shopImg.setImageURI(bean.shopImg);
            // The shop id is kept in the tag because the ShopActivity branch below reads it from
            // the clicked view.
            topHolder.ll_click_to_shop.setTag(bean.businessid);
            topHolder.state.setTag(bean.ordersn);
            // Status text comes from status, refined by deposit for statuses 1 and 2 and by
            // activity_state for status 4; a status outside "1" to "10" sets no text here.
            if ("1".equals(bean.status)) {
                if ("1".equals(bean.deposit)) {
                    topHolder.state.setText("待付定金");
                } else {
                    topHolder.state.setText("待付款");
                }
            } else if ("2".equals(bean.status)) {
                if ("2".equals(bean.deposit)) {
                    topHolder.state.setText("待付余款");
                } else {
                    topHolder.state.setText("等待发货");
                }
            } else if ("3".equals(bean.status)) {
                topHolder.state.setText("待收货");
            } else if ("4".equals(bean.status)) {
                if (bean.activity_state.equals("4")) {
                    topHolder.state.setText("待评价");
                } else {
                    topHolder.state.setText("交易完成");
                }

            } else if ("5".equals(bean.status)) {
                topHolder.state.setText("售后处理中");
            } else if ("6".equals(bean.status)) {
                topHolder.state.setText("维修中");
            } else if ("7".equals(bean.status)) {
                topHolder.state.setText("退款中");
            } else if ("8".equals(bean.status)) {
                topHolder.state.setText("更换中");
            } else if ("9".equals(bean.status)) {
                topHolder.state.setText("售后完成");
            } else if ("10".equals(bean.status)) {
                topHolder.state.setText("已完成");
            }
            // With activity_state "4" the shop row opens ShopDetailActivity for a result, passing
            // the bean's business id and the address and coordinates held in Globals; otherwise
            // ShopActivity opens with the id from the tag and FLAG_ACTIVITY_NEW_TASK.
            topHolder.ll_click_to_shop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.activity_state.equals("4")) {
                        Intent intent = new Intent(mActivity, ShopDetailActivity.class);
                        intent.putExtra("store_id", bean.businessid);
                        intent.putExtra("address", Globals.getAddress());
                        intent.putExtra("lat", Globals.getLat());
                        intent.putExtra("lon", Globals.getLon());
                        mActivity.startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(mActivity, ShopActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("shopid", (String) v.getTag());
                        mActivity.startActivity(intent);
                    }
                }
            });

        } else if (holder instanceof BottomHolder) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            final OrderBottomBean bean = (OrderBottomBean) data.get(position);
            // The item count is shown as the bean's string as is, with no parsing or formatting.
            bottomHolder.tv_totalnum.setText("共" + bean.getTotalNum() + "件产品，合计: ");

            // The string price goes through double and BigDecimal before two-decimal formatting,
            // so "1234.5" shows as "1234.50".
            bottomHolder.tv_insurance.setText("  (实付款 ¥" + new DecimalFormat("0.00").format(new BigDecimal(Double.valueOf(bean.getAllPrice()).doubleValue())) + ")");
            // The footer shows two figures: getAllPrice in the bracket above and getTotalPrice
            // here, each formatted the same way.
            bottomHolder.tv_totalprice.setText(new DecimalFormat("0.00").format(new BigDecimal(Double.valueOf(bean.getTotalPrice()).doubleValue())) + "元");

            bottomHolder.btn_contact_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no service phone in Globals, either null or empty, only a toast
                    // appears; otherwise the contact popup opens anchored at the tapped button.
                    if (Globals.getPhone() == null || Globals.getPhone().equals("")) {
                        CommonUtils.showToast("该地暂无服务中心");
                    } else {
                        PopContactService popContactService = new PopContactService(mActivity, v);
                        popContactService.show();
                    }

                }
            });

            // Holders are recycled, so the button is made visible first; the status 2 branch
            // without deposit "2" and the status 4 branch hide it again.
            bottomHolder.btn_pay_money.setVisibility(View.VISIBLE);
            // Status "1": the button opens a payment screen, and which one depends on
            // activity_state.
            if (bean.getStatus().equals("1")) {
                bottomHolder.btn_comment.setVisibility(View.GONE);
                bottomHolder.btn_pay_money.setText("去付款");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setVisibility(View.VISIBLE);
                bottomHolder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is the bind-time value captured by this listener, so each
                        // data.get(position) reads the bean that was bound here.
                        if (bean.getActivity_state().equals("4")) {
                            String orderSn = ((OrderBottomBean) data.get(position)).getOrdersn();
                            Intent intent = new Intent(mActivity, PayCenter02Activity.class);
                            intent.putExtra("ordersn", orderSn);
                            intent.putExtra("totalPrice", bean.getTotalPrice());
                            intent.putExtra("store_name", ((OrderBottomBean) data.get(position)).getBusiness());
                            intent.putExtra("store_logo", ((OrderBottomBean) data.get(position)).getLogo());
                            mActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, PayCenterActivity.class);
                            intent.putExtra("ordersn", ((OrderBottomBean) data.get(position)).getOrdersn());
                            intent.putExtra("business", ((OrderBottomBean) data.get(position)).getBusiness());
                            intent.putExtra("logo", ((OrderBottomBean) data.get(position)).getLogo());
                            // Both deposit branches pass the same totalPrice and orPrice values;
                            // they differ only in the deposit flag, "1" or "0".
                            if (((OrderBottomBean) data.get(position)).getDeposit().equals("1")) {
                                intent.putExtra("totalPrice", bean.getAllPrice());
                                intent.putExtra("orPrice", bean.getTotalPrice());
                                intent.putExtra("deposit", "1");
                            } else {
                                intent.putExtra("deposit", "0");
                                intent.putExtra("totalPrice", bean.getAllPrice());
                                intent.putExtra("orPrice", bean.getTotalPrice());
                            }

                            mActivity.startActivity(intent);
                        }

                    }
                });
            } else if (bean.getStatus().equals("2")) {
                // Status "2": only deposit "2" shows a button, and it passes getAllPrice under
                // "orderPrice", a different key from the status 1 branch.
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_comment.setVisibility(View.GONE);
                if (bean.getDeposit().equals("2")) {
                    bottomHolder.btn_pay_money.setVisibility(View.VISIBLE);
                    bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                    bottomHolder.btn_pay_money.setText("支付余款");
                    bottomHolder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, PayCenterActivity.class);
                            intent.putExtra("ordersn", ((OrderBottomBean) data.get(position)).getOrdersn());
                            intent.putExtra("business", ((OrderBottomBean) data.get(position)).getBusiness());
                            intent.putExtra("logo", ((OrderBottomBean) data.get(position)).getLogo());
                            intent.putExtra("orderPrice", bean.getAllPrice());
                            mActivity.startActivity(intent);
                        }
                    });
                } else {
                    bottomHolder.btn_pay_money.setVisibility(View.GONE);
                }
            } else if (bean.getStatus().equals("3")) {
                // Status "3": the button opens a centered confirm popup instead of going to
                // another screen.
                bottomHolder.btn_pay_money.setText("确认收货");
                bottomHolder.btn_comment.setVisibility(View.GONE);
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT
                        // values given to the PopupWindow constructor.
                        View btnPopView = LayoutInflater.from(mActivity).inflate(R.layout.pop_pay_problem1, null, false);
                        final PopupWindow mPop = new PopupWindow(btnPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView tv_luck = btnPopView.findViewById(R.id.tv_luck);
                        TextView tv_Left = btnPopView.findViewById(R.id.tv_Left);
                        TextView tv_Right = btnPopView.findViewById(R.id.tv_Right);
                        tv_luck.setText("是否已收到货品");
                        tv_Left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPop.dismiss();
                            }
                        });
                        tv_Right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming asks the activity to run the "verify" edit for this
                                // footer's order serial, then closes the popup.
                                mActivity.editOrders("verify", ((OrderBottomBean) data.get(position)).getOrdersn());
                                mPop.dismiss();
                            }
                        });
                        ImageView iv_close = btnPopView.findViewById(R.id.iv_close);
                        // Raises the close icon above its siblings in the popup layout so it draws
                        // on top and gets the tap.
                        iv_close.bringToFront();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPop.dismiss();
                            }
                        });
                        // Focusable plus outside-touchable lets the back key or a tap outside
                        // close the popup; because the dim is undone in the dismiss listener,
                        // every way of closing restores the window alpha.
                        mPop.setFocusable(true);
                        backgroundAlpha(0.5f);
                        mPop.setOutsideTouchable(true);
                        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                backgroundAlpha(1f);
                            }
                        });
                        // Anchored to the activity's decor view and centered on screen, with zero
                        // offsets.
                        mPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
            } else if (bean.getStatus().equals("4")) {
                // Status "4": the main button is given its text and delete handler but hidden,
                // while the review button is shown instead.
                bottomHolder.btn_pay_money.setText("删除订单");
                bottomHolder.btn_pay_money.setVisibility(View.GONE);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_comment.setVisibility(View.VISIBLE);
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.editOrders("delete", ((OrderBottomBean) data.get(position)).getOrdersn());
                    }
                });
                bottomHolder.btn_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The review screen gets the order serial, product id, and the uid and
                        // device of the user held in Configure.USER.
                        Intent intent = new Intent(mActivity, OrderVolumeActivity.class);
                        intent.putExtra("orderComment", ((OrderBottomBean) data.get(position)).getOrdersn());
                        intent.putExtra("productId", ((OrderBottomBean) data.get(position)).getProduct_id());
                        intent.putExtra("uid", Configure.USER.getUid());
                        intent.putExtra("device", Configure.USER.getDevice());
                        mActivity.startActivity(intent);
                    }
                });
            } else if (bean.getStatus().equals("5")) {
                // Statuses "5" to "10" turn the button into a label showing the status.
                // setClickable(false) stops any listener left on this recycled button from an
                // earlier bind, and setOnClickListener in the other branches makes it clickable
                // again.
                bottomHolder.btn_pay_money.setText("售后处理中");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("6")) {
                bottomHolder.btn_pay_money.setText("维修中");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("7")) {
                bottomHolder.btn_pay_money.setText("退款中");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("8")) {
                bottomHolder.btn_pay_money.setText("更换中");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("9")) {
                bottomHolder.btn_pay_money.setText("售后完成");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("10")) {
                bottomHolder.btn_pay_money.setText("已完成");
                bottomHolder.btn_pay_money.setBackgroundResource(R.drawable.bg_f39700_29);
                bottomHolder.btn_pay_money.setTextColor(Color.parseColor("#D9F39700"));
                bottomHolder.btn_pay_money.setClickable(false);
                bottomHolder.btn_comment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts header, product and footer rows alike, since each is one entry in the list.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers here must match the cases in onCreateViewHolder; anything that is not a
        // header or footer bean is type 0, a product row.
        return data.get(position) instanceof OrderTopBean ? 1
                : data.get(position) instanceof OrderBottomBean ? 2 : 0;
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list are not shown until the next set or add.
     */
    public void setData(List<OrderTagBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, then rebinds every row, not only the new ones.
     */
    public void addData(List<OrderTagBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the product detail link is routed here; its tag holds the row position set during
        // binding.
        switch (v.getId()) {
            case R.id.tv_pay_check_detail:
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                // Passes the product bean itself to the activity, which decides how to show its
                // details.
                mActivity.onClickShowProductDetail((OrderContentBean) data.get(position));
                break;
        }
    }

    /**
     * Holds the header views: shop logo, shop name, status text and the tappable shop area.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView shopImg;
        private TextView shopName, state;
        private RelativeLayout ll_click_to_shop;

        public TopHolder(View itemView) {
            super(itemView);
            shopImg = itemView.findViewById(R.id.pay_business_logo);
            state = itemView.findViewById(R.id.tv_state);
            shopName = itemView.findViewById(R.id.tv_pay_business_name);
            ll_click_to_shop = itemView.findViewById(R.id.ll_click_to_shop);
        }
    }

    /**
     * Fields are typed TextView, but the three action views are cast to Button, so the layout must
     * use Button or a subclass for those ids.
     */
    class BottomHolder extends RecyclerView.ViewHolder {
        private TextView tv_totalnum, tv_insurance, tv_totalprice;
        private TextView btn_contact_service, btn_pay_money, btn_comment;

        public BottomHolder(View itemView) {
            super(itemView);
            tv_totalnum = itemView.findViewById(R.id.tv_totalnum);
            tv_insurance = itemView.findViewById(R.id.tv_insurance);
            tv_totalprice = itemView.findViewById(R.id.tv_totalprice);
            btn_contact_service = (Button) itemView.findViewById(R.id.btn_contact_service);
            btn_pay_money = (Button) itemView.findViewById(R.id.btn_pay_money);
            btn_comment = (Button) itemView.findViewById(R.id.btn_comment);
        }
    }

    /**
     * Holds the product row views; clOrder is the whole row container that opens order details.
     */
    class CenterHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img_pay_product;
        private TextView tv_pay_product_detial;
        private TextView tv_pay_check_detail;
        private TextView tv_pay_price;
        private TextView tv_pay_buynum;
        private ConstraintLayout clOrder;

        public CenterHolder(View itemView) {
            super(itemView);
            img_pay_product = itemView.findViewById(R.id.img_pay_product);
            tv_pay_product_detial = itemView.findViewById(R.id.tv_pay_product_detial);
            tv_pay_check_detail = itemView.findViewById(R.id.tv_pay_check_detail);
            tv_pay_price = itemView.findViewById(R.id.tv_pay_price);
            tv_pay_buynum = itemView.findViewById(R.id.tv_pay_buynum);
            clOrder = itemView.findViewById(R.id.cl_order);
        }
    }

    /**
     * Sets the alpha of the activity's whole window: 0.5 dims it while the receipt popup shows and
     * 1 restores it on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
