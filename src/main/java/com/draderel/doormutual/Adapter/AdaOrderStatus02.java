/*
 * Binds each ordered product of an order-detail screen into a list row showing its image, title,
 * total price, total quantity and a link to its configuration. getView sums price and quantity
 * from the item's size and option maps, picks the configuration label from which of those lists
 * are non-empty, and wires two click handlers. One handler swaps a ShopCartProductDetailFragment
 * into the host activity's fl_cart_content container, passing the size and option lists through
 * SaveHashDataBean and the title, image and id through a Bundle; the other opens
 * ProductDetailActivity. The adapter must be built with an OrderDetail02Activity as its Context.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.OrderDetail02Activity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Fragment.ShopCartProductDetailFragment;
import com.draderel.doormutual.JavaBean.SaveHashDataBean;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsOption;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsSize;
import com.draderel.doormutual.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class AdaOrderStatus02 extends BaseAdapter{

    Context context;
    LayoutInflater mInflater;
    /**
     * Held by reference; getCount and getItem read it directly, so it must be non-null.
     */
    List<ShopCartBean.ShopCartData.ShopCartDataItems> items;
    /**
     * Size and option lists of the row whose configuration link was last clicked; overwritten on
     * each such click and handed to SaveHashDataBean.
     */
    public List<HashMap<String,ShopCartDataItemsSize>> sizeList;
    public List<HashMap<String,ShopCartDataItemsOption>> optionList;
    /**
     * These per-row values live in fields shared by all rows; each getView or click overwrites
     * them, so they only reflect the most recent call.
     */
    String itemsDoorTitle="";
    String itemPreview="";
    String itemProductId="";
    int sizeCount;
    int optionCount;
    OrderDetail02Activity actOrderDetail;
    DecimalFormat mFormat = new DecimalFormat("0.00");

    public AdaOrderStatus02(Context context , List<ShopCartBean.ShopCartData.ShopCartDataItems> list) {
        this.context =context;
        this.mInflater = LayoutInflater.from(context);
        this.items =list;
        // The cast gives access to payManager and the activity's views; any other Context type
        // throws ClassCastException here.
        actOrderDetail = (OrderDetail02Activity) context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShopCartBean.ShopCartData.ShopCartDataItems getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_order_status_product,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.img_pay_product.setImageURI(getItem(position).getPreview());
        viewHolder.tv_pay_product_detial.setText(getItem(position).getTitle());
        // Both lists must be non-null; their sizes drive the summing loops and the label choice
        // further down.
        sizeCount = getItem(position).getSize().size();
        optionCount = getItem(position).getOption().size();
        double price=0;
        double buyNum=0;
        DecimalFormat df = new DecimalFormat("0");
        // Only map entries keyed "aboutSize" count; each adds its num to the quantity and price
        // times num to the total. Example: a size entry {num 2, price 100.5} plus an option entry
        // {num 1, price 30} gives price 231.0 and buyNum 3, shown as "¥231.00" and "x3".
        for (int j = 0; j < sizeCount; j++) {
            for (String key : getItem(position).getSize().get(j).keySet()) {
                ShopCartDataItemsSize iBean = getItem(position).getSize().get(j).get(key);
                if (key.equals("aboutSize")) {
                    Double numB = Double.valueOf(iBean.getNum());
                    Double bPrice = Double.valueOf(iBean.getPrice());
                    buyNum = buyNum + numB;
                    price = price + bPrice * numB;
                }
            }
        }
        // Options add into the same totals as sizes, so the row shows one combined price and
        // quantity.
        for (int j = 0; j < optionCount; j++) {
            for (String key : getItem(position).getOption().get(j).keySet()) {
                ShopCartDataItemsOption iBeanOption = getItem(position).getOption().get(j).get(key);
                if (key.equals("aboutSize")) {
                    Double optionNumB = Double.valueOf(iBeanOption.getNum());
                    Double optionBPrice = Double.valueOf(iBeanOption.getPrice());
                    buyNum = buyNum + optionNumB;
                    price = price + optionBPrice * optionNumB;
                    Log.i("TAG","AdaOrderDetailList 129 price:"+price);
                }
            }
        }
        viewHolder.tv_pay_price.setText("¥"+new DecimalFormat("0.00").format(price));
        viewHolder.tv_pay_buynum.setText("x"+df.format(buyNum));

        itemsDoorTitle = getItem(position).getTitle();
        itemPreview = getItem(position).getPreview();
        itemProductId = getItem(position).getProductid();

        // The label depends on which lists are non-empty: sizes only, sizes plus options, or no
        // sizes at all; the last case ignores optionCount.
        if (sizeCount!=0) {
            if (optionCount==0) {
                viewHolder.tvCheckDetail.setText("查看产品参数");
            }else{
                viewHolder.tvCheckDetail.setText("查看门套、哑口套配置");
            }
        }else{
            viewHolder.tvCheckDetail.setText("查看哑口套配置");
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        viewHolder.rl_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container is hidden first so it can be shown again below with the slide-in
                // animation attached.
                actOrderDetail.findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
                // Starts 1200 pixels below its final spot and moves up into place.
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 1200.0F, 0.0F);//从下滑出屏幕下方才出现
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,  Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                FragmentTransaction transaction = actOrderDetail.payManager.beginTransaction();

                ShopCartProductDetailFragment fragment = new ShopCartProductDetailFragment();
                // Values are re-read from the captured position rather than the shared fields,
                // which may hold another row's data by the time of the click.
                sizeList = getItem(position).getSize();
                optionList=getItem(position).getOption();
                itemsDoorTitle = getItem(position).getTitle();
                itemPreview = getItem(position).getPreview();
                itemProductId = getItem(position).getProductid();
                // The lists travel through SaveHashDataBean; the Bundle carries only strings.
                SaveHashDataBean.setSize(sizeList);
                SaveHashDataBean.setOption(optionList);
                Bundle bundle = new Bundle();
                bundle.putString("ProductTitle", itemsDoorTitle);
                bundle.putString("ProductImg", itemPreview);
                bundle.putString("ProductId", itemProductId);
                // ProductType is always "1" from this adapter.
                bundle.putString("ProductType", "1");
                fragment.setArguments(bundle);

                // All three animations run for 500 ms.
                animation.setDuration(500L);
                scaleAnimation.setDuration(500L);
                alphaAnimation.setDuration(500L);
                scaleAnimation.setFillAfter(true);

                // commit schedules the replace; it runs after this handler returns, not
                // immediately.
                transaction.replace(R.id.fl_cart_content, fragment);
                transaction.commit();
                // The showView overlay fades in while the content container slides up.
                actOrderDetail.findViewById(R.id.showView).setVisibility(View.VISIBLE);
                actOrderDetail.findViewById(R.id.showView).setAnimation(alphaAnimation);
                actOrderDetail.findViewById(R.id.fl_cart_content).setAnimation(animation);
                actOrderDetail.findViewById(R.id.fl_cart_content).setVisibility(View.VISIBLE);

            }
        });

        viewHolder.llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity Context as
                // well.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductId", getItem(position).getProductid());
                intent.putExtra("ProductImg", getItem(position).getPreview());
                context.startActivity(intent);
            }
        });

            return convertView;
    }

    /**
     * Caches a row's child views; built once per inflated row and stored as its tag.
     */
    public final class ViewHolder {
        private SimpleDraweeView img_pay_product;
        private TextView tv_pay_product_detial;
        private TextView tv_pay_price;
        private TextView tv_pay_buynum;
        private LinearLayout llOrder;
        private TextView tvCheckDetail;
        private RelativeLayout rl_check_detail;


        public ViewHolder(final View convertView){
            img_pay_product = (SimpleDraweeView) convertView.findViewById(R.id.img_pay_product) ;
            tv_pay_product_detial =  convertView.findViewById(R.id.tv_pay_product_detial) ;
            tv_pay_price =  convertView.findViewById(R.id.tv_pay_price) ;
            tv_pay_buynum = convertView.findViewById(R.id.tv_pay_buynum);
            llOrder = convertView.findViewById(R.id.ll_order);
            tvCheckDetail = convertView.findViewById(R.id.tv_check_detail);
            rl_check_detail = convertView.findViewById(R.id.rl_check_detail);

        }
    }

}
