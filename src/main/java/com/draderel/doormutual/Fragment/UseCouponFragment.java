/*
 * Shows the user's coupons for one shop in a ListView during checkout and records the chosen
 * coupon both in the shared Configure.usedCouponsByShop map and in the activity. onCreate collects
 * the codes already assigned to any shop, getData reads the shop and price arguments and sends
 * request 0, and obtainJsonData builds UseCouponAdapter from the response with those codes, the
 * shop and the price. onItemClick resolves conflicts against the shared map and checks the minimum
 * spend. It then stores the coupon for this shop, updates the SettleCenterActivity row and total,
 * and reports the id and money through FragmentCallBack; finish hides the activity's coupon panel.
 */
package com.draderel.doormutual.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.SettleCenterActivity;
import com.draderel.doormutual.Adapter.UseCouponAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.UseCouponBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.FragmentCallBack;
import com.draderel.doormutual.Utils.Globals;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用优惠券页面
 */

public class UseCouponFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private TextView blankTV;
    private ImageView cancleView;

    /**
     * Last parsed response; onItemClick looks coupons up in its data list by the clicked position.
     */
    UseCouponBean userCoupon;
    /**
     * Rows handed to the adapter; obtainJsonData appends to it without clearing.
     */
    ArrayList<UseCouponBean.DataBean> useCouponList = new ArrayList<>();
    private ArrayList couponList;
    UseCouponAdapter adapter;
    /**
     * Codes of coupons recorded in Configure.usedCouponsByShop for any shop, handed to the adapter.
     */
    private List<String> usedCodes;
    /**
     * Shop being served, from the "shopCartData" argument; a chosen coupon is stored in
     * Configure.usedCouponsByShop under this instance, and its business id keys the activity's
     * chosenCoupons.
     */
    ShopCartBean.ShopCartData shopCartData;
    SettleCenterActivity activity;
    /**
     * Set in getData to the getmPrice of a usedCouponsByShop key with this shop's business id and
     * left at 0 otherwise; the coupon checks use price instead.
     */
    double totalMoney;
    /**
     * Assigned in onAttach only when the host implements FragmentCallBack and cleared in onDetach;
     * onItemClick sends the coupon id and money through it.
     */
    FragmentCallBack mFragmentCallBack;
    /**
     * Order total from the "mTotalPrices" argument; it goes to the adapter and is parsed for the
     * minimum-spend check and the discount amount.
     */
    private String price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usedCodes = new ArrayList<>();
        // Keys mapped to null are skipped. The list is built once, so it holds only assignments
        // made before this fragment was created.
        for (ShopCartBean.ShopCartData cartData : Configure.usedCouponsByShop.keySet()) {
            if (Configure.usedCouponsByShop.get(cartData) != null) {
                usedCodes.add(Configure.usedCouponsByShop.get(cartData).getCode());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.use_coupon_fragment_layout, null);
        activity= (SettleCenterActivity) getActivity();
        // The views exist before the request is sent because the response handler writes to them.
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is taken from the host context only when it implements FragmentCallBack;
        // otherwise it stays null.
        if (context instanceof FragmentCallBack) {
            mFragmentCallBack = (FragmentCallBack) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentCallBack = null;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.user_coupon_list);
        blankTV = (TextView) view.findViewById(R.id.use_coupon_blank_text);
        cancleView = (ImageView) view.findViewById(R.id.use_coupon_cancle);
        cancleView.setOnClickListener(this);
        // The fragment handles both the cancel icon's clicks and the list's item clicks.
        mListView.setOnItemClickListener(this);
    }

    private void getData() {
        price = getArguments().getString("mTotalPrices");
        // Both arguments are required: the business id comparisons here and in onItemClick
        // dereference shopCartData.
        shopCartData = (ShopCartBean.ShopCartData) getArguments().getSerializable("shopCartData");
        // If several keys share this business id, the last one visited sets totalMoney.
        for (ShopCartBean.ShopCartData cartData : Configure.usedCouponsByShop.keySet()) {
            if (shopCartData.getBusinessid().equals(cartData.getBusinessid())) {
                totalMoney=cartData.getmPrice();
                Log.d("zz", "totalMoney: "+totalMoney);
            }
        }
        // Sends the user id, device and service number; request code 0 routes the reply to
        // obtainJsonData.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("useTicket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getServiceNum());


        noHttpGet(0, request);
        Log.d("SQY", "UseCoupon: request" + request.url());
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        switch (requestCode) {
            case 0:
                Log.d("SQY", "UseCoupon: response" + response.get());


                // Kept in a field so onItemClick can look coupons up by position later.
                userCoupon = new Gson().fromJson(response.get(), UseCouponBean.class);

                // getData() is dereferenced directly, so the response must carry a data list; an
                // empty list shows the blank text instead.
                if (!userCoupon.getData().isEmpty() && userCoupon.getData().size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    blankTV.setVisibility(View.GONE);
                    useCouponList.addAll(userCoupon.getData());
                    // A new adapter is built per response, given the shop, price and already-used
                    // codes along with the rows.
                    adapter = new UseCouponAdapter(getActivity(), useCouponList,shopCartData,price,usedCodes);
                    mListView.setAdapter(adapter);
                } else {
                    blankTV.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        Log.d("SQY", "obtainErrorData: " + errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked code is compared with every shop's recorded coupon; the first matching key
        // decides and the method returns.
        String couponCode = userCoupon.getData().get(position).getCode();
//        shopCart.data.businessid主要是拿到传递过来的businessid 然后跟停留在usedcouponlist中的bussinessid进行对比
        for (final ShopCartBean.ShopCartData cartData : Configure.usedCouponsByShop.keySet()) {
            if (shopCartData.getBusinessid().equals(cartData.getBusinessid())) {
                if (Configure.usedCouponsByShop.get(cartData) != null && couponCode.equals(Configure.usedCouponsByShop.get(cartData).getCode())) {
                    // the coupon is already used for this shop: offer to cancel it
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.create();
                    builder.setTitle("是否取消使用该优惠券");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The map entry and the activity's chosenCoupons entry for this
                            // business id are both dropped, the row label is reset, and the total
                            // is recomputed without the coupon.
                            Configure.usedCouponsByShop.remove(cartData);
                            activity.onCouponChange(getArguments().getInt("position", 0),"请选择优惠券");
                            activity.chosenCoupons.remove(cartData.getBusinessid());
                            activity.countPrice();
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return;
                }
            } else {
                // The same code is recorded for a different business id, so the coupon is refused.
                if (Configure.usedCouponsByShop.get(cartData) != null && couponCode.equals(Configure.usedCouponsByShop.get(cartData).getCode())) {

                    showToast("当前优惠券已被使用，请选择其他可用优惠券");

                    return;
                }
            }
        }

        // A full value of "0" means no minimum. Otherwise this shop's price must reach full.
        if(!adapter.getItem(position).getFull().equals("0")&& Double.valueOf(price)< Double.parseDouble(adapter.getItem(position).getFull())){
            // For example, full "50" with price "30" gives 30 < 50 and shows this message.
            showToast("当前优惠券需满"+adapter.getItem(position).getFull()+"元才可使用，请选择其他可用优惠券");
            return;
        }
        // classify: 1 = fixed reduction, 2 = discount rate, 3 = gift coupon
        if (userCoupon.getData().get(position).getClassify().equals("1")) {
            // Stored under this fragment's shopCartData instance, where later scans by business id
            // find it. The activity's chosenCoupons entry is written next, so countPrice runs
            // after both records are in place.
            Configure.usedCouponsByShop.put(shopCartData, userCoupon.getData().get(position));
            activity.onCouponChange(getArguments().getInt("position", 0),"已优惠"+ userCoupon.getData().get(position).getReduce()+"元");
            ((SettleCenterActivity) getActivity()).chosenCoupons.put(shopCartData.getBusinessid(), userCoupon.getData().get((int)id));
            activity.countPrice();
            mFragmentCallBack.TicketId(userCoupon.getData().get(position).getId());
            mFragmentCallBack.TicketMoney(userCoupon.getData().get(position).getReduce());
            finish();
        } else if (userCoupon.getData().get(position).getClassify().equals("2")) {
            Configure.usedCouponsByShop.put(shopCartData, userCoupon.getData().get(position));
            // reduce is a rate out of ten and d is the amount taken off: price "100" with reduce
            // "8" gives 100 * ((10 - 8) * 0.1) = 20, shown and sent as "20.00".
            Double d= Double.parseDouble(price)*((10-Double.parseDouble(userCoupon.getData().get(position).getReduce()))*0.1);
            activity.onCouponChange(getArguments().getInt("position", 0), "已优惠"  +new java.text.DecimalFormat("0.00").format(d) + "元");
            ((SettleCenterActivity) getActivity()).chosenCoupons.put(shopCartData.getBusinessid(), userCoupon.getData().get((int)id));
            activity.countPrice();
            mFragmentCallBack.TicketId(userCoupon.getData().get(position).getId());
            mFragmentCallBack.TicketMoney(new DecimalFormat("0.00").format(d));
            finish();
        } else if (userCoupon.getData().get(position).getClassify().equals("3")) {
            // A gift coupon is recorded, the total is recomputed, its id is sent and the callback
            // money is set to zero.
            Configure.usedCouponsByShop.put(shopCartData, userCoupon.getData().get(position));
            activity.onCouponChange(getArguments().getInt("position", 0), "已选择价值为" + userCoupon.getData().get(position).getReduce() + "元的礼品券");
            ((SettleCenterActivity) getActivity()).chosenCoupons.put(shopCartData.getBusinessid(), userCoupon.getData().get((int)id));
            activity.countPrice();
            mFragmentCallBack.TicketId(userCoupon.getData().get(position).getId());
            mFragmentCallBack.TicketMoney("0");
            finish();
        }
    }

    private void finish() {
        // Only the two activity views are hidden; the fragment itself is not removed here.
        getActivity().findViewById(R.id.settle_coupons_view).setVisibility(View.GONE);
        getActivity().findViewById(R.id.frame_content).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The cancel icon closes the panel without changing any selection.
        finish();
    }

}
