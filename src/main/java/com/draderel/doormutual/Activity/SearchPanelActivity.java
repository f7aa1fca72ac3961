/*
 * Runs a product search screen that keeps a local search history in SQLite and shows paged results
 * in a two-column grid with sort buttons and a price filter. Submitting a term saves it to history
 * if new, copies it into keyword, resets page to 1 and calls getProduct. getProduct builds a GET
 * request from the shared fields keyword, order, typeid, minPrice, maxPrice and page, and the base
 * class hands the reply to obtainJsonData. obtainJsonData then fills or extends ProductAdapter.
 * Focus on the edit field switches the screen between the history panel and the result views.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.MyListView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.JavaBean.User.ProductBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.sql.RecordSQLiteOpenHelper;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, pull-to-refresh and last-item events. Its single
 * onClick switch serves every view registered with this, including each grid item's ViewHolder.
 */
public class SearchPanelActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, TextWatcher {
    /**
     * totalPage and page mirror the last successful response. Every new query sets page back to 1
     * first, and onLastItemVisible advances it by one.
     */
    private int totalPage = 1;
    /**
     * True while the price filter panel ll_choose is open. Each sort button closes the panel
     * before it changes order.
     */
    private boolean isChoose = false;
    private int page = 1;
    /**
     * Set only in obtainJsonData to page < totalPage. onLastItemVisible loads another page only
     * while it is true.
     */
    private boolean hasMore;
    /**
     * Copied from the edit field only when a search is submitted, so text that is typed but not
     * submitted does not change what refresh or paging fetch.
     */
    private String keyword = "";
    /**
     * Sort code sent by the plain search. It is "0" for default. rb_number alternates between "2"
     * and "1", and rb_price alternates between "4" and "3". Opening the filter panel sets "5". For
     * example, from "0", tapping rb_number gives "2", then "1", then "2" again.
     */
    private String order = "0";
    /**
     * Both stay null until btn_ok accepts a range, and btn_reset sets both back to null.
     */
    private String minPrice;
    private String maxPrice;

    Button rd_choose;
    TextView searchBtn;
    private View searchImg;
    private  RadioButton rb_default,rb_number, rb_price;
    private LinearLayout ll_choose;
    private EditText et_low_price, et_high_price;
    private Button btn_reset, btn_ok;
    private TextView tvSearch;
    private EditText frag_product_et_search;
    private TextView tv_clear;
    ImageView seach_back;
    private MyListView listView;
    private TextView tv_tip;
    private RelativeLayout rl_ss;
    private ScrollView search_scrollView;
    private ImageView ivSearch;
    private RadioGroup radioGroup;
    /**
     * Holds a writable database only for one insert or delete. Queries go through
     * helper.getReadableDatabase() directly.
     */
    private SQLiteDatabase db;
    /**
     * History list adapter. queryData replaces it on every call, after releasing the cursor of the
     * previous one.
     */
    private BaseAdapter adapter;
    /**
     * Built at field initialisation with this activity as context, and shared by all four history
     * methods.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    private PullToRefreshRecyclerView mRefreshView;
    ProductAdapter mAdapter;
    private View mEmptyView;
    private String typeid;
    private String title;
    private FrameLayout title_bar;

    /**
     * The product last tapped in the grid, written by the item click listener just before the
     * detail screen starts.
     */
    private String productid;
    private String img_src;

    private ProductBean productBean;

