/*
 * Shows the attribute and size picker for one product and collects configured rows that are then
 * sent to the cart or straight to checkout. onCreate loads the stored product detail list, and
 * initDatas takes its first entry, picks the size layout from its custom code and wires the
 * attribute, fixed-size and row adapters. Each confirm tap validates the size, prices a row and
 * appends it to sizeAndPrices, sizeArray and dumbMapAttributes, three parallel lists that every
 * later add, minus or delete must change at the same index. Option data returned by
 * DumbAttributeActivity joins the row totals through optionStr and dumbPrice.
 */
package com.draderel.doormutual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Adapter.AdaFixedSize;
import com.draderel.doormutual.Adapter.AdaProdutAttribute;
import com.draderel.doormutual.Adapter.AdaSizeAndPrice;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.ShopCartFragment;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.SizeAndPriceBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.SharedPreferenceUtil;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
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
 * 产品属性列表
 */

public class ProductAttributeActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdaSizeAndPrice.OnNumberChangeListener, AdaSizeAndPrice.OnClickItemShowDialog, AdaProdutAttribute.OnAttributeChangeListener, AdaSizeAndPrice.OnButtonJiaorJianListener {
    /**
     * Both static fields are set in initView, so they hold the views of the most recently created
     * instance until that instance is destroyed.
     */
    public static TextView tv_show_standar_size;

    public static
    Button btn_size_yes_click;

    public TextView tv_head_price;
    public SimpleDraweeView product_logo;

    /**
     * One map per added row, holding the chosen attribute entries and its aboutSize object; index
     * i matches sizeAndPrices and sizeArray at i, and OnClickItemShowDialog reads the tapped row
     * from here.
     */
    private List<HashMap<String, Object>> dumbMapAttributes = new ArrayList<>();

    /**
     * Raw text of the size fields, copied when the confirm button is tapped; countPrice and
     * OnClickItemShowDialog parse these, so they hold the last values read from the fields rather
     * than the current field text.
     */
    private String inputHigh;
    private String inputWidth;
    private String inputThick;
    /**
     * Price of the row being built; countPrice and the fixed-size branch of onClick overwrite it
     * before each new SizeAndPriceBean is created.
     */
    private double inputCountPrice;
    /**
     * Base unit price used for row pricing: set from the product's sale price in initDatas and,
     * for custom codes 0 and 3 only, replaced by onPriceChange.
     */
    private double salePrice;

    /**
     * Standard size from the product's limit object; these stay 0 when the limit or its size is
     * absent, and a 0 in any of them selects the example hint text instead of the standard-size
     * text.
     */
    private int standarHeight;
    private int standarWidth;
    private int standarThick;

    /**
     * Double copies of the standard size, compared against the entered dimensions when the row
     * dialog picks its message.
     */
    private double standarWidthDou;
    private double standarThickDou;
    private double standarHeightDou;

    //产品的数据
    ProductDetailBean productDetail;

    //当前购物车中单品数量
    private int carBuytNum;
    /**
     * Last row created by countPrice or the fixed-size branch of onClick, already appended to
     * sizeAndPrices when it is assigned.
     */
    private SizeAndPriceBean addedSizeAndPrice;
    /**
     * 单品中的尺寸布局
     */

    private LinearLayout ll_fixed_size;
    /**
     * 单品中的尺寸的文本框布局
     */

    private LinearLayout ll_size;
    /**
     * 单品底部的文本框尺寸
     */

    private LinearLayout ll_size_simple;
    private TextView layout_size_bujiahou;

    //产品属性列表
    private ListViewForScrollView lv_all_attribute;
    //产品属性适配器
    private AdaProdutAttribute adaProdutAttribute;

    //适配器－上部标准尺寸列表
    private AdaFixedSize adaFixedSize;

    //增加属性列表
    private ListViewForScrollView lv_add_attribute;

    /**
     * Adapter for the added rows; its callbacks (onDelete, onAdd, onMinus,
     * onButtonJiaorJianListener, OnClickItemShowDialog) report a row position that indexes all
     * three parallel collections.
     */
    private AdaSizeAndPrice adaSizeAndPrice;

    //属性中高度的框
    private EditText edit_door_height;
    //属性中宽度的框
    private EditText edit_door_width;
    //属性中厚度的框
    private EditText edit_door_thick;

    //属性中弹出的精简型动态尺寸的提示
    private TextView text_simple_size;

    //属性中的上部标准尺寸
    private RecyclerView rcl_fixed_size;
    //属性中的已选选项
    private TextView text_choose;

    //属性界面的++
    private RelativeLayout ll_click_add_shopcart;
    private ImageView iv_cart_image;
    private Button btn_addshopcart;
    private TextView tv_total_price;
    private TextView tv_buy_dumb;
    private Button btn_immediately;

    private Request<String> request;
    String string;
    /**
     * JSON rows sent as the size parameter of the cart request and as the size array of the settle
     * payload; each entry holds the attribute entries, an optional remark and an aboutSize object
     * whose num is kept equal to the row's sum.
     */
    JSONArray sizeArray;
    JSONArray toSettleArray;
    JSONObject itemsObject;
    JSONObject toSettleObject;
    JSONArray itemsArray;
    int numId;
    private EditText edRemark;
    private HashMap<String, Object> dumbMapAttribute;

    //透明view
    private View view;
    private View v_close_1;
    /**
     * Option JSON text returned by DumbAttributeActivity; a null or empty value is sent as an
     * empty array.
     */
    private String optionStr;

    /**
     * Option count and total price returned by DumbAttributeActivity; dumbPrice is added to the
     * sum of the rows in totalPrice and in the settle payload.
     */
    private int dumbCartNum;
    private double dumbPrice;
    //尺寸加价所需
    private boolean isOvew = false;

