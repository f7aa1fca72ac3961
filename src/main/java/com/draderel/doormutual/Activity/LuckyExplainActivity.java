/*
 * Shows the lottery rules and the prize list for one service center, whose id comes from the
 * "Service" extra. onCreate sets a built-in rules text, issues the LuckDrawExplainPresenter
 * request and wires the back row. LuckDrawExplainData then fills in the center's name, the
 * center's own rules if it has any, and an adapter over its prize info. All view setup happens in
 * onCreate, so initViews and initEvents are left empty.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Adapter.LotteryExplainAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.LuckDrawExplainBean;
import com.draderel.doormutual.precenter.LuckDrawExplainPresenter;
import com.draderel.doormutual.precenter.ServerPrizePresenter;

public class LuckyExplainActivity extends BaseFragmentActivity {

    private RecyclerView rl_explain;
    private TextView tv_explain;
    private ServerPrizePresenter serverPrizePresenter;
    private RelativeLayout rr_back;
    private TextView tv_serverName;
    private String serverName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_explain);
        ImageView imgTip = (ImageView) findViewById(R.id.imgTip);
        String server_id = getIntent().getStringExtra("Service");
        tv_serverName = findViewById(R.id.tv_serverName);
        rl_explain = findViewById(R.id.rl_explain);
        rr_back = findViewById(R.id.rr_back);
        tv_explain = findViewById(R.id.tv_Explain);
        // Default rules text, shown until the server replies. It stays in place when the server's
        // explain field is empty or the request fails.
        tv_explain.setText("1.成功在淘门通预约或购买（订单金额须≥100元）即可获得一次抽奖机会，有效抽奖时间为30天 \n " +
                "\n" +
                "2.抽奖次数不封顶 \n " +
                "\n" +
                "3.奖品明细由预约体验服务中心设定，最终解释权归体验服务中心  \n " +
                "\n" +
                "4.请在抽奖活动时间内使用，具体活动时间详询预约的体验服务中心");
        // bringToFront draws imgTip above any siblings it overlaps.
        imgTip.bringToFront();
        new LuckDrawExplainPresenter(new LuckDrawExplainData()).reqeust(Configure.USER.getUid(), Configure.USER.getDevice(), server_id);
        rr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }


    private class LuckDrawExplainData implements DataCall<HttpResult<LuckDrawExplainBean>> {
        @Override
        public void success(HttpResult<LuckDrawExplainBean> data) {
            // An empty explain string keeps the default rules text, and a non-empty one replaces
            // it.
            if (!data.getData().getExplain().equals("")){
                tv_explain.setText(data.getData().getExplain());
            }
            // The name is wrapped in corner brackets, so a name X is shown as 【X】.
            tv_serverName.setText("【"+data.getData().getName()+"】");
            LotteryExplainAdapter adapter = new LotteryExplainAdapter(data.getData().getInfo(), LuckyExplainActivity.this);
            rl_explain.setAdapter(adapter);
            // A vertical, non-reversed list layout built from the base context.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
            rl_explain.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void fail() {

        }
    }

}
