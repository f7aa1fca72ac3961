/*
 * Shows the signed-in user's shopping cart as an expandable list of groups and items, and lets the
 * user refresh it, open an item's detail panel, or go to checkout. Loading goes through initFresh,
 * which resets payUids and the total, installs a pull-to-refresh handler that calls getShopCart,
 * and starts an automatic refresh. Network replies return to obtainJsonData keyed by request code:
 * 0 for the cart and 1 for deletion. payUids is the list handed to SettleCenterActivity on
 * checkout, and the static isNeedFreshShopCart flag gates refreshes on resume and on hide/show
 * changes.
 */
package com.draderel.doormutual.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.SettleCenterActivity;
import com.draderel.doormutual.Adapter.AdaShopCartExpandable;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.SaveHashDataBean;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener, AdaShopCartExpandable.OnClickShowProductDetail {

    private TextView tv_noshop;
    private ImageView img_noshop;
    private RelativeLayout rl_cart_list;
    private View view, cart_view_background;
    private PtrClassicFrameLayout rotate_header_grid_view_frame;
    private LoadingDialog mDialog;
    private ShopCartBean shopCartBean;
    private Button btn_accounts;
    private ExpandableListView ealv_shopcart_main;
    private AdaShopCartExpandable adaShopCartExpandable;
    private FrameLayout fl_cart_content;
    public TextView tv_all_price;
    /**
     * Static and public, so any code can ask for a reload. Each refresh it triggers clears it
     * again.
     */
    public static boolean isNeedFreshShopCart = false;
    /**
     * Sent as the "uid" parameter of the editCart request in deleteShopCart, so it must be set
     * before that call.
     */
    public String uid = "";
    /**
     * Cleared by initFresh and by every pull refresh, so a reload always drops the current
     * selection. Checkout requires at least one entry.
     */
    public ArrayList<String> payUids = new ArrayList<>();

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because initViews looks up every widget from it.
        view = inflater.inflate(R.layout.fragment_shopcart, container, false);
        // Runs before any view setup. It only touches framework internals through reflection and
        // ignores any failure.
        closeAndroidPDialog();
        mDialog = new LoadingDialog(getContext());
        initViews();
        initEvens();
        // A clickable root consumes touches, so taps do not fall through to views beneath this
        // fragment.
        view.setClickable(true);
        return view;
    }

    /**
     * Uses reflection on framework classes. It first fetches and opens the String constructor of
     * PackageParser$Package, then gets the current ActivityThread and sets its
     * mHiddenApiWarningShown field to true. Each step has its own try, so a missing class, method
     * or field only prints a stack trace, and the second step still runs if the first one fails.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cl = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cl.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loading waits until the view exists, because initFresh and the response handler
        // drive the widgets bound in onCreateView.
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set just before it is tested, so the early return is never taken. Every
        // resume refreshes the cart when Configure.USER is non-null and then clears the flag. On
        // first display this adds to the refresh already started by initDatas.
        isNeedFreshShopCart = true;
        if (!isNeedFreshShopCart) {
            return;
        }
        else if (Configure.USER != null && isNeedFreshShopCart)
        {
            initFresh();
            isNeedFreshShopCart = false;
        }
    }

    /**
     * 切换fragment时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called both when hiding and when showing. It refreshes only while the static flag is
        // still true, then clears the flag, so later changes do nothing until the flag is set
        // again.
        if (!isNeedFreshShopCart) {
            return;
        }
        else
        {
            initFresh();
            isNeedFreshShopCart = false;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tv_noshop = (TextView) view.findViewById(R.id.tv_noshop);
        img_noshop = (ImageView) view.findViewById(R.id.img_noshop);
        ealv_shopcart_main = (ExpandableListView) view.findViewById(R.id.ealv_shopcart_main);
        rotate_header_grid_view_frame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        tv_all_price = (TextView) view.findViewById(R.id.tv_all_price);
        rl_cart_list = (RelativeLayout) view.findViewById(R.id.rl_cart_list);
        fl_cart_content = (FrameLayout) view.findViewById(R.id.fl_cart_content);
        cart_view_background = view.findViewById(R.id.cart_view_background);
        btn_accounts = (Button) view.findViewById(R.id.btn_accounts);

    }

    /**
     * 初始化事件
     */
    private void initEvens() {
        btn_accounts.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // The dialog opened here is closed by loadSuccess on a cart reply or by dismiss on an
        // error.
        mDialog.loading();
        initFresh();
        // With no adapter yet, the cart is also requested directly, in addition to the auto
        // refresh posted by initFresh. Otherwise the kept adapter is put back on the recreated
        // list and its click listener is reattached.
        if (adaShopCartExpandable == null) {
            getShopCart();
        } else {
            ealv_shopcart_main.setAdapter(adaShopCartExpandable);
            adaShopCartExpandable.setOnClickShowProductDetail(this);
        }
    }

    /**
     * 请求网络加载数据
     */
    private void getShopCart() {
        // Configure.checkUserId runs first, so Configure.USER is read only after it. An empty uid
        // sends the host back home, which requires the host to be MainActivity.
        Configure.checkUserId();
        if (TextUtils.isEmpty(Configure.USER.getUid())) {
            ((MainActivity) getActivity()).navHome();
        } else {
            StringRequest getRequest = new StringRequest(NetUrl.getNetUrl("getCart"));
            getRequest.add("userid", Configure.USER.getUid());
            getRequest.add("device", Configure.USER.getDevice());
            Log.d("SQY", "getRequest.url(): " + getRequest.url());
            // Request code 0 routes the reply to the cart branch of obtainJsonData.
            noHttpGet(0, getRequest);
        }
    }

    public void deleteShopCart() {
        StringRequest getRequest = new StringRequest(NetUrl.getNetUrl("editCart"));
        getRequest.add("userid", Configure.USER.getUid());
        getRequest.add("device", Configure.USER.getDevice());
        getRequest.add("uid", uid);
        // Request code 1 routes the reply to the delete branch, which shows a toast and reloads
        // the cart through initFresh.
        noHttpGet(1, getRequest);
    }

    /**
     * 重写请求获得的回调接口
     */
    @Override
    protected void obtainJsonData(int whatWord, Response<String> response) {
        switch (whatWord) {
            case 0:
                // shopCartBean is kept so that item taps can index into the same data the adapter
                // shows.
                shopCartBean = new Gson().fromJson(response.get(), ShopCartBean.class);
                Log.d("SQY", "ShopCart : " + response.get());
                Log.d("SQY", "ShopCart: " + shopCartBean.getData().size());
                // An empty cart shows the empty image and text and hides the list. Any earlier
                // adapter is left in place.
                if (shopCartBean.getData().size() == 0) {
                    tv_noshop.setVisibility(View.VISIBLE);
                    img_noshop.setVisibility(View.VISIBLE);
                    ealv_shopcart_main.setVisibility(View.GONE);
                } else {
                    tv_noshop.setVisibility(View.GONE);
                    img_noshop.setVisibility(View.GONE);
                    ealv_shopcart_main.setVisibility(View.VISIBLE);
                    adaShopCartExpandable = new AdaShopCartExpandable(getContext(), shopCartBean.getData());
                    adaShopCartExpandable.setOnClickShowProductDetail(this);
                    ealv_shopcart_main.setAdapter(adaShopCartExpandable);
                    // Every group is expanded, so all items are visible without tapping the group
                    // headers.
                    for (int i = 0; i < adaShopCartExpandable.getGroupCount(); i++) {
                        ealv_shopcart_main.expandGroup(i);
                    }
                    rotate_header_grid_view_frame.refreshComplete();
                    // The zero total matches the empty payUids that both refresh paths leave
                    // before the request.
                    tv_all_price.setText("合计：¥ 0.00 (共0件)");
                }
                // Runs on both branches, so the pull header closes even when the cart is empty.
                rotate_header_grid_view_frame.refreshComplete();
                mDialog.loadSuccess();
                break;
            case 1:
                showToast("删除成功");
                initFresh();
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        // On error the pull header and the loading dialog are closed.
        rotate_header_grid_view_frame.refreshComplete();
        mDialog.dismiss();
    }

    /**
     * 清空选中项并刷新购物车
     */
    private void initFresh() {
        // 刷新页面
        payUids.clear();
        Log.d("zz", "initFresh: "+payUids.size());
        tv_all_price.setText("合计：¥ 0.00 (共0件)");
        rotate_header_grid_view_frame.setLastUpdateTimeRelateObject(this);
        // A new handler is installed on each call. A pull by the user clears the selection again
        // and reloads the cart.
        rotate_header_grid_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                payUids.clear();
                getShopCart();
            }
        });
        // Posting with zero delay runs autoRefresh on a later pass of the UI thread, after this
        // method returns. autoRefresh then reaches onRefreshBegin and getShopCart.
        rotate_header_grid_view_frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotate_header_grid_view_frame.autoRefresh();
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accounts:
                Log.d("zz", "onClick: " + payUids.size());
                // Checkout needs at least one entry. The whole list is sent under the "payuids"
                // extra.
                if (payUids != null && payUids.size() > 0) {
                    Log.d("SQY", "onClick: " + payUids.toString());
                    Intent intent = new Intent(getActivity(), SettleCenterActivity.class);
                    intent.putStringArrayListExtra("payuids", payUids);
                    startActivity(intent);
                } else {
                    showToast("请至少选择一件产品");
                }
                break;
        }
    }

    @Override
    public void onClickShowProductDetail(View view, int groupPosition, int childPosition) {
        // The host's rg_tag view is hidden while the detail panel covers the cart.
        getActivity().findViewById(R.id.rg_tag).setVisibility(View.GONE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 1200, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ShopCartProductDetailFragment shopCartProductDetailFragment = new ShopCartProductDetailFragment();
        // groupPosition and childPosition index shopCartBean, so they must match the data the
        // adapter was built from. Option and size travel through SaveHashDataBean's static
        // holders, not through the bundle.
        SaveHashDataBean.setOption(shopCartBean.getData().get(groupPosition).getItems().get(childPosition).getOption());
        SaveHashDataBean.setSize(shopCartBean.getData().get(groupPosition).getItems().get(childPosition).getSize());
        Bundle bundle = new Bundle();
        bundle.putString("ProductTitle", shopCartBean.getData().get(groupPosition).getItems().get(childPosition).getTitle());
        bundle.putString("ProductImg", shopCartBean.getData().get(groupPosition).getItems().get(childPosition).getPreview());
        bundle.putString("ProductId", shopCartBean.getData().get(groupPosition).getItems().get(childPosition).getProductid());
        bundle.putString("ProductType", "2");
        shopCartProductDetailFragment.setArguments(bundle);
        translateAnimation.setDuration(500);
        scaleAnimation.setDuration(500);
        alphaAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        // The detail fragment is hosted by the child fragment manager inside fl_cart_content and
        // replaces any earlier one there.
        transaction.replace(R.id.fl_cart_content, shopCartProductDetailFragment);
        transaction.commit();
        cart_view_background.setVisibility(View.VISIBLE);
        // The background fades in from transparent while the content slides up from 1200 pixels
        // below, each over 500 ms.
        cart_view_background.setAnimation(alphaAnimation);
        fl_cart_content.setAnimation(translateAnimation);
        fl_cart_content.setVisibility(View.VISIBLE);
    }
}
