/*
 * Shows and edits the proof attached to a dispatched order: a text note plus a four-column grid of
 * image references. onCreate reads the order ids, the note and a Preview list from the launching
 * intent, then sends request 0; when it answers, obtainJsonData refills the grid from Preview and
 * wires image taps to popUpdataHead or to deletion. A picture taken from the gallery or the camera
 * returns through onActivityResult, is uploaded as request 2, and the reference in the reply is
 * appended to mImgList. Submitting sends the ids, the comma-joined references and the note as
 * request 1, whose reply closes the screen.
 */
package com.draderel.doormutual.Activity.User;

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

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.ServerDispatchDetailInfoAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderDispatchBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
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

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDispatchDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    RecyclerView rcPut;

    private EditText ed_intro;

    private ServerDispatchDetailInfoAdapter mAdapter;
    private ArrayList<OrderDispatchBean> datas;
    private TextView tv_submit;
    private String explain;
    /**
     * Order identifiers come from the intent extras and are sent unchanged with every submit in
     * editInfo.
     */
    private String deliver_id;
    private String ordersn;
    /**
     * Image references passed in as the Preview extra; the case 0 reply copies them into mImgList,
     * and this stays null if the extra was absent.
     */
    private List<String> preview;
    private PopUpdataHead popUpdataHead;
    private PromptDialog promptDialog;
    private TextView tv_change;
    private TextView tv_finish;
    @BindView(R.id.rl)
    RelativeLayout rl;

    // 从图库获取
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 从相机获取
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Absolute path of the file the camera app was asked to write; it is set just before the
     * camera launches and read back in onActivityResult, and each new launch overwrites it.
     */
    private String mCurrentPhotoPath;
    // Set once the camera permission has been requested on this screen.
    private boolean mCameraPermissionAsked = false;

    /**
     * Working list behind the grid: rebuilt on load (case 0), appended after each upload (case 2)
     * and joined by imgStr on submit.
     */
    private List<String> mImgList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serverdispatchdetail_info);
        ButterKnife.bind(this);

        rcPut = (RecyclerView) findViewById(R.id.rc_put);
        tv_change = (TextView) findViewById(R.id.tv_change);
        ed_intro = (EditText) findViewById(R.id.ed_intro);
        tv_finish = (TextView)findViewById(R.id.tv_finish);
        promptDialog = new PromptDialog(this);
        explain = getIntent().getStringExtra("Explain");
        deliver_id = getIntent().getStringExtra("deliver_id");
        ordersn = getIntent().getStringExtra("ordersn");
        // Unchecked cast: the extra must be a serializable List of String or absent; absence
        // leaves preview null, which the case 0 branch checks.
        preview = (List<String>) getIntent().getSerializableExtra("Preview");

        // rl is passed to PopUpdataHead, so it has to be bound already; ButterKnife.bind above
        // does that, and before it rl would still be null.
        popUpdataHead = new PopUpdataHead(this,rl);

        ed_intro.setText(explain);

        // The adapter starts on the empty mImgList; images only appear once the case 0 reply
        // arrives.
        mAdapter = new ServerDispatchDetailInfoAdapter(mImgList,this);
        rcPut.setLayoutManager(new GridLayoutManager(this, 4));
        // The trailing 4 matches the grid's column count, and both spacing values are converted
        // from dp to pixels first.
        rcPut.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12), dip2px(this, 10), 4));
        rcPut.setAdapter(mAdapter);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        rlBack.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        getOrderDispatch();

    }
    /**
     * Request 0 sends only the user id and device; the case 0 branch does not read the reply body,
     * so its arrival just triggers the grid refresh from Preview.
     */
    private void getOrderDispatch() {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/sendorder"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        noHttpGet(0, request);

    }

    /**
     * Request 1 sends the order ids, the comma-joined image list and the note; the case 1 reply
     * reloads and closes the screen.
     */
    private void editInfo(String deliver_id, String ordersn, String preview, String explain) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("deliver_voucher"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("deliver_id", deliver_id);
        request.add("ordersn", ordersn);
        request.add("preview", preview);
        request.add("explain", explain);
        noHttpGet(1, request, true);
    }

    /**
     * Appends each reference plus a comma, then strips the last comma: [a.png, b.png] builds
     * "a.png,b.png," and returns "a.png,b.png"; an empty list returns "" because the strip is
     * skipped.
     */
    public String imgStr() {
        String str = "";
        for (int i = 0; i < mImgList.size(); i++) {
            str += mImgList.get(i) + ",";
        }
        if (str.length() > 0) {
            str = str.substring(0,str.length()-1);
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Enters edit mode: the adapter is switched to its delete-showing state, the note
            // becomes editable and tv_finish replaces tv_change.
            case R.id.tv_change:
                mAdapter.setDeleteShow();
                ed_intro.setEnabled(true);
                ed_intro.setCursorVisible(true);
                tv_change.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);
                break;
            // Both buttons submit the same way; the note is locked and tv_change restored at once,
            // without waiting for the reply.
            case R.id.tv_finish:
            case R.id.tv_submit:
                editInfo(deliver_id, ordersn, imgStr(), ed_intro.getText().toString());
                ed_intro.setEnabled(false);
                ed_intro.setCursorVisible(false);
                tv_change.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:

                // The grid is rebuilt from Preview on every load rather than appended to, so
                // repeated loads do not duplicate entries.
                mImgList.clear();
                if (preview!= null) {
                    if (preview.size() > 0) {
                        mImgList.clear();
                        for (int i = 0; i < preview.size(); i++) {
                            mImgList.add(preview.get(i));
                        }
                    }
                    mAdapter.setImgs(mImgList);
                    mAdapter.setDeleteHide();
                    // The listener is installed only when Preview was passed; tapping an image
                    // (R.id.iv) opens popUpdataHead and tapping its delete icon removes that
                    // position.
                    mAdapter.setonItemClickListener(new ServerDispatchDetailInfoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (view.getId()) {
                                case R.id.iv:
                                    popUpdataHead.show();
                                    break;
                                case R.id.iv_delete:
                                    mAdapter.deleteImg(position);
                                    break;

                            }
                        }
                    });
                }
                break;
            // Submit reply: a reload is queued and the screen closes.
            case 1:
                getOrderDispatch();
                finish();
                break;
            case 2:
                // Upload reply: the data string of the JSON body is appended as a new image
                // reference; a missing data field or a malformed body lands in the catch and only
                // a failure toast is shown.
                try {
                    String imgData = new JSONObject(response.get()).getString("data");
                    mImgList.add(imgData);
                    mAdapter.setImgs(mImgList);
                    Log.e("我更换的图片路径是",mImgList.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Opens an image picker; the chosen image's Uri comes back in onActivityResult under
     * CODE_GALLERY_REQUEST.
     */
    public void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);

    }

    /*
     * 从相机获取
     */
    public void choseHeadImageFromCamera() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 权限还没有授予，需要在这里写申请权限的代码
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA) && mCameraPermissionAsked) {
                //不再提示权限时的展示对话框
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                // shouldShowRequestPermissionRationale is also false before any request has been
                // made, which is why the flag must be set here: only a false rationale after an
                // earlier ask sends the user to settings.
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            // 权限已经被授予，在这里直接写要执行的相应方法即可
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intent.resolveActivity(getPackageManager()) != null) {
                //创建图片文件名称
                String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                String fileName = timeStamp + ".png";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(storageDir, fileName);

                // onActivityResult decodes the photo from this path, so it must be stored before
                // the camera starts.
                mCurrentPhotoPath = file.getAbsolutePath();
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                // EXTRA_OUTPUT makes the camera app write the full-size image to that file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CODE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Tells the user the permission is blocked and offers to open the app's system settings page;
     * cancel only dismisses the dialog.
     */
    private void gotoApplicationInfo(String content) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(content);
        pDialog.setCancelText("取消");
        pDialog.setConfirmText("确定");
        pDialog.showCancelButton(true);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sWeetAlertDialog) {
                sWeetAlertDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sWeetAlertDialog) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                intent.setData(uri);
                startActivity(intent);
                sWeetAlertDialog.dismiss();
            }
        });
        pDialog.show();

    }


    /**
     * Request 2: the popup is hidden, then the bitmap is posted as a PNG part named file, with a
     * millisecond timestamp in its file name; the case 2 reply appends the returned reference.
     */
    private void uploadImage(Bitmap bitmapFile) {

        popUpdataHead.hide();

        BitmapBinary bitmapBinary = new BitmapBinary(bitmapFile, System.currentTimeMillis() + "afterSale.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", bitmapBinary);
        noHttpGet(2, request);
    }

    // 从相册/相机选择上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_GALLERY_REQUEST) {
            // A picker that returns without a Uri, for example when cancelled, uploads nothing.
            if (data != null && data.getData() != null) {
                // 获取到当前选中图片的路径
                String picPath = ImageUtils.getRealPathFromUri(data.getData());
                //拿到图片的路径去压缩图片得到二进制的bitmap对象
                Bitmap bitmap = ImageUtils.getThumbNail(picPath);
                //把选择的图片上传到服务器
                uploadImage(bitmap);
            }
        } else if (requestCode == CODE_CAMERA_REQUEST) {
            // 0 is Activity.RESULT_CANCELED: the user backed out, so no photo is read from
            // mCurrentPhotoPath.
            if (resultCode == 0) {
                return;
            }

            // The photo is decoded from mCurrentPhotoPath scaled toward 400 by 400 before upload;
            // without external storage only a toast is shown.
            if (DataCleanManager.hasSdcard()) {
                // 把选择的图片上传到服务器
                uploadImage(ImageUtils.getSmallBitmap(mCurrentPhotoPath, 400, 400));
            } else {
                Toast.makeText(ServerDispatchDetailInfoActivity.this.getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Converts dp to pixels, rounding half up: 10 dp at density 1.33 gives 13.3 + 0.5 = 13.8, cast
     * to 13.
     */
    private int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


}
