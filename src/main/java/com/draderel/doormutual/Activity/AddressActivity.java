/*
 * Shows the user's saved delivery addresses and lets them add, edit or delete one, flip its
 * default flag, or pick one to hand back to the caller. Each server call goes through noHttpGet
 * with a what code (0 fetch list, 1 delete, 2 default flag), and obtainJsonData answers it: code 0
 * rebuilds the adapter and codes 1 and 2 trigger a fresh fetch. Adding or editing opens
 * AddAddressActivity with request code 0, and a RESULT_OK return fetches the list again.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.AdaAddressList;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理，选择收货地址
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView
        .OnItemLongClickListener {

    private ItemHeadLayout actionBar; //标题栏
    private ListView addressLV;  //地址
    private LinearLayout noAddressLL;  //没有地址
    private TextView addBtn; //新增
    /**
     * Read from the isSelect extra in onCreate; when true, tapping a row returns that address to
     * the caller and closes the screen.
     */
    private boolean isSelect; //是否点击地址关闭
    /**
     * Replaced by each fetch response, and a new adapter is built around the new list rather than
     * the old one being updated.
     */
    private List<AddressBean> addressList; //地址列表

    private AdaAddressList adapter;
    public static int REQUEST;

    /**
     * Opens this screen for a result, passing the isSelect flag and using REQUEST as the request
     * code.
     */
    public static void start(Activity act, boolean isSelect) {
        Intent intent = new Intent(act, AddressActivity.class);
        intent.putExtra("isSelect", isSelect);
        act.startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_address);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        // The list is loaded once here; later reloads come only from a change response or from an
        // add/edit screen returning RESULT_OK.
        getAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取地址列表
     */
    private void getAddress() {
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getAddress"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // Code 0 makes obtainJsonData parse the response as the full address list.
        noHttpGet(0, request);
    }

    /**
     * 删除某个地址
     *
     * @param id
     */
    public void deleteAddress(String id) {
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("delAddress"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("id", id);
        // Code 1 carries no list back, so its response only triggers a refetch.
        noHttpGet(1, request);
    }

    /**
     * 修改地址信息
     *
     * @param address
     */
    public void editAddress(AddressBean address) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("address", address);
        // Request code 0 makes onActivityResult refetch the list when the editor returns
        // RESULT_OK.
        startActivityForResult(intent, 0);
    }

    /**
     * 选择默认地址
     *
     * @param address
     */
    public void checkAddress(AddressBean address) {
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("address"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("id", address.getId());
        request.add("name", address.getName());
        request.add("mobile", address.getMobile());
        request.add("city", address.getCity());
        request.add("address", address.getAddress());
        request.add("postcode", address.getPostcode());
        // The flag sent is the opposite of the current one: an address with type "1" is sent with
        // default "0", and any other type is sent with default "1".
        if ("1".equals(address.getType())) {
            request.add("default", "0");
        } else {
            request.add("default", "1");
        }
        // Code 2, like a delete, leads only to a refetch once the response arrives.
        noHttpGet(2, request);
    }

    @Override
    protected void initViews() {
        super.initViews();
        actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        actionBar.back.setVisibility(View.VISIBLE);
        actionBar.title.setText("地址管理");
        actionBar.title.setVisibility(View.VISIBLE);
        actionBar.save.setText("新增");
        addressLV = (ListView) findViewById(R.id.address_lv);
        noAddressLL = (LinearLayout) findViewById(R.id.noaddress_ll);
        addBtn = (TextView) findViewById(R.id.add_addres_btn);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        actionBar.back.setOnClickListener(this);
        actionBar.save.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        addressLV.setOnItemClickListener(this);
        addressLV.setOnItemLongClickListener(this);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AddressBean objects instead of plain maps.
                Type type = new TypeToken<ArrayList<AddressBean>>() {
                }.getType();
                addressList = gson.fromJson(data, type);
                // The tag is "1" only after an add returned while the screen was opened with mode
                // "select". In that case the last address in the list goes back to the caller at
                // once. With three addresses that is index 2; with an empty list the extra is
                // null.
                if ("1".equals(addBtn.getTag())) {
                    Intent result = new Intent();
                    result.putExtra("address", addressList.size() == 0 ? null : addressList.get(addressList.size() - 1));
                    setResult(Activity.RESULT_OK, result);
                    finish();
                    return;
                }
                //暂时没有地址 仅显示按钮新增
                if (addressList.isEmpty()) {
                    // Only the list is hidden; the separate add button stays usable, and the title
                    // bar's add action keeps whatever visibility it had.
                    addressLV.setVisibility(View.GONE);
                } else {
                    actionBar.save.setVisibility(View.VISIBLE);
                    addressLV.setVisibility(View.VISIBLE);
                    adapter = new AdaAddressList(AddressActivity.this, addressList);
                    addressLV.setAdapter(adapter);
                }
                break;
            // Delete and default-flag responses are not parsed, so the list is fetched again to
            // show the change.
            case 1:
            case 2:
                getAddress();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Outside select mode a tap does nothing; deletion is still available by long-press.
        if (isSelect) {
            Intent result = new Intent();
            result.putExtra("address", adapter.getItem(i));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除该收货地址?")
                .setCancelText("取消")
                .setConfirmText("确定")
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
                        // The item is read from the adapter when the user confirms, using the
                        // long-pressed position captured by the listener.
                        deleteAddress(adapter.getItem(position).getId());
                        sDialog.setTitleText("已删除!")
                                .setConfirmText("OK")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        // The list is fetched here and again when the delete response arrives
                        // through code 1.
                        getAddress();
                    }
                })
                .show();
        // Returning true consumes the long-press, so no item click fires after it.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.action_bar_back:
                finish();
                break;
            //新增
            case R.id.action_bar_save:
            // Both the title bar action and the in-page button open an empty editor, using the
            // same request code 0 as editing.
            case R.id.add_addres_btn:
                startActivityForResult(new Intent(AddressActivity.this, AddAddressActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getAddress();
            // The mode extra is separate from isSelect; setting the tag here makes the next list
            // response return the last address and finish.
            if (getIntent().getStringExtra("mode") != null && getIntent().getStringExtra("mode").equals("select")) {
                addBtn.setTag("1");
            }
        }
    }
}
