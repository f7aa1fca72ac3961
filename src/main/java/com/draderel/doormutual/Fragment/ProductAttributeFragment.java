/*
 * Shows a product's option panel inside ProductDetailActivity: the user enters door-opening sizes
 * or picks a fixed size, chooses attributes, and builds a list of priced rows. Those rows are
 * either posted to the cart endpoint or packed as JSON for the settlement screen. onCreateView
 * wires views and listeners to the activity's productDetailBean. Each tap on the size-confirm
 * button adds one row, kept in three parallel collections: sizeAndPrices (shown by
 * AdaSizeAndPrice), sizeArray (the JSON sent out) and dumbMapAttributes (read by the row detail
 * dialog). The plus, minus and delete paths must change all three at the same index so they stay
 * aligned. Extra options bought in DumbAttributeActivity come back through onActivityResult, and
 * their dumbPrice is added to every total.
 */
package com.draderel.doormutual.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.draderel.doormutual.Activity.DumbAttributeActivity;
import com.draderel.doormutual.Activity.ProductAddImageActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.SettleCenterActivity;
import com.draderel.doormutual.Adapter.AdaFixedSize;
import com.draderel.doormutual.Adapter.AdaProdutAttribute;
import com.draderel.doormutual.Adapter.AdaSizeAndPrice;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.SizeAndPriceBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.BackHandlerHelper;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.FragmentBackHandler;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter callback interfaces so that AdaSizeAndPrice row buttons and
 * AdaProdutAttribute selection changes call straight back into this fragment, which owns the row
 * lists and the totals.
 */
