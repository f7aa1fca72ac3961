/*
 * Hosts two list fragments in one container, both created for the "member" extra, and switches
 * between them by hiding one and showing the other. mType records the shown tab (0 manuals, 1
 * playbacks). It is posted with the search text on EventBus as a MessageEventBean, so each search
 * is tagged with whichever tab is visible.
 */
package com.draderel.doormutual.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draderel.doormutual.Fragment.LearningManualFragment;
import com.draderel.doormutual.Fragment.LivePlaybackFragment;
import com.draderel.doormutual.JavaBean.MessageEventBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品介绍: two tabs, the learning manuals (LearningManualFragment) and the live playbacks
 * (LivePlaybackFragment), both for the "member" extra. The search box searches the shown tab: the
 * text goes out as a MessageEventBean of type 0 (manuals) or 1 (playbacks).
 */
public class ProductIntroduceActivity extends BaseActivity implements View.OnClickListener {

    private ItemHeadLayout header;
    private EditText edSearch;
    private TextView tvSearch, tvManual, tvLive;
    private Fragment manualFragment, liveFragment;
    /**
     * The shown tab, 0 for the manuals and 1 for the playbacks; only showTab sets it.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_product_introduce);
        String member = getIntent().getStringExtra("member");
        // After a recreation the fragment manager has already restored the tagged fragments, so
        // they are looked up instead of being added a second time.
        manualFragment = getSupportFragmentManager().findFragmentByTag("manual");
        liveFragment = getSupportFragmentManager().findFragmentByTag("live");
        // Both fragments are created and added together with the live one hidden, so showTab
        // always has one fragment to show and one to hide.
        if (manualFragment == null || liveFragment == null) {
            manualFragment = LearningManualFragment.newInstance(member);
            liveFragment = LivePlaybackFragment.newInstance(member);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, manualFragment, "manual")
                    .add(R.id.fl_content, liveFragment, "live")
                    .hide(liveFragment)
                    .commit();
        }
        // Always starts on the manual tab, also after a recreation.
        showTab(0);
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.title.setText("商品介绍");
        header.title.setVisibility(View.VISIBLE);
        header.back.setVisibility(View.VISIBLE);
        edSearch = (EditText) findViewById(R.id.ed_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvManual = (TextView) findViewById(R.id.tv_manual);
        tvLive = (TextView) findViewById(R.id.tv_live);
    }

    @Override
    protected void initEvents() {
        header.back.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvManual.setOnClickListener(this);
        tvLive.setOnClickListener(this);
    }

    private void showTab(int type) {
        mType = type;
        // The chosen tab label turns orange and the other turns grey.
        tvManual.setTextColor(Color.parseColor(type == 0 ? "#F39700" : "#333333"));
        tvLive.setTextColor(Color.parseColor(type == 1 ? "#F39700" : "#333333"));
        // Both fragments stay added and only their visibility changes, so each keeps its state
        // between switches.
        getSupportFragmentManager().beginTransaction()
                .show(type == 0 ? manualFragment : liveFragment)
                .hide(type == 0 ? liveFragment : manualFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_manual:
                showTab(0);
                break;
            case R.id.tv_live:
                showTab(1);
                break;
            case R.id.tv_search:
                String search = edSearch.getText().toString().trim();
                // Empty or blank input only shows a toast; nothing is posted.
                if (TextUtils.isEmpty(search)) {
                    showToast("请输入搜索内容");
                    return;
                }
                CommonUtils.hideSoftPan(edSearch);
                // The event carries mType, so a receiver can tell whether the text is meant for
                // the manuals or the playbacks.
                EventBus.getDefault().post(new MessageEventBean(mType, search));
                break;
        }
    }
}
