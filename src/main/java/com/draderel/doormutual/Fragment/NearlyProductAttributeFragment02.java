/*
 * Shows a product option sheet inside the product detail screen. There the user picks attributes,
 * confirms them as rows, changes row quantities and goes on to checkout. Attribute choices arrive
 * from AdaProdutAttribute02 through onAttributeChange and onImgChange. Confirming a choice adds
 * one entry at the same index to three collections: sizeAndPrices holds the quantity and price
 * that AdaSizeAndPrice02 renders, sizeArray holds the JSON later sent to checkout, and
 * dumbMapAttributes feeds the row detail dialog. Each quantity callback updates the bean,
 * refreshes the list, recomputes the total and writes the new count into that row's numAbout
 * object. The buy button wraps sizeArray with product and store fields, opens the settlement
 * screen and finishes the host activity.
 */
package com.draderel.doormutual.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.DumbAttributeActivity;
import com.draderel.doormutual.Activity.NearlyProductDetailActivity;
import com.draderel.doormutual.Activity.ProductAddImageActivity;
import com.draderel.doormutual.Activity.SettleCenter02Activity;
import com.draderel.doormutual.Adapter.AdaFixedSize02;
import com.draderel.doormutual.Adapter.AdaProdutAttribute02;
import com.draderel.doormutual.Adapter.AdaSizeAndPrice02;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.draderel.doormutual.bean.NearlyProductDetailsBean;
import com.draderel.doormutual.bean.SizeAndPriceBean;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for view clicks, row quantity callbacks from AdaSizeAndPrice02
 * and attribute and image callbacks from AdaProdutAttribute02, so every change to the row state
 * goes through the methods below.
 */
