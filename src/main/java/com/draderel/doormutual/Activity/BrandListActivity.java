/*
 * Shows brands for the current city as an expandable list and opens a shop when a brand is tapped.
 * onCreate wires the list listeners and calls requsetBrand, which sends a request with what code
 * 1. obtainJsonData parses the reply into BeanBrandList groups and installs a new
 * AdaExpandListview. Group clicks keep at most one group open, and child clicks start ShopActivity
 * with the child's id as "shopid".
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.AdaExpandListview;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanBrandList;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 */

public class BrandListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, View.OnClickListener {

    private ExpandableListView expandableListView;
    private AdaExpandListview expandAdapter;
    private List<BeanBrandList> expandList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        expandableListView = (ExpandableListView)findViewById(R.id.expand_list);
        // Passing null removes the list's default expand indicator for groups.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        requsetBrand();

        View viewById = findViewById(R.id.back);
        viewById.setOnClickListener(this);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if(what == 1){
            // Parses the inherited data string as a JSON array of BeanBrandList; every successful
            // reply builds a fresh adapter that replaces the previous list.
            expandList = new Gson().fromJson(data,new TypeToken<ArrayList<BeanBrandList>>(){}.getType());
            expandAdapter = new AdaExpandListview(this,expandList);
            expandableListView.setAdapter(expandAdapter);
        }
    }

    /**
     * The city comes from the shared Configure.City_District value at the moment of the call.
     */
    private void requsetBrand(){
        Request<String> request = new StringRequest(NetUrl.getNetUrl("getBrandList"));
        request.add("city",Configure.City_District);
        noHttpGet(1,request);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter is fetched from the list itself; if getChild yields null no screen opens,
        // and returning true consumes the click either way.
        AdaExpandListview ala= (AdaExpandListview) expandableListView.getExpandableListAdapter();
        BeanBrandList.NewBrand newBrand = ala.getChild(groupPosition, childPosition);
        if(newBrand != null){
            Intent intent = new Intent(BrandListActivity.this,ShopActivity.class);
            intent.putExtra("shopid",newBrand.getId());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Accordion behaviour: with groups 0 and 2 open, clicking 2 collapses 0 and then toggles 2
        // closed; clicking 1 collapses both and opens 1.
        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                expandableListView.collapseGroup(i);
            }
        }
        if ( expandableListView.isGroupExpanded(groupPosition) ) {
            expandableListView.collapseGroup(groupPosition);
        }
        else {
            expandableListView.expandGroup(groupPosition, false);
        }
        // Returning true suppresses the list's own toggle, which would otherwise undo the manual
        // expand or collapse above.
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
            this.finish();
        }
    }
}
