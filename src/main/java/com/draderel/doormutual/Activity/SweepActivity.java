/*
 * Runs a QR scan from two sources and sends the text to one handler. onResume calls startScan,
 * which opens the camera and posts scanFrame on the main-thread handler. Each run of scanFrame
 * decodes one preview frame and posts itself again until a frame holds a code. A gallery pick
 * comes back through onActivityResult and uses the same decode. Both paths end in handleResult,
 * which picks the next screen from the text. The handler, the camera and scanStart are shared by
 * the loop, the lifecycle methods and the buttons.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ImageUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * 扫一扫: scans a QR code with the camera (its preview frames are decoded with ZXing until one holds a
 * code), or reads one from a picture picked from the gallery. What was read is handled here: a product's
 * code (the getProductDetail address with its productid) opens that product, any other web address opens
 * in H5CommonActivity, and other text is shown.
 */
public class SweepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the gallery pick; onActivityResult drops results that carry any other code.
     */
    private static final int CODE_GALLERY = 2;
    /** How often a preview frame is looked at while scanning. */
    private static final long FRAME_INTERVAL = 300;
    /** After this long without a code, the screen says so (scanning goes on). */
    private static final long HINT_AFTER = 3000;
    /**
     * The same value is asked for on every frame; decode reads whatever bitmap comes back at that
     * bitmap's own width and height.
     */
    private static final int FRAME_SIZE = 400;

    private ItemHeadLayout header;
    private TextView tvHint, tvResult;
    private Button btnCamera, btnAlbum;
    /**
     * Opened in startScan, and closed in onPause and as soon as a frame yields text; onResume
     * opens it again.
     */
    private final CameraManager camera = new CameraManager();
    /**
     * Bound to the main looper, so scanFrame runs on the UI thread and can set tvHint directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start of the current scan in milliseconds. With frames 300 ms apart, the first run more than
     * 3000 ms after the start is about the eleventh frame, at roughly 3.3 s, so the hint appears
     * about then.
     */
    private long scanStart;

    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = camera.previewFrame(FRAME_SIZE);
            // A null frame counts as a frame with no code, and the loop keeps going.
            String text = frame == null ? null : decode(frame);
            if (text != null) {
                // The return skips the repost, so the loop ends here. If handleResult opens no
                // screen, scanning stays stopped until the camera button is tapped or onResume
                // runs.
                camera.closeDriver();
                handleResult(text);
                return;
            }
            // Once past the limit, the same hint is set again on every frame; startScan puts back
            // the first hint.
            if (System.currentTimeMillis() - scanStart > HINT_AFTER) {
                tvHint.setText("未识别到二维码，请对准二维码或从相册选择图片");
            }
            // The loop repeats by reposting itself; removing scanFrame from the handler is the
            // only way to stop it.
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_sweep);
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
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after a gallery pick scanning restarts, while
        // any text shown from the picture stays in tvResult.
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loop is stopped before the camera closes, so no frame is asked of a closed driver.
        handler.removeCallbacks(scanFrame);
        camera.closeDriver();
    }

    private void startScan() {
        // Clears any pending frame first, so tapping the camera button during a scan does not
        // start a second chain that would double the frame rate.
        handler.removeCallbacks(scanFrame);
        if (!camera.openDriver()) {
            // Without a camera, only the gallery button is left to read a code.
            btnCamera.setVisibility(View.GONE);
            tvHint.setText("相机打开失败，请从相册选择二维码图片");
            return;
        }
        tvHint.setText("将二维码放入框内，即可自动扫描");
        // Restarts the hint timer for this scan.
        scanStart = System.currentTimeMillis();
        handler.postDelayed(scanFrame, FRAME_INTERVAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_camera:
                tvResult.setText("");
                startScan();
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
        // A cancelled pick, another request or an empty result returns without changing the
        // screen.
        if (resultCode != RESULT_OK || requestCode != CODE_GALLERY || data == null || data.getData() == null) {
            return;
        }
        String path = ImageUtils.getRealPathFromUri(this, data.getData());
        // A null path or bitmap leads to the not-found message, just as a picture without a code
        // does.
        Bitmap bitmap = path == null ? null : ImageUtils.getSmallBitmap(path, 800, 800);
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            tvResult.setText("未识别到二维码");
        } else {
            handleResult(text);
        }
    }

    /** What a scanned code leads to. */
    private void handleResult(String text) {
        // Stops the loop so that no later frame can overwrite the result or call this method
        // again.
        handler.removeCallbacks(scanFrame);
        tvResult.setText(text);
        Uri uri = Uri.parse(text);
        String productId = uri.isHierarchical() ? uri.getQueryParameter("productid") : null;
        // Both the prefix and a non-empty productid are needed; a product address without
        // productid falls through to the web-page branch.
        if (text.startsWith(NetUrl.getNetUrl("getProductDetail")) && !TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("ProductId", productId);
            startActivity(intent);
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(this, H5CommonActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One packed ARGB int per pixel, read row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER makes ZXing search each image more thoroughly, so each frame can take longer
        // to decode.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // With no POSSIBLE_FORMATS hint, MultiFormatReader tries every format it supports, so
            // one-dimensional barcodes are read as well as QR codes.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
