/*
 * Lets the user rate an ordered product with two rating bars, write a comment and attach pictures
 * before submitting. A tap on the grid's picture cell shows popUpdataHead, and
 * choseHeadImageFromGallery or choseHeadImageFromCamera start a pick whose result comes back
 * through onActivityResult, is turned into a bitmap and posted by uploadImage with request code 2.
 * Each upload reply appends the returned URL to mImgList, which is pushed to the grid and, joined
 * by imgStr, becomes the comment's image field. Submitting checks the text and both ratings, then
 * Volume sends everything with request code 1, and that reply closes the screen.
 */
package com.draderel.doormutual.Activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.draderel.doormutual.Adapter.OrderVolumeAdapter;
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
 * 订单评价
 */
public class OrderVolumeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView btn_comment, tv_goods_name;
    private EditText et_addcomment;
    private ImageView img_good;
    private String orderSn;
    private String productId;
    private RecyclerView recy_pic;
    private OrderVolumeAdapter mAdapter;
    /**
     * Server URLs of uploaded pictures in upload order, filled only by the request-2 reply and
     * handed to the adapter after each addition.
     */
    private List<String> mImgList = new ArrayList<>();
    private LinearLayout rl;
    private PopUpdataHead popUpdataHead;
    private RatingBar ratingBar1, ratingBar2;
    /**
     * Start at 5 so a user who never touches the bars still passes the zero check in onClick and
     * sends 5 for both.
     */
    private float rating1 = 5, rating2 = 5;
    /**
     * Holds only the most recently returned picture URL; the full set lives in mImgList.
     */
    private String urlPic = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_volume_comment);
        // The order number arrives under the extra key "orderComment", not "ordersn", and is sent
        // back as ordersn when submitting.
        orderSn = getIntent().getStringExtra("orderComment");
        productId = getIntent().getStringExtra("productId");
        rl = (LinearLayout) findViewById(R.id.ll);
        // Built after initCreatActivity so the ll container exists to anchor the popup; the grid's
        // click listener relies on this object when the picture cell is tapped.
        popUpdataHead = new PopUpdataHead(this, rl);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        btn_comment = (TextView) findViewById(R.id.btn_comment);
        img_good = (ImageView) findViewById(R.id.img_good);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        et_addcomment = (EditText) findViewById(R.id.et_addcomment);
        recy_pic = (RecyclerView) findViewById(R.id.recy_pic);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        // Both listeners copy every change into rating1 and rating2, so onClick and Volume read
        // these fields rather than querying the bars.
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rating1 = rating;
            }
        });
        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rating2 = rating;
            }
        });
        List<String> imgs = new ArrayList<>();
        // Four pictures per row, laid out vertically.
        GridLayoutManager mGLM = new GridLayoutManager(this, 4);
        mGLM.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter starts with its own empty list; pictures appear only once setImgs is called
        // after an upload.
        mAdapter = new OrderVolumeAdapter(imgs, this);
        recy_pic.setLayoutManager(mGLM);
        recy_pic.setAdapter(mAdapter);

        mAdapter.setonItemClickListener(new OrderVolumeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The item view's id picks the action: iv opens the picture source popup,
                // iv_delete asks the adapter to drop the picture at pos.
                switch (view.getId()) {
                    case R.id.iv:
                        popUpdataHead.show();
                        break;
                    case R.id.iv_delete:
                        mAdapter.deleteImg(pos);
                        break;
                }
            }
        });


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btn_comment.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_comment:
                // Trimming means input of only spaces is rejected, while Volume still sends the
                // untrimmed text.
                if (TextUtils.isEmpty(et_addcomment.getText().toString().trim())) {
                    showToast("请输入内容");
                    return;
                }
                // A rating bar can reach 0 only when the user drags it there, since both fields
                // start at 5.
                if (rating1 == 0 || rating2 == 0) {
                    showToast("请评价该商品");
                    return;
                }

                Volume();
                break;


        }

    }

    /**
     * Joins the uploaded URLs with commas, for example ["a.png", "b.png"] builds "a.png,b.png,"
     * and the last comma is cut to give "a.png,b.png"; no uploads gives "".
     */
    public String imgStr() {
        String imgst = "";
        for (int i = 0; i < mImgList.size(); i++) {
            imgst += mImgList.get(i) + ",";
        }
        // Without this guard an empty string would call substring(0, -1) and throw.
        if (imgst.length() > 0) {
            imgst = imgst.substring(0, imgst.length() - 1);
        }
        return imgst;
    }

    private void Volume() {
        // The comment endpoint is built with getNewBaseUrl, unlike the upload endpoint, which uses
        // getNetUrl.
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("comment/set_comment"));
        request.add("uid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("productid", productId);
        request.add("ordersn", orderSn);
        request.add("content", et_addcomment.getText().toString());
        request.add("image", imgStr());
        Log.e("我的图片路径", imgStr());
        // The two ratings go out as float values under topic_type and server.
        request.add("topic_type", rating1);
        request.add("server", rating2);
        // Request code 1 routes the reply to case 1 in obtainJsonData.
        noHttpGet(1, request);


    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1:
                // The screen closes and the success toast shows without reading the reply body.
                finish();
                showToast("评论成功");
                break;
            // Reply to an image upload (request 2). It expects a JSON object whose "data" string is
            // the stored image URL. Each upload appends one URL. If the JSON cannot be parsed,
            // nothing is added and the grid is unchanged.
            case 2:
                JSONObject mJSONObject;
                try {
                    mJSONObject = new JSONObject(response.get());
                    urlPic = mJSONObject.getString("data");
                    mImgList.add(urlPic);
                    mAdapter.setImgs(mImgList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * These codes tie each startActivityForResult call to its branch in onActivityResult.
     */
    private final static int CODE_GALLERY_REQUEST = 0xa0;
    private final static int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Set just before the camera starts and read when its result returns, so the camera result
     * relies on this call having run first.
     */
    private String mCurrentPhotoPath;
    /**
     * Records whether the camera permission was requested by this activity instance, so a later
     * denial with no rationale is taken as a permanent refusal.
     */
    private boolean cameraPermissionRequested = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // The result code is not checked here; a cancelled pick returns no data, so
                // nothing is uploaded.
                if (data != null && data.getData() != null) {
                    String realPathFromUri = ImageUtils.getRealPathFromUri(data.getData());
                    Bitmap thumbNail = ImageUtils.getThumbNail(realPathFromUri);
                    uploadImage(thumbNail);
                }
                break;
            case CODE_CAMERA_REQUEST:
                // A cancelled shot leaves no file to read, so the method stops before touching
                // mCurrentPhotoPath.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                if (DataCleanManager.hasSdcard()) {
                    // The photo at mCurrentPhotoPath is decoded scaled down with 400 and 400
                    // passed as its target size before upload.
                    uploadImage(ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400));
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
    }

    public void choseHeadImageFromGallery() {
        // ACTION_PICK on the external images collection with an image MIME type restricts the
        // chooser to gallery pictures.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    public void choseHeadImageFromCamera() {
        // If the permission was already requested here, is still denied and no rationale is to be
        // shown, the user is sent to the settings page instead of being asked again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (cameraPermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                cameraPermissionRequested = true;
                // Permission request code 1 is asked for; the user must tap the camera option
                // again after granting.
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
        } else {

            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle image capture, nothing happens and no path is recorded.
            if (intentFromCapture.resolveActivity(this.getPackageManager()) != null) {
                // 创建文件路径保存拍摄的照片
                String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
                File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                mCurrentPhotoPath = imagePath.getAbsolutePath();
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String packageName = getPackageName();
                    uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", imagePath);
                } else {
                    uri = Uri.fromFile(imagePath);
                }
                // EXTRA_OUTPUT makes the camera app write the full-size photo to this URI rather
                // than return a thumbnail in the result intent.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Shows a warning dialog whose confirm button opens this app's system settings page so the
     * user can grant the permission by hand.
     */
    private void gotoApplicationInfo(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(msg)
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
                        // A package URI in the form "package:<name>" selects which app's details
                        // page the settings screen shows.
                        Uri packageURI = Uri.fromParts("package", "com.draderel.doormutual", null);
                        localIntent.setData(packageURI);
                        startActivity(localIntent);
                        sDialog.dismiss();
                    }
                }).show();
    }


    /**
     * 上传评价图片
     */
    private void uploadImage(Bitmap bitmap) {
        // The popup is closed first so the picker disappears as soon as a picture has been chosen.
        popUpdataHead.hide();
        // Prefixing the current milliseconds gives each uploaded file a distinct name.
        BitmapBinary binary = new BitmapBinary(bitmap, System.currentTimeMillis() + "afterSale.png", "image/png");
        // The picture is sent as a file part in a POST request, together with the user id and
        // device.
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("file", binary);
        // Request code 2 routes the reply to the URL-collecting branch in obtainJsonData.
        noHttpGet(2, stringRequest);
    }


}
