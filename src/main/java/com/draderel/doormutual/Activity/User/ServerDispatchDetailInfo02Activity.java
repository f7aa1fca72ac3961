/*
 * Shows a dispatch order's explanation text and a grid of preview images, both passed in through
 * the launching intent. onCreate binds views, reads the extras and hides the editing controls when
 * a "data" extra is present, then sends the my/sendorder request. The reply is not parsed here;
 * its arrival in obtainJsonData under code 0 is what fills the grid and the text. Tapping an image
 * opens ProductImage02Activity with the whole list and the tapped entry.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.ProductImage02Activity;
import com.draderel.doormutual.Adapter.User.ServerDispatchDetailInfo02Adapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class ServerDispatchDetailInfo02Activity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Looked up with findViewById after ButterKnife.bind, not through annotations.
     */
    private TextView tv_change;
    private TextView tv_finish;
    private TextView tv_submit;
    private EditText ed_intro;
    private PromptDialog promptDialog;
    private String mExplain;
    RecyclerView rcPut;
    /**
     * Image paths from the "Preview" extra; when it is null, no grid is built.
     */
    private List<String> preView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serverdispatchdetail_info);
        ButterKnife.bind(this);
        tv_change = findViewById(R.id.tv_change);
        tv_finish = findViewById(R.id.tv_finish);
        tv_submit = findViewById(R.id.tv_submit);
        ed_intro = findViewById(R.id.ed_intro);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Submit only closes the screen and sends nothing.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rcPut = (RecyclerView)findViewById(R.id.rc_put);

        promptDialog = new PromptDialog(ServerDispatchDetailInfo02Activity.this);

        mExplain = getIntent().getStringExtra("Explain");
        // The cast is unchecked, so the extra must hold strings; the later ArrayList cast on tap
        // also needs it to be an ArrayList.
        preView = (List<String>) getIntent().getSerializableExtra("Preview");
        // Any non-null "data" extra switches the screen to view-only mode by hiding the change,
        // finish and input controls.
        if(getIntent().getStringExtra("data") != null){
            tv_change.setVisibility(View.GONE);
            tv_finish.setVisibility(View.GONE);
            ed_intro.setVisibility(View.GONE);
        }

        getOrderDispatch();
    }

    private void getOrderDispatch(){
        StringRequest mRequest = new StringRequest(NetUrl.getNewBaseUrl("my/sendorder"));
        mRequest.add("userid",Configure.USER.getUid());
        mRequest.add("device",Configure.USER.getDevice());
        // Uses request code 0, matching the check in obtainJsonData.
        noHttpGet(0,mRequest);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if(what == 0){
            // Builds a four-column grid, with spacing derived from 12 and 10 dp through dip2px.
            if(preView !=null){
                ServerDispatchDetailInfo02Adapter adapter = new ServerDispatchDetailInfo02Adapter(preView,ServerDispatchDetailInfo02Activity.this);
                rcPut.setLayoutManager(new GridLayoutManager(ServerDispatchDetailInfo02Activity.this, 4));
                rcPut.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12), dip2px(this, 10), 4));
                rcPut.setAdapter(adapter);
                adapter.setonItemClickListener(new ServerDispatchDetailInfo02Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only taps on the image view itself open the viewer; other child ids fall
                        // through.
                        switch (view.getId()) {
                            case R.id.iv:
                                Intent intent = new Intent(ServerDispatchDetailInfo02Activity.this, ProductImage02Activity.class);
                                intent.putStringArrayListExtra("preView", (ArrayList<String>) preView);
                                Log.e("我派单详情的图片为",""+String.valueOf(preView));
                                // Passes the tapped path string, not its index, under the key
                                // "position".
                                intent.putExtra("position",preView.get(position));
                                startActivity(intent);
                                break;
                        }
                    }
                });

            }
            // Set even when no preview list exists; a null Explain extra shows empty text.
            tvIntroduce.setText(mExplain);
        }
    }

    // converts dp to pixels, rounded to nearest
    private int dip2px(Context context, int dpValue) {
        // Example: at density 2.0, 12 dp gives 12 × 2.0 + 0.5 = 24.5, which is truncated to 24; at
        // density 1.5, 10 dp gives 15.5, which becomes 15. For positive values, adding 0.5 before
        // the int cast rounds half up.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
