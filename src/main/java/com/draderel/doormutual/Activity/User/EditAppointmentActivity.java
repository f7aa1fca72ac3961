/*
 * Lets a user build an appointment from door product rows, one form at a time, and then release it
 * as an order through server requests. Each request goes out through noHttpGet with a numeric
 * code, and obtainJsonData routes the reply by that code: 1 after a row is added, 2 after an image
 * upload, 3 with the listed rows and totals, 4 after a delete, 5 after release and 6 after an
 * edit. Replies 1, 4 and 6 each end in a new listing request (code 3), and its reply rebuilds the
 * row list and empties the form for the next row. The inputType extra picks which serial number
 * the requests carry: mOrder_sn from the add reply in mode "0", or mOrderSn from the orderSn extra
 * in mode "1". The chosen door category and subtype set mType, mTypeName and the company code sent
 * with each row.
 */
package com.draderel.doormutual.Activity.User;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Adapter.User.ConfigureAdapter02;
import com.draderel.doormutual.Adapter.User.ProductAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.EditAppointmentBean;
import com.draderel.doormutual.JavaBean.User.EditAppointmentOrderBean;
import com.draderel.doormutual.JavaBean.User.ItemBean;
import com.draderel.doormutual.JavaBean.User.ProductBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Utils.JsonUtils;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.Widget.NestedListView;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, popup dismissal, text changes and the switch. Every control
 * registered in initlistener ends in onClick, edits to ed_num end in afterTextChanged, the deposit
 * switch ends in toggleToOn or toggleToOff, and dismissing the subtype wheel popup ends in
 * onDismiss.
 */