    private RelativeLayout rlNum;
    private TextView tvNum;
    /**
     * 文字，隐藏和查看
     */
    private TextView tv_change_state;
    private RelativeLayout rl_to_dumb;
    private TextView tvName;
    private ImageView ivState;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String title = " ";
    List<ProductDetailBean> Datelist = new ArrayList<ProductDetailBean>();
    /**
     * Number shown in tvNum: reset to the row count when a row is added or deleted, and moved by
     * one on each plus or minus from onAdd and onMinus.
     */
    private int sizeNum;
    /**
     * Rows shown by adaSizeAndPrice; a row's total is getSum times getPrice.
     */
    private List<SizeAndPriceBean> sizeAndPrices;
    TranslateAnimation mHiddenAction = new TranslateAnimation(0.0F, 0.0F, 0.0F, 1200.0F);
    ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
    private TextView tv_head_unit;

    /**
     * The three init calls must run in this order: initEvent attaches listeners to views that
     * initView looks up, and initDatas fills those views from Datelist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_attribute);
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "proDetail");
        Datelist = sharedPreferenceUtil.getDataList("productDetail");
        Log.d("attrdebug", "===============" + Datelist.toString());
        initView();
        initEvent();
        initDatas();
    }

    /**
     * The static views are cleared only when they still point at this instance's views, so a newer
     * instance that already replaced them keeps its own references.
     */
    @Override
    protected void onDestroy() {
        if (tv_show_standar_size == findViewById(R.id.tv_show_standar_size)) {
            tv_show_standar_size = null;
        }
        if (btn_size_yes_click == findViewById(R.id.btn_size_yes_click)) {
            btn_size_yes_click = null;
        }
        super.onDestroy();
    }



