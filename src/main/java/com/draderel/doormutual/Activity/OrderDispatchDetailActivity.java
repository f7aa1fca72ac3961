/*
 * Collects photo vouchers and a written explanation for one dispatched order and submits them.
 * Photos come from the gallery or the camera and pass through onActivityResult to uploadImage,
 * which posts each bitmap with response id 2. Each URL the server returns is appended to mImgList
 * and shown in the grid. Submitting needs a non-empty explanation and at least one uploaded URL.
 * commitInfo then sends the URLs, joined by commas, together with the deliver_id and ordersn
 * extras, using response id 1. The activity finishes when that reply comes back.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.OrderDispatchDetailAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.draderel.doormutual.Utils.Zprint;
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

public class OrderDispatchDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rc_put)
    RecyclerView rcPut;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.ed_introduce)
    EditText edIntroduce;

    private OrderDispatchDetailAdapter mAdapter;
    /**
     * Absolute path of the file the camera was told to write; set just before launching the camera
     * and read back in onActivityResult.
     */
    private String mCurrentPhotoPath;
    /**
     * Request codes telling camera and gallery results apart in onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private PopUpdataHead popUpdataHead;
    /**
     * Both come from OrderDispatchActivity's intent extras and are sent unchanged in commitInfo.
     */
    private String myDeliverId;
    private String myOrdersn;
    private String s;
    /**
     * Set on the first camera permission request in this activity instance, so a later denial
     * without rationale can be told apart from "never asked".
     */
    private boolean mCameraPermissionAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdispatch_detail);
        ButterKnife.bind(this);
        myDeliverId = getIntent().getStringExtra("deliver_id");
        myOrdersn = getIntent().getStringExtra("ordersn");
        popUpdataHead = new PopUpdataHead(this, rl);
        rlBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initViews();
    }

    /**
     * Server URLs of uploaded vouchers in upload order; imgStr joins them for submission.
     */
    private List<String> mImgList = new ArrayList<>();

    @Override
    protected void initViews() {
        // The grid starts empty; images appear only as uploads succeed and setImgs is called.
        ArrayList<String> photoList = new ArrayList<>();

        GridLayoutManager mManager = new GridLayoutManager(this, 6);
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mAdapter = new OrderDispatchDetailAdapter(photoList, this);
        rcPut.setLayoutManager(mManager);
        // Spacing is given in dp and converted to pixels with dip2px for this screen's density.
        rcPut.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12), dip2px(this, 10), 4));
        rcPut.setAdapter(mAdapter);

        mAdapter.setonItemClickListener(new OrderDispatchDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.iv://添加
                        // The add tile opens the popup for choosing a photo source.
                        popUpdataHead.show();
                        break;
                    case R.id.iv_delete://删除
                        mAdapter.deleteImg(position);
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
            case R.id.tv_submit:

                // The explanation is checked first, so with both empty the user sees only the
                // explanation prompt.
                if(!TextUtils.isEmpty(edIntroduce.getText().toString()))
                {

                    // Submission needs at least one successfully uploaded URL; photos that failed
                    // to upload never enter mImgList.
                    if (mImgList.size() < 1) {
                        showToast("请上传凭证");
                        return;
                    }
                    commitInfo();

                }else {
                    showToast("请输入说明");
                }
                break;
        }

    }

    private void commitInfo() {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("account/deliver_voucher"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("deliver_id", myDeliverId);
        request.add("ordersn", myOrdersn);
        // The server receives the URLs as one comma-separated string from imgStr.
        request.add("preview", imgStr());
        request.add("explain", edIntroduce.getText().toString());
        Zprint.log(getClass(),edIntroduce.getText().toString()+"==="+new Gson().toJson(imgStr()));
        Log.e("我的上传图片为",imgStr());
        // Reply id 1 makes obtainJsonData finish this screen.
        noHttpGet(1, request,true);
    }

    /**
     * Joins the URLs with commas and drops the trailing one: ["a","b"] becomes "a,b," and then
     * "a,b"; an empty list gives "".
     */
    public String imgStr() {
        String imgs = "";
        for (int i = 0; i < mImgList.size(); i++) {
            imgs = imgs + mImgList.get(i) + ",";
        }
        if(imgs.length()>0){
            imgs = imgs.substring(0, imgs.length() - 1);
        }
        return imgs;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1:
                finish();
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(response.get());
                    // getString throws when "data" is missing, so the image is not added and the
                    // retry toast shows instead.
                    String url = object.getString("data");
                    mImgList.add(url);
                    // The adapter gets the whole list again after each append, so it shows every
                    // upload so far.
                    mAdapter.setImgs(mImgList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("图片上传失败,请重试");
                }
                break;
        }

    }

    /**
     * 从相册拿图片
     */
    public void choseHeadImageFromGallery() {
        // Result comes back under CODE_GALLERY_REQUEST with the picked image's content URI in
        // data.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 拍照获取图片
     */
    public void choseHeadImageFromCamera() {
        // When Android reports no rationale to show after a request was already made, the user is
        // sent to the app settings instead of being prompted. Otherwise the system permission
        // dialog is requested with code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
            {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            // Reached only once the camera permission is granted.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // The file name is a timestamp to the second plus ".png", placed in the shared
                // Pictures directory.
                String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                mCurrentPhotoPath = file.getAbsolutePath();
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // If no camera app resolves the intent, nothing is launched and no feedback is
                // given.
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }

    }

    private void gotoApplicationInfo(String str) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(str)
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
                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings page opened is for the package named literally here, not
                        // the one returned by getPackageName().
                        mIntent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(mIntent);
                        sDialog.dismiss();
                    }
                }).show();
    }

    private void uploadImage(Bitmap head) {
        // The popup is hidden before the request is queued.
        popUpdataHead.hide();
        // The upload name joins the current time in milliseconds with "afterSale.png", sent as a
        // PNG.
        BitmapBinary bitmapBinary = new BitmapBinary(head, System.currentTimeMillis() + "afterSale.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", bitmapBinary);
        // Reply id 2 appends the returned URL to mImgList in obtainJsonData.
        noHttpGet(2, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A cancelled pick returns no data, so the null checks make it a no-op.
                if (data != null && data.getData() != null )
                {
                    String realPathFromUri = ImageUtils.getRealPathFromUri(data.getData());
                    Bitmap userHeadBm = ImageUtils.getThumbNail(realPathFromUri);
                    uploadImage(userHeadBm);
                }
                break;
            case CODE_CAMERA_REQUEST:
                // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled capture uploads
                // nothing.
                if (resultCode == 0) {
                } else {
                    if (DataCleanManager.hasSdcard()) {
                        // Decodes the photo the camera wrote to mCurrentPhotoPath, reduced using
                        // the 400 by 400 bounds, before uploading it.
                        Bitmap userHeadBm = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                        uploadImage(userHeadBm);
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    /**
     * Converts dp to pixels, rounding to nearest for positive values: 12 dp at density 2.0 gives
     * 24.5, then 24; 10 dp at density 1.5 gives 15.5, then 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