public class EditAppointmentActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, TextWatcher, SwitchView.OnStateChangedListener {


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_putImg)
    TextView tv_putImg;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.lv_configure)
    NestedListView lv_configure;
    @BindView(R.id.tv_addConfigure)
    TextView tv_addConfigure;
    @BindView(R.id.tv_type01)
    TextView tv_type01;
    @BindView(R.id.tv_type02)
    TextView tv_type02;
    @BindView(R.id.tv_type03)
    TextView tv_type03;
    @BindView(R.id.tv_selectCancel)
    TextView tv_selectCancel;
    /**
     * Shows the chosen door subtype. initData makes it unfocusable, so a tap reaches onClick and
     * opens the subtype wheel instead of the keyboard.
     */
    @BindView(R.id.ed_selectTYpe)
    EditText ed_selectTYpe;
    /**
     * Root layout handed to PopUpdataHead as the anchor for the image-source popup.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ed_productName)
    EditText ed_productName;
    @BindView(R.id.ed_high)
    EditText ed_high;
    @BindView(R.id.ed_wide)
    EditText ed_wide;
    @BindView(R.id.ed_long)
    EditText ed_long;
    @BindView(R.id.ed_price)
    EditText ed_price;
    @BindView(R.id.ed_logistics_fee)
    EditText ed_logistics_fee;
    @BindView(R.id.ed_installation_fee)
    EditText ed_installation_fee;
    @BindView(R.id.ll_configure)
    LinearLayout ll_configure;
    @BindView(R.id.tv_commit)
    TextView tv_commit;


    /**
     * Request codes for startActivityForResult; onActivityResult routes the camera and gallery
     * results by these values.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static int output_X = 480;
    private static int output_Y = 480;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    @BindView(R.id.ed_num)
    EditText ed_num;
    @BindView(R.id.tv_putOrder)
    TextView tv_putOrder;
    @BindView(R.id.rc_product)
    RecyclerView rc_product;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.ed_limit_range)
    EditText ed_limit_range;
    @BindView(R.id.ed_limit_exceed)
    EditText ed_limit_exceed;
    /**
     * Deposit switch. Its state is mirrored into the deposit field, which putOrder sends.
     */
    @BindView(R.id.switch_deposit)
    SwitchView switch_deposit;
    @BindView(R.id.ed_concessional)
    EditText ed_concessional;
    @BindView(R.id.price_s)
    TextView priceS;
    @BindView(R.id.logistics_fee_s)
    TextView logisticsFeeS;
    @BindView(R.id.installation_fee_s)
    TextView installationFeeS;
    @BindView(R.id.tv_num_s)
    TextView tvNumS;
    @BindView(R.id.tv_limit_type01)
    TextView tv_limit_type01;
    @BindView(R.id.tv_limit_type02)
    TextView tv_limit_type02;
    /**
     * Holds the limit inputs. It is hidden for the per-piece subtype. It shows the range field
     * alone for square metres, and range with exceed for the metre sets and wooden doors.
     */
    @BindView(R.id.ll_limit)
    LinearLayout ll_limit;
    /**
     * rl_selectType (the chosen subtype) and rl_type (the three category buttons) are shown one at
     * a time. Picking a category hides rl_type, and tv_selectCancel or a fresh listing shows it
     * again.
     */
    @BindView(R.id.rl_selectType)
    RelativeLayout rl_selectType;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.tv_price_type)
    TextView tv_price_type;
    @BindView(R.id.tv_logistics_fee_type)
    TextView tv_logistics_fee_type;
    @BindView(R.id.tv_installation_fee_type)
    TextView tv_installation_fee_type;
    @BindView(R.id.iv_putImg)
    ImageView iv_putImg;
    /**
     * Frame around the image preview. It becomes visible once an upload reply or a row opened for
     * editing supplies an image.
     */
    @BindView(R.id.rl_imgput)
    FrameLayout rl_imgput;

    /**
     * Absolute path of the file the camera app is asked to write; onActivityResult reads it back
     * to build the upload bitmap.
     */
    private String mCurrentPhotoPath;
    private PopUpdataHead popUpdataHead;
    /**
     * Local path of the last gallery pick, stored in mFrontPath or mBackPath according to
     * isEditFront. The upload itself uses the decoded bitmap, not these paths.
     */
    private String mFrontPath;
    private String mBackPath;
    /**
     * Set to true by each image control in onClick before the source popup opens.
     */
    private boolean isEditFront = false;
    private int configureIndex = 0;
    private String mName;
    private String mMobile;
    private String mAddress;
    /**
     * Parallel lists behind the configuration list: mData holds entry names and mData02 their
     * values. Index i in one belongs with index i in the other, and on submit each list is joined
     * with commas into option and option1.
     */
    private List<ItemBean> mData;
    private List<ItemBean> mData02;
    private ConfigureAdapter02 mConfigureAdapter02;
    /**
     * Index last reported by the subtype wheel. The wheel's confirm button reads it, then resets
     * it to 0.
     */
    private int mTypePosition = 0;
    /**
     * Subtype label shown in ed_selectTYpe. While it is empty, both submit paths refuse to send.
     * Its exact text picks the company code, so the labels here must match those in showWheelView,
     * onClick and showEditOrder_02.
     */
    private String mTypeName;
    /**
     * Category unit (樘, 平方米 or 米) that decides which subtypes showWheelView lists.
     */
    private String mType;
    /**
     * Serial number from the orderSn extra; every request uses it as the order key in mode 1.
     */
    private String mOrderSn;
    /**
     * Purchase quantity. afterTextChanged and the plus and minus buttons keep it in step with
     * ed_num, and it must be above 0 for a row to be sent.
     */
    private int num = 1;
    /**
     * Scratch lists, rebuilt from mData and mData02 on every submit before they are joined.
     */
    List<String> optionList = new ArrayList<>();
    List<String> optionList02 = new ArrayList<>();
    private ProductAdapter mProductAdapter;
    /**
     * Copy of the rows in the latest listing reply; releasing the order is refused while it is
     * empty.
     */
    private List<ProductBean.OrdersDetailBean> ordersDetailBeanList = new ArrayList<>();
    /**
     * Row index chosen for editing in mode 0, handed to editCommit.
     */
    private int mPosition;
    /**
     * Rows added from this screen, kept in submit order for showEditOrder, which refills the form
     * from them instead of from the server listing.
     */
    private List<EditAppointmentOrderBean> editOrderBeanList = new ArrayList<>();
    /**
     * Server id of the row being edited. It is set when a row's edit button fills the form, and
     * editCommit sends it as id.
     */
    private String mOrderId;
    private String option;
    private String option1;
    /**
     * Deposit flag sent on release: 1 while the switch is on, 0 while it is off. Each listing
     * reply refreshes it.
     */
    private int deposit = 0;
    /**
     * Company code sent with each row. Codes 1 to 6 stand for the six subtype labels, as mapped in
     * commitInfo and editCommit.
     */
    private String mCompany;
    /**
     * URL of the uploaded or reloaded product image. It is sent as img_src and emptied after each
     * listing, so a new row starts without an image.
     */
    private String imgUrl;
    /**
     * Serial number returned by the add reply; every request uses it as the order key in mode 0.
     */
    private String mOrder_sn;
    /**
     * Value of the id extra, sent as id when a row is added.
     */
    private String mID;
    /**
     * inputType extra: "0" or "1" decides which serial field the requests use. initData calls
     * equals on it, so the screen expects the extra to be set.
     */
    private String mInPutType;
    private boolean isEdit = false;
    /**
     * True from start-up with an orderSn extra until the first listing reply arrives. That reply
     * keeps the configuration rows instead of clearing them, and it clears the flag.
     */
    private boolean isFirst = false;
    /**
     * Records that the camera permission was requested from this screen. A later denial with no
     * rationale is then read as blocked, not as never asked.
     */
    private boolean isCameraAsked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);

        // Customer details for the header. This file only displays them and never sends them.
        mName = getIntent().getStringExtra("name");
        mMobile = getIntent().getStringExtra("mobile");
        mAddress = getIntent().getStringExtra("address");
        // An id extra is kept for the add request; without one, mID stays null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mID = getIntent().getStringExtra("id");
        }
        // A given serial number asks for the existing rows at once. isFirst tells the first
        // listing reply to keep the configuration rows that initData is about to add.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderSn"))) {
            mOrderSn = getIntent().getStringExtra("orderSn");
            showOrder(mOrderSn);
            isFirst = true;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("inputType"))) {
            mInPutType = getIntent().getStringExtra("inputType");
        }
        // Binding comes after the extras are read. Every view access in initlistener and initData
        // depends on it.
        ButterKnife.bind(this);

        // The image-source popup is built once and reused; uploadImage hides it again.
        popUpdataHead = new PopUpdataHead(EditAppointmentActivity.this, rl);
        LinearLayoutManager linearLayoutManager02 = new LinearLayoutManager(EditAppointmentActivity.this);
        initlistener();
        initData();
    }

    /**
     * Fills the customer header, turns ed_selectTYpe into a tap target and watches ed_num for
     * quantity changes. It also connects the configuration list to mData and mData02 through
     * ConfigureAdapter02.
     */
    private void initData() {
        tv_name.setText(mName);
        tv_mobile.setText(mMobile);
        tv_address.setText(mAddress);
        ed_selectTYpe.setCursorVisible(false);
        ed_selectTYpe.setFocusable(false);
        ed_selectTYpe.setFocusableInTouchMode(false);
        // From here on, each change to ed_num, including the setText calls elsewhere in this
        // class, updates num through afterTextChanged.
        ed_num.addTextChangedListener(this);

        mData = new ArrayList<>();
        mData02 = new ArrayList<>();
        mConfigureAdapter02 = new ConfigureAdapter02(mData, EditAppointmentActivity.this, mData02);
        lv_configure.setAdapter(mConfigureAdapter02);
        // A delete tap removes that position through the adapter, and notifyDataSetChanged then
        // redraws the list.
        mConfigureAdapter02.setonItemClickListener(new ConfigureAdapter02.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.tv_delete) {
                    mConfigureAdapter02.removeData(position);
                    mConfigureAdapter02.notifyDataSetChanged();
                }
            }
        });

        // Both input modes start the form with one blank configuration entry added through
        // addData.
        if (mInPutType.equals("0")) {

            mConfigureAdapter02.addData(new ItemBean(""), new ItemBean(""));
            mConfigureAdapter02.notifyDataSetChanged();

        } else if (mInPutType.equals("1")) {

            mConfigureAdapter02.addData(new ItemBean(""), new ItemBean(""));
            mConfigureAdapter02.notifyDataSetChanged();
        }
    }

    /**
     * Registers the activity on every tappable view and on the deposit switch, so onClick can
     * dispatch by view id.
     */
    private void initlistener() {
        rl_back.setOnClickListener(this);
        tv_putImg.setOnClickListener(this);
        tv_addConfigure.setOnClickListener(this);
        tv_type01.setOnClickListener(this);
        tv_type02.setOnClickListener(this);
        tv_type03.setOnClickListener(this);
        tv_selectCancel.setOnClickListener(this);
        ed_selectTYpe.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_putOrder.setOnClickListener(this);
        switch_deposit.setOnStateChangedListener(this);
        tvEdit.setOnClickListener(this);
        iv_product.setOnClickListener(this);
        iv_putImg.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id. Image controls open the source popup, and category buttons set
        // the unit, default subtype, company code and captions. The submit buttons call
        // commitInfo, editCommit or putOrder.
        switch (view.getId()) {
            case R.id.iv_putImg:
                isEditFront = true;
                popUpdataHead.show();
                break;
            case R.id.rl_back:
                finish();


                break;
            case R.id.tv_putImg:
            case R.id.iv_product:
                isEditFront = true;
                popUpdataHead.show();
                break;
            // Cancel empties the subtype and brings back the category buttons. A submit is then
            // refused until a new category is picked.
            case R.id.tv_selectCancel:
                ed_selectTYpe.setText("");
                mTypeName = "";
                rl_selectType.setVisibility(View.GONE);
                rl_type.setVisibility(View.VISIBLE);
                ll_limit.setVisibility(View.GONE);
                break;
            case R.id.ed_selectTYpe:
                showWheelView(mType, ed_selectTYpe, tv_price_type, tv_logistics_fee_type, tv_installation_fee_type);
                break;
            // Reads the field rather than num: "3" becomes "2", and at "1" the text is left alone
            // and a toast shows. Writing the text also runs afterTextChanged, which stores the
            // same value in num.
            case R.id.tv_reduce:
                if (!TextUtils.isEmpty(ed_num.getText().toString())) {
                    num = Integer.parseInt(ed_num.getText().toString());
                    if (num > 1) {
                        num = num - 1;
                        ed_num.setText("" + num);
                    } else {
                        showToast("购买数量最小为1");
                    }
                } else {
                    showToast("购买数量不能为空");
                }
                break;
            // There is no upper bound, so "9" becomes "10".
            case R.id.tv_add:
                if (!TextUtils.isEmpty(ed_num.getText().toString())) {
                    num = Integer.parseInt(ed_num.getText().toString());
                    num++;

                    ed_num.setText("" + num);
                } else {
                    showToast("购买数量不能为空");
                }
                break;
            // Release needs at least one listed row, and the serial sent follows the mode, as in
            // every other request.
            case R.id.tv_putOrder:
                if (ordersDetailBeanList.size() > 0) {

                    if (mInPutType.equals("0")) {
                        putOrder(mOrder_sn, deposit, ed_concessional.getText().toString());
                    } else {
                        putOrder(mOrderSn, deposit, ed_concessional.getText().toString());
                    }

                } else {
                    showToast("请先生成预约单");
                }

                break;
            // Adds another blank entry pair to the configuration list through addData.
            case R.id.tv_addConfigure:
                mConfigureAdapter02.addData(new ItemBean(""), new ItemBean(""));
                mConfigureAdapter02.notifyDataSetChanged();
                break;
            case R.id.tv_commit:

                commitInfo();


                break;
            case R.id.tv_edit:

                editCommit(mPosition);


                break;
            // Each category button sets mType for the wheel, a default subtype with its company
            // code, and the per-unit price, freight and service-fee captions. The limit block is
            // hidden for type 01, shows range alone for 02, and shows range and exceed for 03.
            case R.id.tv_type01:
                mType = "樘";
                ed_selectTYpe.setText("");
                rl_selectType.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.GONE);
                mTypeName = "防盗门与其它/个计算";
                mCompany = "1";
                ed_selectTYpe.setText(mTypeName);
                ll_limit.setVisibility(View.GONE);
                tv_price_type.setText("单价/个");
                tv_logistics_fee_type.setText("运费/个");
                tv_installation_fee_type.setText("服务费/个");
                break;
            case R.id.tv_type02:
                mType = "平方米";
                ed_selectTYpe.setText("");
                rl_selectType.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.GONE);
                mTypeName = "平方米计算";
                mCompany = "2";
                ed_selectTYpe.setText(mTypeName);
                ll_limit.setVisibility(View.VISIBLE);

                tv_price_type.setText("单价/平方");
                tv_logistics_fee_type.setText("运费/平方");
                tv_installation_fee_type.setText("服务费/平方");


                tv_limit_type01.setText("限最低平方米");
                tv_limit_type02.setVisibility(View.GONE);
                ed_limit_exceed.setVisibility(View.GONE);

                break;
            case R.id.tv_type03:
                mType = "米";
                ed_selectTYpe.setText("");
                rl_selectType.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.GONE);
                mTypeName = "一边套";
                mCompany = "3";
                ed_selectTYpe.setText(mTypeName);
                ll_limit.setVisibility(View.VISIBLE);
                tv_price_type.setText("单价/米");
                tv_logistics_fee_type.setText("运费/米");
                tv_installation_fee_type.setText("服务费/米");


                tv_limit_type01.setText("限厚");
                tv_limit_type02.setVisibility(View.VISIBLE);
                ed_limit_exceed.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Releases the whole appointment by sending the serial, the deposit flag and the concession
     * text. The reply arrives as code 5, which shows the success popup.
     */
    private void putOrder(String orderSn, int deposit, String concessional) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_make_release"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("sn_ordersn", orderSn);
        request.add("deposit", deposit);
        request.add("concessional", concessional);
        noHttpGet(5, request, true);
    }

    /**
     * Reads and checks the form the same way commitInfo does, but sends order_make_edit for the
     * row in mOrderId; the reply arrives as code 6.
     */
    private void editCommit(int position) {

        String title = ed_productName.getText().toString();
        String price = ed_price.getText().toString();
        String logistics_fee = ed_logistics_fee.getText().toString();
        String installation_fee = ed_installation_fee.getText().toString();
        String range = ed_limit_range.getText().toString();
        String ded_limit_exceed = ed_limit_exceed.getText().toString();
        // Size is the three trimmed fields joined by '-': 1800, 900 and 50 give "1800-900-50",
        // which showEditOrder_02 splits back apart.
        String size = ed_high.getText().toString().trim() + "-" + ed_wide.getText().toString().trim() + "-" + ed_long.getText().toString().trim();
        optionList.clear();
        optionList02.clear();
        for (int i = 0; i < mData.size(); i++) {
            optionList.add(mData.get(i).getText());
        }
        // Entries are joined in list order. Names "color" and "lock" give "color,lock", and their
        // values line up by index in option1.
        option = TextUtils.join(",", optionList);
        for (int i = 0; i < mData02.size(); i++) {
            optionList02.add(mData02.get(i).getText());
        }
        option1 = TextUtils.join(",", optionList02);
        // Checks run in field order and stop at the first empty one with its own toast, so nothing
        // is sent until all are filled. The range and exceed limits are not checked.
        if (TextUtils.isEmpty(title)) {
            showToast("请先输入产品名称");

            return;
        }
        if (TextUtils.isEmpty(mTypeName)) {
            showToast("请先选择门的类型");

            return;
        }
        if (TextUtils.isEmpty(ed_high.getText().toString().trim())) {
            showToast("请先输入尺寸-高");

            return;
        }
        if (TextUtils.isEmpty(ed_wide.getText().toString().trim())) {
            showToast("请先输入尺寸-宽");

            return;
        }
        if (TextUtils.isEmpty(ed_long.getText().toString().trim())) {
            showToast("请先输入尺寸-厚");

            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请先输入单价");

            return;
        }
        if (TextUtils.isEmpty(logistics_fee)) {
            showToast("请先输入运费");

            return;
        }
        if (TextUtils.isEmpty(installation_fee)) {
            showToast("请先输入服务费");

            return;
        }

        // num is above 0 unless ed_num holds "0" or a negative number; an empty field has already
        // set it to 1 in afterTextChanged.
        if (num > 0) {

        } else {
            showToast("请修改购买数量");

            return;
        }


        // Maps the subtype label to the company code: 1 and 6 for the two 樘 subtypes, 2 for square
        // metres, and 3 to 5 for the metre sets. A label that matches none keeps the earlier code.
        if (mTypeName.equals("防盗门与其它/个计算")) {

            mCompany = "1";


        } else if (mTypeName.equals("木门/樘计算")) {

            mCompany = "6";

        } else if (mTypeName.equals("平方米计算")) {

            mCompany = "2";

        } else if (mTypeName.equals("一边套")) {

            mCompany = "3";

        } else if (mTypeName.equals("三边套")) {

            mCompany = "4";

        } else if (mTypeName.equals("四边套")) {

            mCompany = "5";

        }


        // The edit targets row id mOrderId under the serial that belongs to the mode.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_make_edit"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", mOrderId);
        if (mInPutType.equals("0")) {
            request.add("sn_ordersn", mOrder_sn);

        } else if (mInPutType.equals("1")) {
            request.add("sn_ordersn", mOrderSn);
        }
        request.add("title", title);
        request.add("option", option);
        request.add("option1", option1);
        request.add("num", num);
        request.add("price", price);
        request.add("installation_fee", installation_fee);
        request.add("logistics_fee", logistics_fee);
        request.add("company", mCompany);
        request.add("range", range);
        request.add("exceed", ded_limit_exceed);

        // img_src carries the URL from the latest upload or from the reopened row, or an empty
        // string after a listing reset.
        request.add("img_src", imgUrl);
        request.add("size", size);
        noHttpGet(6, request, true);

    }

    /**
     * Reads the form, checks it and sends order_make_add for one new row. The reply, code 1,
     * carries the serial number and leads to a listing.
     */
    private void commitInfo() {
        String title = ed_productName.getText().toString();
        String price = ed_price.getText().toString();
        String logistics_fee = ed_logistics_fee.getText().toString();
        String installation_fee = ed_installation_fee.getText().toString();
        String range = ed_limit_range.getText().toString();
        String ded_limit_exceed = ed_limit_exceed.getText().toString();
        // The size fields are trimmed for the request, but the local record below stores the high,
        // wide and long texts untrimmed.
        String size = ed_high.getText().toString().trim() + "-" + ed_wide.getText().toString().trim() + "-" + ed_long.getText().toString().trim();
        optionList.clear();
        optionList02.clear();
        for (int i = 0; i < mData.size(); i++) {
            optionList.add(mData.get(i).getText());
        }
        option = TextUtils.join(",", optionList);
        for (int i = 0; i < mData02.size(); i++) {
            optionList02.add(mData02.get(i).getText());
        }
        option1 = TextUtils.join(",", optionList02);
        if (TextUtils.isEmpty(title)) {
            showToast("请先输入产品名称");

            return;
        }
        if (TextUtils.isEmpty(mTypeName)) {
            showToast("请先选择门的类型");

            return;
        }
        if (TextUtils.isEmpty(ed_high.getText().toString().trim())) {
            showToast("请先输入尺寸-高");

            return;
        }
        if (TextUtils.isEmpty(ed_wide.getText().toString().trim())) {
            showToast("请先输入尺寸-宽");

            return;
        }
        if (TextUtils.isEmpty(ed_long.getText().toString().trim())) {
            showToast("请先输入尺寸-厚");

            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请先输入单价");

            return;
        }
        if (TextUtils.isEmpty(logistics_fee)) {
            showToast("请先输入运费");

            return;
        }
        if (TextUtils.isEmpty(installation_fee)) {
            showToast("请先输入服务费");

            return;
        }

        if (num > 0) {

        } else {
            showToast("请修改购买数量");

            return;
        }


        // Recomputed from mTypeName because the wheel may have replaced the default label the
        // category button set. For example, picking 四边套 after tv_type03 turns code 3 into 5.
        if (mTypeName.equals("防盗门与其它/个计算")) {

            mCompany = "1";


        } else if (mTypeName.equals("木门/樘计算")) {

            mCompany = "6";

        } else if (mTypeName.equals("平方米计算")) {

            mCompany = "2";

        } else if (mTypeName.equals("一边套")) {

            mCompany = "3";

        } else if (mTypeName.equals("三边套")) {

            mCompany = "4";

        } else if (mTypeName.equals("四边套")) {

            mCompany = "5";

        }


        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_make_add"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", mID);
        // In mode 0 the serial comes from the first add reply (code 1), so later adds on this
        // screen join the same serial.
        if (mInPutType.equals("0")) {
            request.add("sn_ordersn", mOrder_sn);

        } else if (mInPutType.equals("1")) {
            request.add("sn_ordersn", mOrderSn);
        }
        // In mode 1 this request also carries the tmt58 parameter; no other request here sends it.
        if (mInPutType.equals("1")) {
            request.add("tmt58", "tmt58");
        }
        request.add("title", title);
        request.add("option", option);
        request.add("option1", option1);
        request.add("num", num);
        request.add("price", price);
        request.add("installation_fee", installation_fee);
        request.add("logistics_fee", logistics_fee);
        request.add("company", mCompany);
        request.add("range", range);
        request.add("exceed", ded_limit_exceed);

        request.add("img_src", imgUrl);
        request.add("size", size);
        // The reply comes back as code 1. The record added next keeps the same values, including
        // mOrder_sn as read at this point, for showEditOrder.
        noHttpGet(1, request, true);

        //记录本次添加的预约，供修改时回显
        editOrderBeanList.add(new EditAppointmentOrderBean(mID, title, imgUrl, option, option1, mOrder_sn, ed_high.getText().toString(), ed_wide.getText().toString(), ed_long.getText().toString(), String.valueOf(num), price, installation_fee, logistics_fee, mCompany, range, ded_limit_exceed));


    }

    /**
     * Shows a bottom popup with a wheel of subtypes for the given unit. On confirm it writes the
     * choice into mTypeName, selectType and the caption views. The caption parameters shadow the
     * fields of the same name, and onClick passes those same views.
     */
    private void showWheelView(String type, EditText selectType, TextView tv_price_type, TextView tv_logistics_fee_type, TextView tv_installation_fee_type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);

        TextView pop_title = inflate.findViewById(R.id.pop_title);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        pop_title.setText("请选择门种类");
        final PopupWindow mPop = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        // Dims the screen; the activity's onDismiss, set as this popup's dismiss listener,
        // restores full alpha.
        backgroundAlpha(0.7f);
        // 设置点击窗口外边窗口消失
        mPop.setOutsideTouchable(true);

        mPop.setOnDismissListener(this);

        mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WheelView wheelSex = (WheelView) inflate.findViewById(R.id.wheel_sex);
        final List<String> strings = new ArrayList<>();

        // Clears the shown subtype while the wheel is open. Cancelling leaves the field empty,
        // while mTypeName keeps the earlier choice.
        selectType.setText("");
        strings.clear();
        // 樘 lists two subtypes, 平方米 one and 米 three; any other or empty unit leaves the wheel with
        // no items.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("樘")) {
                strings.add("防盗门与其它/个计算");
                strings.add("木门/樘计算");
            } else if (type.equals("平方米")) {
                strings.add("平方米计算");
            } else if (type.equals("米")) {
                strings.add("一边套");
                strings.add("三边套");
                strings.add("四边套");
            }
        }

        wheelSex.setData(strings);
        boolean showDivider = wheelSex.isShowDivider();
        boolean isCurved = wheelSex.isCurved();
        // Only the index is kept here; confirm looks the label up again with getItemData.
        wheelSex.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                mTypePosition = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captions and limits follow the confirmed label: 个 for per-piece, 樘 with
                // thickness limits for wooden doors, 平方 with a minimum-area limit, and 米 with
                // thickness limits for the three sets.
                if (((String) wheelSex.getItemData(mTypePosition)).equals("防盗门与其它/个计算")) {

                    tv_price_type.setText("单价/个");
                    tv_logistics_fee_type.setText("运费/个");
                    tv_installation_fee_type.setText("服务费/个");


                } else if (((String) wheelSex.getItemData(mTypePosition)).equals("木门/樘计算")) {

                    tv_price_type.setText("单价/樘");
                    tv_logistics_fee_type.setText("运费/樘");
                    tv_installation_fee_type.setText("服务费/樘");


                    tv_limit_type01.setText("限厚");
                    tv_limit_type02.setVisibility(View.VISIBLE);
                    ed_limit_exceed.setVisibility(View.VISIBLE);

                } else if (((String) wheelSex.getItemData(mTypePosition)).equals("平方米计算")) {

                    tv_price_type.setText("单价/平方");
                    tv_logistics_fee_type.setText("运费/平方");
                    tv_installation_fee_type.setText("服务费/平方");


                    tv_limit_type01.setText("限最低平方米");
                    tv_limit_type02.setVisibility(View.GONE);
                    ed_limit_exceed.setVisibility(View.GONE);

                } else if (((String) wheelSex.getItemData(mTypePosition)).equals("一边套") || ((String) wheelSex.getItemData(mTypePosition)).equals("三边套")
                        || ((String) wheelSex.getItemData(mTypePosition)).equals("四边套")) {

                    tv_price_type.setText("单价/米");
                    tv_logistics_fee_type.setText("运费/米");
                    tv_installation_fee_type.setText("服务费/米");


                    tv_limit_type01.setText("限厚");
                    tv_limit_type02.setVisibility(View.VISIBLE);
                    ed_limit_exceed.setVisibility(View.VISIBLE);
                }
                mTypeName = (String) wheelSex.getItemData(mTypePosition);
                selectType.setText("" + (String) wheelSex.getItemData(mTypePosition));
                mPop.dismiss();
                // Only the per-piece subtype hides the limit block; every other subtype shows it.
                if (((String) wheelSex.getItemData(mTypePosition)).equals("防盗门与其它/个计算")) {
                    ll_limit.setVisibility(View.GONE);

                } else {
                    ll_limit.setVisibility(View.VISIBLE);
                }

                // Reset so that the next popup, if confirmed with no selection event, reads index
                // 0.
                mTypePosition = 0;

            }
        });
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // Cases 1 and 3 parse the inherited data field after this super call, while case 2 reads
        // response.get() itself.
        super.obtainJsonData(what, response);
        switch (what) {
            case 1://预约单生成
                // The listing asked for here always uses the serial from this reply, whichever
                // mode is active.
                EditAppointmentBean appoinmentbean = new Gson().fromJson(data, EditAppointmentBean.class);
                mOrder_sn = appoinmentbean.getSn_ordersn();
                showOrder(mOrder_sn);
                break;
            case 2:
                // Swaps the upload placeholders for the preview. The reply's data key holds the
                // image URL, which is kept in imgUrl for the next submit. A reply without that key
                // throws JSONException, which is caught, and imgUrl keeps its old value.
                tv_putImg.setVisibility(View.GONE);
                iv_putImg.setVisibility(View.GONE);
                rl_imgput.setVisibility(View.VISIBLE);
                iv_product.setVisibility(View.VISIBLE);

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    imgUrl = jsonObject.getString("data");
                    Glide.with(this).load(imgUrl).into(iv_product);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3://显示预约单
                // Rebuilds the row list from orders_detail and shows the totals from order.
                ProductBean productbean = new Gson().fromJson(data, ProductBean.class);

                //初始化rcview
                mProductAdapter = new ProductAdapter(productbean.getOrders_detail());
                ordersDetailBeanList.clear();
                ordersDetailBeanList.addAll(productbean.getOrders_detail());
                tvNumS.setText("" + productbean.getOrder().getNum_s());
                installationFeeS.setText("" + productbean.getOrder().getInstallation_fee_s());
                logisticsFeeS.setText("" + productbean.getOrder().getLogistics_fee_s());
                priceS.setText("" + productbean.getOrder().getPrice_s());
                // The switch and the deposit field follow the stored flag; a value other than "0"
                // or "1" leaves both unchanged.
                if (productbean.getOrder().getDeposit().equals("0")) {
                    switch_deposit.setOpened(false);
                    deposit = 0;

                } else if (productbean.getOrder().getDeposit().equals("1")) {
                    switch_deposit.setOpened(true);
                    deposit = 1;
                }
                ed_concessional.setText(productbean.getOrder().getConcessional());

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditAppointmentActivity.this);
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                rc_product.setLayoutManager(linearLayoutManager);
                rc_product.setAdapter(mProductAdapter);
                // The listener reads this reply's productbean, the same list the adapter shows, so
                // position indexes it directly.
                mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        switch (view.getId()) {
                            // Asks for confirmation before deleting the row's id under the serial
                            // that belongs to the mode.
                            case R.id.tv_delete:
                                if (mInPutType.equals("0")) {

                                    showDeletePop(mOrder_sn, productbean.getOrders_detail().get(position).getId());

                                } else if (mInPutType.equals("1")) {

                                    showDeletePop(mOrderSn, productbean.getOrders_detail().get(position).getId());
                                }
                                break;
                            case R.id.tv_edit:
                                // Both modes refill the form from the row the list shows, which
                                // also sets mOrderId.
                                if (mInPutType.equals("0")) {
                                    // Mode 0 also records the row index that editCommit receives.
                                    isEdit = true;//可修改

                                    tv_commit.setVisibility(View.GONE);
                                    tvEdit.setVisibility(View.VISIBLE);
                                    mPosition = position;
                                    showEditOrder_02(productbean.getOrders_detail(), position);
                                    mOrderId = productbean.getOrders_detail().get(position).getId();
                                } else if (mInPutType.equals("1")) {

                                    tv_commit.setVisibility(View.GONE);
                                    tvEdit.setVisibility(View.VISIBLE);
                                    showEditOrder_02(productbean.getOrders_detail(), position);

                                }
                                break;
                            // Opens the image viewer with only this row's image, starting at index
                            // 0.
                            case R.id.iv:
                                List<String> images = new ArrayList<>();
                                images.add(productbean.getOrders_detail().get(position).getImg_src());
                                if (images.size() > 0) {
                                    Intent intent = new Intent(EditAppointmentActivity.this, ProductImageActivity.class);
                                    intent.putExtra("images", (Serializable) images);
                                    intent.putExtra("position", 0);
                                    startActivity(intent);
                                }


                                break;
                        }
                    }
                });


                //清除edittext 框
                ed_productName.setText("");
                // After every listing the form is emptied for the next row and the category
                // buttons come back. imgUrl is cleared, so the next add carries no image unless a
                // new one is uploaded.
                imgUrl = "";
                iv_product.setVisibility(View.GONE);
                // Configuration rows are cleared on every listing except the first one on a screen
                // opened with orderSn.
                if (!isFirst) {
                    mData.clear();
                    mData02.clear();
                    mConfigureAdapter02.setData(mData, mData02);

                } else {
                    isFirst = false;
                }
                iv_putImg.setVisibility(View.VISIBLE);
                tv_putImg.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
                rl_selectType.setVisibility(View.GONE);
                mTypeName = "";
                ed_high.setText("");
                ed_wide.setText("");
                ed_long.setText("");
                ll_limit.setVisibility(View.GONE);
                ed_limit_range.setText("");
                ed_limit_exceed.setText("");
                ed_price.setText("");
                ed_logistics_fee.setText("");
                ed_installation_fee.setText("");
                // Writing "1" also resets num through afterTextChanged.
                ed_num.setText("1");

                break;
            // Delete and edit replies both reload the list with the serial that belongs to the
            // mode.
            case 4://删除成功
                if (mInPutType.equals("0")) {
                    showOrder(mOrder_sn);
                } else if (mInPutType.equals("1")) {
                    showOrder(mOrderSn);
                }


                break;
            // Release succeeded; the popup that opens here closes the screen.
            case 5://发单
                showPutOrder();
                break;
            case 6://修改成功
                // Swaps the edit button back to the add button before reloading.
                tv_commit.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
                if (mInPutType.equals("0")) {
                    showOrder(mOrder_sn);
                } else if (mInPutType.equals("1")) {
                    showOrder(mOrderSn);
                }
                break;
        }
    }


    /**
     * Shows a centred confirm popup. Confirm dismisses it and sends order_make_del, whose reply
     * (code 4) reloads the list. Any dismissal restores the screen alpha.
     */
    private void showDeletePop(String orderSn, String id) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_delete_order, null);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        final PopupWindow mPop = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                mPop.dismiss();
            }
        });
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                deleteOrder(orderSn, id);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
    }

    /**
     * 显示原先预约输入
     *
     * @param ordersDetailBeans
     * @param position
     */
    private void showEditOrder_02(List<ProductBean.OrdersDetailBean> ordersDetailBeans, int position) {
        // Fills the whole form from one listed row and sets mOrderId, so a following editCommit
        // edits that row.
        mData.clear();
        mData02.clear();
        ed_productName.setText(ordersDetailBeans.get(position).getTitle());
        imgUrl = ordersDetailBeans.get(position).getImg_src();
        // A row with no image leaves the preview views as the last listing reset left them.
        if (!TextUtils.isEmpty(ordersDetailBeans.get(position).getImg_src())) {
            Zprint.log(getClass(), imgUrl);
            Glide.with(this).load(ordersDetailBeans.get(position).getImg_src()).into(iv_product);
            iv_putImg.setVisibility(View.GONE);
            rl_imgput.setVisibility(View.VISIBLE);
            iv_product.setVisibility(View.VISIBLE);
            tv_putImg.setVisibility(View.GONE);
        }
        // getOption is read as a map of names to values: keys go to mData and values to mData02.
        // Both iterators walk the same map, so index i in each list comes from the same entry.
        Map<Object, Object> option = JsonUtils.jsonToMap_02(ordersDetailBeans.get(position).getOption().toString());
        Iterator<Object> iter = option.keySet().iterator();
        Iterator<Object> values = option.values().iterator();
        List<Object> keylist = new ArrayList<>();
        List<Object> valuelist = new ArrayList<>();
        while (iter.hasNext()) {
            keylist.add(iter.next());
        }
        while (values.hasNext()) {
            valuelist.add(values.next());
        }
        // Strips the wrapper text from each value, so "{name=red}" becomes "red"; values without
        // it pass through unchanged.
        replace(valuelist, "{name=", "");
        replace(valuelist, "}", "");
        List<String> s1 = new ArrayList<>();
        List<String> s2 = new ArrayList<>();
        for (int i = 0; i < keylist.size(); i++) {
            mData.add(new ItemBean(keylist.get(i).toString()));
        }
        for (int i = 0; i < valuelist.size(); i++) {
            mData02.add(new ItemBean(valuelist.get(i).toString()));
        }
        mConfigureAdapter02.setData(mData, mData02);

        // The company code restores mType for the wheel and mTypeName for the submit mapping,
        // reversing the mapping in commitInfo. An unknown code leaves the earlier category in
        // place.
        if (ordersDetailBeans.get(position).getCompany().equals("1")) {
            ed_selectTYpe.setText("防盗门与其它/个计算");
            mType = "樘";
            mTypeName = "防盗门与其它/个计算";
            ll_limit.setVisibility(View.GONE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (ordersDetailBeans.get(position).getCompany().equals("2")) {
            ed_selectTYpe.setText("平方米计算");
            mType = "平方米";
            mTypeName = "平方米计算";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限最低平方米");
            tv_limit_type02.setVisibility(View.GONE);
            ed_limit_exceed.setVisibility(View.GONE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);
        } else if (ordersDetailBeans.get(position).getCompany().equals("3")) {
            ed_selectTYpe.setText("一边套");
            mType = "米";
            mTypeName = "一边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (ordersDetailBeans.get(position).getCompany().equals("4")) {
            ed_selectTYpe.setText("三边套");
            mType = "米";
            mTypeName = "三边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (ordersDetailBeans.get(position).getCompany().equals("5")) {
            ed_selectTYpe.setText("四边套");
            mType = "米";
            mTypeName = "四边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (ordersDetailBeans.get(position).getCompany().equals("6")) {
            ed_selectTYpe.setText("木门/樘计算");
            mType = "樘";
            mTypeName = "木门/樘计算";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        }
        // The stored size is read as three parts separated by '*' or by the '-' this screen sends,
        // so "1800*900*50" and "1800-900-50" both fill high 1800, wide 900 and thickness 50. A
        // value with fewer than three parts throws on the get calls below.
        List<String> strings_02 = Arrays.asList(ordersDetailBeans.get(position).getSize().split("[*-]"));

        ed_high.setText(strings_02.get(0));
        ed_wide.setText(strings_02.get(1));
        ed_long.setText(strings_02.get(2));
        // Range, exceed, prices and quantity are copied as stored; setting ed_num also updates num
        // through afterTextChanged.
        ed_limit_range.setText(ordersDetailBeans.get(position).getRange());
        ed_limit_exceed.setText(ordersDetailBeans.get(position).getExceed());
        ed_price.setText(ordersDetailBeans.get(position).getPrice());
        ed_logistics_fee.setText(ordersDetailBeans.get(position).getLogistics_fee());
        ed_installation_fee.setText(ordersDetailBeans.get(position).getInstallation_fee());
        ed_num.setText(ordersDetailBeans.get(position).getNum());

        // Set last, after every field is filled, so that editCommit sends the id of the row now
        // shown.
        mOrderId = ordersDetailBeans.get(position).getId();


    }

    /**
     * 显示本地记录的预约输入
     *
     * @param position
     */
    private void showEditOrder(int position) {
        // Refills the form from the local record instead of the listing. The record holds the
        // joined option strings that commitInfo wrote.
        mData.clear();
        mData02.clear();
        imgUrl = editOrderBeanList.get(position).getImgUrl();
        ed_productName.setText(editOrderBeanList.get(position).getTitle());
        if (!TextUtils.isEmpty(editOrderBeanList.get(position).getImgUrl())) {
            Glide.with(this).load(editOrderBeanList.get(position).getImgUrl()).into(iv_product);
            iv_putImg.setVisibility(View.GONE);
            rl_imgput.setVisibility(View.VISIBLE);
            iv_product.setVisibility(View.VISIBLE);
            tv_putImg.setVisibility(View.GONE);
        }

        List<String> s1 = new ArrayList<>();
        List<String> s2 = new ArrayList<>();
        // Splitting reverses the join: "color,lock" gives two entries, and an empty string gives
        // one blank entry because split returns [""] for it.
        List<String> strings = Arrays.asList(editOrderBeanList.get(position).getOption().split(","));
        for (int i = 0; i < strings.size(); i++) {
            mData.add(new ItemBean(strings.get(i)));
        }
        List<String> strings_02 = Arrays.asList(editOrderBeanList.get(position).getOption1().split(","));
        for (int i = 0; i < strings_02.size(); i++) {
            mData02.add(new ItemBean(strings_02.get(i)));
        }
        mConfigureAdapter02.setData(mData, mData02);

        // Sets mTypeName and the limit layout from the stored company code. Unlike
        // showEditOrder_02 it does not set mType, so the wheel keeps the unit it had before.
        if (editOrderBeanList.get(position).getCompany().equals("1")) {
            ed_selectTYpe.setText("防盗门与其它/个计算");
            mTypeName = "防盗门与其它/个计算";
            ll_limit.setVisibility(View.GONE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (editOrderBeanList.get(position).getCompany().equals("2")) {
            ed_selectTYpe.setText("平方米计算");
            mTypeName = "平方米计算";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限最低平方米");
            tv_limit_type02.setVisibility(View.GONE);
            ed_limit_exceed.setVisibility(View.GONE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);
        } else if (editOrderBeanList.get(position).getCompany().equals("3")) {
            ed_selectTYpe.setText("一边套");
            mTypeName = "一边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (editOrderBeanList.get(position).getCompany().equals("4")) {
            ed_selectTYpe.setText("三边套");
            mTypeName = "三边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (editOrderBeanList.get(position).getCompany().equals("5")) {
            ed_selectTYpe.setText("四边套");
            mTypeName = "四边套";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        } else if (editOrderBeanList.get(position).getCompany().equals("6")) {
            ed_selectTYpe.setText("木门/樘计算");
            mTypeName = "木门/樘计算";
            ll_limit.setVisibility(View.VISIBLE);
            tv_limit_type01.setText("限厚");
            tv_limit_type02.setVisibility(View.VISIBLE);
            ed_limit_exceed.setVisibility(View.VISIBLE);
            rl_selectType.setVisibility(View.VISIBLE);
            rl_type.setVisibility(View.GONE);

        }

        ed_high.setText(editOrderBeanList.get(position).getEd_high());
        ed_wide.setText(editOrderBeanList.get(position).getEd_wide());
        ed_long.setText(editOrderBeanList.get(position).getEd_long());
        ed_price.setText(editOrderBeanList.get(position).getPrice());
        ed_logistics_fee.setText(editOrderBeanList.get(position).getLogistics_fee());
        ed_installation_fee.setText(editOrderBeanList.get(position).getInstallation_fee());
        ed_limit_range.setText(editOrderBeanList.get(position).getRange());
        ed_limit_exceed.setText(editOrderBeanList.get(position).getExceed());
        ed_num.setText(editOrderBeanList.get(position).getNum());

    }

    /**
     * Success popup after release. The button and any other dismissal both restore the alpha and
     * finish the activity.
     */
    private void showPutOrder() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_put_order, null);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        final PopupWindow mPop = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                finish();
            }
        });
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                finish();
            }
        });
    }


    /**
     * 从相册获取图片
     */
    public void choseHeadImageFromGallery() {
        // The picked image comes back in onActivityResult under CODE_GALLERY_REQUEST as a content
        // Uri.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);

    }

    /**
     * 检查相机权限，已授权则打开照相机
     */
    public void choseHeadImageFromCamera() {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user has blocked further prompts. The app settings are offered only after the
        // system prompt has been requested once on this screen.
        if (ContextCompat.checkSelfPermission(EditAppointmentActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (isCameraAsked && !ActivityCompat.shouldShowRequestPermissionRationale(EditAppointmentActivity.this,
                    Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                isCameraAsked = true;
                final String[] PERMISSION = {Manifest.permission.CAMERA};
                // This branch only asks for the permission; the camera is not opened here.
                requestPermission(1, PERMISSION);
            }
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // The photo file is named from the current time with the pattern yyyyMMdd-HHmmss
                // plus .png, in the public Pictures directory. Its path is kept for
                // onActivityResult.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyyMMdd-HHmmss", Locale.CHINA);
                String filename = dateFormat.format(new Date()) + ".png";
                File path = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(path, filename);
                mCurrentPhotoPath = file.getAbsolutePath();
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else
                    fileUri = Uri.fromFile(file);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }

    }

    //打开应用详情
    private void gotoApplicationInfo(String msg) {
        // Warning dialog whose confirm opens the system app-details screen for the package named
        // by the literal below, where the permission can be turned on by hand.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(msg)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sDialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                // 0 is RESULT_CANCELED: no photo was taken, so nothing is uploaded.
                if (resultCode == 0) {
                    return;
                }
                if (DataCleanManager.hasSdcard()) {
                    // Decodes the photo at mCurrentPhotoPath with a 400 by 400 request to
                    // getSmallBitmap before the upload.
                    Bitmap bitmap = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                    uploadImage(bitmap);

                } else {
                    Toast.makeText(this.getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            case CODE_GALLERY_REQUEST:
                // Turns the picked Uri into a file path, records that path according to
                // isEditFront, and uploads a thumbnail of the image.
                if (data != null && data.getData() != null) {
                    String path = ImageUtils.getRealPathFromUri(data.getData());
                    if (isEditFront) {
                        mFrontPath = path;
                    } else {
                        mBackPath = path;
                    }
                    uploadImage(ImageUtils.getThumbNail(path));
                }
                break;
        }
    }

    /**
     * 包装请求体
     *
     * @param bitmap
     */
    private void uploadImage(Bitmap bitmap) {
        // Hides the source popup, then posts the bitmap as a PNG part named from the current
        // milliseconds; the reply arrives as code 2 and sets imgUrl.
        popUpdataHead.hide();
        BitmapBinary fileBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_front.png", "image/png");
        StringRequest editHeadIcon = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        editHeadIcon.add("userid", Configure.USER.getUid());
        editHeadIcon.add("device", Configure.USER.getDevice());
        editHeadIcon.add("file", fileBinary);

        noHttpGet(2, editHeadIcon);

    }


    private void showOrder(String orderSn) {

        // Lists the rows and totals of one serial; the reply, code 3, rebuilds the list and clears
        // the form.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_make_sel"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("sn_ordersn", orderSn);
        noHttpGet(3, request, true);


    }

    private void deleteOrder(String orderSn, String orderId) {
        // Deletes one row by id within a serial; the reply arrives as code 4.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_make_del"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("sn_ordersn", orderSn);
        request.add("id", orderId);

        noHttpGet(4, request, true);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.7 dims the activity window behind a popup, and 1.0 restores it.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Dismiss listener of the subtype wheel popup; it restores full window alpha.
        backgroundAlpha(1.0f);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps num in step with ed_num: "5" sets 5, while an empty field sets 1 though the field
        // stays empty, so a submit then sends 1.
        if (!TextUtils.isEmpty(editable.toString())) {
            num = Integer.parseInt(editable.toString());

        } else {
            num = 1;
        }
    }


    @Override
    public void toggleToOn(SwitchView view) {
        // Sets the switch open and deposit to 1, which the next release sends.
        if (view.getId() == R.id.switch_deposit) {
            switch_deposit.setOpened(true);
            deposit = 1;
        }

    }

    @Override
    public void toggleToOff(SwitchView view) {
        // Sets the switch closed and deposit to 0, which the next release sends.
        if (view.getId() == R.id.switch_deposit) {
            switch_deposit.setOpened(false);
            deposit = 0;
        }
    }

    /**
     * Replaces oldstr with newstr in each element's text and stores the String back in that slot.
     * Elements that do not contain oldstr keep their original object.
     */
    private void replace(List<Object> valuelist, String oldstr, String newstr) {
        for (int i = 0; i < valuelist.size(); i++) {
            if (valuelist.get(i).toString().contains(oldstr)) {
                valuelist.set(i, valuelist.get(i).toString().replace(oldstr, newstr));
            }

        }

    }
}
