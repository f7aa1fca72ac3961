/*
 * Shows a two-level category browser, with top-level classes in a list and subclasses in a grid,
 * both fed by one "getClassList" request for Configure.City_District. onCreateView finds the
 * views, attaches the listeners and then starts the request. obtainJsonData builds both adapters
 * from classList, with the grid starting at the id passed as the "SortA" argument. Picking a list
 * item rebuilds the grid for that class. Picking a grid item, or submitting the search field,
 * opens ProductListActivity with a type id or a keyword.
 */
package com.draderel.doormutual.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.ProductListActivity;
import com.draderel.doormutual.Adapter.AdaClassA;
import com.draderel.doormutual.Adapter.AdaClassB;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 */

public class SortFragment extends BaseFragment implements TextView.OnEditorActionListener{

    
    /**
     * Null until a successful reply. The list is empty until then, so its click handler cannot run
     * earlier.
     */
    private List<BeanClass> classList;
    /**
     * Stays "" when the fragment has no "SortA" argument.
     */
    private String leftID = "";
    
    private ListView lv_product_sort_type;
    private GridView gridView_product;
    private EditText frag_product_et_search;
    private AdaClassA adaClassA;
    private AdaClassB adaClassB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        // A clickable root keeps touches from falling through to views beneath this fragment.
        view.setClickable(true);
        if (getArguments() != null) {
            leftID = getArguments().getString("SortA","");
        }
        Log.d("zz","leftID: "+leftID);
        initViews(view);
        // Listeners are attached before data arrives; they read the adapters only when clicked,
        // and the adapters exist by then.
        initEvents();
        initDatas();
        return  view;
    }

    private void initViews(View view) {

        lv_product_sort_type = (ListView) view.findViewById(R.id.lv_product_sort_type);
        gridView_product = (GridView) view.findViewById(R.id.gridView_product);
        frag_product_et_search = (EditText) view.findViewById(R.id.frag_product_et_search);
    }

    private void initEvents() {
        frag_product_et_search.setOnEditorActionListener(this);
        lv_product_sort_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen class is highlighted. A new AdaClassB then gets the whole classList
                // plus that class's id, which assumes the list rows are in classList order.
                adaClassA.updateShow(adaClassA.getItem(position).getId());
                adaClassB = new AdaClassB(getActivity(),classList,classList.get(position).getId());
                gridView_product.setAdapter(adaClassB);
            }
        });

        gridView_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped subclass is highlighted before its id is sent as ProductTypeID.
                adaClassB.updateShow(adaClassB.getItem(position).getId());
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("ProductTypeID",adaClassB.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getClassList"));
        // The only filter sent is the city-district value from Configure.
        request.add("city", Configure.City_District);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        if (what == 0) {
            // An error value of "0" means success; any other value leaves both adapters as they
            // were.
            JsonParseObject jsonParseObject = new Gson().fromJson(response.get(), JsonParseObject.class);
            if (jsonParseObject.getError().equals("0")) {
                // The data element is turned back into a JSON string and parsed again as a list of
                // BeanClass.
                classList = new Gson().fromJson(jsonParseObject.getData().toString(), new TypeToken<ArrayList<BeanClass>>() {
                }.getType());
                adaClassA = new AdaClassA(getActivity(),classList);
                lv_product_sort_type.setAdapter(adaClassA);

                // The initial grid uses the id passed in from outside, or "" when there was none.
                adaClassB = new AdaClassB(getActivity(),classList,leftID);
                gridView_product.setAdapter(adaClassB);

            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the send action or on the Enter key. A hardware Enter sends both a down and an
        // up event, and both return true below.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            // The keyword is trimmed but not checked, so an empty keyword is sent as "".
            intent.putExtra("ProductKeyWord",frag_product_et_search.getText().toString().trim());
            // Only the down event, or an action without an event, starts the activity, so one
            // Enter press opens a single screen.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                startActivity(intent);
            }
            return true;
        }
        return false;
    }


}
