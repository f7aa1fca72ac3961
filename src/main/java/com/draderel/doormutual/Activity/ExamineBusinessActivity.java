package com.draderel.doormutual.Activity;

import android.Manifest;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.LocalShopper02RegiAdapter;
import com.draderel.doormutual.Adapter.LocalShopperRegiAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.ExamineBusinessBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for one store application. It loads the record by aid or nid, lets the reviewer approve
 * or refuse it, or edit and resubmit it. The geocoder callbacks required by the interface are left
 * empty.
 */
public class ExamineBusinessActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.rl_store_address)
    RelativeLayout rl_store_address;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.rl_bill)
    RelativeLayout rl_bill;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ed_brand)
    EditText ed_brand;
    @BindView(R.id.ed_address)
    EditText ed_address;
    @BindView(R.id.ed_store_type)
    EditText ed_store_type;
    @BindView(R.id.ed_store_name)
    EditText ed_store_name;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_store_address)
    TextView tv_store_address;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.tv_refuse)
    TextView tv_refuse;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.tv_result_state)
    TextView tv_result_state;
    @BindView(R.id.tv_result_time)
    TextView tv_result_time;

    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv_license)
    ImageView ivLicense;//营业执照

    @BindView(R.id.iv_mobile)
    ImageView ivMobile;


    /**
     * Request tag for loading the store record. obtainJsonData also handles literal tags: 1 for
     * applyState, 2 for the file upload and 3 for commitInfo.
     */
    private static final int EXAMINEBUSINESS = 0;

    private String mSex;//性别
    private String mMobile;//手机号
    private String mLogoUrl;
    private PopUpdataHead popUpdataHead;//选择添加图片
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT_PRODUCT = 0xa3;
    private int imgType;
    @BindView(R.id.rc_sdp_poster)
    RecyclerView mPosterPic;
    @BindView(R.id.rc_sdv_license)
    RecyclerView mBackPic;
    private LocalShopperRegiAdapter mAdapter;
    private List<String> mLogoImgList = new ArrayList<>();//营业执照数据
    private LocalShopper02RegiAdapter mAdapter02;
    private List<String> mPreviewImgList = new ArrayList<>();//海报图片数据


    private String mLicenseUrl;//营业执照url
    private String mState;
    private String mAid;
    private boolean isAdopt = false;
    private String mNid;
    private String mPreviewUrl;
    private String mPreviewUrl1;

    private String mAddress;
    private final int CODE_CAMERA_PERMISSION = 1;
    private String mCurrentPhotoPath;

    private List<String> imgList = new ArrayList<>();//营业执照
    private List<String> posterViewerImgs = new ArrayList<>();//海报
    private List<String> previewViewerImgs = new ArrayList<>();//海报


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_business);
        ButterKnife.bind(this);
        mState = getIntent().getStringExtra("state");
        mAid = getIntent().getStringExtra("aid");
        mNid = getIntent().getStringExtra("nid");

        // An empty aid always loads by nid, even when nid is empty too. When both are set, neither
        // branch runs and no record is requested.
        if (TextUtils.isEmpty(mAid)){
            getStoreInfo_N(mNid);
        }else if (TextUtils.isEmpty(mNid)){
            getStoreInfo_A(mAid);
        }



        rlBack.setOnClickListener(this);
        rl_store_address.setOnClickListener(this);

        tv_refuse.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        ivLicense.setOnClickListener(this);

        // setOnClickListener also makes these fields clickable. The state branches in
        // obtainJsonData run later and set them unclickable again, so these taps only arrive when
        // no state branch ran.
        ed_mobile.setOnClickListener(this);
        ed_store_name.setOnClickListener(this);
        ed_store_type.setOnClickListener(this);


        tvKeep.setOnClickListener(this);
        ivMobile.setOnClickListener(this);

        popUpdataHead = new PopUpdataHead(this, rl_root);

        // The logo grid shows mLogoImgList. A tap opens the viewer with imgList, not the adapter's
        // list, and does so only when imgList has items.
        mAdapter = new LocalShopperRegiAdapter(mLogoImgList, this);
        mAdapter.setonItemClickListener(new LocalShopperRegiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv://展示商品图片
                        if (imgList.size() > 0) {
                            Intent intent = new Intent(ExamineBusinessActivity.this, ProductImageActivity.class);
                            intent.putExtra("images", (Serializable) imgList);
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // Three columns per row.
        mBackPic.setLayoutManager(new GridLayoutManager(this, 3));
        mBackPic.setAdapter(mAdapter);

        mAdapter02 = new LocalShopper02RegiAdapter(mPreviewImgList, this);
        // The poster grid shows mPreviewImgList. A tap opens posterViewerImgs, again only when it
        // has items.
        mAdapter02.setonItemClickListener(new LocalShopper02RegiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv://展示商品图片
                        if (posterViewerImgs.size() > 0) {
                            Intent intent = new Intent(ExamineBusinessActivity.this, ProductImageActivity.class);
                            intent.putExtra("images", (Serializable) posterViewerImgs);
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        mPosterPic.setLayoutManager(new GridLayoutManager(this, 3));
        mPosterPic.setAdapter(mAdapter02);
    }

    private String mLat;
    private String mLng;
    private String mPoint;//坐标

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case EXAMINEBUSINESS:
                ExamineBusinessBean bean = new Gson().fromJson(data, ExamineBusinessBean.class);
                ed_name.setText(bean.getName());
                tvSex.setText(bean.getSex());
                mSex = bean.getSex();
                ed_mobile.setText(bean.getMobile());
                if (bean.getMobile()!=null){
                    mMobile = bean.getMobile();
                }
                ed_store_name.setText(bean.getStore_name());
                ed_address.setText(bean.getAddress());

                ed_store_type.setText(bean.getStore_type());
                ed_brand.setText(bean.getBrand());
                tv_store_address.setText(bean.getAddress());//店铺地址

                // Logo and poster URLs are appended, not replaced. Any reload has to clear both
                // lists first, as tag 3 does, or the same images show twice.
                if (bean.getLogo() != null) {//营业执照
                    for (int index = 0; index < bean.getLogo().size(); index++) {
                        mLogoUrl = bean.getLogo().get(index);
                        mLogoImgList.add(mLogoUrl);
                        // The adapter gets the same list object on every pass. After the loop it
                        // holds every URL from the reply.
                        mAdapter.setImgs(mLogoImgList);
                    }
                }
                if (bean.getLicense()!=null){
                    Glide.with(this).load(bean.getLicense()).into(ivLicense);
                }

                Glide.with(this).load(bean.getIdentity_z()).into(iv_front);//身份证正面
                Glide.with(this).load(bean.getIdentity_f()).into(iv_back);//身份证反面
                Glide.with(this).load(bean.getAutograph()).into(iv_sign);//签名图片

                //海报数据
                if (bean.getPreview() != null) {
                    for (int index = 0; index < bean.getPreview().size(); index++) {
                        mPreviewUrl = bean.getPreview().get(index);
                        mPreviewImgList.add(mPreviewUrl);
                        mAdapter02.setImgs(mPreviewImgList);
                    }
                }

                mLicenseUrl = bean.getLicense();


                // When status is non-empty, mState must not be null. Only "1", "0" and "-1" change
                // the layout; any other value leaves the screen as inflated.
                if (!TextUtils.isEmpty(bean.getStatus())) {
                    if (mState.equals("1")) {//审核通过的样式
                        // isAdopt is false only for an approved record. With false, the preview
                        // tap opens the picker; with true, it only shows previewViewerImgs.
                        isAdopt = false;
                        tv_state.setText("入驻时间");//审核完成的时间即入驻时间

                        tvKeep.setVisibility(View.GONE);
                        iv1.setVisibility(View.GONE);

                        ll_result.setVisibility(View.VISIBLE);
                        tv_result_state.setText("已通过");
                        tv_result_state.setTextColor(Color.parseColor("#099250"));


                        // All three states show createtime as their time, under a different label
                        // each.
                        tv_result_time.setText(bean.getCreatetime());
                        ll_btn.setVisibility(View.GONE);

                        ivMobile.setVisibility(View.GONE);

                        rl_logo.setVisibility(View.VISIBLE);
                        rl_bill.setVisibility(View.VISIBLE);

                        //下面的都隐藏光标，使不能编辑
                        ed_name.setCursorVisible(false);
                        ed_name.setClickable(false);
                        ed_name.setFocusable(false);

                        ed_mobile.setCursorVisible(false);
                        ed_mobile.setClickable(false);
                        ed_mobile.setFocusable(false);

                        ed_store_name.setCursorVisible(false);
                        ed_store_name.setClickable(false);
                        ed_store_name.setFocusable(false);


                        rl_store_address.setClickable(false);
                        rl_store_address.setFocusable(false);

                        ed_address.setCursorVisible(false);
                        ed_address.setClickable(false);
                        ed_address.setFocusable(false);

                        ed_store_type.setCursorVisible(false);
                        ed_store_type.setClickable(false);
                        ed_store_type.setFocusable(false);


                        ed_brand.setCursorVisible(false);
                        ed_brand.setClickable(false);
                        ed_brand.setFocusable(false);


                    } else if (mState.equals("0")) {//待审核的样式,不可以编辑
                        // A pending record keeps the approve/refuse buttons and the dial icon. The
                        // fields are still locked, as in the other states.
                        isAdopt = true;
                        tv_state.setText("申请时间");

                        rl_logo.setVisibility(View.GONE);
                        rl_bill.setVisibility(View.GONE);
                        tvKeep.setVisibility(View.GONE);
                        iv1.setVisibility(View.GONE);

                        ll_result.setVisibility(View.VISIBLE);
                        tv_result_state.setText("待审核");
                        tv_result_state.setTextColor(Color.parseColor("#F39700"));
                        tv_result_time.setText(bean.getCreatetime());
                        ll_btn.setVisibility(View.VISIBLE);

                        ivMobile.setVisibility(View.VISIBLE);

                        //下面的都隐藏光标，使不能编辑
                        ed_name.setCursorVisible(false);
                        ed_name.setClickable(false);
                        ed_name.setFocusable(false);

                        ed_mobile.setCursorVisible(false);
                        ed_mobile.setClickable(false);
                        ed_mobile.setFocusable(false);

                        ed_store_name.setCursorVisible(false);
                        ed_store_name.setClickable(false);
                        ed_store_name.setFocusable(false);


                        rl_store_address.setClickable(false);
                        rl_store_address.setFocusable(false);

                        ed_address.setCursorVisible(false);
                        ed_address.setClickable(false);
                        ed_address.setFocusable(false);

                        ed_store_type.setCursorVisible(false);
                        ed_store_type.setClickable(false);
                        ed_store_type.setFocusable(false);


                        ed_brand.setCursorVisible(false);
                        ed_brand.setClickable(false);
                        ed_brand.setFocusable(false);

                    } else if (mState.equals("-1")) {//拒绝的样式
                        isAdopt = true;
                        tv_state.setText("拒绝时间");

                        rl_logo.setVisibility(View.GONE);
                        rl_bill.setVisibility(View.GONE);

                        tvKeep.setVisibility(View.GONE);
                        iv1.setVisibility(View.GONE);

                        ll_result.setVisibility(View.VISIBLE);

                        tv_result_state.setText("已拒绝");
                        tv_result_state.setTextColor(Color.parseColor("#F2323C"));
                        tv_result_time.setText(bean.getCreatetime());

                        ll_btn.setVisibility(View.GONE);

                        ivMobile.setVisibility(View.GONE);


                        //下面的都隐藏光标，使不能编辑
                        ed_name.setCursorVisible(false);
                        ed_name.setClickable(false);
                        ed_name.setFocusable(false);

                        ed_mobile.setCursorVisible(false);
                        ed_mobile.setClickable(false);
                        ed_mobile.setFocusable(false);

                        ed_store_name.setCursorVisible(false);
                        ed_store_name.setClickable(false);
                        ed_store_name.setFocusable(false);


                        rl_store_address.setClickable(false);
                        rl_store_address.setFocusable(false);

                        ed_address.setCursorVisible(false);
                        ed_address.setClickable(false);
                        ed_address.setFocusable(false);

                        ed_store_type.setCursorVisible(false);
                        ed_store_type.setClickable(false);
                        ed_store_type.setFocusable(false);


                        ed_brand.setCursorVisible(false);
                        ed_brand.setClickable(false);
                        ed_brand.setFocusable(false);
                    }

                }

                //坐标
                if (bean.getLocation()!=null){
                    // The location must yield at least two comma-separated parts. Each part loses
                    // its first and last character, so each must be two or more characters long.
                    // For example, the parts "30.5" and "114.3", each with its quote marks, give
                    // mLat 30.5 and mLng 114.3.
                    List<String> list = Arrays.asList(StringUtils.strip(bean.getLocation(), "[]").split(","));
                    mLat = list.get(0).substring(1,list.get(0).length()-1);
                    mLng = list.get(1).substring(1,list.get(1).length()-1);
                    // The point is rebuilt with longitude first, so lat 30.5 and lng 114.3 give
                    // ["114.3","30.5"].
                    mPoint =  "[\""+mLng+"\""+","+"\""+mLat+"\""+"]";
                }
                break;
            // Reply to applyState. The record is reloaded with the same aid/nid rule as onCreate.
            case 1:
                if (TextUtils.isEmpty(mAid)) {
                    getStoreInfo_N(mNid);
                } else if (TextUtils.isEmpty(mNid)) {
                    getStoreInfo_A(mAid);
                }
                break;
            case 2:
                break;
            case 3:
                // The image lists are cleared before reloading because the load reply appends to
                // them.
                if (TextUtils.isEmpty(mAid)) {
                    mLogoImgList.clear();
                    mPreviewImgList.clear();
                    getStoreInfo_N(mNid);
                } else if (TextUtils.isEmpty(mNid)) {
                    mLogoImgList.clear();
                    mPreviewImgList.clear();
                    getStoreInfo_A(mAid);
                }
                break;
        }
    }


    /**
     * Saves the edited application under nid. The reply comes back as tag 3, which triggers a
     * reload.
     */
    private void commitInfo(String nid, String storeName, String address, String location,
                            String storeType, String brand, String sex, String license, String name) {

             Request<String> request = new StringRequest(NetUrl.getNetUrl("member_info_apply_edit"));
             request.add("device", Configure.USER.getDevice());
             request.add("userid", Configure.USER.getUid());
             request.add("n_id", nid);
             request.add("store_name", storeName);
             request.add("preview", PreviewImgStr());
             request.add("address", address);
             request.add("location", "");
             request.add("store_type", storeType);
             request.add("brand", brand);

             request.add("sex", sex);
             request.add("logo", LogoImgStr());
             request.add("license", license);
             request.add("name", name);
             request.add("app", "Android");

             // Coordinates go as two fields, longitude in location0 and latitude in location1.
             // They are taken from mLng and mLat.
             request.add("location0", mLng);
             request.add("location1",mLat);
                noHttpGet(3, request, true);
    }

    //接口回显的图片数据，有用到
    public String LogoImgStr() {
        String logoImgs = "";
        for (int i = 0; i < mLogoImgList.size(); i++) {
            logoImgs += mLogoImgList.get(i) + ",";
        }
        if (logoImgs.length() > 0) {
            logoImgs = logoImgs.substring(0, logoImgs.length() - 1);
        }
        return logoImgs;
    }

    //接口回显的图片数据，有用到
    public String PreviewImgStr() {
        String previewImgs = "";
        for (int i = 0; i < mPreviewImgList.size(); i++) {
            previewImgs += mPreviewImgList.get(i) + ",";
        }
        if (previewImgs.length() > 0) {
            previewImgs = previewImgs.substring(0, previewImgs.length() - 1);
        }
        return previewImgs;
    }


    /**
     * Same endpoint as getStoreInfo_N, keyed by a_id instead of n_id. Both replies arrive as
     * EXAMINEBUSINESS.
     */
    private void getStoreInfo_A(String aid) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("nearby_store_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("a_id", aid);
        noHttpGet(EXAMINEBUSINESS, request, true);
    }

    private void getStoreInfo_N(String nid) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("nearby_store_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("n_id", nid);
        noHttpGet(EXAMINEBUSINESS, request, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_store_address:
                // The Baidu map SDK has to be initialised before LocalMapActivity uses it, so this
                // happens right before launch.
                SDKInitializer.initialize(MyApplication.mApp);
                Intent mapIntent = new Intent(this, LocalMapActivity.class);
                // Request code 0 is matched as the map branch in onActivityResult.
                startActivityForResult(mapIntent, 0);
                break;

            case R.id.tv_refuse:
                // Refusal sends state "-1" and approval sends "1", the same codes the screen reads
                // from its "state" extra.
                applyState("-1");
                break;
            case R.id.tv_agree:
                applyState("1");
                break;


            // Fields are checked in screen order, and only the first empty one gets a toast. Sex
            // and license are not checked; they are sent as loaded from the server.
            case R.id.tv_keep:
                if (TextUtils.isEmpty(ed_name.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(ed_mobile.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(ed_store_name.getText().toString())) {
                    showToast("请输入店铺名");
                    return;
                } else if (TextUtils.isEmpty(ed_address.getText().toString())) {
                    showToast("请输入详细地址");
                    return;
                } else if (TextUtils.isEmpty(ed_store_type.getText().toString())) {
                    showToast("请输入店铺分类");
                    return;
                } else if (TextUtils.isEmpty(ed_brand.getText().toString())) {
                    showToast("请输入经营品牌");
                    return;
                }
                commitInfo(mNid, ed_store_name.getText().toString(), ed_address.getText().toString(), mPoint,
                        ed_store_type.getText().toString(), ed_brand.getText().toString(), mSex, mLicenseUrl, ed_name.getText().toString());

                break;

            case R.id.iv_mobile:
                Intent intentCall  = new Intent(Intent.ACTION_DIAL);
                // mMobile is set only when the loaded record had a mobile, so before that the
                // number used here is null.
                Uri data = Uri.parse("tel:" + mMobile);
                intentCall.setData(data);
                startActivity(intentCall);
                break;
            case R.id.iv_preview:
                if (!isAdopt) {
                    imgType = 2;
                    popUpdataHead.show();
                }else {
                    if (previewViewerImgs.size()>0){
                        Intent intent = new Intent(this, ProductImageActivity.class);
                        intent.putExtra("images", (Serializable) previewViewerImgs);
                        intent.putExtra("position",0);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ed_mobile:
                ed_mobile.setCursorVisible(true);
                break;
            case R.id.ed_store_name:
                ed_store_name.setCursorVisible(true);
                break;
            case R.id.ed_store_type:
                ed_store_type.setCursorVisible(true);
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map's result is used only when it returns RESULT_CANCELED with data attached. Every
        // other result code goes to the gallery and camera branches.
        switch (resultCode) {
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 0://地图
                        if (data != null) {
                            mLat = data.getStringExtra("mLat");
                            mLng = data.getStringExtra("mLng");
                            mAddress = data.getStringExtra("mAddress");
                            // Same longitude-first layout as the point built from the loaded
                            // record.
                            mPoint = "[\"" + mLng + "\"" + "," + "\"" + mLat + "\"" + "]";
                            tv_store_address.setText(mAddress);
                        }
                        break;
                }
                break;
            default:
                switch (requestCode) {
                    case CODE_GALLERY_REQUEST://从相册  选择照片
                        if (data != null) {
                            // A gallery pick without a data URI is ignored.
                            if ( data.getData()!=null){
                                String path = ImageUtils.getRealPathFromUri(data.getData());
                                uploadImage(ImageUtils.getThumbNail(path));
                            }
                        }
                        break;
                    case CODE_CAMERA_REQUEST://拍照
                        if (DataCleanManager.hasSdcard()) {
                            // The photo is read from mCurrentPhotoPath, which
                            // choseHeadImageFromCamera set before launching the camera.
                            uploadImage(ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400));
                        } else {
                            Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                                    .show();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Uploads the chosen image. The file name suffix depends on imgType: 3 gives preview, 1 gives
     * logo and 2 gives license. Any other value sends a null file. The millisecond prefix keeps
     * successive names distinct. The reply arrives as tag 2.
     */
    private void uploadImage(Bitmap bitmap) {
        // The picker is hidden before the upload starts.
        popUpdataHead.hide();
        BitmapBinary bitmapBinary = null;
         if (imgType == 3) {
            bitmapBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_preview.png", "image/png");
        }
        else if (imgType == 1) {
            bitmapBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_logo.png", "image/png");
        } else if (imgType == 2) {
            bitmapBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_license.png", "image/png");
        }

        Request<String> mRequest = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        mRequest.add("userid", Configure.USER.getUid());
        mRequest.add("device", Configure.USER.getDevice());
        mRequest.add("file", bitmapBinary);
        noHttpGet(2, mRequest);
    }


    /**
     * Changes the application's state by aid only. The reply arrives as tag 1, which reloads the
     * record.
     */
    private void applyState(String state) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("member_info_apply_state"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("a_id", mAid);

        request.add("state", state);

        noHttpGet(1, request, true);
    }


    public void choseHeadImageFromGallery() {
        // ACTION_PICK on the external images URI restricts the choice to images.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    private boolean mCameraPermissionAsked;

    /**
     * shouldShowRequestPermissionRationale returns false both before the first request and after
     * the user chose not to be asked again, so the settings dialog is shown only once this screen
     * has asked; otherwise the system prompt is shown.
     */
    public void choseHeadImageFromCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                mCameraPermissionAsked = true;
                requestPermission(CODE_CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // Names have one-second resolution, so two shots within the same second write to
                // the same file.
                String timeStamp =
                        new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                String imageFileName = timeStamp + ".png";
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageFileName);
                // This path is stored before launch because the camera writes to the URI and only
                // the result code comes back.
                mCurrentPhotoPath = file.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    Uri uri = Uri.fromFile(file);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Warning dialog. Confirming opens this app's settings page so the user can grant the camera
     * permission by hand.
     */
    private void gotoApplicationInfo(String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(content);
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // This package name is fixed rather than read from getPackageName(). It must equal
                // the installed package, or the settings page opened belongs to another app.
                Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                intent.setData(uri);
                startActivity(intent);
                sweetAlertDialog.dismiss();
            }

        });
        sweetAlertDialog.show();


    }

}
