/*
 * Lists the user's coupons of one category, chosen by the "type" argument the fragment is created
 * with. onCreate reads that type. onCreateView builds a vertical recycler list with an adapter
 * that holds no data yet, then requests the coupons. obtainJsonData fills the adapter from the
 * reply and shows or hides the empty view.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.CouponListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CouponBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

public class FragmentCoupon extends BaseFragment {

    private String mType;
    private PullToRefreshRecyclerView mRefreshView;
    private CouponListAdapter mAdapter;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold a "type" string. The same value is sent to the
        // server and, parsed as an integer, given to the adapter.
        mType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        mEmptyView = rootView.findViewById(R.id.coupon_empty);
        mRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refresh_recycler);
        mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Integer.valueOf throws NumberFormatException unless type is a decimal number: "1" works
        // but "a" fails. The adapter starts with null data until the reply arrives.
        mAdapter = new CouponListAdapter(null, Integer.valueOf(mType));
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        getCoupons();

        return rootView;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // The JSON body is mapped onto Item, whose result list holds the coupons for this type.
        ArrayList<CouponBean.ValidBean> result =new Gson().fromJson(data, Item.class).getResult();
        mAdapter.setData(result);
        // Visibility follows the adapter's count after setData, so zero items shows the empty
        // view.
        if(mAdapter.getItemCount() > 0){
            mEmptyView.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the user id, device and the fragment's type. The reply comes back to obtainJsonData
     * with request code 0.
     */
    public void getCoupons(){
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/get_my_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        request.add("type",mType);
        noHttpGet(0,request);
    }


    class Data{

    }

    /**
     * Shape of the reply body that Gson fills: a count string plus the result list of coupons.
     */
    class Item{
        String count;
        ArrayList<CouponBean.ValidBean> result;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<CouponBean.ValidBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<CouponBean.ValidBean> result) {
            this.result = result;
        }
    }
}
