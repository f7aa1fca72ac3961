/*
 * Collects a manufacturer's registration form and posts it to the "insert_business" endpoint, then
 * opens InAudiActivity when the reply arrives. onCreate binds the views, sends their clicks to
 * onClick, fills three index-aligned province/city/area lists from province.json, and prefills the
 * phone from the "SaveuserInfo" preferences. Three values cannot be typed in: mCity comes from the
 * options picker, mClassify from MyProductActivity's result, and mImgUrl from the upload reply
 * after a gallery or camera image is scaled and posted. The submit branch checks all eight values
 * in a fixed order before insertBusiness runs. The what codes passed to noHttpGet (0 for submit, 2
 * for upload) pick the branch in obtainJsonData.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.torvovex.top.zgjyzs.jsonclass.Address;
import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.JsonBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.GetJsonDataUtil;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.draderel.doormutual.Widget.wheelview.WheelView;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every registered view goes through the one switch in
 * onClick.
 */
public class ManufactureRegiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.provice_wv)
    WheelView proviceWV;
    @BindView(R.id.city_wv)
    WheelView cityWV;
    @BindView(R.id.area_wv)
    WheelView areaWV;
    @BindView(R.id.wheel_rl)
    RelativeLayout wheelRL;
    @BindView(R.id.wheel_button_rl)
    RelativeLayout wheelButtonRL;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Created in onCreate over rlRoot; an rl_account click shows it, and uploadImage hides it
     * before each upload.
     */
    private PopUpdataHead popUpdataHead;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.et_cs_name)
    EditText nameET;
    @BindView(R.id.et_cs_phone)
    TextView phoneET;
    @BindView(R.id.et_companyName)
    EditText companyNameEt;
    @BindView(R.id.et_productName)
    EditText productNameEt;
    @BindView(R.id.tv_productName)
    TextView tvProductName;//主营产品
    @BindView(R.id.btn_submit)
    Button btnSubmit;//提交
    @BindView(R.id.et_cs_hobby)
    EditText et_cs_hobby;//详细地址
    @BindView(R.id.iv_back)
    ImageView ivBack;


    private List<Address.Msg_Address> provinces, cities, areas;
    private int proInt = 0, cityInt = 0, areaInt = 0;

    private String mName;//姓名
    private String mMobile;//电话
    private String mTitle;//企业名称
    /**
     * Comma-joined picker selection such as "A,B,C"; it is set only inside showPickerView's
     * listener and is checked on submit.
     */
    private String mCity;//企业所在地
    private String mAddress;//详细地址
    /**
     * Holds the typeId returned by MyProductActivity; mClassName holds the matching display name.
     */
    private String mClassify;//主营产品
    private String mBrandName;//品牌名称
    /**
     * Server URL taken from the upload reply's "data" field; submit is refused until it is set.
     */
    private String mImgUrl;//营业执照

    /**
     * Request codes that onActivityResult switches on; the camera permission request uses the
     * separate code 1.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT_PRODUCT = 0xa3;
    /**
     * Absolute path the camera is told to write to, kept because the capture result is read from
     * this file and not from the returned Intent.
     */
    private String mCurrentPhotoPath;
    private String mUrl;
    private String mClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menufacture);
        ButterKnife.bind(this);
        popUpdataHead = new PopUpdataHead(this, rlRoot);
        proviceWV.setVisibleItems(5);
        cityWV.setVisibleItems(5);
        areaWV.setVisibleItems(5);
        tvAddress.setOnClickListener(this);
        wheelRL.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        tvProductName.setOnClickListener(this);//主营产品
        btnSubmit.setOnClickListener(this);//提交

        ivBack.setOnClickListener(this);
        initJsonData();
        setUserInfo();
    }

    //赋值
    private void setUserInfo() {
        // Reads the private "SaveuserInfo" preferences; an empty or missing phone leaves the field
        // as laid out.
        String phone = getSharedPreferences("SaveuserInfo", MODE_PRIVATE).getString("phone", "");
        if (!TextUtils.isEmpty(phone)) {
            phoneET.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the view id of every listener registered in onCreate; ids with no case fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_address://企业所在地
                hiddenSoftInput();
                showPickerView();
                break;
            case R.id.tv_productName://主营产品
                Intent intent = new Intent(this, MyProductActivity.class);
                startActivityForResult(intent, CODE_RESULT_PRODUCT);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel_btn:
                wheelRL.setVisibility(View.GONE);
                break;
            case R.id.rl_account:
                popUpdataHead.show();
                break;
            case R.id.btn_submit://提交
                // Typed fields are re-read and trimmed on every submit, so input made only of
                // whitespace counts as empty.
                mName = nameET.getText().toString().trim();//姓名
                mMobile = phoneET.getText().toString().trim();//手机号
                mTitle = companyNameEt.getText().toString().trim();//企业名称
                mAddress = et_cs_hobby.getText().toString().trim();//详细地址
                mBrandName = productNameEt.getText().toString().trim();//品牌名称
                // Checks run in form order and stop at the first empty value with a toast; with
                // everything before the brand name filled and the brand empty, only the brand
                // prompt shows and the image is never checked.
                if (TextUtils.isEmpty(mName)) {
                    showToast("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(mMobile)) {
                    showToast("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(mTitle)) {
                    showToast("请输入企业名称");
                    return;
                } else if (TextUtils.isEmpty(mCity)) {
                    showToast("请选择企业地址");
                    return;
                } else if (TextUtils.isEmpty(mAddress)) {
                    showToast("请输入详细地址");
                    return;
                } else if (TextUtils.isEmpty(mClassify)) {
                    showToast("请选择主营产品");
                    return;
                } else if (TextUtils.isEmpty(mBrandName)) {
                    showToast("请输入经营品牌");
                    return;
                } else if (TextUtils.isEmpty(mImgUrl)) {
                    showToast("请上传营业执照");
                    return;
                }
                // Reached only when all eight values are non-empty; the reply comes back as what
                // 0.
                insertBusiness(mName,mMobile,mTitle,mCity,mAddress,mClassify,mBrandName,mImgUrl);
                break;
            default:
                break;
        }
    }

    //选择地址
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned picker data: options2Items.get(i) lists the cities of province i and
     * options3Items.get(i).get(c) lists the areas of city c in it, so the picker's three positions
     * index all three lists directly.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds a new three-level picker on each call over the lists filled by initJsonData; its
     * selection handler sets both the shown text and mCity.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String city1, city2, city3;
                // Each level falls back to an empty string when its list is empty, so a missing
                // level is not indexed.
                if (options1Items.size() > 0) {
                    city1 = options1Items.get(options1).getPickerViewText();
                } else {
                    city1 = "";
                }

                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city2 = options2Items.get(options1).get(options2);
                } else {
                    city2 = "";
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    city3 = options3Items.get(options1).get(options2).get(options3);
                } else {
                    city3 = "";
                }
                // The label joins names with no separator while mCity joins them with commas; for
                // picks "A", "B", "C" the label shows "ABC" and mCity becomes "A,B,C", and with an
                // empty city level it becomes "A,C".
                String tx = city1 + city2 + city3;
                if (city2.equals("")) {
                    mCity = city1 + "," + city3;
                } else {
                    mCity = city1 + "," + city2 + "," + city3;
                }
                tvAddress.setText(tx);

                Toast.makeText(ManufactureRegiActivity.this, tx, Toast.LENGTH_SHORT).show();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // All three lists are passed together so that the positions at each level line up.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 隐藏键盘
     */
    private void hiddenSoftInput() {
        // The && short-circuits, so hiding stops at the first field whose call reports the
        // keyboard hidden; isOpen ends false only when none of the three calls hid it, and it is
        // only logged.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = true;
        if (!imm.hideSoftInputFromWindow(nameET.getWindowToken(), 0)
                && !imm.hideSoftInputFromWindow(companyNameEt.getWindowToken(), 0)
                && !imm.hideSoftInputFromWindow(productNameEt.getWindowToken(), 0)) {
            isOpen = false;
        }
        if (isOpen) {
            Log.d("zz", "isOpen: true");
        } else {
            Log.d("zz", "isOpen: false");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) drops every result, including an aborted
        // camera capture.
        if (resultCode == 0) return;
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (data != null && data.getData() != null) {
                    // The gallery result's content URI is resolved to a file path, then the image
                    // is scaled through getSmallBitmap with 400 by 400 and uploaded.
                    String uri = ImageUtils.getRealPathFromUri(data.getData());
                    Bitmap smallBitmap = ImageUtils.getSmallBitmap(uri, 400,400);
                    uploadImage(smallBitmap);
                }
                break;
            case CODE_CAMERA_REQUEST:
                // The camera result carries no image; the file at mCurrentPhotoPath is read
                // instead, so choseHeadImageFromCamera must have set that path first.
                if (DataCleanManager.hasSdcard()) {//有SD卡
                    Bitmap smallBitmap = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                    uploadImage(smallBitmap);
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;

            case CODE_RESULT_PRODUCT:
                //返回的分类id和分类名称
                if (!TextUtils.isEmpty(data.getStringExtra("typeId")) && !TextUtils.isEmpty(data.getStringExtra("typeName"))) {
                    mClassify = data.getStringExtra("typeId");
                    mClassName = data.getStringExtra("typeName");
                    tvProductName.setText(mClassName);
                }
                break;
            default:
                break;
        }

    }

    //拍照
    public void choseHeadImageFromCamera() {
        // Without camera permission, the permission is requested with request code 1; no capture
        // starts on this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(1, new String[]{Manifest.permission.CAMERA});
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // The file name is the capture time to the second plus ".png", placed in the
                // shared Pictures directory.
                String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                name += ".png";

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
                mCurrentPhotoPath = file.getAbsolutePath();

                //兼容7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri imageUri = FileProvider.getUriForFile(
                            this,
                            getPackageName() + ".fileprovider",
                            file
                    );
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageUri);
                } else {

                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));

                }

                // Started only when some app can handle the capture intent; otherwise the call
                // does nothing.
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant does not start a capture; choseHeadImageFromCamera must be called again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial with no rationale to show means the prompt is blocked, so the user is sent to
        // app settings.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            gotoApplicationInfo("相机权限已被禁止,请手动打开");
        }
    }

    /**
     * Confirm opens the system details page for the literal package name
     * "com.draderel.doormutual"; cancel only dismisses the dialog.
     */
    private void gotoApplicationInfo(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(msg)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Picks from the external image store; the result comes back under CODE_GALLERY_REQUEST.
     */
    public void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Posts the bitmap as a PNG part named "text.png" along with the user id and device from
     * Configure.USER; the reply is handled under what 2, which fills mImgUrl.
     */
    private void uploadImage(Bitmap bitmap) {
        popUpdataHead.hide();
        //支持自定义content-type
        BitmapBinary bitmapBinary = new BitmapBinary(bitmap, "text.png", "image/png");

        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("file", bitmapBinary);

        noHttpGet(2, stringRequest);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        switch (what) {
            case 0:
                goActivity(InAudiActivity.class);//跳转审核中页面
                finish();
                break;
            case 1:

                break;
            case 2:
                try {
                    // Reads the "data" string as the image URL; a reply without it throws
                    // JSONException, which is printed and leaves mImgUrl unchanged, so submit
                    // still refuses.
                    JSONObject jsonObject = new JSONObject(response.get());
                    mImgUrl = mUrl = jsonObject.getString("data");
                    Glide.with(this).load(mUrl).into(ivLicense);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        // Defers to BaseActivity, then logs the errorMsg field it provides.
        super.obtainErrorData(jsonObject);
        Log.d("xuwudi", "请求错误===========" + errorMsg);
    }

    /**
     * 入驻
     */
    private void insertBusiness(String name, String mobile, String title, String city, String address,
                                String classify, String brandName, String src) {
        // Form values map to server keys one to one, except that brandName is sent as "brand_name"
        // and the licence URL as "src".
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("insert_business"), RequestMethod.POST);
        stringRequest.add("name", name);
        stringRequest.add("mobile", mobile);
        stringRequest.add("title", title);
        stringRequest.add("city", city);
        stringRequest.add("address", address);
        stringRequest.add("classify", classify);
        stringRequest.add("brand_name", brandName);
        stringRequest.add("src", src);

        // With what 0, the reply finishes this screen and opens InAudiActivity.
        noHttpGet(0, stringRequest);
    }

    /**
     * 解析数据
     * 解析后JsonBean，里面保存着省市区数据
     */
    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        //获取json数据
        String jsonData = getJsonDataUtil.getJson(this, "province.json");
        // GetJsonDataUtil reads province.json into a string, which parseData turns into the
        // province list.
        ArrayList<JsonBean> jsonBean = parseData(jsonData);

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province i, one city list and one list of area lists are built so their indexes
        // match options1Items; a province with two cities adds a two-name list to options2Items
        // and two area lists to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                provinceAreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }

    }


    /**
     * Each array element is converted to JsonBean on its own; any exception stops parsing and
     * returns what was built so far, so bad input gives a shorter or empty list and no crash.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void showPop() {}
}
