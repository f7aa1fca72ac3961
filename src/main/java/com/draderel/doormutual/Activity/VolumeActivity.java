/*
 * Lets the user review every item of one order, then sends all the reviews in one request. The
 * order number comes from the intent and is used to fetch the order detail. The first detail
 * response builds the comments list and the list adapter in the same item order, so a row position
 * indexes both. Tapping a picture slot records orderPostion and imagePosition and opens a popup.
 * Gallery and camera results come back through onActivityResult, which keeps the local path in
 * imgs and uploads the picture; the upload response stores the server address in url for that same
 * slot. submitComments checks every row, packs them into one JSON array and finishes the screen
 * once the server answers.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mdx.mobile.http.file.FilePar;
import com.mdx.mobile.widget.UILImageView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanOderStatus;
import com.draderel.doormutual.JavaBean.ItemComment;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DataCleanManager;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Utils.http.MyHttpManager;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.PopVolumePic;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *评论
 */
public class VolumeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on to tell a gallery pick, a camera capture and
     * a crop apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private byte [] uploadImageByte;
    /**
     * Pixel size asked of the crop activity; with the 1:1 aspect extras in cropRawPhoto the
     * cropped picture is 480 by 480.
     */
    private static int output_X = 480;
    private static int output_Y = 480;

    private ItemHeadLayout actionBar;
    int num;
    /**
     * One entry per order item, in adapter row order. Each entry holds the text, two star ratings,
     * local picture paths in imgs (for thumbnails) and uploaded picture addresses in url (for
     * submission).
     */
    private ArrayList<ItemComment> comments;//评论集合
    private BeanOderStatus beanOderStatus;
    private ListView order_list_goods;
     /**
      * Built once, by the first order-detail response or on restore; while it is non-null, later
      * order-detail responses are ignored.
      */
     AdaOrderDetialListComment adaOrderDetialList;//适配器
    private RelativeLayout rl_comment;
    private PopVolumePic pop;//弹出页面
    private List<FilePar> mFileParList;
    Map<String, FilePar> map;
    public String[] productIds = new String[10];
    public String[] commentsContents = new String[10];
    public float[] servers = new float[]{5, 5, 5, 5, 5};
    public float[] qualitys = new float[]{5, 5, 5, 5, 5};
    String ordersn = "";
    private String id;
    byte[][] commentsPic;
    public RelativeLayout ll_deal_data;
    private TextView btn_comment;
    /**
     * Ten rows of five picture slots, read and cleared only by the adapter's dele.
     */
    private String[][] bitmapArray = new String[10][5];
    /**
     * Number of order items; submitComments loops this many times over comments.
     */
    int itemCount;
    /**
     * Row whose picture slot was tapped last. Gallery results, camera results and the upload
     * response all write into this row, so it has to stay the same from the pick until the upload
     * answer arrives.
     */
    int orderPostion;
    /**
     * Picture slot 0 to 4 within that row; it is also part of the camera file name built by
     * getImgName.
     */
    int imagePosition;
    /**
     * Row whose text box was last touched; getView gives that row focus again after the list
     * redraws.
     */
    int editTextPosition;
    /**
     * Becomes true once the camera permission has been requested, so a later denial with no
     * rationale leads to the settings dialog instead of another request.
     */
    private boolean cameraPermissionAsked;

    public Button bt_data_cancel;
    public Button bt_data_delete;
    /**
     * rl_comment and btn_comment must already have been found by initViews when they are used
     * below, because the popup is built on rl_comment. comments is created only after
     * getOrderDetail has been sent; it is filled when that response reaches obtainJsonData case 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_volume);
        id = getIntent().getStringExtra("content");
        // The order number that getOrderDetail and Volume send to the server.
        ordersn = this.getIntent().getStringExtra("orderComment");
        pop = new PopVolumePic(this, rl_comment);
        btn_comment.setOnClickListener(this);
        getOrderDetail();
        comments = new ArrayList<>();
        findViewById(R.id.action_bar_back).setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        super.initViews();
        actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        actionBar.back.setVisibility(View.VISIBLE);
        actionBar.title.setText("评价");
        actionBar.title.setVisibility(View.VISIBLE);

        order_list_goods = (ListView) findViewById(R.id.order_list_goods);

        ll_deal_data = (RelativeLayout) findViewById(R.id.ll_deal_data);
        bt_data_delete = (Button) findViewById(R.id.bt_data_delete);
        bt_data_cancel = (Button) findViewById(R.id.bt_data_cancel);

        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        btn_comment = (Button) findViewById(R.id.btn_comment);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        actionBar.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
    }

    /**
     * Only the back button and the submit button are handled; clicks on any other view, such as
     * the action bar itself, reach neither case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_back:
            finish();
            break;
        case R.id.btn_comment:
            submitComments();
            break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComments() {

        // A row is incomplete if its text is empty or either rating is still 0; one incomplete row
        // stops the submission and shows a toast before anything is sent.
        for (ItemComment t : comments) {
            if (TextUtils.isEmpty(t.comment) || t.star1 == 0 || t.star2 == 0) {
                showToast("还有产品未评价完成哦~");
                return;
            }
        }
        commentsPic = new byte[1][];
        mFileParList = new ArrayList<>();

        // Collects one JSON object per row, at the same index as the row.
        JSONArray resourceList = new JSONArray();

        try {
            // itemCount was set when the order detail arrived, so this walks the same
            // rows, in the same order, as the adapter.
            for (int i = 0; i < itemCount; i++) {
                //通过集合向集合中放数据
                productId = comments.get(i).orderId;
                // These scratch fields are overwritten on every pass, so after the loop they hold
                // only the last row's values.
                ratSorce1 = comments.get(i).star1;
                ratSorce2 = comments.get(i).star2;
                commentsContent = comments.get(i).comment;


                // Only non-null url entries go in, so a slot whose upload never answered is left
                // out; for example url {u1, null, u3, null, null} gives ["u1","u3"].
                JSONArray myJsonArray = new JSONArray();
                for (String s : comments.get(i).url) {
                    if (s != null) {
                        myJsonArray.put(s);
                    }
                }

                /*Json封装*/
                JSONObject jsonObj = new JSONObject();
                // productid is taken from orderId, which obtainJsonData also fills with the item's
                // product id.
                jsonObj.put("productid", productId);
                jsonObj.put("content", commentsContent);
                jsonObj.put("image", myJsonArray);
                // topic_type carries the first rating (star1) and server carries the second
                // (star2).
                jsonObj.put("topic_type", ratSorce1);
                jsonObj.put("server", ratSorce2);
                resourceList.put(i,jsonObj );
            }

            // The whole array is sent as a single string parameter in one request; a JSONException
            // skips sending entirely.
            Volume(resourceList.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    float ratSorce1, ratSorce2;
    private String commentsContent, productId;

    /**
     * Sends one request per row instead of one for the whole order, with ordersn taken from each
     * row's orderId and pictures built from the local paths in imgs.
     */
    private void submit() {
        for (ItemComment item : comments) {
            StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("comment/set_comment"));
            request.add("uid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
            request.add("productid", item.productId);
            request.add("content", item.comment);
            request.add("ordersn", item.orderId);
            request.add("topic_type", item.star1);
            JSONArray imgs = new JSONArray();
            for (String s : item.imgs) {
                if (!TextUtils.isEmpty(s)) imgs.put(ImageUtils.getThumbNail(s));
            }
            request.add("image", imgs.toString());
            request.add("server", item.star2);
            MyHttpManager.getRequestQueue().add(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // The first response to arrive finishes the screen; responses that arrive
                    // after it see isFinishing() and return without acting.
                    if (isFinishing()) return;
                    try {
                        JSONObject json = new JSONObject(response.get());
                        String info = json.optString("errorMsg");
                        // The success toast appears only when errorMsg equals this exact text, yet
                        // finish() below runs whatever the text is, and even when the body is not
                        // JSON.
                        if ("发送成功".equals(info)) {
                            CommonUtils.showToast("评价成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finish();
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                }

                @Override
                public void onFinish(int what) {
                }
            });

        }
    }

    /**
     * 从相册中获取图片
     */
    public void choseHeadImageFromGallery() {
        // The picked image comes back to onActivityResult under CODE_GALLERY_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * Warning dialog: cancel only closes it, while confirm opens the system app-details page built
     * from the package name below, where the user can turn the permission back on.
     */
    private void gotoApplicationInfo(String title) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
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

    //拍照获取图片，权限被禁止时提示跳转设置
    public void choseHeadImageFromCameraCapture() {
        // When the permission is missing, was already asked for once and no rationale should be
        // shown, the user is sent to the app's settings page instead of getting a new request;
        // otherwise the request goes out and permissionAllGranted starts the capture.
        if (ContextCompat.checkSelfPermission(VolumeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(VolumeActivity.this, Manifest.permission.CAMERA);
            if (!shouldShowRequestPermissionRationale && cameraPermissionAsked) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
                return;
            }
            // Set before the request, so the next refusal without a rationale takes the settings
            // branch above.
            cameraPermissionAsked = true;
            requestPermission(1, new String[]{Manifest.permission.CAMERA});
        } else {
            // The file is named from the current row and slot; onActivityResult rebuilds the same
            // name to find the picture after capture.
            ImageUtils.startActionCapture(this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getImgName()), CODE_CAMERA_REQUEST);
        }

    }

    /**
     * Starts the capture with the same file name as the granted branch of
     * choseHeadImageFromCameraCapture, so CODE_CAMERA_REQUEST finds the file either way.
     */
    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        ImageUtils.startActionCapture(this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getImgName()), CODE_CAMERA_REQUEST);
    }

    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // With return-data the cropped bitmap comes back in the result's "data" extra, which
        // setImageToHeadView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Only the bitmap in the "data" extra is used; a result without extras uploads nothing.
     */
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Bitmap output = Bitmap.createBitmap(photo.getWidth(),
                    photo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // The canvas is first cleared to transparent and then filled with an opaque rectangle
            // covering the whole bitmap.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRect(rect, paint);
            // SRC_IN keeps the photo only where the canvas is already drawn; since the rectangle
            // covers everything, the output is a full ARGB_8888 copy of the photo.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(photo, rect, rect, paint);
            /**
             * 上传服务器代码
             */
            uploadImage(output);
        }
    }

    /**
     * The popup is hidden before the request is queued. The answer arrives as tag 0 in
     * obtainJsonData, which stores it in the slot orderPostion and imagePosition point to at that
     * moment.
     */
    private void uploadImage(Bitmap bitmap) {
        pop.hide();

        // Sent as PNG under a name made of the current time in milliseconds and a fixed suffix.
        BitmapBinary b = new BitmapBinary(bitmap, System.currentTimeMillis() + "_comment.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", b);
        noHttpGet(0, request);
    }

    /**
     * 获取订单状态
     */
    private void getOrderDetail() {
        // Configure.checkUserId runs before Configure.USER is read for the uid.
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("orderDetail"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        // Tag 1 routes the answer to the order-detail case of obtainJsonData.
        noHttpGet(1, request);
    }

    /**
     * 评价
     */
    private void Volume(String str) {
        // Sends the whole JSON array from submitComments as content, together with this screen's
        // order number, under tag 2.
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("comment/set_comment"));
        request.add("uid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        request.add("content", str);
        noHttpGet(2, request);
    }

    /**
     * what is the tag given to noHttpGet: 0 for a picture upload, 1 for the order detail, 2 for
     * the review submission.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> json) {
        super.obtainJsonData(what, json);

        switch (what) {
        case 0://上传图片
            String result=json.get();
            // Asks for the order detail again after each upload; case 1 ignores that answer
            // because the adapter already exists.
            getOrderDetail();
            try {
                JSONObject jsonobject=new JSONObject(result);
                String url=jsonobject.getString("data");
                // The server's picture address goes into url of the row and slot selected now; it
                // is this array, not imgs, that submitComments sends.
                comments.get(orderPostion).url[imagePosition] = url;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 1:
            // Stops the refetch after an upload, or a restore that already built the adapter, from
            // adding a second set of rows to comments.
            if (adaOrderDetialList != null) {
                return;
            }
            // Parses the inherited data field, not the json argument.
            beanOderStatus = new Gson().fromJson(data, BeanOderStatus.class);
            //返回订单内容的个数
            itemCount = beanOderStatus.getOrders().getItems().size();
            adaOrderDetialList = new AdaOrderDetialListComment(this, beanOderStatus.getOrders().getItems());
            order_list_goods.setAdapter(adaOrderDetialList);

            // Entries are appended in the same order as the adapter's items, so
            // comments.get(position) and getItem(position) describe the same product.
            for (ShopCartBean.ShopCartData.ShopCartDataItems t : beanOderStatus.getOrders().getItems()) {
                // Both constructor arguments are the product id; submitComments later reads
                // orderId as the product id.
                ItemComment itemComment = new ItemComment(t.getProductid(), t.getProductid());
                this.comments.add(itemComment);
            }
            break;
        case 2:
            showToast("评价成功");
            // Flags entries 0 and 4 of Configure.orderRefreshList so that other screens reading
            // those entries know to reload before this screen closes.
            Configure.orderRefreshList.set(0, true);
            Configure.orderRefreshList.set(4, true);
            finish();
            break;
        }
    }

    /**
     * Shows the inherited errorMsg field as a toast after the base class has handled the error
     * JSON.
     */
    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        //错误方法
        showToast(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        case CODE_GALLERY_REQUEST:
            // A cancelled pick returns with no intent or no data and changes nothing.
            if (intent == null) {
                return;
            }
            if (intent.getData() == null) {
                return;
            }

            // The local path is stored first so the row redraws with its thumbnail right away; the
            // server address comes later from the upload response.
            String filename = ImageUtils.getRealPathFromUri(intent.getData());
            comments.get(orderPostion).imgs[imagePosition] = filename;
            adaOrderDetialList.notifyDataSetChanged();
            Bitmap bitmap = ImageUtils.getThumbNail(filename);
            uploadImage(bitmap);

            break;

        case CODE_CAMERA_REQUEST:
            // resultCode 0 is Activity.RESULT_CANCELED, so an aborted capture leaves the slot
            // unchanged.
            if (resultCode == 0) {
                return;
            }
            if (DataCleanManager.hasSdcard()) {
                // Without any rows there is no slot to fill, matching getImgName returning an
                // empty name in that case.
                if (comments.size() == 0) return;
                // Rebuilds the path the camera wrote to, which is right only while orderPostion
                // and imagePosition are unchanged since the capture started.
                File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getImgName());
                String imagePath = tempFile.getPath();
                comments.get(orderPostion).imgs[imagePosition] = tempFile.getPath();
                Bitmap bitmap1 = ImageUtils.getSmallBitmap(imagePath);
                uploadImage(bitmap1);
                adaOrderDetialList.notifyDataSetChanged();
            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }
            break;
        case CODE_RESULT_REQUEST:
            // A crop that returns no intent is ignored.
            if (intent != null) {
                setImageToHeadView(intent);
            }
            break;
        }
    }
    /**
     * For a row whose orderId is P1 and slot 2, the name is "P1_comment_2.jpg"; with no rows it
     * returns an empty string instead of indexing an empty list.
     */
    private String getImgName() {
        if (comments.size() == 0) return "";
        return comments.get(orderPostion).orderId + "_comment_" + imagePosition + ".jpg";
    }
    /**
     * Same name built for an explicit slot i, with no guard for an empty list.
     */
    private String getImgName(int i) {
        return comments.get(orderPostion).orderId + "_comment_" + i + ".jpg";
    }

    /**
     * Shows one row per order item, with the product picture, a text box, two rating bars and five
     * picture slots. Edits go straight into the outer comments list at the row's position, so
     * values survive when rows are recycled.
     */
    public class AdaOrderDetialListComment extends BaseAdapter {
        LayoutInflater mInflater;
        Context context;
        List<ShopCartBean.ShopCartData.ShopCartDataItems> beanOrderLists;

        /**
         * Takes an inflater directly; the other constructor builds one from the context.
         */
        public AdaOrderDetialListComment(LayoutInflater mInflater, Context context, List<ShopCartBean.ShopCartData.ShopCartDataItems> beanOrderLists) {
            this.mInflater = mInflater;
            this.context = context;
            this.beanOrderLists = beanOrderLists;
        }

        public AdaOrderDetialListComment(Context context, List<ShopCartBean.ShopCartData.ShopCartDataItems> beanOrderLists) {
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
            this.beanOrderLists = beanOrderLists;
        }

        @Override
        public int getCount() {
            return beanOrderLists.size();
        }

        @Override
        public ShopCartBean.ShopCartData.ShopCartDataItems getItem(int position) {
            return beanOrderLists.get(position);
        }

        /**
         * Every row reports id 0, so row ids do not tell items apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with no parent, so the row layout is not attached to the list when it
                // is created.
                convertView = mInflater.inflate(R.layout.listview_order_good_comment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String productid = getItem(position).getProductid();
            //设置图片，这里使用SimpleDraweeView
            holder.img_good.setImageURI(getItem(position).getPreview());
            //设置图片
            if (!TextUtils.isEmpty(comments.get(position).imgs[0])) {
                holder.img_1.setImageBitmap(ImageUtils.getThumbNail(comments.get(position).imgs[0]));
            } else {
                holder.img_1.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(comments.get(position).imgs[1])) {
                holder.img_2.setImageBitmap(ImageUtils.getThumbNail(comments.get(position).imgs[1]));
            } else {
                holder.img_2.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(comments.get(position).imgs[2])) {
                holder.img_3.setImageBitmap(ImageUtils.getThumbNail(comments.get(position).imgs[2]));
            } else {
                holder.img_3.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(comments.get(position).imgs[3])) {
                holder.img_4.setImageBitmap(ImageUtils.getThumbNail(comments.get(position).imgs[3]));

            } else {
                holder.img_4.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(comments.get(position).imgs[4])) {
                holder.img_5.setImageBitmap(ImageUtils.getThumbNail(comments.get(position).imgs[4]));
            } else {
                holder.img_5.setImageDrawable(null);
            }

            // Each slot click records which row and which slot are being filled before opening the
            // popup; those two fields decide where the gallery, camera and upload results land.
            holder.img_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPostion = position;
                    // num is set only by the first slot's click.
                    num = position;
                    imagePosition = 0;
                    pop.show();
                    CommonUtils.hideSoftPan(v);
                }
            });
            holder.img_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPostion = position;
                    imagePosition = 1;
                    pop.show();
                    CommonUtils.hideSoftPan(v);
                }
            });
            holder.img_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPostion = position;
                    imagePosition = 2;
                    pop.show();
                    CommonUtils.hideSoftPan(v);

                }
            });
            holder.img_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPostion = position;
                    imagePosition = 3;
                    pop.show();
                    CommonUtils.hideSoftPan(v);
                }
            });

            holder.img_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPostion = position;
                    imagePosition = 4;
                    pop.show();
                    CommonUtils.hideSoftPan(v);
                }
            });

            //评价时有多个输入框，而且需要保留已经输入的内容，所以在这里添加了对监听，当输入框内容变化时候通知保存评价数据
            if (holder.textWatcher != null) {
                // The watcher from this view's previous row is detached first; otherwise typing
                // here, and the setText below, would also overwrite the previous row's comment.
                holder.et_addcomment.removeTextChangedListener(holder.textWatcher);
            }
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke is stored at once, so text is kept when the row scrolls out
                    // and its view is reused.
                    comments.get(position).comment = s.toString();
                }
            };
            // The watcher is attached before setText, so that call writes the same text back into
            // this row's comment.
            holder.et_addcomment.addTextChangedListener(holder.textWatcher);

            holder.et_addcomment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger-up event marks this row as the one being edited.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        editTextPosition = position;
                    }
                    // Returning false lets the EditText still handle the touch, so it keeps focus
                    // and cursor behaviour.
                    return false;
                }
            });

            holder.et_addcomment.setText(comments.get(position).comment);
            holder.et_addcomment.clearFocus();
            // editTextPosition starts at 0, so row 0 takes focus on redraw until another row's
            // text box is touched; the cursor is put after the existing text.
            if (editTextPosition != -1 && editTextPosition == position) {
                holder.et_addcomment.requestFocus();

                if (!TextUtils.isEmpty(comments.get(position).comment)) {
                    holder.et_addcomment.setSelection(comments.get(position).comment.length());
                }
            }


            // The listener is cleared before setRating so that restoring this row's value does not
            // fire the previous row's listener and overwrite that row's stars.
            holder.ratingBar1.setOnRatingBarChangeListener(null);
            holder.ratingBar1.setRating(comments.get(position).star1);
            holder.ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    comments.get(position).star1 = rating;
                }
            });


            // Same reset order for the second rating bar, which feeds star2.
            holder.ratingBar2.setOnRatingBarChangeListener(null);
            holder.ratingBar2.setRating(comments.get(position).star2);
            holder.ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    comments.get(position).star2 = rating;
                }
            });

            return convertView;
        }

        /**
         * Wires the shared delete and cancel buttons to the slot given here; each call replaces
         * the listeners set by the previous call. Delete clears the matching bitmapArray entry and
         * resets the image view; it does not change comments.
         */
        public void dele(final UILImageView holder,final  int clickPosition,final  int imagePosition) {
            bt_data_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the branch equal to imagePosition runs; a value outside 0 to 4 clears
                    // nothing, but the panel is still hidden.
                    if (imagePosition == 0) {
                        bitmapArray[clickPosition][0] = null;
                        holder.setUrlObj(bitmapArray[clickPosition][0]);
                        holder.setBackgroundResource(R.drawable.comment);
                    }
                    if (imagePosition == 1) {
                        bitmapArray[clickPosition][1] = null;
                        holder.setUrlObj(bitmapArray[clickPosition][1]);
                        holder.setBackgroundResource(R.drawable.comment);
                    }
                    if (imagePosition == 2) {
                        bitmapArray[clickPosition][2] = null;
                        holder.setUrlObj(bitmapArray[clickPosition][2]);
                        holder.setBackgroundResource(R.drawable.comment);
                    }
                    if (imagePosition == 3) {
                        bitmapArray[clickPosition][3] = null;
                        holder.setUrlObj(bitmapArray[clickPosition][3]);
                        holder.setBackgroundResource(R.drawable.comment);
                    }
                    if (imagePosition == 4) {
                        bitmapArray[clickPosition][4] = null;
                        holder.setUrlObj(bitmapArray[clickPosition][4]);
                        holder.setBackgroundResource(R.drawable.comment);
                    }
                    ll_deal_data.setVisibility(View.GONE);
                }
            });

            // Cancel only hides the panel, leaving every picture as it was.
            bt_data_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_deal_data.setVisibility(View.GONE);
                }
            });
        }

        public final class ViewHolder {
            public SimpleDraweeView img_good;
            public RatingBar ratingBar1;
            public RatingBar ratingBar2;
            public TextView tv_price;
            public EditText et_addcomment;
            public ImageView img_1, img_2, img_3, img_4, img_5;
            /**
             * The watcher currently attached to et_addcomment, kept so getView can remove it when
             * the view is reused for another row.
             */
            public TextWatcher textWatcher;


            public ViewHolder(View view) {
                img_good = (SimpleDraweeView) view.findViewById(R.id.img_good);
                ratingBar1 = (RatingBar) view.findViewById(R.id.ratingBar1);
                ratingBar2 = (RatingBar) view.findViewById(R.id.ratingBar2);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                et_addcomment = (EditText) view.findViewById(R.id.et_addcomment);
                img_1 = (ImageView) view.findViewById(R.id.img_1);
                img_2 = (ImageView) view.findViewById(R.id.img_2);
                img_3 = (ImageView) view.findViewById(R.id.img_3);
                img_4 = (ImageView) view.findViewById(R.id.img_4);
                img_5 = (ImageView) view.findViewById(R.id.img_5);
            }
        }
    }

    /**
     * Keeps the rows, the order detail and the selected row and slot, so a picker result that
     * arrives after the activity is recreated still finds its slot and camera file name. itemCount
     * is saved under the key "position".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("comments", comments);
        outState.putSerializable("beanOderStatus", beanOderStatus);
        outState.putInt("position", itemCount);
        outState.putInt("orderPostion", orderPostion);
        outState.putInt("imagePosition", imagePosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so comments is normally the empty list
        // created there, and it is replaced by the saved rows.
        if (comments == null || comments.size() == 0) {
            comments = savedInstanceState.getParcelableArrayList("comments");
        }
        BeanOderStatus savedStatus = (BeanOderStatus) savedInstanceState.getSerializable("beanOderStatus");
        // Rebuilds the adapter from the saved detail only if none exists yet; once built, a later
        // order-detail response returns early in obtainJsonData.
        if (adaOrderDetialList == null && savedStatus != null) {
            beanOderStatus = savedStatus;
            // Uses the application context for the inflater.
            adaOrderDetialList = new AdaOrderDetialListComment(MyApplication.mApp, beanOderStatus.getOrders().getItems());
            order_list_goods.setAdapter(adaOrderDetialList);
        }
        itemCount = savedInstanceState.getInt("position");
        orderPostion = savedInstanceState.getInt("orderPostion");
        imagePosition = savedInstanceState.getInt("imagePosition");
    }
}
