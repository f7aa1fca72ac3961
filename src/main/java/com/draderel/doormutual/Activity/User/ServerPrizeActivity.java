/*
 * Shows the user's service fees per product type and lets them add a fee for a type not yet
 * listed, edit or delete an existing one, and jump the list to a type from a horizontal title bar.
 * Every server call goes through the base class's noHttpGet with a request code, and
 * obtainJsonData branches on that code. Code 0 brings the type list for the picker, 1 brings the
 * fee list that rebuilds both lists, and 2, 3 and 4 (add, delete, edit) each end in a refresh.
 * Adding runs from tv_add to the type request, the wheel picker, the addviews form, its commit
 * handler filling the fee fields, and then serverFeeAdd. Only one add form may be open at once,
 * which isAdd tracks.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdx.mobile.log.ToastShow;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.ServerFeeInfoAdapter;
import com.draderel.doormutual.Adapter.User.ServerFeeInfoTitleAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.ClassifyFeeBean;
import com.draderel.doormutual.JavaBean.User.ServerFeeInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.MyLinearLayoutManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Is its own click, popup-dismiss and pull-to-refresh listener, so the back/add buttons, both
 * popups and the swipe layout all call back into this activity.
 */
public class ServerPrizeActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.rc_title)
    RecyclerView rc_title;
    @BindView(R.id.swipe_rl)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_add)
    LinearLayout rlAdd;

    /**
     * Types returned by request code 0; showPop turns them into the wheel's string list.
     */
    private List<ClassifyFeeBean> mList = new ArrayList<>();
    /**
     * These four fee fields are filled by the add form's commit handler and read by serverFeeAdd.
     * A fee that a category does not use is stored as "0".
     */
    private String installation_fee_square;
    private String installation_fee;
    private String logistics_fee_square;
    private String logistics_fee;
    private String classify;
    /**
     * Becomes true once the wheel reports a selection. Nothing here sets it back to false, so
     * showPop resets classify instead.
     */
    private boolean isSelect;
    /**
     * True while an add form sits in rlAdd. It blocks a second form until the form is submitted
     * (code 2) or removed by a long press.
     */
    private boolean isAdd;
    /**
     * Counts how many loaded titles match the chosen type in addviews. It is reset to 0 only on
     * the duplicate branch, which is the only branch where it can be above 0.
     */
    private int num = 0;
    /**
     * Gets one true per fee row on each load and is handed to the adapter's constructor.
     */
    private List<Boolean> mBooleanList = new ArrayList<>();
    private ServerFeeInfoAdapter mAdapter;
    private int page = 1;
    private List<String> titleList = new ArrayList<>();
    private ServerFeeInfoTitleAdapter titleAdapter;
    /**
     * Set by smoothMoveToPosition when the target row lies below the visible range; the scroll
     * listener then makes a second move to mToPosition.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Kept so the listener added on the previous load can be removed before a new one is added.
     * Without this, each refresh would stack another listener.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    private String sleeve_logistics_fee;
    private String sleeve_installation_fee;
    private String installation_remark;
    private String logistics_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_prize);
        ButterKnife.bind(this);
        swipeLayout.setColorSchemeResources(R.color.swipe_color);
        swipeLayout.setOnRefreshListener(this);
        // Loads the fee list at once (request code 1); the same load runs again on every
        // pull-to-refresh and after each add, delete or edit.
        getServerFeeInfo(page);

       tvAdd.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    /**
     * tv_add only asks for the type list; the picker opens later, when request code 0 returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                getTypeInfo();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Builds the inline add form for one type inside rlAdd, unless that type already has a fee row
     * loaded.
     */
    private void addviews(String classify) {
        // titleList holds the type of every loaded fee row, so a match means the type already has
        // a fee. Example: titles [A, B] with classify B gives num 1 and the toast.
        for (int i = 0; i < titleList.size(); i++) {
            if (titleList.get(i).equals(classify)) {
                num++;
            }
        }
        if (num > 0) {
            ToastShow.Toast(this, "请不要已经存在的产品服务费(长按删除)");
            num = 0;

        } else {
            // Marks the form as open before it is inflated, so showPop refuses another add until
            // this form is submitted or long-pressed away.
            isAdd = true;
            View view = LayoutInflater.from(this).inflate(R.layout.view_server_prize, null);
            RelativeLayout rl_view = view.findViewById(R.id.rl_view);
            TextView tv_classify = view.findViewById(R.id.tv_classify);
            TextView tv_install = view.findViewById(R.id.tv_install_Server);
            TextView tv_logistics = view.findViewById(R.id.tv_Logistics_Server);
            TextView tv_commit = view.findViewById(R.id.tv_commit);

            RelativeLayout rl_yaKou = view.findViewById(R.id.rl_yaKou);


            EditText ed_install_2 = view.findViewById(R.id.ed_install_Logistics);
            TextView tv_install_2 = view.findViewById(R.id.tv_install_2);
            TextView tv_install_server_2 = view.findViewById(R.id.tv_install_Server_2);

            TextView tv_logistics_2 = view.findViewById(R.id.tv_Logistics_2);
            EditText ed_logistics_2 = view.findViewById(R.id.ed_Logistics_2);
            TextView tv_logistics_server_2 = view.findViewById(R.id.tv_Logistics_Server_2);

            EditText ed_yaKou_Server = view.findViewById(R.id.ed_yaKou_Server);
            EditText ed_yaKou_Logistics = view.findViewById(R.id.ed_yaKou_Logistics);
            EditText ed_installation_remark = view.findViewById(R.id.ed_installation_remark);
            EditText ed_logistics_remark = view.findViewById(R.id.ed_logistics_remark);

            EditText ed_install = view.findViewById(R.id.ed_install_Server);
            EditText ed_Logistics = view.findViewById(R.id.ed_Logistics);

            tv_classify.setText(classify);


            // The type decides the unit labels and which inputs show. These seven types and the
            // other single-row types hide the second fee row (ed_install_2 / ed_logistics_2) and
            // the rl_yaKou row, leaving one installation and one logistics input.
            if (classify.equals("别墅大门") || classify.equals("推拉门") || classify.equals("衣柜门") ||
                    classify.equals("系统窗户") || classify.equals("庭院门") || classify.equals("防火门") ||
                    classify.equals("车库门")) {
                tv_install.setText("元/平方米");
                tv_install_server_2.setText("元/平方米");
                tv_logistics.setText("元/平方米");
                tv_logistics_server_2.setText("元/平方米");
                tv_install_2.setVisibility(View.GONE);
                ed_install_2.setVisibility(View.GONE);
                tv_install_server_2.setVisibility(View.GONE);
                tv_logistics_2.setVisibility(View.GONE);
                ed_logistics_2.setVisibility(View.GONE);
                tv_logistics_server_2.setVisibility(View.GONE);
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("智能锁") || classify.equals("门配五金")) {
                tv_install.setText("元/副");
                tv_install_server_2.setText("元/副");
                tv_logistics.setText("元/副");
                tv_logistics_server_2.setText("元/副");
                tv_install_2.setVisibility(View.GONE);
                ed_install_2.setVisibility(View.GONE);
                tv_install_server_2.setVisibility(View.GONE);
                tv_logistics_2.setVisibility(View.GONE);
                ed_logistics_2.setVisibility(View.GONE);
                tv_logistics_server_2.setVisibility(View.GONE);
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("防盗门")) {
                tv_install.setText("元/樘");
                tv_install_server_2.setText("元/樘");
                tv_logistics.setText("元/樘");
                tv_logistics_server_2.setText("元/樘");
                tv_install_2.setVisibility(View.GONE);
                ed_install_2.setVisibility(View.GONE);
                tv_install_server_2.setVisibility(View.GONE);
                tv_logistics_2.setVisibility(View.GONE);
                ed_logistics_2.setVisibility(View.GONE);
                tv_logistics_server_2.setVisibility(View.GONE);
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("木门") || classify.equals("全屋定制") || classify.equals("本地建材")) {
                tv_install.setText("元/樘");
                tv_install_server_2.setText("元/平方米");
                tv_logistics.setText("元/樘");
                tv_logistics_server_2.setText("元/平方米");
                rl_yaKou.setVisibility(View.VISIBLE);

            } else if (classify.equals("淋浴房")) {
                tv_install.setText("元/个");
                tv_install_server_2.setText("元/个");
                tv_logistics.setText("元/个");
                tv_logistics_server_2.setText("元/个");
                tv_install_2.setVisibility(View.GONE);
                ed_install_2.setVisibility(View.GONE);
                tv_install_server_2.setVisibility(View.GONE);
                tv_logistics_2.setVisibility(View.GONE);
                ed_logistics_2.setVisibility(View.GONE);
                tv_logistics_server_2.setVisibility(View.GONE);
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("卫浴门")) {
                tv_install.setText("元/樘");
                tv_install_server_2.setText("元/平方米");
                tv_logistics.setText("元/樘");
                tv_logistics_server_2.setText("元/平方米");
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("橱柜门")) {
                tv_install.setText("元/个");
                tv_install_server_2.setText("元/平方米");
                tv_logistics.setText("元/个");
                tv_logistics_server_2.setText("元/平方米");
                rl_yaKou.setVisibility(View.GONE);
            } else if (classify.equals("软装家居")) {
                tv_install.setText("元/套");
                tv_install_server_2.setText("元/套");
                tv_logistics.setText("元/套");
                tv_logistics_server_2.setText("元/套");
                tv_install_2.setVisibility(View.GONE);
                ed_install_2.setVisibility(View.GONE);
                tv_install_server_2.setVisibility(View.GONE);
                tv_logistics_2.setVisibility(View.GONE);
                ed_logistics_2.setVisibility(View.GONE);
                tv_logistics_server_2.setVisibility(View.GONE);
                rl_yaKou.setVisibility(View.GONE);
            }
            // Reads the form into the shared fee fields, then submits. The remarks and the two
            // rl_yaKou fees are read for every type, including the ones whose rl_yaKou row is
            // hidden.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sleeve_installation_fee = ed_yaKou_Server.getText().toString();
                    sleeve_logistics_fee = ed_yaKou_Logistics.getText().toString();
                    installation_remark = ed_installation_remark.getText().toString();
                    logistics_remark = ed_logistics_remark.getText().toString();
                    // For the seven first-row types the first inputs are area fees: they go into
                    // the *_square fields and the per-piece fees are sent as "0".
                    if (classify.equals("别墅大门") || classify.equals("推拉门") || classify.equals("衣柜门") ||
                            classify.equals("系统窗户") || classify.equals("庭院门") || classify.equals("防火门") ||
                            classify.equals("车库门")) {
                        installation_fee_square = ed_install.getText().toString();
                        installation_fee = "0";
                        logistics_fee_square = ed_Logistics.getText().toString();
                        logistics_fee = "0";
                    } else if (classify.equals("智能锁") || classify.equals("门配五金") ||
                            classify.equals("防盗门") || classify.equals("淋浴房") || classify.equals("软装家居")) {
                        installation_fee_square = "0";
                        installation_fee = ed_install.getText().toString();
                        logistics_fee_square = "0";
                        logistics_fee = ed_Logistics.getText().toString();
                    } else if (classify.equals("卫浴门") || classify.equals("橱柜门")) {
                        installation_fee = ed_install.getText().toString();
                        installation_fee_square = ed_install_2.getText().toString();
                        logistics_fee_square = ed_logistics_2.getText().toString();
                        logistics_fee = ed_Logistics.getText().toString();
                    } else if (classify.equals("木门") || classify.equals("全屋定制") || classify.equals("本地建材")) {
                        installation_fee_square = ed_install_2.getText().toString();
                        installation_fee = ed_install.getText().toString();
                        logistics_fee_square = ed_logistics_2.getText().toString();
                        logistics_fee = ed_Logistics.getText().toString();
                    }


                    // An empty id goes to the same endpoint that serverFeeEdit calls with a real
                    // id, so here it is used to add a new entry.
                    serverFeeAdd("", classify);
                }
            });
            // Long-pressing the form discards it. Clearing isAdd lets the picker open a new form.
            rl_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    rlAdd.removeAllViews();
                    isAdd = false;
                    return true;
                }
            });
            // The form's root is added to rlAdd, so that rlAdd.removeAllViews() removes this form.
            rlAdd.addView(view);
        }
    }

    /**
     * Branches on the request code passed to noHttpGet and parses the inherited data string, whose
     * shape depends on that code.
     */
    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        switch (requestCode) {
            case 0:
                // Code 0: a JSON array of types goes straight to the bottom picker.
                mList = new Gson().fromJson(data, new TypeToken<ArrayList<ClassifyFeeBean>>() {
                }.getType());
                //弹框添加
                showPop(mList);
                break;
            case 1:
                swipeLayout.setRefreshing(false);
                // Code 1 rebuilds everything from the fee list, and its final serverFeeInfoBean is
                // captured by the listeners below to turn a row position into an entry id and
                // type.
                final ServerFeeInfoBean serverFeeInfoBean = new Gson().fromJson(data, ServerFeeInfoBean.class);
                titleList.clear();
                // With no data the fee list is hidden and titleList stays empty, so addviews finds
                // no duplicates.
                if (serverFeeInfoBean.getData() != null) {
                    rc.setVisibility(View.VISIBLE);
                    for (int i = 0; i < serverFeeInfoBean.getData().size(); i++) {
                        titleList.add(serverFeeInfoBean.getData().get(i).getType());
                    }
                } else {
                    rc.setVisibility(View.GONE);
                }

                mBooleanList.clear();
                // The null check is part of the loop condition, so a null list gives an empty flag
                // list instead of a crash.
                for (int i = 0; serverFeeInfoBean.getData() != null && i < serverFeeInfoBean.getData().size(); i++) {
                    mBooleanList.add(true);
                }
                // A new adapter and layout manager are made on each load instead of updating the
                // old ones.
                mAdapter =
                        new ServerFeeInfoAdapter(serverFeeInfoBean.getData(), this, mBooleanList);
                MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
                myLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rc.setLayoutManager(myLinearLayoutManager);
                rc.setAdapter(mAdapter);
                // A long press on a row and its delete button both open the same confirm popup for
                // that row's id.
                mAdapter.setonItemLongClickListener(new ServerFeeInfoAdapter.onItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int itemposition) {
                        showDeletePop(serverFeeInfoBean.getData().get(itemposition).getId());
                    }
                });
                // The adapter passes the row's EditTexts, so an edit is read from the row's own
                // inputs and not from the add form's fields.
                mAdapter.setonItemClickListener(new ServerFeeInfoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, EditText ed_yaKou_Server, EditText ed_yaKou_Logistics, EditText ed_install, EditText ed_install_2, EditText ed_Logistics, EditText ed_logistics_2, EditText ed_installation_remark, EditText ed_logistics_remark) {
                        switch (v.getId()) {
                            case R.id.tv_edit:
                                mAdapter.setEdit(position, false);
                                break;
                            case R.id.tv_delete:
                                showDeletePop(serverFeeInfoBean.getData().get(position).getId());
                                break;
                            case R.id.tv_commit:
                                serverFeeEdit(serverFeeInfoBean.getData().get(position).getId(),
                                        serverFeeInfoBean.getData().get(position).getType(),
                                        ed_yaKou_Server, ed_yaKou_Logistics, ed_install, ed_install_2, ed_Logistics, ed_logistics_2, ed_installation_remark, ed_logistics_remark);
                                break;
                        }
                    }
                });
                rc.removeOnScrollListener(mScrollListener);
                // Fires when the scroll state changes and finishes a jump that
                // smoothMoveToPosition could only start because the target row was not yet laid
                // out.
                rc.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {//滚动状态变化时继续未完成的定位
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        if (mShouldScroll) {
                            mShouldScroll = false;
                            smoothMoveToPosition(rc, mToPosition);
                        }
                    }
                });

                //导航栏
                titleAdapter = new ServerFeeInfoTitleAdapter(titleList);
                // Title i and fee row i both come from the same data index, so tapping title i
                // scrolls the fee list to row i.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rc_title.setLayoutManager(linearLayoutManager);
                rc_title.setAdapter(titleAdapter);
                titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        smoothMoveToPosition(rc, position);
                    }
                });
                break;
            // Code 2 (add done): the form is dropped and isAdd cleared before reloading, so the
            // new type appears as a row and becomes a duplicate for addviews.
            case 2:
                rlAdd.removeAllViews();
                isAdd = false;
                //刷新
                onRefresh();
                break;
            // Codes 3 and 4 only reload and show a message; any row still in edit mode is rebuilt
            // by the new adapter.
            case 3:
                onRefresh();
                ToastShow.Toast(this, "删除成功");
                break;
            case 4:
                //刷新
                onRefresh();
                showToast("编辑成功");
                break;

        }
    }

    //删除
    private void showDeletePop(String id) {
        // Shows a centred confirm popup. Delete sends the request and then closes the popup;
        // cancel only closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_serverprize_delete, null);
        final TextView tv_delete = view.findViewById(R.id.tv_delete);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        final PopupWindow mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        // Dims the window while the popup shows; onDismiss, registered next, sets the alpha back
        // to 1.
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverFeeDelete(id);
                mPop.dismiss();
            }
        });
    }

    /**
     * 弹出底部选择类型弹窗
     */
    private void showPop(List<ClassifyFeeBean> mList) {
        // Shows a bottom wheel picker of the types from request code 0. On confirm it opens the
        // add form for the chosen type, or for the first type if the wheel was never moved.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);
        final TextView pop_title = view.findViewById(R.id.pop_title);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        pop_title.setText("请选择门种类");
        final PopupWindow mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final WheelView wheel_sex = view.findViewById(R.id.wheel_sex);

        // The wheel shows the type names in server order, so index 0 is the wheel's starting
        // entry.
        List<String> mList1 = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mList1.add(mList.get(i).getType());
        }
        wheel_sex.setData(mList1);
        wheel_sex.isShowDivider();
        wheel_sex.isCurved();
        // Only a wheel change updates classify. If the user confirms without scrolling, classify
        // may be stale or null, which is why the confirm handler falls back to mList1.get(0).
        wheel_sex.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data,
                                       int position) {
                classify = data;
                isSelect = true;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPop.dismiss();

            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming while a form is open only shows a toast, and the popup stays open.
                if (!isAdd) {
                    if (isSelect) {
                        addviews(classify);
                        mPop.dismiss();
                        // Resets classify to the first entry after use. isSelect stays true, so a
                        // later opening where the wheel is not moved still adds the entry the
                        // wheel shows first.
                        classify = mList1.get(0);
                    } else {
                        addviews(mList1.get(0));
                        mPop.dismiss();
                    }
                } else {
                    ToastShow.Toast(ServerPrizeActivity.this, "一次只能添加一种门的服务费请完" +
                            "\n成或者退出此次编辑(长按退出编辑)");
                }
            }
        });

    }

    /**
     * 获取类别
     */
    private void getTypeInfo() {
        // Request code 0: its result opens the type picker in obtainJsonData.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("server_fee_classify"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        noHttpGet(0, request, true);
    }

    /**
     * 获取门信息以及费用
     */
    private void getServerFeeInfo(int page) {
        // Request code 1. The page argument is not put into the request, so each call loads the
        // whole list.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("server_fee_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        noHttpGet(1, request, true);
    }

    /**
     * Sets the activity window's alpha (0.0 to 1.0) to dim it behind popups.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Both popups register this listener, so any dismissal, including a tap outside, undims the
     * window.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * Sends the add form's values under request code 2. The remarks go as typed, and each fee
     * passes through remove0 to drop leading zeros.
     */
    private void serverFeeAdd(String id, String type) {

        Request<String> request = new StringRequest(NetUrl.getNetUrl("server_fee_add_up"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", id);
        request.add("type", type);
        request.add("installation_fee_square", remove0(installation_fee_square));
        request.add("installation_fee", remove0(installation_fee));
        request.add("logistics_fee_square", remove0(logistics_fee_square));
        request.add("logistics_fee", remove0(logistics_fee));
        request.add("installation_remark", installation_remark);
        request.add("logistics_remark", logistics_remark);
        request.add("sleeve_logistics_fee", remove0(sleeve_logistics_fee));
        request.add("sleeve_installation_fee", remove0(sleeve_installation_fee));
        noHttpGet(2, request, true);
    }

    /**
     * Edits an existing entry (request code 4) from the EditTexts of one list row. The fee fields
     * sent depend on the row's type, in the same way as the add form's commit handler.
     */
    private void serverFeeEdit(String id, String type, EditText ed_yaKou_Server, EditText ed_yaKou_Logistics, EditText ed_install, EditText ed_install_2, EditText ed_Logistics, EditText ed_logistics_2, EditText ed_installation_remark, EditText ed_logistics_remark) {

        Request<String> request = new StringRequest(NetUrl.getNetUrl("server_fee_add_up"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", id);
        request.add("type", type);
        // Every fee starts as "0", so a type matching none of the branches sends all-zero fees.
        // These locals shadow the fields of the same names.
        String install_fee_square = "0";
        String install_fee = "0";
        String logistics_fee_square = "0";
        String logistics_fee = "0";

        String installation_remark = ed_installation_remark.getText().toString();
        String logistics_remark = ed_logistics_remark.getText().toString();
        if (type.equals("别墅大门") || type.equals("推拉门") || type.equals("衣柜门") ||
                type.equals("系统窗户") || type.equals("庭院门") || type.equals("防火门") ||
                type.equals("车库门")) {
            install_fee_square = ed_install.getText().toString();
            install_fee = "0";
            logistics_fee_square = ed_Logistics.getText().toString();
            logistics_fee = "0";
        } else if (type.equals("智能锁") || type.equals("门配五金") ||
                type.equals("防盗门") || type.equals("淋浴房") || type.equals("软装家居")) {
            install_fee_square = "0";
            install_fee = ed_install.getText().toString();
            logistics_fee_square = "0";
            logistics_fee = ed_Logistics.getText().toString();
        } else if (type.equals("卫浴门") || type.equals("橱柜门")) {
            install_fee = ed_install.getText().toString();
            install_fee_square = ed_install_2.getText().toString();
            logistics_fee_square = ed_logistics_2.getText().toString();
            logistics_fee = ed_Logistics.getText().toString();
        } else if (type.equals("木门") || type.equals("全屋定制") || type.equals("本地建材")) {
            install_fee_square = ed_install_2.getText().toString();
            install_fee = ed_install.getText().toString();
            logistics_fee_square = ed_logistics_2.getText().toString();
            logistics_fee = ed_Logistics.getText().toString();
        }


        // An empty rl_yaKou fee is sent as "0" here. Example: "" sends 0, and "050" sends 50.
        if (TextUtils.isEmpty(ed_yaKou_Server.getText().toString())) {
            request.add("sleeve_installation_fee", "0");
        } else {
            request.add("sleeve_installation_fee", remove0(ed_yaKou_Server.getText().toString()));
        }
        if (TextUtils.isEmpty(ed_yaKou_Logistics.getText().toString())) {
            request.add("sleeve_logistics_fee", "0");
        } else {
            request.add("sleeve_logistics_fee", remove0(ed_yaKou_Logistics.getText().toString()));
        }
        request.add("installation_remark", installation_remark);
        request.add("logistics_remark", logistics_remark);
        request.add("installation_fee_square", remove0(install_fee_square));
        request.add("installation_fee", remove0(install_fee));
        request.add("logistics_fee_square", remove0(logistics_fee_square));
        request.add("logistics_fee", remove0(logistics_fee));

        noHttpGet(4, request, true);
    }

    /**
     * Request code 3; on success obtainJsonData reloads the list and shows a toast.
     */
    private void serverFeeDelete(String id) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("server_fee_del"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", id);
        noHttpGet(3, request, true);
    }

    /**
     * Pull-to-refresh and every successful change reload the full fee list through request code 1.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getServerFeeInfo(page);
    }

    /**
     * Strips leading zeros by parsing the text as an int and printing it back. Example: "007"
     * becomes "7". Empty text is returned as it is, and text that Integer.parseInt rejects
     * (decimals, letters) makes it throw.
     */
    private String remove0(String number) {
        if (number.length() < 1) {
            return number;
        } else {
            number = String.valueOf(Integer.parseInt(number));
            return number;
        }
    }

    /**
     * Scrolls rc so that the row at position ends up at the top, using the rows now laid out as
     * children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with rows 3 to 8 visible. Target 1 scrolls up to it. Target 5 scrolls by the top
        // of child 2 (5 minus 3), moving row 5 to the top. Target 12 first scrolls it into view
        // and sets mShouldScroll, and the scroll listener then calls this again when 12 is within
        // range.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
            int movePosition = position - firstItem;
            // Guards the child index, since firstItem and lastItem come from the children now
            // attached.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition然后再调用当前其他函数使其移动到指定位置
            mRecyclerView.smoothScrollToPosition(position);
            // These are read by the scroll listener set up in obtainJsonData, which clears
            // mShouldScroll before it makes the second move.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

}
