/*
 * Loads a list of display image URLs for the current city from the "server_imgs" endpoint and
 * shows them in a vertical list. onAttach stores the host activity, which onCreateView then uses
 * for the prompt dialog and the layout manager; this relies on the Android lifecycle calling
 * onAttach before onCreateView. The response with code 1 replaces the list and installs a
 * child-click handler that opens the tapped image in the dialog.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.ServerImgAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.Zprint;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.OnAdClickListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ServiceCentreFragment_storeDisplay extends BaseFragment {


    @BindView(R.id.rc_img)
    RecyclerView rcImg;
    private ServerImgAdapter mAdapter;
    private List<String> mList = new ArrayList<>();
    /**
     * Raw array parsed from the last response; mList becomes a fixed-size list view of it.
     */
    private String[] mList2;
    private PromptDialog promptDialog;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_contre_display, container, false);
        ButterKnife.bind(this, view);
        promptDialog = new PromptDialog(mActivity);
        mAdapter = new ServerImgAdapter(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcImg.setLayoutManager(manager);
        rcImg.setAdapter(mAdapter);
        initData();
        return view;
    }

    private void initData() {
        getServerImgInfo();
    }

    private void getServerImgInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_imgs"));
        request.add("city", Globals.getCityAndDistrict());
        // Code 1 matches the branch handled in obtainJsonData.
        noHttpGet(1, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1: {
                // Nothing changes when the response leaves data null.
                if (data != null) {
                    mList2 = null;
                    mList2 = new Gson().fromJson(data, String[].class);
                    if (mList2 != null) {
                        // mList is replaced rather than refilled, so the click handler below reads
                        // the newest URLs by position.
                        mList = Arrays.asList(mList2);
                        mAdapter.setNewData(mList);
                    }

                    // Set again on each response, and each call replaces the earlier listener.
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            promptDialog.getDefaultBuilder().backAlpha(150);
                            // Glide loads the URL at the tapped position into the view returned by
                            // showAd, which displays it in the dialog.
                            Glide.with(mActivity).load(mList.get(position)).into(promptDialog.showAd(true, new OnAdClickListener() {
                                @Override
                                public void onAdClick() {
                                    // Clicking the shown image only logs the tapped position.
                                    Zprint.log(getClass(), "men" + position);
                                }
                            }));
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }
}
