/*
 * Shows one demand record from the server and lets the user edit its text and image list, then
 * save it. onCreate reads the uid and id extras and requests the detail. Each server reply returns
 * through obtainJsonData, keyed by the code passed to noHttpGet: 0 fills the views, 1 follows a
 * save and re-fetches the detail, and 2 appends an uploaded image URL. imgList is one list shared
 * with NeedManagePutAdapter and sent back as JSON on save. Gallery or camera images arrive in
 * onActivityResult and are uploaded, and the returned URL joins imgList.
 */
package com.draderel.doormutual.Activity.User;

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
import android.view.View;
import android.widget.EditText;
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

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.NeedManagePutAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.DemandDetailBean;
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

public class DemandDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_serverName)
    TextView tvServerName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * onClick enables this field on a tv_edit click and disables it on a tv_finish click; its text
     * is what editInfo sends as demand_info.
     */
    @BindView(R.id.ed_intro)
    EditText ed_intro;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to tell a
     * gallery pick from a camera shot.
     */
    private final static int CODE_GALLERY_REQUEST = 0xa0;
    private final static int CODE_CAMERA_REQUEST = 0xa1;
    private NeedManagePutAdapter mAdapter;
    /**
     * mCurrentPhotoPath is set just before the camera starts and read when its result returns; mId
     * and mUid come from the intent and are reused for the reload and the save.
     */
    private String mCurrentPhotoPath, mId, mUid;
    private PopUpdataHead popUpdataHead;
    @BindView(R.id.rc_img)
    RecyclerView rc_img;
    /**
     * The same list instance goes to the adapter at creation and again through setImgs; the detail
     * reply refills it, uploads append to it, and editInfo serialises it.
     */
    private List<String> imgList = new ArrayList<>();
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_state)
    TextView tv_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demanddetail);
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        popUpdataHead = new PopUpdataHead(this, ll);
        // Both extras must be non-empty; otherwise no detail request is made and mUid and mId stay
        // null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("uid")) && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mUid = getIntent().getStringExtra("uid");
            mId = getIntent().getStringExtra("id");
            getDetailInfo(mUid, mId);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 4);//创建布局管理
        manager.setOrientation(RecyclerView.VERTICAL);//设置为纵向布局
        mAdapter = new NeedManagePutAdapter(imgList, this);
        rc_img.setLayoutManager(manager);
        // The decoration receives 12dp and 10dp converted to pixels, plus the span count 4 that
        // the grid also uses.
        rc_img.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12), dip2px(this, 10), 4));
        rc_img.setAdapter(mAdapter);
    }

    /**
     * Sent under code 0, so case 0 of obtainJsonData handles the reply.
     */
    private void getDetailInfo(String uid, String id) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("ms_demand_see_info"));
        request.add("id", id);
        request.add("uid", uid);
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The detail reply is read below from the inherited data field, after this super call has
        // run.
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                DemandDetailBean bean = new Gson().fromJson(data, DemandDetailBean.class);
                imgList.clear();
                if (bean != null) {
                    tvName.setText(bean.getName());
                    tvMobile.setText(bean.getMobile());
                    tvCity.setText(bean.getCity());
                    tvAddress.setText(bean.getAddress());
                    tvServerName.setText(bean.getServer_name());
                    tvTime.setText(bean.getAdd_time());
                    ed_intro.setText(bean.getDemand_info());
                    // Only states "0" and "1" change the label: "0" shows tv_edit so the record
                    // can be edited, and "1" hides it; any other value leaves the label and the
                    // button unchanged.
                    if (bean.getState().equals("0")) {
                        tv_state.setText("待处理");
                        tv_state.setTextColor(Color.parseColor("#F2323C"));
                        tv_edit.setVisibility(View.VISIBLE);
                    } else if (bean.getState().equals("1")) {
                        tv_state.setText("已处理");
                        tv_state.setTextColor(Color.parseColor("#099250"));
                        tv_edit.setVisibility(View.GONE);
                    }
                    // Copies the server's image entries into the shared list; with zero images the
                    // list stays empty from the clear above.
                    if (bean.getImg().size() > 0) {
                        imgList.clear();
                        for (int i = 0; i < bean.getImg().size(); i++) {
                            imgList.add(bean.getImg().get(i));
                        }
                    }
                    mAdapter.setImgs(imgList);
                    mAdapter.setDeleteHide();
                    // Re-registered on every detail reply: tapping iv shows popUpdataHead, and
                    // tapping iv_delete removes that position through the adapter.
                    mAdapter.setonItemClickListener(new NeedManagePutAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            switch (view.getId()) {
                                case R.id.iv://添加图片
                                    Zprint.log(getClass(), "点击添加");
                                    popUpdataHead.show();
                                    break;
                                case R.id.iv_delete://删除图片
                                    mAdapter.deleteImg(postion);
                                    break;
                            }
                        }
                    });
                }
                break;
            case 1:
                // A reply to the save (code 1) fetches the detail again, so the views show what
                // the server stored.
                getDetailInfo(mUid, mId);
                break;
            case 2:
                try {
                    // The upload reply is parsed from the raw response rather than data, and its
                    // "data" string is the image URL; for example {"data":"a.png"} appends a.png.
                    // A JSONException is only printed and the list stays unchanged.
                    JSONObject jsonObject = new JSONObject(response.get());
                    String imgUrl = jsonObject.getString("data");
                    imgList.add(imgUrl);
                    mAdapter.setImgs(imgList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_edit:
                //允许编辑内容需求
                mAdapter.setDeleteShow();
                // Enabling the field and showing its cursor make the text editable, and the edit
                // and finish buttons swap so only one is visible.
                ed_intro.setEnabled(true);
                ed_intro.setCursorVisible(true);
                tv_edit.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_finish:
                //完成编辑
                editInfo(mId, mUid);
                // editInfo has already read the text and the image list, so locking the field and
                // swapping the buttons back cannot change what was sent.
                ed_intro.setEnabled(false);
                ed_intro.setCursorVisible(false);
                tv_edit.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Saves under code 1. img is imgList as a JSON array string, so two URLs a and b go out as
     * ["a","b"]. Parameters arrive as id then uid.
     */
    private void editInfo(String id, String uid) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("ms_demand_edit"));
        request.add("id", id);
        request.add("uid", uid);
        request.add("demand_info", ed_intro.getText().toString());
        request.add("img", new Gson().toJson(imgList));
        noHttpGet(1, request, true);
    }

    /**
     * Rounds to the nearest whole pixel by adding 0.5 before truncating: 12dp at density 2.625
     * gives 31.5 + 0.5 = 32.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp;

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // This branch does not check resultCode; it returns when no URI came back.
                if (null == data || null == data.getData()) {
                    return;
                }

                // The URI is resolved to a file path and reduced to a thumbnail before the upload.
                String imgPath = ImageUtils.getRealPathFromUri(data.getData());
                bmp = ImageUtils.getThumbNail(imgPath);
                uploadImage(bmp);
                break;
            case CODE_CAMERA_REQUEST:
                // 0 is Activity.RESULT_CANCELED, so a cancelled capture uploads nothing.
                if (resultCode == 0) {
                    return;
                }
                // The photo is read back from mCurrentPhotoPath and decoded through getSmallBitmap
                // with 400 and 400.
                if (DataCleanManager.hasSdcard()) {
                    bmp = ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400);
                    uploadImage(bmp);
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 查看类型
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Set on the first permission request; as a plain field it starts false again in every new
     * activity instance.
     */
    private boolean mCameraPermissionAsked;

    public void choseHeadImageFromCamera() {
        // Without the permission, there are two paths. If it was already requested here and no
        // rationale is to be shown, the user is sent towards settings. Otherwise the permission is
        // requested with code 1, and the camera is not opened from this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }

        } else {
            // With the permission granted, nothing happens unless some app can handle the capture
            // intent.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可用的相机应用
            if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
                // The file name is the current time as yyyyMMdd-HHmmss plus .png, in the shared
                // Pictures directory.
                String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                mCurrentPhotoPath = file.getAbsolutePath();
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
            }
        }
    }

    private void gotoApplicationInfo(String message) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(message).setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                //跳转到手机原生设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings page is chosen by this literal package name.
                intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                startActivity(intent);
                sweetAlertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * @param bmp 上传头像
     */
    private void uploadImage(Bitmap bmp) {
        // Hides the popup, then posts the bitmap as a PNG part named with the current
        // milliseconds, plus uid and device from Configure.USER; case 2 handles the reply.
        popUpdataHead.hide();
        BitmapBinary binary = new BitmapBinary(bmp, System.currentTimeMillis() + "afterSale.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", binary);
        noHttpGet(2, request);
    }
}
