/*
 * Builds a per-shop settlement from either buy-now JSON or the chosen cart items. The buyer picks
 * address, service centre, a coupon and a message per shop; then the orders are created and handed
 * to the pay centre. Network replies arrive in obtainJsonData by request code: 0 the cart, 1 the
 * addresses, 2 the created orders. Every price, coupon and adapter method indexes shops by row
 * position, while the coupon and message maps are keyed by each shop's businessid. Subclasses
 * replace loadShops, the coupon sums, freight, submitOrder and onOrdersCreated to change where
 * data comes from and where orders go.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.User.SetleCenterSelectServerActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.UseCouponFragment;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.UseCouponBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.FragmentCallBack;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.SettlementBean;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 结算中心: settles the chosen cart items ("payuids") or a product bought at once
 * ("toSettlementCenter" = "2" with the JSON "toSettlementCenterData", one entry per shop). The
 * buyer picks the delivery address, the service centre and a coupon per shop (the coupon panel
 * is UseCouponFragment in frame_content), then the orders are created (one per shop) and paid in
 * PayCenterActivity.
 */
public class SettleCenterActivity extends BaseActivity implements View.OnClickListener, FragmentCallBack {
    /**
     * The coupon chosen for each shop, keyed by businessid; filled and emptied by the coupon panel.
     */
    public Map<String, UseCouponBean.DataBean> chosenCoupons = new HashMap<>();
    /**
     * Coupon ids and amounts reported through FragmentCallBack, keyed by the businessid of the shop
     * whose panel is open.
     */
    protected Map<String, String> ticketIds = new HashMap<>();
    /**
     * This class only writes ticketIds and ticketMoney; its own couponReduce and couponId read
     * chosenCoupons. Subclasses such as SettleCenter02Activity read these maps instead.
     */
    protected Map<String, String> ticketMoney = new HashMap<>();
    /**
     * The buyer's message to each shop (LiuYanActivity's answer), keyed by businessid.
     */
    protected Map<String, String> messages = new HashMap<>();

    /**
     * One entry per shop, in list-row order.
     */
    protected List<ShopCartBean.ShopCartData> shops = new ArrayList<>();
    /**
     * setShops keeps this the same length as shops, since getView reads it by row position.
     */
    private List<String> couponTexts = new ArrayList<>();
    /**
     * The shop row whose coupon panel is open.
     */
    private int couponPosition;
    /**
     * Set only for a buy-now settlement; when it is non-null, loadShops and submitOrder take the
     * buy-now path.
     */
    protected String settleData;
    /**
     * The uids of the chosen cart items, read only when settleData is absent.
     */
    private ArrayList<String> payuids;
    protected AddressBean address;
    /**
     * The service centre's code, also saved through Globals; submitOrder refuses to run while it
     * is empty.
     */
    private String server;

    private RelativeLayout rl_back;
    private LinearLayout ll_address;
    private TextView tv_name, tv_phone, tv_address;
    protected RelativeLayout rl_server;
    private TextView tv_server;
    private ListView lv_settle;
    private TextView tv_all_price;
    private Button btn_submit;
    private View settle_coupons_view;
    private FrameLayout frame_content;
    private ShopAdapter adapter;
    /**
     * Always two decimals, e.g. 12.5 is shown as "12.50".
     */
    protected DecimalFormat format = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new settlement starts without coupons in use.
        Configure.usedCouponsByShop.clear();
        initCreatActivity(R.layout.activity_settle_center);
        // Replies to these requests land in obtainJsonData, the address under code 1 and the cart
        // (when fetched) under code 0.
        getAddress();
        // Depends on settleData or payuids, which initViews reads from the intent.
        loadShops();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rl_server = (RelativeLayout) findViewById(R.id.rl_server);
        tv_server = (TextView) findViewById(R.id.tv_server);
        lv_settle = (ListView) findViewById(R.id.lv_settle);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        settle_coupons_view = findViewById(R.id.settle_coupons_view);
        frame_content = (FrameLayout) findViewById(R.id.frame_content);
        // The coupon panel and its backdrop view start hidden; showCoupons makes them visible.
        settle_coupons_view.setVisibility(View.GONE);
        frame_content.setVisibility(View.GONE);
        adapter = new ShopAdapter();
        lv_settle.setAdapter(adapter);

