/*
 * Shows a QR code built from the qr_code intent extra, with the ProductName extra under it, and on
 * long press reveals a panel with save, scan and cancel buttons. initDatas encodes the bitmap into
 * qrcodeBitmap. The save button later writes that bitmap as a JPEG under external storage and
 * registers it with the media store. Taps on the image, the backdrop or the back button close the
 * screen.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeActivity extends  BaseActivity implements View.OnClickListener{
	private ItemHeadLayout header;
	private ImageView image_qrcode;
	private String qrCodeStr;
	private Button save_code,cancel_code,search_code;
	private LinearLayout qrcode_layout;//长按弹出布局
	private RelativeLayout rl;
	private TextView  tv_product_name;
	String productName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_qr_code);
        initDatas();
	}
	@Override
    protected void initViews() {
    	super.initViews();
    	header=(ItemHeadLayout) findViewById(R.id.my_action_bar);
    	image_qrcode=(ImageView) findViewById(R.id.image_qrcode);
    	tv_product_name=(TextView) findViewById(R.id.tv_product_name);
    
    	qrcode_layout=(LinearLayout) findViewById(R.id.qrcode_layout);
    	save_code=(Button) findViewById(R.id.save_code);
    	cancel_code=(Button) findViewById(R.id.cancel_code);
    	search_code=(Button) findViewById(R.id.search_code);
    	rl=(RelativeLayout) findViewById(R.id.rl);
    }
	
	@Override
	protected void initEvents() {
		super.initEvents();
		image_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				qrcode_layout.setVisibility(View.VISIBLE);
				// Returning true consumes the press, so the click listener on the same image does
				// not also fire and close the screen.
				return true;
			}
		});//长按图片
		image_qrcode.setOnClickListener(this);//点击图片
//--------------------------------------------
//		1.保存到相册	
//		2.取消
//		3.识别图中二维码
//--------------------------------------------
		save_code.setOnClickListener(this);//保存到相册
		search_code.setOnClickListener(this);//识别二维码
		cancel_code.setOnClickListener(this);//取消
		header.back.setOnClickListener(this);
		rl.setOnClickListener(this);
	}
	/**
	 * Uses header, image_qrcode and tv_product_name, which initViews looks up, so it must run
	 * after those lookups have happened.
	 */
	private void initDatas() {

		header.title.setText("二维码");
		header.back.setVisibility(View.VISIBLE);// 標提欄
		qrCodeStr=getIntent().getStringExtra("qr_code");
		productName=getIntent().getStringExtra("ProductName");
		try {
			 // If encoding throws, the image stays empty and the product name is not shown.
			 // qrcodeBitmap also stays null, so a later save reports failure.
			 qrcodeBitmap = EncodingHandler.createQRCode(qrCodeStr, 230);
			image_qrcode.setImageBitmap(qrcodeBitmap);
			tv_product_name.setText(productName);
		} catch (WriterException e) {
			e.printStackTrace();
		}

	}
	Bitmap qrcodeBitmap ;
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.save_code://保存到相册
			// savaImageToGallery shows the result and closes the screen only when the file is
			// written.
			savaImageToGallery(qrcodeBitmap);
			break;
		case R.id.search_code://识别二维码
			goActivity(SweepActivity.class);
			break;
		case R.id.cancel_code:
			qrcode_layout.setVisibility(View.GONE);
			break;
		case R.id.action_bar_back://返回
			finish();
			break;
		case R.id.rl:
			finish();
			break;
		case R.id.image_qrcode: 
			finish();
			break;
		default:
			break;
		}
	
		
	}
	//保存图片到相册
	private void savaImageToGallery( Bitmap bmp) {
		if (bmp == null) {
			showToast("保存失败");
			return;
		}
		// The folder sits directly under the external storage root; mkdir creates only this one
		// level.
		File appDir = new File(Environment.getExternalStorageDirectory(), "淘门通");
		 if (!appDir.exists()) {
         appDir.mkdir();
     }
     // A null productName yields the name null.jpg, and saving the same product again overwrites
     // the earlier file.
     String fileName =productName+".jpg";
     File file = new File(appDir, fileName);
     try {
         FileOutputStream fos = new FileOutputStream(file);
         try {
             // Quality 100 is the top JPEG setting; the finally block closes the stream even when
             // compress or flush throws.
             bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
             fos.flush();
         } finally {
             fos.close();
         }
     } catch (FileNotFoundException e) {
         e.printStackTrace();
         showToast("保存失败");
         return;
     } catch (IOException e) {
         e.printStackTrace();
         showToast("保存失败");
         return;
     }
     //            通知图库更新
     try {
			// insertImage adds a separate copy to the media store; if it fails the error is only
			// logged and the save still counts as done.
			MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
     // The scan broadcast asks the media scanner to index the written file itself.
     Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
     Uri uri = Uri.fromFile(file);
     intent.setData(uri);
     sendBroadcast(intent);
     showToast("保存成功");
     finish();
		}
}
