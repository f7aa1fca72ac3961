/*
 * Collects a local shop's registration details (owner, phone, licensed entity name, shop name, map
 * location, detail address, products, brand, three document photos and a service center) and
 * checks them before passing everything to MySignActivity. Child screens for the map, the
 * service-center list, the gallery and the camera report back through onActivityResult. Network
 * replies arrive in obtainJsonData, keyed by the number passed to noHttpGet: 2 for an image
 * upload, 3 and 4 for the service-center lookup. On creation an agreement popup in a WebView is
 * shown once the root layout has a size, and a service center is looked up for the configured city
 * and district, falling back to a fixed default region. Uploaded image URLs go into whichever of
 * three fields imageSlot selects at the moment the reply arrives.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城本地店铺注册界面
 */
public class LocalShopperRegiActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Root layout that anchors the image-picker popup and that the agreement popup waits on before
     * it is shown.
     */
    @BindView(R.id.ll_ls_root) RelativeLayout mRoot;
    /**
     * Reply number that obtainJsonData handles by opening InAudiActivity and finishing this
     * screen.
     */
    private static final int EXAMINEBUSINESS = 0;//请求状态码
    /**
     * Each of these text fields is refilled from its EditText, trimmed, on every submit attempt.
     */
    private String mNameStr = "";
    private String mPhoneStr = "";
    private String mShopNameStr = "";
    private String mShopCateStr = "";
    private String mAddressStr = "";
    private String mBrandStr = "";//经营品牌
    /**
     * Starts empty and is set only by an upload reply for slot 0; submit is blocked while it is
     * empty.
     */
    private String mFrontPicUrl = "";
    private String mBackPicUrl = "";//身份证反面pic_url
    private String mPosterUrl = "";//营业执照图片地址
    private String mSignUrl = "";//商户签名地址
    /**
     * mLat, mLng and mAddress come only from the map screen's result, so they stay null until a
     * location is picked.
     */
    private String mLat;
    private String mLng;
    private String mAddress;
    /**
     * Set either by the automatic lookup (reply 4) or by the service-center screen's result;
     * submit is blocked while it is empty.
     */
    private String mServerCode = "";
    private String mServerName = "";
    @BindView(R.id.et_ls_name)
    EditText mName;
    @BindView(R.id.et_ls_phone)
    EditText mPhone;
    @BindView(R.id.et_ls_cate)
    EditText mCate;
    @BindView(R.id.et_ls_brand)
    EditText mBrand;
    @BindView(R.id.et_ls_shop_name)
    EditText mShopName;
    @BindView(R.id.et_ls_addr)
    EditText mAddr;
    @BindView(R.id.tv_map)
    TextView mTVMap;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_front)
    SimpleDraweeView iv_front;
    @BindView(R.id.iv_back)
    SimpleDraweeView iv_back;
    @BindView(R.id.rl_front)
    RelativeLayout rl_front;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.iv_license)
    SimpleDraweeView iv_license;
    @BindView(R.id.rl_license)
    RelativeLayout rl_license;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.tv_chooseServer)TextView tvChooseServer;
    @BindView(R.id.et_license_name)EditText et_license_name;
    /**
     * Static handle to the live screen; onDestroy clears it only if it still points to this
     * instance, so a newer instance is not wiped.
     */
    public static LocalShopperRegiActivity instance;
    /**
     * Camera/gallery chooser anchored on mRoot; a document tap shows it and uploadImage hides it.
     */
    private PopUpdataHead popUpdataHead;
    private String licenseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_local_shopper);
        // Binding must come before any use of the annotated views, since setUserPhone and the
        // listener setup below read them.
        ButterKnife.bind(this);
        instance = this;
        popUpdataHead = new PopUpdataHead(this,mRoot);
        setUserPhone();

        tvBack.setOnClickListener(this);
        ll_map.setOnClickListener(this);
        rl_front.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_license.setOnClickListener(this);
        tvChooseServer.setOnClickListener(this);

        // The handler must exist before showPop runs, because the popup's show step is posted
        // through it.
        mHandler=new Handler();
        // isFirst starts true on every new instance, so the agreement popup is requested each time
        // this screen is created.
        if(isFirst==true){
            showPop();
        }

        // Lookup with reply number 3, querying the configured city and district joined into one
        // string.
        getServerCenter1(Configure.City+Configure.District);

    }

    /**
     * A saved phone number is copied into the field and the field is disabled, so the user cannot
     * enter a different number; with no saved number the field stays editable.
     */
    private void setUserPhone() {
        SharedPreferences sp = getSharedPreferences("SaveuserInfo", Activity.MODE_PRIVATE);
        mPhoneStr = sp.getString("phone","");
        if(!TextUtils.isEmpty(mPhoneStr)){
            mPhone.setText(mPhoneStr);
            mPhone.setEnabled(false);
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure with one toast: location service
     * first, then the text fields, the picked map address, the three uploaded images, and the
     * service center.
     */
    @OnClick(R.id.bt_ls_submit)
    void doSubmit() {
        // Checked before any field is read, so a missing location blocks submission whatever the
        // form holds.
        if(Configure.location==null){
            showToast("当前获取定位失败，请至室外等信号强的地方重新进去app再试");
            return;
        }
        mNameStr = mName.getText().toString().trim();
        mPhoneStr = mPhone.getText().toString().trim();
        mShopCateStr = mCate.getText().toString().trim();
        mShopNameStr = mShopName.getText().toString().trim();
        mBrandStr = mBrand.getText().toString().trim();
        mAddressStr = mAddr.getText().toString().trim();
        licenseName = et_license_name.getText().toString().trim();
        if(TextUtils.isEmpty(mNameStr)) {
            showToast("请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(mPhoneStr)) {
            showToast("请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(licenseName)) {
            showToast("请输入主体名称");
            return;
        }
        if(TextUtils.isEmpty(mShopNameStr)) {
            showToast("请输入店铺名称");
            return;
        }
        // This is the address picked on the map, not the typed text; it stays null until the map
        // screen returns, and TextUtils.isEmpty treats null as empty.
        if(TextUtils.isEmpty(mAddress)) {
            showToast("请输入地址");
            return;
        }
        if(TextUtils.isEmpty(mAddressStr)) {
            showToast("请输入详细地址");
            return;
        }
        if(TextUtils.isEmpty(mShopCateStr)) {
            showToast("请输入主营产品");
            return;
        }
        if(TextUtils.isEmpty(mBrandStr)) {
            showToast("请输入经营品牌");
            return;
        }
        if(TextUtils.isEmpty(mFrontPicUrl)){
            showToast("请上传身份证正面");
            return;
        }
        if(TextUtils.isEmpty(mBackPicUrl)){
            showToast("请上传身份证反面");
            return;
        }
        if(TextUtils.isEmpty(mPosterUrl))
        {
            showToast("请上传营业执照");
            return;
        }
        if(TextUtils.isEmpty(mServerCode)) {
            showToast("请选择服务中心");
            return;
        }

        //跳转到 商家签名界面
        Intent intent = new Intent(this, MySignActivity.class);
        intent.putExtra("name",mNameStr);
        intent.putExtra("phone",mPhoneStr);
        intent.putExtra("shopName",mShopNameStr);
        intent.putExtra("address",mAddress);
        intent.putExtra("addressDetails",mAddressStr);
        intent.putExtra("shopCate",mShopCateStr);
        intent.putExtra("brand",mBrandStr);
        intent.putExtra("frontPic", mFrontPicUrl);
        intent.putExtra("backPic", mBackPicUrl);
        intent.putExtra("license", mPosterUrl);
        intent.putExtra("serverCode", mServerCode);
        intent.putExtra("mLat",mLat);
        intent.putExtra("mLng",mLng);
        intent.putExtra("licenseName",licenseName);
        this.startActivityForResult(intent,2);
    }

    //用一个变量记录用户选择的是哪一个照片(0-身份证正面,1-身份证反面,2-营业执照) 等向后台请求图片地址成功以后,给对应的控件赋值
    private int imageSlot = 0;

    /**
     * onActivityResult switches on these codes (160 and 161), so they must differ from 0, 1 and 2,
     * which the map, service-center and signing screens use.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT = 0xa3;

    private static final String IMAGE_FILE_NAME = "temp_front_image.jpg";
    private static final String IMAGE_FILE_NAME2 = "temp_back_image.jpg";
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * The picked image's result is handled in the gallery branch of onActivityResult, which
     * prepares a scaled bitmap and uploads it.
     */
    public void choseHeadImageFromGallery(){
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * shouldShowRequestPermissionRationale returns false both before the first request and after a
     * permanent denial, so this per-instance flag tells the two apart.
     */
    private boolean cameraPermissionRequested = false;

    public void choseHeadImageFromCamera() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
            // Once the permission was requested here, a missing rationale means the prompt is
            // blocked, so the user is sent to the app's settings page; otherwise it is requested.
            if (cameraPermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
                return;
            } else {
                cameraPermissionRequested = true;
                // Asked with request code 1; this branch launches no capture, so the camera opens
                // only on a later call that finds the permission granted.
                requestPermission(1, new String[] { Manifest.permission.CAMERA });
            }
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, nothing happens and no message is shown.
            if (captureIntent
                    .resolveActivity(getPackageManager()) != null) {
                // File names have second precision, such as yyyyMMdd-HHmmss.png, so two shots
                // within the same second resolve to the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                String imageFileName = timeStamp
                        + ".png";
                File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageFileName);
                // The path is stored before launching because the result Intent carries no image
                // when EXTRA_OUTPUT is set.
                mCurrentPhotoPath = imageFile.getAbsolutePath();
                Uri imageFileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageFileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imageFile);//通过FileProvider创建一个content类型的Uri
                } else {
                    imageFileUri = Uri.fromFile(imageFile);
                }
                captureIntent
                        .putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                startActivityForResult(captureIntent, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Warning dialog whose confirm button opens the system app-details settings page so the user
     * can grant the permission by hand; cancel just closes it.
     */
    private void gotoApplicationInfo(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(message)
                .setCancelText("取消").setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Stays null until a capture is launched; the camera branch of onActivityResult decodes the
     * file at this path.
     */
    private String mCurrentPhotoPath;//拍照时产生图片的地址

    /**
     * Uploads the chosen image. The reply comes back on what == 2, and imageSlot decides which
     * of the three image slots it fills.
     */
    private void uploadImage(Bitmap bitmap) {
        // The chooser is hidden before the request is sent, so it closes whether or not the upload
        // succeeds.
        popUpdataHead.hide();
        // The bitmap is sent as a PNG file part under the field "file", always with the same part
        // file name.
        BitmapBinary bb = new BitmapBinary(bitmap, "text.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"),
                RequestMethod.POST);
        // The user id and device from Configure.USER go with every request built in this class.
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", bb);
        noHttpGet(2, request);
    }

    @Override
    public void onClick(View view) {
        // The three document views differ only in the slot they select; all of them reuse the same
        // chooser popup.
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_map:
                // The map SDK is initialized with the application context on every tap, just
                // before the map screen opens.
                SDKInitializer.initialize(MyApplication.mApp);
                Intent mapintent = new Intent(this, LocalMapActivity.class);
                // Request code 0; onActivityResult accepts its coordinates only when the result
                // code is also 0.
                startActivityForResult(mapintent,0);
                break;
            case R.id.rl_front:
                // imageSlot must be set before the picker is shown. An upload reply fills
                // whichever slot is selected when the reply arrives.
                imageSlot = 0;
                popUpdataHead.show();
                break;
            case R.id.rl_back:
                imageSlot = 1;
                popUpdataHead.show();
                break;
            case R.id.rl_license:
                imageSlot = 2;
                popUpdataHead.show();
                break;
            case R.id.tv_chooseServer://选择服务中心
                // serviceType "3" is passed to the list screen; its pick is accepted only as
                // request code 1 with result code 2.
                Intent serverCenter = new Intent(this, NavigationActivity.class);
                serverCenter.putExtra("serviceType","3");
                startActivityForResult(serverCenter, 1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //根据城市获取服务中心
    private void getServerCenter1(String address){
        StringRequest request = new StringRequest(NetUrl.getNetUrl("areaServer"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("city", address);
        noHttpGet(3, request);
    }
    private void getServerCenter(String address){
        StringRequest request = new StringRequest(NetUrl.getNetUrl("areaServer"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("city", address);
        noHttpGet(4, request);

    }
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The base handling runs first, then the reply is dispatched on the number it was
        // requested with.
        super.obtainJsonData(what, response);
        switch (what) {
            case EXAMINEBUSINESS:// 商家注册请求参数返回
                goActivity(InAudiActivity.class);
                finish();
                break;
            case 2:    // 上传图片
                // The reply's "data" string is taken as the stored image URL and shown in the
                // matching SimpleDraweeView; bad JSON or a missing "data" key only shows a retry
                // toast.
                try{
                    JSONObject uploadReply = new JSONObject(response.get());
                    String data =  uploadReply.getString("data");
                    if(imageSlot == 0) {
                        mFrontPicUrl = data;
                        iv_front.setImageURI(mFrontPicUrl);
                    }else if(imageSlot == 1) {
                        mBackPicUrl = data;
                        iv_back.setImageURI(mBackPicUrl);
                    }
                    else if(imageSlot == 2) {
                        mPosterUrl = data;
                        iv_license.setImageURI(mPosterUrl);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    showToast("图片上传失败，请重试");
                }
                break;
            // Only a failed parse, including a missing "data" or "row" object, resets the label
            // and starts the fallback lookup with reply 4; a reply that parses leaves the label
            // and mServerCode unchanged.
            case 3: //根据城市获取服务中心
                try {
                    JSONObject jo = new JSONObject(response.get());
                    JSONObject data = jo.getJSONObject("data");
                    JSONObject row = data.getJSONObject("row");
                    if(null==row){
                        getServerCenter("浙江省杭州市余杭区");
                        return;
                    }
                }catch (Exception e){
                    tvChooseServer.setText("请选择服务中心");
                    getServerCenter("浙江省杭州市余杭区");
                }
                break;
            // The row's "title" becomes the service-center code and its "server_name" the label,
            // so a row with title "12" and server_name "A" gives mServerCode "12" and label "A";
            // one specific default name is replaced by a fixed display label.
            case 4: //获取默认地区的服务中心
                try {
                    JSONObject jo = new JSONObject(response.get());
                    JSONObject data = jo.getJSONObject("data");
                    JSONObject row = data.getJSONObject("row");
                    if(row.optString("server_name").equals("浙江杭州余杭区服务中心")){
                        mServerCode = data.getJSONObject("row").optString("title"); //服务中心id
                        tvChooseServer.setText("淘门通体验服务中心");
                    }else {
                        mServerCode = data.getJSONObject("row").optString("title"); //服务中心id
                        tvChooseServer.setText(data.getJSONObject("row").optString("server_name"));
                    }
                }catch (Exception e){
                    // On failure only the label is reset; any mServerCode set earlier is kept.
                    tvChooseServer.setText("请选择服务中心");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two independent switches run for every result: the first on resultCode for the map and
        // service-center screens, the second on requestCode for the gallery and camera.
        switch (resultCode){
            case 0://定位回调
                // Map results count only when both the result code and the request code are 0, and
                // only when extras were returned.
                if(requestCode == 0){
                    if(data != null){
                        mLat = data.getStringExtra("mLat");
                        mLng = data.getStringExtra("mLng");
                        mAddress = data.getStringExtra("mAddress");
                        // Concatenating with an empty string turns a null address into the text
                        // "null" rather than throwing.
                        mTVMap.setText(""+mAddress);
                    }
                }
                break;
            case 2://服务中心选择
                // The returned "title" becomes the code sent on submit, and "serverName" is used
                // only for the label.
                if(requestCode ==1){
                    if(data != null){
                        mServerCode = data.getStringExtra("title");
                        mServerName = data.getStringExtra("serverName");
                        tvChooseServer.setText(mServerName);
                    }
                }
                break;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // The result code is not checked here; a cancelled pick returns no data and is
                // skipped by this test.
                if (data != null && data.getData() != null) {
                    // The picked URI is resolved to a file path, passed through
                    // ImageUtils.amendRotatePhoto, and decoded by getSmallBitmap with 400 by 400
                    // limits before upload.
                    String filePath = ImageUtils.getRealPathFromUri(data.getData());
                    String newFilePath = ImageUtils.amendRotatePhoto(filePath,this);
                    Bitmap newBitmap = ImageUtils.getSmallBitmap(newFilePath, 400, 400);
                    uploadImage(newBitmap);
                    Log.e("我的图片路径为:",newFilePath);
                }
                break;
            case CODE_CAMERA_REQUEST:

                // Without external storage the user gets a toast and nothing is uploaded.
                if (DataCleanManager.hasSdcard()) {
                    // RESULT_OK is required because a cancelled capture leaves no image at the
                    // stored path.
                    if(mCurrentPhotoPath != null && resultCode == Activity.RESULT_OK){
                        Bitmap bitmap = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                        uploadImage(bitmap);
                        Log.e("我的图片路径为:",mCurrentPhotoPath);
                    }
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            default:break;
        }
    }

    /**
     * Created in onCreate on the main thread, so retries of the popup's show step run on the UI
     * thread.
     */
    private Handler mHandler;
    private boolean isFirst=true;
    /**
     * Builds the agreement popup: a WebView shows the agreement page, its links open in
     * H5CommonActivity, and the next button closes the popup only while the checkbox is ticked.
     */
    public void showPop() {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_localshopper_regi,null);
        final PopupWindow pop = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final WebView webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(LocalShopperRegiActivity.this, H5CommonActivity.class);
                intent.putExtra("title", "淘门通本地建材入驻协议");
                intent.putExtra("url", url);
                startActivity(intent);
                Log.e("我的协议详情网址是",url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }
        });
        webView.loadUrl(NetUrl.baseUrl+NetUrl.TREATY_URL);
        Log.e("我的协议网址是",NetUrl.baseUrl+NetUrl.TREATY_URL);
        webView.getSettings().setJavaScriptEnabled(true);
        final CheckBox checkBox = view.findViewById(R.id.checkBox);
        LinearLayout ll_next = view.findViewById(R.id.ll_next);
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){
                    // The only place isFirst becomes false, and only once the agreement box is
                    // ticked.
                    isFirst=false;
                    pop.dismiss();
                }else{
                    Toast.makeText(LocalShopperRegiActivity.this,"请阅读并勾选入驻协议",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Dims the window while the popup is open; the dismiss listener below restores full
        // opacity.
        backgroundAlpha(0.7f);
        pop.setBackgroundDrawable(getDrawable());
        pop.setBackgroundDrawable(new BitmapDrawable());
        // With a background drawable set, outside touches dismiss the popup, which also restores
        // the window's opacity.
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });

        // 等根布局完成测量后再显示PopupWindow
        Runnable showRunnable = new Runnable() {
            public void run() {
                RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.ll_ls_root);
                if(parentLayout!=null&&parentLayout.getWidth()>0&&parentLayout.getHeight()>0){
                    pop.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);// 显示PopupWindow
                    // Removes any pending copy of this runnable once the popup is shown, so it is
                    // not shown twice.
                    mHandler.removeCallbacks(this);
                }else{
                    mHandler.postDelayed(this, detchTime);
                }
            }
        };
        mHandler.post(showRunnable);
    }
    /**
     * Delay in milliseconds between attempts to show the agreement popup.
     */
    private int detchTime=5;
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 1 is fully opaque and 0.7 dims it while a
        // popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 获取PopupWindow的透明背景
     */
    private Drawable getDrawable() {
        // A transparent oval shape, used as a background drawable for the agreement popup.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
