/*
 * Shows the user's saved addresses and lets the user add, edit, delete or toggle the default one.
 * Each server call goes through noHttpGet with a request code (0 load, 1 delete, 2 set default),
 * and obtainJsonData handles the responses by that code. A delete or a default change triggers a
 * reload, and so does a successful return from AddAddressActivity. Started with mode "select", a
 * tap returns the chosen address to the caller.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.NeedBusinessAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NeedBusinessActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	private ItemHeadLayout actionBar;
	private RecyclerView addressLV;
	private LinearLayout noAddressLL;

	private List<AddressBean> addressList;
	private NeedBusinessAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initCreatActivity(R.layout.activity_need_business);

		getAddress();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 获取地址
	private void getAddress() {
		// Every request sends the current user's uid and device, so the user id is checked first.
		Configure.checkUserId();
		StringRequest r = new StringRequest(NetUrl.getNetUrl("getAddress"));
		r.add("userid", Configure.USER.getUid());
		r.add("device", Configure.USER.getDevice());
		noHttpGet(0, r);
	}

	// 删除地址
	public void deleteAddress(String id) {
		Configure.checkUserId();
		StringRequest r = new StringRequest(NetUrl.getNetUrl("delAddress"));
		r.add("userid", Configure.USER.getUid());
		r.add("device", Configure.USER.getDevice());
		r.add("id", id);
		noHttpGet(1, r);
	}

	// 编辑收货地址
	public void editAddress(AddressBean address) {
		Intent i = new Intent(NeedBusinessActivity.this,AddAddressActivity.class);
		i.putExtra("address", address);
		startActivityForResult(i, 0);
	}

	// 修改默认地址
	public void checkAddress(AddressBean address) {
		Configure.checkUserId();
		StringRequest r = new StringRequest(NetUrl.getNetUrl("address"));
		r.add("userid", Configure.USER.getUid());
		r.add("device", Configure.USER.getDevice());
		r.add("id", address.getId());
		r.add("name", address.getName());
		r.add("mobile", address.getMobile());
		r.add("city", address.getCity());
		r.add("address", address.getAddress());
		r.add("postcode", address.getPostcode());
		// Toggles the default flag. An address of type "1" is sent with default "0", and any other
		// type is sent with default "1".
		if ("1".equals(address.getType())) {
			r.add("default", "0");
		} else {
			r.add("default", "1");
		}
		noHttpGet(2, r);
	}

	@Override
	protected void initViews() {
		super.initViews();
		actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
		actionBar.back.setVisibility(View.VISIBLE);
		actionBar.title.setText("地址管理");
		actionBar.title.setVisibility(View.VISIBLE);
		actionBar.save.setText("新增");
		addressLV = (RecyclerView) findViewById(R.id.address_lv);
		noAddressLL = (LinearLayout) findViewById(R.id.noaddress_ll);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		actionBar.back.setOnClickListener(this);
		actionBar.save.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void obtainJsonData(int what, Response<String> response) {
		super.obtainJsonData(what, response);

		switch (what) {
		case 0:
			// data is the inherited response body, parsed here as a list of addresses.
			addressList = new Gson().fromJson(data,
					new TypeToken<ArrayList<AddressBean>>() {
					}.getType());
			// An empty list only hides the list view. The previous adapter is kept, and the "新增"
			// button is made visible only when there are addresses.
			if (addressList.isEmpty()) {
				addressLV.setVisibility(View.GONE);
			} else {
				actionBar.save.setVisibility(View.VISIBLE);
				addressLV.setVisibility(View.VISIBLE);
				adapter = new NeedBusinessAdapter(this, addressList);
				addressLV.setAdapter(adapter);
				addressLV.setLayoutManager(new LinearLayoutManager(this));
			}
			break;
		// A delete or a default change does not patch the list; it reloads the whole list from the
		// server.
		case 1: // 删除
		case 2: // 选中设置地址
			getAddress();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Only in "select" mode does a tap return RESULT_OK with the tapped address under
		// "address". Otherwise taps do nothing.
		if (getIntent().getStringExtra("mode") != null
				&& getIntent().getStringExtra("mode").equals("select")) {
			setResult(RESULT_OK, new Intent().putExtra("address", addressList.get(i)));
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int i,
			long l) {
		// The id is read now because the confirm callback runs later.
		final String id = addressList.get(i).getId();
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("删除该收货地址?").setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Confirming switches the dialog to its success state and sends the
						// delete request; the list reloads when it completes.
						sDialog.setTitleText("已删除!").setConfirmText("OK")
								.showCancelButton(false)
								.setCancelClickListener(null)
								.setConfirmClickListener(null)
								.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						deleteAddress(id);
					}
				}).show();
		// Returning true consumes the long press, so it does not also count as a normal click.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
			case R.id.action_bar_back:// 返回
				finish();
				break;
			case R.id.action_bar_save:
			case R.id.add_addres_btn: // 新增地址
				Intent i = new Intent(NeedBusinessActivity.this,AddAddressActivity.class);
				startActivityForResult(i, 0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add or edit screen reloads the list.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			getAddress();
			if (getIntent().getStringExtra("mode") != null
					&& getIntent().getStringExtra("mode").equals("select")) {
			}
		}
	}
}
