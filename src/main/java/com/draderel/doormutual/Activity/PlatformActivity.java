/*
 * Shows platform sales and extra funds amounts plus a subsidy list. All of these come from the
 * intent extras "platMoney" and "subsidyList" read in initViews. Amounts are shown with two
 * decimal places and the 元 unit. The back label finishes the activity.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draderel.doormutual.Adapter.PlatformAdapter;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlatformActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTV;
    private TextView salesTV,extraTV;
    private ListView mListView;
    PlatformAdapter adapter;
    ArrayList<VipUserInfo.SubsidyBean> platformList=new ArrayList<>();
    VipUserInfo.MoneyBean moneyBean;
    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals: 1234.5 becomes 1234.50
     * and .3 becomes 0.30.
     */
    DecimalFormat format=new DecimalFormat("#0.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_platform_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        moneyBean= getIntent().getParcelableExtra("platMoney");
        // Replaces the initial empty list; if the extra is absent the field becomes null and is
        // passed to the adapter as such.
        platformList=getIntent().getParcelableArrayListExtra("subsidyList");
        backTV= (TextView) findViewById(R.id.platform_back);
        salesTV= (TextView) findViewById(R.id.platform_sales);
        extraTV= (TextView) findViewById(R.id.platform_user_extra);
        mListView= (ListView) findViewById(R.id.platform_listview);
        // platMoney must be present and both strings must parse as numbers; otherwise this line
        // throws before the list is set up.
        salesTV.setText(format.format(Double.parseDouble(moneyBean.getSaleroom()))+"元");
        extraTV.setText(format.format(Double.parseDouble(moneyBean.getFunds()))+"元");
        adapter=new PlatformAdapter(this,platformList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        backTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.platform_back:
                finish();
                break;
        }
    }
}