public class ProductAttributeFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher, AdaSizeAndPrice.OnButtonJiaorJianListener, AdaSizeAndPrice.OnClickItemShowDialog,
        AdaProdutAttribute.OnAttributeChangeListener, AdaSizeAndPrice.OnNumberChangeListener, FragmentBackHandler {

    private View view;
    private ListViewForScrollView lv_all_attribute, lv_add_attribute;//产品属性列表、弹出展示的属性数据列表
    private View v_close_1;//点空白区域关闭页面
    public SimpleDraweeView product_logo;//产品图
    public TextView tv_head_price;//产品单价
    private TextView tv_head_unit, tv_head_unita;//计量单位
    private LinearLayout ll_size, ll_fixed_size;
    private EditText edit_door_height, edit_door_width, edit_door_thick, edRemark;//门洞尺寸：高、宽  门樘厚  备注
    private TextView layout_size_bujiahou;//不加厚字样
    private RelativeLayout rl_to_dumb;//弹出傻瓜选项
    private RecyclerView rcl_fixed_size;//固定产品尺寸弹出
    public Button btn_size_yes_click;//，触发添加列表的按钮
    public TextView tv_show_standar_size;///标准尺寸展示
    private RelativeLayout ll_click_add_shopcart;//购物车区域
    private ImageView iv_cart_image;//购物车图片
    private Button btn_addshopcart, btn_immediately;//添加购物车，立即购买按钮
    private TextView tv_total_price, text_simple_size, tv_buy_dumb, text_choose;//总价  门洞尺寸说明  傻瓜属性购买信息  已选属性
    private TextView tvNum, tvName;
    private RelativeLayout rlNum;
    private TextView tv_change_state;
    private ImageView ivState;
    private LinearLayout ll_size_simple;
    private RelativeLayout lyRemark;
    /**
     * One entry per confirmed size row. Index i here must match index i in sizeArray and in
     * dumbMapAttributes, because removals use the same position in all three.
     */
    private List<SizeAndPriceBean> sizeAndPrices;
    private AdaSizeAndPrice adaSizeAndPrice;
    private AdaProdutAttribute adaProdutAttribute;//动画弹出选项业务数据处理
    private AdaFixedSize adaFixedSize;//固定尺寸RecycleView
    /**
     * Set by countPrice when an entered dimension lies beyond every surcharge band. It is reset to
     * false at the start of each countPrice call, so it only describes the latest attempt.
     */
    private boolean isOvew = false;
    /**
     * Standard size read from limit.size. These stay 0 when the product has no limit or no size,
     * and a zero makes the hint text fall back to the example size instead of the standard one.
     */
    private int standarHeight, standarWidth, standarThick;
    private double standarHeightDou, standarWidthDou, standarThickDou;

    ProductDetailBean productDetail;
    /**
     * dumbPrice is the option total returned from DumbAttributeActivity and is added on top of
     * every row total. inputCountPrice is the unit price of the row most recently built.
     */
    private double dumbPrice, inputCountPrice;
    /**
     * Raw text of the three size fields, captured when confirm is tapped. countPrice and the row
     * dialog read these later, so the dialog compares the last entered sizes rather than the
     * tapped row's own sizes.
     */
    private String inputHigh, inputWidth, inputThick;
    private int dumbCartNum;
    private SizeAndPriceBean addedSizeAndPrice;
    /**
     * Attribute map per row, in the same order as sizeAndPrices. Each map holds the attribute
     * entries plus an "aboutSize" JSON object shared with the matching sizeArray element.
     */
    private List<HashMap<String, Object>> dumbMapAttributes = new ArrayList<>();
    private HashMap<String, Object> dumbMapAttribute;
    private double salePrice;
    JSONObject toSettleObject, itemsObject;
    JSONArray toSettleArray, itemsArray, sizeArray;
    private String optionStr;
    /**
     * carBuytNum counts rows and is sent as "num" to the cart endpoint. sizeNum is shown in tvNum:
     * it is set to the row count when a row is added and moved by onAdd and onMinus.
     */
    private int carBuytNum, sizeNum;
    private Request<String> request;
    String string;
    int numId;
    /**
     * Starts with a single space, and initDatas appends each style title followed by a space to
     * build the prompt shown in tvName.
     */
    private String title = " ";

    /**
     * The hide action slides down by 1200 pixels. The scale runs from 80% to full size about the
     * view's centre.
     */
    TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, 1200);
    ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.80f, 1f, 0.80f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_attribute, container, false);
        // A clickable root consumes touches, so taps on empty parts of this panel do not fall
        // through to the views beneath it.
        view.setClickable(true);
        // Order matters here: initEvents and initDatas both use the views found by initViews, and
        // those calls would hit null fields if run first.
        initViews();
        initEvents();
        initDatas();
        return view;
    }

    private void initViews() {
        lv_all_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_all_attribute);//产品属性列表
        v_close_1 = view.findViewById(R.id.v_close_1);//点空白区域关闭页面
        product_logo = (SimpleDraweeView) view.findViewById(R.id.product_logo);
        tv_head_price = (TextView) view.findViewById(R.id.tv_head_price);//产品单价
        tv_head_unit = (TextView) view.findViewById(R.id.tv_head_unit);
        tv_head_unita = (TextView) view.findViewById(R.id.tv_head_unita);
        ll_size = (LinearLayout) view.findViewById(R.id.ll_size);
        ll_fixed_size = (LinearLayout) view.findViewById(R.id.ll_fixed_size);
        edit_door_height = (EditText) view.findViewById(R.id.edit_door_height);//门洞高度
        edit_door_width = (EditText) view.findViewById(R.id.edit_door_width);//门洞宽度
        edit_door_thick = (EditText) view.findViewById(R.id.edit_door_thick);//门樘厚
        layout_size_bujiahou = (TextView) view.findViewById(R.id.layout_size_bujiahou);//不加厚字样
        ll_size_simple = (LinearLayout) view.findViewById(R.id.ll_size_simple);
        rl_to_dumb = (RelativeLayout) view.findViewById(R.id.rl_to_dumb);
        rcl_fixed_size = (RecyclerView) view.findViewById(R.id.rcl_fixed_size);
        text_choose = (TextView) view.findViewById(R.id.text_choose);
        lyRemark = view.findViewById(R.id.rl_mark);
        btn_size_yes_click = (Button) view.findViewById(R.id.btn_size_yes_click);//触发添加列表的按钮
        tv_show_standar_size = (TextView) view.findViewById(R.id.tv_show_standar_size);///标准尺寸展示
        ll_click_add_shopcart = (RelativeLayout) view.findViewById(R.id.ll_click_add_shopcart);
        iv_cart_image = (ImageView) view.findViewById(R.id.iv_cart_image);
        lv_add_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_add_attribute);//点击添加出来的属性列表
        btn_addshopcart = (Button) view.findViewById(R.id.btn_addshopcart);//添加购物车
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);//总价
        text_simple_size = (TextView) view.findViewById(R.id.text_simple_size);
        tv_buy_dumb = (TextView) view.findViewById(R.id.tv_buy_dumb);//选择傻瓜属性
        edRemark = view.findViewById(R.id.edRemark);
        btn_immediately = (Button) view.findViewById(R.id.btn_immediately);//立即购买
        tvName = (TextView) view.findViewById(R.id.tv_name);
        rlNum = (RelativeLayout) view.findViewById(R.id.rl_num);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tv_change_state = view.findViewById(R.id.tv_change_state);
        ivState = view.findViewById(R.id.iv_state);
        view.findViewById(R.id.ib_close).setOnClickListener(this);
    }

    private void initEvents() {
        v_close_1.setOnClickListener(this);//点空白区域关闭页面
        rl_to_dumb.setOnClickListener(this);//弹出傻瓜选项
        btn_size_yes_click.setOnClickListener(this);//触发添加列表的按钮
        edit_door_height.addTextChangedListener(this);
        edit_door_width.addTextChangedListener(this);
        edit_door_thick.addTextChangedListener(this);
        btn_addshopcart.setOnClickListener(this);//添加购物车
        btn_immediately.setOnClickListener(this);//立即购买
        product_logo.setOnClickListener(this);
        rlNum.setOnClickListener(this);
    }

    /**
     * Reads the product from the host, fills the header, picks which size-entry layout to show
     * from the custom code, and attaches the attribute and row adapters.
     */
    private void initDatas() {
        // Built here; each cart tap replaces it with a fresh request before adding its parameters.
        request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
        // The cast assumes the host is ProductDetailActivity. With no product bean the host is
        // finished and nothing else is set up.
        productDetail = ((ProductDetailActivity) getActivity()).productDetailBean;
        if (productDetail == null) {
            getActivity().finish();
            return;
        }
        // The remark box appears only when isRemark is exactly "1". Any other value, including
        // null, hides it.
        if (TextUtils.equals(productDetail.getIsRemark(),"1")){
            lyRemark.setVisibility(View.VISIBLE);
        }else {
            lyRemark.setVisibility(View.GONE);
        }
        sizeArray = new JSONArray();
        sizeAndPrices = new ArrayList<>();
        adaSizeAndPrice = new AdaSizeAndPrice(getActivity(), sizeAndPrices);
        adaSizeAndPrice.setOnNumberChangeListener(this);
        adaSizeAndPrice.setOnButtonJiaorJianListener(this);
        adaSizeAndPrice.setOnClickItemShowDialog(this);
        lv_add_attribute.setAdapter(adaSizeAndPrice);
        // The list was just created, so the counter starts at 0.
        sizeNum = sizeAndPrices.size();
        tvNum.setText(sizeNum + "");
        // The base unit price used by countPrice and by fixed-size rows. Double.valueOf throws if
        // the sale price text is not numeric.
        salePrice = Double.valueOf(productDetail.getSalePrice());
        product_logo.setImageURI(ImageUriParse.ParseUri(productDetail.getPreview()));
        tv_head_price.setText(productDetail.getSalePrice() + "");
        tv_total_price.setText("¥" + productDetail.getSalePrice() + "");

        tv_head_unit.setText(productDetail.getUnit());//计量单位

        adaFixedSize = new AdaFixedSize(getActivity(), productDetail.getSize());
        // Fixed sizes scroll horizontally in one row.
        rcl_fixed_size.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The standard dimensions are read only when both limit and limit.size exist; otherwise
        // the three ints keep their default 0.
        if (productDetail.getLimit() != null) {
            if (productDetail.getLimit().getSize() != null) {
                standarHeight = productDetail.getLimit().getSize().getHigh();
                standarWidth = productDetail.getLimit().getSize().getWidth();
                standarThick = productDetail.getLimit().getSize().getThick();
                standarWidthDou = Double.valueOf(standarWidth);
                standarThickDou = Double.valueOf(standarThick);
                standarHeightDou = Double.valueOf(standarHeight);
            }
        }
        // The extra-options entry row shows only for a product with at least one option.
        if (productDetail.getOption() != null && productDetail.getOption().size() > 0) {
            rl_to_dumb.setVisibility(View.VISIBLE);
        } else {
            rl_to_dumb.setVisibility(View.GONE);
        }
        // Custom code "0" and "3" both use the fixed-size picker and hide manual size entry. "1"
        // takes height, width and thickness, and "2" takes height and width only. Any other code
        // changes none of these views.
        if (productDetail.getCustom().equals("0")) {//固定尺寸
            ll_fixed_size.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }
        // Manual three-dimension entry. The hint shows the standard size only when every standard
        // dimension is non-zero.
        if (productDetail.getCustom().equals("1")) {//标准尺寸输入 3d参数的尺寸
            ll_size.setVisibility(View.VISIBLE);
            if (productDetail.getLimit() == null) {
                text_simple_size.setText("（例如:2050*860*260mm)");
            } else {
                // One missing standard dimension is enough to fall back to the example hint, since
                // a partial standard size would read wrong.
                if (standarHeight == 0 || standarWidth == 0 || standarThick == 0) {
                    text_simple_size.setText("(例如:2050*860*260mm)");
                } else {
                    text_simple_size.setText("(标准尺寸：" + standarHeight + "*" + standarWidth + "*" + standarThick + "mm" + ")");
                }
            }
        }
        // Two-dimension entry hides the thickness field and its label. That hidden state is what
        // later makes thickness optional in the confirm check.
        if (productDetail.getCustom().equals("2")) {//2d参数对应的尺寸
            layout_size_bujiahou.setVisibility(View.GONE);
            edit_door_thick.setVisibility(View.GONE);
            if (standarHeight == 0 || standarWidth == 0) {
                text_simple_size.setText("(例如:2050*860mm)");
            } else {
                text_simple_size.setText("(标准尺寸：" + standarHeight + "*" + standarWidth + "mm" + ")");
            }
        }
        if (productDetail.getCustom().equals("3")) {//固定尺寸
            ll_fixed_size.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }
        // inputHigh is still null at this point. After each confirmed row the adapter is rebuilt
        // with the last entered height.
        adaProdutAttribute = new AdaProdutAttribute(getActivity(), productDetail, productDetail.getStyle(), inputHigh);
        // Builds the prompt from the style titles. For example, styles titled A and B turn " "
        // into " A B ".
        for (int i = 0; i < productDetail.getStyle().size(); i++) {
            title += productDetail.getStyle().get(i).getTitle() + " ";
        }
        tvName.setText("请选择"+title+" 门洞尺寸");
        Log.d("ProductAttribute","type==========="+title);
        adaProdutAttribute.setmOnAttributeChangeListener(this);
        lv_all_attribute.setAdapter(adaProdutAttribute);
    }


    /**
     * The two lists are static on DumbAttributeActivity, so they outlive this fragment. Clearing
     * them on exit means the next panel opened starts with no leftover option choices.
     */
    private void clearData() {
        DumbAttributeActivity.dumbSizeAndPriceBeans.clear();
        DumbAttributeActivity.saveDataHashMaps.clear();
    }

    /**
     * Prices one manually sized row and appends it to the list. It returns true when a dimension
     * is over the limit: it then shows an error, empties the inputs and adds nothing. Otherwise it
     * adds the row, refreshes the total and returns false.
     */
    private boolean countPrice() {
        isOvew = false;
        int price_high = 0;
        int price_width = 0;
        int price_thick = 0;
        if (productDetail.getLimit() != null) {
            // Size surcharges apply only when limit.limit equals 1. The same band lookup runs for
            // height, width and thickness, each against its own band list.
            if (productDetail.getLimit().getLimit() == 1) {
                //高超
                if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getHigh() != null && !productDetail.getLimit().getDan().getHigh().isEmpty()) {
                    int max = getMax(productDetail.getLimit().getDan().getHigh());
                    for (ProductDetailBean.LimitObject.DanBean.SizeBean dan : productDetail.getLimit().getDan().getHigh()) {
                        // The entered value is truncated to an int before the standard size is
                        // subtracted. For example, 2100.7 with a standard of 2050 gives a
                        // difference of 50.
                        int size = (int) Double.parseDouble(inputHigh) - standarHeight;
                        // A band matches when min < diff <= max, and a later matching band
                        // overrides an earlier one. Example: bands (0,100,80) and (100,200,150)
                        // with diff 50 give a surcharge of 80; diff 150 gives 150.
                        if (Integer.parseInt(dan.getMin()) < size && size <= Integer.parseInt(dan.getMax())) {
                            price_high = Integer.parseInt(dan.getPrice());
                        }
                        // Only a difference above the largest band max with no surcharge found
                        // flags the row. A negative difference, or one at or below the first
                        // band's min, leaves the surcharge at 0 without flagging.
                        if (size > max && price_high == 0) {
                            isOvew = true;
                        }
                    }
                }
                if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getWidth() != null && !productDetail.getLimit().getDan().getWidth().isEmpty()) {
                    int max = getMax(productDetail.getLimit().getDan().getWidth());
                    for (ProductDetailBean.LimitObject.DanBean.SizeBean dan : productDetail.getLimit().getDan().getWidth()) {
                        int size = (int) Double.parseDouble(inputWidth) - standarWidth;
                        if (Integer.parseInt(dan.getMin()) < size && size <= Integer.parseInt(dan.getMax())) {
                            price_width = Integer.parseInt(dan.getPrice());
                        }
                        if (size > max && price_width == 0) {
                            isOvew = true;
                        }
                    }
                }
                if (productDetail.getLimit().getDan() != null && productDetail.getLimit().getDan().getThick() != null && !productDetail.getLimit().getDan().getThick().isEmpty()) {
                    int max = getMax(productDetail.getLimit().getDan().getThick());
                    for (ProductDetailBean.LimitObject.DanBean.SizeBean dan : productDetail.getLimit().getDan().getThick()) {
                        int size = (int) Double.parseDouble(inputThick) - standarThick;
                        if (Integer.parseInt(dan.getMin()) < size && size <= Integer.parseInt(dan.getMax())) {
                            price_thick = Integer.parseInt(dan.getPrice());
                        }
                        if (size > max && price_thick == 0) {
                            isOvew = true;
                        }
                    }
                }
            }
        }

        if (isOvew) {
            SweetAlertDialog swalog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            swalog.setTitleText("超出最大尺寸！");
            // A standard thickness of 0 marks a two-dimension product, so the message lists only
            // width and height.
            if (productDetail.getLimit().getSize().getThick() == 0) {
                swalog.setContentText("标准尺寸为1:\n宽：" + productDetail.getLimit().getSize().getWidth() + "mm" +
                        "\n高：" + productDetail.getLimit().getSize().getHigh());
                swalog.show();
                // Emptying the fields forces the user to re-enter every size before another
                // attempt.
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");
            } else {
                swalog.setContentText("标准尺寸为1:\n宽：" + productDetail.getLimit().getSize().getWidth() + "mm" +
                        "\n 高：" + productDetail.getLimit().getSize().getHigh() + "mm" + "\n厚：" + productDetail.getLimit().getSize().getThick() + "mm");
                swalog.show();
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");
            }
            return isOvew;
        }
        double high = Double.valueOf(inputHigh);
        double width = Double.valueOf(inputWidth);
        // Converts millimetres to square metres. For example, 2100 × 900 mm gives 2.1 × 0.9 = 1.89
        // m².
        double area = (high * 0.001) * (width * 0.001);
        // Minimum billable area: the product's lowest value plus the attribute adapter's
        // lowest-square value. Only the square-metre unit uses it.
        double lowsquare = Double.valueOf(productDetail.getLowest()) + adaProdutAttribute.getLowestSquare();

        String all = "";
        //樘
        if (productDetail.getUnit().contains("樘")) {
            inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + adaProdutAttribute.getSingleOrSquarePrice() * area;
            inputCountPrice = inputCountPrice + price_high + price_width + price_thick;
            // The size label includes thickness only when it was entered. For example,
            // "2100*900*240", or "2100*900" for two-dimension products.
            if (!TextUtils.isEmpty(inputThick))
                all = inputHigh + "*" + inputWidth + "*" + inputThick;
            else
                all = inputHigh + "*" + inputWidth;
        }

        //平方米
        if (productDetail.getUnit().contains("平方")) {
            // A small opening is billed at the minimum area. For example, area 1.2 with a minimum
            // of 1.5 is priced as 1.5: (1000 + 200) × 1.5 + 50 = 1850.
            if (area < lowsquare) {
                area = lowsquare;
            }
            inputCountPrice = (salePrice + adaProdutAttribute.getShowPrice()) * area + adaProdutAttribute.getSingleOrSquarePrice();
            inputCountPrice = inputCountPrice + price_high + price_thick + price_width;
            if (!TextUtils.isEmpty(inputThick))
                all = inputHigh + "*" + inputWidth + "*" + inputThick;
            else
                all = inputHigh + "*" + inputWidth;
        }

        //副
        if (productDetail.getUnit().contains("副")) {
            inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + adaProdutAttribute.getSingleOrSquarePrice() * area;
            inputCountPrice = inputCountPrice + price_high + price_width + price_thick;
            if (!TextUtils.isEmpty(inputThick))
                all = inputHigh + "*" + inputWidth + "*" + inputThick;
            else
                all = inputHigh + "*" + inputWidth;
        }
        // Marks a row whose size goes past the standard size even though it was priced. && binds
        // tighter than ||, so each dimension is compared only when its text is non-empty.
        boolean over = false;
        if (productDetail.getLimit() != null) {
            if (productDetail.getLimit().getSize() != null) {
                if (!TextUtils.isEmpty(inputHigh) && Double.valueOf(inputHigh) > productDetail.getLimit().getSize().getHigh() ||
                        !TextUtils.isEmpty(inputWidth) && Double.valueOf(inputWidth) > productDetail.getLimit().getSize().getWidth() ||
                        !TextUtils.isEmpty(inputThick) && Double.valueOf(inputThick) > productDetail.getLimit().getSize().getThick()) {
                    over = true;
                }
            }

        }
        // A new row starts at quantity 1. Its attribute label comes from text_choose unless that
        // still shows the selection prompt, in which case the default configuration label is used.
        addedSizeAndPrice = new SizeAndPriceBean(all, 1, inputCountPrice, over, !text_choose.getText().toString().startsWith("请选择") ? text_choose.getText().toString() : "产品默认配置");
        addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());
        // The row is appended at the end, so it sits at the same index that onClick will use next
        // when it appends the matching JSON and map entries.
        sizeAndPrices.add(addedSizeAndPrice);
        sizeNum = sizeAndPrices.size();
        tvNum.setText(sizeNum + "");
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        return isOvew;
    }

    /**
     * Shows the cart area and switches the cart and buy buttons to their full-colour, enabled
     * state once at least one row exists.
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
     * Closes the panel by hiding the host's background and content containers and clearing the
     * static option lists. No animation runs here.
     */
    private void initExitAnimation() {
        clearData();
        getActivity().findViewById(R.id.view_background).setVisibility(View.GONE);
        getActivity().findViewById(R.id.content).setVisibility(View.GONE);
    }


    /**
     * Request id 0 is the cart submission sent from onClick. On success the cart tab is flagged to
     * reload and this panel closes.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            showToast("成功添加购物车");
            ShopCartFragment.isNeedFreshShopCart = true;
            clearData();
            initExitAnimation();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Any edit in the three size fields switches the confirm button to its full-colour background.
     * The faded "_40" background is restored after a row is confirmed or the list empties.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29);


    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Plus and minus taps from the row adapter: which 0 subtracts, 1 adds.
     */
    @Override
    public void onButtonJiaorJianListener(int which, int position) {
        boolean isRemoveItem = false;
        SizeAndPriceBean sizeAndPriceBean = sizeAndPrices.get(position);
        int sum = sizeAndPriceBean.getSum();
        switch (which) {
            case 0://减
                if (sum <= 1) {
                    isRemoveItem = true;
                } else {
                    sum--;
                }
                break;
            case 1://加
                sum++;
                break;
        }
        sizeAndPriceBean.setSum(sum);
        if (isRemoveItem) {
            // Removal must hit all three collections at the same index, or later positions would
            // point at the wrong row's JSON and attributes.
            sizeAndPrices.remove(position);
            sizeArray.remove(position);
            dumbMapAttributes.remove(position);
            carBuytNum = carBuytNum - 1;
            if (carBuytNum == 0) {
                hideAddShopcart();
            } else {
                cartNumShow();
            }
        }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        // Only the tapped row's JSON num is rewritten. After a removal the index points at a
        // different row, so the write is skipped.
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isRemoveItem)
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    }

    /**
     * Returns the panel to its empty state: the cart area is hidden and both purchase buttons are
     * faded and disabled, so nothing can be submitted with no rows.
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
     * Grand total = Σ(quantity × unit price) + dumbPrice, formatted to two decimals. Example: 2 ×
     * 1294.5 + 1 × 1850 + 300 shows "¥4739.00".
     */
    private void totalPrice() {
        double price = 0;
        for (int i = 0; i < sizeAndPrices.size(); i++) {
            double sum = sizeAndPrices.get(i).getSum();
            double priceSingl = sizeAndPrices.get(i).getPrice();
            price = price + sum * priceSingl;
        }
        tv_total_price.setText("¥" + String.format("%.2f", price + dumbPrice));
    }

    @Override
    public void OnClickItemShowDialog(final int position) {
        final AlertDialog dialog2 = new AlertDialog.Builder(getActivity()).create();
        View view_dialogx = View.inflate(getActivity(), R.layout.product_attribute_dialog, null);
        TextView tv_dialog_size = (TextView) view_dialogx.findViewById(R.id.tv_size_dialog);
        ImageButton iback = (ImageButton) view_dialogx.findViewById(R.id.ib_dumb_dialog_close);
        TextView tv_dialog_num = (TextView) view_dialogx.findViewById(R.id.tv_num_dialog);
        TextView tv_dialog_price = (TextView) view_dialogx.findViewById(R.id.tv_price_dialog);
        TextView tv_dialog_detail = (TextView) view_dialogx.findViewById(R.id.tv_detail_dialog);
        TextView tv_show_over = (TextView) view_dialogx.findViewById(R.id.tv_show_over);
        Button btnDele = (Button) view_dialogx.findViewById(R.id.bt_dele_dialog);
        Button btnSure = (Button) view_dialogx.findViewById(R.id.bt_sure_dialog);
        // The warning text is worked out from the last entered inputs, not the tapped row. Custom
        // "1" checks three dimensions; other codes check height and width and skip when either is
        // empty or a standard value is 0.
        if (productDetail.getLimit() != null) {
            if (productDetail.getCustom().equals("1")) {
                if (standarHeightDou == 0 || standarThickDou == 0 || standarWidthDou == 0) {

                } else {
                    // Double.valueOf throws on empty or non-numeric text, so this branch relies on
                    // all three fields having been filled when the last row was confirmed.
                    if (Double.valueOf(inputHigh) > standarHeightDou || Double.valueOf(inputWidth) > standarWidthDou || Double.valueOf(inputThick) > standarThickDou) {
                        tv_show_over.setText("您有数据超过标准尺寸，请及时联系客服人员确定价格");
                    } else {
                        tv_show_over.setText("暂时不能修改，请核对后再删除");
                    }
                }
            } else {
                if (standarHeightDou == 0 || standarWidthDou == 0 || TextUtils.isEmpty(inputHigh) || TextUtils.isEmpty(inputWidth)) {

                } else {
                    if (Double.valueOf(inputHigh) > standarHeightDou || Double.valueOf(inputWidth) > standarWidthDou) {
                        tv_show_over.setText("您有数据超过标准尺寸，请及时联系客服人员确定价格");
                    } else {
                        tv_show_over.setText("暂时不能修改，请核对后再删除");
                    }
                }
            }
        }else {
            // In this branch getLimit() is null, so the first clause holds and the text is always
            // set.
            if (productDetail.getLimit()==null||standarHeightDou == 0&&standarWidthDou==0||standarHeightDou ==0&&standarThickDou==0&&standarWidthDou ==0) {
                tv_show_over.setText("暂时不能修改，请核对后再删除");
            }
        }


        String data1 = "";
        dumbMapAttribute = dumbMapAttributes.get(position);
        // Each attribute value is JSON text with a "name" field. Pairs are prepended as
        // "key:name;", so they show in reverse of the HashMap's iteration order, and that order is
        // not defined.
        for (String key : dumbMapAttribute.keySet()) {
            Object value = dumbMapAttribute.get(key);
            if (!key.equals("aboutSize")) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    String all = key + ":" + jsonObject.getString("name");
                    data1 = all + ";" + data1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject2 = new JSONObject(value.toString());
                    // Line total = num × allPrice read from the row's aboutSize object. For
                    // example, num 2 with allPrice 1294.5 gives 2589.0 before formatting.
                    Double num = Double.valueOf(jsonObject2.getString("num"));
                    Double price = Double.valueOf(jsonObject2.getString("allPrice"));
                    Double allprice = num * price;

                    DecimalFormat decimalFormat = new DecimalFormat("0.0");

                    tv_dialog_size.setText("尺寸：" + jsonObject2.getString("size"));
                    tv_dialog_num.setText("数量：X " + jsonObject2.getString("num"));
                    tv_dialog_price.setText("¥：" + StringUtils.SubInteger("" + allprice));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        btnDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from the dialog follows the same three-collection removal as minus at
                // quantity 1, then refreshes the list and the total.
                dialog2.dismiss();
                sizeAndPrices.remove(position);
                sizeArray.remove(position);
                dumbMapAttributes.remove(position);
                carBuytNum = carBuytNum - 1;
                if (carBuytNum == 0) {
                    hideAddShopcart();
                } else {
                    cartNumShow();
                }
                adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                totalPrice();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        tv_dialog_detail.setText(data1);
        // Zero padding lets the inflated layout fill the dialog frame edge to edge.
        dialog2.setView(view_dialogx, 0, 0, 0, 0);
        dialog2.show();
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            optionStr = data.getStringExtra("OptionData");
            dumbCartNum = data.getIntExtra("DumbNum", 0);
            dumbPrice = data.getDoubleExtra("DumbPrice", 0);

            // A count of 0 hides the option summary instead of showing a zero price.
            if (dumbCartNum != 0) {
                tv_buy_dumb.setText("¥：" + String.format("%.2f", dumbPrice) + " 数目：" + dumbCartNum);
                tv_buy_dumb.setVisibility(View.VISIBLE);
            } else {
                tv_buy_dumb.setText("点击购买");
                tv_buy_dumb.setVisibility(View.GONE);
            }
            // The total is refreshed only when rows exist; with none, the buy and cart buttons
            // stay disabled anyway.
            if (sizeArray.length() != 0) {
                cartNumShow();
                totalPrice();
            }

        }
    }

    private void cartNumShow() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                initExitAnimation();
                break;
            // Closes the panel, then hides the keyboard. hideSoftInputFromWindow returns true when
            // it actually hid it, which ends the handler early.
            case R.id.v_close_1:
                initExitAnimation();
                clearData();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.hideSoftInputFromWindow(edit_door_height.getWindowToken(), 0)) {
                    return;
                }
                if (imm.hideSoftInputFromWindow(edit_door_width.getWindowToken(), 0)) {
                    return;
                }
                imm.hideSoftInputFromWindow(edit_door_thick.getWindowToken(), 0);
                break;
            case R.id.rl_to_dumb://傻瓜属性选择
                Intent intent_dumb = new Intent(getActivity(), DumbAttributeActivity.class);
                // The whole product bean goes to DumbAttributeActivity as an extra, so it must be
                // serialisable to fit in an Intent.
                intent_dumb.putExtra("optionData", productDetail);
                getActivity();
                // Request code 1; the reply is handled in onActivityResult.
                startActivityForResult(intent_dumb, 1);
                break;

            case R.id.btn_size_yes_click: //点击加入购物车黄颜色按钮，刷新数据列表
                // jsonOb becomes this row's element in sizeArray for the server, and
                // dumbMapAttribute is the same data kept for the detail dialog. Both are filled
                // from the attribute adapter's current selections.
                JSONObject jsonOb = new JSONObject();
                dumbMapAttribute = new HashMap<>();
                for (Map.Entry<String, Object> entry : adaProdutAttribute.getHashmapAttributr().entrySet()) {
                    try {
                        String key = entry.getKey();
                        jsonOb.put(key, entry.getValue());
                        dumbMapAttribute.put(key, entry.getValue());
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                // A non-empty remark is added only to the server JSON, shaped like an attribute
                // entry with empty img, unit and price, so the dialog's attribute list never shows
                // it.
                if (!TextUtils.isEmpty(edRemark.getText().toString().trim())) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("img","");
                        jsonObject.put("name",edRemark.getText().toString().trim());
                        jsonObject.put("unit","");
                        jsonObject.put("price","");
                        jsonOb.put("remark", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                inputHigh = edit_door_height.getText().toString();
                inputWidth = edit_door_width.getText().toString();
                inputThick = edit_door_thick.getText().toString();
                // Size checks run only for manual-entry codes "1" and "2". Text starting with "."
                // is rejected, since the number parsing in countPrice expects a leading digit.
                if (productDetail.getCustom().equals("1") || productDetail.getCustom().equals("2")) {
                    if (TextUtils.isEmpty(inputHigh)) {
                        //提示输入 Toast
                        showToast("请输入门洞尺寸高度");
                        edit_door_height.requestFocus();
                        return;
                    } else {
                        if (inputHigh.startsWith(".")) {
                            showToast("请输入正确高度");
                            edit_door_height.requestFocus();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(inputWidth)) {
                        //提示输入 Toast
                        showToast("请输入门洞尺寸宽度");
                        edit_door_width.requestFocus();
                        return;
                    } else {
                        if (inputWidth.startsWith(".")) {
                            showToast("请输入正确宽度");
                            edit_door_width.requestFocus();
                            return;
                        }
                    }

                    // Thickness is required only while its field is visible, which is every code
                    // except "2".
                    if (edit_door_thick.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(inputThick)) {
                            //提示输入 Toast
                            showToast("请输入门洞尺寸厚度");
                            edit_door_thick.requestFocus();
                            return;
                        }
                    }
                    if (inputThick.startsWith(".")) {
                        showToast("请输入正确厚度");
                        edit_door_thick.requestFocus();
                        return;
                    }

                    // countPrice returns true for an over-limit size. It has already shown the
                    // error and cleared the fields, and no row or JSON entry is added.
                    if (countPrice()) {
                        return;
                    }
                }

                // Fixed-size rows are not checked against limits. The unit price is the current
                // salePrice, which onPriceChange may have replaced, plus the attribute's single
                // price, and the size label is whatever the standard-size text view shows.
                if (productDetail.getCustom().equals("0") || productDetail.getCustom().equals("3")) {
                    if (!tv_show_standar_size.getText().toString().equals("")) {
                        String sizeString = tv_show_standar_size.getText().toString();
                    }
                    inputCountPrice = salePrice + adaProdutAttribute.getSingleOrSquarePrice();
                    addedSizeAndPrice = new SizeAndPriceBean(tv_show_standar_size.getText().toString(), 1, inputCountPrice, false, !text_choose.getText().toString().startsWith("请选择") ? text_choose.getText().toString() : "产品默认配置");
                    addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());
                    sizeAndPrices.add(addedSizeAndPrice);
                    sizeNum = sizeAndPrices.size();
                    tvNum.setText(sizeNum + "");
                    adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                    totalPrice();

                }

                //一种材质完成
                contralShowView();
                try {
                    // The same aboutSize object is stored in both jsonOb and the attribute map.
                    // Later num updates made through sizeArray are therefore also seen by the
                    // detail dialog.
                    JSONObject js = adaSizeAndPrice.getSizePriceObject();
                    jsonOb.put("aboutSize", js);
                    dumbMapAttribute.put("aboutSize", js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appended last, matching the index of the row just added to sizeAndPrices.
                sizeArray.put(jsonOb);
                dumbMapAttributes.add(dumbMapAttribute);
                carBuytNum++;
                cartNumShow();
                // Resets inputs and rebuilds the attribute adapter so the next row starts from a
                // blank selection. The new adapter receives the height just entered.
                edit_door_height.setText("");
                edit_door_thick.setText("");
                edit_door_width.setText("");
                tv_show_standar_size.setText("");
                edRemark.setText("");
                adaProdutAttribute = new AdaProdutAttribute(getActivity(), productDetail, productDetail.getStyle(), inputHigh);
                adaProdutAttribute.setmOnAttributeChangeListener(this);
                lv_all_attribute.setAdapter(adaProdutAttribute);
                tv_show_standar_size.setText("");
                btn_size_yes_click.setBackgroundResource(R.drawable.bg_round_f39700_29_40);
                adaFixedSize.clearData();
                text_choose.setText("请选择 : " + "颜色" + "  线条款式" + "  气窗" + "  门套" + "  门洞尺寸");
                CommonUtils.hideSoftPan(text_choose);//收起软键盘
                break;

            case R.id.btn_addshopcart: //加入购物车接口
                // A fresh request per tap keeps parameters from an earlier tap out of the new one.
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
                // "size" is the JSON text of every row. "num" is the number of rows, not the sum
                // of their quantities.
                request.add("size", sizeArray + "");
                request.add("num", carBuytNum);
                noHttpGet(0, request);
                break;

            case R.id.btn_immediately://点击跳转到购物结算页面
                // Does nothing until at least one row exists.
                if (carBuytNum > 0) {
                    try {

                        JSONArray jsonArray;
                        if (optionStr != null && !optionStr.equals("")) {
                            jsonArray = new JSONArray(optionStr);
                        } else {
                            jsonArray = new JSONArray("[]");
                        }
                        JSONObject itemsObject = new JSONObject();
                        // totalNum counts option entries plus rows. Example: 2 options and 3 rows
                        // give 5.
                        itemsObject.put("totalNum", jsonArray.length() + sizeArray.length());
                        itemsObject.put("unit", productDetail.getUnit());
                        itemsObject.put("title", productDetail.getTitle());
                        itemsObject.put("price", productDetail.getSalePrice());
                        itemsObject.put("preview", productDetail.getPreview());
                        itemsObject.put("productid", productDetail.getProductid());
                        itemsObject.put("option", jsonArray);
                        itemsObject.put("size", sizeArray);
                        double allPrice = 0.00;
                        for (int i = 0; i < sizeAndPrices.size(); i++) {
                            double sum = sizeAndPrices.get(i).getSum();
                            double priceSingl = sizeAndPrices.get(i).getPrice();
                            allPrice = allPrice + sum * priceSingl;
                        }
                        // The total is sent as unformatted text: row subtotals plus the option
                        // price.
                        itemsObject.put("totalPrice", allPrice + dumbPrice + "");

                        JSONObject toSettleObject = new JSONObject();
                        toSettleObject.put("businessid", productDetail.getBrand().getBusinessid());
                        toSettleObject.put("business", productDetail.getBrand().getTitle());
                        toSettleObject.put("logo", productDetail.getBrand().getLogo());
                        JSONArray itemsArray = new JSONArray();
                        itemsArray.put(itemsObject);
                        toSettleObject.put("items", itemsArray);

                        JSONArray toSettleArray = new JSONArray();
                        toSettleArray.put(toSettleObject);
                        Intent intent = new Intent(getActivity(), SettleCenterActivity.class);
                        // Marker "2" and the JSON payload go to the settlement screen, and the
                        // product screen is finished so Back does not return to it.
                        intent.putExtra("toSettlementCenter", "2");
                        intent.putExtra("toSettlementCenterData", toSettleArray.toString());
                        startActivity(intent);
                        getActivity().finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.product_logo: //查看大图
                // The tag holds a Uri only after onImgChange reported over = true, so the
                // full-size view opens only for those images.
                if (product_logo.getTag() != null) {
                    Intent intent1 = new Intent(getActivity(), ProductAddImageActivity.class);
                    intent1.putExtra("uri", ((Uri) product_logo.getTag()).toString());
                    startActivity(intent1);
                }
                break;
            case R.id.rl_num:
                // Toggles the list of added rows and swaps the hint text and arrow icon to match.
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
        }
    }

    private void OverLimitPrice() {

        double edegeh;
        double edegew;
        double edegeth;

        List<ProductDetailBean.LimitObject.DanBean.SizeBean> list_dan_add_w = new ArrayList<>();
        List<ProductDetailBean.LimitObject.DanBean.SizeBean> list_dan_add_h = new ArrayList<>();
        List<ProductDetailBean.LimitObject.DanBean.SizeBean> list_dan_add_th = new ArrayList<>();

        list_dan_add_w.addAll(productDetail.getLimit().getDan().getWidth());
        list_dan_add_h.addAll(productDetail.getLimit().getDan().getHigh());
        list_dan_add_th.addAll(productDetail.getLimit().getDan().getThick());


        double width = Double.valueOf(inputWidth);
        double height = Double.valueOf(inputHigh);
        double thick = Double.valueOf(inputThick);
        double limitWidth = productDetail.getLimit().getSize().getWidth();
        double limitHeight = productDetail.getLimit().getSize().getHigh();
        double limitThick = productDetail.getLimit().getSize().getThick();

        if (width <= limitWidth) {
            salePrice = Double.valueOf(productDetail.getSalePrice());
        } else {
            edegew = width - limitWidth;
            int max = getMax(list_dan_add_w);
            for (int m = 0; m < list_dan_add_w.size(); m++) {
                if (0 < edegew && edegew <= 10) {
                    salePrice += Double.valueOf(list_dan_add_w.get(m).getPrice());
                } else if (10 < edegew) {
                    salePrice += Double.valueOf(list_dan_add_w.get(m).getPrice());
                }
            }
        }
        if (height <= limitHeight) {
        } else {
            edegeh = height - limitHeight;
            int max = getMax(list_dan_add_h);
            for (int m = 0; m < list_dan_add_h.size(); m++) {
            }
        }
        if (thick <= limitThick) {
        } else {
            edegeth = thick - limitWidth;
            int max = getMax(list_dan_add_th);
            for (int m = 0; m < list_dan_add_th.size(); m++) {
            }
        }
    }

    /**
     * Returns the largest band max across the list. For example, maxes "100", "200" and "150" give
     * 200. params must hold at least one band, and each max must parse as an int or
     * NumberFormatException is thrown.
     */
    private int getMax(List<ProductDetailBean.LimitObject.DanBean.SizeBean> params) {

        int max = Integer.parseInt(params.get(0).getMax());
        for (int i = 0; i < params.size(); i++) {
            if (Integer.parseInt(params.get(i).getMax()) > max) {
                max = Integer.parseInt(params.get(i).getMax());
            }
        }
        return max;
    }


    @Override
    public void onImgChange(Uri uri, boolean over) {
        product_logo.setImageURI(uri);
        if (over) {
            product_logo.setClickable(true);
            product_logo.setTag(uri);
        } else {
            product_logo.setClickable(false);
            product_logo.setTag(null);
        }
    }

    @Override
    public void onPriceChange(String price) {
        // The header always shows the new price to two decimals. salePrice is replaced only for
        // fixed-size codes "0" and "3", so manually sized rows keep the product's base price in
        // countPrice.
        tv_head_price.setText(String.format("%.2f",Double.valueOf(price)));
        if (productDetail.getCustom().equals("0") || productDetail.getCustom().equals("3"))
            salePrice = Double.valueOf(price);
    }

    @Override
    public void onAttributeChange(String name) {
        tvName.setText("已选择 "+name);
    }

    @Override
    public void onMeterPriceChange(String measureName, boolean over) {
    }

    @Override
    public void onPriceAChange(String measureName, boolean over) {
    }

    @Override
    public void onDelete(int position) {
        SizeAndPriceBean sizeAndPriceBean = sizeAndPrices.get(position);
        sizeAndPriceBean.setSum(0);
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position)
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
        sizeAndPrices.remove(position);
        sizeArray.remove(position);
        dumbMapAttributes.remove(position);
        carBuytNum = carBuytNum - 1;
        if (carBuytNum == 0) {
            hideAddShopcart();
        } else {
            cartNumShow();
        }
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();

        // The counter is set back to the row count, dropping any extra pieces added through onAdd.
        sizeNum = dumbMapAttributes.size();
        tvNum.setText(sizeNum + "");
    }

    @Override
    public void onAdd(int position) {
        SizeAndPriceBean sizeAndPriceBean = sizeAndPrices.get(position);
        int sum = sizeAndPriceBean.getSum();
        sum++;
        sizeAndPriceBean.setSum(sum);
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position)
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
        sizeNum++;
        tvNum.setText(sizeNum + "");
    }

    @Override
    public void onMinus(int position) {
        boolean isRemoveItem = false;
        SizeAndPriceBean sizeAndPriceBean = sizeAndPrices.get(position);
        int sum = sizeAndPriceBean.getSum();
        if (sum <= 1) {
            isRemoveItem = true;
        } else {
            sum--;
        }
        sizeAndPriceBean.setSum(sum);
        if (isRemoveItem) {
            sizeAndPrices.remove(position);
            sizeArray.remove(position);
            dumbMapAttributes.remove(position);
            carBuytNum = carBuytNum - 1;
            if (carBuytNum == 0) {
                hideAddShopcart();
            } else {
                cartNumShow();
            }
        }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isRemoveItem)
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", sum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
        // Decremented for a removal as well as a decrease, matching the single piece taken away.
        sizeNum--;
        tvNum.setText(sizeNum + "");
    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 监听到返回按钮点击事件
                        initExitAnimation();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
