/*
 * Shows a paged list of lottery prize records that can be filtered by prize level, by prize state
 * or by a search term, and lets the user open a record and redeem it. Each list query goes through
 * getLotteryInfo as request 0, and obtainJsonData appends that page to mList and updates the
 * paging fields. Tapping a row sends request 1, whose reply opens a popup; redeeming from the
 * popup sends request 2, whose reply reloads the list through onRefresh. The fields lotteryState,
 * lotteryLevel and searchStr hold the filter last chosen so that onLastItemVisible asks for the
 * next page with it, and each new filter resets page to 1 and clears mList before querying.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.LotteryInfoAdapter;
import com.draderel.doormutual.Adapter.User.LotteryLevelAdapter;
import com.draderel.doormutual.Adapter.User.LotteryStateAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.LotteryInfoBean;
import com.draderel.doormutual.JavaBean.User.LotteryInfoOneBean;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own listener: pull-to-refresh calls onRefresh, reaching the last row calls
 * onLastItemVisible, header taps go to onClick, and popup dismissal goes to onDismiss.
 */
public class LotteryControlActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, PopupWindow.OnDismissListener {
    private LotteryInfoAdapter mAdapter;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_level_state)
    ImageView iv_level_state;
    private LotteryLevelAdapter levelAdapter;
    private LotteryStateAdapter levelStateAdapter;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.rc_level)
    RecyclerView rcLevel;
    @BindView(R.id.rc_state)
    RecyclerView rcState;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_lotteryControl)
    TextView tvLotteryControl;
    @BindView(R.id.tv_lottery_level)
    TextView tv_lottery_level;
    @BindView(R.id.tv_operation)
    TextView tv_operation;
    /**
     * Static, so the chosen positions are shared by every instance of this activity; addOrRemove
     * and addOrRemove2 toggle positions in them.
     */
    public static Set<Integer> positionSet = new HashSet();
    public static Set<Integer> positionSet2 = new HashSet();
    /**
     * Filter values for later pages; they start null, and the first query in onCreate passes them
     * unchanged.
     */
    private String lotteryState;
    private String lotteryLevel;
    /**
     * prizeId and state are copied from the tapped row, and obtainJsonData hands them to
     * showInfoPop when the reply to request 1 arrives.
     */
    private String prizeId;
    /**
     * currentPage and maxPage come from the last list reply, while page is the page number the
     * next request will ask for.
     */
    private int currentPage = 0;
    private int maxPage = 0;
    private int page = 1;
    private String searchStr;
    private String state;
    private String prizeName;
    private String expireTime;
    private String prizeState;
    private List<LotteryInfoBean.DataBean> mList = new ArrayList();
    private List<LotteryLevelBean> levelBeanList = new ArrayList();
    private List<LotteryLevelBean> levelStateList = new ArrayList();
    /**
     * True only while the last reply's page is below its page count; onLastItemVisible loads more
     * only when it is set.
     */
    private boolean hasMore = false;
    /**
     * Each flag records which arrow icon its header shows and flips on every tap.
     */
    private boolean isStateClick = false;
    private boolean isStateClick2 = false;
    private boolean selectMode = false;
    private boolean selectMode2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_control);
        // Must follow setContentView so that every @BindView id can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        this.mAdapter = new LotteryInfoAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // rc wraps a RecyclerView, so the layout manager and adapter are set on the inner view
        // returned by getRefreshableView.
        this.rc.getRefreshableView().setLayoutManager(linearLayoutManager);
        this.rc.getRefreshableView().setAdapter(this.mAdapter);
        this.rc.setOnRefreshListener(this);
        this.rc.setOnLastItemVisibleListener(this);
        this.tv_lottery_level.setOnClickListener(this);
        this.tv_operation.setOnClickListener(this);
        this.tvLotteryControl.setOnClickListener(this);
        this.rlBack.setOnClickListener(this);
        this.ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action starts a query; any other action is passed on.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                LotteryControlActivity.this.hideKeyboard(LotteryControlActivity.this.ed_search);
                LotteryControlActivity.this.searchStr = LotteryControlActivity.this.ed_search.getText().toString();
                // Old rows are cleared first because replies are appended, and the level and state
                // filters are dropped so later pages use only the search term.
                LotteryControlActivity.this.mList.clear();
                LotteryControlActivity.this.page = 1;
                LotteryControlActivity.this.lotteryState = "";
                LotteryControlActivity.this.lotteryLevel = "";
                LotteryControlActivity.this.getLotteryInfo(LotteryControlActivity.this.page, "", "", LotteryControlActivity.this.searchStr);
                // Consumed, so the platform does not send it on as an Enter key that would search again.
                return true;
            }
        });
        // These five labels fill a four-column grid, so the last one wraps onto a second row; a
        // label is also the value sent as state_info.
        this.levelBeanList.add(new LotteryLevelBean("一等奖"));
        this.levelBeanList.add(new LotteryLevelBean("二等奖"));
        this.levelBeanList.add(new LotteryLevelBean("三等奖"));
        this.levelBeanList.add(new LotteryLevelBean("四等奖"));
        this.levelBeanList.add(new LotteryLevelBean("参与奖"));
        this.levelAdapter = new LotteryLevelAdapter(this.levelBeanList);
        this.rcLevel.setLayoutManager(new GridLayoutManager(this, 4));
        this.rcLevel.setAdapter(this.levelAdapter);
        this.levelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a level sends an empty state, and the level is kept in lotteryLevel for paging.
                LotteryControlActivity.this.page = 1;
                LotteryControlActivity.this.lotteryState = "";
                LotteryControlActivity.this.searchStr = "";
                LotteryControlActivity.this.lotteryLevel = LotteryControlActivity.this.levelBeanList.get(position).getLevel();
                // Each branch sends the same label that was added to levelBeanList at that index;
                // a position above 4 sends no request, though the filter fields have already been
                // reset.
                if (position == 0) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.getLotteryInfo(1, "", "一等奖", "");
                } else if (position == 1) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.getLotteryInfo(1, "", "二等奖", "");
                } else if (position == 2) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.getLotteryInfo(1, "", "三等奖", "");
                } else if (position == 3) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.getLotteryInfo(1, "", "四等奖", "");
                } else if (position == 4) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.getLotteryInfo(1, "", "参与奖", "");
                }
            }
        });
        // Four state labels, so they fill one row of the four-column grid.
        this.levelStateList.add(new LotteryLevelBean("未兑奖"));
        this.levelStateList.add(new LotteryLevelBean("已兑奖"));
        this.levelStateList.add(new LotteryLevelBean("未抽奖"));
        this.levelStateList.add(new LotteryLevelBean("已过期"));
        this.levelStateAdapter = new LotteryStateAdapter(this.levelStateList);
        this.rcState.setLayoutManager(new GridLayoutManager(this, 4));
        this.rcState.setAdapter(this.levelStateAdapter);
        this.levelStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As with the level panel, the chosen state is kept in lotteryState so that paging
                // in onLastItemVisible keeps the same filter.
                LotteryControlActivity.this.page = 1;
                LotteryControlActivity.this.lotteryLevel = "";
                LotteryControlActivity.this.searchStr = "";
                // The chosen label is both stored in lotteryState and sent as the state parameter,
                // with level and search left empty.
                if (position == 0) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.lotteryState = "未兑奖";
                    LotteryControlActivity.this.getLotteryInfo(1, "未兑奖", "", "");
                } else if (position == 1) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.lotteryState = "已兑奖";
                    LotteryControlActivity.this.getLotteryInfo(1, "已兑奖", "", "");
                } else if (position == 2) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.lotteryState = "未抽奖";
                    LotteryControlActivity.this.getLotteryInfo(1, "未抽奖", "", "");
                } else if (position == 3) {
                    LotteryControlActivity.this.mList.clear();
                    LotteryControlActivity.this.lotteryState = "已过期";
                    LotteryControlActivity.this.getLotteryInfo(1, "已过期", "", "");
                }
            }
        });
        // Initial load of page 1.
        getLotteryInfo(1, this.lotteryState, this.lotteryLevel, "");
    }

    /**
     * Asks for one page of 20 records for the current device and user, sending state as the
     * prize-state filter, state_info as the level and search as the text. It is sent with code 0,
     * which routes the reply to the list branch of obtainJsonData.
     */
    private void getLotteryInfo(int page, String lotteryStateValue, String lotteryLevelValue, String searchValue) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("lottery_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("page", page);
        request.add("pageNum", 20);
        request.add("state", lotteryStateValue);
        request.add("search", searchValue);
        request.add("state_info", lotteryLevelValue);
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The base handling runs first; the branches below parse this.data as the JSON body of the
        // reply.
        super.obtainJsonData(what, response);
        // The request code selects the handling: 0 is a list page, 1 is a single record and 2 is a
        // redemption, and any other code does nothing.
        if (what != 0) {
            if (what != 1) {
                if (what == 2) {
                    // After a redemption reply the list is fetched again from page 1 with every
                    // filter cleared.
                    onRefresh();
                    return;
                }
                return;
            }
            // The record's name, expiry time and state are stored first because showInfoPop reads
            // prizeState from the field, not from a parameter.
            LotteryInfoOneBean lotteryInfoOneBean = new Gson().fromJson(this.data, LotteryInfoOneBean.class);
            this.prizeName = lotteryInfoOneBean.getPrize_name();
            this.expireTime = lotteryInfoOneBean.getExpire_time();
            this.prizeState = lotteryInfoOneBean.getState();
            showInfoPop(this.state, this.prizeName, this.expireTime, this.prizeId);
            return;
        }
        // Both the pull-refresh and load-more indicators are stopped before the reply is checked.
        this.rc.onRefreshComplete();
        this.rc.onLoadFinish();
        LotteryInfoBean lotteryInfoBean = new Gson().fromJson(this.data, LotteryInfoBean.class);
        Zprint.log(getClass(), "currentPage===" + lotteryInfoBean.getPage() + "====maxpage===" + lotteryInfoBean.getPages());
        // New rows are appended to the rows already in mList; a null data array hides the list and
        // shows the empty view even when earlier pages are already held.
        if (lotteryInfoBean.getData() != null) {
            this.mList.addAll(lotteryInfoBean.getData());
            Zprint.log(getClass(), "mList===" + this.mList.toString());
            this.rc.setVisibility(View.VISIBLE);
            this.rlEmpty.setVisibility(View.GONE);
        } else {
            this.rc.setVisibility(View.GONE);
            this.rlEmpty.setVisibility(View.VISIBLE);
        }
        // For example, a reply for page 2 of 5 leaves hasMore true and load-more on, while page 5
        // of 5 turns both off. When pages is 0 the paging fields stay as they were and mList is
        // not passed to the adapter here.
        if (lotteryInfoBean.getPages() > 0) {
            this.maxPage = lotteryInfoBean.getPages();
            this.currentPage = lotteryInfoBean.getPage();
            this.hasMore = this.currentPage < this.maxPage;
            this.rc.setHasMore(this.hasMore);
            this.rc.setLoadMoreEnabled(this.hasMore);
            // The adapter receives the whole accumulated mList, not only the new page.
            if (this.currentPage != 1) {
                this.mAdapter.setData(this.mList);
            } else {
                this.mAdapter.setData(this.mList);
            }
        }
        // The row listener is set again on every list reply, and only taps on the view with id cl
        // open a record.
        this.mAdapter.setonItemClickListener(new LotteryInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (v.getId() == R.id.cl) {
                    // position is used as an index into mList, so it must match the order of the
                    // rows the adapter shows.
                    LotteryControlActivity.this.getLotteryInfo_one(LotteryControlActivity.this.mList.get(position).getPrize_info_id());
                    LotteryControlActivity.this.prizeId = LotteryControlActivity.this.mList.get(position).getPrize_info_id();
                    LotteryControlActivity.this.state = LotteryControlActivity.this.mList.get(position).getState();
                }
            }
        });
    }

    /**
     * Fetches one record by prize_info_id with code 1; the reply opens the detail popup.
     */
    private void getLotteryInfo_one(String prizeInfoId) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("lottery_info_one"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("prize_info_id", prizeInfoId);
        noHttpGet(1, request, true);
    }

    /**
     * Builds a centered popup for one record. The state argument, taken from the tapped row, picks
     * the buttons: 1, 2 or 3 shows only a back button, and 4 shows the rl_state box with back and
     * redeem. The status text and color come from prizeState, the detail reply's state, and id is
     * the value that redemption sends.
     */
    private void showInfoPop(String state, String prizeName, String expiretime, final String id) {
        View popInfoView = LayoutInflater.from(this).inflate(R.layout.pop_lottery_info, null);
        final PopupWindow mPop = new PopupWindow(popInfoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text_back = (TextView) popInfoView.findViewById(R.id.tv_back);
        RelativeLayout rl_state = (RelativeLayout) popInfoView.findViewById(R.id.rl_state);
        TextView tvBack02 = (TextView) popInfoView.findViewById(R.id.tv_back02);
        TextView tvGoLottery = (TextView) popInfoView.findViewById(R.id.tv_goLottery);
        TextView tv_price_name = (TextView) popInfoView.findViewById(R.id.tv_price_name);
        TextView tv_state = (TextView) popInfoView.findViewById(R.id.tv_state);
        TextView tv_time = (TextView) popInfoView.findViewById(R.id.tv_time);
        tv_price_name.setText(prizeName);
        tv_time.setText(expiretime);
        // A prizeState outside 1 to 4 leaves tv_state as the layout defines it.
        if (!TextUtils.isEmpty(this.prizeState)) {
            if (this.prizeState.equals("1")) {
                tv_state.setText("未抽奖");
                tv_state.setTextColor(Color.parseColor("#f39700"));
            } else if (this.prizeState.equals("2")) {
                tv_state.setText("已兑奖");
                tv_state.setTextColor(Color.parseColor("#F2323C"));
            } else if (this.prizeState.equals("3")) {
                tv_state.setText("已过期");
                tv_state.setTextColor(Color.parseColor("#BFBFBF"));
            } else if (this.prizeState.equals("4")) {
                tv_state.setText("未兑奖");
                tv_state.setTextColor(Color.parseColor("#099250"));
            }
        }
        // Any other state leaves both views as they were inflated.
        if (state.equals("1") || state.equals("2") || state.equals("3")) {
            text_back.setVisibility(View.VISIBLE);
            rl_state.setVisibility(View.GONE);
        } else if (state.equals("4")) {
            rl_state.setVisibility(View.VISIBLE);
            text_back.setVisibility(View.GONE);
        }
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tvBack02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tvGoLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // The popup is dismissed before the request, so onDismiss restores the window
                // alpha first.
                LotteryControlActivity.this.gotoCashLottery(id);
            }
        });
        // With focus and outside touch on, a tap outside the popup or the back key closes it, and
        // that dismissal still calls onDismiss.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // Dims the whole activity window to 0.7 alpha while the popup is open; onDismiss sets it
        // back to 1.0.
        backgroundAlpha(0.7f);
        mPop.setOnDismissListener(this);
        // Gravity value 17 is Gravity.CENTER, so the popup is centered on the decor view with no
        // offset.
        mPop.showAtLocation(getWindow().getDecorView(), 17, 0, 0);
    }

    /**
     * Sends the redemption with code 2, so its reply makes obtainJsonData call onRefresh.
     */
    private void gotoCashLottery(String prizeInfoId) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("lottery_exchange"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("prize_info_id", prizeInfoId);
        noHttpGet(2, request, true);
    }

    /**
     * Changes the alpha attribute of the activity's own window, which fades everything in that
     * window.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Used for pull-to-refresh and after a redemption. It empties the adapter at once, drops every
     * filter and fetches page 1, but leaves the text in the search box as it is.
     */
    @Override
    public void onRefresh() {
        this.page = 1;
        this.mList.clear();
        this.mAdapter.setData(this.mList);
        this.lotteryState = "";
        this.lotteryLevel = "";
        this.searchStr = "";
        getLotteryInfo(this.page, "", "", "");
    }

    @Override
    public void onLastItemVisible() {
        // page is raised before the request so that the reply is appended as the next page; for
        // example, after page 1 of 3 the request asks for page 2.
        if (this.hasMore) {
            Log.d("lottery", "加载更多");
            this.rc.onLoadMore();
            this.page++;
            getLotteryInfo(this.page, this.lotteryState, this.lotteryLevel, this.searchStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                return;
            case R.id.tv_lotteryControl:
                goActivity(LotterySettingActivity.class);
                return;
            case R.id.tv_lottery_level:
                // The arrow icon flips on every tap, and panel visibility is toggled separately in
                // showLevelPop.
                if (!this.isStateClick) {
                    this.iv_level_state.setImageResource(R.mipmap.iv_btn_close);
                    this.isStateClick = true;
                } else if (this.isStateClick) {
                    this.iv_level_state.setImageResource(R.mipmap.iv_btn_open);
                    this.isStateClick = false;
                }
                showLevelPop();
                return;
            case R.id.tv_operation:
                if (!this.isStateClick2) {
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are set to its minimum size first; without bounds the icon would not appear.
                    Drawable drawable = getResources().getDrawable(R.mipmap.iv_btn_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    this.tv_operation.setCompoundDrawables(null, null, drawable, null);
                    this.isStateClick2 = true;
                } else if (this.isStateClick2) {
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.iv_btn_open);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    this.tv_operation.setCompoundDrawables(null, null, drawable2, null);
                    this.isStateClick2 = false;
                }
                showStatePop();
                return;
            default:
                return;
        }
    }

    private void showLevelPop() {
        // Opening one panel hides the other, so at most one is shown.
        if (this.rcLevel.getVisibility() == View.VISIBLE) {
            this.rcLevel.setVisibility(View.GONE);
        } else {
            this.rcLevel.setVisibility(View.VISIBLE);
            this.rcState.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showLevelPop for the state grid, hiding the level grid when the state grid opens.
     */
    private void showStatePop() {
        if (this.rcState.getVisibility() == View.VISIBLE) {
            this.rcState.setVisibility(View.GONE);
        } else {
            this.rcState.setVisibility(View.VISIBLE);
            this.rcLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Restores full window opacity after any popup dismissal, whether from a button, an outside
     * tap or the back key.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    /**
     * Toggles a level position in positionSet and sets lotteryLevel to that label, or to empty
     * when the position is removed. The grid is redrawn in both cases, and selectMode is cleared
     * once the set is empty.
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(Integer.valueOf(position))) {
            positionSet.remove(Integer.valueOf(position));
            this.lotteryLevel = "";
        } else {
            positionSet.add(Integer.valueOf(position));
            this.lotteryLevel = this.levelBeanList.get(position).getLevel();
        }
        if (positionSet.size() == 0) {
            this.levelAdapter.notifyDataSetChanged();
            this.selectMode = false;
            return;
        }
        this.levelAdapter.notifyDataSetChanged();
    }

    /**
     * Works like addOrRemove for the state grid, using positionSet2, lotteryState and selectMode2.
     */
    private void addOrRemove2(int position) {
        if (positionSet2.contains(Integer.valueOf(position))) {
            positionSet2.remove(Integer.valueOf(position));
            this.lotteryState = "";
        } else {
            positionSet2.add(Integer.valueOf(position));
            this.lotteryState = this.levelStateList.get(position).getLevel();
        }
        if (positionSet2.size() == 0) {
            this.levelStateAdapter.notifyDataSetChanged();
            this.selectMode2 = false;
            return;
        }
        this.levelStateAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard of the window that holds v, found through v's window token; flag 0
     * adds no extra conditions.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
