/*
 * Shows a paged two-column grid of products fetched from the server, with search, sorting and a
 * price-range filter. getProduct builds each request from shared state (page, order, keyword,
 * typeid, price range and title). The base class hands the reply to obtainJsonData, which replaces
 * the grid when the server reports page 1 and appends to it otherwise. Each control that changes
 * the query resets page to 1 and calls getProduct again, while reaching the last row increments
 * page first. Each cell carries its product id and preview in a tag, which navDetail unpacks to
 * open the detail screen.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONObject;

public class ProductListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener{
    /**
     * Intent extra keys and values: SEARCH_TEXT seeds keyword before the first request, and
     * LIST_TYPE selects which search controls onCreate shows.
     */
    public static final String SEARCH_TEXT = "ProductKeyWord";
    public static final String LIST_TYPE = "type";
    public static final int LIST_TYPE_SEARCH = 1;
    public static final int LIST_TYPE_PRODUCT = 2;
    private String keyword = "";
    private TextView titleTv;
    private View searchImg;
    private View searchBtn;
    private EditText frag_product_et_search;
    private List<ProductListBean.ProductListBeanList> allProductList;
    private Button rd_choose;//筛选
    private LinearLayout ll_choose;//筛选的隐藏布局
    private Button btn_reset;
    private Button btn_ok;
    private EditText et_low_price;
    private EditText et_high_price;
    private RadioButton rb_default, rb_number, rb_price;
    private RadioGroup radioGroup;
    /**
     * Sort code sent as "order": "0" default, "1"/"2" toggled by the sales tab, "3"/"4" toggled by
     * the price tab, and "5" once the filter panel is opened.
     */
    private String order = "0";//默认0
    private PullToRefreshRecyclerView mRefreshView;
    private ProductAdapter mAdapter;

    private String typeid;
    /**
     * Page to request next; the reply's own page number overwrites it, so the server has the final
     * say.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * True while the last loaded page is below totalPage; onLastItemVisible only fetches while it
     * is set.
     */
    private boolean hasMore;
    private View mEmptyView;
    /**
     * Mirrors whether the price filter panel ll_choose is visible.
     */
    private boolean isChoose = false;
    /**
     * Both stay null until the filter is confirmed, and the reset button sets them back to null.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * When present, this extra selects a fixed endpoint in getProduct instead of the general
     * search query.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_product_list);

        if (getIntent().getStringExtra("ProductTypeID") != null){
            typeid = getIntent().getStringExtra("ProductTypeID");
        }
        if(getIntent().getStringExtra(SEARCH_TEXT) != null){
            keyword = getIntent().getStringExtra(SEARCH_TEXT);

        }
        //获取传过来的标题
        title  = getIntent().getStringExtra("title");
        // With a title, the search box and sort tabs are hidden, because the title endpoints send
        // neither keyword nor order.
        if (title!=null){
            titleTv.setText(title);

            frag_product_et_search.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }
        // LIST_TYPE_PRODUCT shows the icon that opens SearchPanelActivity, LIST_TYPE_SEARCH shows
        // the inline box and button and hides the title, and any other value, including a missing
        // extra (0), hides every search control.
        int extra = getIntent().getIntExtra(LIST_TYPE, 0);

        if (LIST_TYPE_PRODUCT == extra){
            searchBtn.setVisibility(View.GONE);
            searchImg.setVisibility(View.VISIBLE);
            frag_product_et_search.setVisibility(View.GONE);

        }else if (LIST_TYPE_SEARCH == extra){
            searchBtn.setVisibility(View.VISIBLE);
            searchImg.setVisibility(View.GONE);
            frag_product_et_search.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
        }else {
            searchBtn.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
            frag_product_et_search.setVisibility(View.GONE);
        }

        // First request; page is still 1, so the reply replaces the adapter data.
        getProduct();//获取产品


        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.product_recycler);
        // Two products per row.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter = new ProductAdapter();
        mRefreshView.getRefreshableView().setAdapter(mAdapter);

        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLastItemVisibleListener(this);
        mEmptyView = findViewById(R.id.empty);


        // "show" == 1 reveals the class header and also makes the search icon open the search
        // panel without waiting for a result.
        if (getIntent().getIntExtra("show", 0) == 1) {
            String classTitle = getIntent().getStringExtra("classTitle");
            ((TextView) findViewById(R.id.product_class_title)).setText(classTitle);

            View describe = findViewById(R.id.product_class_describe);
            describe.setVisibility(View.VISIBLE);
            describe.setOnClickListener(this);
        }
    }



    @Override
    protected void initViews() {
        super.initViews();
        titleTv = (TextView) findViewById(R.id.search_title);

        titleTv.setText("产品列表");
        searchBtn = findViewById(R.id.search_btn);
        searchImg = findViewById(R.id.search_img);

        radioGroup = (RadioGroup)findViewById(R.id.rg_product_choosetab);

        rb_default = (RadioButton)findViewById(R.id.rb_default);
        rb_number = (RadioButton)findViewById(R.id.rb_number);
        rb_price = (RadioButton)findViewById(R.id.rb_price);
        rd_choose=(Button)findViewById(R.id.rd_choose);
        ll_choose = (LinearLayout)findViewById(R.id.ll_choose);
        et_low_price = (EditText)findViewById(R.id.et_low_price);
        et_high_price = (EditText)findViewById(R.id.et_high_price);
        btn_reset = (Button)findViewById(R.id.btn_reset);
        btn_ok = (Button)findViewById(R.id.btn_ok);

        frag_product_et_search = (EditText) findViewById(R.id.frag_product_et_search);

    }


    @Override
    protected void initEvents() {
        super.initEvents();
        rb_default.setOnClickListener(this);
        rb_number.setOnClickListener(this);
        rb_price.setOnClickListener(this);
        rd_choose.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        frag_product_et_search.setOnEditorActionListener(this);
        searchBtn.setOnClickListener(this);
        searchImg.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);

    }

    @Override
    protected void obtainErrorData(JSONObject data) {
        super.obtainErrorData(data);
        // A failed request stops the refresh and load-more indicators and turns load-more off in
        // the view.
        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadFinish();
        mRefreshView.setLoadMoreEnabled(false);
        CommonUtils.hideSoftPan(frag_product_et_search);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        CommonUtils.hideSoftPan(frag_product_et_search);

        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadFinish();

        Gson gson = new Gson();
        // data is not declared here; it is inherited, and holds the reply JSON that Gson maps onto
        // ProductListBean.
        ProductListBean productListBean = gson.fromJson(data.toString(), ProductListBean.class);

        // Integer.parseInt throws if totalPage is missing or not numeric.
        int pageCount = Integer.parseInt(productListBean.getTotalPage());
        if (pageCount > 0) {
            totalPage = Integer.valueOf(productListBean.getTotalPage());
            page = Integer.valueOf(productListBean.getPage());
            // Example: page 2 of 3 gives true and keeps load-more on; page 3 of 3 gives false and
            // switches it off.
            hasMore = page < totalPage ? true : false;
            mRefreshView.setHasMore(hasMore);
            mRefreshView.setLoadMoreEnabled(hasMore);

            // The replace-or-append choice follows the page number in the reply, not the page
            // field this activity requested.
            if (page == 1) {
                mAdapter.setData(productListBean.getData());
            } else {
                mAdapter.addData(productListBean.getData());
            }

            mEmptyView.setVisibility(View.GONE);

        } else {
            // With zero pages only the empty view is shown; the adapter is not touched.
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }

    private void loadProductList(List<ProductListBean.ProductListBeanList> data) {
    }

    private void getProduct() {
        CommonUtils.hideSoftPan(frag_product_et_search);



            // Each of the five known titles maps to its own endpoint with city, page and a page
            // size of 10; a title matching none of them sends no request.
            if (title!=null&&!title.equals("")){
                if ("重点推荐".equals(title)){
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getProduct"));

                    stringRequest.add("city", Configure.City_District);
                    stringRequest.add("page", page + "");
                    stringRequest.add("num", "10");
                    // Only this title branch sends a sort order, fixed at "2".
                    stringRequest.add("order", "2");

                    noHttpGet(0, stringRequest, false);
                }else if ("超低专区".equals(title)){
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getPrivilege"));
                    stringRequest.add("city", Configure.City_District);
                    stringRequest.add("page", page + "");
                    stringRequest.add("num", "10");
                    noHttpGet(0, stringRequest, false);
                }else if ("超值专区".equals(title)){
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getHot"));
                    stringRequest.add("city", Configure.City_District);
                    stringRequest.add("page", page + "");
                    stringRequest.add("num", "10");
                    noHttpGet(0, stringRequest, false);
                }else if ("工程专区".equals(title)){
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getGenre/2"));
                    stringRequest.add("city", Configure.City_District);
                    stringRequest.add("page", page + "");
                    stringRequest.add("num", "10");
                    noHttpGet(0, stringRequest, false);
                }else if ("全屋定制".equals(title)){
                    StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getGenre/3"));

                    stringRequest.add("city", Configure.City_District);
                    stringRequest.add("page", page + "");
                    stringRequest.add("num", "10");
                    noHttpGet(0, stringRequest, false);
                }

            }else{
                // General query: typeid, keyword and the price bounds go out as currently held, so
                // unset ones are passed as null.
                StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getProduct"));

                stringRequest.add("city", Configure.City_District);
                stringRequest.add("page", page + "");
                stringRequest.add("num", "10");
                stringRequest.add("typeid", typeid);
                stringRequest.add("keyword", keyword);
                stringRequest.add("order", order);
                stringRequest.add("minPrice", minPrice);
                stringRequest.add("maxPrice", maxPrice);
                Log.d("SQY", "PLA getProduct: "+stringRequest.url());
                noHttpGet(0, stringRequest, false);
            }
    }

    private void removeParentView(View view) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeAllViewsInLayout();
        } catch (Exception ex) {

        }
    }


    /**
     * Holds the views of one grid cell; the clickable area ll_product is wired to the activity's
     * onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, shop, price;
        SimpleDraweeView image;
        View view;
        private final TextView reducedPrices;
        private final ImageView iv_tejia;

        private TextView tv_ticket01;

        private TextView tv_ticket02;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_info);
            shop = (TextView) itemView.findViewById(R.id.tv_shopname);
            price = (TextView) itemView.findViewById(R.id.tv_prices);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img_door);
            reducedPrices = (TextView) itemView.findViewById(R.id.tv_reducedPrices);
            iv_tejia = (ImageView) itemView.findViewById(R.id.iv_tejia);
            tv_ticket01 = (TextView) itemView.findViewById(R.id.tv_ticket01);
            tv_ticket02 = (TextView) itemView.findViewById(R.id.tv_ticket02);
            view = itemView.findViewById(R.id.ll_product);

            // Clicks land in onClick under R.id.ll_product, which reads the tag set in
            // onBindViewHolder.
            view.setOnClickListener(ProductListActivity.this);
        }
    }

    class ProductAdapter extends RecyclerView.Adapter {
        /**
         * Null until the first setData; getItemCount treats that as an empty grid.
         */
        List<ProductListBean.ProductListBeanList> data;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent with attachToRoot false, as RecyclerView attaches the
            // view itself.
            View itemView = LayoutInflater.from(MyApplication.mApp).inflate(R.layout.gridview_homepage_favourable, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            ViewHolder holder = (ViewHolder) viewHolder;
            holder.image.setImageURI(data.get(i).getPreview());
            holder.title.setText(data.get(i).getTitle());
            holder.shop.setText(data.get(i).getBusiness());


            // Up to two tickets are shown; beyond two, only the first two are inspected. getTicket
            // must not return null here.
            List<ProductListBean.TicketBean> beans =    data.get(i).getTicket();
            if (beans.size()>0){
                if (beans.size()==1){
                    holder.tv_ticket01.setVisibility(View.VISIBLE);
                    holder.tv_ticket02.setVisibility(View.GONE);
                    if (beans.get(0).getClassify().equals("1")){//优惠券
                        // Classify "1" shows whole numbers: full "100.0" and reduce "20.5" round
                        // to 100 and 21.
                        long full = Math.round(Double.parseDouble(beans.get(0).getFull()));
                        long reduce = Math.round(Double.parseDouble(beans.get(0).getReduce()));
                        holder.tv_ticket01.setText("优惠券满"+full+"减"+reduce);
                    }else {

                        // Any other classify is shown as a discount with at most one decimal: 8.56
                        // prints as 8.6 and 9.0 as 9.
                        double reduce = Double.parseDouble(beans.get(0).getReduce());
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        // 保留一位小数
                        nf.setMaximumFractionDigits(1);
                        String discount = nf.format(reduce);
                        holder.tv_ticket01.setText("折扣券"+discount+"折");
                    }
                }else {
                    holder.tv_ticket01.setVisibility(View.VISIBLE);
                    holder.tv_ticket02.setVisibility(View.VISIBLE);

                    // Only the pairs coupon-then-discount or discount-then-coupon are shown; in
                    // these, full is rounded but the coupon's reduce is printed exactly as
                    // received.
                    if (beans.get(0).getClassify().equals("1")&&beans.get(1).getClassify().equals("2")){//优惠券
                        long full = Math.round(Double.parseDouble(beans.get(0).getFull()));
                        double reduce = Double.parseDouble(beans.get(1).getReduce());
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        // 保留一位小数
                        nf.setMaximumFractionDigits(1);
                        String discount = nf.format(reduce);

                        holder.tv_ticket01.setText("优惠券满"+full+"减"+beans.get(0).getReduce());
                        holder.tv_ticket02.setText("折扣券"+discount+"折");
                    } else if (beans.get(0).getClassify().equals("2")&&beans.get(1).getClassify().equals("1")){//优惠券
                        long full = Math.round(Double.parseDouble(beans.get(1).getFull()));
                        double reduce = Double.parseDouble(beans.get(0).getReduce());
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        // 保留一位小数
                        nf.setMaximumFractionDigits(1);
                        String discount = nf.format(reduce);

                        holder.tv_ticket01.setText("折扣券"+discount+"折");
                        holder.tv_ticket02.setText("优惠券满"+full+"减"+beans.get(1).getReduce());
                    } else {
                        // Two tickets of the same classify hide both labels.
                        holder.tv_ticket01.setVisibility(View.GONE);
                        holder.tv_ticket02.setVisibility(View.GONE);
                    }

                }
            }else {
                holder.tv_ticket01.setVisibility(View.GONE);
                holder.tv_ticket02.setVisibility(View.GONE);
            }

            // Keeps the badge drawn above the product image in the cell layout.
            holder.iv_tejia.bringToFront();
            // Any value other than "0" shows the badge, including an empty string; getSpecial must
            // not be null.
            if (!data.get(i).getSpecial().equals("0")) {
                holder.iv_tejia.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tejia.setVisibility(View.GONE);
            }
            // A positive market price is shown struck through beside the sale price; an empty,
            // zero or negative one hides it and leaves only the sale price.
            if (!TextUtils.isEmpty(data.get(i).getMarketPrice())) {
                if ( Double.valueOf(data.get(i).getMarketPrice())>0) {
                    // DecimalFormat "0.00" pads and rounds the BigDecimal: "12.5" becomes "12.50".
                    holder.reducedPrices.setText("¥" +
                            new DecimalFormat("0.00").format(new BigDecimal(data.get(i).getSalePrice()))+data.get(i).getUnit());
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(i).getMarketPrice())));//市场价
                    // setFlags replaces every paint flag with just these two, which is enough for
                    // a struck-through label.
                    holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // Exact string comparison: "99.50" and "99.50" show "99" plus the unit with no
                    // symbol and hide the market price, but "99.5" against "99.50" counts as
                    // different.
                    if (data.get(i).getSalePrice().equals(data.get(i).getMarketPrice())) {
                        holder.reducedPrices.setText(Double.valueOf(data.get(i).getSalePrice()).intValue() + data.get(i).getUnit());
                        holder.price.setVisibility(View.GONE);
                    }
                } else {
                    holder.reducedPrices.setText("¥" +
                            new DecimalFormat("0.00").format(new BigDecimal(data.get(i).getSalePrice()))+data.get(i).getUnit());
                    holder.price.setVisibility(View.GONE);
                }
            } else {
                holder.reducedPrices.setText("¥" +
                        new DecimalFormat("0.00").format(new BigDecimal(data.get(i).getSalePrice()))+data.get(i).getUnit());
                holder.price.setVisibility(View.GONE);
            }
            // The tag is the product id's length, a colon, the id and the preview, e.g. id "12" and
            // "a.jpg" give "2:12a.jpg". navDetail splits this tag.
            String productId = String.valueOf(data.get(i).getProductid());
            holder.view.setTag(productId.length() + ":" + productId + data.get(i).getPreview());
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Keeps the caller's list itself, so addData later appends into that same list.
         */
        void setData(List<ProductListBean.ProductListBeanList> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Requires a prior setData with a list that accepts addAll.
         */
        void addData(List<ProductListBean.ProductListBeanList> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Repeated taps alternate 2 and 1: from "0" the first tap sends "2", the next "1".
            case R.id.rb_number://销量
                if (isChoose==true){
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
                page = 1;
                if (order.equals("2")){
                    order = "1";
                }else {
                    order = "2";
                }
                getProduct();
                break;
            // Alternates 4 (down arrow) and 3 (up arrow); from any other order the first tap gives
            // "4".
            case R.id.rb_price://价格
                if (isChoose==true){
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
                page = 1;
                if (order.equals("4")){
                    drawPrice(R.mipmap.ic_arrow_up_blue);
                    order = "3";
                }else {
                    drawPrice(R.mipmap.ic_arrow_down_blue);
                    order = "4";
                }
                getProduct();
                break;
            // Clears the range but sends no request and leaves order as it was.
            case R.id.btn_reset://重置
                et_high_price.setText("");
                et_low_price.setText("");
                minPrice = maxPrice = null;
                isChoose=false;
                ll_choose.setVisibility(View.GONE);
                rd_choose.setTextColor(Color.parseColor("#333333"));
                break;
            // Both bounds are required, and the minimum must be strictly below the maximum: 50 to
            // 50 or 100 to 50 is rejected.
            case R.id.btn_ok://确认
                 minPrice = et_low_price.getText().toString();
                 maxPrice = et_high_price.getText().toString();
                if (TextUtils.isEmpty(minPrice)){
                    showToast("请输入价格");
                    et_low_price.requestFocus();

                    return;
                }
                if (TextUtils.isEmpty(maxPrice)){
                    showToast("请输入价格");
                    et_high_price.requestFocus();
                    return;
                }

                // Text that Double.valueOf cannot parse throws NumberFormatException here.
                if (Double.valueOf(minPrice)>= Double.valueOf(maxPrice)){
                    showToast("您输入的筛选范围有误");
                    et_high_price.requestFocus();
                    return;
                }
               // The filter button stays highlighted while a range is in force; reset restores its
               // plain colour.
               rd_choose.setTextColor(getResources().getColor(R.color.color_theme));

                 isChoose = false;
                 ll_choose.setVisibility(View.GONE);
                 page =1;
                getProduct();
                break;
            // Opening the panel switches order to "5"; closing it again does not restore the
            // earlier order.
            case R.id.rd_choose://筛选
                if (isChoose==true){
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }else {
                    ll_choose.setVisibility(View.VISIBLE);
                    order = "5";
                    isChoose=true;
                }
                break;
            // Only the order returns to "0"; a confirmed price range still applies.
            case R.id.rb_default://默认
                if (isChoose==true){
                    ll_choose.setVisibility(View.GONE);
                    isChoose = false;
                }
                order = "0";
                page = 1;
                getProduct();
                break;

            case R.id.back:
                finish();
                break;

            // Takes the keyword from the inline box and restarts from page 1.
            case R.id.search_btn:
                page = 1;
                keyword = frag_product_et_search.getText().toString();
                getProduct();

                break;
            case R.id.ll_product:
                navDetail((String) v.getTag());
                break;
            // Request code 0 matches the check in onActivityResult; with "show" == 1 no result is
            // awaited.
            case R.id.search_img:
                Intent intent = new Intent(ProductListActivity.this, SearchPanelActivity.class);
                if (getIntent().getIntExtra("show", 0) != 1) {
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 0);
                } else {
                    startActivity(intent);
                }
                break;
        }
    }
    private void drawPrice(int resId) {
        Drawable arrow = getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's bounds, so without this the arrow would
        // have no size.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        rb_price.setCompoundDrawables(null, null, arrow, null);
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's send action or a hardware Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter comes as key-down and key-up; only the down searches.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                keyword = frag_product_et_search.getText().toString();
                page = 1;
                getProduct();
            }

            // Both key events are consumed, so the up event does not reach other handlers.
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // page 1 makes the reply replace the grid.
        page = 1;
        getProduct();
    }

    @Override
    public void onLastItemVisible() {
        // page is incremented before the request, so the reply appends the next page.
        if (hasMore) {
            mRefreshView.onLoadMore();
            page++;
            getProduct();
        }
    }

    private void navDetail(String arg) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The length before the first colon marks where the id ends and the image begins:
        // "2:12a.jpg" gives "12" and "a.jpg".
        int colon = arg.indexOf(":");
        // Example: "2:12a.jpg" has colon 1 and length 2, so end is 4. The length prefix keeps ids
        // and previews apart even when previews contain digits or colons; a tag without a numeric
        // prefix makes parseInt throw.
        int end = colon + 1 + Integer.parseInt(arg.substring(0, colon));
        String productId = arg.substring(colon + 1, end);
        intent.putExtra("ProductId", productId);
        intent.putExtra("ProductImg", arg.substring(end));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the launch from the search icon; "text" carries the chosen keyword and triggers
        // a fresh page-1 search.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                keyword = data.getStringExtra("text");
                page = 1;
                getProduct();
            }
        }

    }
}
