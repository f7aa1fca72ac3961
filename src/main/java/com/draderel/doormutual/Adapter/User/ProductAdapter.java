/*
 * Binds each order-detail item to an item_product_02 row through BaseQuickAdapter's convert: Glide
 * loads the image, the text fields are filled in, the company code becomes a unit label, and the
 * option data becomes one line of text. Taps on the delete, edit and image views are registered as
 * child clicks for the host to handle. One isEdit flag applies to every row and swaps the edit and
 * delete buttons for an editing marker. Option parsing reuses three shared fields, which are
 * cleared at the start of each bind.
 */
package com.draderel.doormutual.Adapter.User;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.JavaBean.User.ProductBean;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends BaseQuickAdapter<ProductBean.OrdersDetailBean, BaseViewHolder> {

    /**
     * Scratch state for the row being bound, rebuilt on every convert call, so it never holds data
     * for more than one row.
     */
    private Map<Object, Object> optionMap = new HashMap<>();
    private List<Object> keyList = new ArrayList<>();
    private List<Object> valueList = new ArrayList<>();

    private Boolean isEdit = false;

    public ProductAdapter(List<ProductBean.OrdersDetailBean> data) {
        super(R.layout.item_product_02, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.OrdersDetailBean item) {
        // The layout position gives a 1-based row number, so position 0 shows "1".
        int position = helper.getLayoutPosition();

        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(mContext).load(item.getImg_src()).into(imageView);

        // The "" + prefix turns any value, including null, into text for setText.
        helper.setText(R.id.tv_nums, "" + (position + 1));
        helper.setText(R.id.tv_product, "" + item.getTitle());
        helper.setText(R.id.tv_size, "" + item.getSize());
        helper.setText(R.id.tv_type02, "" + item.getPrice_company());
        helper.setText(R.id.tv_price, "" + item.getPrice());
        helper.setText(R.id.tv_madness, "" + item.getMadness());
        helper.setText(R.id.tv_logistics_fee, "" + item.getLogistics_fee());
        helper.setText(R.id.tv_installation_fee, "" + item.getInstallation_fee());
        helper.setText(R.id.tv_num, "" + item.getNum());
        helper.setText(R.id.tv_allPrice, "" + item.getMoneys());

        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.iv);

        if (!isEdit) {
            helper.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_editing).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_edit).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            helper.getView(R.id.tv_editing).setVisibility(View.VISIBLE);
        }

        // Only codes 1 to 6 set the unit text; any other code leaves tv_type as the layout or a
        // recycled row left it.
        if (item.getCompany().equals("1")) {
            helper.setText(R.id.tv_type, "个");
        } else if (item.getCompany().equals("2")) {
            helper.setText(R.id.tv_type, "平方");
        } else if (item.getCompany().equals("3")) {
            helper.setText(R.id.tv_type, "米/一边套");
        } else if (item.getCompany().equals("6")) {
            helper.setText(R.id.tv_type, "樘");
        } else if (item.getCompany().equals("4")) {
            helper.setText(R.id.tv_type, "米/三边套");
        } else if (item.getCompany().equals("5")) {
            helper.setText(R.id.tv_type, "米/四边套");
        }

        //option 解析
        optionMap.clear();
        keyList.clear();
        valueList.clear();
        if (item.getOption() != null) {
            Gson gson = new Gson();
            // The option's toString() text is parsed as a JSON object, so nested objects come back
            // as maps whose toString looks like "{name=Red}".
            String typeJson = item.getOption().toString();
            optionMap = gson.fromJson(typeJson, new TypeToken<Map<Object, Object>>() {
            }.getType());
            // keySet and values of the same unmodified map iterate in the same order, so
            // keyList[i] and valueList[i] stay paired.
            Iterator<Object> it = optionMap.keySet().iterator();
            Iterator<Object> iterator = optionMap.values().iterator();
            while (it.hasNext()) {
                String key = it.next().toString();
                keyList.add("[" + key + "]");
            }
            while (iterator.hasNext()) {
                String value = iterator.next().toString();
                valueList.add(value);
            }
            //去除花括号
            replace(valueList, "{name=", "");
            replace(valueList, "}", "");


            //拼接字符
            String optionText = "    ";
            for (int i = 0; i < keyList.size(); i++) {
                // Each pair is prepended, so the text lists pairs in reverse map order, e.g. keys
                // a, b give "[b]   vb     [a]   va" plus the trailing spaces.
                optionText = keyList.get(i).toString() + "   " + valueList.get(i).toString() + "     " + optionText;
            }
            helper.setText(R.id.tv_option, optionText);
        } else {
            helper.setText(R.id.tv_option, "");
        }

    }

    //替换列表元素中的字符
    private void replace(List<Object> list, String oldValue, String newValue) {
        //直接遍历list，获取元素，需要值的下标，要用for(int i; i<list.size(); i++)
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().contains(oldValue)) {
                list.set(i, list.get(i).toString().replace(oldValue, newValue));
            }
        }
    }

    /**
     * Sets edit mode for all rows and redraws them; nothing in this class clears the flag again.
     */
    public void setEditState() {
        isEdit = true;
        notifyDataSetChanged();
    }


}
