/*
 * Shows goods in a paged, searchable two-column grid and returns the ones the user checks to the
 * calling screen. getServerTicketGoods requests pages of ten goods with request id 0, and
 * obtainJsonData appends each page's goods_info to mList. A new search or a pull-to-refresh clears
 * mList and resets page to 1, while reaching the last item asks for the next page with the stored
 * keyword. Checked goods collect in checkedList through the adapter's listener. Tapping finish
 * returns them as the "checkedProduct" parcelable list with result code 111 and closes the screen.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.DiscountProductAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.DiscountProductBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class DiscountProductActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnLastItemVisibleListener {

    private RelativeLayout rl_back;
    private PullToRefreshRecyclerView pullRc;
    private TextView tv_select;
    private TextView tv_finish;
    private DiscountProductAdapter mAdapter;
    private List<DiscountProductBean.GoodsInfoBean> mList = new ArrayList<>();
    private boolean isClick;
    private ArrayList<DiscountProductBean.GoodsInfoBean> checkedList = new ArrayList<>();
    /**
     * Taken from the "isIntent" extra; the value "1" makes the finish button build its result
     * intent for UpdateDiscountsActivity, and any other value builds it for DiscountsActivity.
     */
    private String isIntent;
    private EditText edit_search;
    private ImageView iv_search;
    /**
     * The current query, reused by load-more so that later pages continue the same search; it
     * stays empty until a search or refresh sets it.
     */
    private String keyword = "";
    /**
     * Page numbers start at 1; every fresh load resets to 1, and onLastItemVisible increments by
     * one before each further request.
     */
    private int page = 1;
    private RelativeLayout rl_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_product);

        initViews();
    }

    @Override
    public void initViews() {
        isIntent = getIntent().getStringExtra("isIntent");

        //返回
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        //搜索框
        edit_search = findViewById(R.id.edit_search);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        //软键盘搜索
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on key-down stops the matching key-up from starting a second
                // search; returning false still lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) DiscountProductActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(DiscountProductActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Whitespace-only input is rejected with a toast, but an accepted keyword is
                    // stored untrimmed, exactly as typed.
                    if (!edit_search.getText().toString().trim().equals("")) {
                        // mList is cleared first because obtainJsonData appends results rather
                        // than replacing them.
                        mList.clear();
                        keyword = edit_search.getText().toString();
                        page = 1;
                        getServerTicketGoods(keyword, page);
                    } else {
                        Toast.makeText(DiscountProductActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        pullRc = findViewById(R.id.pullRc);

        //空白页
        rl_empty = findViewById(R.id.rl_empty);

        tv_select = findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);

        //完成
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);

        pullRc.getRefreshableView().setNestedScrollingEnabled(false);
        mAdapter = new DiscountProductAdapter(mList, DiscountProductActivity.this);
        // Two columns, so a page of ten goods fills five rows.
        GridLayoutManager manager = new GridLayoutManager(DiscountProductActivity.this, 2);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        // The first load asks for page 1 with an empty search string.
        getServerTicketGoods("", page);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);

        switch (what) {
            case 0:
                // Both indicators are ended on every response, because either a pull-to-refresh or
                // a load-more may have started the request.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                // data is the inherited field from BaseActivity that holds the response body,
                // parsed here after the super call.
                DiscountProductBean bean = new Gson().fromJson(data, DiscountProductBean.class);

                // A null goods_info leaves mList as it was, so the empty-state check below still
                // reflects earlier pages.
                if (bean.getGoods_info() != null) {
                    mList.addAll(bean.getGoods_info());
                }

                // The grid and the empty view are swapped on the size of the whole list, not of
                // this page. For example, a search that returns nothing after mList was cleared
                // shows rl_empty.
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                    pullRc.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }

                // The adapter is given the checking listener and the updated list only when
                // countnum is positive.
                if (bean.getCountnum() > 0) {
                    mAdapter.setCheckItemListener(new DiscountProductAdapter.CheckItemListener() {
                        @Override
                        public void itemChecked(DiscountProductBean.GoodsInfoBean goodsinfo, boolean isClick) {
                            if (isClick) {
                                checkedList.add(goodsinfo);
                            } else {
                                // Unchecking removes the goods from checkedList when an entry with
                                // the same uid is found in mList.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getUid().equals(goodsinfo.getUid())) {
                                        checkedList.remove(goodsinfo);
                                    }
                                }
                            }
                        }
                    });
                    mAdapter.setData(mList);
                }
                break;
        }
    }

    /**
     * 获取商品
     *
     * @param search 搜索关键字
     * @param page   页码
     */
    private void getServerTicketGoods(String search, int page) {
        StringRequest mRequest = new StringRequest(NetUrl.getNetUrl("server_ticket_goods_info"));
        // The user and device fields are sent only when a user is logged in; server and the paging
        // fields are always sent.
        if (Configure.USER != null) {
            mRequest.add("userid", Configure.USER.getUid());
            mRequest.add("device", Configure.USER.getDevice());
        }
        mRequest.add("server", Globals.getServiceNum());
        mRequest.add("search", search);
        mRequest.add("page", page);
        // Page size is fixed at ten items per request.
        mRequest.add("pagenum", "10");
        // Request id 0 is what routes the response to case 0 in obtainJsonData.
        noHttpGet(0, mRequest, true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //搜索
            case R.id.iv_search:
                if (!edit_search.getText().toString().trim().equals("")) {
                    mList.clear();
                    keyword = edit_search.getText().toString();
                    page = 1;
                    getServerTicketGoods(keyword, page);
                } else {
                    Toast.makeText(DiscountProductActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                }

                break;

            //返回
            case R.id.rl_back:
                finish();
                break;

            //完成
            case R.id.tv_finish:
                // Both branches return the same payload and the same result code 111; only the
                // target class of the result intent differs.
                if (isIntent.equals("1")) {
                    intent = new Intent(DiscountProductActivity.this, UpdateDiscountsActivity.class);
                    intent.putParcelableArrayListExtra("checkedProduct", checkedList);
                    Log.e("checkedProduct", "" + checkedList.size());
                    setResult(111, intent);
                    finish();
                } else {
                    intent = new Intent(DiscountProductActivity.this, DiscountsActivity.class);
                    intent.putParcelableArrayListExtra("checkedProduct", checkedList);
                    Log.e("checkedProduct", "" + checkedList.size());
                    setResult(111, intent);
                    finish();
                }

                break;

            default:
                break;
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The adapter is handed the emptied list at once, so old rows vanish before the new page
        // arrives.
        mList.clear();
        mAdapter.setData(mList);
        page = 1;
        // Unlike the search paths, this check does not trim, so whitespace-only text is sent as
        // the search keyword.
        keyword = edit_search.getText().toString();
        if (!edit_search.getText().toString().equals("")) {
            getServerTicketGoods(edit_search.getText().toString(), 1);
            Log.e("我走的是搜索", edit_search.getText().toString());
        } else {
            getServerTicketGoods("", 1);
        }
    }

    //底部加载更多
    @Override
    public void onLastItemVisible() {
        pullRc.onLoadMore();
        // The keyword from the last search or refresh is reused. For example, after pages 1 and 2
        // of a query have loaded, this requests page 3 of that same query and appends it.
        page = page + 1;
        getServerTicketGoods(keyword, page);
    }
}
