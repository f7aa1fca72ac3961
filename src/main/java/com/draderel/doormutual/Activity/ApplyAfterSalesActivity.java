/*
 * Screen for filing an after-sales request on an order: the user picks repair, replacement or
 * return, writes an explanation and attaches up to five pictures, then submits all of it to the
 * editOrders endpoint. A tap on img_1 to img_5 sets imagePosition before the picture popup opens,
 * and the camera, gallery and crop results read it back to choose the thumbnail view, the
 * sale_N.jpg file and the array slot. Each picture is uploaded on its own as soon as it is chosen,
 * and the string the server returns is stored in bitmapArray. Submit then sends only those
 * strings, never image data. Replies arrive in obtainJsonData, where what 0 is an upload and what
 * 1 is the final submit.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.PopServicePic;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAfterSalesActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_apply_content;
    private TextView tv_apply_content;
    private TextView tv_apply_fix;
    private TextView tv_apply_change;
    private TextView tv_apply_back;
    private LinearLayout ll_wheel;
    private EditText ed_apply_result;
    private LinearLayout ll_apply_fix;
    private LinearLayout ll_apply_change;
    private LinearLayout ll_apply_back;
    private RelativeLayout rl_apply_after;
    private Button btnSure;
    private Button bt_submit_apply;

    private PopServicePic pop;

    //目前的图片序列
    private String[] bitmapArray = new String[5];
    //本地图片路径,用于恢复缩略图
    private String[] localPathArray = new String[5];
    /**
     * Set when the camera permission is first requested from this instance. It is not written in
     * onSaveInstanceState, so after the activity is recreated the next camera tap asks the system
     * again instead of showing the settings dialog.
     */
    private boolean cameraPermissionRequested;


    /**
     * Fixed camera output names, one per slot in the public Pictures directory. The capture launch
     * and onActivityResult each rebuild the same name from imagePosition, so their switches must
     * map slots to names identically or the thumbnail and upload read a different file than the
     * camera wrote.
     */
    private final static String IMG_1 = "sale_1.jpg";
    private final static String IMG_2 = "sale_2.jpg";
    private final static String IMG_3 = "sale_3.jpg";
    private final static String IMG_4 = "sale_4.jpg";
    private final static String IMG_5 = "sale_5.jpg";

    /**
     * Request codes that let onActivityResult tell apart gallery pick, camera capture and crop
     * results.
     */
    private final static int CODE_GALLERY_REQUEST = 0xa0;
    private final static int CODE_CAMERA_REQUEST = 0xa1;
    private final static int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Square size asked of the crop activity, used together with the 1:1 aspect extras in
     * cropRawPhoto.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    private Button bt_data_delete;
    private Button bt_data_cancel;
    private RelativeLayout ll_deal_data;
    /**
     * Slot index from 0 to 4, shared by bitmapArray, the img_N views and the sale_N.jpg file
     * names. It is set on each image click and read again when the camera, gallery and crop
     * results arrive, and it is recorded with each upload so the reply fills the slot it was sent for.
     */
    int imagePosition;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private String uid; //用户id
    private String device;//		用户登录设备

    /**
     * Filled from the "orderComment" intent extra and sent as the ordersn field on submit.
     */
    public String ordersn = "";
    /**
     * Holds the chooser label text at submit time, which is the value sent as "content".
     */
    String fixType = "";
    /**
     * Created once in onCreate and refilled on every submit; put replaces existing keys, so a
     * second tap on submit overwrites the earlier values instead of adding to them.
     */
    JSONObject content;
    String commentsContent;

    private byte[] uploadImageByte;
    String upLoadurl = NetUrl.getNewBaseUrl("account/postFile");
    private ItemHeadLayout actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_apply_after_sales);
        pop=new PopServicePic(this,rl_apply_after);
        //获取订单id
        ordersn = getIntent().getStringExtra("orderComment");
        // uid and device from the intent are used only by requestService; picture uploads take the
        // user id and device from Configure.USER instead.
        uid = getIntent().getStringExtra("uid");
        device = getIntent().getStringExtra("device");
        content = new JSONObject();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_apply_content = (RelativeLayout) findViewById(R.id.rl_apply_content);
        tv_apply_content = (TextView) findViewById(R.id.tv_apply_content);
        tv_apply_fix = (TextView) findViewById(R.id.tv_apply_fix);
        tv_apply_change = (TextView) findViewById(R.id.tv_apply_change);
        tv_apply_back = (TextView) findViewById(R.id.tv_apply_back);
        ll_wheel = (LinearLayout) findViewById(R.id.ll_wheel);
        ed_apply_result = (EditText) findViewById(R.id.ed_apply_result);
        ll_apply_fix = (LinearLayout) findViewById(R.id.ll_apply_fix);
        ll_apply_change = (LinearLayout) findViewById(R.id.ll_apply_change);
        ll_apply_back = (LinearLayout) findViewById(R.id.ll_apply_back);

        rl_apply_after = (RelativeLayout) findViewById(R.id.rl_apply_after);
        btnSure = (Button) findViewById(R.id.btnSure);
        bt_submit_apply = (Button) findViewById(R.id.bt_submit_apply);
        bt_data_delete = (Button) findViewById(R.id.bt_data_delete);
        bt_data_cancel = (Button) findViewById(R.id.bt_data_cancel);
        ll_deal_data = (RelativeLayout) findViewById(R.id.ll_deal_data);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        img_5 = (ImageView) findViewById(R.id.img_5);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rl_apply_content.setOnClickListener(this);
        ll_apply_fix.setOnClickListener(this);
        ll_apply_change.setOnClickListener(this);
        ll_apply_back.setOnClickListener(this);

        btnSure.setOnClickListener(this);
        bt_submit_apply.setOnClickListener(this);

        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        img_5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tap hides the soft keyboard first, so opening the chooser or the picture popup is
        // not covered by it.
        CommonUtils.hideSoftPan(this, v);

        switch (v.getId()) {

            // imagePosition must be set before pop.show, because every later result for this
            // picture reads it to find its slot. hideChoice also closes the type chooser if it was
            // open.
            case R.id.img_5:
                hideChoice();
                imagePosition = 4;
                pop.show();
                break;
            case R.id.img_1:
                hideChoice();
                imagePosition = 0;
                pop.show();
                break;
            case R.id.img_2:
                hideChoice();
                imagePosition = 1;
                pop.show();
                break;
            case R.id.img_3:
                hideChoice();
                imagePosition = 2;
                pop.show();
                break;
            case R.id.img_4:
                hideChoice();
                imagePosition = 3;
                pop.show();
                break;
            // Opens the type chooser and hides the submit button until hideChoice brings it back.
            case R.id.rl_apply_content:
                ll_wheel.setVisibility(View.VISIBLE);
                bt_submit_apply.setVisibility(View.GONE);
                break;

            // The chosen row gets white text and the other two #323232. The label written to
            // tv_apply_content is read back on submit and sent as "content", so these label
            // strings are the values the server receives.
            case R.id.ll_apply_fix:
                tv_apply_fix.setTextColor(Color.parseColor("#ffffff"));
                tv_apply_change.setTextColor(Color.parseColor("#323232"));
                tv_apply_back.setTextColor(Color.parseColor("#323232"));
                tv_apply_content.setText("申请维修");
                break;
            case R.id.ll_apply_change:
                tv_apply_fix.setTextColor(Color.parseColor("#323232"));
                tv_apply_change.setTextColor(Color.parseColor("#ffffff"));
                tv_apply_back.setTextColor(Color.parseColor("#323232"));
                tv_apply_content.setText("申请更换");
                break;
            case R.id.ll_apply_back:
                tv_apply_fix.setTextColor(Color.parseColor("#323232"));
                tv_apply_change.setTextColor(Color.parseColor("#323232"));
                tv_apply_back.setTextColor(Color.parseColor("#ffffff"));
                tv_apply_content.setText("申请退货");

                break;
            // Closes the chooser and keeps whatever label the last row tap set.
            case R.id.btnSure:
                hideChoice();


                break;
            case R.id.bt_submit_apply://提交按钮

                //请求提交服务段
                //获取图片和文字
                JSONArray array = new JSONArray();//封装图片
                // Only filled slots are sent, in slot order, and gaps close up: with slots 0 and 3
                // filled the array has two entries, the strings from slot 0 then slot 3.
                for (String bitmapPath : bitmapArray) {
                    if (!TextUtils.isEmpty(bitmapPath)) {
                        array.put(bitmapPath);
                    }
                }
                commentsContent =ed_apply_result.getText().toString();
                fixType =tv_apply_content.getText().toString();
                // content is filled before the explanation is checked, so a rejected submit still
                // leaves content holding the latest values.
                try {
                    content.put("explain", commentsContent);
                    content.put("imageArray", array);
                    content.put("content", fixType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
               // Only an explanation of length zero is rejected; text made of spaces passes and is
               // sent.
               if (commentsContent .equals("")){
                   showToast("请填写相关问题说明");
               }else {
                   requestService();
               }
                break;

            default:
                break;
        }
    }

    /**
     * Reverses the rl_apply_content click: hides the chooser and shows the submit button again.
     */
    private void hideChoice() {
        ll_wheel.setVisibility(View.GONE);
        bt_submit_apply.setVisibility(View.VISIBLE);
    }

    private void requestService() {
        // ""+content turns the JSON object into its compact text, so the server gets explain,
        // imageArray and content as one string field. what 1 routes the reply to the success
        // branch in obtainJsonData.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("editOrders"));
        request.add("userid", uid);
        request.add("device", device);
        request.add("active", "after");
        request.add("ordersn", ordersn);
        request.add("content", "" + content);
        noHttpGet(1, request);
    }

    private void delePic() {
        bt_data_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (imagePosition == 0) {
                    bitmapArray[0] = null;
                    img_1.setBackgroundResource(R.drawable.comment);
                }
                if (imagePosition == 1) {
                    bitmapArray[1] = null;
                    img_2.setBackgroundResource(R.drawable.comment);
                }
                if (imagePosition == 2) {
                    bitmapArray[2] = null;
                    img_3.setBackgroundResource(R.drawable.comment);
                }
                if (imagePosition == 3) {
                    bitmapArray[3] = null;
                    img_4.setBackgroundResource(R.drawable.comment);
                }
                if (imagePosition == 4) {
                    bitmapArray[4] = null;
                    img_5.setBackgroundResource(R.drawable.comment);
                }
                ll_deal_data.setVisibility(View.GONE);
            }
        });
        bt_data_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_deal_data.setVisibility(View.GONE);
            }
        });
    }

    private List<String> imgList = new ArrayList<>();
    /**
     * 从相册得到图片
     */
    public void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }


    /**
     * Repeats the slot-to-file selection and capture launch of choseHeadImageFromCameraCapture
     * without the permission check. Both switches and the one in onActivityResult must stay in
     * step.
     */
    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no capture is started and nothing else happens.
        if (DataCleanManager.hasSdcard()) {
            File tempFile = null;
            switch (imagePosition) {
                case 0:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_1);
                    break;
                case 1:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_2);
                    break;
                case 2:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_3);
                    break;
                case 3:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_4);
                    break;
                case 4:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_5);
                    break;

                default:
                    break;
            }
            // The camera writes to tempFile, and onActivityResult rebuilds the same path from
            // imagePosition when CODE_CAMERA_REQUEST returns.
            ImageUtils.startActionCapture(this, tempFile, CODE_CAMERA_REQUEST);

        }
    }

    private void gotoApplicationInfo(String s) {
        // Warning dialog whose title is the given message. Cancel only closes it; confirm opens
        // the system details page for the hard-coded package name, where the user can turn the
        // permission on by hand.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(s)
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 拍照获取图片
     */
    public void choseHeadImageFromCameraCapture() {
        // Without the camera permission the method either requests it or points to settings and
        // always returns without starting the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again. The settings dialog is shown only after
            // a request was already made here, so the system prompt appears on first use.
            if (cameraPermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                cameraPermissionRequested = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
            return;
        }
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // With the permission granted this follows the same path as permissionAllGranted: pick the
        // slot's sale_N.jpg file and start the capture.
        if (DataCleanManager.hasSdcard()) {
            File tempFile = null;
            switch (imagePosition) {
                case 0:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_1);

                    break;
                case 1:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_2);

                    break;
                case 2:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_3);

                    break;
                case 3:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_4);

                    break;
                case 4:
                    tempFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            IMG_5);

                    break;

                default:
                    break;
            }
            ImageUtils.startActionCapture(this, tempFile, CODE_CAMERA_REQUEST);
        }
    }

    /**
     * 调用图片剪辑程序
     */
    public void cropRawPhoto(Uri uri) {

        // Asks the system crop activity for a 1:1 crop scaled to output_X by output_Y. With
        // return-data true the cropped bitmap comes back inside the result intent's extras under
        // "data", which setImageToHeadView reads when CODE_RESULT_REQUEST returns.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 让Intent调用剪辑程序后通过此方法得到显示图片
     */
    private void setImageToHeadView(Intent intent) {
        // Reads the cropped bitmap from the "data" extra and does nothing when the result carries
        // no extras at all.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");

            // The new bitmap has the same size as the returned one and uses ARGB_8888.
            Bitmap croppedImage = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(croppedImage);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRect(rect, paint);
            // The canvas is cleared to transparent and then the full rectangle is painted opaque.
            // SRC_IN keeps source pixels only where the destination has alpha, and here that is
            // the whole canvas, so croppedImage ends up as a pixel copy of the returned bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            // Goes straight to the upload; the server's reply fills bitmapArray for the current
            // slot.
            uploadImage(croppedImage);
        }
    }


    /**
     * 设置头像服务器
     */
    private void uploadImage(Bitmap bitmap) {
        // Closes the picture popup as soon as an upload starts.
        pop.hide();


        // Every slot is sent as PNG under the same file name text.png.
        BitmapBinary binary = new BitmapBinary(bitmap, "text.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", binary);
        // The slot index travels with the request as its tag, so the reply fills the slot the
        // picture was sent for even if the user taps another slot meanwhile.
        request.setTag(imagePosition);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1:
                showToast("提交成功");
                // Indexes 0 and 4 of the shared Configure.orderRefreshList are set to true before
                // the screen closes, so any screen that reads the list sees those flags set
                // afterwards.
                Configure.orderRefreshList.set(0, true);
                Configure.orderRefreshList.set(4, true);
                finish();
                break;
            case 0:
                String result = response.get();
                try {
                    JSONObject object = new JSONObject(result);
                    String data = object.getString("data");
                    // The server's data value goes into the slot that was current when the upload
                    // was sent. If parsing fails, the slot keeps its old value.
                    bitmapArray[(Integer) response.getTag()] = data;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        showToast(errorMsg);
    }

    private void showPic() {
        String bitmap1 = bitmapArray[0];
        String bitmap2 = bitmapArray[1];
        String bitmap3 = bitmapArray[2];
        String bitmap4 = bitmapArray[3];
        String bitmap5 = bitmapArray[4];

    }

    /**
     * path starts empty and is filled by the gallery or camera branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A gallery result with no data or no URI is ignored. Otherwise ImageUtils turns
                // the URI into a file path, and the block after the switch shows and uploads it.
                if (data != null && data.getData() != null) {
                    path = ImageUtils.getRealPathFromUri(ApplyAfterSalesActivity.this, data.getData());
                } else {
                    return;
                }
                break;
            case CODE_CAMERA_REQUEST:
                // A cancelled capture leaves the slot as it was.
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {

                    // The camera wrote to the slot's fixed file, so the path is rebuilt from
                    // imagePosition and shown as a thumbnail at once.
                    if (DataCleanManager.hasSdcard()) {
                        switch (imagePosition) {
                            case 0:
                                File tempFile = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        IMG_1);
                                path = tempFile.getPath();
                                img_1.setImageBitmap(ImageUtils.getThumbNail(path));
                                break;
                            case 1:

                                File tempFile2 = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        IMG_2);
                                path = tempFile2.getPath();
                                img_2.setImageBitmap(ImageUtils.getThumbNail(path));
                                break;
                            case 2:
                                File tempFile3 = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        IMG_3);
                                path = tempFile3.getPath();
                                img_3.setImageBitmap(ImageUtils.getThumbNail(path));
                                break;
                            case 3:
                                File tempFile4 = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        IMG_4);
                                path = tempFile4.getPath();
                                img_4.setImageBitmap(ImageUtils.getThumbNail(path));
                                break;
                            case 4:
                                File tempFile5 = new File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        IMG_5);
                                path = tempFile5.getPath();
                                img_5.setImageBitmap(ImageUtils.getThumbNail(path));
                                break;

                            default:
                                break;
                        }

                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    }

                    // Records the local file so onRestoreInstanceState can redraw this thumbnail,
                    // then uploads the bitmap from ImageUtils.getSmallBitmap.
                    localPathArray[imagePosition] = path;
                    uploadImage(ImageUtils.getSmallBitmap(path));
                    // The return is needed: without it control would fall into the crop case and
                    // then the shared block below, which would set the thumbnail again and start a
                    // second upload of the same picture.
                    return;
                }
            // The crop result is uploaded by setImageToHeadView.
            case CODE_RESULT_REQUEST:
                if (data != null) {
                    setImageToHeadView(data);
                }

                break;

            default:
                break;
        }
        //显示缩略图并上传图片
        switch (imagePosition) {
            case 0:
                img_1.setImageBitmap(ImageUtils.getThumbNail(path));
                break;
            case 1:
                img_2.setImageBitmap(ImageUtils.getThumbNail(path));
                break;
            case 2:
                img_3.setImageBitmap(ImageUtils.getThumbNail(path));
                break;
            case 3:
                img_4.setImageBitmap(ImageUtils.getThumbNail(path));
                break;
            case 4:
                img_5.setImageBitmap(ImageUtils.getThumbNail(path));
                break;

            default:
                break;
        }
        // The local path is kept per slot for restoring thumbnails. The bitmap from
        // ImageUtils.getSmallBitmap is what gets uploaded, while getThumbNail only feeds the view.
        localPathArray[imagePosition] = path;
        uploadImage(ImageUtils.getSmallBitmap(path));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putStringArray("bitmapArray", bitmapArray);
        outState.putStringArray("localPathArray", localPathArray);
        outState.putInt("imagePosition", imagePosition);
        outState.putString("uid", uid);
        outState.putString("device", device);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so the restored uid and device replace the
        // values just read from the intent.
        imagePosition = savedInstanceState.getInt("imagePosition");
        bitmapArray = savedInstanceState.getStringArray("bitmapArray");
        localPathArray = savedInstanceState.getStringArray("localPathArray");
        // A thumbnail is redrawn only for slots whose upload reply has already filled bitmapArray.
        // The image itself comes from the saved local path, so a slot still waiting for its reply
        // stays blank after restore.
        if (!TextUtils.isEmpty(bitmapArray[0])) {
            img_1.setImageBitmap(ImageUtils.getThumbNail(localPathArray[0]));
        }
        if (!TextUtils.isEmpty(bitmapArray[1])) {
            img_2.setImageBitmap(ImageUtils.getThumbNail(localPathArray[1]));
        }
        if (!TextUtils.isEmpty(bitmapArray[2])) {
            img_3.setImageBitmap(ImageUtils.getThumbNail(localPathArray[2]));
        }
        if (!TextUtils.isEmpty(bitmapArray[3])) {
            img_4.setImageBitmap(ImageUtils.getThumbNail(localPathArray[3]));
        }
        if (!TextUtils.isEmpty(bitmapArray[4])) {
            img_5.setImageBitmap(ImageUtils.getThumbNail(localPathArray[4]));
        }
        uid = savedInstanceState.getString("uid");
        device = savedInstanceState.getString("device");
    }


}
