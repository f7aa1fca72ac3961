/*
 * Runs the sign-up screen where a user applies to become a service provider: it gathers name, sex,
 * phone, address and service fields, a service centre, and front and back ID photos, then sends
 * them in one request. Requests go through noHttpGet with an id, and obtainJsonData branches on
 * that id: 1 fills the centre, 2 stores an uploaded photo URL, 0 ends the flow. The photo path
 * runs uploadFront/uploadBack, then the photo popup, the gallery or camera, onActivityResult,
 * uploadImage and the id 2 response. isEditFront is the shared state that routes each photo to the
 * front or back side.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务商入驻
 */
public class ServiceWorkerRegiActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    /**
     * Root layout handed to PopUpdataHead in onCreate as the anchor for the photo-source popup.
     */
    @BindView(R.id.ll_sw_root)
    RelativeLayout mLlSwRoot;

    /**
     * Preview of the uploaded front ID photo, set from the URL returned by the id 2 response.
     */
    @BindView(R.id.sdv_front_pic)
    SimpleDraweeView mFrontPic;

    @BindView(R.id.sdv_back_pic)
    SimpleDraweeView mBackPic;

    @BindView(R.id.et_sw_name)
    EditText mName;

    /**
     * Sex label, rewritten only when the sex picker is confirmed.
     */
    @BindView(R.id.tv_cs_sex)
    TextView mCsSex;

    /**
     * Phone field, locked by setUserPhone when a login phone is stored.
     */
    @BindView(R.id.et_sw_phone)
    EditText mPhone;

    @BindView(R.id.et_sw_hobby)
    EditText mHobby; // 服务领域

    @BindView(R.id.et_sw_address)
    EditText et_sw_address; // 详细地址

    @BindView(R.id.iv_back)
    ImageView ivBack;  // 页面返回

    @BindView(R.id.ll_sex)
    LinearLayout llSex;  // 选择性别

    @BindView(R.id.ll_serverCenter)
    LinearLayout llServerCenter;  // 服务中心

    /**
     * Centre label, written by the id 1 response and by onResume.
     */
    @BindView(R.id.tv_sw_center)
    TextView mSwCenter;  // 服务中心

    /**
     * Tells which ID side the current photo flow targets: true for front, false for back. It is
     * read again when the upload response arrives, so it must not change between picking a photo
     * and that response.
     */
    private boolean isEditFront = false;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery pick from a camera shot.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT = 0xa3;
    private static int output_X = 480;
    private static int output_Y = 480;
    private static final String IMAGE_FILE_NAME = "temp_front_image.jpg";
    private PopUpdataHead popUpdataHead;
    /**
     * Absolute path of the file the camera is told to write to. It is set just before capture
     * starts and read back when the result returns.
     */
    private String mCurrentPhotoPath;
    String Path;
    private String mFrontPath, mBackPath;


    /**
     * mSexStr starts as "男", so the sex check in submit passes even if the picker is never opened.
     */
    private String mNameStr, mSexStr = "男";
    /**
     * mServerCode holds the centre's "title" value sent as "server". mFrontPicUrl and mBackPicUrl
     * hold the strings returned by the upload request, not local paths.
     */
    private String mPhoneStr, mHobbyStr, mServerCode, mFrontPicUrl, mBackPicUrl, mAddress;
    /**
     * Becomes true after the first camera permission request from this screen instance, so a later
     * denial with no rationale due goes to the settings dialog.
     */
    private boolean mCameraPermissionAsked;
    /**
     * Centre name and code read from the "data" preferences in onResume.
     */
    private String city = "", title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_service_worker_regi);
        // Binding comes after the layout id is handed to initCreatActivity. The listener calls
        // below need the bound fields to be non-null.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this); // 页面返回
        llSex.setOnClickListener(this); // 选择性别
        llServerCenter.setOnClickListener(this); // 服务中心

        popUpdataHead = new PopUpdataHead(this, mLlSwRoot);
        // This looks up the same view as mHobby and sets the hint for comma-separated service
        // fields.
        EditText editText = findViewById(R.id.et_sw_hobby);
        editText.setHint("文本，多领域以\",\"分隔");
        // Starts the centre lookup (id 1) and pre-fills the phone. The lookup reply arrives later
        // through obtainJsonData.
        getServerCenter();
        setUserPhone();
    }

    /**
     * Pending wheel choice in the sex picker. It is copied to mSexStr only on confirm, so
     * cancelling keeps the previous value.
     */
    private String mSex = "男";

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again on return from NavigationActivity, so the centre
        // chosen there is picked up here. mServerCode and the label are kept when the stored title
        // is empty. The areaServer response requested in onCreate may land before or after this, and
        // whichever writes last wins.
        SharedPreferences sharedf = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        city = sharedf.getString("city", "");
        title = sharedf.getString("title", "");

        if (!TextUtils.isEmpty(title)) {
            mServerCode = title;
            mSwCenter.setText(city + "");
        }
    }

    // 设置用户登录账号
    private void setUserPhone() {
        // Reads the login phone from "SaveuserInfo". When it is present, the field is filled and
        // disabled so the submitted mobile is the account phone; when it is empty, the field stays
        // editable.
        mPhoneStr = getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE).getString("phone", "");
        if (!TextUtils.isEmpty(mPhoneStr)) {
            mPhone.setText(mPhoneStr);
            mPhone.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The centre is checked before any field is read, so without a centre code only this
        // message shows, whatever the form holds.
        if (TextUtils.isEmpty(mServerCode)) {
            showToast("抱歉 暂无体验服务中心");
            return;
        }
        mNameStr = mName.getText().toString();
        mPhoneStr = mPhone.getText().toString();
        mHobbyStr = mHobby.getText().toString();
        mAddress = et_sw_address.getText().toString(); // 详细地址
        // Checks run in a fixed order, and the first empty one shows its toast and stops. For
        // example, with name and phone filled but address, fields and photos empty, only "请输入详细地址"
        // appears.
        if (TextUtils.isEmpty(mNameStr)) {
            showToast("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(mSexStr)) {
            showToast("请选择性别");
            return;
        } else if (TextUtils.isEmpty(mPhoneStr)) {
            showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(mAddress)) {
            showToast("请输入详细地址");
            return;
        } else if (TextUtils.isEmpty(mHobbyStr)) {
            showToast("请输入服务领域");
            return;
        } else if (TextUtils.isEmpty(mFrontPicUrl)) {
            showToast("请上传身份证正面照");
            return;
        } else if (TextUtils.isEmpty(mBackPicUrl)) {
            showToast("请上传身份证反面照");
            return;
        }
        regiAsWorker();
    }

    // 注册成为服务商
    private void regiAsWorker() {
        // The URL comes from getNewBaseUrl, while the centre lookup and photo upload use
        // getNetUrl.
        String url = NetUrl.getNewBaseUrl("my/member_info_apply/2"); /*我的信息申请*/

        StringRequest request = new StringRequest(url);

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("name", mNameStr);
        request.add("sex", mSexStr);
        request.add("mobile", mPhoneStr);
        // The service-field text is sent as typed, commas included.
        request.add("field", mHobbyStr);
        request.add("server", mServerCode);
        request.add("identity_z", mFrontPicUrl);
        request.add("identity_f", mBackPicUrl);
        request.add("address", mAddress); /*地址*/

        // Id 0 routes the reply to the submit branch of obtainJsonData.
        noHttpGet(0, request);
    }

    // 提交信息回调
    @Override
    protected void obtainJsonData(int what, Response<String> responseString) {
        super.obtainJsonData(what, responseString);
        switch (what) {
            case 0: // 注册成为服务商
                // The reply body is not inspected: any reply delivered with id 0 opens
                // InAudiActivity and closes this screen.
                goActivity(InAudiActivity.class);
                finish();
                break;
            case 1: // 获取一级服务中心
                try {
                    // Expects data.row with title and server_name. If a key is missing, the
                    // exception is caught, and mServerCode and the label keep their earlier
                    // values, so onResume's stored centre still applies.
                    JSONObject jsonObject = new JSONObject(responseString.get()).getJSONObject("data");
                    mServerCode = jsonObject.getJSONObject("row").optString("title");
                    mSwCenter.setText(jsonObject.getJSONObject("row").optString("server_name"));
                } catch (Exception e) {
                }
                break;

            case 2:  //工人身份证上传

                try {
                    // The "data" string is the uploaded file's address. It is stored for the side
                    // isEditFront names now and loaded into that side's preview.
                    JSONObject jsonObject = new JSONObject(responseString.get());
                    String dataString = jsonObject.getString("data");
                    if (isEditFront) {
                        mFrontPicUrl = dataString;
                        mFrontPic.setImageURI(mFrontPicUrl);
                    } else {
                        mBackPicUrl = dataString;
                        mBackPic.setImageURI(mBackPicUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        // Errors are left entirely to the base class.
        super.obtainErrorData(jsonObject);
    }

    // 获取用户地址所在区域的一级服务中心
    private void getServerCenter() {
        // Looks up the centre for Configure.District, sent as "city", and uses id 1.
        String url = NetUrl.getNetUrl("areaServer");
        StringRequest request = new StringRequest(url);

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("city", Configure.District);

        noHttpGet(1, request);
    }

    @OnClick(R.id.rl_front)
    void uploadFront() {
        // Marks the front side before showing the popup, so the picked photo is routed to the
        // front.
        isEditFront = true;
        popUpdataHead.show();
    }

    @OnClick(R.id.rl_back)
    void uploadBack() {
        isEditFront = false;
        popUpdataHead.show();
    }

    /**
     * 选择图片库图片
     */
    public void choseHeadImageFromGallery() {
        // Picks from the external image store, filtered to image types. The result returns under
        // CODE_GALLERY_REQUEST.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 启动手机相机拍摄照片作为头像
     */
    public void choseHeadImageFromCamera() {
        // 判断是否有相机权限.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要 向用户解释，为什么要申请该权限.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                    .permission.CAMERA) && mCameraPermissionAsked) {
                // When no rationale is due and this screen asked before, the user is sent to
                // the app settings dialog instead of being asked. Otherwise the permission is
                // requested with code 1.
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                // The flag is set before requesting, so if the user denies and no rationale is
                // due, the next tap shows the settings dialog instead.
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            // 拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles image capture, the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // The file name is the capture time to the second plus ".png", in the public
                // Pictures directory.
                String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                String imageFileName = timeStamp + ".png";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File image = new File(storageDir, imageFileName);
                mCurrentPhotoPath = image.getAbsolutePath();
                Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image)
                        : Uri.fromFile(image);
                // With EXTRA_OUTPUT the camera writes the image to that file, so the result is
                // read from mCurrentPhotoPath, not from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void gotoApplicationInfo(String content) {
        // Warning dialog: cancel only dismisses it, and confirm opens the system app-details
        // settings for the named package.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(content).setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) { // 跳转到应用详情
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                startActivity(localIntent);
                sDialog.dismiss();
            }
        }).show();
    }

    private void uploadImage(Bitmap bitmap) {
        // The photo popup is hidden before the upload starts.
        popUpdataHead.hide();
        BitmapBinary bitmapBinary; // 请求的参数
        // The upload file name is the current millis plus a _front or _back suffix, chosen by
        // isEditFront, sent as image/png.
        if (isEditFront) {
            bitmapBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_front.png", "image/png");
        } else {
            bitmapBinary = new BitmapBinary(bitmap, System.currentTimeMillis() + "_back.png", "image/png");
        }
        String url = NetUrl.getNetUrl("postFile");
        // A POST carrying the bitmap as the "file" part. Id 2 routes the reply to the photo
        // branch.
        StringRequest request = new StringRequest(url, RequestMethod.POST);

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", bitmapBinary);
        noHttpGet(2, request);// 开始请求， 2 便是回调中的what
    }

    // 回调方法，从相机或者相册回来了
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST: // 相册选择
                // Only the returned data URI is checked, not resultCode. With no data nothing
                // happens. Otherwise the path is saved for the current side, and a thumbnail is
                // built and uploaded.
                if (intent != null && intent.getData() != null) {
                    String path = ImageUtils.getRealPathFromUri(intent.getData());
                    if (isEditFront) {
                        mFrontPath = path;
                    } else {
                        mBackPath = path;
                    }
                    Bitmap bitmap = ImageUtils.getThumbNail(path);
                    uploadImage(bitmap);
                }
                break;
            case CODE_CAMERA_REQUEST: // 拍照

                // 0 is Activity.RESULT_CANCELED: a cancelled shot stops here and nothing is
                // uploaded.
                if (resultCode == 0) {
                    return;
                }
                //判断SDCard是否存在
                if (DataCleanManager.hasSdcard()) {
                    uploadImage(ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400));
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private String getImgName() {
        return "regi" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onClick(View v) {
        // Routes the three views wired in onCreate. Submit and photo taps are bound through
        // ButterKnife instead.
        switch (v.getId()) {
            case R.id.iv_back: // 页面返回
                finish();
                break;
            case R.id.ll_sex: // 选择性别
                showPop();
                break;
            case R.id.ll_serverCenter: // 服务中心
                // NavigationActivity is started with serviceType "2", not for a result. The chosen
                // centre is picked up from preferences in onResume.
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("serviceType", "2");
                startActivity(intent);
                break;
        }
    }

    /*
     *性别
     */
    private void showPop() {
        // Inflated with no parent, so the width and height given to the PopupWindow below set its
        // size.
        View view = LayoutInflater.from(this).inflate(R.layout
                .pop_select_sex, null);
        PopupWindow mPop = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside close the picker. Every close goes
        // through onDismiss, which undims the window.
        mPop.setFocusable(true);
        // Dims the whole activity window to 0.7 while the picker is open.
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WheelView wheelSex = (WheelView) view.findViewById(R.id.wheel_sex);

        List<String> data = new ArrayList<>();
        // The wheel offers exactly two values, "男" and "女".
        data.add("男");
        data.add("女");
        wheelSex.setData(data);

        wheelSex.isShowDivider();
        wheelSex.isCurved();
        wheelSex.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheel, String data, int position) {
                // The wheel only updates mSex; nothing is applied until confirm.
                mSex = data;
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the wheel choice to mSexStr and the label, then closes, which
                // triggers onDismiss.
                mSexStr = mSex;
                mCsSex.setText(mSexStr);
                mPop.dismiss();
            }
        });
        mPop.setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // The alpha is set on the activity window's attributes, so it dims everything behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity whenever the sex picker closes, by cancel, confirm or an outside
        // tap.
        backgroundAlpha(1f);
    }
}
