/*
 * Shows the product's options and size entry inside ProductDetailActivity, lets the user build a
 * list of size-and-price entries, and then either posts them to the joinCart endpoint or passes
 * them to SettleCenterActivity. onCreateView finds the views, wires the listeners, then reads the
 * host's productDetailBean and uses its custom code ("0" to "3") to choose between fixed-size and
 * typed-size controls. Each add click checks the input, prices one entry, and appends it at the
 * same index to three collections: sizeAndPrices for the list, sizeArray for the JSON sent out,
 * and dumbMapAttributes for the detail dialog, while carBuytNum counts them. The AdaSizeAndPrice
 * callbacks change quantities or remove entries by position in those collections, and totalPrice
 * adds the accessory price returned by DumbAttributeActivity to the entry total.
 */
package com.draderel.doormutual.Fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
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
 * 商品属性页面
 */

public class ProductAttributeFragment02 extends BaseFragment implements View.OnClickListener, TextWatcher, AdaSizeAndPrice.OnButtonJiaorJianListener, AdaSizeAndPrice.OnClickItemShowDialog, AdaProdutAttribute.OnAttributeChangeListener, AdaSizeAndPrice.OnNumberChangeListener {
    /**
     * Attribute picker list whose adapter is adaProdutAttribute; after each add click a new
     * adapter replaces it so the selections start over.
     */
    private ListViewForScrollView lv_all_attribute;
    private View view;
    /**
     * Public; onImgChange sets its image and stores the chosen Uri as its tag, and a click opens
     * ProductAddImageActivity with that Uri or with the product preview.
     */
    public SimpleDraweeView product_logo;
    /**
     * Public; starts as "¥" plus the product sale price and is rewritten by onPriceChange whenever
     * the attribute adapter reports a new price.
     */
    public TextView tv_head_price;
    private TextView tv_head_unit;
    /**
     * Pair that shows the per-piece extra price and its "元(个)" unit; onPriceAChange shows or hides
     * both together.
     */
    private TextView tv_head_unita, tv_head_unitaunit;
    /**
     * Pair that shows the per-metre extra and its "元(米)" unit; the watcher added in
     * onMeterPriceChange rewrites the amount as the height changes.
     */
    private TextView tv_meter_price;
    private TextView tv_meter;
    /**
     * Container for the typed height/width/thickness inputs; initDatas shows it for custom "1" and
     * hides it for "0" and "3".
     */
    private LinearLayout ll_size;
    private LinearLayout ll_fixed_size;
    /**
     * The three size inputs are in millimetres; their text is read into inputHigh, inputWidth and
     * inputThick only when an add button is clicked.
     */
    private EditText edit_door_height;
    private EditText edit_door_width;
    /**
     * Hidden for custom "2", and the add-click check asks for a thickness only while this field is
     * visible.
     */
    private EditText edit_door_thick;
    private TextView layout_size_bujiahou;
    private LinearLayout ll_size_simple;
    private RelativeLayout rl_to_dumb;
    private RecyclerView rcl_fixed_size;
    private RelativeLayout lyRemark;
    private EditText edRemark;
    private RelativeLayout rlNum;
    private TextView tvNum;
    private ImageView ivState;
    private TextView tv_change_state;
    private View v_close_1;
    /**
     * The button and the standard-size label of this fragment's view, from the latest
     * onCreateView.
     */
    public Button btn_size_yes_click;
    private Button btn_size_yes_click1;
    /**
     * Its text becomes the size string of a fixed-size entry (custom "0" or "3") and is cleared
     * after each add.
     */
    public TextView tv_show_standar_size;
    private TextView text_simple_size;
    /**
     * Shows the sum over entries of quantity times unit price plus dumbPrice, formatted to two
     * decimals by totalPrice.
     */
    private TextView tv_total_price;
    /**
     * Entry list backed by adaSizeAndPrice; the rl_num row toggles whether it is shown.
     */
    private ListViewForScrollView lv_add_attribute;
    private LinearLayout ll_click_add_shopcart;
    private LinearLayout ll_show_add_shopcart;
    private ImageView iv_cart_image;
    private Button btn_addshopcart;
    private TextView tv_buy_dumb;
    private Button btn_immediately;
    private TextView tv_show_dumb_price;
    /**
     * Taken from the host activity in initDatas; if it is null there, the host is finished before
     * any price is read.
     */
    ProductDetailBean productDetail;
    /**
     * Double copies of the limit's standard height, width and thickness; they stay 0 when the
     * product has no limit size, and the entry dialog then skips its size message.
     */
    private double standarWidthDou, standarHeightDou, standarThickDou;
    /**
     * Number of entries added; it is sent as "num" with joinCart, gates the buy-now click, and
     * reaching 0 after a removal switches the footer back to its add state.
     */
    private int carBuytNum;
    /**
     * Base unit price used by every entry price; set from the product sale price in initDatas and
     * replaced by onPriceChange only for custom "0" and "3".
     */
    private double salePrice;
    private AdaSizeAndPrice adaSizeAndPrice;
    /**
     * One JSON object per entry, holding the chosen attributes, an optional "remark" object and an
     * "aboutSize" object whose "num" the quantity callbacks rewrite; sent as the "size" field.
     */
    JSONArray sizeArray;
    /**
     * The next four fields hold the nested JSON built for the settlement screen: one business
     * object with an items array of one item.
     */
    JSONObject itemsObject;
    JSONArray itemsArray;
    JSONObject toSettleObject;
    JSONArray toSettleArray;
    /**
     * Display beans for the entries, index-matched with sizeArray and dumbMapAttributes.
     */
    private List<SizeAndPriceBean> sizeAndPrices;
    private SizeAndPriceBean addedSizeAndPrice;
    /**
     * Height in metres as text, set by the meter-price watcher and passed to the attribute adapter
     * only if already set when initDatas runs.
     */
    private String strHigh;
    private AdaProdutAttribute adaProdutAttribute;
    /**
     * Attribute map of the entry being added or shown; the list below keeps one such map per entry
     * for the detail dialog.
     */
    private HashMap<String, Object> dumbMapAttribute;
    private List<HashMap<String, Object>> dumbMapAttributes = new ArrayList<>();
    /**
     * JSON array text of accessory options returned by DumbAttributeActivity; joinCart gets "[]"
     * in its place while it is null or empty.
     */
    private String optionStr;
    /**
     * Accessory price from DumbAttributeActivity, added once to the total rather than per entry.
     */
    private double dumbPrice;
    private int dumbCartNum;
    /**
     * Unit price of the entry being added, written by countPrice or by the fixed-size branch of
     * the add click.
     */
    private double inputCountPrice;
    /**
     * Flag that countPrice returns; when it is true, countPrice shows a too-large dialog, clears
     * the inputs and skips adding the entry.
     */
    private boolean isOvew = false;
    /**
     * Raw input text captured at the add click; countPrice and the entry dialog parse these as
     * numbers.
     */
    private String inputHigh;
    private String inputWidth;
    private String inputThick;
    //请求数据
    private Request<String> request;
    String choosedType;
    String string;
    /**
     * Count of entries (not of pieces), written to tvNum by totalPrice.
     */
    private int sizeNum;
    /**
     * Holds the attribute summary from onAttributeChange; text starting with "请选择" means nothing
     * was chosen, and the entry is then labelled "产品默认配置".
     */
    private TextView text_choose;
    int numId;
    /**
     * Standard dimensions from the product limit, in millimetres; they stay 0 without a limit
     * size, and the size hint then shows the example text.
     */
    private int standarWidth;
    private int standarThick;
    private int standarHeight;
    /**
     * Slides a view 1200 px down on the Y axis.
     */
    TranslateAnimation mHiddenAction = new TranslateAnimation(0.0F, 0.0F, 0.0F, 1200.0F);
    /**
     * Grows a view from 80% to full size around its centre.
     */
    ScaleAnimation mShowScaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);


    /**
     * Order matters: initViews must fill the fields before initEvents attaches listeners, and
     * initDatas needs both the views and the adapters' listeners. setClickable(true) makes the
     * root take touches so they do not fall through to views behind the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_attribute, container, false);
        view.setClickable(true);
        initViews();
        initEvents();
        initDatas();
        return view;
    }


    /**
     * Looks up every view in the inflated layout; ib_close is given its click listener here
     * instead of in initEvents.
     */
    private void initViews() {
        lv_all_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_all_attribute);
        v_close_1 = view.findViewById(R.id.v_close_1);
        product_logo = (SimpleDraweeView) view.findViewById(R.id.product_logo);
        tv_head_price = (TextView) view.findViewById(R.id.tv_head_price);
        tv_head_unit = (TextView) view.findViewById(R.id.tv_head_unit);
        tv_head_unita = (TextView) view.findViewById(R.id.tv_head_unita);
        tv_head_unitaunit = (TextView) view.findViewById(R.id.tv_head_unitaunit);
        tv_meter_price = (TextView) view.findViewById(R.id.tv_meter_price);
        tv_meter = (TextView) view.findViewById(R.id.tv_meter);
        ll_size = (LinearLayout) view.findViewById(R.id.ll_size);
        ll_fixed_size = (LinearLayout) view.findViewById(R.id.ll_fixed_size);
        edit_door_height = (EditText) view.findViewById(R.id.edit_door_height);
        edit_door_width = (EditText) view.findViewById(R.id.edit_door_width);
        edit_door_thick = (EditText) view.findViewById(R.id.edit_door_thick);
        layout_size_bujiahou = (TextView) view.findViewById(R.id.layout_size_bujiahou);
        ll_size_simple = (LinearLayout) view.findViewById(R.id.ll_size_simple);
        rl_to_dumb = (RelativeLayout) view.findViewById(R.id.rl_to_dumb);
        rcl_fixed_size = (RecyclerView) view.findViewById(R.id.rcl_fixed_size);
        text_choose = (TextView) view.findViewById(R.id.text_choose);
        lyRemark = (RelativeLayout) view.findViewById(R.id.rl_mark);
        edRemark = (EditText) view.findViewById(R.id.edRemark);
        rlNum = (RelativeLayout) view.findViewById(R.id.rl_num);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivState = (ImageView) view.findViewById(R.id.iv_state);
        tv_change_state = (TextView) view.findViewById(R.id.tv_change_state);
        btn_size_yes_click = (Button) view.findViewById(R.id.btn_size_yes_click);
        btn_size_yes_click1 = (Button) view.findViewById(R.id.btn_size_yes_click1);
        tv_show_standar_size = (TextView) view.findViewById(R.id.tv_show_standar_size);
        ll_show_add_shopcart = (LinearLayout) view.findViewById(R.id.ll_show_add_shopcart);
        ll_click_add_shopcart = (LinearLayout) view.findViewById(R.id.ll_click_add_shopcart);
        iv_cart_image = (ImageView) view.findViewById(R.id.iv_cart_image);
        lv_add_attribute = (ListViewForScrollView) view.findViewById(R.id.lv_add_attribute);
        btn_addshopcart = (Button) view.findViewById(R.id.btn_addshopcart);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        text_simple_size = (TextView) view.findViewById(R.id.text_simple_size);
        tv_buy_dumb = (TextView) view.findViewById(R.id.tv_buy_dumb);
        tv_show_dumb_price = (TextView) view.findViewById(R.id.tv_show_dumb_price);
        btn_immediately = (Button) view.findViewById(R.id.btn_immediately);

        view.findViewById(R.id.ib_close).setOnClickListener(this);


    }


    /**
     * Returns true only if Integer.parseInt accepts the text: "12" and "-3" give true, while
     * "1.5", "" and null give false, because parseInt throws NumberFormatException for each of
     * them.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The fragment is registered as TextWatcher on the three size inputs, but its watcher methods
     * are empty, so typing has no effect through this listener; the size is read only at the add
     * click.
     */
    private void initEvents() {
        v_close_1.setOnClickListener(this);
        rl_to_dumb.setOnClickListener(this);
        btn_size_yes_click.setOnClickListener(this);
        btn_size_yes_click1.setOnClickListener(this);
        edit_door_height.addTextChangedListener(this);
        edit_door_width.addTextChangedListener(this);
        edit_door_thick.addTextChangedListener(this);
        btn_addshopcart.setOnClickListener(this);
        btn_immediately.setOnClickListener(this);
        product_logo.setOnClickListener(this);
        rlNum.setOnClickListener(this);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //参数设置
    private void initDatas() {
        // This request is replaced by a new one when btn_addshopcart is clicked, so the parameters
        // are never added to this instance.
        request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);

        // The host must be ProductDetailActivity, or this cast throws ClassCastException.
        productDetail = ((ProductDetailActivity) getActivity()).productDetailBean;
        // The remark row is shown only when isRemark is exactly "1"; any other value or a null
        // product hides it.
        if (productDetail != null && TextUtils.equals(productDetail.getIsRemark(), "1")) {
            lyRemark.setVisibility(View.VISIBLE);
        } else {
            lyRemark.setVisibility(View.GONE);
        }
        try {
            // Starts empty; each add click appends one object and removals drop them by index.
            sizeArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entry adapter is set up before the null check so that the list has an adapter even
        // when the host is being finished.
        sizeAndPrices = new ArrayList<>();
        adaSizeAndPrice = new AdaSizeAndPrice(getActivity(), sizeAndPrices);
        adaSizeAndPrice.setOnNumberChangeListener(this);
        adaSizeAndPrice.setOnButtonJiaorJianListener(this);
        adaSizeAndPrice.setOnClickItemShowDialog(this);
        lv_add_attribute.setAdapter(adaSizeAndPrice);

        if (productDetail == null) {
            getActivity().finish();
            return;
        }

        // The sale price is a string, and Double.valueOf throws NumberFormatException if it is not
        // numeric.
        salePrice = Double.valueOf(productDetail.getSalePrice());
        product_logo.setImageURI(ImageUriParse.ParseUri(productDetail.getPreview()));
        tv_head_price.setText("¥" + productDetail.getSalePrice());
        tv_head_unit.setText(productDetail.getUnit());
        // Built for every product but attached to the RecyclerView only for custom "0" and "3".
        adaFixedSize = new AdaFixedSize(getActivity(), productDetail.getSize());
        rcl_fixed_size.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The standard sizes are read only when both the limit and its size exist; otherwise the
        // ints and doubles stay 0.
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
        // The accessory row appears only when the product has a non-empty option list.
        if (productDetail.getOption() == null) {
            rl_to_dumb.setVisibility(View.GONE);
        } else if (productDetail.getOption().size() > 0) {
            rl_to_dumb.setVisibility(View.VISIBLE);
        } else {
            rl_to_dumb.setVisibility(View.GONE);
        }
        // Custom "0" and "3" use fixed sizes chosen from the horizontal list, "1" uses typed
        // height, width and thickness, and "2" uses typed height and width only.
        if (productDetail.getCustom().equals("0")) {
            ll_fixed_size.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            btn_size_yes_click1.setVisibility(View.VISIBLE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }

        // The hint shows the example when there is no limit or any standard dimension is 0;
        // otherwise it shows the standard size, e.g. 2100, 900 and 240 give
        // "(标准尺寸：2100*900*240mm)".
        if (productDetail.getCustom().equals("1")) {
            ll_size.setVisibility(View.VISIBLE);
            if (productDetail.getLimit() == null) {
                text_simple_size.setText("（例如:2050*860*260mm)");
            } else {
                if (standarHeight == 0 || standarWidth == 0 || standarThick == 0) {
                    text_simple_size.setText("(例如:2050*860*260mm)");
                } else {
                    text_simple_size.setText("(标准尺寸：" + standarHeight + "*" + standarWidth + "*" + standarThick + "mm)");
                }
            }
        }

        // Hides the thickness label and input, so validation skips thickness and countPrice builds
        // a two-part size string.
        if (productDetail.getCustom().equals("2")) {
            layout_size_bujiahou.setVisibility(View.GONE);
            edit_door_thick.setVisibility(View.GONE);
            if (productDetail.getLimit() == null) {
                text_simple_size.setText("(例如:2050*860mm)");
            } else {
                if (standarHeight == 0 || standarWidth == 0) {
                    text_simple_size.setText("(例如:2050*860mm)");
                } else {
                    text_simple_size.setText("(标准尺寸：" + standarHeight + "*" + standarWidth + "mm)");
                }
            }
        }

        if (productDetail.getCustom().equals("3")) {
            ll_fixed_size.setVisibility(View.VISIBLE);
            btn_size_yes_click1.setVisibility(View.VISIBLE);
            ll_size.setVisibility(View.GONE);
            ll_size_simple.setVisibility(View.GONE);
            rcl_fixed_size.setAdapter(adaFixedSize);
            tv_show_standar_size.setVisibility(View.VISIBLE);
        }

        // strHigh is set only by the meter watcher, so on a first open the adapter normally gets
        // "".
        if (strHigh != null && !strHigh.equals("")) {
            adaProdutAttribute = new AdaProdutAttribute(getActivity(), productDetail, productDetail.getStyle(), strHigh);
        } else {
            adaProdutAttribute = new AdaProdutAttribute(getActivity(), productDetail, productDetail.getStyle(), "");
        }
        adaProdutAttribute.setmOnAttributeChangeListener(this);
        lv_all_attribute.setAdapter(adaProdutAttribute);

    }

    /**
     * Empties the static lists DumbAttributeActivity keeps between screens, so a later visit
     * starts with no accessory choices.
     */
    private void clearData() {
        DumbAttributeActivity.dumbSizeAndPriceBeans.clear();
        DumbAttributeActivity.saveDataHashMaps.clear();
    }

    /**
     * Prices one typed-size entry and appends it; inputHigh and inputWidth must already hold
     * numeric text, which the add click checks for custom "1" and "2". Returns isOvew, and the
     * caller stops when it is true.
     */
    private boolean countPrice() {
        isOvew = false;
        Double standarPrice = 0.00;
        Double standarHighPrice = standarPrice;
        Double standarWidthPrice = standarPrice;
        Double standarThickPrice = standarPrice;
        // No surcharge when there is no limit or its flag is 0; the flag value 1 turns on the
        // per-10 mm charges below.
        if (productDetail.getLimit() == null || productDetail.getLimit().getLimit() == 0) {
            isOvew = false;

        } else if (productDetail.getLimit().getLimit() == 1) {
            Double s_Stander = Double.valueOf(productDetail.getLimit().getSize().getHigh());
            if (Double.valueOf(inputHigh) < s_Stander) {
                isOvew = false;
            } else {
                // Surcharge per dimension is ceil((input - standard) / 10) times the step price;
                // e.g. standard 2050, input 2075, step 20 gives ceil(2.5) = 3 steps and 60. Input
                // equal to the standard gives ceil(0) = 0, and input below it keeps 0.
                standarHighPrice = (Math.ceil((Double.valueOf(Double.valueOf(inputHigh) - s_Stander) / 10))) * (Double.valueOf(productDetail.getLimit().getSize().getHigh_price()));
            }
            s_Stander = Double.valueOf(productDetail.getLimit().getSize().getWidth());
            if (Double.valueOf(inputWidth) < s_Stander) {
                isOvew = false;
            } else {
                standarWidthPrice = (Math.ceil((Double.valueOf(Double.valueOf(inputWidth) - s_Stander) / 10))) * (Double.valueOf(productDetail.getLimit().getSize().getWidth_price()));
            }
            s_Stander = Double.valueOf(productDetail.getLimit().getSize().getThick());
            // Thickness may be empty for custom "2"; the empty check stops Double.valueOf from
            // being called on "".
            if (TextUtils.isEmpty(inputThick) || Double.valueOf(inputThick) < s_Stander) {
                isOvew = false;
            } else {
                standarThickPrice = (Math.ceil((Double.valueOf(Double.valueOf(inputThick) - s_Stander) / 10))) * (Double.valueOf(productDetail.getLimit().getSize().getThick_price()));
            }

        }

        if (isOvew) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("超出最大尺寸！");
            if (productDetail.getLimit().getSize().getThick() == 0) {
                sweetAlertDialog.setContentText("标准尺寸为:\n宽：" +productDetail.getLimit().getSize().getWidth() + "mm\n高：" +
                        productDetail.getLimit().getSize().getHigh());
                sweetAlertDialog.show();
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");

            } else {
                sweetAlertDialog.setContentText("标准尺寸为:\n宽：" + productDetail.getLimit().getSize().getWidth() + "mm\n "
                        + "高：" + productDetail.getLimit().getSize().getHigh() + "mm\n" + "厚："
                        + productDetail.getLimit().getSize().getThick() + "mm");
                sweetAlertDialog.show();
                edit_door_height.setText("");
                edit_door_width.setText("");
                edit_door_thick.setText("");

            }
            return isOvew;
        }

        // Area in square metres from millimetre inputs; e.g. 2050 by 860 gives 2.05 * 0.86 =
        // 1.763.
        double countArea = (Double.valueOf(inputHigh) * 0.001) * (Double.valueOf(inputWidth) * 0.001);
        // Minimum billable area is the product's lowest value plus the lowest square area the
        // current attributes require.
        double lowestArea = Double.valueOf(productDetail.getLowest()) + adaProdutAttribute.getLowestSquare();
        String size = "";
        // Per-door unit: sale price plus the attribute price, plus the attribute's
        // single-or-square rate times area, plus the size surcharges. E.g. 300 + 20 + 10 * 1.763 =
        // 337.63 with no surcharge.
        if (productDetail.getUnit().contains("樘")) {
            inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + adaProdutAttribute.getSingleOrSquarePrice() * countArea;
            inputCountPrice = inputCountPrice + standarHighPrice + standarWidthPrice + standarThickPrice;
            if (!TextUtils.isEmpty(inputThick)) {
                size = inputHigh + "*" + inputWidth + "*" + inputThick;
            } else {
                size = inputHigh + "*" + inputWidth;
            }

        }
        // For area units the area is raised to the minimum when below it and to 1 when above the
        // minimum but at most 1; the height in metres is raised to 1. E.g. minimum 0.5 and area
        // 0.8 bill 1 m², while minimum 1.5 and area 1.2 bill 1.5 m².
        if (productDetail.getUnit().contains("平方") || productDetail.getUnit().contains("平方米")) {
            double heightMetres = Double.valueOf(inputHigh) * 0.001;
            if (countArea < lowestArea) {
                countArea = lowestArea;
            } else if (countArea > lowestArea && countArea <= 1) {
                countArea = 1;
            }
            if (heightMetres <= 1) {
                heightMetres = 1;
            }
            // E.g. sale 300, attribute 20, area 1.763, height 2.05 m, metre price 10 and per-piece
            // price 0 give 320 * 1.763 + 20.5 = 584.66 before surcharges.
            inputCountPrice = (salePrice + adaProdutAttribute.getShowPrice()) * countArea + heightMetres * adaProdutAttribute.getMaterPrice() + adaProdutAttribute.getAPrice();
            inputCountPrice = inputCountPrice + standarHighPrice + standarThickPrice + standarWidthPrice;
            if (!TextUtils.isEmpty(inputThick)) {
                size = inputHigh + "*" + inputWidth + "*" + inputThick;
            } else {
                size = inputHigh + "*" + inputWidth;
            }
        }
        // The per-pair unit is priced like the per-door unit; a unit matching none of the three
        // keeps the previous inputCountPrice and an empty size string.
        if (productDetail.getUnit().contains("副")) {
            inputCountPrice = salePrice + adaProdutAttribute.getShowPrice() + adaProdutAttribute.getSingleOrSquarePrice() * countArea;
            inputCountPrice = inputCountPrice + standarHighPrice + standarWidthPrice + standarThickPrice;
            if (!TextUtils.isEmpty(inputThick)) {
                size = inputHigh + "*" + inputWidth + "*" + inputThick;
            } else {
                size = inputHigh + "*" + inputWidth;
            }
        }

        // Marks the entry when any entered dimension is above the limit's standard size; empty
        // inputs are skipped, so a blank thickness never sets the flag.
        boolean overStandard = false;
        if (productDetail.getLimit() == null) {
            overStandard = false;
        } else {
            if (productDetail.getLimit().getSize() == null) {
                overStandard = false;
            } else {
                if (!TextUtils.isEmpty(inputHigh) && Double.valueOf(inputHigh) > productDetail.getLimit().getSize().getHigh()) {
                    overStandard = true;
                } else if (!TextUtils.isEmpty(inputWidth) && Double.valueOf(inputWidth) > productDetail.getLimit().getSize().getWidth()) {
                    overStandard = true;
                } else if (!TextUtils.isEmpty(inputThick) && Double.valueOf(inputThick) > productDetail.getLimit().getSize().getThick()) {
                    overStandard = true;
                } else {
                    overStandard = false;
                }
            }
        }
        // Entry description is the attribute summary, or "产品默认配置" while the summary still shows
        // the "请选择" prompt.
        if(text_choose.getText().toString().startsWith("请选择")) {
            addedSizeAndPrice = new SizeAndPriceBean(size, 1, inputCountPrice,
                    overStandard,"产品默认配置");

        }else {
            addedSizeAndPrice = new SizeAndPriceBean(size, 1, inputCountPrice,
                    overStandard,text_choose.getText().toString());
        }


        addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());

        // The bean is appended before the caller appends the matching JSON and map, so all three
        // lists grow at the same index.
        sizeAndPrices.add(addedSizeAndPrice);
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        return isOvew;
    }


    /**
     * Switches the footer from the add state to the checkout state and swaps the cart icon;
     * hideAddShopcart does the reverse.
     */
    private void contralShowView() {
        ll_click_add_shopcart.setVisibility(View.VISIBLE);
        ll_show_add_shopcart.setVisibility(View.GONE);
        //还需要更改一张图片
        iv_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_s);
    }

    /**
     * Hides the host's background and content views by id, so the host layout must contain both or
     * this throws NullPointerException.
     */
    private void initExitAnimation() {
        getActivity().findViewById(R.id.view_background).setVisibility(View.GONE);
        getActivity().findViewById(R.id.content).setVisibility(View.GONE);
    }

    /**
     * 接口数据回掉
     *
     * @param what     what
     * @param response response
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // Request id 0 is the joinCart post from btn_addshopcart; on success the cart screen is
        // flagged to reload, the shared accessory lists are cleared and the panel is hidden.
        super.obtainJsonData(what, response);
        if (what == 0) {
            showToast("成功添加购物车");
            ShopCartFragment.isNeedFreshShopCart = true;
            clearData();
            initExitAnimation();
        }
    }


    /**
     * key 0 decreases and key 1 increases the quantity; decreasing from 1 removes the entry from
     * all three lists instead of reaching 0. Any other key leaves the quantity unchanged but still
     * refreshes the list and total.
     */
    @Override
    public void onButtonJiaorJianListener(int key, int position) {
        //0减1加
        SizeAndPriceBean sizeAndPriceChanged = sizeAndPrices.get(position);
        int changeSum = sizeAndPriceChanged.getSum();

        boolean isRemoveItem = false;
        switch (key) {
            case 0:
                if (changeSum > 1) {
                    changeSum--;
                } else {
                    isRemoveItem = true;
                }
                break;
            case 1:
                changeSum++;
                break;
            default:
                break;
        }

        // On removal the bean is already leaving the list, so this write has no visible effect.
        sizeAndPriceChanged.setSum(changeSum);
        if (isRemoveItem) {
            sizeAndPrices.remove(position);
            // JSONArray.remove exists only from API 19 (KITKAT), so below that level the JSON
            // entry stays in sizeArray.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(position);
            }
            dumbMapAttributes.remove(position);//产品属性
            // The entry count drops by one per removal; at 0 the footer goes back to its add
            // state.
            carBuytNum -= 1;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        // Writes the new quantity into the matching JSON entry's aboutSize.num; it is skipped
        // after a removal because that index now belongs to the next entry.
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isRemoveItem) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", changeSum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Back to the add state: the disabled cart icon, the add footer, and an empty standard-size
     * label.
     */
    private void hideAddShopcart() {//设置到添加状态
        iv_cart_image.setBackgroundResource(R.mipmap.icon_shopping_card_dis);
        ll_show_add_shopcart.setVisibility(View.VISIBLE);
        ll_click_add_shopcart.setVisibility(View.GONE);
        tv_show_standar_size.setText("");

    }

    /**
     * Adds quantity times unit price for each entry, then dumbPrice once. E.g. entries (2, 584.66)
     * and (1, 300) with dumbPrice 50 give 1169.32 + 300 + 50 = "¥1519.32"; tvNum shows 2, the
     * entry count.
     */
    private void totalPrice() {
        double totalPrice = 0.00;
        for (int i = 0; i < sizeAndPrices.size(); i++) {
            totalPrice += (sizeAndPrices.get(i).getSum()) * (sizeAndPrices.get(i).getPrice());
        }
        sizeNum = sizeAndPrices.size();
        tvNum.setText(sizeNum + "");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        totalPrice += dumbPrice;
        tv_total_price.setText("¥" + decimalFormat.format(totalPrice));
    }

    private AdaFixedSize adaFixedSize;


    /**
     * Opens a dialog for the tapped entry, showing its size, quantity, total and attribute list,
     * with a delete button that removes it from all three lists by position.
     */
    @Override
    public void OnClickItemShowDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View inflate = View.inflate(getActivity(), R.layout.product_attribute_dialog, null);
        TextView tv_size_dialog = (TextView) inflate.findViewById(R.id.tv_size_dialog);
        ImageButton ib_dialog_attr = (ImageButton) inflate.findViewById(R.id.ib_dumb_dialog_close);
        TextView tv_num_dialog = (TextView) inflate.findViewById(R.id.tv_num_dialog);
        TextView tv_price_dialog = (TextView) inflate.findViewById(R.id.tv_price_dialog);
        TextView tv_detail_dialog = (TextView) inflate.findViewById(R.id.tv_detail_dialog);
        TextView tv_show_over = (TextView) inflate.findViewById(R.id.tv_show_over);
        Button bt_dele_dialog = (Button) inflate.findViewById(R.id.bt_dele_dialog);
        Button bt_sure_dialog = (Button) inflate.findViewById(R.id.bt_sure_dialog);

        // The size message compares the most recently typed inputs with the standard: custom "1"
        // needs all three standards non-zero, and other codes need non-zero height and width
        // standards plus non-empty inputs. If those are not met, the message is left unset.
        if (productDetail.getLimit() != null) {
            if (productDetail.getCustom().equals("1")) {
                if (standarHeightDou != 0 && standarThickDou != 0 && standarWidthDou != 0) {
                    if (Double.valueOf(inputHigh) > standarHeightDou || Double.valueOf(inputWidth) > standarWidthDou
                            || Double.valueOf(inputThick) > standarThickDou) {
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
        } else {
            if (productDetail.getLimit() == null) {
                tv_show_over.setText("暂时不能修改，请核对后再删除");
            } else {
                if (standarHeightDou == 0 && standarWidthDou == 0) {
                    tv_show_over.setText("暂时不能修改，请核对后再删除");
                } else if (standarHeightDou == 0 && standarThickDou == 0 && standarWidthDou == 0) {
                    tv_show_over.setText("暂时不能修改，请核对后再删除");
                }
            }
        }
        // Reads the tapped entry's map; its "aboutSize" value is parsed as JSON to show size,
        // "num" and num * allPrice, and every other value must be JSON with a "name".
        dumbMapAttribute = dumbMapAttributes.get(position);
        String datail = "";
        for (String key : dumbMapAttribute.keySet()) {
            String value = dumbMapAttribute.get(key).toString();
            if (key.equals("aboutSize")) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(value);
                    Double num1 = Double.valueOf(jsonObject.getString("num"));
                    Double allPrice = Double.valueOf(jsonObject.getString("allPrice"));
                    double totalPrice = num1 * allPrice;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tv_size_dialog.setText("尺寸：" + jsonObject.getString("size"));
                    tv_num_dialog.setText("数量：" + "X " + jsonObject.getString("num"));
                    tv_price_dialog.setText("¥：" + StringUtils.SubInteger(totalPrice + ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    String dataTemp = key + ":" + jsonObject.getString("name");
                    // Each pair is put in front of the text built so far, so the text runs in
                    // reverse of HashMap iteration: keys A then B give "B:…;A:…;".
                    datail = dataTemp + ";" + datail;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Deleting repeats the removal steps of the minus button at quantity 1, then refreshes the
        // list and total.
        bt_dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sizeAndPrices.remove(position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sizeArray.remove(position);
                }
                dumbMapAttributes.remove(position);//产品属性
                carBuytNum -= 1;
                if (carBuytNum != 0) {
                    cartNumShow();
                } else {
                    hideAddShopcart();
                }

                adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
                totalPrice();
            }
        });
        bt_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_detail_dialog.setText(datail);
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.show();
        ib_dialog_attr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            optionStr = data.getStringExtra("OptionData");
            dumbCartNum = data.getIntExtra("DumbNum", 0);
            dumbPrice = data.getDoubleExtra("DumbPrice", 0.00);
            // With a non-zero count the label shows the price and count, e.g. 50 and 2 give
            // "¥：50.00 数目：2"; a zero count hides it.
            if (dumbCartNum != 0) {

                tv_buy_dumb.setText("¥：" + new DecimalFormat("0.00").format(dumbPrice) + " 数目：" + dumbCartNum);
                tv_buy_dumb.setVisibility(View.VISIBLE);
            } else {
                tv_buy_dumb.setText("点击购买");
                tv_buy_dumb.setVisibility(View.GONE);
            }

            // With no entries yet, the accessory price is shown on its own label; otherwise that
            // label shows 0 and the price goes into the recomputed total.
            if (sizeArray.length() == 0) {

                tv_show_dumb_price.setText("¥：" + new DecimalFormat("0.00").format(dumbPrice));
            } else {
                tv_show_dumb_price.setText("¥：" + 0);
                cartNumShow();
                totalPrice();//重新计算总价格
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_close_1://或者点击背景
                initExitAnimation();
                clearData();
                break;
            case R.id.btn_size_yes_click://自定义尺寸添加购物车按钮
            // Both add buttons share this path: copy the chosen attributes, check the size, price
            // one entry, then append the entry to the three lists.
            case R.id.btn_size_yes_click1://固定尺寸添加购物车按钮
                JSONObject jsonObjectAttr = new JSONObject();
                // Copies every chosen attribute into both the JSON entry and the detail map; the
                // remark goes only into the JSON, as an object whose "name" holds the text and
                // whose other fields are empty.
                dumbMapAttribute = new HashMap<>();
                HashMap<String, Object> hashmapAttributr = adaProdutAttribute.getHashmapAttributr();
                for (Map.Entry<String, Object> entry : hashmapAttributr.entrySet()) {
                    //添加单一属性
                    try {
                        jsonObjectAttr.put(entry.getKey(), entry.getValue());
                        dumbMapAttribute.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(edRemark.getText().toString().trim())) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("img", "");
                        jsonObject.put("name", edRemark.getText().toString().trim());
                        jsonObject.put("unit", "");
                        jsonObject.put("price", "");
                        jsonObjectAttr.put("remark", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                //首先先排除是否尺寸
                inputHigh = edit_door_height.getText().toString();//高
                inputWidth = edit_door_width.getText().toString();//宽
                inputThick = edit_door_thick.getText().toString();//厚
                // Typed sizes must be non-empty and must not start with "."; each failure shows a
                // toast, focuses the field and adds nothing.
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
                    if (edit_door_thick.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(inputThick)) {
                            showToast("请输入门洞尺寸厚度");
                            edit_door_thick.requestFocus();
                            return;
                        }
                    }
                    // An empty thickness passes this check because "".startsWith(".") is false,
                    // which lets custom "2" through without a thickness.
                    if (inputThick.startsWith(".")) {
                        showToast("请输入正确厚度");
                        edit_door_thick.requestFocus();
                        return;
                    }
                    //计算价格，反应最大尺寸
                    boolean isOver = countPrice();
                    if (isOver) {
                        return;
                    }

                }
                Zprint.log(getClass(), "size===" + sizeAndPrices.toString());
                // Fixed-size entries cost salePrice plus the attribute's single-or-square price,
                // take the standard-size label as their size, and are never marked over standard.
                if (productDetail.getCustom().equals("0") || productDetail.getCustom().equals("3")) {
                    if(!tv_show_standar_size.getText().toString().equals("")){

                        tv_show_standar_size.getText().toString();
                    }
                        inputCountPrice = salePrice + adaProdutAttribute.getSingleOrSquarePrice();
                        if(text_choose.getText().toString().startsWith("请选择")) {
                             addedSizeAndPrice = new SizeAndPriceBean(tv_show_standar_size.getText().toString(), 1, inputCountPrice, false,"产品默认配置");
                        }else {
                            addedSizeAndPrice = new SizeAndPriceBean(tv_show_standar_size.getText().toString(), 1, inputCountPrice, false,text_choose.getText().toString());
                        }
                        addedSizeAndPrice.setRemark(edRemark.getText().toString().trim());

                        sizeAndPrices.add(addedSizeAndPrice);
                        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);

                        totalPrice();
                }


                contralShowView();
                // aboutSize holds the object adaSizeAndPrice returns after the new bean is in its
                // list, and it is stored in both the JSON entry and the detail map.
                JSONObject singlejsonObjectPrice = adaSizeAndPrice.getSizePriceObject();
                try {
                    jsonObjectAttr.put("aboutSize", singlejsonObjectPrice);
                    //还需要对下面的产品属性进行更改
                    dumbMapAttribute.put("aboutSize", singlejsonObjectPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appending here keeps sizeArray and dumbMapAttributes at the same index as the
                // bean just added to sizeAndPrices.
                sizeArray.put(jsonObjectAttr);
                dumbMapAttributes.add(dumbMapAttribute);//产品属性
                carBuytNum += 1;
                cartNumShow();
                // Clears the inputs and remark, rebuilds the attribute adapter with no height so
                // earlier choices are dropped, clears the fixed-size selection and resets the
                // summary to the prompt, which the next add reads as the default set.
                edit_door_height.setText("");
                edit_door_thick.setText("");
                edit_door_width.setText("");
                tv_show_standar_size.setText("");
                edRemark.setText("");
                //动态更新
                adaProdutAttribute = new AdaProdutAttribute(getActivity(), productDetail, productDetail.getStyle(), "");
                adaProdutAttribute.setmOnAttributeChangeListener(this);
                lv_all_attribute.setAdapter(adaProdutAttribute);
                tv_show_standar_size.setText("");
                adaFixedSize.clearData();//清除布局选中状态
                text_choose.setText("请选择 : 颜色  线条款式  气窗  门套  门洞尺寸");
                CommonUtils.hideSoftPan(text_choose);

                break;
            case R.id.ib_close:
                initExitAnimation();
                break;
            case R.id.btn_addshopcart:
                // A new joinCart request is built and filled in here. option falls back to
                // an empty JSON array, size is the JSON text of all entries, and num is the entry
                // count.
                request = new StringRequest(NetUrl.getNetUrl("joinCart"), RequestMethod.POST);
                // Configure.USER must already be set; the uid and device identify the cart owner.
                final String Userid = Configure.USER.getUid();
                String Device = Configure.USER.getDevice();
                request.add("userid", Userid);
                request.add("device", Device);
                request.add("businessid", productDetail.getBrand().getBusinessid());
                request.add("productid", productDetail.getProductid());
                request.add("city", Configure.District);
                if (optionStr != null && !optionStr.equals("")) {
                    request.add("option", optionStr);
                } else {
                    request.add("option", "[]");
                }
                request.add("size", sizeArray + "");
                request.add("num", carBuytNum);
                // Id 0 routes the reply to the what == 0 branch of obtainJsonData.
                noHttpGet(0, request);

                break;
            case R.id.btn_immediately:
                // Buy now works only with at least one entry; it builds the settlement JSON
                // without calling the server.
                if (carBuytNum > 0) {
                    try {
                        JSONArray option;
                        if (optionStr != null && !optionStr.equals("")) {
                            option = new JSONArray(optionStr);
                        } else {
                            option = new JSONArray("[]");
                        }
                        itemsObject = new JSONObject();
                        // totalNum counts accessory options plus size entries, e.g. 2 options and
                        // 3 entries give 5.
                        itemsObject.put("totalNum", option.length() + sizeArray.length());
                        itemsObject.put("unit", productDetail.getUnit());
                        itemsObject.put("title", productDetail.getTitle());//产品标题
                        itemsObject.put("price", productDetail.getSalePrice());//产品价格
                        itemsObject.put("preview", productDetail.getPreview());//预览图
                        itemsObject.put("productid", productDetail.getProductid());
                        itemsObject.put("option", option);
                        itemsObject.put("size", sizeArray);
                        Zprint.log(getClass(), sizeArray.toString());
                        //计算总价格
                        double totalPrice = 0.0;
                        for (int i = 0; i < sizeAndPrices.size(); i++) {
                            totalPrice += (sizeAndPrices.get(i).getSum()) * (sizeAndPrices.get(i).getPrice());
                        }
                        // Total is the entry sum plus dumbPrice, formatted to two decimals, e.g.
                        // 1469.32 + 50 gives "1519.32".
                        itemsObject.put("totalPrice",new DecimalFormat("0.00").format(new BigDecimal(totalPrice+dumbPrice)));
                        toSettleObject = new JSONObject();
                        toSettleObject.put("businessid", productDetail.getBrand().getBusinessid());
                        toSettleObject.put("business", productDetail.getBrand().getTitle());
                        toSettleObject.put("logo", productDetail.getBrand().getLogo());
                        itemsArray = new JSONArray();
                        itemsArray.put(itemsObject);
                        toSettleObject.put("items", itemsArray);
                        toSettleArray = new JSONArray();
                        toSettleArray.put(toSettleObject);


                        // Mode "2" and the JSON text go to SettleCenterActivity; the accessory
                        // state is then cleared and the host finished, so back does not return
                        // here.
                        Intent toCount = new Intent(getActivity(), SettleCenterActivity.class);
                        toCount.putExtra("toSettlementCenter", "2");
                        toCount.putExtra("toSettlementCenterData", toSettleArray.toString());
                        Zprint.log(getClass(), "jsonArray==" + toSettleArray.toString());
                        startActivity(toCount);
                        optionStr = "";//将直接购买的租组合产品属性清空
                        DumbAttributeActivity.deleteAll();//清空直接购买产品属性
                        getActivity().finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.product_logo:
                // A tag is present only when onImgChange reported a changed image, and then that
                // Uri is shown; otherwise the product preview is shown.
                if (product_logo.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ProductAddImageActivity.class);
                    intent.putExtra("uri", ((Uri) product_logo.getTag()).toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductAddImageActivity.class);
                    intent.putExtra("uri", ImageUriParse.ParseUri(productDetail.getPreview()) + "");
                    startActivity(intent);
                }
                break;
            case R.id.rl_to_dumb:
                Intent toDumbAttrubite = new Intent(getActivity(), DumbAttributeActivity.class);
                toDumbAttrubite.putExtra("optionData", productDetail);
                // Request code 1 starts the accessory picker; its result is read in
                // onActivityResult when resultCode is 1.
                startActivityForResult(toDumbAttrubite, 1);
                break;
            case R.id.rl_num://一个产品属性
                // Toggles the entry list and sets the hint text and arrow to match the new state.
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
            default:
                break;
        }

    }


    /***返回列表中最大的 max 值*/
    private int getMax(List<ProductDetailBean.LimitObject.DanBean.SizeBean> lst) {
        int max = Integer.parseInt(lst.get(0).getMax());
        for (int i = 0; i < lst.size(); i++) {

            if (Integer.parseInt(lst.get(i).getMax()) > max) {
                max = Integer.parseInt(lst.get(i).getMax());
            }
        }
        return max;
    }

    /***如果超过最大尺寸统一调用的方法*/
    private void OverLimitPrice() {
        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> wdith = new ArrayList<>();
        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> high = new ArrayList<>();
        ArrayList<ProductDetailBean.LimitObject.DanBean.SizeBean> thick = new ArrayList<>();
        wdith.addAll(productDetail.getLimit().getDan().getWidth());
        high.addAll(productDetail.getLimit().getDan().getHigh());
        thick.addAll(productDetail.getLimit().getDan().getThick());
        double inW = Double.valueOf(inputWidth);//输入宽
        double inH = Double.valueOf(inputHigh);//输入高
        double inT = Double.valueOf(inputThick);

        double standardW = productDetail.getLimit().getSize().getWidth();
        double standardH = productDetail.getLimit().getSize().getHigh();
        double standardT = productDetail.getLimit().getSize().getThick();

        // When the entered width is within the standard, salePrice is reset to the product sale
        // price; above it, salePrice grows by the price of each width band.
        if (inW <= standardW) {
            salePrice = Double.valueOf(productDetail.getSalePrice());
        } else {
            inW = inW - standardW;
            int lenth = getMax(wdith);
            for (int i = 0; i < wdith.size(); i++) {
                if (0 < inW && inW <= 10) {

                    salePrice += Double.valueOf(wdith.get(i).getPrice());

                } else if (10 < inW) {
                    salePrice += Double.valueOf(wdith.get(i).getPrice());

                }


            }


        }

        if (inH <= standardH) {
        } else {
            getMax(high);
            for (int i = 0; i < high.size(); i++) {
            }
        }
        if (inT <= standardT) {
        } else {
            getMax(thick);
            for (int i = 0; i < thick.size(); i++) {
            }
        }
    }

    @Override
    public void onAttributeChange(String string) {
        text_choose.setText(string);

    }

    @Override
    public void onImgChange(Uri uri, boolean isChange) {
        product_logo.setImageURI(uri);
        if (isChange) {
            product_logo.setClickable(true);
            product_logo.setTag(uri);
        } else {
            product_logo.setClickable(false);
            product_logo.setTag(null);
        }
    }

    @Override
    public void onPriceChange(String price) {
        tv_head_price.setText("¥" + price);
        if (productDetail.getCustom().equals("0") || productDetail.getCustom().equals("3")) {
            salePrice = Double.valueOf(price);
        }
    }

    @Override
    public void onPriceAChange(String aPrice,boolean isShow) {
        if(isShow){
            Log.e("个nav",isShow+"");
            tv_head_unitaunit.setVisibility(View.VISIBLE);
            tv_head_unita.setVisibility(View.VISIBLE);
            tv_head_unita.setText(aPrice);
            tv_head_unitaunit.setText("元(个)");
        }else{
            Log.e("个nav",isShow+"");
            tv_head_unita.setVisibility(View.GONE);
            tv_head_unitaunit.setVisibility(View.GONE);


        }
    }

    @Override
    public void onMeterPriceChange(final String MeterPrice,boolean isShow) {
        if (isShow){
            Log.e("米nav",isShow+"");
            tv_meter_price.setVisibility(View.VISIBLE);
            tv_meter.setVisibility(View.VISIBLE);
            tv_meter_price.setText(MeterPrice);
            tv_meter.setText("元(米)");
            //当前是米价格的话，应该实时计算米
            edit_door_height.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("啦啦啦", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + before);
                    // Text "" or "." is skipped so Double.valueOf gets a number. Height is turned
                    // into metres with a floor of 1: e.g. 2050 at 15 per metre gives 2.05 * 15 =
                    // "+¥30.75", while 800 gives 1 * 15 = "+¥15.00". An amount of "0.00" hides
                    // both views.
                    if(!s.toString().equals("") && !s.toString().equals(".")){
                        double meter = (Double.valueOf(String.valueOf(s)))*0.001;//转换为高的米
                        if(meter<=1){
                            meter=1;
                        }
                        strHigh = String.valueOf(meter);
                        double acount = meter * adaProdutAttribute.getMaterPrice();
                        String amountText = new DecimalFormat("0.00").format(new BigDecimal(acount));
                        if(!amountText.equals("0.00")) {
                            tv_meter_price.setText( "+¥" + amountText);
                            tv_meter.setText("元(米)");
                            Log.e("我的米不为0.00",amountText+"");
                        }else {
                            tv_meter_price.setVisibility(View.GONE);
                            tv_meter.setVisibility(View.GONE);

                        }
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("啦啦啦", "afterTextChanged");
                    double meter=0;
                    if(!MeterPrice.equals("") && !String.valueOf(s).equals("") && !String.valueOf(s).equals(".")) {
                        meter = (Double.valueOf(String.valueOf(s)))*0.001;//转换为高的米
                        if(meter<=1){
                            meter=1;
                        }
                        if(MeterPrice.equals("+¥")){
                            double acount = meter * (Double.valueOf(MeterPrice.replace("+¥","")));
                            String amountText = new DecimalFormat("0.00").format(new BigDecimal(acount));
                            tv_meter_price.setText(amountText);
                            tv_meter.setText("元(米)");
                        }
                    }



                }
            });


        }else {
            Log.e("米nav",isShow+"");
            tv_meter_price.setVisibility(View.GONE);
            tv_meter.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDelete(int position) {
        SizeAndPriceBean sizeAndPriceChanged = sizeAndPrices.get(position);
        sizeAndPriceChanged.setSum(0);
        sizeAndPrices.remove(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sizeArray.remove(position);
        }
        dumbMapAttributes.remove(position);//产品属性
        carBuytNum -= 1;
        if (carBuytNum != 0) {
            cartNumShow();
        } else {
            hideAddShopcart();
        }
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            // Below KITKAT the JSON entry was not removed, so the loop sets its num to 0 there
            // instead.
            if (i == position && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onAdd(int position) {
        SizeAndPriceBean sizeAndPriceChanged = sizeAndPrices.get(position);
        int changeSum = sizeAndPriceChanged.getSum();
        changeSum++;
        sizeAndPriceChanged.setSum(changeSum);
        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", changeSum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMinus(int position) {
        SizeAndPriceBean sizeAndPriceChanged = sizeAndPrices.get(position);
        int changeSum = sizeAndPriceChanged.getSum();
        boolean isRemoveItem = false;
        if (changeSum > 1) {
            changeSum--;
        } else {
            isRemoveItem = true;
        }
        sizeAndPriceChanged.setSum(changeSum);
        if (isRemoveItem) {
            sizeAndPrices.remove(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sizeArray.remove(position);
            }
            dumbMapAttributes.remove(position);//产品属性
            carBuytNum -= 1;
            if (carBuytNum != 0) {
                cartNumShow();
            } else {
                hideAddShopcart();
            }
        }

        adaSizeAndPrice.updateSizeAndPrices(sizeAndPrices);
        totalPrice();
        for (int i = 0; i < sizeArray.length(); i++) {
            if (i == position && !isRemoveItem) {
                try {
                    sizeArray.getJSONObject(i).getJSONObject("aboutSize").put("num", changeSum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Calls ProductDetailActivity.deleteAll() on attach, before any view or data is set up.
        super.onAttach(context);
        ProductDetailActivity.deleteAll();
    }

    private void cartNumShow() {
    }
}
