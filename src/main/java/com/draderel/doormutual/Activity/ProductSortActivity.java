/*
 * Hosts a SortFragment under a header with a back button titled for the product centre. The
 * first-level sort id and position from the launching intent are passed to the fragment as
 * arguments, and the fragment is placed in fl_container.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draderel.doormutual.Fragment.SortFragment;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;

public class ProductSortActivity extends BaseFragmentActivity {
    private ItemHeadLayout header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_product_sort);
        initDatas();
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.back.setVisibility(View.VISIBLE);
        header.title.setVisibility(View.VISIBLE);
        header.title.setText("产品中心");
    }

    @Override
    protected void initEvents() {

        header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private FragmentManager fm;
    private void initDatas() {
        String leftID = getIntent().getStringExtra("OneSortId");
        int position = getIntent().getIntExtra("OneSortPosition" ,0);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SortFragment sortFragment = new SortFragment();
        Bundle bundle = new Bundle();
        // The intent's OneSortId and OneSortPosition go to the fragment under the keys SortA and
        // SortPosion, which the fragment must read by those exact names.
        bundle.putString("SortA", leftID);
        Log.d("zz", "leftID: " +leftID);
        bundle.putInt("SortPosion", position);
        sortFragment.setArguments(bundle);
        // replace removes whatever fragment already occupies fl_container before adding this one.
        transaction.replace(R.id.fl_container, sortFragment);
        transaction.commit();
    }
}
