/*
 * Fills item_product_02 rows with one order's goods lines. Each row gets a one-based row number,
 * the name, size, pricing unit, price and fees, quantity and totals. The delete and edit views are
 * hidden, since the rows are only for reading. When an item's option data is long enough, it is
 * turned into a map through Gson and written as "[key]   value" pairs. The company code picks a
 * unit word. optionMap, keyList and valueList are fields shared by every convert call, and each
 * call rebuilds them.
 */
package com.draderel.doormutual.Adapter.User;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.JavaBean.User.OrderInfoBean;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderInfoAdapter extends BaseQuickAdapter<OrderInfoBean.GoodsInfoBean, BaseViewHolder> {
    /**
     * Replaced by a freshly parsed map on every convert that has usable option data. It holds
     * nothing between rows that matters.
     */
    private Map<Object, Object> optionMap = new HashMap<>();
    private List<Object> keyList = new ArrayList<>();
    private List<Object> valueList = new ArrayList<>();

    public OrderInfoAdapter(@Nullable List<OrderInfoBean.GoodsInfoBean> data) {
        super(R.layout.item_product_02, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.GoodsInfoBean item) {
        // The addition happens before the string conversion, so position 0 is shown as "1" and
        // position 4 as "5".
        helper.setText(R.id.tv_nums, helper.getAdapterPosition() + 1 + "");
        helper.setVisible(R.id.tv_delete, false);
        helper.setText(R.id.tv_product, item.getGoods_name());
        helper.setText(R.id.tv_size, item.getSize());
        helper.setText(R.id.tv_type02, item.getPrice_company());
        // Empty or null price, logistics fee and installation fee are each shown as "0.00元"
        // instead of a blank.
        if (!TextUtils.isEmpty(item.getPrice())) {
            helper.setText(R.id.tv_price, item.getPrice() + "元");
        } else {
            helper.setText(R.id.tv_price, "0.00元");
        }
        if (!TextUtils.isEmpty(item.getLogistics_fee())) {
            helper.setText(R.id.tv_logistics_fee, item.getLogistics_fee() + "元");
        } else {
            helper.setText(R.id.tv_logistics_fee, "0.00元");
        }
        if (!TextUtils.isEmpty(item.getInstallation_fee())) {
            helper.setText(R.id.tv_installation_fee, item.getInstallation_fee() + "元");
        } else {
            helper.setText(R.id.tv_installation_fee, "0.00元");
        }
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_madness, item.getMadness());
        helper.setText(R.id.tv_allPrice, item.getMoneys());
        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
        // Cleared first so that a recycled holder never shows the option text of the previous item
        // when this item has none.
        helper.setText(R.id.tv_option, "");
        // getOption() may be null; then the option text stays empty.
        if (item.getOption() != null) {
            // Option data whose toString is 10 characters or shorter is skipped, so, for example,
            // an empty map "{}" leaves the text blank.
            if (item.getOption().toString().length() > 10) {
                // Serializing and then parsing with Gson turns whatever object getOption returns
                // into a plain map. Nested JSON objects become maps whose toString looks like
                // "{name=red}".
                optionMap = new Gson().fromJson(new Gson().toJson(item.getOption()), new TypeToken<Map<Object, Object>>() {
                }.getType());
                // Logs the raw option data at error level every time a row with options is bound.
                Log.e("我的订单数据", item.getOption().toString());
                Set<Object> key = optionMap.keySet();
                Iterator iteratorKey = key.iterator();
                Collection value = optionMap.values();
                Iterator iteratorVlue = value.iterator();
                // 只显示当前商品的规格
                keyList.clear();
                valueList.clear();
                // Keys and values come from two separate iterators paired by index, which relies
                // on keySet() and values() walking the map in the same order.
                while (iteratorKey.hasNext()) {
                    keyList.add("[" + iteratorKey.next() + "]");
                }
                while (iteratorVlue.hasNext()) {
                    valueList.add(iteratorVlue.next());
                }
                // Strips the map syntax from nested values, so "{name=red}" becomes "red".
                replace(valueList, "{name=", "");
                replace(valueList, "}", "");
                String optionText = "    ";
                for (int i = 0; i < keyList.size(); i++) {
                    // Each pair is prepended, so the last key ends up first. Keys A and B with
                    // values red and big give "[B]   big     [A]   red         ".
                    optionText = keyList.get(i).toString() + "   " + valueList.get(i).toString() + "     " + optionText;
                }
                helper.setText(R.id.tv_option, optionText);
            }
        }

        // Codes "3", "4" and "5" all map to the same unit. Any other code leaves tv_type as it
        // was, and a null company throws here.
        if (item.getCompany().equals("1")) {
            helper.setText(R.id.tv_type, "个");
        } else if (item.getCompany().equals("2")) {
            helper.setText(R.id.tv_type, "平方");
        } else if (item.getCompany().equals("3") ||item.getCompany().equals("4")||item.getCompany().equals("5")) {
            helper.setText(R.id.tv_type, "米");
        } else if (item.getCompany().equals("6")) {
            helper.setText(R.id.tv_type, "樘");
        }
    }

    /**
     * Rewrites list entries in place. Every occurrence of target inside an entry's toString is
     * replaced, and the matching entry becomes a String. Entries that do not contain target keep
     * their original object.
     */
    private void replace(List<Object> list, String target, String replacement) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().contains(target))//判断集合是否含有目标字符
                list.set(i, list.get(i).toString().replace(target, replacement));//把含有目标字符的数组替换
        }
    }
}
