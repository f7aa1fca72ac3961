/*
 * Collects door-opening trim ("哑口套") lines for one product, each from an attribute selection plus
 * a height, width and thickness, prices each line, and keeps the lines until the user saves, adds
 * them to the cart or buys them at once. Three lists are kept in step by index: the static
 * dumbSizeAndPriceBeans (what the list view shows), the static saveDataHashMaps (raw attribute
 * maps), and optionArray (the JSON sent onward). Every add goes to the end of all three, and every
 * removal removes the same position from all three. Because the two lists are static, lines
 * survive leaving and reopening this screen. They are cleared only after a cart request succeeds.
 */
package com.draderel.doormutual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Adapter.AdaDumbAttribute;
import com.draderel.doormutual.Adapter.AdaDumbSizeAndPrice;
import com.draderel.doormutual.Adapter.AdaSizeAndPrice;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.SizeAndPriceBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text watcher is attached to all three size fields, so the select-first dialog and the button
 * swap apply to each of them.
 */
public class DumbAttributeActivity02 extends BaseActivity implements View.OnClickListener, TextWatcher, AdaDumbSizeAndPrice.OnDumbButtonJiaorJianListener, AdaDumbSizeAndPrice.OnClickItemDumbShowDialog, AdaDumbAttribute.OnDumbAttrSelectListener, AdaSizeAndPrice.OnNumberChangeListener {


    private ItemHeadLayout header;
    private TextView bt_save;

    private ListViewForScrollView lv_dumb_attribute;
    private TextView tv_dumb_prices;
    private TextView tv_dumb_unit;
    private EditText edit_dumb_height;
    private EditText edit_dumb_width;
    private EditText edit_dumb_thick;
    private Button btn_dumb_size_yes_show;


    private Button btn_dumb_size_yes_click;

    private LinearLayout ll_show_dumb_shopcart;

    private LinearLayout ll_click_dumb_shopcart;
    private ListViewForScrollView lv_dumb_add_attribute;

    TextView tv_all_price;

    private ImageView iv_dumb_cart_image;
    /**
     * Working copy of one line's attributes. It points either at a freshly built map that gets
     * appended to saveDataHashMaps, or at an existing entry that is being read back.
     */
    HashMap<String, Object> dumbMap;
    private Button btn_dumb_addshopcart;
    private Button btn_dumb_immediately;


    /**
     * Number of lines, not the total quantity. It rises by one per line added in conuntPrice and
     * falls by one per removal; per-line quantities live in each bean's sum.
     */
    int carBuytNum;
    private SimpleDraweeView sdv_dumb_image;
    private TextView tv_dumb_choose_show;
    AdaDumbAttribute adaDumbAttribute;
    private ProductDetailBean productDetailBean;
    /**
     * Raw attribute map per line, index-aligned with dumbSizeAndPriceBeans and optionArray. Static
     * so initDatas can rebuild optionArray when the screen reopens.
     */
    public static List<HashMap<String, Object>> saveDataHashMaps = new ArrayList<>();
    /**
     * Priced lines shown by adaDumbSizeAndPrice and summed by totalPrice. Static, so they outlive
     * this activity instance until the cart request succeeds.
     */
    public static List<SizeAndPriceBean> dumbSizeAndPriceBeans = new ArrayList<SizeAndPriceBean>();
    AdaDumbSizeAndPrice adaDumbSizeAndPrice;
    private StringRequest request;
    /**
     * One JSON object per line, in the same order as saveDataHashMaps. It is returned to the
     * caller as a string, posted as the "option" parameter, and embedded in the settlement
     * payload.
     */
    JSONArray optionArray;

    /**
     * 用户选择信息
     */