    /**
     * Finds and wires every view, attaches an empty grid adapter before any request so the grid
     * shows nothing at first, and ends by loading the full search history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_search_panel);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.product_recycler);
        // Two columns per row in the result grid.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ProductAdapter();
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        mEmptyView = findViewById(R.id.empty);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLastItemVisibleListener(this);
        rd_choose = (Button) findViewById(R.id.rd_choose);
        searchBtn =(TextView) findViewById(R.id.search_btn);
        searchImg =findViewById(R.id.search_img);
        radioGroup = (RadioGroup) findViewById(R.id.rg_product_choosetab);
        rb_default = (RadioButton) findViewById(R.id.rb_default);
        rb_number = (RadioButton) findViewById(R.id.rb_number);
        rb_price = (RadioButton) findViewById(R.id.rb_price);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        et_low_price = (EditText) findViewById(R.id.et_low_price);
        et_high_price = (EditText) findViewById(R.id.et_high_price);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        tvSearch =(TextView)findViewById(R.id.tv_search);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        frag_product_et_search =(EditText)findViewById(R.id.frag_product_et_search);
        rl_ss = (RelativeLayout) findViewById(R.id.rl_ss);
        search_scrollView = (ScrollView) findViewById(R.id.search_ScrollView);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        listView = (MyListView) findViewById(R.id.listView);
        tv_clear = (TextView) findViewById(R.id.tv_clear);

        ivSearch.setOnClickListener(this);
        rb_default.setOnClickListener(this);
        rb_number.setOnClickListener(this);
        rb_price.setOnClickListener(this);
        rd_choose.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Registers the activity's own TextWatcher, whose three methods are empty. The anonymous
        // watcher added below does the history filtering, and both receive every change.
        frag_product_et_search.addTextChangedListener(this);
        // Removes every history row, then requeries with an empty pattern so the list redraws with
        // whatever is left.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
                queryData("");
            }
        });

        // Gaining focus shows the history panel and hides the sort bar, grid and empty view, and
        // losing focus reverses this. onResume gives the field focus, so the screen opens on
        // history. tv_search moves focus away to bring the results back.
        frag_product_et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    search_scrollView.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    search_scrollView.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });


        frag_product_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means one Enter press, which delivers both a down and
                // an up event, searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Looked up before inserting, so a trimmed term is stored at most once.
                    boolean flag = hasData(frag_product_et_search.getText().toString().trim());
                    // Whitespace-only input hides the sort bar and grid and shows a toast, and no
                    // request is sent.
                    if (frag_product_et_search.getText().toString().trim().equals("")) {
                        radioGroup.setVisibility(View.GONE);
                        mRefreshView.setVisibility(View.GONE);
                        Toast.makeText(SearchPanelActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!flag) {
                            insertData(frag_product_et_search.getText().toString().trim());
                            queryData("");
                        }

                        page = 1;
                        // keyword takes the untrimmed text while history stores the trimmed one.
                        // For example, " sofa " is saved as "sofa" but searched as " sofa ".
                        keyword = frag_product_et_search.getText()+"";
                        getProduct();

                    }

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });

        frag_product_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank text shows the history label and panel. Otherwise the caret moves
                // to the end and the tip switches to the other label.
                if (s.toString().trim().length() == 0) {
                    tv_tip.setText("搜索历史");
                    search_scrollView.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    SelectionLast(frag_product_et_search);
                    tv_tip.setText("搜索结果");
                }
                // Every edit reruns the history query with the raw text, so the list narrows as
                // the user types. For example, "so" keeps both "sofa" and "also".
                String tempName = frag_product_et_search.getText()
                        .toString();
                queryData(tempName);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's text comes from android.R.id.text1, which queryData binds to the name
                // column.
                String text = ((TextView) view
                        .findViewById(android.R.id.text1)).getText()
                        .toString();
                search_scrollView.setVisibility(View.GONE);
                // setText fires the anonymous watcher, so history is refiltered to the chosen
                // term.
                frag_product_et_search.setText(text);
                // After this, touching the field no longer gives it focus. onResume turns touch
                // focus back on.
                frag_product_et_search.setFocusableInTouchMode(false);

                page = 1;
                keyword = frag_product_et_search.getText() + "";
                getProduct();


            }

        });


        // An empty pattern becomes "%%", which matches every stored term.
        queryData("");

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen. It refocuses the field, which reopens the history
        // panel through the focus listener, and asks for the keyboard.
        super.onResume();
        (SearchPanelActivity.this).showSoftInputFromWindow(SearchPanelActivity.this, frag_product_et_search);
    }


    /**
     * The term is passed as a bound argument, not spliced into the SQL. Callers check hasData
     * first, so only new terms reach here.
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * Releases the previous adapter's cursor through changeCursor(null), then queries with the
     * term wrapped in % on both sides. id is aliased to _id because a CursorAdapter needs a column
     * by that name. Ordering by id descending puts the newest terms first. Under LIKE, any % or _
     * typed by the user also acts as a wildcard.
     */
    private void queryData(String tempName) {
        if (adapter instanceof SimpleCursorAdapter) {
            ((SimpleCursorAdapter) adapter).changeCursor(null);
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        adapter = new SimpleCursorAdapter(this, R.layout.list_item, cursor, new String[]{"name"},
                new int[]{android.R.id.text1}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive match on name. It is true if at least one row exists, and the cursor
     * is closed before returning.
     */
    private boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?", new String[]{tempName});
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * Removes all history rows in one statement.
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_img:
                // Starts another instance of this screen. A "show" extra of 1 launches it plainly.
                // Otherwise it is launched for a result with request code 0 and a "type" extra of
                // 1, and onActivityResult handles the reply.
                Intent intent1 = new Intent(SearchPanelActivity.this,SearchPanelActivity.class);
                if(getIntent().getIntExtra("show",0)==1){
                    startActivity(intent1);
                }else {
                    intent1.putExtra("type",1);
                    startActivityForResult(intent1,0);

                }
                break;
            case R.id.search_btn:
                // Searches with the field's current text and shows the result views, but does not
                // add the term to history.
                search_scrollView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                page = 1;
                keyword = frag_product_et_search.getText() + "";
                getProduct();
                break;

            case R.id.iv_search:
                finish();
                break;
            case R.id.rb_default:
                // Sort taps close an open filter panel first, then restart from page 1 with the
                // new order.
                if (isChoose) {
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
                order = "0";
                page = 1;
                getProduct();
                break;
            case R.id.rb_number:
                if (isChoose) {
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
               page = 1;
                // Any order other than "2", including "5" left by the filter panel, switches to
                // "2".
                if (order.equals("2")) {
                    order = "1";
                } else {
                    order = "2";
                }

                getProduct();
                break;
            case R.id.rb_price:
                if (isChoose) {
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
                page = 1;
                if (order.equals("4")) {
                    // The arrow icon tracks the new code: up for "3" and down for "4".
                    drawPrice(R.mipmap.ic_arrow_up_blue);
                    order = "3";
                } else {
                    drawPrice(R.mipmap.ic_arrow_down_blue);
                    order = "4";
                }

                getProduct();
                break;
            case R.id.rd_choose:
                if (isChoose) {
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                } else {
                    // Opening the panel sets order to "5", and closing it with this same button
                    // leaves "5" in place.
                    ll_choose.setVisibility(View.VISIBLE);
                    order = "5";
                    isChoose = true;
                }
                break;
            // This clears the two input fields, the price range and the label colour. order keeps
            // its last value.
            case R.id.btn_reset:
                et_low_price.setText("");
                et_high_price.setText("");
                minPrice = maxPrice = null;
                isChoose = false;
                ll_choose.setVisibility(View.GONE);

                rd_choose.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.btn_ok:

                // Both fields are stored before the checks, so they keep the typed text even when
                // a check below returns early.
                minPrice = et_low_price.getText().toString();
                maxPrice = et_high_price.getText().toString();
                if (TextUtils.isEmpty(minPrice)) {
                    showToast("请输入价格");
                    et_low_price.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(maxPrice)) {
                    showToast("请输入价格");
                    et_high_price.requestFocus();
                    return;
                }

                try {
                    // The lower bound must be strictly less than the upper one. For example, "50"
                    // and "20" are rejected, and so are "30" and "30".
                    if (Double.valueOf(minPrice) >= Double.valueOf(maxPrice)) {
                        showToast("您输入的筛选范围有误");
                        et_high_price.requestFocus();
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast("您输入的筛选范围有误");
                    et_low_price.requestFocus();
                    return;
                }


                // The theme colour on rd_choose marks an applied range, and btn_reset restores the
                // plain colour.
                rd_choose.setTextColor(getResources().getColor(R.color.color_theme));
                isChoose = false;

                ll_choose.setVisibility(View.GONE);
                page = 1;
                getProduct();
                break;

            case R.id.tv_search:
                // Blank input shows a toast. Otherwise the term is saved if new and searched, just
                // as with the Enter key.
                if (!frag_product_et_search.getText().toString().trim().equals("")) {

                    // Moving focus onto rl_ss makes the edit field lose focus, which fires its
                    // focus listener and brings back the sort bar and grid.
                    rl_ss.setFocusable(true);
                    rl_ss.setFocusableInTouchMode(true);
                    rl_ss.requestFocus();

                    boolean flag = hasData(frag_product_et_search.getText().toString().trim());
                    if (!flag) {
                        insertData(frag_product_et_search.getText().toString().trim());
                        queryData("");
                    }
                    page = 1;
                    keyword = frag_product_et_search.getText() + "";
                    getProduct();

                } else {
                    Toast.makeText(SearchPanelActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        CommonUtils.hideSoftPan(frag_product_et_search);
        // Both the refresh and load-more indicators stop on every reply, whether or not it holds
        // products.
        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadFinish();
        ProductListBean productListBean = new Gson().fromJson(data.toString(), ProductListBean.class);
        // A total page count of 0 switches to the empty view and leaves the adapter's data
        // untouched.
        if (Integer.parseInt(productListBean.getTotalPage()) > 0) {
            totalPage = Integer.valueOf(productListBean.getTotalPage());
            // The server's page number replaces the local one, including the value
            // onLastItemVisible advanced.
            page = Integer.valueOf(productListBean.getPage());
            // For example, with totalPage 3, page 2 keeps load-more on, while page 3 turns it off
            // in both the view and the hasMore flag.
            hasMore = page < totalPage;
            mRefreshView.setHasMore(hasMore);
            mRefreshView.setLoadMoreEnabled(hasMore);
            // Page 1 replaces the grid's list, and any later page appends to it.
            if (page == 1) {
                mAdapter.setData(productListBean.getData());
            } else {
                mAdapter.addData(productListBean.getData());
            }
            mRefreshView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadFinish();
        mRefreshView.setLoadMoreEnabled(false);
        CommonUtils.hideSoftPan(frag_product_et_search);
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so they are set to
     * its minimum size first. The icon goes on the right of rb_price.
     */
    private void drawPrice(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb_price.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Requests one page of 10 items with what code 0, so the reply arrives in obtainJsonData or
     * obtainErrorData. A non-empty title selects one of three fixed lists that ignore keyword,
     * order and price range. A title matching none of them sends no request. The sort bar is shown
     * and the keyboard hidden before any branch runs.
     */
    private void getProduct() {
        radioGroup.setVisibility(View.VISIBLE);
        CommonUtils.hideSoftPan(frag_product_et_search);
        if (title != null && !title.equals("")) {
            if ("为你推荐".equals(title)) {
                StringRequest request = new StringRequest(NetUrl.getNetUrl("getProduct"));
                request.add("city", Configure.City_District);
                request.add("page", page + "");
                request.add("num", "10");
                // The recommended list always sends order "2", whatever the sort buttons chose.
                request.add("order", "2");
                noHttpGet(0, request, false);
            } else if ("优惠专区".equals(title)) {
                StringRequest request = new StringRequest(NetUrl.getNetUrl("getPrivilege"));
                request.add("city", Configure.City_District);
                request.add("page", page + "");
                request.add("num", "10");
                noHttpGet(0, request, false);
            } else if ("热门商品".equals(title)) {
                StringRequest request = new StringRequest(NetUrl.getNetUrl("getHot"));
                request.add("city", Configure.City_District);
                request.add("page", page + "");
                request.add("num", "10");
                noHttpGet(0, request, false);
            }
        } else {
            // The plain search sends the current keyword, order, typeid and price bounds together.
            StringRequest request = new StringRequest(NetUrl.getNetUrl("getProduct"));
            request.add("city", Configure.City_District);
            request.add("page", page + "");
            request.add("num", "10");
            request.add("typeid", typeid);
            request.add("keyword", keyword);
            request.add("order", order);
            request.add("minPrice", minPrice);
            request.add("maxPrice", maxPrice);
            // Logs the request's URL under the tag SQY.
            Log.d("SQY", "PLA getProduct: " + request.url());
            noHttpGet(0, request, false);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getProduct();
    }

    @Override
    public void onLastItemVisible() {
        // page is advanced before the request is sent, and a successful reply then overwrites it
        // with the page the server reports.
        if (hasMore) {
            mRefreshView.onLoadMore();
            page++;
            getProduct();
        }
    }

    /**
     * Makes the field focusable, including by touch, gives it focus, and sets the window's soft
     * input mode to always visible.
     */
    public static void showSoftInputFromWindow(Activity activity,
                                               EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Puts the caret after the last character. EditText text is an Editable, which is Spannable,
     * so the move takes place for this field.
     */
    public void SelectionLast(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }



    /**
     * Binds product rows into the grid and opens the detail screen on tap.
     */
    class ProductAdapter extends RecyclerView.Adapter {
        /**
         * Null until the first setData, and getItemCount treats null as empty. addData appends
         * into whichever list setData last received.
         */
        List<ProductListBean.ProductListBeanList> data;

        void setData(List<ProductListBean.ProductListBeanList> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context from MyApplication.mApp, and not attached to
            // the parent here.
            View view = LayoutInflater.from(MyApplication.mApp).inflate(R.layout.gridview_homepage_favourable, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.image.setImageURI(data.get(position).getPreview());
            vh.title.setText(data.get(position).getTitle());
            vh.shop.setText(data.get(position).getBusiness());
            // The sale price is truncated to an int and the unit appended. For example, "12.9"
            // with unit "kg" shows "12kg". This text stays visible only when the market-price
            // check below takes its empty branch.
            vh.price.setText((int)Double.parseDouble(data.get(position).getSalePrice()) +data.get(position).getUnit());
            vh.view.setTag(data.get(position).getProductid() +"fff"+ data.get(position).getPreview());
            List<ProductListBean.TicketBean> list=data.get(position).getTicket();
            // Zero tickets hide both labels, and one ticket shows only the first label.
            if(list.size()>0){
                if(list.size()==1){
                    vh.tv_ticket01.setVisibility(View.VISIBLE);
                    vh.tv_ticket02.setVisibility(View.GONE);
                    if(list.get(0).getClassify().equals("1")){
                        // Classify "1" is a threshold coupon, and both amounts are rounded with
                        // Math.round. For example, full "100.0" and reduce "20.5" give 100 and 21.
                        long full=Math.round(Double.parseDouble(list.get(0).getFull()));
                        long reduce=Math.round(Double.parseDouble(list.get(0).getReduce()));
                        vh.tv_ticket01.setText("优惠券满"+full+"减"+reduce);

                    }else{
                        // Any other classify is shown as a discount with at most one fraction
                        // digit in the default locale. For example, "8.0" shows as "8" and "8.5"
                        // as "8.5".
                        double discount=Double.parseDouble(list.get(0).getReduce());
                        NumberFormat number = NumberFormat.getNumberInstance();
                        number.setMaximumFractionDigits(1);
                        String discountText = number.format(discount);
                        vh.tv_ticket01.setText("折扣券"+discountText+"折");
                    }

                }else{
                    vh.tv_ticket01.setVisibility(View.VISIBLE);
                    vh.tv_ticket02.setVisibility(View.VISIBLE);
                    // Only the first two tickets are read, each labelled by its own classify. Here
                    // the reduce amount is the raw string, not rounded as in the single-ticket case.
                    vh.tv_ticket01.setText(list.get(0).text());
                    vh.tv_ticket02.setText(list.get(1).text());
                    // When the first two tickets are one of each kind, these two cases overwrite
                    // the text() labels, keeping list order: coupon first for 1 then 2, and
                    // discount first for 2 then 1. Two tickets of the same kind keep their text()
                    // labels.
                    if(list.get(0).getClassify().equals("1")&&list.get(1).getClassify().equals("2")){
                        long full=Math.round(Double.parseDouble(list.get(0).getFull()));
                        double discount=Double.parseDouble(list.get(1).getReduce());
                        NumberFormat number = NumberFormat.getNumberInstance();
                        number.setMaximumFractionDigits(1);
                        String discountText = number.format(discount);
                        vh.tv_ticket01.setText("优惠券满"+full+"减"+ list.get(0).getReduce());
                        vh.tv_ticket02.setText("折扣券"+discountText+"折");
                     }
                    if(list.get(0).getClassify().equals("2")&&list.get(1).getClassify().equals("1")) {
                        long full=Math.round(Double.parseDouble(list.get(1).getFull()));
                        double discount=Double.parseDouble(list.get(0).getReduce());
                        NumberFormat number = NumberFormat.getNumberInstance();
                        number.setMaximumFractionDigits(1);
                        String discountText = number.format(discount);
                        vh.tv_ticket01.setText("折扣券"+discountText+"折");
                        vh.tv_ticket02.setText("优惠券满"+full+"减"+ list.get(1).getReduce());

                    }
                }

            }else{
                vh.tv_ticket01.setVisibility(View.GONE);
                vh.tv_ticket02.setVisibility(View.GONE);
            }
            // position is captured when the row is bound. The tap reads that entry, stores its id
            // and preview in the activity fields, and starts the detail screen with the ProductId
            // and ProductImg extras.
            vh.ll_product.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View v) {
                    productid=data.get(position).getProductid();
                    img_src=data.get(position).getPreview();
                    Intent detail=new Intent(SearchPanelActivity.this,ProductDetailActivity.class);
                    detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detail.putExtra("ProductId",productid);
                    detail.putExtra("ProductImg",img_src);
                    startActivity(detail);
                }
            });
            vh.image.setImageURI(data.get(position).getPreview());
            vh.title.setText(data.get(position).getTitle());
            vh.shop.setText(data.get(position).getBusiness());
            // Raises the badge above its siblings so the image does not cover it.
            vh.iv_tejia.bringToFront();
            // Any special value other than "0" shows the badge.
            if (!data.get(position).getSpecial().equals("0")) {
                vh.iv_tejia.setVisibility(View.VISIBLE);
            } else {
                vh.iv_tejia.setVisibility(View.GONE);
            }
            // With no market price, reducedPrices is cleared and the plain price is shown.
            if (!TextUtils.isEmpty(data.get(position).getMarketPrice())) {
                // A positive market price shows the sale price formatted to two decimals with the
                // unit, and the market price struck through. For example, sale "9.9" and market
                // "19.9" show "¥9.90" plus the unit, with "¥19.90" crossed out.
                if (Double.valueOf(data.get(position).getMarketPrice()) > 0.0) {
                    vh.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                    vh.price.setVisibility(View.VISIBLE);
                    vh.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getMarketPrice())));
                    // market price shown struck through
                    vh.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // The two prices are compared as strings, so "10" and "10.00" count as
                    // different and both stay visible.
                    if (data.get(position).getSalePrice().equals(data.get(position).getMarketPrice())) {
                        vh.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                        vh.price.setVisibility(View.GONE);
                    }
                } else {
                    vh.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                    vh.price.setVisibility(View.GONE);
                }
            } else {
                vh.reducedPrices.setText("");
                vh.price.setVisibility(View.VISIBLE);
                // Rows are recycled, so the strike-through a previous binding may have set on this
                // view is removed here.
                vh.price.setPaintFlags(vh.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The tag is rebuilt from the product id and preview joined by a fixed separator,
            // replacing the tag set earlier in this method.
            vh.view.setTag(data.get(position).getProductid() + "857" + data.get(position).getPreview());


        }

        @Override
        public int getItemCount() {
            // An empty grid is reported until the first page arrives.
            return data == null ? 0 : data.size();
        }

        /**
         * Appends into the list held since the last setData, then redraws every item.
         */
        void addData(List<ProductListBean.ProductListBeanList> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's views. view and ll_product both look up R.id.ll_product.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_product;
        SimpleDraweeView image;
        TextView title;
        TextView shop;
        TextView price;
        TextView reducedPrices;
        private TextView tv_ticket01;
        private TextView tv_ticket02;
        private final ImageView iv_tejia;
        View view;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_product = (LinearLayout) itemView.findViewById(R.id.ll_product);
            title = (TextView) itemView.findViewById(R.id.tv_info);
            shop = (TextView) itemView.findViewById(R.id.tv_shopname);
            price = (TextView) itemView.findViewById(R.id.tv_prices);
            reducedPrices=(TextView) itemView.findViewById(R.id.tv_reducedPrices);
            iv_tejia =(ImageView)itemView.findViewById(R.id.iv_tejia);
            tv_ticket01=(TextView)itemView.findViewById(R.id.tv_ticket01);
            tv_ticket02=(TextView)itemView.findViewById(R.id.tv_ticket02);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img_door);
            view = itemView.findViewById(R.id.ll_product);
            // onBindViewHolder later sets its own click listener on this same view, and that
            // listener replaces this one.
            view.setOnClickListener(SearchPanelActivity.this);
        }


    }


    /**
     * These three TextWatcher methods do nothing. Filtering and label changes happen in the
     * anonymous watcher registered in onCreate.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Returning false leaves editor actions to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0){
            if (resultCode==RESULT_OK&&data!=null){
                keyword  = data.getStringExtra("text");
                page=1;
                getProduct();

            }
        }

    }

    private void navDetail(ProductBean info) {
    }
}
