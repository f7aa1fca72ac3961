/*
 * Shows a list of coupon tickets passed in through the fragment's arguments, or an empty-state
 * text when there are none. onCreateView inflates the layout, binds the views, wires the notice
 * row click, and then calls getData. getData reads the "couponsList" and "couponTitle" arguments,
 * fills a ShopActivityAdapter and stretches the ListView to the full height of its rows. Tapping
 * the notice row opens CouponReceiveActivity.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draderel.doormutual.Activity.CouponReceiveActivity;
import com.draderel.doormutual.Adapter.ShopActivityAdapter;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.PullToRefreshView;

import java.util.ArrayList;

public class ShopActivityFragment extends BaseFragment implements View.OnClickListener {

    private ItemHeadLayout headLayout;
    private ListView mListView;
    private PullToRefreshView refreshView;
    ShopActivityAdapter adapter;
    ArrayList<ShopBean.Ticket> list = new ArrayList<>();
    String title;
    LinearLayout noticeLL;
    private TextView emptyTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // container. initView must run before getData because getData touches the bound views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop_activity, null);
        initView(view);
        initEvent();
        getData();
        return view;
    }

    private void getData() {
        Bundle mBundle = this.getArguments();
        // The arguments must be set and must hold "couponsList". The list read here replaces the
        // empty list created at the field.
        list = mBundle.getParcelableArrayList("couponsList");
        title = mBundle.getString("couponTitle");
        // Chooses between the list-visible state and the empty-text state. The size check repeats
        // the isEmpty test.
        if (!list.isEmpty() && list.size()>0) {
            refreshView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            emptyTV.setVisibility(View.GONE);
            Log.d("SQY", "SY   initView: ");
            adapter = new ShopActivityAdapter(getActivity(), list, R.layout.item_coupon_layout,title);
            mListView.setAdapter(adapter);
            // Must come after setAdapter, since fixListViewHeight returns at once when the
            // ListView has no adapter.
            fixListViewHeight(mListView);

        } else {
            refreshView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            emptyTV.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        headLayout = view.findViewById(R.id.my_action_bar);
        mListView = view.findViewById(R.id.shop_activity_list);
        refreshView = view.findViewById(R.id.shop_activity_pull);
        noticeLL = view.findViewById(R.id.ll_notice);
        emptyTV = view.findViewById(R.id.shop_activity_empty);

    }


    private void initEvent() {
        noticeLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_notice) {
            goActivity(getActivity(), CouponReceiveActivity.class);
        }
    }

    /**
     * description：动态设置listview的高度
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh with a null convertView. It is measured with zero specs, which
        // means UNSPECIFIED, so each row reports its natural height.
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0,0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows plus a 15-pixel margin. For example, 3 rows
        // of 100 px with a 2 px divider give 300 + 2*2 + 15 = 319.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)+15);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
