/*
 * Shows a paged two-column product grid with a category popup, a sort and price-range popup,
 * pull-to-refresh and load-more, and drives the host activity's header tabs. onCreateView wires
 * the views and popups, then sends three requests whose answers come back through obtainJsonData,
 * keyed by request code 0, 1 or 2. Every filter control first writes the shared query fields
 * (page, order, typeid, keyword, minPrice, maxPrice) and then calls requsetProduct, which sends
 * all of them at once. The product response sets page and hasMore, and loadProductList replaces
 * the grid on page "1" or appends to it otherwise, so page must be reset to "1" before any new
 * query.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.BrandListActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ProductListActivity;
import com.draderel.doormutual.Activity.SearchPanelActivity;
import com.draderel.doormutual.Activity.SettingActivity;
import com.draderel.doormutual.Adapter.AdaProductList;
import com.draderel.doormutual.Adapter.AdaProductSortA;
import com.draderel.doormutual.Adapter.AdaProductSortB;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, refresh and last-item listener, so onClick dispatches on view ids from
 * the fragment layout, the host header, both popups and every grid cell.
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Both popups are built in onCreateView; onClick builds one again only if its field is null.
     */
    private PopupWindow classWindow;
    private PopupWindow sortWindow;
    private AdaProductList adaProductList;

    //结构信息
    private View sortLay;//价格筛选（综合排序）

    /**
     * Filled when the category response arrives: the list shows top-level categories and the grid
     * shows the children of the selected one.
     */
    private ListView classListView;
    private GridView classGridView;
    private AdaProductSortA adaProductA;
    /**
     * Recreated each time a top-level category is picked, because its constructor takes the
     * selected parent id.
     */
    private AdaProductSortB adaProductB;
    /**
     * The three filter tabs mark the active filter by text color, orange #F39700 for active and
     * #323232 for idle.
     */
    private View defultLay;
    private TextView defaultText;
    private View classLay;
    private TextView classText;
    private ImageView classArrow;
    private ImageView sortArrow;
    private TextView sortText;
    /**
     * Shown with a no-data message only when the adapter holds no items after a load.
     */
    private TextView empty;

    //上拉加载、下拉刷新
    private PullToRefreshRecyclerView mRefreshView;

    /**
     * Created by the first product response and reused for every later load.
     */
    private ProductAdapter mAdapter;
    /**
     * Set through setType; a value of 1 makes onResume select the right header tab.
     */
    private int mType;

    private List<ProductListBean.ProductListBeanList> allProductList;
    //接口参数
    private String order;
    /**
     * Page number kept as a string; it is sent as-is, overwritten by each product response, and
     * compared with "1" to decide between replacing and appending.
     */
    private String page;
    /**
     * Empty or null means no filter; all three are cleared when a child category or the default
     * tab is chosen.
     */
    private String keyword, minPrice, maxPrice;
    /**
     * Id of the chosen child category; the default tab clears it to "".
     */
    private String typeid;
    private String totalPage;
    /**
     * True while the last loaded page is below totalPage; onLastItemVisible asks for more only
     * while it holds.
     */
    private boolean hasMore;
    /**
     * Price bounds typed in the sort popup, read only when its search button is tapped.
     */
    private EditText priceMin, priceMax;

    /**
     * Host activity cast from getActivity(); its header radios and image serve as this fragment's
     * tab bar, so the fragment only works inside MainActivity.
     */
    private MainActivity framActivitry;

    /**
     * Category tree from the server, shared by both category adapters.
     */
    private List<BeanClass> classList;

    private ProductListBean productListBean;//商品列表对象
    /**
     * Shown while the first requests run, and dismissed by a category or product response.
     */
    private LoadingDialog mDialog;

    /**
     * Root of the product list; hidden when the right header tab is selected.
     */
    private RelativeLayout chanpinLayout;

    /**
     * Starts with order "0" on page 1 of 1, so load-more stays off until a response reports more
     * pages.
     */
    public ProductFragment() {
        mType = 0;
        order = "0";
        page = "1";
        totalPage = "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must run first, because intEvents and the popups use the host activity and the
        // tab views it looks up. The popups are built before initDatas so that the category
        // response finds classListView and classGridView.
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        mDialog = new LoadingDialog(getContext());
        initViews(view);
        initClassWindow();
        initSortWindow();
        intEvents();
        initDatas();
        chanpinLayout.setVisibility(View.VISIBLE);
        return view;
    }

    private void initViews(View view) {
        empty = (TextView) view.findViewById(R.id.empty);
        framActivitry = (MainActivity) getActivity();
        chanpinLayout = (RelativeLayout) view.findViewById(R.id.chanpin_layout);
        mRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.refresh_recycler);
        // Two product cells per row.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        framActivitry.header.leftRadio.setText("产品列表");
        framActivitry.header.rightRadio.setText("品牌列表");
        defultLay = view.findViewById(R.id.chanpin_default);
        classLay = view.findViewById(R.id.chanpin_class);
        sortLay = view.findViewById(R.id.chanpin_sort);
        defaultText = (TextView) view.findViewById(R.id.chanpin_default_text);
        classText = (TextView) view.findViewById(R.id.chanpin_class_text);
        sortText = (TextView) view.findViewById(R.id.chanpin_sort_text);
        classArrow = (ImageView) view.findViewById(R.id.class_arrow);
        sortArrow = (ImageView) view.findViewById(R.id.sort_arrow);
        view.findViewById(R.id.home_product_search).setOnClickListener(this);
        view.findViewById(R.id.home_product_brand).setOnClickListener(this);
    }

    /**
     * Routes header and tab clicks to onClick, and pull-down and scroll-end events to onRefresh
     * and onLastItemVisible.
     */
    private void intEvents() {
        framActivitry.header.leftRadio.setOnClickListener(this);
        framActivitry.header.rightRadio.setOnClickListener(this);
        framActivitry.header.rightImg2.setOnClickListener(this);
        defultLay.setOnClickListener(this);
        classLay.setOnClickListener(this);
        sortLay.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLastItemVisibleListener(this);
    }

    /**
     * Shows the loading dialog, then requests categories (code 0), brands (code 1) and the first
     * product page (code 2).
     */
    private void initDatas() {
        mDialog.loading();
        requsetClass();
        requsetBrand();
        requsetProduct();
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        // The base call runs first; the cases below parse the inherited data field.
        super.obtainJsonData(requestCode, response);
        switch (requestCode) {
            // Both category adapters share classList, and the child grid starts out showing the
            // children of the first top-level category.
            case 0://分类列表
                classList = new Gson().fromJson(data, new TypeToken<ArrayList<BeanClass>>() {
                }.getType());
                adaProductA = new AdaProductSortA(getActivity(), classList);
                classListView.setAdapter(adaProductA);
                adaProductB = new AdaProductSortB(getActivity(), classList, classList.get(0).getId());
                classGridView.setAdapter(adaProductB);
                mDialog.loadSuccess();
                break;
            case 1:
                break;
            case 2:
                // Stops both the pull-down and the load-more indicators before parsing, so they
                // end even when the list does not change.
                mRefreshView.onRefreshComplete();
                mRefreshView.onLoadFinish();
                productListBean = new Gson().fromJson(data.toString(), ProductListBean.class);
                page = productListBean.getPage();
                totalPage = productListBean.getTotalPage();
                // For example, page "2" of totalPage "5" gives true, while page "5" of "5" gives
                // false and turns load-more off.
                hasMore = Integer.valueOf(page) < Integer.valueOf(totalPage) ? true : false;
                mRefreshView.setLoadMoreEnabled(hasMore);
                loadProductList(productListBean.getData());//加载列表
                mDialog.loadSuccess();
                break;
        }
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadFinish();
    }

    /*
    中间列表
    */
    private void loadProductList(List<ProductListBean.ProductListBeanList> list) {
        // The adapter is attached once; later loads only swap or extend its data.
        if (mAdapter == null) {
            mAdapter = new ProductAdapter();
            mRefreshView.getRefreshableView().setAdapter(mAdapter);
        }
        // page here is the value the response returned: "1" replaces the list and any other value
        // appends. A refresh or a new filter must therefore set page to "1" before requesting.
        if ("1".equals(page)) {
            mAdapter.setData(list);
        } else
            mAdapter.addData(list);
        empty.setText("暂时没有数据哦~");
        if (mAdapter.getItemCount() > 0) {
            empty.setVisibility(View.GONE);
        } else
            empty.setVisibility(View.VISIBLE);
    }


    /**
     * Grid adapter for product cells; data is null until the first setData, and getItemCount
     * treats that as empty.
     */
    class ProductAdapter extends RecyclerView.Adapter {

        List<ProductListBean.ProductListBeanList> data;
@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with the application context rather than the parent's context.
    RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(MyApplication.mApp).inflate(R.layout.gridview_homepage_favourable, parent, false));
    return holder;
}

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are recycled, so each branch below sets the visibility of both ticket
            // labels, the special badge and the struck price, and no cell keeps state from an
            // earlier product.
            final ViewHolder mHolder = (ViewHolder) holder;
            mHolder.image.setImageURI(data.get(position).getPreview());
            mHolder.title.setText(data.get(position).getTitle());
            mHolder.shop.setText(data.get(position).getBusiness());
            List<ProductListBean.TicketBean> ticket = data.get(position).getTicket();
            // Zero tickets hide both labels, one ticket fills the first label, and two or more use
            // only the first two tickets.
            if (data.get(position).getTicket().size() > 0) {
                if (ticket.size() == 1) {
                    mHolder.tv_ticket01.setVisibility(View.VISIBLE);
                    mHolder.tv_ticket02.setVisibility(View.GONE);
                    // Classify "1" is a spend-and-save coupon whose full amount is rounded to a
                    // whole number: full "199.6" and reduce "20" show 优惠券满200减20. Any other
                    // classify is a discount ticket whose reduce is shown with at most one
                    // decimal, so "9.0" shows 折扣券9折 and "8.5" shows 折扣券8.5折.
                    if (ticket.get(0).getClassify().equals("1")) {
                        long storeVoucherFull = Math.round(Double.parseDouble(ticket.get(0).getFull()));
                        mHolder.tv_ticket01.setText("优惠券满" + storeVoucherFull + "减" + ticket.get(0).getReduce());
                    } else {
                        double storeVoucherReduce = Double.parseDouble(ticket.get(0).getReduce());
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(1);
                        String reduceText = numberFormat.format(storeVoucherReduce);
                        mHolder.tv_ticket01.setText("折扣券" + reduceText + "折");
                    }
                } else {
                    mHolder.tv_ticket01.setVisibility(View.VISIBLE);
                    mHolder.tv_ticket02.setVisibility(View.VISIBLE);
                    //第一张为优惠券，第二张为折扣券
                    if (ticket.get(0).getClassify().equals("1") && ticket.get(1).getClassify().equals("2")) {
                        long storeVoucherFull = Math.round(Double.parseDouble(ticket.get(0).getFull()));
                        double storeVoucherReduce = Double.parseDouble(ticket.get(1).getReduce());
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(1);
                        String reduceText = numberFormat.format(storeVoucherReduce);
                        mHolder.tv_ticket01.setText("优惠券满" + storeVoucherFull + "减" + ticket.get(0).getReduce());
                        mHolder.tv_ticket02.setText("折扣券" + reduceText + "折");
                    } else if (ticket.get(0).getClassify().equals("2") && ticket.get(1).getClassify().equals("1")) {
                        long storeVoucherFull = Math.round(Double.parseDouble(ticket.get(1).getFull()));
                        double storeVoucherReduce = Double.parseDouble(ticket.get(0).getReduce());
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(1);
                        String reduceText = numberFormat.format(storeVoucherReduce);
                        mHolder.tv_ticket01.setText("折扣券" + reduceText + "折");
                        mHolder.tv_ticket02.setText("优惠券满" + storeVoucherFull + "减" + ticket.get(1).getReduce());
                    } else {
                        mHolder.tv_ticket01.setText(ticket.get(0).text());
                        mHolder.tv_ticket02.setText(ticket.get(1).text());
                    }
                }
            } else {
                mHolder.tv_ticket01.setVisibility(View.GONE);
                mHolder.tv_ticket02.setVisibility(View.GONE);
            }
            mHolder.iv_tejia.bringToFront();
            // Any special value other than "0" shows the badge; bringToFront keeps it drawn above
            // the image.
            if (!data.get(position).getSpecial().equals("0")) {
                mHolder.iv_tejia.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_tejia.setVisibility(View.GONE);
            }

            // With an empty market price, only the sale price is shown.
            if (!TextUtils.isEmpty(data.get(position).getMarketPrice())) {
                // A positive market price shows the sale price with its unit and the market price
                // struck through: sale "12.5" and market "20" give ¥12.50 and a struck ¥20.00. The
                // strike is hidden when both strings are equal; the comparison is on the text, so
                // "20" and "20.00" count as different.
                if (Double.valueOf(data.get(position).getMarketPrice()) > 0) {
                    mHolder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                    mHolder.price.setVisibility(View.VISIBLE);
                    mHolder.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getMarketPrice())));//划掉
                    // setFlags replaces the paint's flags, leaving only strike-through and
                    // anti-aliasing.
                    mHolder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中间划线
                    if (data.get(position).getSalePrice().equals(data.get(position).getMarketPrice())) {
                        mHolder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                        mHolder.price.setVisibility(View.GONE);
                    }
                } else {
                    // A zero or negative market price shows only the sale price.
                    mHolder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                    mHolder.price.setVisibility(View.GONE);
                }


            } else {
                // An empty sale price leaves the label blank instead of being parsed.
                mHolder.reducedPrices.setText(TextUtils.isEmpty(data.get(position).getSalePrice()) ? "" : "¥" + new DecimalFormat("0.00").format(new BigDecimal(data.get(position).getSalePrice())) + data.get(position).getUnit());
                mHolder.price.setVisibility(View.GONE);
            }
            // Packs the product id and preview image into the clickable view's tag, joined by
            // "857". The id is also kept under a keyed tag, which the ll_product case in onClick
            // uses to split the tag back apart.
            mHolder.view.setTag(data.get(position).getProductid() + "857" + data.get(position).getPreview());
            mHolder.view.setTag(R.id.ll_product, data.get(position).getProductid());
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Keeps the caller's list itself, so later addData calls extend that same list.
         */
        void setData(List<ProductListBean.ProductListBeanList> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Appends a following page; relies on data already holding a list from an earlier setData.
         */
        void addData(List<ProductListBean.ProductListBeanList> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Clicks on the ll_product area reach the fragment's onClick, which reads the tags set in
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title, shop, price;
        private final TextView reducedPrices;
        View view;
        ImageView iv_tejia;
        private final TextView tv_ticket01;
        private final TextView tv_ticket02;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_info);
            shop = (TextView) itemView.findViewById(R.id.tv_shopname);
            price = (TextView) itemView.findViewById(R.id.tv_prices);
            reducedPrices = (TextView) itemView.findViewById(R.id.tv_reducedPrices);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img_door);
            iv_tejia = (ImageView) itemView.findViewById(R.id.iv_tejia);
            tv_ticket01 = (TextView) itemView.findViewById(R.id.tv_ticket01);
            tv_ticket02 = (TextView) itemView.findViewById(R.id.tv_ticket02);
            view = itemView.findViewById(R.id.ll_product);
            view.setOnClickListener(ProductFragment.this);
        }
    }

    /*
    商品分类
    */
    private void initClassWindow() {
        // Builds a full-screen category popup. Picking a top-level category only refreshes the
        // child grid, while picking a child runs a new product query and closes the popup.
        LayoutInflater mLayoutInflate = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View v = mLayoutInflate.inflate(R.layout.popuwindow_class, null);
        final View close = v.findViewById(R.id.view_sort_close);
        final ImageView imClose = (ImageView) v.findViewById(R.id.close_image);
        // Alpha 80 of 255 makes the close area's background translucent.
        close.getBackground().setAlpha(80);
        classListView = (ListView) v.findViewById(R.id.lv_type_door);
        classGridView = (GridView) v.findViewById(R.id.gv_sort_detail_door);
        classWindow = new PopupWindow(v);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the chosen parent and rebuilds the child grid for its id; no request is
                // sent until a child is tapped.
                adaProductA.updateShow(adaProductA.getItem(position).getId());
                adaProductB = new AdaProductSortB(getActivity(), classList, classList.get(position).getId());
                classGridView.setAdapter(adaProductB);
            }
        });
        classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adaProductB.updateShow(adaProductB.getItem(position).getId());
                // A child category starts a fresh query from page 1 with no keyword or price
                // bounds, keeping only the chosen typeid and the current order.
                page = "1";
                keyword = "";
                minPrice = "";
                maxPrice = "";
                typeid = adaProductB.getItem(position).getId();
                requsetProduct();
                classText.setText(adaProductB.getItem(position).getTitle());
                // Dismissing fires the dismiss listener below, which sees the new label and
                // highlights the category tab.
                classWindow.dismiss();
                resetSort();
                defaultText.setTextColor(Color.parseColor("#323232"));
            }
        });
        classWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        classWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        classWindow.setFocusable(true);
        classWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key close the popup on older
        // platform versions.
        classWindow.setBackgroundDrawable(new BitmapDrawable());
        classWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // While the label is still the placeholder, no category is applied and the tab
                // goes gray. Otherwise the tab is highlighted and the sort tab is set idle, so
                // only one of the two is marked active.
                if (classText.getText().toString().equals("产品分类")) {
                    classText.setTextColor(Color.parseColor("#323232"));
                    classArrow.setImageResource(R.mipmap.ic_class_gray);
                } else {
                    classText.setTextColor(Color.parseColor("#F39700"));
                    classArrow.setImageResource(R.mipmap.ic_class_blue);
                    sortText.setTextColor(Color.parseColor("#323232"));
                    resetSort();
                }
            }
        });
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classWindow.dismiss();
            }
        });
    }

    /*
    排序
    */
    private void initSortWindow() {
        // Builds the sort popup: a radio group picks the order code, and a price range has its own
        // search button.
        LayoutInflater mLayoutInflate = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View v = mLayoutInflate.inflate(R.layout.popuwindow_sort, null);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg_screen_choosetab);
        final RadioButton number = (RadioButton) v.findViewById(R.id.rb_screen_number);
        final RadioButton priceUp = (RadioButton) v.findViewById(R.id.rb_screen_price_up);
        final RadioButton priceDown = (RadioButton) v.findViewById(R.id.rb_screen_price_down);
        final RadioButton volume = (RadioButton) v.findViewById(R.id.rb_screen_volume);
        final RadioButton defaultRadio = (RadioButton) v.findViewById(R.id.rb_screen_default);
        priceMin = (EditText) v.findViewById(R.id.screen_et1);
        priceMax = (EditText) v.findViewById(R.id.screen_et2);
        TextView priceSearch = (TextView) v.findViewById(R.id.price_search);
        final View close = v.findViewById(R.id.view_sort_close);
        final ImageView imClose = (ImageView) v.findViewById(R.id.close_image);
        close.getBackground().setAlpha(80);
        // The radio buttons' clicks also reach onClick, which has no case for their ids. The
        // check-change listener below does the work, so tapping a button that is already checked
        // sends nothing.
        priceSearch.setOnClickListener(this);
        number.setOnClickListener(this);
        volume.setOnClickListener(this);
        priceUp.setOnClickListener(this);
        priceDown.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Order codes sent to the server: "0" 默认排序, "1" 评价排序, "2" 销量排序, "3" 价格升序 and "4"
                // 价格降序; price_search in onClick uses "5". Each case clears the category tab's
                // label, shows its name in the sort tab, and paints its own button white with
                // orange text and the other buttons gray.
                switch (checkedId) {
                    case R.id.rb_screen_number:
                        order = "2";
                        resetClass();
                        defaultText.setTextColor(Color.parseColor("#323232"));
                        sortText.setText("销量排序");
                        sortArrow.setImageResource(R.mipmap.ic_arrow_down_blue);
                        sortText.setTextColor(Color.parseColor("#F39700"));
                        number.setTextColor(Color.parseColor("#F39700"));
                        number.setBackgroundColor(Color.parseColor("#ffffff"));
                        volume.setTextColor(Color.parseColor("#323232"));
                        volume.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        defaultRadio.setTextColor(Color.parseColor("#323232"));
                        defaultRadio.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceUp.setTextColor(Color.parseColor("#323232"));
                        priceUp.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceDown.setTextColor(Color.parseColor("#323232"));
                        priceDown.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        break;
                    case R.id.rb_screen_volume:
                        order = "1";
                        sortText.setText("评价排序");
                        resetClass();
                        defaultText.setTextColor(Color.parseColor("#323232"));
                        sortArrow.setImageResource(R.mipmap.ic_arrow_down_blue);
                        sortText.setTextColor(Color.parseColor("#F39700"));
                        volume.setTextColor(Color.parseColor("#F39700"));
                        volume.setBackgroundColor(Color.parseColor("#ffffff"));
                        defaultRadio.setTextColor(Color.parseColor("#323232"));
                        defaultRadio.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        number.setTextColor(Color.parseColor("#323232"));
                        number.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceUp.setTextColor(Color.parseColor("#323232"));
                        priceUp.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceDown.setTextColor(Color.parseColor("#323232"));
                        priceDown.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        break;
                    case R.id.rb_screen_price_up:
                        order = "3";
                        resetClass();
                        defaultText.setTextColor(Color.parseColor("#323232"));
                        sortText.setText("价格升序");
                        sortArrow.setImageResource(R.mipmap.ic_arrow_down_blue);
                        sortText.setTextColor(Color.parseColor("#F39700"));
                        priceUp.setTextColor(Color.parseColor("#F39700"));
                        priceUp.setBackgroundColor(Color.parseColor("#ffffff"));
                        volume.setTextColor(Color.parseColor("#323232"));
                        volume.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        defaultRadio.setTextColor(Color.parseColor("#323232"));
                        defaultRadio.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        number.setTextColor(Color.parseColor("#323232"));
                        number.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceDown.setTextColor(Color.parseColor("#323232"));
                        priceDown.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        break;
                    case R.id.rb_screen_price_down:
                        order = "4";
                        resetClass();
                        defaultText.setTextColor(Color.parseColor("#323232"));
                        sortText.setText("价格降序");
                        sortArrow.setImageResource(R.mipmap.ic_arrow_down_blue);
                        sortText.setTextColor(Color.parseColor("#F39700"));
                        priceDown.setTextColor(Color.parseColor("#F39700"));
                        priceDown.setBackgroundColor(Color.parseColor("#ffffff"));
                        volume.setTextColor(Color.parseColor("#323232"));
                        volume.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        defaultRadio.setTextColor(Color.parseColor("#323232"));
                        defaultRadio.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        number.setTextColor(Color.parseColor("#323232"));
                        number.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceUp.setTextColor(Color.parseColor("#323232"));
                        priceUp.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        break;
                    case R.id.rb_screen_default:
                        order = "0";
                        resetClass();
                        defaultText.setTextColor(Color.parseColor("#323232"));
                        sortText.setText("默认排序");
                        sortArrow.setImageResource(R.mipmap.ic_arrow_down_blue);
                        sortText.setTextColor(Color.parseColor("#F39700"));
                        defaultRadio.setTextColor(Color.parseColor("#F39700"));
                        defaultRadio.setBackgroundColor(Color.parseColor("#ffffff"));
                        volume.setTextColor(Color.parseColor("#323232"));
                        volume.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        number.setTextColor(Color.parseColor("#323232"));
                        number.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceUp.setTextColor(Color.parseColor("#323232"));
                        priceUp.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        priceDown.setTextColor(Color.parseColor("#323232"));
                        priceDown.setBackgroundColor(Color.parseColor("#f0f0f0"));
                        break;
                }
                // a new sort order starts again from the first page
                page = "1";
                requsetProduct();
                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                }
            }
        });
        // Uses WRAP_CONTENT height, unlike the full-screen category popup, so it drops down only
        // as far as its content.
        sortWindow = new PopupWindow(v);
        sortWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortWindow.setFocusable(true);
        sortWindow.setOutsideTouchable(true);
        sortWindow.setBackgroundDrawable(new BitmapDrawable());
        sortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortWindow.dismiss();
            }
        });
    }

    /*
    分类列表
    */
    private void requsetClass() {
        // Categories for the configured city, answered as request code 0.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("getClassList"));
        request.add("city", Configure.City_District);
        noHttpGet(0, request);
    }

    /*
    品牌列表
    */
    private void requsetBrand() {
        // Brands for the same city, answered as request code 1; obtainJsonData takes no action for
        // that code.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("getBrandList"));
        request.add("city", Configure.City_District);
        noHttpGet(1, request);
    }

    /*
    商品列表
    */
    public void requsetProduct() {
        // Sends the whole current query at ten items per page as request code 2. Callers change
        // the fields first, and obtainJsonData case 2 handles the response whether it is a first
        // page or a later one.
        Request request = new StringRequest(NetUrl.getNetUrl("getProduct"));
        request.add("city", Configure.City_District);
        request.add("page", "" + page);
        request.add("num", "10");
        request.add("typeid", typeid);
        request.add("keyword", keyword);
        request.add("order", order);
        request.add("minPrice", minPrice);
        request.add("maxPrice", maxPrice);
        noHttpGet(2, request, false);
    }

    /**
     * Clears every child of v's parent; any exception, such as v having no parent, is swallowed.
     */
    private void removeParentView(View v) {
        try {
            ((ViewGroup) v.getParent()).removeAllViewsInLayout();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the brand-tab state chosen through setType when the fragment comes back.
        if (mType == 1) {
            showRight();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Product tab selected: highlights the left radio and shows the product list again.
            case R.id.action_bar_left_radio:
                framActivitry.header.leftRadio.setBackgroundResource(R.mipmap.left_s);
                framActivitry.header.rightRadio.setBackgroundResource(R.mipmap.right_n);
                framActivitry.header.leftRadio.setTextColor(Color.parseColor("#ffffff"));
                framActivitry.header.rightRadio.setTextColor(Color.parseColor("#3232cc"));
                chanpinLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.action_bar_right_radio:
                showRight();
                break;
            case R.id.action_bar_right_img2:
                // The header image opens the product list or the settings screen depending on the
                // shared status text; any other value does nothing.
                if ("搜索".equals(Configure.IMAGE2_STATUS)) {
                    goActivity(getActivity(), ProductListActivity.class);
                } else if ("设置".equals(Configure.IMAGE2_STATUS)) {
                    goActivity(getActivity(), SettingActivity.class);
                }
                break;
            // The default tab closes any open popup, drops every filter, and reloads page 1 with
            // order "0".
            case R.id.chanpin_default:
                defaultText.setTextColor(Color.parseColor("#F39700"));
                resetClass();
                resetSort();
                if (classWindow != null && classWindow.isShowing()) {
                    classWindow.dismiss();
                }
                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                }
                page = "1";
                order = "0";
                typeid = "";
                keyword = "";
                minPrice = "";
                maxPrice = "";
                requsetProduct();
                break;
            // Toggles the category popup below the tab row, closing the sort popup first so that
            // only one is open at a time.
            case R.id.chanpin_class:
                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                }
                if (classWindow == null) {
                    initClassWindow();
                    classWindow.showAsDropDown(sortLay);
                } else {
                    if (!classWindow.isShowing()) {
                        classWindow.showAsDropDown(sortLay);
                    } else {
                        classWindow.dismiss();
                    }
                }
                break;
            // Toggles the sort popup the same way, closing the category popup first.
            case R.id.chanpin_sort:
                if (classWindow != null && classWindow.isShowing()) {
                    classWindow.dismiss();
                }
                if (sortWindow == null) {
                    initSortWindow();
                    sortWindow.showAsDropDown(sortLay);
                } else {
                    if (!sortWindow.isShowing()) {
                        sortWindow.showAsDropDown(sortLay);
                    } else {
                        sortWindow.dismiss();
                    }

                }
                break;
            case R.id.ll_product:
                // tag holds the product id and the preview image joined by "857"
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The product id comes from the keyed tag, and the text after it (id length plus
                // 3) is the preview image. For example, tag "12857p.jpg" with id "12" gives image
                // "p.jpg".
                String productId = String.valueOf(v.getTag(R.id.ll_product));
                intent.putExtra("ProductId", productId);
                intent.putExtra("ProductImg", v.getTag().toString().substring(productId.length() + 3));
                startActivity(intent);
                break;
            case R.id.price_search:
                // The price filter uses order "5" with the typed bounds as-is, so an empty box
                // sends an empty bound; category and keyword are left unchanged.
                order = "5";
                minPrice = priceMin.getText().toString();
                maxPrice = priceMax.getText().toString();
                page = "1";
                requsetProduct();
                sortText.setText("价格筛选");
                if (classWindow != null && classWindow.isShowing()) {
                    classWindow.dismiss();
                }
                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                }
                break;
            // Opens the search panel with request code 0; the typed text comes back in
            // onActivityResult.
            case R.id.home_product_search:
                Intent intent1 = new Intent(getActivity(), SearchPanelActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 0);
                break;
            case R.id.home_product_brand:
                startActivity(new Intent(getActivity(), BrandListActivity.class));
                break;
        }
    }

    /**
     * Restores the category tab's placeholder label and gray look; typeid is not cleared.
     */
    private void resetClass() {
        classText.setText("产品分类");
        classText.setTextColor(Color.parseColor("#323232"));
        classArrow.setImageResource(R.mipmap.ic_class_gray);
    }

    /**
     * Restores the sort tab's idle label and look; order is not changed.
     */
    private void resetSort() {
        sortText.setText("综合排序");
        sortText.setTextColor(Color.parseColor("#323232"));
        sortArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
    }

    /**
     * Selects the right header tab and hides the product list. The list and its query stay in
     * place, so selecting the left tab simply shows it again.
     */
    private void showRight() {
        framActivitry.header.rightRadio.setBackgroundResource(R.mipmap.right_s);
        framActivitry.header.leftRadio.setBackgroundResource(R.mipmap.left_n);
        framActivitry.header.rightRadio.setTextColor(Color.parseColor("#ffffff"));
        framActivitry.header.leftRadio.setTextColor(Color.parseColor("#3232cc"));
        chanpinLayout.setVisibility(View.GONE);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onRefresh() {
        page = "1";
        requsetProduct();
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page only when the last response reported more pages, so page "2"
        // becomes "3"; the response then sets page again.
        if (hasMore) {
            page = (Integer.parseInt(page) + 1) + "";
            requsetProduct();//加载
            mRefreshView.onLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search with result data applies its text as the keyword, from page 1,
        // keeping the category, order and price bounds.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            page = "1";
            keyword = data.getStringExtra("text");
            requsetProduct();
        }
    }
}