    double singlePrice;
    /**
     * Count of trim sides for the chosen type: 1, 3 or 4, set in conuntPrice and later stored as
     * "formula".
     */
    int dumbNum;
    private String inputHeight;
    private String inputWidth;
    private String inputThick;
    private double inputHeightDou;
    private double inputWidthDou;
    private double inputThickDou;
    /**
     * Base unit price of the selected attributes, read from adaDumbAttribute when a size is
     * confirmed.
     */
    double priceSum;
    /**
     * Extra unit price per thickness unit above limitThick.
     */
    private double beyondPrice;
    private double limitThick;
    private SizeAndPriceBean dumbSizeAndPriceBean;
    /**
     * Grand total of all lines, rebuilt from scratch by totalPrice and handed back as "DumbPrice".
     */
    double allMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCreatActivity comes before initDatas because initDatas writes into the header and
        // views found in initViews.
        initCreatActivity(R.layout.activity_dumb_attribute02);
        initDatas();
    }

    @Override
    protected void initViews() {
        super.initViews();
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        bt_save =  findViewById(R.id.bt_save);
        sdv_dumb_image = findViewById(R.id.sdv_dumb_image);
        lv_dumb_attribute = findViewById(R.id.lv_dumb_attribute);
        tv_dumb_choose_show = findViewById(R.id.tv_dumb_choose_show);
        tv_dumb_prices = findViewById(R.id.tv_dumb_prices);
        tv_dumb_unit = findViewById(R.id.tv_dumb_unit);
        edit_dumb_height = findViewById(R.id.edit_dumb_height);
        edit_dumb_width = findViewById(R.id.edit_dumb_width);
        edit_dumb_thick = findViewById(R.id.edit_dumb_thick);
        btn_dumb_size_yes_show = findViewById(R.id.btn_dumb_size_yes_show);
        btn_dumb_size_yes_click = findViewById(R.id.btn_dumb_size_yes_click);
        ll_show_dumb_shopcart = findViewById(R.id.ll_show_dumb_shopcart);
        ll_click_dumb_shopcart = findViewById(R.id.ll_click_dumb_shopcart);
        lv_dumb_add_attribute = findViewById(R.id.lv_dumb_add_attribute);
        tv_all_price = findViewById(R.id.tv_all_price);
        iv_dumb_cart_image = findViewById(R.id.iv_dumb_cart_image);
        btn_dumb_addshopcart = findViewById(R.id.btn_dumb_addshopcart);
        btn_dumb_immediately = findViewById(R.id.btn_dumb_immediately);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        header.back.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        edit_dumb_height.addTextChangedListener(this);
        edit_dumb_width.addTextChangedListener(this);
        edit_dumb_thick.addTextChangedListener(this);
        btn_dumb_size_yes_click.setOnClickListener(this);
        btn_dumb_addshopcart.setOnClickListener(this);
        btn_dumb_immediately.setOnClickListener(this);
    }

    private void initDatas() {
        header.title.setVisibility(View.VISIBLE);
        header.title.setText("哑口套选择");
        header.back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Without this product the activity finishes before any adapter is built. request and
        // optionArray are still created first.
        productDetailBean = (ProductDetailBean) intent.getParcelableExtra("optionData");
        // Replaced by a fresh request on each cart click, so no parameter is sent twice.
        request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
        optionArray = new JSONArray();
        if (productDetailBean == null) {
            finish();
            return;
        }
        adaDumbAttribute = new AdaDumbAttribute(this, productDetailBean, productDetailBean.getOption());
        adaDumbAttribute.setmOnDumbAttrSelectListener(this);
        lv_dumb_attribute.setAdapter(adaDumbAttribute);
        sdv_dumb_image.setImageURI(ImageUriParse.ParseUri(productDetailBean.getPreview()));
        tv_dumb_unit.setText("元/米");
        // Lines left from an earlier visit reopen the cart panel and restore the line count and
        // total.
        if (dumbSizeAndPriceBeans.size() != 0) {
            ll_show_dumb_shopcart.setVisibility(View.GONE);
            ll_click_dumb_shopcart.setVisibility(View.VISIBLE);
            carBuytNum = dumbSizeAndPriceBeans.size();
            totalPrice();
        }
        // Each saved map becomes one JSON object in list order, so optionArray indexes match
        // saveDataHashMaps again. A JSONException on one key drops only that key.
        if (saveDataHashMaps.size() != 0) {
            for (int j = 0; j < saveDataHashMaps.size(); j++) {
                JSONObject objectSpc = new JSONObject();
                dumbMap = saveDataHashMaps.get(j);
                Set<String> sizeSpcKeys = dumbMap.keySet();
                for (String sizeSpcKey : sizeSpcKeys) {
                    Object sizeSpcValue = dumbMap.get(sizeSpcKey);
                    try {
                        objectSpc.put(sizeSpcKey, sizeSpcValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                optionArray.put(objectSpc);
            }
        }

        // The quantity adapter reports through three listener interfaces. All of them land in this
        // class and edit the shared lists by position.
        adaDumbSizeAndPrice = new AdaDumbSizeAndPrice(this, dumbSizeAndPriceBeans);
        adaDumbSizeAndPrice.setOnNumberChangeListener(this);
        adaDumbSizeAndPrice.setOnButtonDumbJiaorJianListener(this);
        adaDumbSizeAndPrice.setOnClickItemDumbShowDialog(this);
        lv_dumb_add_attribute.setAdapter(adaDumbSizeAndPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back shares the save branch, so leaving this way also returns the collected lines
            // with result code 1.
            case R.id.action_bar_back:
            case R.id.bt_save:
                Intent intentSave = new Intent();
                // Concatenating with "" sends optionArray's JSON text rather than the array
                // object.
                intentSave.putExtra("OptionData", optionArray + "");
                intentSave.putExtra("DumbPrice", allMoney);
                intentSave.putExtra("DumbNum", carBuytNum);
                setResult(1, intentSave);
                finish();
                break;
            case R.id.btn_dumb_size_yes_click:
                // Confirm-size branch. It copies the current attribute selection into both a JSON
                // object and a map, checks the input, prices the line and appends it to all three
                // lists.
                JSONObject object = new JSONObject();
                dumbMap = new HashMap<>();
                for (Map.Entry<String, Object> entry : adaDumbAttribute.getHashmapDumbAttributr().entrySet()) {
                    try {
                        object.put(entry.getKey(), entry.getValue());
                        dumbMap.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // These three values are read before validation, so conuntPrice uses the selection
                // as it stood at the click.
                limitThick = adaDumbAttribute.getLimitThick();
                beyondPrice = adaDumbAttribute.getBeyondPrice();
                priceSum = adaDumbAttribute.getShowPrice();
                // With no trim type chosen, only the reminder dialog is shown and nothing is
                // added.
                if (adaDumbAttribute.getSelectDumbName() == null || adaDumbAttribute.getSelectDumbName().equals("")) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    View layoutDumb = View.inflate(this, R.layout.select_dumb_dialog, null);
                    Button bt_sure_close_dialog = (Button) layoutDumb.findViewById(R.id.bt_sure_close_dialog);
                    bt_sure_close_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setView(layoutDumb, 0, 0, 0, 0);      // 设置布局文件，和上下左右留出来的间距
                    dialog.show();
                    return;
                }
                // Each field must be non-empty and must not start with "."; the first failing
                // field gets focus and the branch stops.
                inputHeight = edit_dumb_height.getText().toString();
                inputWidth = edit_dumb_width.getText().toString();
                inputThick = edit_dumb_thick.getText().toString();
                if (TextUtils.isEmpty(inputHeight)) {
                    showToast("请输入门洞尺寸高度");
                    edit_dumb_height.requestFocus();
                    return;
                }
                if (inputHeight.startsWith(".")) {
                    showToast("请输入正确高度");
                    edit_dumb_height.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(inputWidth)) {
                    showToast("请输入门洞尺寸宽度");
                    edit_dumb_width.requestFocus();
                    return;
                }
                if (inputWidth.startsWith(".")) {
                    showToast("请输入正确宽度");
                    edit_dumb_width.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(inputThick)) {
                    showToast("请输入门洞尺寸厚度");
                    edit_dumb_thick.requestFocus();
                    return;
                }
                if (inputThick.startsWith(".")) {
                    showToast("请输入正确厚度");
                    edit_dumb_thick.requestFocus();
                    return;
                }
                inputHeightDou = Double.valueOf(inputHeight);
                inputWidthDou = Double.valueOf(inputWidth);
                inputThickDou = Double.valueOf(inputThick);
                // conuntPrice runs before "formula" is written because it is what sets dumbNum.
                // The same objectSize instance then sits under "aboutSize" in both the JSON object
                // and the map.
                JSONObject objectSize = adaDumbSizeAndPrice.getSizePriceObject();
                // 计算出价格
                conuntPrice();
                try {
                    objectSize.put("formula", dumbNum);
                    object.put("aboutSize", objectSize);
                    dumbMap.put("aboutSize", objectSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 最后的结果加入结果集
                optionArray.put(object);
                // 保存本次的选择属性集
                saveDataHashMaps.add(dumbMap);
                // Once a line exists, the cart panel replaces the empty-cart panel.
                ll_show_dumb_shopcart.setVisibility(View.GONE);
                ll_click_dumb_shopcart.setVisibility(View.VISIBLE);
                // Clearing the fields fires onTextChanged, which shows the click button. So the
                // visibility reset just below has to come after the clearing. Clearing happens
                // while the old attribute adapter, still holding the chosen name, is in place.
                edit_dumb_height.setText("");
                edit_dumb_thick.setText("");
                edit_dumb_width.setText("");
                btn_dumb_size_yes_click.setVisibility(View.GONE);
                btn_dumb_size_yes_show.setVisibility(View.VISIBLE);
                if (productDetailBean == null) {
                    finish();
                    return;
                }
                // A fresh attribute adapter resets the selection for the next line, and the
                // summary text is reset to its prompt.
                adaDumbAttribute = new AdaDumbAttribute(this, productDetailBean, productDetailBean.getOption());
                adaDumbAttribute.setmOnDumbAttrSelectListener(this);
                lv_dumb_attribute.setAdapter(adaDumbAttribute);
                tv_dumb_choose_show.setText("请选择  哑口套  颜色  线条  门套   门洞尺寸");
                CommonUtils.hideSoftPan(edit_dumb_height);
                CommonUtils.hideSoftPan(edit_dumb_width);
                CommonUtils.hideSoftPan(edit_dumb_thick);
                break;
            case R.id.btn_dumb_addshopcart:
                // Posted as request 0; obtainJsonData treats 0 as a successful cart add.
                request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("businessid", productDetailBean.getBrand().getBusinessid());
                request.add("productid", productDetailBean.getProductid());
                request.add("option", optionArray + "");
                request.add("num", carBuytNum);
                request.add("city", Configure.District);
                noHttpGet(0, request);
                break;
            case R.id.btn_dumb_immediately:
                // 立即购买：把当前商品作为单个店铺的单个项目交给结算页
                if (carBuytNum > 0) {
                    // Builds one shop object whose "items" array holds this product as a single
                    // item, then wraps it in an outer array for SettleCenterActivity. A
                    // JSONException here leaves the screen without starting it.
                    try {
                        JSONObject object1 = new JSONObject();
                        // totalNum is the line count, while "option" carries every line with its
                        // own aboutSize.num.
                        object1.put("totalNum", carBuytNum);
                        object1.put("unit", productDetailBean.getUnit());
                        object1.put("title", productDetailBean.getTitle());
                        object1.put("price", productDetailBean.getSalePrice());
                        object1.put("preview", productDetailBean.getPreview());
                        object1.put("productid", productDetailBean.getProductid());
                        object1.put("option", optionArray);
                        object1.put("totalPrice", StringUtils.SubInteger(allMoney + ""));
                        JSONObject object2 = new JSONObject();
                        object2.put("businessid", productDetailBean.getBrand().getBusinessid());
                        object2.put("business", productDetailBean.getBrand().getTitle());
                        object2.put("logo", productDetailBean.getBrand().getLogo());
                        JSONArray array = new JSONArray();
                        array.put(object1);
                        object2.put("items", array);
                        JSONArray array2 = new JSONArray();
                        array2.put(object2);
                        Intent intent = new Intent(this, SettleCenterActivity.class);
                        intent.putExtra("toSettlementCenter", "2");
                        intent.putExtra("toSettlementCenterData", "" + array2);
                        startActivity(intent);
                    } catch (JSONException e) {
                    }
                }
                break;
        }
    }


    /**
     * Price for one piece of the chosen type. The unit rate is priceSum, plus beyondPrice for each
     * unit of thickness over limitThick. That rate is multiplied by the trimmed length and then by
     * 0.001. For example, priceSum 100, beyondPrice 0.5, limitThick 150, and a three-sided
     * 2000*900*200 give a rate of 100 + 0.5*50 = 125 and a length of 2000*2 + 900 = 4900. So
     * singlePrice = 125 * 4900 * 0.001 = 612.5.
     */
    private void conuntPrice() {
        // The size text keeps the user's raw strings in height*width*thickness order.
        String dumbSizeDesc = inputHeight + "*" + inputWidth + "*" + inputThick;
        // A thickness equal to limitThick still counts as within the limit, so no surcharge
        // applies.
        if (inputThickDou <= limitThick) {
            // The type is matched by substring on the selected name. If none of the three markers
            // is present, dumbNum and singlePrice keep their values from the previous call.
            if (adaDumbAttribute.getSelectDumbName().contains("一边套")) {
                dumbNum = 1;
                singlePrice = (priceSum) * inputHeightDou * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("三边套")) {
                dumbNum = 3;
                singlePrice = (priceSum) * (inputHeightDou * 2 + inputWidthDou) * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("四边套")) {
                dumbNum = 4;
                singlePrice = (priceSum) * (inputHeightDou + inputWidthDou) * 2 * 0.001;
            }
        } else {
            // puls is the thickness excess over the limit; it is always positive in this branch.
            double puls = inputThickDou - limitThick;
            if (adaDumbAttribute.getSelectDumbName().contains("一边套")) {
                dumbNum = 1;
                singlePrice = (priceSum + beyondPrice * puls) * inputHeightDou * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("三边套")) {
                dumbNum = 3;
                // Three-sided length is both heights plus one width; four-sided is the full
                // perimeter, (height + width) * 2.
                singlePrice = (priceSum + beyondPrice * puls) * (inputHeightDou * 2 + inputWidthDou) * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("四边套")) {
                dumbNum = 4;
                singlePrice = (priceSum + puls * beyondPrice) * (inputHeightDou + inputWidthDou) * 2 * 0.001;
            }
        }

        // Each new line starts at quantity 1. It takes its description from tv_dumb_choose_show,
        // which onAttr keeps in step with the adapter's selection.
        dumbSizeAndPriceBean = new SizeAndPriceBean(dumbSizeDesc, 1, singlePrice, tv_dumb_choose_show.getText().toString());
        dumbSizeAndPriceBeans.add(dumbSizeAndPriceBean);
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        // The count rises only after the bean is appended, so carBuytNum matches the list size.
        carBuytNum++;
        cartNumShow();
        totalPrice();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // After success the static lists are emptied so the next visit starts with no
                // lines; optionArray dies with the activity.
                showToast("成功添加购物车");
                // 清除集合中的数据
                dumbSizeAndPriceBeans.clear();
                saveDataHashMaps.clear();
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit of any size field. Each keystroke made without a chosen trim type
        // opens another reminder dialog, but the edit itself still goes through.
        if (adaDumbAttribute.getSelectDumbName() == null || adaDumbAttribute.getSelectDumbName().equals("")) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View layoutDumb = View.inflate(this, R.layout.select_dumb_dialog, null);
            Button bt_sure_close_dialog = (Button) layoutDumb.findViewById(R.id.bt_sure_close_dialog);
            bt_sure_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(layoutDumb, 0, 0, 0, 0);      // 设置布局文件，和上下左右留出来的间距
            dialog.show();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change in a size field swaps the display-only button for the confirm button, so a
        // size can be confirmed only after it is edited.
        btn_dumb_size_yes_show.setVisibility(View.GONE);
        btn_dumb_size_yes_click.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }

    private void cartNumShow() {
    }

    @Override
    public void onButtonJiaorJianListener(int what, int position) {
        // what 1 adds one; what 0 subtracts one. Other values leave the quantity as it is.
        int sum = dumbSizeAndPriceBeans.get(position).getSum();
        boolean flag = false;
        switch (what) {
            case 1:
                sum++;
                break;
            case 0:
                // At quantity 1 a minus press does not go to 0. It removes the whole line instead.
                if (sum > 1) {
                    sum--;
                } else {
                    flag = true;
                    break;
                }
                break;
        }
        dumbSizeAndPriceBeans.get(position).setSum(sum);
        // On removal the same position is dropped from all three lists, keeping their indexes
        // aligned. When the last line goes, the screen returns to the empty-cart state.
        if (flag) {
            dumbSizeAndPriceBeans.remove(position);
            optionArray.remove(position);
            saveDataHashMaps.remove(position);
            carBuytNum--;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        // Only that position is written, so the loop acts as a bounded lookup. The JSON quantity is
        // stored in "aboutSize"."num".
        for (int i = 0; i < optionArray.length(); i++) {
            if (i == position) {
                try {
                    optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", dumbSizeAndPriceBeans.get(i).getSum());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        totalPrice();
    }

    // 每次更新完后计算总价
    private void totalPrice() {
        // Rebuilt from scratch on every call, so add, remove and quantity changes need no
        // incremental bookkeeping.
        allMoney = 0.00;
        for (int i = 0; i < dumbSizeAndPriceBeans.size(); i++) {
            // Each line's sum × price is passed through StringUtils.SubInteger as text and parsed
            // back before adding. For example, quantity 2 at 612.5 contributes the parsed result
            // of SubInteger("1225.0").
            allMoney += Double.valueOf(StringUtils.SubInteger((dumbSizeAndPriceBeans.get(i).getSum() * dumbSizeAndPriceBeans.get(i).getPrice()) + ""));
        }
        tv_all_price.setText("¥" + StringUtils.SubInteger(allMoney + ""));
    }

    private void hideAddShopcart() {
        // Restores the state before any line existed: disabled cart icon, empty-cart panel and the
        // display-only button.
        iv_dumb_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_dis);
        ll_show_dumb_shopcart.setVisibility(View.VISIBLE);
        ll_click_dumb_shopcart.setVisibility(View.GONE);
        btn_dumb_size_yes_show.setVisibility(View.VISIBLE);
        btn_dumb_size_yes_click.setVisibility(View.GONE);
    }

    @Override//显示对话框
    public void OnClickItemShowDialog(final int position) {
        // 创建alertDialog的builder.
        String specs = "";
        // Shows one stored line read-only, with a delete button. The attributes come from
        // saveDataHashMaps at the same position as the tapped row.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View layout = View.inflate(this, R.layout.product_attribute_dialog, null);
        TextView attributeDialog_attrName = (TextView) layout.findViewById(R.id.tv_size_dialog);
        ImageButton ib = (ImageButton) layout.findViewById(R.id.ib_dumb_dialog_close);
        TextView attributeDialog_num = (TextView) layout.findViewById(R.id.tv_num_dialog);
        TextView attributeDialog_price = (TextView) layout.findViewById(R.id.tv_price_dialog);
        TextView attributeDialog_showAttr = (TextView) layout.findViewById(R.id.tv_detail_dialog);
        TextView attributeDialog_over = (TextView) layout.findViewById(R.id.tv_show_over);
        Button bt_dele_dialog = (Button) layout.findViewById(R.id.bt_dele_dialog);
        Button bt_sure_dialog = (Button) layout.findViewById(R.id.bt_sure_dialog);
        attributeDialog_over.setText("暂时不能修改，请核对后再删除");
        dumbMap = saveDataHashMaps.get(position);
        Set<String> attributeSet = dumbMap.keySet();
        for (String setKey : attributeSet) {
            Object setData = dumbMap.get(setKey);
            // Every key other than "aboutSize" must hold text that parses as a JSON object with a
            // "name". If not, that attribute is skipped.
            if (!setKey.equals("aboutSize")) {
                try {
                    JSONObject jsonAttr = new JSONObject(setData.toString());
                    String attrName = jsonAttr.getString("name");
                    String spec = setKey + ":" + attrName;
                    // Each new spec is put in front of the previous ones, so the shown order is
                    // the reverse of the HashMap's iteration order.
                    specs = spec + ";" + specs;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonData = new JSONObject(setData.toString());
                    // num and allPrice are read as strings and parsed, and the shown price is
                    // their product, e.g. num 2 and allPrice 612.5 show SubInteger("1225.0").
                    Double holeNum = Double.valueOf(jsonData.getString("num"));
                    Double holePrice = Double.valueOf(jsonData.getString("allPrice"));
                    Double holeSumPrice = holeNum * holePrice;
                    attributeDialog_attrName.setText("尺寸：" + jsonData.getString("size") + "");
                    attributeDialog_num.setText("数量：X " + jsonData.getString("num"));
                    attributeDialog_price.setText("¥：" + StringUtils.SubInteger(holeSumPrice + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bt_dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from the dialog follows the same rule as the other removals: one
                // position out of all three lists, then a recount and a new total.
                dialog.dismiss();
// 数据处理
                dumbSizeAndPriceBeans.remove(position);
                optionArray.remove(position);
                saveDataHashMaps.remove(position);
                carBuytNum--;
                if (carBuytNum == 0) {
                    hideAddShopcart();
                } else {
                    cartNumShow();
                }
//刷新主界面数据
                adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
                totalPrice();
            }
        });
        bt_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Set after the loop so all specs, joined by ";", are shown together.
        attributeDialog_showAttr.setText(specs);
        dialog.setView(layout, 0, 0, 0, 0);      // 设置布局文件，和上下左右留出来的间距
        dialog.show();

        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPrice(String price) {
        // Adapter callback: shows the unit price of the current attribute selection.
        tv_dumb_prices.setText(price);
    }

    @Override
    public void onAttr(String name) {
        // This text is later saved as the line's description when a size is confirmed.
        tv_dumb_choose_show.setText(name);
    }

    @Override
    public void onImg(Uri uri) {
        // Adapter callback: swaps the preview image for the one of the chosen attribute.
        sdv_dumb_image.setImageURI(uri);
    }

    @Override
    public void onDelete(int position) {
        // Deletes the line at once, whatever its quantity, from all three lists.
        dumbSizeAndPriceBeans.remove(position);
        optionArray.remove(position);
        saveDataHashMaps.remove(position);
        carBuytNum--;
        if (carBuytNum != 0) {
            cartNumShow();
        } else {
            hideAddShopcart();
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        // After the removal, position points at the line that followed the deleted one, if any.
        // That line's quantity is written back into its aboutSize.num.
        for (int i = 0; i < optionArray.length(); i++) {
            if (i == position) {
                try {
                    optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", dumbSizeAndPriceBeans.get(i).getSum());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        totalPrice();
    }

    @Override
    public void onAdd(int position) {
        // Quantity changes only touch the bean and that line's aboutSize.num. The raw map in
        // saveDataHashMaps keeps the objectSize it shares with the JSON.
        int sum = dumbSizeAndPriceBeans.get(position).getSum();
        sum++;
        dumbSizeAndPriceBeans.get(position).setSum(sum);
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        for (int i = 0; i < optionArray.length(); i++) {
            if (i == position) {
                try {
                    optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        totalPrice();
    }

    @Override
    public void onMinus(int position) {
        // Same rule as the what-0 case of onButtonJiaorJianListener: at quantity 1, minus removes
        // the line instead of reaching 0.
        int sum = dumbSizeAndPriceBeans.get(position).getSum();
        boolean flag = false;
        if (sum > 1) {
            sum--;
        } else {
            flag = true;
        }
        dumbSizeAndPriceBeans.get(position).setSum(sum);
        if (flag) {
            dumbSizeAndPriceBeans.remove(position);
            optionArray.remove(position);
            saveDataHashMaps.remove(position);
            carBuytNum--;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        for (int i = 0; i < optionArray.length(); i++) {
            if (i == position) {
                try {
                    optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", dumbSizeAndPriceBeans.get(i).getSum());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        totalPrice();
    }
}
