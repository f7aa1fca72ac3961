/*
 * Test screen that shows one image from a fixed URL through ImageUriParse. It then sends a POST
 * for getIndexList with a fixed city as what code 0, and on the reply only logs the inherited
 * error value.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * @Description: 网络请求测试
 */
public class TextActivity extends BaseActivity {
  private SimpleDraweeView my_image_view;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    my_image_view = (SimpleDraweeView) findViewById(R.id.sd_iamge);
    my_image_view.setImageURI(ImageUriParse.ParseUri
            ("http://media.example//resource//upload//2016//0514//e402a0544cd4169a544c75d32f97a390.jpg"));
    // The numbered logs under tag "zm" show how far request setup got.
    Log.d("zm", "1:");
    Request<String> request = new StringRequest(NetUrl.getNetUrl("getIndexList"), RequestMethod.POST);
    Log.d("zm", "2:");
    request.add("city", "南阳-宛城");
    Log.d("zm", "3:");
    noHttpGet(0, request);
  }

  @Override
  protected void obtainJsonData(int what, Response<String> response) {
    super.obtainJsonData(what, response);
    switch (what) {
      case 0:
        // Logs the inherited error value, not the response body.
        Log.d("zm", "test: " + error);
        break;
    }
  }
}
