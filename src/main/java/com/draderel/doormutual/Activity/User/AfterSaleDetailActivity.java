/*
 * Shows one after-sale request in one of two layouts and lets the user attach photos to it. mType
 * from the intent picks the product-side or user-side panels. The click switch toggles the
 * description field between editable and read-only, opens a centered popup, or moves to the
 * rejection screen. Photos picked through choseHeadImageFromGallery or choseHeadImageFromCamera
 * return in onActivityResult, are reduced to a bitmap, and are posted by uploadImage with request
 * id 2. obtainJsonData then appends the returned "data" string to mImgList and hands the whole
 * list to the grid adapter.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.AfterSaleDetailAddImageAdapter;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for popup dismissal, so the window dimming applied by showPop can be undone in
 * onDismiss.
 */
public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_reSubmit)
    TextView tvReSubmit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.rl_edit_2)
    RelativeLayout rl_edit_2;
    @BindView(R.id.ed_1)
    EditText ed_1;
    @BindView(R.id.ll_userInfo)
    LinearLayout ll_userInfo;
    @BindView(R.id.ll_productInfo)
    LinearLayout ll_productInfo;
    @BindView(R.id.tv_edit_2)
    TextView tv_edit_2;
    @BindView(R.id.tv_cancel_2)
    TextView tv_cancel_2;
    @BindView(R.id.rc_img)
    RecyclerView rcImg;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Photo-source popup anchored on rl. It is shown from a grid cell's image and hidden as soon
     * as an upload starts.
     */
    private PopUpdataHead popUpdataHead;
    /**
     * Request codes that route results in onActivityResult; they only need to differ from each
     * other.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * Absolute path of the file the camera app is told to write. onActivityResult reads the photo
     * back from here, not from the returned intent.
     */
    private String mCurrentPhotoPath;
    /**
     * Set on the first permission request, so that a later refusal with no rationale offered can
     * be told apart from never having asked.
     */
    private boolean mCameraPermissionAsked;
    private AfterSaleDetailAddImageAdapter mAdapter;
    /**
     * Values returned by the server for uploaded images, in upload order. The list grows by one
     * entry per successful upload reply.
     */
    private List<String> mImgList = new ArrayList<>();
    private String mType, mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_detail);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        mState = getIntent().getStringExtra("state");
        rlBack.setOnClickListener(this);
        tvReSubmit.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tv_cancel_2.setOnClickListener(this);
        tv_edit_2.setOnClickListener(this);
        // Created after ButterKnife.bind, since rl is null before binding.
        popUpdataHead = new PopUpdataHead(this, rl);
        initViews();
    }

    @Override
    protected void initViews() {
        // "1" shows product info with the first edit bar; "2" shows user info with the second. Any
        // other value leaves both panels as inflated, and a null type throws NullPointerException
        // from the switch.
        switch (mType) {
            case "1":
                ll_productInfo.setVisibility(View.VISIBLE);
                ll_userInfo.setVisibility(View.GONE);
                rlEdit.setVisibility(View.VISIBLE);
                rl_edit_2.setVisibility(View.GONE);
                break;
            case "2":
                ll_productInfo.setVisibility(View.GONE);
                ll_userInfo.setVisibility(View.VISIBLE);
                rlEdit.setVisibility(View.GONE);
                rl_edit_2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The adapter starts from an empty list; images appear only once setImgs is called after
        // an upload reply.
        List<String> list = new ArrayList<>();
        // Vertical grid with five cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mAdapter = new AfterSaleDetailAddImageAdapter(list, this);
        rcImg.setLayoutManager(layoutManager);
        rcImg.setAdapter(mAdapter);
        // One listener serves both clickable views of a cell, told apart by the clicked view's id.
        mAdapter.setonItemClickListener(new AfterSaleDetailAddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Delete acts on the adapter's own data at the tapped position.
                        mAdapter.deleteImg(postion);
                        break;
                    case R.id.iv:
                        popUpdataHead.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Edit mode swaps the edit button for re-submit and makes ed_1 enabled, focusable and
            // outlined.
            case R.id.tv_edit:
                tvReSubmit.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.INVISIBLE);
                ed_1.setBackgroundResource(R.drawable.bg_000000_4);
                ed_1.setCursorVisible(true);
                ed_1.setFocusable(true);
                ed_1.setEnabled(true);
                ed_1.setFocusableInTouchMode(true);
                break;
            // Re-submit reverses every change made by the edit case, returning ed_1 to a plain
            // read-only look. No request is sent here.
            case R.id.tv_reSubmit:
                tvReSubmit.setVisibility(View.INVISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
                ed_1.setBackgroundResource(R.drawable.bg_null);
                ed_1.setCursorVisible(false);
                ed_1.setFocusable(false);
                ed_1.setEnabled(false);
                ed_1.setFocusableInTouchMode(false);
                break;
            case R.id.tv_cancel:
                //取消申请
                showToast("取消申请");
                break;
            case R.id.tv_edit_2: {
                //显示修改弹窗
                showPop();
                break;
            }
            // Opens the rejection screen and finishes this one, so pressing back there does not
            // return here.
            case R.id.tv_cancel_2:
                //售后驳回
                goActivity(AfterSaleRejectActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup from pop_after_sale on each call, centers it over the decor view, and
     * dims the window behind it.
     */
    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_after_sale, null);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is two-thirds of the display width, with the integer division done first. For
        // example, 1000 px gives 1000 / 3 = 333, times 2 = 666 px.
        mPopupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3 * 2);
        // Focusable plus outside-touchable lets an outside tap or the back key dismiss the popup.
        // Dismissal calls onDismiss, which restores full opacity.
        mPopupWindow.setFocusable(true);
        backgroundAlpha(0.70f);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window: 0.70f while the popup is open, 1f after it
     * closes.
     */
    private void backgroundAlpha(float a) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = a;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // 2: 图片上传结果
        if (what == 2) {
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                // getString throws JSONException when "data" is absent. That path ends in the
                // catch, which shows a failure toast and adds no entry.
                String data = jsonObject.getString("data");
                mImgList.add(data);
                // The full accumulated list is passed each time, not just the new entry.
                mAdapter.setImgs(mImgList);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("图片上传失败");
            }
        }
    }

    /**
     * 从图库选择图片
     */
    public void choseHeadImageFromGallery() {
        // Opens a picker limited to images; its result comes back under CODE_GALLERY_REQUEST.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 点击拍照 6.0以上记得加权限
     */
    public void choseHeadImageFromCamera() {
        /**
         * 判断是否有相机权限
         */
        if (ContextCompat.checkSelfPermission(AfterSaleDetailActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission: if it was already requested here and the system no longer
            // offers a rationale, a dialog leads to the app's settings page; otherwise permission
            // is requested with code 1. Either way no photo is taken on this call, so the user
            // must tap again after granting.
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");// 权限被拒绝且选择了不再提醒
            } else {
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }

        } else {
            // With permission, the camera is launched only if some app can handle image capture;
            // otherwise the call does nothing.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // The file name follows yyyyMMdd-HHmmss plus ".png" in the public Pictures
                // directory, so two shots taken in the same second target the same file.
                String mTime = "";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss",
                        Locale.CHINA);
                Date date = new Date(System.currentTimeMillis());
                mTime = formatter.format(date);
                mTime = mTime + ".png";
                File mFilePhoto = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        mTime);
                mCurrentPhotoPath = mFilePhoto.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0及以上
                    Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFilePhoto);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFilePhoto));
                }
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Confirm opens the system details page for the package named below, where the permission can
     * be re-enabled; cancel only closes the dialog.
     */
    private void gotoApplicationInfo(String msg) {
        new SweetAlertDialog(AfterSaleDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(localIntent);
                        sDialog.dismiss();
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                /**
                 * 处理相册相关逻辑
                 */
                if (data == null || data.getData() == null) {
                    return;
                }
                // The picked URI is resolved to a file path, and a thumbnail of that file is what
                // gets uploaded.
                String filePath = ImageUtils.getRealPathFromUri(data.getData());
                Bitmap smallBitmap = ImageUtils.getThumbNail(filePath);
                uploadImage(smallBitmap);
                break;
            case CODE_CAMERA_REQUEST:
                /**
                 * 处理拍照相关逻辑
                 */
                if (resultCode == 0) {
                    return;
                }
                // 确认有SD卡,设置上传头像路径
                if (DataCleanManager.hasSdcard()) {

                    // Reads the saved photo back with 400 by 400 passed as the target size.
                    // Without external storage, only a toast is shown.
                    Bitmap bitmap = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                    uploadImage(bitmap);

                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the photo-source popup, then posts the bitmap as a PNG part named from the current
     * time in milliseconds. The user id and device come from Configure.USER, which must already be
     * set. The reply arrives in obtainJsonData under id 2.
     */
    private void uploadImage(Bitmap photo) {
        popUpdataHead.hide();
        BitmapBinary binary = new BitmapBinary(photo, System.currentTimeMillis() + "afterSale.png", "image/png");

        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("file", binary);
        noHttpGet(2, stringRequest);
    }
}
