/*
 * Shows the coupons returned by the useTicket request for one shop during checkout and hands the
 * chosen one back to the host SettleCenterActivity. onCreateView builds the RecyclerView, then
 * getData reads the shop and price arguments and sends request 0. obtainJsonData refills the
 * shared list and attaches the item click handler. A click first checks
 * Configure.usedCouponsByShop, which is shared across shops: a coupon already set for this shop
 * can be cancelled, and one held by another shop is refused. The click then checks the minimum
 * spend and reports the coupon through the activity and FragmentCallBack, and finish hides the
 * activity's coupon panel.
 */
package com.draderel.doormutual.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.SettleCenterActivity;
import com.draderel.doormutual.Adapter.UseCoupon02Adapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.FragmentCallBack;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.UseTicketBean;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用优惠券页面
 */

public class UseCoupon02Fragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mListView;
    private TextView blankTV;
    private ImageView cancleView;

    /**
     * Backing list given to mAdapter; obtainJsonData clears and refills this same instance and
     * click positions index into it, so it should not be swapped for a new list.
     */
    private List<UseTicketBean.DataBean> mList = new ArrayList<>();
    private UseCoupon02Adapter mAdapter;
    /**
     * Codes of coupons currently recorded in Configure.usedCouponsByShop for any shop, captured
     * once when the fragment is created.
     */
    private List<String> usedCodes;
    /**
     * Shop this fragment picks a coupon for, read from the "shopCartData" argument; the click
     * handler compares its business id against the keys of Configure.usedCouponsByShop.
     */
    ShopCartBean.ShopCartData shopCartData;
    /**
     * Cast in onCreateView, so the host must be a SettleCenterActivity; it receives the row label,
     * the price recount and, on cancel, the chosenCoupons removal.
     */
    SettleCenterActivity activity;
    /**
     * Set in getData to the getmPrice of a usedCouponsByShop key with this shop's business id and
     * left at 0 when there is none; the coupon checks below use price, not this value.
     */
    double totalMoney;
    /**
     * Assigned in onAttach only when the host implements FragmentCallBack and cleared in onDetach;
     * the click handler sends the coupon id and money through it.
     */
    FragmentCallBack mFragmentCallBack;
    /**
     * Order total passed as the "mTotalPrices" string argument; it is parsed as a double for the
     * minimum-spend check and the discount amount.
     */
    private String price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usedCodes = new ArrayList<>();
        // Collects the code of the coupon assigned to each shop; keys mapped to null are skipped,
        // so a shop without a coupon adds nothing.
        for (ShopCartBean.ShopCartData cartData : Configure.usedCouponsByShop.keySet()) {
            if (Configure.usedCouponsByShop.get(cartData) != null) {
                usedCodes.add(Configure.usedCouponsByShop.get(cartData).getCode());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.use_coupon02_fragment_layout, null);
        activity= (SettleCenterActivity) getActivity();
        // The views and adapter are created before the request is sent because the response
        // handler writes to them.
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
        mListView = (RecyclerView) view.findViewById(R.id.user_coupon_list);
        blankTV = (TextView) view.findViewById(R.id.use_coupon_blank_text);
        cancleView = (ImageView) view.findViewById(R.id.use_coupon_cancle);
        cancleView.setOnClickListener(this);

        // The adapter is built around mList itself, so what obtainJsonData puts into mList is what
        // the rows show.
        mAdapter = new UseCoupon02Adapter(mList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
    }

    private void getData() {
        // Both arguments are required: the business id comparisons below dereference shopCartData.
        price = getArguments().getString("mTotalPrices");
        shopCartData = (ShopCartBean.ShopCartData) getArguments().getSerializable("shopCartData");
        // Scans every shop in the shared map; if several keys share this business id, the last one
        // visited sets totalMoney.
        for (ShopCartBean.ShopCartData cartData : Configure.usedCouponsByShop.keySet()) {
            if (shopCartData.getBusinessid().equals(cartData.getBusinessid())) {
                totalMoney=cartData.getmPrice();
                Log.d("zz", "totalMoney: "+totalMoney);
            }
        }
        // Sends the user id, device and store id; request code 0 routes the reply to case 0 of
        // obtainJsonData.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("useTicket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getStoreId());


        noHttpGet(0, request);
        Log.d("SQY", "UseCoupon: request" + request.url());
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        switch (requestCode) {
            case 0:
                // Clearing first makes a repeated response replace the rows instead of appending
                // to them.
                mList.clear();

                UseTicketBean couponBeen = new Gson().fromJson(response.get(), UseTicketBean.class);
                // A null or empty data list shows the blank text instead of the list, and no click
                // listener is attached.
                if (couponBeen.getData() != null && couponBeen.getData().size() > 0) {
                    mList.addAll(couponBeen.getData());
                    mListView.setVisibility(View.VISIBLE);
                    blankTV.setVisibility(View.GONE);
                    mAdapter.setonItemClickListener(new UseCoupon02Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view,final int position) {
                            String couponCode = mList.get(position).getCode();

                            // The clicked code is compared with every shop's recorded coupon
                            // before anything else; the first matching key decides and the handler
                            // returns.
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
                                                // The map entry and the activity's chosenCoupons
                                                // entry for this business id are both dropped, the
                                                // row label is reset, and the total is recomputed
                                                // without the coupon.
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
                                    // The same code is recorded for a different business id, so
                                    // the coupon is refused with a toast.
                                    if (Configure.usedCouponsByShop.get(cartData) != null && couponCode.equals(Configure.usedCouponsByShop.get(cartData).getCode())) {

                                        showToast("当前优惠券已被使用，请选择其他可用优惠券");

                                        return;
                                    }
                                }
                            }


                            // A full of "0" means no minimum; otherwise price must reach full. For
                            // example, full "50" with price "30" gives 30 < 50 and the coupon is
                            // refused, while price "80" passes.
                            if(!mList.get(position).getFull().equals("0")&& Double.valueOf(price)< Double.parseDouble(mList.get(position).getFull())){
                                showToast("当前优惠券需满"+mList.get(position).getFull()+"元才可使用，请选择其他可用优惠券");
                                return;
                            }
                            // classify: 1 = fixed reduction, 2 = discount rate, 3 = gift coupon
                            if (mList.get(position).getClassify().equals("1")) {
                                // reduce is the amount off and is passed on unchanged as the
                                // ticket money; this branch reports the choice to the activity and
                                // callback but writes nothing to Configure.usedCouponsByShop or
                                // chosenCoupons.
                                activity.onCouponChange(getArguments().getInt("position", 0),"已优惠"+mList.get(position).getReduce()+"元");
                                activity.countPrice();
                                mFragmentCallBack.TicketId(mList.get(position).getId());
                                mFragmentCallBack.TicketMoney(mList.get(position).getReduce());
                                finish();
                            } else if (mList.get(position).getClassify().equals("2")) {
                                // reduce is a rate out of ten and d is the amount taken off: price
                                // "100" with reduce "8" gives 100 * ((10 - 8) * 0.1) = 20, shown
                                // and sent as "20.00".
                                Double d= Double.parseDouble(price)*((10-Double.parseDouble(mList.get(position).getReduce()))*0.1);
                                activity.onCouponChange(getArguments().getInt("position", 0), "已优惠"  +new java.text.DecimalFormat("0.00").format(d) + "元");
                                activity.countPrice();
                                mFragmentCallBack.TicketId(mList.get(position).getId());
                                mFragmentCallBack.TicketMoney(new DecimalFormat("0.00").format(d));
                                finish();
                            } else if (mList.get(position).getClassify().equals("3")) {
                                // A gift coupon passes its id and takes no money off.
                                activity.onCouponChange(getArguments().getInt("position", 0), "已选择" + mList.get(position).getReduce() + "元的礼品券");
                                activity.countPrice();
                                mFragmentCallBack.TicketId(mList.get(position).getId());
                                mFragmentCallBack.TicketMoney("0");
                                finish();
                            }
                        }
                    });
                    // Hands the refilled list to the adapter after the listener is in place.
                    mAdapter.setData(mList);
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
        // errorMsg is inherited from BaseFragment; an error is only logged and the views keep
        // their current state.
        Log.d("SQY", "obtainErrorData: " + errorMsg);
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
