/*
 * Shows a payment QR code encoded from a url extra, the amount from showMoney and a list of
 * DataPayCenter rows, all handed in by start. Long-pressing the code writes the bitmap as a JPEG
 * under external storage and registers it with the media store. The finish button closes this
 * screen along with whichever of four pay center screens currently hold a static instance.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.draderel.doormutual.Adapter.QrCodePayCenter;
import com.draderel.doormutual.JavaBean.DataPayCenter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DensityUtils;
import com.draderel.doormutual.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.apache.http.util.TextUtils;

public class QrCodePayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout itemHeadRl;
    private RelativeLayout rlBack;
    private ImageView imgLeft;
    private TextView actionBarTitle;
    private TextView actionBarDtText;
    private View viewLine;
    private TextView tvMoney;
    private ImageView imgQrCode;
    private ListView lvPayProduct;
    private LinearLayout lyBottom;
    private TextView btnOver;

    //将界面数据传到下个界面
    public static void start(Context mContext, String showMoney, List<DataPayCenter> mDataPayCenters, String url) {
        Intent intent = new Intent(mContext, QrCodePayActivity.class);
        intent.putExtra("showMoney", showMoney);
        intent.putExtra("mDataPayCenters", (Serializable) mDataPayCenters);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_qr_code_pay);
    }

    @Override
    protected void initViews() {
        super.initViews();
        itemHeadRl = (RelativeLayout) findViewById(R.id.item_head_rl);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarDtText = (TextView) findViewById(R.id.action_bar_dt_text);
        viewLine = findViewById(R.id.viewLine);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
        lvPayProduct = (ListView) findViewById(R.id.lv_pay_product);
        lyBottom = (LinearLayout) findViewById(R.id.lyBottom);
        btnOver = (TextView) findViewById(R.id.btnOver);



        //获取传递过来的值
        Intent intent = getIntent();
        String showMoney = intent.getStringExtra("showMoney");
        List<DataPayCenter> mDataPayCenters = (List<DataPayCenter>) intent.getSerializableExtra("mDataPayCenters");
        String url = intent.getStringExtra("url");

        // Both TextUtils checks treat null and empty alike, so a missing extra leaves that view
        // untouched.
        if (!TextUtils.isEmpty(showMoney))
            tvMoney.setText(showMoney);

        if (!android.text.TextUtils.isEmpty(url)) {
            try {
                // The size is converted from dp to pixels so the code keeps the same physical size
                // across screen densities.
                qrcodeBitmap = EncodingHandler.createQRCode(url, DensityUtils.dp2px(this,175));
                imgQrCode.setImageBitmap(qrcodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // Without at least one row, no adapter is set and the list stays empty.
        if (null != mDataPayCenters && mDataPayCenters.size() > 0) {
            QrCodePayCenter mAdapter = new QrCodePayCenter(this, mDataPayCenters);
            lvPayProduct.setAdapter(mAdapter);
            lvPayProduct.setFocusable(false);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rlBack.setOnClickListener(this);
        btnOver.setOnClickListener(this);
        imgQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The check skips saving when encoding failed or no url was given, since
                // qrcodeBitmap is then null.
                if (qrcodeBitmap != null) {
                    savaImageToGallery(qrcodeBitmap);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOver:
                // finish only schedules closing, so the checks below still run; each static
                // instance is finished only when it is set.
                finish();
                if (PayCenterActivity.instance != null){
                    PayCenterActivity.instance.finish();
                }

                if (PayCenter02Activity.instance != null){
                    PayCenter02Activity.instance.finish();
                }

                if (PayCenter03Activity.instance != null){
                    PayCenter03Activity.instance.finish();
                }

                if (RenewalPayCenterActivity.instance != null){
                    RenewalPayCenterActivity.instance.finish();
                }

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Assigned only in initViews, and left null when there is no url or encoding throws.
     */
    Bitmap qrcodeBitmap;

    //保存图片到相册
    private void savaImageToGallery(Bitmap bmp) {
        // Uses the same folder as the product QR screen; only this one level is created.
        File appDir = new File(Environment.getExternalStorageDirectory(), "淘门通");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The fixed name means each save overwrites the previous payment code.
        String fileName = "qr_code_pay" + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the method returns without any message, unlike the success path.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //            通知图库更新
        try {
            // A media store insert failure is only logged; the scan broadcast and success toast
            // still follow.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        showToast("保存成功");
    }
}
