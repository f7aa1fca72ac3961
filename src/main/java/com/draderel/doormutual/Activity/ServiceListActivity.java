/*
 * Lists service points near the user and returns the chosen one to the caller. onCreate sends the
 * list request with the current location, or with fixed fallback coordinates when no location is
 * known. obtainJsonData parses the reply with Gson into mData and shows it through
 * ServicePointAdapter. A tap puts that row's server and title in the result as "server" and
 * "serviceAddress", sets RESULT_OK and finishes.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.ServicePointAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ServicePointBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.List;

public class ServiceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mServices;
    /**
     * Stays null until the reply is parsed, so earlier taps are ignored.
     */
    private List<ServicePointBean.Content> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        mServices = (ListView) findViewById(R.id.list_service);
        mServices.setOnItemClickListener(this);
        String lng,lat;
        if (Configure.location != null) {
            lng = Configure.location.getLongitude()+"";
            lat = Configure.location.getLatitude()+"";
        }else{
            lng = "120.02";
            lat = "28.92";
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getServerList"));
        request.add("lat", lng);
        request.add("lng", lat);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Parses the data string inherited from BaseActivity; what 0 is the only request this
            // screen sends.
            mData = new Gson().fromJson(data, ServicePointBean.class).getContents();
            mServices.setAdapter(new ServicePointAdapter(mData));

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData != null) {
            Intent intent = new Intent();
            // position indexes mData directly because the adapter was built from the same list.
            intent.putExtra("server", mData.get(position).getServer());
            intent.putExtra("serviceAddress",mData.get(position).getTitle());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
