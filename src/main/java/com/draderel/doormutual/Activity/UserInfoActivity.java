/*
 * Lets a logged-in user see their avatar, name and mobile number, change the avatar with the
 * camera or the gallery, open the nickname and password screens, or log out. Avatar changes run
 * through startActivityForResult. A camera shot is read back from mCurrentPhotoPath. A gallery
 * pick first goes to a crop activity, and its output path is kept in Path. Either way the bitmap
 * is posted to the editIntro endpoint as task 0, and obtainJsonData stores the returned icon URL
 * in both cached user objects and shows it.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.PopUpdataHead;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout thisLayout;//根布局
    private RelativeLayout headRL;
    private RelativeLayout nameLL;
    private RelativeLayout passLL;
    private TextView tvAccount;
    private TextView tvName;
    private LinearLayout addressLL;
    private TextView logoutTV;
    private SimpleDraweeView headSDV;

    /* 请求识别码 */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Request code 0xa1 (161) for the camera; its result is uploaded from mCurrentPhotoPath
     * without any crop step.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Request code 0xa2 (162) for the crop activity; the cropped image is read from Path, not from
     * the returned Intent.
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT = 0xa3;
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "temp_head_image.png";


    private PopUpdataHead popUpdataHead;
    /**
     * Absolute path of the file the camera writes to; it is set right before each capture is
     * launched and read back when CODE_CAMERA_REQUEST returns.
     */
    private String mCurrentPhotoPath;
    private static int output_X = 480;
    private static int output_Y = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_user_info);
        // The head-image popup is created before the login check; when USER_ORDER is null the
        // screen closes without filling any fields.
        popUpdataHead = new PopUpdataHead(UserInfoActivity.this, thisLayout);
        if (Configure.USER_ORDER == null) {
            finish();
            return;
        }
        headSDV.setImageURI(Configure.USER_ORDER.getUser().getIcon());
        // The nick wins; member_name is shown only when the nick is null or empty.
        if (!TextUtils.isEmpty(Configure.USER_ORDER.getUser().getNick())) {
            tvName.setText(Configure.USER_ORDER.getUser().getNick());
        } else {
            tvName.setText(Configure.USER_ORDER.getUser().getMember_name());
        }
        tvAccount.setText(Configure.USER_ORDER.getUser().getMobile());
    }

    @Override
    protected void initViews() {
        super.initViews();
        thisLayout = (LinearLayout) findViewById(R.id.activity_user_info);
        headRL = (RelativeLayout) findViewById(R.id.userinfo_head_rl);
        nameLL = (RelativeLayout) findViewById(R.id.userinfo_name_ll);
        passLL = (RelativeLayout) findViewById(R.id.userinfo_pass_ll);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        addressLL = (LinearLayout) findViewById(R.id.userinfo_address_ll);
        headSDV = (SimpleDraweeView) findViewById(R.id.userinfo_head_sdv);
        Uri uri = Uri.parse("res://com.draderel.doormutual/" + R.drawable.pic_default);
        headSDV.setImageURI(uri);

        logoutTV = (TextView) findViewById(R.id.userinfo_logout_tv);

        tvName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // All rows share this activity as listener, and onClick dispatches on the view id.
        headRL.setOnClickListener(this);
        nameLL.setOnClickListener(this);
        passLL.setOnClickListener(this);
        addressLL.setOnClickListener(this);
        logoutTV.setOnClickListener(this);
    }

    /**
     * @function 从相册获取
     */
    public void choseHeadImageFromGallery() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image's Uri comes back in onActivityResult under CODE_GALLERY_REQUEST and is
        // handed to cropRawPhoto.
        startActivityForResult(openAlbumIntent, CODE_GALLERY_REQUEST);
    }


    /**
     * @function 从相机获取
     */
    public void choseHeadImageFromCameraCapture() {

        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after "don't ask again", so the permission is always requested here and the settings
        // page is offered only after a denial that can no longer be asked again.
        int checkPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // On this path the capture is not started; once the permission is granted,
        // permissionAllGranted starts it instead.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            //一次申请权限
            requestPermission(1, new String[]{Manifest.permission.CAMERA});
        } else {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can take the capture intent, and then
            // nothing is launched.
            if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
                // The yyyyMMdd-HHmmss pattern gives each shot its own PNG name in the public
                // Pictures directory.
                String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
                File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile)
                        : Uri.fromFile(photoFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(openCameraIntent, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Warning dialog whose confirm button opens the system app-details settings page so the camera
     * permission can be granted by hand; cancel only closes it.
     */
    private void gotoApplicationInfo(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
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
                        intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        ImageUtils.startActionCapture(UserInfoActivity.this, photoFile, CODE_CAMERA_REQUEST);
    }

    @Override
    public void permissionsDenied(ArrayList<String> deniedPermission) {
        super.permissionsDenied(deniedPermission);
        // A denial that may still be asked again returns true here and shows nothing more.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            gotoApplicationInfo("相机权限已被禁止,请手动打开");
        }
    }

    /**
     * @param uri
     * @function 图片剪切
     */
    public void cropRawPhoto(Uri uri) {
        FileProvider.getUriForFile(this, "com.draderel.doormutual.fileprovider", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg"));

        // Asks a crop activity to crop the picked image; aspectX 1 and aspectY 1 request a square.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read the content URI returned by the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // getUploadTempFile also stores the output path in Path, and uploadCroppedPhoto reads that
        // path when the crop returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(uri));
        // The output is requested as JPEG, matching the .jpg name built by getUploadTempFile.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * @param picdata 设置用户头像
     */
    private void setImageToHeadView(Intent picdata) {
        // Reads the cropped bitmap from the "data" extra, redraws it onto a transparent ARGB_8888
        // bitmap of the same size and uploads that copy.
        Bundle extras = picdata.getExtras();
        Log.d("SQY", "extras " + extras.getInt("outputX") + extras.toString());
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            // With a corner radius of 0 the painted shape is the full rectangle, so for a 400x400
            // input the result is the same 400x400 image.
            float roundPx = 0;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN keeps the source pixels only where the rectangle was painted, so that shape
            // acts as the mask.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            requsetSetUserHead(roundBitmap);
        }
    }

    private void requsetSetUserHead(Bitmap roundBitmap) {
        // Hides the popup and posts the bitmap as a PNG part named file, with the user's id and
        // device, to editIntro as task 0; obtainJsonData here does not check the task id.
        popUpdataHead.hide();
        BitmapBinary fileBinary = new BitmapBinary(roundBitmap, "text.png", "image/png");
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("editIntro"), RequestMethod.POST);
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("file", fileBinary);
        noHttpGet(0, stringRequest);
    }

    /**
     * @function 退出登录
     */
    private void Logout() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认退出登录吗?")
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
                        // Both cached user objects are dropped; while USER_ORDER is null, onCreate
                        // of this screen finishes at once.
                        Configure.USER = null;
                        Configure.USER_ORDER = null;
                        Configure.IS_LOGOUT_SUCCESS = true;
                        SharedPreferences userPer = getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = userPer.edit();
                        // Turns off autoLogin and blanks the stored uid and user info; commit
                        // writes synchronously, so the preferences are saved before finish runs.
                        editor.putBoolean("autoLogin", false);
                        editor.putString("uid", "");
                        editor.putString("userInfoList", "");
                        editor.commit();
                        finish();
                        // The dialog becomes a success notice with its listeners removed, so
                        // pressing OK does not run the logout again.
                        sweetAlertDialog.setTitleText("已退出!")
                                .setConfirmText("OK")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    @Override
    protected void obtainJsonData(int taskId, Response<String> response) {
        super.obtainJsonData(taskId, response);
        JSONObject object = null;
        // A reply that is not valid JSON is logged and ignored, which leaves the current avatar in
        // place.
        try {
            object = new JSONObject(response.get());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        JSONObject dataObject = object.optJSONObject("data");
        // The new icon URL comes from data.userIcon; optString gives an empty string when that key
        // is missing.
        String iconurl = dataObject.optString("userIcon");
        // The URL is written to Configure.USER and to the user inside USER_ORDER, which onCreate
        // reads, and it is shown at once.
        Configure.USER.setUserIcon(iconurl);
        Log.e("pic url", iconurl);
        Configure.USER_ORDER.getUser().setIcon(iconurl);
        headSDV.setImageURI(iconurl);
        showToast("修改头像成功");
    }

    /**
     * Output path of the current crop; getUploadTempFile sets it and uploadCroppedPhoto reads it.
     */
    String Path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop ends here, so no request is made and data is not
        // read.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                // The camera case does not crop. The file at mCurrentPhotoPath goes through
                // ImageUtils.getSmallBitmap with 400 by 400 and is posted with the same fields
                // that requsetSetUserHead uses.
                if (DataCleanManager.hasSdcard()) {
                    popUpdataHead.hide();
                    BitmapBinary fileBinary = new BitmapBinary(ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400), "text.png", "image/png");
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("editIntro"), RequestMethod.POST);
                    stringRequest.add("userid", Configure.USER.getUid());
                    stringRequest.add("device", Configure.USER.getDevice());
                    stringRequest.add("file", fileBinary);
                    noHttpGet(0, stringRequest);
                } else {
                    CommonUtils.showToast("没有SDCard!");
                }
                break;
            case CODE_GALLERY_REQUEST:
                // The gallery Uri goes on to the crop step; the upload follows later under
                // CODE_RESULT_REQUEST.
                cropRawPhoto(data.getData());
                break;
            case CODE_RESULT_REQUEST:
                // The cropped image is read from Path, so data is only checked for presence.
                if (data != null) {
                    uploadCroppedPhoto();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_head_rl:
                //头像设置
                popUpdataHead.show();
                break;
            case R.id.userinfo_name_ll:
                //昵称设置
                goActivity(ResetNickActivity.class);
                break;
            case R.id.userinfo_pass_ll:
                //密码设置
                goActivity(ResetPassActivity.class);
                break;
            case R.id.userinfo_logout_tv:
                //退出登录
                Logout();
                break;

        }
    }

    /**
     * bitmap转为base64
     *
     * @param bitmapPath
     * @return
     */
    public static String imgToBase64(String bitmapPath, Bitmap bitmap) {
        // When bitmapPath is non-empty, the file is decoded and the bitmap argument is ignored;
        // otherwise the given bitmap is used. The result is JPEG at quality 40, and Base64.DEFAULT
        // breaks the text into lines. Any exception, such as a null bitmap, yields null.
        if (bitmapPath != null && bitmapPath.length() > 0) {
            bitmap = readBitmap(bitmapPath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();
            out.close();
            byte[] imgBytes = out.toByteArray();
            return Base64.encodeToString(imgBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap readBitmap(String imgPath) {
        try {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and the
            // catch turns any thrown exception into null as well.
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param uri
     * @return 创建头像
     */
    private Uri getUploadTempFile(Uri uri) {
        // A path is produced only when external storage is mounted; otherwise a toast is shown and
        // null is returned, so the crop intent gets no output URI.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_FILE_NAME);
            // The IMAGE_FILE_NAME file is used only to reach the Pictures directory and create it
            // if it is absent.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The yyyyMMddHHmmss stamp puts a 14-digit prefix before _temp_head_image.jpg, so each
            // crop gets a name of its own.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String nowTimeStr = sdf.format(new Date());
            Path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath() + File.separator + nowTimeStr + "_temp_head_image.jpg";
            file = new File(Path);
            uri = Uri.fromFile(file);
            return uri;
        } else {
            showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
    }

    private void uploadCroppedPhoto() {
        // Loads the crop output from Path through ImageUtils.getSmallBitmap with 400 by 400 and
        // uploads it like a camera shot.
        Bitmap bitmap = ImageUtils.getSmallBitmap(Path, 400, 400);
        requsetSetUserHead(bitmap);
    }
}