        // "2" marks a buy-now settlement; any other value, or none, means the cart items listed in
        // payuids.
        if ("2".equals(getIntent().getStringExtra("toSettlementCenter"))) {
            settleData = getIntent().getStringExtra("toSettlementCenterData");
        } else {
            payuids = getIntent().getStringArrayListExtra("payuids");
        }
        // The last saved service centre is reused; if none is saved, the prompt text is shown.
        server = Globals.getServiceNum();
        tv_server.setText(TextUtils.isEmpty(server) ? "请选择服务中心" : server);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rl_back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        rl_server.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        settle_coupons_view.setOnClickListener(this);
    }

    /**
     * Loads the shops to settle: the buy-now data as given, or the chosen items of the cart.
     */
    protected void loadShops() {
        // The buy-now JSON already has the ShopCartData shape, so Gson reads it straight into the
        // list. Otherwise the whole cart is fetched and filtered in obtainJsonData.
        if (settleData != null) {
            List<ShopCartBean.ShopCartData> list = new Gson().fromJson(settleData, new TypeToken<ArrayList<ShopCartBean.ShopCartData>>() {
            }.getType());
            setShops(list);
        } else {
            StringRequest request = new StringRequest(NetUrl.getNetUrl("getCart"));
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
            noHttpGet(0, request);
        }
    }

    protected void setShops(List<ShopCartBean.ShopCartData> list) {
        // Every coupon line is reset along with the list, so no line is left over from a previous
        // load; the total is recomputed at the end.
        shops.clear();
        couponTexts.clear();
        if (list != null) {
            shops.addAll(list);
        }
        for (int i = 0; i < shops.size(); i++) {
            couponTexts.add("请选择优惠券");
        }
        adapter.notifyDataSetChanged();
        countPrice();
    }

    private void getAddress() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getAddress"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        noHttpGet(1, request);
    }

    private void showAddress(AddressBean bean) {
        address = bean;
        // null shows the prompt and leaves address null, which makes onClick refuse to submit.
        if (bean == null) {
            tv_name.setText("");
            tv_phone.setText("");
            tv_address.setText("请选择收货地址");
        } else {
            tv_name.setText("收货人：" + bean.getName());
            tv_phone.setText(bean.getMobile());
            tv_address.setText("收货地址：" + bean.getCity() + bean.getAddress());
        }
    }

    /**
     * The sum of a shop's items.
     */
    protected double shopPrice(ShopCartBean.ShopCartData shop) {
        double price = 0;
        // Sums each item's totalPrice string parsed as a double; a shop without items costs 0.
        if (shop.getItems() != null) {
            for (ShopCartBean.ShopCartData.ShopCartDataItems item : shop.getItems()) {
                price += Double.parseDouble(item.getTotalPrice());
            }
        }
        return price;
    }

    /**
     * What the shop's chosen coupon takes off: the reduction of a cash coupon, the discounted part
     * of a discount coupon (reduce in tenths), nothing for a gift coupon.
     */
    protected double couponReduce(int position) {
        ShopCartBean.ShopCartData shop = shops.get(position);
        UseCouponBean.DataBean coupon = chosenCoupons.get(shop.getBusinessid());
        if (coupon == null) {
            return 0;
        }
        // Classify "1": reduce is an amount taken off as is. Classify "2": reduce is a rate in
        // tenths, so the part taken off is price × (10 − reduce) × 0.1; for price 200 and reduce
        // "8", 200 × 2 × 0.1 = 40. Any other classify takes off nothing.
        if ("1".equals(coupon.getClassify())) {
            return Double.parseDouble(coupon.getReduce());
        } else if ("2".equals(coupon.getClassify())) {
            return shopPrice(shop) * ((10 - Double.parseDouble(coupon.getReduce())) * 0.1);
        }
        return 0;
    }

    /**
     * The coupon id sent with the shop's order, or null.
     */
    protected String couponId(int position) {
        UseCouponBean.DataBean coupon = chosenCoupons.get(shops.get(position).getBusinessid());
        return coupon == null ? null : coupon.getId();
    }

    /**
     * The freight of the shop row at position; cart orders carry none.
     */
    protected double shopFreight(int position) {
        // The base class charges no freight; SettleCenter02Activity returns the store's.
        return 0;
    }

    /**
     * Shows the total to pay: every shop's items less its coupon, plus its freight.
     */
    public void countPrice() {
        double total = 0;
        for (int i = 0; i < shops.size(); i++) {
            // Each shop's items less its coupon are clamped at 0 before freight is added, so a
            // coupon larger than its shop can't lower other shops' totals. Example: items 30,
            // coupon 50, freight 8 gives 8.
            total += Math.max(0, shopPrice(shops.get(i)) - couponReduce(i)) + shopFreight(i);
        }
        tv_all_price.setText("合计：¥ " + format.format(total));
    }

    /**
     * Sets the coupon line of the shop row at position.
     */
    public void onCouponChange(int position, String text) {
        // Positions beyond the current rows are ignored.
        if (position < couponTexts.size()) {
            couponTexts.set(position, text);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void TicketId(String id) {
        // Keyed by the shop whose panel showCoupons last opened; before any panel opens,
        // couponPosition is 0.
        ticketIds.put(shops.get(couponPosition).getBusinessid(), id);
    }

    @Override
    public void TicketMoney(String money) {
        ticketMoney.put(shops.get(couponPosition).getBusinessid(), money);
        // The total is recounted so that a couponReduce reading ticketMoney shows the new amount
        // at once.
        countPrice();
    }

    protected Fragment newCouponFragment() {
        return new UseCouponFragment();
    }

    /**
     * Opens the coupon panel for the shop row at position.
     */
    private void showCoupons(int position) {
        // Recorded before the panel opens, because TicketId and TicketMoney attribute their
        // reports to this row.
        couponPosition = position;
        Fragment fragment = newCouponFragment();
        Bundle bundle = new Bundle();
        // The panel gets the shop's formatted item sum, the shop data and its row.
        bundle.putString("mTotalPrices", format.format(shopPrice(shops.get(position))));
        bundle.putSerializable("shopCartData", shops.get(position));
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        // replace drops any panel from an earlier row, so only one panel exists at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
        settle_coupons_view.setVisibility(View.VISIBLE);
        frame_content.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the orders, one per shop, from the cart items or the buy-now data.
     */
    protected void submitOrder() {
        // Only the service centre is checked here; onClick has already required shops and an
        // address.
        if (TextUtils.isEmpty(server)) {
            showToast("请选择服务中心");
            return;
        }
        // One entry per shop that has a coupon, from businessid to coupon id; shops without a
        // coupon are left out.
        JSONObject tickets = new JSONObject();
        try {
            for (int i = 0; i < shops.size(); i++) {
                if (couponId(i) != null) {
                    tickets.put(shops.get(i).getBusinessid(), couponId(i));
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("settlement"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // Type "2" sends the buy-now JSON as goods. Type "1" sends the cart item uids joined with
        // commas, e.g. "a,b".
        if (settleData != null) {
            request.add("type", "2");
            request.add("goods", settleData);
        } else {
            request.add("type", "1");
            request.add("payuids", TextUtils.join(",", payuids));
        }
        request.add("addressid", address.getId());
        request.add("server", server);
        request.add("city", Configure.District);
        request.add("ticket", tickets.toString());
        // All messages go in one JSON object keyed by businessid.
        request.add("remark", new JSONObject(messages).toString());
        noHttpGet(2, request, true);
    }

    /**
     * Orders created: pays them together in the pay centre.
     */
    protected void onOrdersCreated(List<SettlementBean> orders) {
        // The per-shop used-coupon record is cleared once the orders exist, as onCreate does at
        // the start.
        Configure.usedCouponsByShop.clear();
        ArrayList<String> orderSn = new ArrayList<>();
        List<String> business = new ArrayList<>();
        double price = 0;
        for (SettlementBean order : orders) {
            orderSn.add(order.getOrdersn());
            business.add(order.getBusiness());
            // The amount sent is the sum of the created orders' totalPrice, e.g. 12.50 and 7.30
            // give "19.80". Shop names are joined with "、", and only the first order's logo is
            // sent.
            price += Double.parseDouble(order.getTotalPrice());
        }
        Intent intent = new Intent(this, PayCenterActivity.class);
        intent.putStringArrayListExtra("orderSn", orderSn);
        intent.putExtra("business", TextUtils.join("、", business));
        intent.putExtra("logo", orders.isEmpty() ? "" : orders.get(0).getLogo());
        intent.putExtra("orderPrice", format.format(price));
        startActivity(intent);
        // Finishing keeps this screen off the back stack once the orders exist.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_address:
                // The chosen address comes back in onActivityResult under AddressActivity.REQUEST.
                AddressActivity.start(this, true);
                break;
            case R.id.rl_server:
                // Request 1; a centre pick is accepted only with result code 3.
                startActivityForResult(new Intent(this, SetleCenterSelectServerActivity.class), 1);
                break;
            case R.id.settle_coupons_view:
                // Tapping the backdrop hides the panel; the fragment stays in frame_content until
                // the next showCoupons replaces it.
                settle_coupons_view.setVisibility(View.GONE);
                frame_content.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                // Checked in order: no rows, then no address; only after both pass does
                // submitOrder run its own checks.
                if (shops.isEmpty()) {
                    showToast("没有可结算的产品");
                } else if (address == null) {
                    showToast("请选择收货地址");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result needs the returned intent, so a pick that returns no data changes
        // nothing.
        if (data == null) {
            return;
        }
        if (requestCode == AddressActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            AddressBean bean = data.getParcelableExtra("address");
            if (bean != null) {
                showAddress(bean);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // LiuYanActivity returns the shop's businessid with the message, so the text lands on
            // the right shop when rows are redrawn.
            messages.put(data.getStringExtra("businessid"), data.getStringExtra("message"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == 3 && !TextUtils.isEmpty(data.getStringExtra("title"))) {
            // The centre's code is also what the coupon panel asks useTicket for.
            server = data.getStringExtra("title");
            Globals.setServiceNum(server);
            String serverName = data.getStringExtra("serverName");
            // Shows the centre's name when one is returned, else its code.
            tv_server.setText(TextUtils.isEmpty(serverName) ? server : serverName);
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // The chosen cart items, grouped by shop.
                ShopCartBean cart = new Gson().fromJson(response.get(), ShopCartBean.class);
                List<ShopCartBean.ShopCartData> list = new ArrayList<>();
                if (cart.getData() != null) {
                    for (ShopCartBean.ShopCartData shop : cart.getData()) {
                        if (shop.getItems() == null) {
                            continue;
                        }
                        // Items whose uid is not in payuids are removed from each shop, and shops
                        // left empty are dropped, so only the chosen items are settled.
                        Iterator<ShopCartBean.ShopCartData.ShopCartDataItems> it = shop.getItems().iterator();
                        while (it.hasNext()) {
                            ShopCartBean.ShopCartData.ShopCartDataItems item = it.next();
                            if (payuids == null || !payuids.contains(item.getUid())) {
                                it.remove();
                            }
                        }
                        if (!shop.getItems().isEmpty()) {
                            list.add(shop);
                        }
                    }
                }
                setShops(list);
                break;
            case 1:
                // The default address, else the first one.
                List<AddressBean> addresses = new Gson().fromJson(data, new TypeToken<ArrayList<AddressBean>>() {
                }.getType());
                AddressBean chosen = null;
                if (addresses != null) {
                    for (AddressBean bean : addresses) {
                        // The first address is kept unless one with type "1" follows, and the
                        // first type "1" ends the loop. For types 0, 1, 1 the second address is
                        // chosen; with no type "1" it is the first.
                        if (chosen == null || "1".equals(bean.getType())) {
                            chosen = bean;
                        }
                        if ("1".equals(bean.getType())) {
                            break;
                        }
                    }
                }
                showAddress(chosen);
                break;
            case 2:
                List<SettlementBean> orders = new Gson().fromJson(data, new TypeToken<ArrayList<SettlementBean>>() {
                }.getType());
                // The parsed orders go to onOrdersCreated, which subclasses replace to pay
                // elsewhere.
                onOrdersCreated(orders);
                break;
        }
    }

    /**
     * One row per shop: logo, name, its goods, its sum and its coupon line.
     */
    private class ShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public ShopCartBean.ShopCartData getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only the inflate is skipped, and every text and click listener is
            // set again for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(SettleCenterActivity.this).inflate(R.layout.item_settle_shop, parent, false);
            }
            ShopCartBean.ShopCartData shop = getItem(position);
            ((SimpleDraweeView) convertView.findViewById(R.id.pay_business_logo)).setImageURI(shop.getLogo());
            ((TextView) convertView.findViewById(R.id.tv_pay_business_name)).setText(shop.getBusiness());
            StringBuilder goods = new StringBuilder();
            if (shop.getItems() != null) {
                for (ShopCartBean.ShopCartData.ShopCartDataItems item : shop.getItems()) {
                    if (goods.length() > 0) {
                        goods.append("\n");
                    }
                    goods.append(item.getTitle()).append("  x").append(item.getTotalNum());
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_goods)).setText(goods.toString());
            ((TextView) convertView.findViewById(R.id.tv_totalprice)).setText("¥" + format.format(shopPrice(shop)));
            ((TextView) convertView.findViewById(R.id.tv_coupon)).setText(couponTexts.get(position));
            // The listener captures this row's position, so the panel opens for the row tapped.
            convertView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCoupons(position);
                }
            });
            // With no message stored, the row shows the optional hint.
            final String message = messages.get(shop.getBusinessid());
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(TextUtils.isEmpty(message) ? "选填" : message);
            final String businessid = shop.getBusinessid();
            convertView.findViewById(R.id.rl_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettleCenterActivity.this, LiuYanActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("businessid", businessid);
                    // Request 2; onActivityResult stores the answer in messages.
                    startActivityForResult(intent, 2);
                }
            });
            return convertView;
        }
    }
}
