/*
 * Shows one order's header and its status history. The logo, title and order number come from
 * intent extras. The history is fetched from the "orderDetail" endpoint with response id 0 and
 * shown in the ListView. The back button closes the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaStatus;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanOderStatus;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_status);

		lv_status = findViewById(R.id.lv_status);
		findViewById(R.id.back).setOnClickListener(this);

		String ordersn = getIntent().getStringExtra("ordersn");

		SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.order_status_img);
		// The logo extra is passed as a URI string straight to the drawee view.
		img.setImageURI(getIntent().getStringExtra("logo"));

		TextView title = (TextView) findViewById(R.id.order_status_title);
		title.setText(getIntent().getStringExtra("title"));

		TextView order_no = (TextView) findViewById(R.id.order_status_ordersn);
		// The label uses the local ordersn, read from the same extra the request sends below.
		order_no.setText("订单号："+ordersn);

		StringRequest request = new StringRequest(NetUrl.getNetUrl("orderDetail"));
		request.add("userid", Configure.USER.getUid());
		request.add("device", Configure.USER.getDevice());
		request.add("ordersn", getIntent().getStringExtra("ordersn"));
		// Request id 0 routes the reply to case 0 of obtainJsonData.
		noHttpGet(0, request);
	}

	@Override
	protected void obtainJsonData(int what, Response<String> response) {
		super.obtainJsonData(what, response);

		switch (what) {
		case 0:
			// This parses the inherited data field, not response.get(), so it depends on what
			// BaseActivity holds there after the super call above.
			BeanOderStatus bean = new Gson().fromJson(data, BeanOderStatus.class);
			// The adapter gets the application context, not this activity, as its context.
			AdaStatus ada = new AdaStatus(getApplicationContext(), bean.getStatus());
			lv_status.setAdapter(ada);
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