    /**
     * Looks up every view used later and stores the two static views; the close button is the only
     * listener set here, the rest are set by initEvent.
     */
    private void initView() {
        lv_all_attribute = (ListViewForScrollView) findViewById(R.id.lv_all_attribute);
        v_close_1 = findViewById(R.id.v_close_1);
        product_logo = (SimpleDraweeView) findViewById(R.id.product_logo);
        tv_head_price = (TextView) findViewById(R.id.tv_head_price);
        tv_head_unit = (TextView) findViewById(R.id.tv_head_unit);
        ll_size = (LinearLayout) findViewById(R.id.ll_size);
        ll_fixed_size = (LinearLayout) findViewById(R.id.ll_fixed_size);
        edit_door_height = (EditText) findViewById(R.id.edit_door_height);
        edit_door_width = (EditText) findViewById(R.id.edit_door_width);
        edit_door_thick = (EditText) findViewById(R.id.edit_door_thick);
        layout_size_bujiahou = (TextView) findViewById(R.id.layout_size_bujiahou);
        ll_size_simple = (LinearLayout) findViewById(R.id.ll_size_simple);
        rl_to_dumb = (RelativeLayout) findViewById(R.id.rl_to_dumb);
        rcl_fixed_size = (RecyclerView) findViewById(R.id.rcl_fixed_size);
        text_choose = (TextView) findViewById(R.id.text_choose);
        btn_size_yes_click = (Button) findViewById(R.id.btn_size_yes_click);
        tv_show_standar_size = (TextView) findViewById(R.id.tv_show_standar_size);
        ll_click_add_shopcart = (RelativeLayout) findViewById(R.id.ll_click_add_shopcart);
        iv_cart_image = (ImageView) findViewById(R.id.iv_cart_image);
        lv_add_attribute = (ListViewForScrollView) findViewById(R.id.lv_add_attribute);
        btn_addshopcart = (Button) findViewById(R.id.btn_addshopcart);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        text_simple_size = (TextView) findViewById(R.id.text_simple_size);
        tv_buy_dumb = (TextView) findViewById(R.id.tv_buy_dumb);
        edRemark = (EditText) findViewById(R.id.edRemark);
        btn_immediately = (Button) findViewById(R.id.btn_immediately);

        tvName = (TextView) findViewById(R.id.tv_name);
        rlNum = (RelativeLayout) findViewById(R.id.rl_num);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tv_change_state = (TextView) findViewById(R.id.tv_change_state);
        ivState = (ImageView) findViewById(R.id.iv_state);

        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    /**
     * 绑定点击事件
     */
    private void initEvent() {
        // The three size fields share this activity as TextWatcher, so typing in any of them
        // reaches onTextChanged.
        v_close_1.setOnClickListener(this);
        rl_to_dumb.setOnClickListener(this);
        btn_size_yes_click.setOnClickListener(this);
        edit_door_height.addTextChangedListener(this);
        edit_door_width.addTextChangedListener(this);
        edit_door_thick.addTextChangedListener(this);
        btn_addshopcart.setOnClickListener(this);
        btn_immediately.setOnClickListener(this);
        product_logo.setOnClickListener(this);
        rlNum.setOnClickListener(this);
    }

    /**
     * Builds the screen from the first stored product: header image and price, the row adapter
     * with an empty list, the standard size from the limit object, and which size layout shows.
     * Custom 0 and 3 show the horizontal fixed-size list, 1 shows the three size fields with a
     * hint, and 2 hides the thickness field and its label. The attribute adapter is created last
     * and the style titles are joined into the prompt in tvName.
     */
    private void initDatas() {
        // The request is created here and created again on every add-to-cart click.
        request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
        productDetail = Datelist.get(0);
        String isRemark = productDetail.getIsRemark();
        if (TextUtils.equals(isRemark, "1")) {
        }

        sizeArray = new JSONArray();
        sizeAndPrices = new ArrayList<>();
        adaSizeAndPrice = new AdaSizeAndPrice(ProductAttributeActivity.this, sizeAndPrices);
        adaSizeAndPrice.setOnNumberChangeListener(this);
        adaSizeAndPrice.setOnButtonJiaorJianListener(this);
        adaSizeAndPrice.setOnClickItemShowDialog(this);
        lv_add_attribute.setAdapter(adaSizeAndPrice);
        // The list was just created, so the shown count starts at 0.
        sizeNum = sizeAndPrices.size();
        tvNum.setText("" + sizeNum);

        if (productDetail == null) {
            finish();
            return;
        }
        salePrice = Double.valueOf(productDetail.getSalePrice());

        //头部
        product_logo.setImageURI(ImageUriParse.ParseUri(productDetail.getPreview()));
        tv_head_price.setText(String.valueOf(productDetail.getSalePrice()));

        tv_total_price.setText("¥" + productDetail.getSalePrice());
        tv_head_unit.setText(productDetail.getUnit());

        //标准尺寸
        //适配器
        adaFixedSize = new AdaFixedSize(this, productDetail.getSize());
        //上面标准尺寸列表，设置布局方向为水平
        rcl_fixed_size.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The standard size is read only when both the limit and its size exist; otherwise the six
        // standard fields keep their default 0.
        if (productDetail.getLimit() != null && productDetail.getLimit().getSize() != null) {
            standarHeight = productDetail.getLimit().getSize().getHigh();
            standarWidth = productDetail.getLimit().getSize().getWidth();
            standarThick = productDetail.getLimit().getSize().getThick();
            standarWidthDou = Double.valueOf(standarWidth);
            standarThickDou = Double.valueOf(standarThick);
            standarHeightDou = Double.valueOf(standarHeight);
        }
        //设置尺寸规格是否显示
        if (productDetail.getOption() != null && productDetail.getOption().size() > 0) {
            rl_to_dumb.setVisibility(View.VISIBLE);
        } else {
            rl_to_dumb.setVisibility(View.GONE);
        }
        if (productDetail.getCustom().equals("0")) {

            ll_fixed_size.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }
        if (productDetail.getCustom().equals("1")) {
            ll_size.setVisibility(View.VISIBLE);
            if (productDetail.getLimit() == null) {
                text_simple_size.setText("（例如:2050*860*260mm)");
            } else if (standarHeight == 0 || standarWidth == 0 || standarThick == 0) {
                text_simple_size.setText("(例如:2050*860*260mm)");
            } else {
                // For example a standard size of 2050, 860 and 260 gives 2050*860*260mm after the
                // standard-size label.
                text_simple_size.setText("(标准尺寸：" + (standarHeight + "*" + standarWidth + "*" + standarThick + "mm)"));
            }
        }
        if (productDetail.getCustom().equals("2")) {
            layout_size_bujiahou.setVisibility(View.GONE);
            edit_door_thick.setVisibility(View.GONE);
            if (standarHeight == 0 || standarWidth == 0) {
                text_simple_size.setText("(例如:2050*860mm)");
            } else {
                text_simple_size.setText("(标准尺寸：" + (standarHeight + "*" + standarWidth) + "mm)");
            }
        }
        if (productDetail.getCustom().equals("3")) {

            ll_fixed_size.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }
        adaProdutAttribute = new AdaProdutAttribute(ProductAttributeActivity.this, productDetail, productDetail.getStyle(), inputHigh);

        // Each style title is appended with a trailing space to the initial single space, so
        // titles A and B give " A B " in the prompt.
        for (int i = 0; i < productDetail.getStyle().size(); i++) {
            title = title + productDetail.getStyle().get(i).getTitle() + " ";
        }

        tvName.setText("请选择" + title + " 门洞尺寸");
        Log.d("attrdebug", "type===========" + title);
        adaProdutAttribute.setmOnAttributeChangeListener(this);
        lv_all_attribute.setAdapter(adaProdutAttribute);

    }

    /**
     * Empties the two static collections of DumbAttributeActivity, so option choices made there do
     * not carry over after this screen closes or the cart call succeeds.
     */
    private void clearData() {
        DumbAttributeActivity.dumbSizeAndPriceBeans.clear();
        DumbAttributeActivity.saveDataHashMaps.clear();
    }

    /**
     * Prices a custom-size row and appends it; returns true when any dimension is over every
     * surcharge tier, in which case no row is added and the size fields are cleared. Surcharges
     * apply only when the limit flag equals 1. For height, the overage is the entered height minus
     * standarHeight; a tier with min 50, max 100 and price 80 matches an overage of 100 because
     * the test is min < overage <= max, giving highDan 80. Width and thickness follow the same
     * rule, and thickness is skipped when none was entered.
     */
    private boolean countPrice() {
        // Reset on every call because the field keeps the last result between confirm taps.
        isOvew = false;
        int highDan = 0;
        int widthDan = 0;
        int thickDan = 0;
        if (productDetail.getLimit() != null && productDetail.getLimit().getLimit() == 1) {
            // 高度超出标准尺寸的加价
            if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getHigh() != null && !productDetail.getLimit().getDan().getHigh().isEmpty()) {
                // Largest tier max; an overage above it cannot match any tier, so highDan stays 0
                // and the row is flagged over size.
                int max = getMax(productDetail.getLimit().getDan().getHigh());
                for (ProductDetailBean.LimitObject.DanBean.SizeBean sizeBean : productDetail.getLimit().getDan().getHigh()) {
                    // The parsed value is cast to int before subtracting, so 2150.9 against a
                    // standard 2050 gives an overage of 100.
                    int high = (int) Double.parseDouble(inputHigh) - standarHeight;
                    // When several tiers match, the last matching one in list order sets the
                    // price.
                    if (Integer.parseInt(sizeBean.getMin()) < high && high <= Integer.parseInt(sizeBean.getMax())) {
                        highDan = Integer.parseInt(sizeBean.getPrice());
                    }
                    if (high > max && highDan == 0) {
                        isOvew = true;
                    }

                }
            }

            if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getWidth() != null && !productDetail.getLimit().getDan().getWidth().isEmpty()) {
                int max = getMax(productDetail.getLimit().getDan().getWidth());
                for (ProductDetailBean.LimitObject.DanBean.SizeBean sizeBean : productDetail.getLimit().getDan().getWidth()) {
                    int width = (int) Double.parseDouble(inputWidth) - standarWidth;
                    if (Integer.parseInt(sizeBean.getMin()) < width && width <= Integer.parseInt(sizeBean.getMax())) {
                        widthDan = Integer.parseInt(sizeBean.getPrice());
                    }
                    if (width > max && widthDan == 0) {
                        isOvew = true;
                    }

                }
            }

            if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getThick() != null && !productDetail.getLimit().getDan().getThick().isEmpty() && !TextUtils.isEmpty(inputThick)) {
                int max = getMax(productDetail.getLimit().getDan().getThick());
                for (ProductDetailBean.LimitObject.DanBean.SizeBean sizeBean : productDetail.getLimit().getDan().getThick()) {
                    int thick = (int) Double.parseDouble(inputThick) - standarThick;
                    if (Integer.parseInt(sizeBean.getMin()) < thick && thick <= Integer.parseInt(sizeBean.getMax())) {
                        thickDan = Integer.parseInt(sizeBean.getPrice());
                    }
                    if (thick > max && thickDan == 0) {
                        isOvew = true;
                    }

                }
            }
        }
        // The dialog text lists width and height, plus thickness when the standard thickness is
        // non-zero; all three fields are then emptied so the size must be entered again.
        if (isOvew) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("超出最大尺寸！");
            if (productDetail.getLimit().getSize().getThick() == 0) {
                sweetAlertDialog.setContentText("标准尺寸为:\n宽：" + productDetail.getLimit().getSize().getWidth() + "mm" + "\n高：" + productDetail.getLimit().getSize().getHigh());
                sweetAlertDialog.show();
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");
            } else {
                sweetAlertDialog.setContentText("标准尺寸为:\n宽：" + productDetail.getLimit().getSize().getWidth() + "mm" + "\n 高：" + productDetail.getLimit().getSize().getHigh() + "mm" + "\n厚：" + productDetail.getLimit().getSize().getThick() + "mm");
                sweetAlertDialog.show();
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");
            }
        } else {
            //        樘
            String size = "";
            // Area in square metres from millimetre input: 2050 by 860 gives 2.05 * 0.86 = 1.763.
            double area = Double.valueOf(inputHigh) * 0.001 * (Double.valueOf(inputWidth) * 0.001);
            // Minimum billable area: the product's lowest value plus the extra minimum reported by
            // the attribute adapter.
            double lowestSquare = Double.valueOf(productDetail.getLowest()) + adaProdutAttribute.getLowestSquare();
            // Units containing 樘 or 副 price as sale price plus the attribute price plus
            // getSingleOrSquarePrice times the area; with sale price 1000, attribute price 100, 50
            // and 1.763 square metres this is 1188.15 before the tier surcharges are added.
            if (productDetail.getUnit().contains("樘")) {
                inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + (adaProdutAttribute.getSingleOrSquarePrice()) * (area);
                inputCountPrice = inputCountPrice + highDan + widthDan + thickDan;
                if (!TextUtils.isEmpty(inputThick)) {
                    size = inputHigh + "*" + inputWidth + "*" + inputThick;
                } else {
                    size = inputHigh + "*" + inputWidth;
                }
            }
            //        平方
            if (productDetail.getUnit().contains("平方")) {
                //不足最低面积时按最低面积计算
                if (area < lowestSquare) {
                    area = lowestSquare;
                }
                // For a unit containing 平方 the sale and attribute prices are multiplied by the
                // area and getSingleOrSquarePrice is added once: with 300 and 20, a lowest area of
                // 2 and 1.763 entered, the area becomes 2 and the price is 320 * 2 plus that
                // amount, then the surcharges.
                inputCountPrice = (salePrice + adaProdutAttribute.getShowPrice()) * (area) + adaProdutAttribute.getSingleOrSquarePrice();
                inputCountPrice = inputCountPrice + highDan + thickDan + widthDan;
                if (!TextUtils.isEmpty(inputThick)) {
                    size = inputHigh + "*" + inputWidth + "*" + inputThick;
                } else {
                    size = inputHigh + "*" + inputWidth;
                }

            }
//        副
            if (productDetail.getUnit().contains("副")) {
                // Same formula as the 樘 branch. If the unit contains none of the three markers,
                // inputCountPrice keeps its previous value and size stays empty; if it contains
                // several, the last matching branch sets them.
                inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + (adaProdutAttribute.getSingleOrSquarePrice()) * (area);
                inputCountPrice = inputCountPrice + highDan + widthDan + thickDan;
                if (!TextUtils.isEmpty(inputThick)) {
                    size = inputHigh + "*" + inputWidth + "*" + inputThick;
                } else {
                    size = inputHigh + "*" + inputWidth;
                }
            }

            // isOver only marks the row; unlike isOvew it does not stop the row from being added.
            boolean isOver = false;

            // isOver marks the row as over the standard size when any entered dimension is larger
            // than the limit size. Empty inputs are skipped.
            if (productDetail.getLimit() != null && productDetail.getLimit().getSize() != null) {
                if (!TextUtils.isEmpty(inputHigh) && Double.valueOf(inputHigh) > productDetail.getLimit().getSize().getHigh()) {
                    isOver = true;
                } else if (!TextUtils.isEmpty(inputWidth) && Double.valueOf(inputWidth) > productDetail.getLimit().getSize().getWidth()) {
                    isOver = true;
                } else if (!TextUtils.isEmpty(inputThick) && Double.valueOf(inputThick) > productDetail.getLimit().getSize().getThick()) {
                    isOver = true;
                }
            }
            // The chosen-options text is stored unless it still starts with the 请选择 prompt, in
            // which case the default configuration label is used; the remark is attached right
            // after.
            addedSizeAndPrice = new SizeAndPriceBean(size, 1, inputCountPrice, isOver, !text_choose.getText().toString().startsWith("请选择") ? text_choose.getText().toString() : "产品默认配置");
            addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());
            sizeAndPrices.add(addedSizeAndPrice);
            sizeNum = sizeAndPrices.size();
            tvNum.setText("" + sizeNum);
            // The adapter, tvNum and total are refreshed in this branch; sizeArray and
            // dumbMapAttributes are appended by the caller in onClick after this returns false.
            adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
            totalPrice();
        }
        return isOvew;
    }

    /**
     * Shows the cart strip and enables both purchase buttons once at least one row exists;
     * hideAddShopcart undoes this when the last row goes.
     */
    private void contralShowView() {
        ll_click_add_shopcart.setVisibility(View.VISIBLE);
        iv_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_s);
        btn_addshopcart.setBackgroundResource(R.drawable.bg_rectangle_gradient_4f69f1_637af1_100);
        btn_immediately.setBackgroundResource(R.drawable.bg_rectangle_gradient_f39700_f7a31a_100);
        btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
        btn_addshopcart.setEnabled(true);
        btn_addshopcart.setFocusable(true);
        btn_immediately.setFocusable(true);
        btn_immediately.setEnabled(true);
    }

    /**
     * Clears the shared option data and hides the background and content views; the activity
     * itself is not finished here.
     */
    private void initExitAnimation() {
        clearData();
        findViewById(R.id.view_background).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
    }

    /**
     * Case 0 is the id passed to noHttpGet for the cart request in onClick; on that response the
     * cart fragment is flagged for refresh and the sheet is hidden.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> responseData) {
        super.obtainJsonData(what, responseData);
        switch (what) {
            case 0:
                showToast("成功添加购物车");
                ShopCartFragment.isNeedFreshShopCart = true;
                clearData();
                initExitAnimation();
                break;
        }
    }

    /**
     * Also empties the fixed-size text, so a later confirm for custom 0 or 3 starts with no
     * standard size.
     */
    private void hideAddShopcart() {
        iv_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_dis);
        ll_click_add_shopcart.setVisibility(View.GONE);
        tv_show_standar_size.setText("");
        btn_addshopcart.setBackgroundResource(R.drawable.bg_rectangle_gradient_4f69f1_637af1_40);
        btn_immediately.setBackgroundResource(R.drawable.bg_rectangle_gradient_f39700_f7a31a_40);
        btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
        btn_addshopcart.setEnabled(false);
        btn_addshopcart.setFocusable(false);
        btn_immediately.setFocusable(false);
        btn_immediately.setEnabled(false);
    }

    /**
     * 修改总价
     */
    private void totalPrice() {
        // Total is each row's sum times its price plus the option price from
        // DumbAttributeActivity: rows of 2 at 100.5 and 1 at 50 with dumbPrice 30 show ¥281.00.
        double newTotalPrice = 0;
        for (int i = 0; i < sizeAndPrices.size(); i++) {

            newTotalPrice += sizeAndPrices.get(i).getSum() * sizeAndPrices.get(i).getPrice();
        }

        tv_total_price.setText("¥" + String.format("%.2f", newTotalPrice + dumbPrice));
    }

    /**
     * Dispatches the clicks registered in initView and initEvent; the branches share the parallel
     * row collections, optionStr and carBuytNum.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                initExitAnimation();
                break;
            case R.id.product_logo:
                // The tag is a Uri set by onImgChange only when the attribute adapter reports a
                // clickable image, so a null tag means there is no larger image to open.
                if (product_logo.getTag() != null) {
                    Intent intent = new Intent(this, ProductAddImageActivity.class);
                    intent.putExtra("uri", ((Uri) product_logo.getTag()).toString());
                    startActivity(intent);
                }

                break;
            case R.id.rl_num:
                // Toggles the added-rows list and switches the label and arrow between the show
                // and hide states.
                if (lv_add_attribute.getVisibility() == View.VISIBLE) {
                    lv_add_attribute.setVisibility(View.GONE);
                    tv_change_state.setText("件,点击查看");
                    ivState.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_close));
                } else {
                    lv_add_attribute.setVisibility(View.VISIBLE);
                    tv_change_state.setText("件,点击隐藏");
                    ivState.setImageDrawable(getResources().getDrawable(R.drawable.iv_change_state_open));
                }


                break;
            case R.id.v_close_1:
                initExitAnimation();
                clearData();
                //屏幕透明的点击事件
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow returns true only when it hid the keyboard, so the next
                // field's token is tried only if the previous call hid nothing.
                boolean isOpen = imm.hideSoftInputFromWindow(edit_door_height.getWindowToken(), 0); //隐藏键盘
                if (!isOpen) {
                    isOpen = imm.hideSoftInputFromWindow(edit_door_width.getWindowToken(), 0); //隐藏键盘
                }
                if (!isOpen) {
                    imm.hideSoftInputFromWindow(edit_door_thick.getWindowToken(), 0); //隐藏键盘
                }
                break;

            // 点击进入规格详情
            case R.id.rl_to_dumb:
                // Request code 1; onActivityResult reads the result by result code 1, not by this
                // request code.
                Intent intentToDumb = new Intent(this, DumbAttributeActivity.class);
                intentToDumb.putExtra("optionData", productDetail);
                startActivityForResult(intentToDumb, 1);
                break;
            //添加到购物车
            case R.id.btn_addshopcart:
                // A fresh request per tap, so parameters added on an earlier tap are not sent
                // twice.
                request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("businessid", productDetail.getBrand().getBusinessid());
                request.add("productid", productDetail.getProductid());
                request.add("city", Configure.District);
                if (optionStr != null && !optionStr.equals("")) {
                    request.add("option", optionStr);
                } else {
                    request.add("option", "[]");
                }
                // All rows go as one JSON array string; num is carBuytNum, the count of rows
                // rather than the sum of their quantities.
                request.add("size", "" + sizeArray);
                request.add("num", carBuytNum);
                noHttpGet(0, request);
                break;
            //点击立即购买
            case R.id.btn_immediately:
                // Checkout needs at least one row; with none the tap does nothing.
                if(carBuytNum>0){
                    try {
                        JSONArray toSettleArrayoptionStr;
                        if (optionStr != null && !optionStr.equals("")) {
                            toSettleArrayoptionStr = new JSONArray(optionStr);
                        } else {
                            toSettleArrayoptionStr = new JSONArray("[]");
                        }
                        JSONObject itemsObject = new JSONObject();
                        // totalNum counts option entries plus size rows, not quantities.
                        itemsObject.put("totalNum", (toSettleArrayoptionStr.length()) + sizeArray.length());
                        itemsObject.put("unit", productDetail.getUnit());
                        itemsObject.put("title", productDetail.getTitle());
                        itemsObject.put("price", productDetail.getSalePrice());
                        itemsObject.put("preview", productDetail.getPreview());
                        itemsObject.put("productid", productDetail.getProductid());
                        itemsObject.put("option", toSettleArrayoptionStr);
                        itemsObject.put("size", sizeArray);


                        double newTotalPrice = 0;
                        for (int i = 0; i < sizeAndPrices.size(); i++) {
                            newTotalPrice += sizeAndPrices.get(i).getSum() * sizeAndPrices.get(i).getPrice();
                        }
                        // Same sum as totalPrice but unformatted, sent as a string.
                        itemsObject.put("totalPrice", "" + (newTotalPrice + dumbPrice));
                        // Payload shape is an array holding one business object whose items array
                        // holds this single product item.
                        JSONObject toSettleObject = new JSONObject();
                        toSettleObject.put("businessid", productDetail.getBrand().getBusinessid());
                        toSettleObject.put("business", productDetail.getBrand().getTitle());
                        toSettleObject.put("logo", productDetail.getBrand().getLogo());
                        JSONArray itemsArray = new JSONArray();
                        itemsArray.put(itemsObject);
                        toSettleObject.put("items", itemsArray);
                        JSONArray toSettleArray = new JSONArray();
                        toSettleArray.put(toSettleObject);
                        Intent intent = new Intent(this, SettleCenterActivity.class);
                        intent.putExtra("toSettlementCenter", "2");
                        intent.putExtra("toSettlementCenterData", toSettleArray.toString());
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //添加单品
            case R.id.btn_size_yes_click:

                // Builds one row: the attribute adapter's selections go both into the JSON sent to
                // the server and into the map used by the row dialog; the remark goes only into
                // the JSON.
                JSONObject jsonObject = new JSONObject();
                dumbMapAttribute = new HashMap<>();

                for (Map.Entry entry : adaProdutAttribute.getHashmapAttributr().entrySet()) {

                    try {
                        jsonObject.put((String) entry.getKey(), entry.getValue());
                        dumbMapAttribute.put((String) entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(edRemark.getText().toString().trim())) {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        // The remark is stored as an entry with empty img, unit and price so it
                        // carries the same name field the dialog reads from attribute entries.
                        jsonObject1.put("img", "");
                        jsonObject1.put("name", edRemark.getText().toString().trim());
                        jsonObject1.put("unit", "");
                        jsonObject1.put("price", "");
                        jsonObject.put("remark", jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                inputHigh = edit_door_height.getText().toString();
                inputWidth = edit_door_width.getText().toString();
                inputThick = edit_door_thick.getText().toString();
                // Custom 1 and 2 need typed sizes: height and width must be present and must not
                // start with a dot, thickness only while its field is visible; the first failing
                // check shows a toast, focuses the field and leaves without adding a row.
                if (productDetail.getCustom().equals("1") || productDetail.getCustom().equals("2")) {
                    if (TextUtils.isEmpty(inputHigh)) {
                        showToast("请输入门洞尺寸高度");
                        edit_door_height.requestFocus();
                        return;
                    }
                    if (inputHigh.startsWith(".")) {
                        showToast("请输入正确高度");
                        edit_door_height.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(inputWidth)) {
                        showToast("请输入门洞尺寸宽度");
                        edit_door_width.requestFocus();
                        return;
                    }
                    if (inputWidth.startsWith(".")) {
                        showToast("请输入正确宽度");
                        edit_door_width.requestFocus();
                        return;
                    }

                    if (edit_door_thick.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputThick)) {
                        showToast("请输入门洞尺寸厚度");
                        edit_door_thick.requestFocus();
                        return;
                    }
                    // An empty thickness passes this check, so custom 2, whose thickness field is
                    // hidden, gets through.
                    if (inputThick.startsWith(".")) {
                        showToast("请输入正确厚度");
                        edit_door_thick.requestFocus();
                        return;
                    }
                    // countPrice adds the row itself; an over-size result returns here before
                    // anything is appended to sizeArray, keeping the three collections aligned.
                    boolean isOvew = countPrice();
                    if (isOvew) {
                        return;
                    }
                }
                // Fixed sizes: the row price is the current salePrice, which onPriceChange may
                // have replaced, plus getSingleOrSquarePrice, and the size text is whatever the
                // fixed-size list wrote into the static text view.
                if (productDetail.getCustom().equals("0")  || productDetail.getCustom().equals("3")) {
                    String standardSize = "";
                    if (!tv_show_standar_size.getText().toString().equals("")) {
                        standardSize = tv_show_standar_size.getText().toString();
                    }
                    inputCountPrice = salePrice + adaProdutAttribute.getSingleOrSquarePrice();

                    addedSizeAndPrice = new SizeAndPriceBean(tv_show_standar_size.getText().toString(), 1, inputCountPrice, false, !text_choose.getText().toString().startsWith("请选择") ? text_choose.getText().toString() : "产品默认配置");
                    addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());

                    sizeAndPrices.add(addedSizeAndPrice);
                    sizeNum = sizeAndPrices.size();
                    tvNum.setText("" + sizeNum);
                    adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                    totalPrice();
                }
                contralShowView();
                // The aboutSize object comes from the row adapter after the new row was pushed to
                // it, and is stored in both the JSON row and the map.
                final JSONObject size = adaSizeAndPrice.getSizePriceObject();
                try {
                    jsonObject.put("aboutSize", size);
                    dumbMapAttribute.put("aboutSize", size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appending here keeps sizeArray and dumbMapAttributes at the same index as the
                // row just added to sizeAndPrices.
                sizeArray.put(jsonObject);
                dumbMapAttributes.add(dumbMapAttribute);
                carBuytNum++;
                cartNumShow();

                // Clearing the size fields fires onTextChanged, which sets the confirm button's
                // other background, so the background is set again below after the resets.
                edit_door_height.setText("");
                edit_door_thick.setText("");
                edit_door_width.setText("");
                tv_show_standar_size.setText("");
                edRemark.setText("");

                // A new attribute adapter drops the previous selections; it receives the last
                // confirmed height.
                adaProdutAttribute = new AdaProdutAttribute(ProductAttributeActivity.this, productDetail, productDetail.getStyle(), inputHigh);

                adaProdutAttribute.setmOnAttributeChangeListener(this);

                lv_all_attribute.setAdapter(adaProdutAttribute);

                tv_show_standar_size.setText("");
                btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
                adaFixedSize.clearData();
                // Restoring the 请选择 prompt makes the next row fall back to the default
                // configuration label unless new options are chosen.
                text_choose.setText("请选择 : 颜色  线条款式  气窗  门套  门洞尺寸");
                CommonUtils.hideSoftPan(text_choose);
                break;
        }
    }


    private void OverLimitPrice() {

        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> widthList = new ArrayList<>();
        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> highList = new ArrayList<>();
        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> thickList = new ArrayList<>();
        widthList.addAll(productDetail.getLimit().getDan().getWidth());
        highList.addAll(productDetail.getLimit().getDan().getHigh());
        thickList.addAll(productDetail.getLimit().getDan().getThick());

        double width = Double.valueOf(inputWidth);
        double high = Double.valueOf(inputHigh);
        double thick = Double.valueOf(inputThick);


        double widthlimit = productDetail.getLimit().getSize().getWidth();
        double high2limit = productDetail.getLimit().getSize().getHigh();
        double thicklimit = productDetail.getLimit().getSize().getThick();

        if (width <= widthlimit) {
            salePrice = Double.valueOf(productDetail.getSalePrice());
        } else {
            //超出的宽度值
            double overWidth = width - widthlimit;
            int widthMax = getMax(widthList);

            for (int i = 0; i < widthList.size(); i++) {
                if (0 < overWidth && overWidth <= 10) {
                    salePrice = salePrice + Double.valueOf(widthList.get(i).getPrice());
                } else if (10 < overWidth) {
                    salePrice = salePrice + Double.valueOf(widthList.get(i).getPrice());
                }
            }

        }

        if (high <= high2limit) {
        } else {
            int highMax = getMax(highList);
            for (int i = 0; i < highList.size(); i++) {
            }
        }
        if (thick <= thicklimit) {
        } else {
            int thickMax = getMax(thickList);
            for (int i = 0; i < thickList.size(); i++) {
            }
        }
    }

    /**
     * Returns the largest max among the tiers, parsed as int: maxes 50, 100 and 30 give 100. The
     * list must be non-empty; countPrice checks this before calling.
     */
    private int getMax(List<ProductDetailBean.LimitObject.DanBean.SizeBean> sizeBeans) {
        int max = Integer.parseInt(sizeBeans.get(0).getMax());
        for (int i = 0; i < sizeBeans.size(); i++) {
            if (Integer.parseInt(sizeBeans.get(i).getMax()) > max) {
                max = Integer.parseInt(sizeBeans.get(i).getMax());
            }
        }
        return max;
    }


    /**
     * Among the TextWatcher callbacks only onTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Any edit in a size field switches the confirm button to its other background.
        btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29);


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Removes the row at position from all three parallel collections and decrements carBuytNum;
     * when it reaches 0 the purchase buttons are disabled. sizeNum is reset to the remaining row
     * count.
     */
    @Override
    public void onDelete(int position) {
        sizeAndPrices.get(position).setSum(0);
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        sizeAndPrices.remove(position);
        // JSONArray.remove exists only from API level 19, which this check guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sizeArray.remove(position);
        }
        dumbMapAttributes.remove(position);
        carBuytNum--;
        if (carBuytNum == 0) {
            hideAddShopcart();
        } else {
            cartNumShow();
        }
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        sizeNum = dumbMapAttributes.size();
        tvNum.setText("" + sizeNum);
    }

    /**
     * Raises the row's quantity by one and mirrors the new value into num of the matching
     * aboutSize JSON so the request carries the same quantity: sum 2 becomes 3 and num is set to
     * 3.
     */
    @Override
    public void onAdd(int position) {
        int s = sizeAndPrices.get(position).getSum();

        sizeAndPrices.get(position).setSum(s + 1);

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", s + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        sizeNum++;
        tvNum.setText("" + sizeNum);
    }

    /**
     * Lowers the quantity by one; at a quantity of 1 the row is removed from all three collections
     * instead. The num update below is skipped for a removed row because position then points at
     * the next row.
     */
    @Override
    public void onMinus(int position) {
        int s = sizeAndPrices.get(position).getSum();
        boolean isDelete = false;
        if (s > 1) {
            s = s - 1;
        } else {
            isDelete = true;
        }
        sizeAndPrices.get(position).setSum(s);
        if (isDelete) {
            sizeAndPrices.remove(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(position);
            }
            dumbMapAttributes.remove(position);
            carBuytNum--;
            if (carBuytNum == 0) {
                hideAddShopcart();
            } else {
                cartNumShow();
            }
        }
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isDelete) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        sizeNum--;
        tvNum.setText("" + sizeNum);
    }


    /**
     * Shows a detail dialog for the tapped row with its size, quantity, price and option names,
     * plus a note chosen by comparing the last values read from the size fields with the standard
     * size. Its delete button removes the row from the three collections the same way onDelete
     * does.
     */
    @Override  //产品属性列表中的明细框
    public void OnClickItemShowDialog(final int position) {

        String str = "";

        Object dumbBean = new Object();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.product_attribute_dialog, null);
        final TextView size_dialog = (TextView) view.findViewById(R.id.tv_size_dialog);
        ImageButton image_close = (ImageButton) view.findViewById(R.id.ib_dumb_dialog_close);
        final TextView num_dialog = (TextView) view.findViewById(R.id.tv_num_dialog);
        final TextView tv_price = (TextView) view.findViewById(R.id.tv_price_dialog);
        TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail_dialog);
        TextView tv_show_over = (TextView) view.findViewById(R.id.tv_show_over);
        Button bt_dele_dialog = (Button) view.findViewById(R.id.bt_dele_dialog);
        Button bt_sure_dialog = (Button) view.findViewById(R.id.bt_sure_dialog);
        if (productDetail.getLimit() != null) {
            if (productDetail.getCustom().equals("1")) {
                if (standarHeightDou == 0 || standarThickDou == 0 || standarWidthDou == 0) {

                } else if (Double.valueOf(inputHigh) > standarHeightDou || Double.valueOf(inputWidth) > standarWidthDou || Double.valueOf(inputThick) > standarThickDou) {
                    tv_show_over.setText("您有数据超过标准尺寸，请及时联系客服人员确定价格");
                } else {
                    tv_show_over.setText("暂时不能修改，请核对后再删除");
                }
            } else {
                if (standarHeightDou == 0 || standarWidthDou == 0 || TextUtils.isEmpty(inputHigh) || TextUtils.isEmpty(inputWidth)) {

                } else if (Double.valueOf(inputHigh) > standarHeightDou || Double.valueOf(inputWidth) > standarWidthDou) {
                    tv_show_over.setText("您有数据超过标准尺寸，请及时联系客服人员确定价格");
                } else {
                    tv_show_over.setText("暂时不能修改，请核对后再删除");
                }
            }
        } else if (productDetail.getLimit() == null || standarHeightDou == 0 && standarWidthDou == 0
                || standarHeightDou == 0 && standarThickDou == 0 && standarWidthDou == 0) {
            tv_show_over.setText("暂时不能修改，请核对后再删除");
        }


        // Also overwrites the dumbMapAttribute field with the tapped row's map.
        dumbMapAttribute = dumbMapAttributes.get(position);
        Set<String> keys = dumbMapAttribute.keySet();
        for (String key : keys) {
            Object value = dumbMapAttribute.get(key);
            if (key.equals("aboutSize")) {
                try {
                    dumbBean = new JSONObject(value.toString());
                    // The shown price is quantity times allPrice: num 2 and allPrice 150 give
                    // 300.0 before StringUtils.SubInteger formats it.
                    Double n = Double.valueOf(((JSONObject) dumbBean).getString("num"));
                    Double p = Double.valueOf(((JSONObject) dumbBean).getString("allPrice"));
                    double dumbPrice = n * p;
                    DecimalFormat df = new DecimalFormat("0.0");
                    size_dialog.setText("尺寸：" + ((JSONObject) dumbBean).getString("size"));
                    num_dialog.setText("数量：X " + ((JSONObject) dumbBean).getString("num"));
                    tv_price.setText("¥：" + StringUtils.SubInteger("" + dumbPrice));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    dumbBean = new JSONObject(value.toString());
                    // Each entry is prepended, so the text lists entries in reverse of the map's
                    // iteration order, each followed by a semicolon.
                    String item = key + ":" + ((JSONObject) dumbBean).getString("name");
                    str = item + ";" + str;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        bt_dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sizeAndPrices.remove(position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sizeArray.remove(position);
                }
                dumbMapAttributes.remove(position);
                carBuytNum--;
                if (carBuytNum == 0) {
                    hideAddShopcart();
                } else {
                    cartNumShow();
                }
                adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                totalPrice();
                sizeNum = dumbMapAttributes.size();
                tvNum.setText("" + sizeNum);
            }
        });

        bt_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_detail.setText(str);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Reads the option result from DumbAttributeActivity when the result code is 1; the option
     * price reaches the shown total here only when at least one row exists, otherwise it waits for
     * the next totalPrice call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            optionStr = data.getStringExtra("OptionData");
            dumbCartNum = data.getIntExtra("DumbNum", 0);
            dumbPrice = data.getDoubleExtra("DumbPrice", 0);

            if (dumbCartNum == 0) {
                tv_buy_dumb.setText("点击购买");
                tv_buy_dumb.setVisibility(View.GONE);
            } else {
                // For example a price of 45.5 and 3 options shows ¥：45.50 数目：3.
                tv_buy_dumb.setText("¥：" + String.format("%.2f", dumbPrice) + " 数目：" + dumbCartNum);
                tv_buy_dumb.setVisibility(View.VISIBLE);
            }
            if (sizeArray.length() != 0) {
                cartNumShow();
                totalPrice();
            }
        }

    }

    /**
     * Called by the attribute adapter when the chosen attribute changes the preview; the tag set
     * here is what the product_logo click reads.
     */
    @Override
    public void onImgChange(Uri uri, boolean isClick) {
        product_logo.setImageURI(uri);
        if (isClick) {
            product_logo.setClickable(true);
            product_logo.setTag(uri);
        } else {
            product_logo.setClickable(false);
            product_logo.setTag(null);
        }

    }

    /**
     * Always updates the header price; only for custom 0 and 3 does the reported price become
     * salePrice, while custom 1 and 2 price rows through countPrice from the product's own sale
     * price.
     */
    @Override
    public void onPriceChange(String price) {
        tv_head_price.setText(String.format("%.2f", Double.valueOf(price)));
        if (productDetail.getCustom().equals("0") || productDetail.getCustom().equals("3")) {
            salePrice = Double.valueOf(price);
        }

    }

    /**
     * The attribute adapter reports the chosen values here and the prompt switches from 请选择 to
     * 已选择.
     */
    @Override
    public void onAttributeChange(String s) {
        tvName.setText("已选择 " + s);
    }

    /**
     * flag 0 lowers and flag 1 raises the row's quantity; any other flag leaves it unchanged.
     * Lowering a quantity of 1 removes the row from all three collections. Unlike onAdd and
     * onMinus, sizeNum is not changed here.
     */
    @Override
    public void onButtonJiaorJianListener(int flag, int position) {
        boolean isDelete = false;
        int s = sizeAndPrices.get(position).getSum();
        switch (flag) {
            case 0:
                if (s > 1) {
                    s = s - 1;
                } else {
                    isDelete = true;
                }
                break;
            case 1:
                s = s + 1;
                break;

        }
        //    判断是否需要从数据集中删除
        sizeAndPrices.get(position).setSum(s);
        if (isDelete) {
            sizeAndPrices.remove(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(position);
            }
            dumbMapAttributes.remove(position);
            carBuytNum--;
            if (carBuytNum == 0) {
                hideAddShopcart();
            } else {
                cartNumShow();
            }
        }
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        // Skipped for a removed row, since position would then name the next row.
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isDelete) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //展示
    private void cartNumShow(){
    }

    @Override
    public void onMeterPriceChange(String s, boolean z) {
    }

    @Override
    public void onPriceAChange(String s, boolean z) {
    }

}
