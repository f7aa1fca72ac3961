/*
 * Lets the user choose product attributes, enter a height, width and thickness, and turn each
 * confirmed entry into a priced row. A row has a quantity that can be raised, lowered or deleted.
 * Each row lives at the same index in three places: dumbSizeAndPriceBeans holds it for display and
 * totals, optionArray holds it as the JSON that is sent, and saveDataHashMaps holds it as a map
 * that survives into the next instance. Every add or remove must therefore touch all three at one
 * position. The finished rows go to a cart request or the settlement screen, or back to the caller
 * as an activity result.
 */
package com.draderel.doormutual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, text edits, the row adapter's plus, minus and delete
 * callbacks, and the attribute adapter's price, attribute-text and image callbacks, so all state
 * changes pass through the methods below.
 */
public class DumbAttributeActivity extends BaseActivity implements View.OnClickListener,
        AdaSizeAndPrice.OnNumberChangeListener, TextWatcher, AdaDumbSizeAndPrice.OnDumbButtonJiaorJianListener,
        AdaDumbSizeAndPrice.OnClickItemDumbShowDialog, AdaDumbAttribute.OnDumbAttrSelectListener {
    private TextView tv_dumb_choose_show;//已选择的属性
    private TextView tv_dumb_prices;//显示的单价
    private SimpleDraweeView sdv_dumb_image;
    private ListViewForScrollView lv_dumb_attribute;
    private ListViewForScrollView lv_dumb_add_attribute;//添加之后的ListView
    private Button btn_dumb_addshopcart;//添加到购物车
    private Button btn_dumb_immediately;//立即购买
    private TextView tv_all_price;//总价格
    private Button btn_dumb_size_yes_click;
    private ImageView iv_dumb_cart_image;
    private ProductDetailBean productDetailBean;
    AdaDumbAttribute adaDumbAttribute;
    AdaDumbSizeAndPrice adaDumbSizeAndPrice;
    private TextView bt_save;
    private ImageView ivBack;
    private TextView tv_dumb_unit;
    private ImageView ivState;//状态
    private TextView tv_change_state;
    private RelativeLayout rlNum;
    private TextView tvNum;


    /**
     * Thickness limit read from the attribute adapter at confirm time; an entered thickness above
     * it adds beyondPrice per unit of excess.
     */
    private double limitThick;//用来存储极限厚度
    private double beyondPrice;//超过厚度后的所加价格单价
    /**
     * Per-metre base price of the current selection, as the "元/米" unit label shows, read from the
     * attribute adapter on each confirm.
     */
    double priceSum;//所选属性的单价，用来计算地弹价格
    double singlePrice;//单个地弹价格
    private StringRequest request;
    /**
     * Counts rows, not pieces: it rises by one per confirmed entry and falls by one per removed
     * row, whatever each row's quantity.
     */
    int carBuytNum;//地弹加入购物车数量，随optionArray条目增减
    /**
     * Static, so rows outlive this activity and are restored in initDatas; only a successful cart
     * response or deleteAll empties it.
     */
    public static List<SizeAndPriceBean> dumbSizeAndPriceBeans = new ArrayList<>();//地弹底下显示定制产品列表的数据集合
    private SizeAndPriceBean dumbSizeAndPriceBean;
    private EditText edit_dumb_height, edit_dumb_width, edit_dumb_thick;
    private String inputHeight, inputWidth, inputThick;
    private double inputHeightDou, inputWidthDou, inputThickDou;
    /**
     * Static but rebuilt from saveDataHashMaps in initDatas, so its index order must keep matching
     * dumbSizeAndPriceBeans.
     */
    private static JSONArray optionArray = new JSONArray();//添加进购物车的数据集合
    /**
     * Scratch reference that is reassigned in initDatas, on confirm and in the item dialog; it
     * never holds anything between calls.
     */
    HashMap<String, Object> dumbMap;
    /**
     * Map copy of each confirmed entry, with the same keys as the matching optionArray object; it
     * is the source optionArray is rebuilt from.
     */
    public static List<HashMap<String, Object>> saveDataHashMaps = new ArrayList<>();//用来保存每次确定添加的属性数据
    private RelativeLayout ll_click_dumb_shopcart;
    double allMoney;//所有金额之和  double类型
    /**
     * Set by conuntPrice to 1, 3 or 4 from the selected name, then stored under "formula" in the
     * row's size object.
     */
    int dumbNum;//代表购买的几边套


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_dumb_attribute);
        initDatas();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bt_save = (TextView) findViewById(R.id.bt_save);
        sdv_dumb_image = (SimpleDraweeView) findViewById(R.id.sdv_dumb_image);
        lv_dumb_attribute = (ListViewForScrollView) findViewById(R.id.lv_dumb_attribute);
        tv_dumb_choose_show = (TextView) findViewById(R.id.tv_dumb_choose_show);
        tv_dumb_prices = (TextView) findViewById(R.id.tv_dumb_prices);
        this.tv_dumb_unit = (TextView) findViewById(R.id.tv_dumb_unit);
        edit_dumb_height = (EditText) findViewById(R.id.edit_dumb_height);
        edit_dumb_width = (EditText) findViewById(R.id.edit_dumb_width);
        edit_dumb_thick = (EditText) findViewById(R.id.edit_dumb_thick);
        btn_dumb_size_yes_click = (Button) findViewById(R.id.btn_dumb_size_yes_click);
        ll_click_dumb_shopcart = (RelativeLayout) findViewById(R.id.ll_click_dumb_shopcart);
        lv_dumb_add_attribute = (ListViewForScrollView) findViewById(R.id.lv_dumb_add_attribute);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        iv_dumb_cart_image = (ImageView) findViewById(R.id.iv_dumb_cart_image);
        btn_dumb_addshopcart = (Button) findViewById(R.id.btn_dumb_addshopcart);
        btn_dumb_immediately = (Button) findViewById(R.id.btn_dumb_immediately);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tv_change_state = (TextView) findViewById(R.id.tv_change_state);
        rlNum = (RelativeLayout) findViewById(R.id.rl_num);
        tvNum = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        bt_save.setOnClickListener(this);
        edit_dumb_height.addTextChangedListener(this);
        edit_dumb_width.addTextChangedListener(this);
        edit_dumb_thick.addTextChangedListener(this);
        btn_dumb_size_yes_click.setOnClickListener(this);
        btn_dumb_addshopcart.setOnClickListener(this);
        btn_dumb_immediately.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlNum.setOnClickListener(this);
    }

    private void initDatas() {
        try {
            // Starts from an empty array before the restore loop below, so rows restored from
            // saveDataHashMaps are not appended a second time to an array left over from an
            // earlier instance.
            optionArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productDetailBean = getIntent().getParcelableExtra("optionData");//产品信息
        request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);

        // Without product data no adapter can be built, so the screen closes at once and the rest
        // of the setup is skipped.
        if (this.productDetailBean == null) {//没有产品数据时直接finish
            finish();
            return;
        }

        adaDumbAttribute = new AdaDumbAttribute(this, productDetailBean, productDetailBean.getOption());//地弹适配器
        adaDumbAttribute.setmOnDumbAttrSelectListener(this);
        lv_dumb_attribute.setAdapter(adaDumbAttribute);

        //产品默认显示的图片
        sdv_dumb_image.setImageURI(ImageUriParse.ParseUri(productDetailBean.getPreview()));
        tv_dumb_unit.setText("元/米");//地弹默认单位
        // Restored rows already carry their quantities and prices, so the row count and total are
        // shown straight away.
        if (dumbSizeAndPriceBeans.size() != 0) {//如果列表有之前加的数据的话，直接显示数量
            carBuytNum = dumbSizeAndPriceBeans.size();//列表条目数即地弹数量
            totalPrice();
        }
        if (saveDataHashMaps.size() != 0) {//恢复之前保存的数据到optionArray
            // Each saved map becomes one JSONObject, in list order, so index i in optionArray
            // again matches index i in dumbSizeAndPriceBeans.
            for (int i = 0; i < saveDataHashMaps.size(); i++) {//循环hashMap并且put到JSONObject中，在加到optionArray
                JSONObject dumbPriceJSON = new JSONObject();
                dumbMap = saveDataHashMaps.get(i);

                Set<String> set = dumbMap.keySet();
                for (String key : set) {//遍历取key和value
                    Object value = dumbMap.get(key);
                    try {
                        dumbPriceJSON.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                optionArray.put(dumbPriceJSON);
                Zprint.log(getClass(), "初始化时候的数据===" + optionArray.toString());
            }
        }
        // The row adapter shares the static list object itself, and the add, minus and delete
        // callbacks below all work on that same list.
        adaDumbSizeAndPrice = new AdaDumbSizeAndPrice(DumbAttributeActivity.this, dumbSizeAndPriceBeans);//地弹列表数据适配器
        adaDumbSizeAndPrice.setOnNumberChangeListener(DumbAttributeActivity.this);
        adaDumbSizeAndPrice.setOnButtonDumbJiaorJianListener(DumbAttributeActivity.this);
        adaDumbSizeAndPrice.setOnClickItemDumbShowDialog(DumbAttributeActivity.this);
        lv_dumb_add_attribute.setAdapter(adaDumbSizeAndPrice);
        // The shown count starts at the number of pieces in the rows. After that, onAdd and onMinus
        // move it one piece at a time.
        sizeNum = pieceCount();
        tvNum.setText("" + sizeNum);
    }


    @Override
    public void onClick(View v) {
        // Each branch ends in a break or a return, so one click runs one action only.
        switch (v.getId()) {
            case R.id.bt_save:
            case R.id.iv_back:
                // Save and back both return result code 1 with the option JSON as a string, the
                // total money and the row count.
                Intent intent = new Intent();
                intent.putExtra("OptionData", "" + optionArray);//用来在详情页面存放数据
                intent.putExtra("DumbPrice", allMoney);//总价格
                intent.putExtra("DumbNum", carBuytNum);//总数量size的数量，不是个数
                setResult(1, intent); //resultCode
                finish();
                break;

            case R.id.btn_dumb_addshopcart://加入购物车
                //userid, device, businessid, productid, option, num, city
                request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("businessid", productDetailBean.getBrand().getBusinessid());
                request.add("productid", productDetailBean.getProductid());
                request.add("option", "" + optionArray);
                // Sends the row count, not the sum of row quantities.
                request.add("num", carBuytNum);
                request.add("city", Configure.District);
                noHttpGet(0, request);
                break;

            case R.id.btn_dumb_immediately://直接购买，跳转结算中心
                // Does nothing until at least one row exists; the rows travel as the "option"
                // array inside a single product item.
                if (carBuytNum > 0) {
                    try {
                        //ToSettlementCenter 数据
                        JSONObject obj = new JSONObject();
                        obj.put("totalNum", carBuytNum);
                        obj.put("unit", productDetailBean.getUnit());
                        obj.put("title", productDetailBean.getTitle());
                        obj.put("price", productDetailBean.getSalePrice());
                        obj.put("preview", productDetailBean.getPreview());
                        obj.put("productid", productDetailBean.getProductid());
                        obj.put("option", optionArray);//地弹详情选择option
                        obj.put("totalPrice", allMoney);//地弹总价

                        JSONObject obj2 = new JSONObject();
                        obj2.put("businessid", productDetailBean.getBrand().getBusinessid());
                        obj2.put("business", productDetailBean.getBrand().getTitle());
                        obj2.put("logo", productDetailBean.getBrand().getLogo());
                        // The settlement data nests as an array of businesses, each holding an
                        // "items" array; here both arrays hold exactly one element.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(obj);
                        obj2.put("items", jsonArray);

                        //最后的数据
                        JSONArray jsonArray2 = new JSONArray();
                        jsonArray2.put(obj2);
                        Intent intent2 = new Intent(DumbAttributeActivity.this, SettleCenterActivity.class);
                        intent2.putExtra("toSettlementCenter", "2");
                        intent2.putExtra("toSettlementCenterData", jsonArray2.toString());
                        startActivity(intent2);
                    } catch (JSONException e) {
                    }
                }
                break;


            case R.id.btn_dumb_size_yes_click://数据的确定，范例数据展示和添加
                // obj becomes the JSON form of the new row and dumbMap its saved form; both get
                // the same attribute entries from the adapter's current selection.
                JSONObject obj = new JSONObject();
                dumbMap = new HashMap<>();
                Set<Map.Entry<String, Object>> set = adaDumbAttribute.getHashmapDumbAttributr().entrySet();
                for (Map.Entry<String, Object> me : set) {
                    try {
                        obj.put(me.getKey(), me.getValue());
                        dumbMap.put(me.getKey(), me.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                limitThick = adaDumbAttribute.getLimitThick();
                beyondPrice = adaDumbAttribute.getBeyondPrice();
                //-----------动态计算价格-------------
                priceSum = adaDumbAttribute.getShowPrice();

                // Confirming is refused until an attribute name is selected, and this check runs
                // before any input is read.
                if (adaDumbAttribute.getSelectDumbName() == null || adaDumbAttribute.getSelectDumbName().equals("")) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    View view = View.inflate(this, R.layout.select_dumb_dialog, null);
                    Button btn_dialog_sure = (Button) view.findViewById(R.id.bt_sure_close_dialog);
                    btn_dialog_sure.setOnClickListener(new View.OnClickListener() {//确定关闭按钮的监听器代码及实现
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setView(view, 0, 0, 0, 0);
                    dialog.show();
                    return;
                }

                inputHeight = edit_dumb_height.getText().toString();
                inputWidth = edit_dumb_width.getText().toString();
                inputThick = edit_dumb_thick.getText().toString();
                // Each field is rejected if it is empty or begins with a dot, and the first bad
                // field takes focus.
                if (TextUtils.isEmpty(inputHeight)) {
                    showToast("请输入门洞尺寸高度");
                    edit_dumb_height.requestFocus();
                    return;
                } else if (inputHeight.startsWith(".")) {
                    showToast("请输入正确高度");
                    edit_dumb_height.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(inputWidth)) {
                    showToast("请输入门洞尺寸宽度");
                    edit_dumb_width.requestFocus();
                    return;
                } else if (inputWidth.startsWith(".")) {
                    showToast("请输入正确厚度");
                    edit_dumb_width.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(inputThick)) {
                    showToast("请输入门洞尺寸厚度");
                    edit_dumb_thick.requestFocus();
                    return;
                } else if (inputThick.startsWith(".")) {
                    showToast("请输入正确厚度");
                    edit_dumb_thick.requestFocus();
                    return;
                }

                inputHeightDou = Double.valueOf(inputHeight);
                inputWidthDou = Double.valueOf(inputWidth);
                inputThickDou = Double.valueOf(inputThick);
                // conuntPrice must run before "formula" is put, because dumbNum is only assigned
                // inside it.
                JSONObject sizePriceObject = adaDumbSizeAndPrice.getSizePriceObject();
                conuntPrice();//计算价格并添加到列表
                try {
                    // The same sizePriceObject instance is stored in both obj and dumbMap, so the
                    // row's JSON and its saved copy carry the same size data.
                    sizePriceObject.put("formula", dumbNum);
                    obj.put("aboutSize", sizePriceObject);
                    dumbMap.put("aboutSize", sizePriceObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appended last, which matches the bean conuntPrice just appended, so all three
                // lists keep the same index.
                optionArray.put(obj);//将JsonObject 一一添加到数组中
                Zprint.log(getClass(), "确定添加的数据===" + optionArray.toString());
                saveDataHashMaps.add(dumbMap);
                btn_dumb_addshopcart.setBackgroundResource(R.drawable.bg_rectangle_gradient_4f69f1_637af1_100);
                btn_dumb_addshopcart.setFocusable(true);//加入购物车按钮可点击
                btn_dumb_addshopcart.setEnabled(true);

                btn_dumb_immediately.setBackgroundResource(R.drawable.bg_rectangle_gradient_f39700_f7a31a_40);
                btn_dumb_immediately.setFocusable(true);//立即购买按钮可点击
                btn_dumb_immediately.setEnabled(true);

                //清空输入框
                edit_dumb_height.setText("");
                edit_dumb_width.setText("");
                edit_dumb_thick.setText("");

                btn_dumb_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
                btn_dumb_size_yes_click.setFocusable(false);//确定按钮不可点击
                btn_dumb_size_yes_click.setEnabled(false);
                if (productDetailBean == null) {//没有产品数据时直接finish
                    finish();
                    return;
                }

                // A new attribute adapter replaces the old one, so the next entry begins from the
                // adapter's initial selection and not from the one just confirmed.
                adaDumbAttribute = new AdaDumbAttribute(this, productDetailBean, productDetailBean.getOption());//地弹适配器
                adaDumbAttribute.setmOnDumbAttrSelectListener(this);
                lv_dumb_attribute.setAdapter(adaDumbAttribute);

                CommonUtils.hideSoftPan(edit_dumb_height);
                CommonUtils.hideSoftPan(edit_dumb_width);
                CommonUtils.hideSoftPan(edit_dumb_thick);
                break;
            case R.id.rl_num:
                // Shows or hides the row list and switches the hint text and arrow icon to match.
                if (lv_dumb_add_attribute.getVisibility() == View.VISIBLE) {
                    lv_dumb_add_attribute.setVisibility(View.GONE);
                    tv_change_state.setText("件,点击查看");
                    ivState.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_close));
                } else {
                    lv_dumb_add_attribute.setVisibility(View.VISIBLE);
                    tv_change_state.setText("件,点击隐藏");
                    ivState.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_open));
                }
                break;
        }
    }

    /**
     * Derives the unit price of one piece from the selected name and the entered sizes, then
     * appends it as a new row. The 0.001 factor scales the summed entered lengths by one
     * thousandth against the per-metre price. For example, with priceSum 100, height 2000 and
     * width 1000, a "三边套" uses 2000*2+1000 = 5000 and gives 100*5000*0.001 = 500.
     */
    private void conuntPrice() {
        String size = inputHeight + "*" + inputWidth + "*" + inputThick;
        // A thickness equal to the limit is still charged at the base rate.
        if (inputThickDou <= limitThick) {//等于或者低于极限厚度的处理
            // The name is matched by substring, and the three checks are not exclusive. A name
            // that matches none leaves dumbNum and singlePrice as they were from the previous
            // confirm.
            if (adaDumbAttribute.getSelectDumbName().contains("一边套")) {
                dumbNum = 1;//一条边
                singlePrice = priceSum * inputHeightDou * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("三边套")) {
                dumbNum = 3;//三条边
                singlePrice = priceSum * (inputHeightDou * 2 + inputWidthDou) * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("四边套")) {
                dumbNum = 4;//四条边
                singlePrice = priceSum * (inputHeightDou + inputWidthDou) * 2 * 0.001;
            }
        } else {//超过极限厚度的处理
            // For example, with limit 50, thickness 60 and beyondPrice 2, the excess is 10 and the
            // rate becomes 100+2*10 = 120. The same three-sided case then costs 120*5000*0.001 =
            // 600.
            double deviationThick = this.inputThickDou - limitThick;//超过极限厚度的差值
            if (adaDumbAttribute.getSelectDumbName().contains("一边套")) {
                dumbNum = 1;//一条边
                singlePrice = (priceSum + beyondPrice * deviationThick) * inputHeightDou * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("三边套")) {
                dumbNum = 3;//三条边
                singlePrice = (priceSum + beyondPrice * deviationThick) * (inputHeightDou * 2 + inputWidthDou) * 0.001;
            }
            if (adaDumbAttribute.getSelectDumbName().contains("四边套")) {
                dumbNum = 4;//四条边
                singlePrice = (priceSum + beyondPrice * deviationThick) * (inputHeightDou + inputWidthDou) * 2 * 0.001;
            }
        }
        //sum：新添加的一项默认数量为1
        dumbSizeAndPriceBean = new SizeAndPriceBean(size, 1, singlePrice, tv_dumb_choose_show.getText().toString());
        dumbSizeAndPriceBeans.add(dumbSizeAndPriceBean);
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        carBuytNum++;//列表增加一项，地弹数量加1
        cartNumShow();
        totalPrice();
        // The piece count is recomputed from every row; the plus and minus callbacks only adjust
        // it by one.
        sizeNum = pieceCount();
        tvNum.setText("" + sizeNum);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0://添加进购物车
                showToast("成功添加购物车");
                dumbSizeAndPriceBeans.clear();//成功添加清空列表数据
                saveDataHashMaps.clear();//成功添加清空数据
                finish();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (adaDumbAttribute.getSelectDumbName() == null || adaDumbAttribute.getSelectDumbName().equals("")) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.select_dumb_dialog, null);
            Button btn_dialog_sure = (Button) view.findViewById(R.id.bt_sure_close_dialog);
            btn_dialog_sure.setOnClickListener(new View.OnClickListener() {//确定关闭按钮的监听器代码及实现
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
            return;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入尺寸后确定按钮可点击
        btn_dumb_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29);
        btn_dumb_size_yes_click.setFocusable(true);
        btn_dumb_size_yes_click.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onButtonJiaorJianListener(int which, int position) {
        SizeAndPriceBean sizeAndPriceBean = dumbSizeAndPriceBeans.get(position);
        int sum = sizeAndPriceBean.getSum();
        boolean clareJSON = false;
        switch (which) {
            case 0:
                if (sum > 1) {
                    sum--;
                } else {
                    clareJSON = true;
                }
                break;
            case 1:
                sum++;
                break;

        }
        //数量变化，总价格随之变化
        sizeAndPriceBean.setSum(sum);
        if (clareJSON) {
            dumbSizeAndPriceBeans.remove(position);
            optionArray.remove(position);
            // saveDataHashMaps is only trimmed when it is long enough at that index, since it is
            // removed from separately from the other two lists.
            if (position < saveDataHashMaps.size()) {
                saveDataHashMaps.remove(position);
            }
            carBuytNum--;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        //然后JSON重新更新
        if (!clareJSON) {
            // Only index position is touched, so this writes the new quantity into that row's
            // "aboutSize" object under "num" if the array holds it.
            for (int i = 0; i < optionArray.length(); i++) {
                if (i == position) {
                    try {
                        optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        totalPrice();
    }

    /**
     * Sums quantity times unit price over every row and shows two decimals. For example, rows of 2
     * at 250.5 and 1 at 100 give 501 + 100 = 601, shown as "¥601.00".
     */
    private void totalPrice() {
        allMoney = 0;
        for (int i = 0; i < dumbSizeAndPriceBeans.size(); i++) {
            // Each product is turned into text and parsed back before it is added, which leaves
            // the double value as it was.
            allMoney = allMoney + Double.valueOf(dumbSizeAndPriceBeans.get(i).getSum()
                    * dumbSizeAndPriceBeans.get(i).getPrice() + "");
        }
        tv_all_price.setText("¥" + new DecimalFormat("0.00").format(allMoney));
    }

    /**
     * Used once the last row is gone: it dims the cart, buy and confirm buttons and disables them
     * until the next confirm.
     */
    private void hideAddShopcart() {
        iv_dumb_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_dis);
        btn_dumb_addshopcart.setBackgroundResource(R.drawable.bg_rectangle_gradient_4f69f1_637af1_40);
        btn_dumb_addshopcart.setEnabled(false);//加入购物车按钮不可点击
        btn_dumb_addshopcart.setFocusable(false);

        btn_dumb_immediately.setBackgroundResource(R.drawable.bg_rectangle_gradient_f39700_f7a31a_40);
        btn_dumb_immediately.setEnabled(false);//立即购买按钮不可点击
        btn_dumb_immediately.setFocusable(false);

        btn_dumb_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
        btn_dumb_size_yes_click.setFocusable(false);//确定按钮不可点击
        btn_dumb_size_yes_click.setEnabled(false);
    }

    @Override
    public void OnClickItemShowDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.product_attribute_dialog, null);
        TextView tv_size_dialog = (TextView) view.findViewById(R.id.tv_size_dialog);//尺寸
        ImageButton ib_dumb_dialog_close = (ImageButton) view.findViewById(R.id.ib_dumb_dialog_close);//关闭
        TextView tv_num_dialog = (TextView) view.findViewById(R.id.tv_num_dialog);//数量
        TextView tv_price_dialog = (TextView) view.findViewById(R.id.tv_price_dialog);//价格
        TextView tv_detail_dialog = (TextView) view.findViewById(R.id.tv_detail_dialog);//已选择
        TextView tv_show_over = (TextView) view.findViewById(R.id.tv_show_over);
        Button bt_dele_dialog = (Button) view.findViewById(R.id.bt_dele_dialog);
        Button bt_sure_dialog = (Button) view.findViewById(R.id.bt_sure_dialog);
        tv_show_over.setText("暂时不能修改，请核对后再删除");
        String attributesJSON = "";
        dumbMap = saveDataHashMaps.get(position);
        Set<String> set = dumbMap.keySet();
        for (String key : set) {//遍历取key和value
            Object value = dumbMap.get(key);
            if (!key.equals("aboutSize")) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    // Each new pair is put in front of the text built so far, so the shown order
                    // is the reverse of the map's iteration order, which HashMap does not fix.
                    attributesJSON = key + ":" + jsonObject.getString("name") + ";" + attributesJSON;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject size = new JSONObject(value.toString());
                    Double numJSON = Double.valueOf(size.getString("num"));
                    Double allPriceJSON = Double.valueOf(size.getString("allPrice"));
                    Double allPriceSumJSON = numJSON * allPriceJSON;
                    tv_size_dialog.setText("尺寸：" + size.getString("size") + "");
                    tv_num_dialog.setText("数量：X " + size.getString("num"));
                    tv_price_dialog.setText("¥：" + StringUtils.SubInteger(allPriceSumJSON + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bt_dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除的同时删除数据列表和保存数据列表，都减1
                dialog.dismiss();
                // Deletes the same index from all three lists, then refreshes the row count, total
                // and piece count.
                dumbSizeAndPriceBeans.remove(position);
                optionArray.remove(position);
                saveDataHashMaps.remove(position);
                carBuytNum--;
                if (carBuytNum == 0) {
                    hideAddShopcart();
                } else {
                    cartNumShow();
                }
                adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
                totalPrice();
                sizeNum = pieceCount();
                tvNum.setText("" + sizeNum);
            }
        });

        bt_sure_dialog.setOnClickListener(new View.OnClickListener() {//确定按钮的监听器代码及实现
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_detail_dialog.setText(attributesJSON);//已选择的属性
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();//显示对话框
        ib_dumb_dialog_close.setOnClickListener(new View.OnClickListener() {//关闭按钮的监听器代码及实现
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPrice(String s) {
        tv_dumb_prices.setText("¥" + s);
    }


    @Override
    public void onAttr(String s) {
        tv_dumb_choose_show.setText("已选择 " + s);
    }


    @Override
    public void onImg(Uri uri) {
        sdv_dumb_image.setImageURI(uri);
    }

    /**
     * Piece count shown in tvNum. It is set by pieceCount after a full change and nudged by one in
     * onAdd and onMinus.
     */
    private int sizeNum = 0;

    @Override
    public void onDelete(int position) {
        dumbSizeAndPriceBeans.remove(position);
        optionArray.remove(position);
        if (position < saveDataHashMaps.size()) {
            saveDataHashMaps.remove(position);
        }
        carBuytNum--;
        if (carBuytNum != 0) {
            cartNumShow();
        } else {
            hideAddShopcart();
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        totalPrice();
        sizeNum = pieceCount();
        tvNum.setText("" + sizeNum);
    }

    @Override
    public void onAdd(int position) {
        SizeAndPriceBean sizeAndPriceBean = dumbSizeAndPriceBeans.get(position);
        int sum = sizeAndPriceBean.getSum();
        sum++;
        sizeAndPriceBean.setSum(sum);
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        //然后JSON重新更新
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
        sizeNum = sizeNum + 1;
        tvNum.setText("" + sizeNum);
    }

    @Override
    public void onMinus(int position) {
        SizeAndPriceBean sizeAndPriceBean = dumbSizeAndPriceBeans.get(position);
        int sum = sizeAndPriceBean.getSum();
        boolean clareJSON = false;
        if (sum > 1) {
            sum--;
        } else {
            clareJSON = true;
        }
        sizeAndPriceBean.setSum(sum);
        if (clareJSON) {
            dumbSizeAndPriceBeans.remove(position);
            optionArray.remove(position);
            if (position < saveDataHashMaps.size()) {
                saveDataHashMaps.remove(position);
            }
            carBuytNum--;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }
        adaDumbSizeAndPrice.updateDumbSizeAndPrices(dumbSizeAndPriceBeans);
        //然后JSON重新更新
        if (!clareJSON) {
            for (int i = 0; i < optionArray.length(); i++) {
                if (i == position) {
                    try {
                        optionArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        totalPrice();

        sizeNum = sizeNum - 1;
        tvNum.setText("" + sizeNum);
    }

    private void cartNumShow() {
    }

    /**
     * Total pieces across all rows; for example, two rows with quantities 2 and 3 give 5.
     */
    private int pieceCount() {
        int count = 0;
        for (SizeAndPriceBean bean : dumbSizeAndPriceBeans) {
            count += bean.getSum();
        }
        return count;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the save button. Returning true consumes the
        // event, so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("OptionData", "" + optionArray);//用来在详情页面存放数据
            intent.putExtra("DumbPrice", allMoney);//总价格
            intent.putExtra("DumbNum", carBuytNum);//总数量
            setResult(1, intent); //resultCode
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empties the two static lists from outside this screen. optionArray is left as it is, but the
     * next initDatas resets it to empty.
     */
    public static void deleteAll() {
        dumbSizeAndPriceBeans.clear();
        saveDataHashMaps.clear();
    }
}
