package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;

import java.io.File;
import java.util.Hashtable;

/**
 * 扫一扫: reads a QR code from a photo taken with the camera app or from a picture picked from the
 * gallery, decoded with ZXing. A web address opens in H5CommonActivity; any other text is shown.
 * Without a camera only the gallery is offered.
 */
public class SweepActivity extends BaseActivity implements View.OnClickListener {

    private static final int CODE_CAMERA = 1;
    private static final int CODE_GALLERY = 2;

    private ItemHeadLayout header;
    private TextView tvHint, tvResult;
    private Button btnCamera, btnAlbum;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_sweep);
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;
        btnCamera.setVisibility(hasCamera ? View.VISIBLE : View.GONE);
        tvHint.setText(hasCamera ? "拍摄或从相册选择二维码图片" : "未检测到可用的相机，请从相册选择二维码图片");
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.title.setText("扫一扫");
        header.title.setVisibility(View.VISIBLE);
        header.back.setVisibility(View.VISIBLE);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvResult = (TextView) findViewById(R.id.tv_result);
        btnCamera = (Button) findViewById(R.id.btn_camera);
        btnAlbum = (Button) findViewById(R.id.btn_album);
    }

    @Override
    protected void initEvents() {
        header.back.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_camera:
                photoFile = new File(getCacheDir(), "sweep_" + System.currentTimeMillis() + ".jpg");
                ImageUtils.startActionCapture(this, photoFile, CODE_CAMERA);
                break;
            case R.id.btn_album:
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(gallery, CODE_GALLERY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == CODE_CAMERA && photoFile != null) {
            path = photoFile.getAbsolutePath();
        } else if (requestCode == CODE_GALLERY && data != null && data.getData() != null) {
            path = ImageUtils.getRealPathFromUri(this, data.getData());
        }
        if (path == null) {
            return;
        }
        Bitmap bitmap = ImageUtils.getSmallBitmap(path, 800, 800);
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            tvResult.setText("未识别到二维码");
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            tvResult.setText(text);
            Intent intent = new Intent(this, H5CommonActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
        } else {
            tvResult.setText(text);
        }
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
