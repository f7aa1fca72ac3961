/*
 * Lets the user pick one bank from the options passed in by the caller and returns the choice.
 * initViews reads the "Bank_option" parcelable list and the previous selection index, then shows
 * either the list or an empty layout. A row tap puts the bank title under "he" and its index under
 * "count", sets the result and finishes.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draderel.doormutual.Adapter.ChoiceBankAdapter;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;

import java.util.ArrayList;

public class ChoiceBankActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private TextView backText;
    ArrayList<VipUserInfo.BankOptionBean> bankList=new ArrayList<VipUserInfo.BankOptionBean>();
    private ListView mListView;
    ChoiceBankAdapter adapter;
    private TextView compeletText;
    String result;
    private LinearLayout emptyLL;
    int count;
    int selectCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_choice_bank_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bankList=getIntent().getParcelableArrayListExtra("Bank_option");
        // The previous selection index defaults to -1 when the caller sends no "count" extra, and
        // is handed to the adapter for highlighting.
        selectCount = getIntent().getIntExtra("count",-1);
        mListView= (ListView) findViewById(R.id.choice_bank_list);
        backText = (TextView) findViewById(R.id.choice_bank_back);
        compeletText = (TextView) findViewById(R.id.choice_bank_share_image);
        emptyLL = (LinearLayout) findViewById(R.id.choice_bank_null_ll);
        // Only a missing list shows the empty layout; a present but zero-length list still shows
        // the list view with no rows.
        if(bankList == null){
            emptyLL.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else{
            emptyLL.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            adapter = new ChoiceBankAdapter(this,bankList);
            adapter.setSelectItem(selectCount);
            mListView.setAdapter(adapter);
        }


    }

    @Override
    protected void initEvents() {
        super.initEvents();
        backText.setOnClickListener(this);
        compeletText.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choice_bank_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankList directly, which holds because the adapter was built from this
        // same list.
        result = bankList.get(position).getTitle();
        count = position;
        Intent in = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("he",result);
        bundle.putInt("count",count);
        in.putExtras(bundle);
        in.setClass(this,BindBankActivity.class);
        // The result code is RESULT_CANCELED, so a caller reading "he" and "count" must not
        // require RESULT_OK.
        setResult(RESULT_CANCELED,in);
        finish();
    }
}