public class NearlyProductAttributeFragment02 extends BaseFragment implements View.OnClickListener,
        AdaSizeAndPrice02.OnNumberChangeListener, AdaSizeAndPrice02.OnButtonJiaorJianListener,
        AdaSizeAndPrice02.OnClickItemShowDialog, AdaProdutAttribute02.OnAttributeChangeListener {

    private View view;
    private SimpleDraweeView product_logo;
    private TextView text_choose;
    private TextView tv_head_price;
    private TextView tv_head_unit;
    private RelativeLayout rlNum;
    private Button btn_size_yes_click;
    private ListViewForScrollView lv_add_attribute;
    private ListViewForScrollView lv_all_attribute;
    private Button btn_immediately;
    private ImageView ib_close;
    private EditText edRemark;

    private AdaProdutAttribute02 adaProdutAttribute;

    private RecyclerView rcl_fixed_size;
    private AdaFixedSize02 adaFixedSize;

    private TextView tv_change_state;
    private ImageView iv_state;

    private NearlyProductDetailsBean productDetail;

    private AdaSizeAndPrice02 adaSizeAndPrice;
    /**
     * Holds one bean per confirmed row. Each confirm appends here, to sizeArray and to
     * dumbMapAttributes, so index i names the same row in all three; removals take the same index
     * out of each.
     */
    private List<SizeAndPriceBean> sizeAndPrices;

    private LinearLayout ll_show_add_shopcart;
    private LinearLayout ll_click_add_shopcart;
    private TextView tv_num;
    private TextView tv_total_price;
    private int dumbCartNum;
    /**
     * Scratch map for the row being confirmed; the dialog also reuses it to hold the map of the
     * row being shown.
     */
    private HashMap<String, Object> dumbMapAttribute;
    /**
     * Holds one map per row: the raw attribute values chosen for it plus its numAbout object. The
     * detail dialog builds its text from these maps.
     */
    private List<HashMap<String, Object>> dumbMapAttributes = new ArrayList<>();
    private String optionStr;
    /**
     * Counts confirmed rows. It rises by one per confirm and falls by one per removal; the buy
     * button does nothing while it is zero.
     */
    private int carBuytNum;
    private double dumbPrice;
    /**
     * Parsed once from the product's sale price; every newly confirmed row starts at quantity 1 at
     * this unit price.
     */
    private Double salePrice;
    /**
     * Quantities are added into this field when the buy button builds the checkout payload.
     */
    private int sum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and kept in the view field before initViews, because the
        // other init steps read the widgets found there.
        view = inflater.inflate(R.layout.fragment_nearly_product_attribute, container, false);
        // A clickable root takes the touches that land on its empty areas, so they do not fall
        // through to the detail screen underneath.
        view.setClickable(true);
        initViews();
        initEvents();
        initDatas();
        return view;
    }

    private void initViews() {
        product_logo = (SimpleDraweeView) view.findViewById(R.id.product_logo);
        text_choose = (TextView) view.findViewById(R.id.text_choose);
        tv_head_price = (TextView) view.findViewById(R.id.tv_head_price);
        tv_head_unit = (TextView) view.findViewById(R.id.tv_head_unit);
        edRemark = (EditText) view.findViewById(R.id.edRemark);
        rcl_fixed_size = (RecyclerView) view.findViewById(R.id.rcl_fixed_size);
        rlNum = (RelativeLayout) view.findViewById(R.id.rl_num);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_change_state = (TextView) view.findViewById(R.id.tv_change_state);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);

        lv_add_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_add_attribute);
        btn_size_yes_click = (Button) view.findViewById(R.id.btn_size_yes_click);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

        lv_all_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_all_attribute);
        ll_show_add_shopcart = (LinearLayout) view.findViewById(R.id.ll_show_add_shopcart);
        ll_click_add_shopcart = (LinearLayout) view.findViewById(R.id.ll_click_add_shopcart);

        btn_immediately = (Button) view.findViewById(R.id.btn_immediately);
        ib_close = (ImageView) view.findViewById(R.id.ib_close);
    }

    private void initEvents() {
        ib_close.setOnClickListener(this);
        product_logo.setOnClickListener(this);
        rlNum.setOnClickListener(this);
        btn_size_yes_click.setOnClickListener(this);
        btn_immediately.setOnClickListener(this);
    }

    /**
     * JSON array of confirmed rows, each holding the attribute values, an optional remark and
     * numAbout; it becomes the option list sent to checkout.
     */
    JSONArray sizeArray;

    private void initDatas() {

        StringRequest request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);

        // Needs the host to be NearlyProductDetailActivity with productDetailBean already set,
        // because everything below reads from it.
        productDetail = ((NearlyProductDetailActivity) getActivity()).productDetailBean;
        salePrice = Double.valueOf(productDetail.getSalePrice());

        try {
            // Parsing "[]" gives an empty array; the try is there because this JSONArray
            // constructor declares JSONException.
            sizeArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        product_logo.setImageURI(ImageUriParse.ParseUri(productDetail.getPreview()));
        tv_head_price.setText("¥" + productDetail.getSalePrice());
        tv_head_unit.setText(productDetail.getUnit());
        sizeAndPrices = new ArrayList<>();
        adaSizeAndPrice = new AdaSizeAndPrice02(getActivity(), sizeAndPrices);


        adaSizeAndPrice.setOnNumberChangeListener(this);

        adaSizeAndPrice.setOnButtonJiaorJianListener(this);
        adaSizeAndPrice.setOnClickItemShowDialog(this);
        lv_add_attribute.setAdapter(adaSizeAndPrice);
        rcl_fixed_size.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The attribute adapter starts with no selections. Its callbacks update the
        // chosen-attribute text and the preview image.
        adaProdutAttribute = new AdaProdutAttribute02(getActivity(), productDetail, productDetail.getStyle(), "");
        adaProdutAttribute.setmOnAttributeChangeListener(this);
        lv_all_attribute.setAdapter(adaProdutAttribute);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // Request code 0 marks a finished add-to-cart request; setting the static flag tells
        // ShopCartFragment to reload its contents.
        if (what == 0) {
            showToast("成功添加购物车");
            ShopCartFragment.isNeedFreshShopCart = true;
        }
    }


    @Override
    public void onButtonJiaorJianListener(int which, int postion) {
        SizeAndPriceBean sp = sizeAndPrices.get(postion);
        int sum = sp.getSum();
        boolean delete = false;
        switch (which) {
            case 0:
                if (sum <= 1) {
                    delete = true;
                } else {
                    --sum;
                }
                break;
            case 1:
                ++sum;
                break;
        }
        sp.setSum(sum);
        if (delete) {
            sizeAndPrices.remove(postion);
            // JSONArray.remove exists only from API 19, so on older devices the JSON entry stays
            // in place while the bean and map are removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(postion);
            }

            dumbMapAttributes.remove(postion);
            --carBuytNum;
            if (carBuytNum == 0) {
                hideAddShopcart();
            } else {
                cartNumShow();
            }
        }
        // Runs after any removal so the list and the total show the new rows. totalPrice also
        // writes the row count into tv_num.
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        if (!delete) {
            // The loop reaches only index postion and writes the new quantity into that row's
            // numAbout. If the entry is missing its numAbout object, the JSONException is printed
            // and skipped.
            int x = sizeArray.length();
            int i = 0;
            for (; i < x; i++) {
                if (i == postion) {
                    try {
                        sizeArray.getJSONObject(i).getJSONObject("numAbout").put("num", sum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void cartNumShow() {
        tv_num.setText(carBuytNum + "");
    }


    @Override
    public void OnClickItemShowDialog(int postion) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.product_attribute_dialog, null);
        TextView tv_size_dialog = (TextView) view.findViewById(R.id.tv_size_dialog);
        ImageButton ib_dumb_dialog_close = (ImageButton) view.findViewById(R.id.ib_dumb_dialog_close);
        TextView tv_num_dialog = (TextView) view.findViewById(R.id.tv_num_dialog);
        TextView tv_price_dialog = (TextView) view.findViewById(R.id.tv_price_dialog);
        final TextView tv_detail_dialog = (TextView) view.findViewById(R.id.tv_detail_dialog);
        TextView tv_show_over = (TextView) view.findViewById(R.id.tv_show_over);
        Button bt_dele_dialog = (Button) view.findViewById(R.id.bt_dele_dialog);
        Button bt_sure_dialog = (Button) view.findViewById(R.id.bt_sure_dialog);
        String dataInfo = "";
        dumbMapAttribute = dumbMapAttributes.get(postion);
        // HashMap gives no key order, so the pairs appear in hash order, not selection order.
        // Because each pair is put in front, the last key visited comes first; for example,
        // visiting A then B gives "B:y;A:x;".
        for (String key : dumbMapAttribute.keySet()) {
            Object object = dumbMapAttribute.get(key);

            if (!key.equals("numAbout")) {
                try {
                    JSONObject attributeObject = new JSONObject(object.toString());
                    // An empty attribute key gets a fixed default label in place of a name; any
                    // other value must parse as a JSON object with a "name" field, or the pair is
                    // skipped.
                    if (key.equals("")) {
                        dataInfo = "默认:;" + dataInfo;
                    } else {
                        dataInfo = key + ":" + attributeObject.getString("name") + ";" + dataInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // numAbout carries only num; the quantity and unit price are read from the row's bean.
                Double num = Double.valueOf(sizeAndPrices.get(postion).getSum());
                Double price = sizeAndPrices.get(postion).getPrice();
                // For example, a quantity of 2 at 150.0 gives 300.0, which is passed as the text
                // "300.0" to StringUtils.SubInteger for display.
                Double account = num * price;

                tv_num_dialog.setText("数量：X " + sizeAndPrices.get(postion).getSum());
                tv_price_dialog.setText("¥：" + StringUtils.SubInteger(account + ""));
            }
        }
        bt_dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Same removal steps as a minus press at quantity 1: remove the index from all
                // three collections, lower the row count, then refresh the list and the total.
                sizeAndPrices.remove(postion);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sizeArray.remove(postion);
                }
                dumbMapAttributes.remove(postion);
                --carBuytNum;
                if(carBuytNum == 0){
                    hideAddShopcart();
                }else {
                    cartNumShow();
                }
                adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                totalPrice();
            }
        });
        bt_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_detail_dialog.setText(dataInfo);
        // Zero spacing passed here drops the padding AlertDialog would put around the custom view.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        ib_dumb_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sums quantity times unit price over all rows and formats the result to two decimals; rows
     * (2, 150.0) and (1, 99.5) give 399.5, shown as "¥399.50". An empty list shows "¥0.00".
     */
    private void totalPrice() {
        double p = 0;
        for (int i = 0; i < sizeAndPrices.size(); i++) {
            p += (double) sizeAndPrices.get(i).getSum() * sizeAndPrices.get(i).getPrice();
        }
        int size = sizeAndPrices.size();
        // Shows the number of rows, not the sum of their quantities.
        tv_num.setText(size + "");

        tv_total_price.setText("¥" + new DecimalFormat("0.00").format(p));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                initExitAnimation();
                break;
            case R.id.product_logo:
                // The tag holds an attribute image URI only when onImgChange reported one;
                // otherwise the viewer opens the product's preview image.
                if (product_logo.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ProductAddImageActivity.class);
                    intent.putExtra("uri", ((Uri) product_logo.getTag()).toString());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), ProductAddImageActivity.class);
                    intent.putExtra("uri", ImageUriParse.ParseUri(productDetail.getPreview())+"");
                    startActivity(intent);
                }
                break;
            case R.id.rl_num:
                // Toggles whether the confirmed row list is shown and swaps the hint text and
                // arrow icon to match.
                if (lv_add_attribute.getVisibility() == View.VISIBLE) {
                    lv_add_attribute.setVisibility(View.GONE);
                    tv_change_state.setText("件,点击查看");
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_close));
                } else {
                    lv_add_attribute.setVisibility(View.VISIBLE);
                    tv_change_state.setText("件,点击隐藏");
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_open));
                }
                break;
            case R.id.btn_size_yes_click:
                // Copies every attribute the adapter holds into both the JSON row and the map row,
                // so the checkout payload and the dialog see the same selections.
                JSONObject object = new JSONObject();
                dumbMapAttribute = new HashMap<>();
                for (Map.Entry s : adaProdutAttribute.getHashmapAttributr().entrySet()) {
                    try {
                        object.put((String) s.getKey(), s.getValue());
                        dumbMapAttribute.put((String) s.getKey(), s.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A remark is stored as {"name": text} in the JSON row only; a blank or
                // whitespace-only remark adds nothing.
                if (!TextUtils.isEmpty(edRemark.getText().toString().trim())) {
                    JSONObject remark = new JSONObject();
                    try {
                        remark.put("name", edRemark.getText().toString().trim());
                        object.put("remark", remark);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String attr = text_choose.getText().toString();
                // When no attribute has been chosen, the hint text is still the prompt, so the row
                // is labelled as the default configuration instead.
                if(attr.startsWith("请选择")){
                    attr = "产品默认配置";
                }
                // Each confirm adds a new row, even when the same attributes were already
                // confirmed; rows are never merged.
                SizeAndPriceBean sizeAndPriceBean = new SizeAndPriceBean(1, salePrice,attr);

                sizeAndPriceBean.setRemark(edRemark.getText().toString().trim());

                sizeAndPrices.add(sizeAndPriceBean);
                adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);

                totalPrice();

                contralShowView();
                // Fetched after the new row is given to the adapter. The same object goes into
                // both the JSON row and the map row, so later num writes through sizeArray show up
                // in the map too.
                JSONObject sizePriceObject = adaSizeAndPrice.getSizePriceObject();
                try {
                    object.put("numAbout",sizePriceObject);
                    dumbMapAttribute.put("numAbout",sizePriceObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sizeArray.put(object);
                dumbMapAttributes.add(dumbMapAttribute);
                ++carBuytNum;
                cartNumShow();
                edRemark.setText("");
                // A new adapter clears the previous selections for the next row; the listener must
                // be set again, and the prompt text is restored to match.
                adaProdutAttribute = new AdaProdutAttribute02(getActivity(), productDetail, productDetail.getStyle(), "");
                adaProdutAttribute.setmOnAttributeChangeListener(this);
                lv_all_attribute.setAdapter(adaProdutAttribute);
                text_choose.setText("请选择 : 颜色  线条款式  气窗  门套  门洞尺寸");

                CommonUtils.hideSoftPan(text_choose);
                break;
            case R.id.btn_immediately:
                // With no confirmed rows the button does nothing.
                if (carBuytNum > 0) {
                    try {
                        JSONObject object1 = new JSONObject();
                        // All rows go out as one item whose option array is sizeArray. On devices
                        // below API 19, that array may still hold rows removed from the list.
                        object1.put("option",sizeArray);
                        Zprint.log(getClass(), sizeArray.toString());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("store_id", Globals.getStoreId());
                        jsonObject.put("store", productDetail.getBrand().getTitle());
                        jsonObject.put("freight", productDetail.getFreight());
                        jsonObject.put("logo", productDetail.getBrand().getLogo());
                        JSONArray array1 = new JSONArray();
                        array1.put(object1);
                        jsonObject.put("items", array1);
                        jsonObject.put("unit", productDetail.getUnit());
                        jsonObject.put("title", productDetail.getTitle());
                        jsonObject.put("price", productDetail.getSalePrice());
                        jsonObject.put("preview", productDetail.getPreview());
                        jsonObject.put("good_uid", productDetail.getGoods_uid());
                        // p repeats totalPrice's sum. new BigDecimal(p) keeps the exact binary
                        // value of the double, and DecimalFormat then rounds it half-even to two
                        // places.
                        double p = 0;
                        for (int i = 0; i < sizeAndPrices.size(); i++) {
                            sum += sizeAndPrices.get(i).getSum();
                            p += (double) sizeAndPrices.get(i).getSum() * sizeAndPrices.get(i).getPrice();
                        }
                        jsonObject.put("totalPrice", new DecimalFormat("0.00").format(new BigDecimal(p)));
                        jsonObject.put("totalNum", sum + "");

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);

                        Intent intent = new Intent(getActivity(), SettleCenter02Activity.class);
                        intent.putExtra("toSettlementCenter", "2");
                        intent.putExtra("toSettlementCenterData", jsonArray.toString());
                        intent.putExtra("goodData", object1.toString());
                        Zprint.log(getClass(), "哈哈哈==" + object1.toString());
                        Zprint.log(getClass(), "jsonArray==" + jsonArray.toString());
                        startActivity(intent);
                        optionStr = "";
                        //删除购物车里的
                        DumbAttributeActivity.deleteAll();
                        getActivity().finish();
                    } catch (JSONException e) {
                        // ignored
                    }
                }
                break;
        }
    }

    /**
     * Hides the host's background and content views instead of removing the fragment, so its rows
     * stay in memory while hidden.
     */
    private void initExitAnimation() {
        getActivity().findViewById(R.id.view_background).setVisibility(View.GONE);
        getActivity().findViewById(R.id.content).setVisibility(View.GONE);
    }

    /**
     * Swaps the add-to-cart area for the view shown once at least one row exists.
     */
    private void contralShowView() {
        ll_click_add_shopcart.setVisibility(View.VISIBLE);
        ll_show_add_shopcart.setVisibility(View.GONE);


    }

    @Override
    public void onImgChange(Uri uri, boolean hasAttributeImg) {
        product_logo.setImageURI(uri);
        if(hasAttributeImg){
            product_logo.setClickable(true);
            product_logo.setTag(uri);
        }else {
            product_logo.setClickable(false);
            product_logo.setTag(null);
        }

    }

    @Override
    public void onAttributeChange(String s) {
        text_choose.setText(s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDelete(int pos) {
            // The quantity is zeroed before removal, so any other reference to this bean sees 0.
            sizeAndPrices.get(pos).setSum(0);
            sizeAndPrices.remove(pos);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(pos);
            }
            dumbMapAttributes.remove(pos);
        --carBuytNum;
            if(carBuytNum == 0){
                hideAddShopcart();
            }else {
                cartNumShow();
            }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        // the entry is only still in sizeArray where it could not be removed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int x = sizeArray.length();
            for (int i = 0; i < x; i++) {
                if (i == pos) {
                    try {
                        sizeArray.getJSONObject(i).getJSONObject("numAbout").put("num", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void hideAddShopcart() {
    }

    @Override
    public void onAdd(int pos) {
        SizeAndPriceBean sp = sizeAndPrices.get(pos);
        int sum = sp.getSum();
            ++sum;
            sp.setSum(sum);

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        int x = sizeArray.length();
        int i = 0;
        for (; i < x; i++) {
            if (i == pos) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("numAbout").put("num", sum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMinus(int pos) {
        SizeAndPriceBean sp = sizeAndPrices.get(pos);
        int sum = sp.getSum();
        boolean delete = false;
            if (sum <= 1) {
                delete = true;
            } else {
                --sum;
            }
            sp.setSum(sum);
        if (delete) {
            sizeAndPrices.remove(pos);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(pos);
            }
            dumbMapAttributes.remove(pos);
            --carBuytNum;
            if(carBuytNum == 0){
                hideAddShopcart();
            }else {
                cartNumShow();
            }
        }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        if (!delete) {
            int x = sizeArray.length();
            int i = 0;
            for (; i < x; i++) {
                if (i == pos) {
                    try {
                        sizeArray.getJSONObject(i).getJSONObject("numAbout").put("num", sum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
