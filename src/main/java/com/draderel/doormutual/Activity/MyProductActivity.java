/*
 * Loads product categories from the server, shows them as a wrapping grid and returns the chosen
 * one's id and title to the calling screen. onCreate binds views and requests the list. The
 * response handler parses it, builds the adapter and installs a click listener. Each click toggles
 * a position in the static positionSet through addOrRemove, which refreshes the grid and enables
 * or disables submit. Submit sends the last clicked item's id and title back with result code 163.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdx.mobile.log.ToastShow;
import com.draderel.doormutual.Adapter.ProductAdapter;
import com.draderel.doormutual.JavaBean.ProductDataBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的产品
 */

public class MyProductActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_product)
    RecyclerView rlProduct;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private ProductAdapter mAdapter;
    /**
     * Replaced by the parsed list on each response. Click positions index into it, so they refer
     * to the latest response.
     */
    private List<ProductDataBean> mList = new ArrayList<>();
    /**
     * While false, clicking an unselected item first clears positionSet, so at most one position
     * stays selected. Only addOrRemove writes it, setting it to false when the set empties.
     */
    private boolean selectMode = false;
    /**
     * Static, so it belongs to the class rather than to one activity instance. It is also public,
     * so other classes can read it.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    public Set<String> checkTYpeNameSet = new HashSet<>();


    /**
     * Set from the last clicked item. Submit needs both to be non-empty.
     */
    private String typeId;
    private String typeName;


    private static final int CODE_RESULT_PRODUCT = 163;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_product);
        ButterKnife.bind(this);
        getInfo();

        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void getInfo() {
        // Asks for the category list with state=1. The first argument to noHttpGet is the request
        // code, and obtainJsonData handles it under case 0.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("select_class"));
        request.add("state", "1");
        noHttpGet(0, request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                    finish();
                break;
            case R.id.btn_submit:



                // Until some item has been clicked, both values are null and submit only shows a
                // prompt to choose a main brand.
                if (!TextUtils.isEmpty(typeId)&&!TextUtils.isEmpty(typeName)){

                    Intent intent = new Intent();

                    intent.putExtra("typeId",typeId);
                    intent.putExtra("typeName",typeName);

                    // The caller tells this result apart by code 163, not by RESULT_OK.
                    setResult(CODE_RESULT_PRODUCT,intent);
                    Log.d("debugtag", "传过去ID====="+typeId);

                    finish();
                }else {
                    ToastShow.Toast(this,"请选择主营品牌");
                }


                break;

        }
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        switch (requestCode) {
            case 0:
                // data is an inherited field read after the super call. It is parsed as a JSON
                // array of ProductDataBean and replaces mList.
                mList = new Gson().fromJson(data, new TypeToken<ArrayList<ProductDataBean>>() {
                }.getType());

                mAdapter = new ProductAdapter(MyProductActivity.this, mList);
                // ROW direction with WRAP lays the items left to right and starts a new line when
                // the row is full.
                FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(MyProductActivity.this, FlexDirection.ROW);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

                rlProduct.setLayoutManager(flexboxLayoutManager);
                rlProduct.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        if (selectMode) {
                            addOrRemove(position);
                        } else {
                            // Example: the set holds {2} and the user clicks 5. Since 5 is absent,
                            // the set is cleared, and addOrRemove adds 5, giving {5}. Clicking 5
                            // again skips the clear, and addOrRemove removes it, giving {} and
                            // disabling submit.
                            if(!positionSet.contains(position)){
                                positionSet.clear();
                            }

                            addOrRemove(position);

                        }

                        // These are updated on every click, including a click that removed the
                        // position from the set.
                        typeId = mList.get(position).getId();
                        typeName = mList.get(position).getTitle();
                    }

                    @Override
                    public void OnItemLongClick(View view, int position) {
                    }
                });


                break;
        }
    }


    /**
     * Toggles the position in positionSet, redraws the whole list, then matches the submit
     * button's state to whether anything is selected.
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            positionSet.remove(position);
        } else {
            positionSet.add(position);

        }
        // Both branches refresh the adapter. An empty set also resets selectMode.
        if (positionSet.size() == 0) {
            mAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A non-empty set makes submit opaque and enabled. An empty set dims it to 0.38 alpha and
        // disables it. Before the first click, the button keeps the state set in the layout.
        if (positionSet.size() > 0) {
            //解禁
            btnSubmit.setAlpha(1f);
            btnSubmit.setClickable(true);
            btnSubmit.setEnabled(true);

        } else {
            btnSubmit.setAlpha(0.38f);
            btnSubmit.setClickable(false);
            btnSubmit.setEnabled(false);
        }
    }
}
