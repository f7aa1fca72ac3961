/*
 * Drives a two-level cart list in which each group is a shop and each child is a cart item, and
 * keeps the selection flags, the fragment's payUids collection and its total-price label in step.
 * The group and item checkboxes flip isSelect/isCheck on the beans, then call getAllMoney to
 * rewrite the total and notifyDataSetChanged so the visible rows are rebound from those flags.
 * Rebinding a child row adds or removes its uid in payUids to match isCheck, so the bean flags are
 * the state that payUids follows. The group edit button toggles isShowDelete, which swaps each
 * item between its normal layout and one with a second checkbox and a delete button. The adapter
 * reaches into the ShopCartFragment held by MainActivity for payUids, uid, deleteShopCart and
 * tv_all_price.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Fragment.ShopCartFragment;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车的Adapter
 */

public class AdaShopCartExpandable extends BaseExpandableListAdapter   {
    Context context;
    /**
     * Groups are read straight from this list on every call with no copy, so changes made by the
     * caller show up after the next notifyDataSetChanged.
     */
    private List<ShopCartBean.ShopCartData> shopCartDatas;
    MainActivity framActivitry;
    ShopCartFragment shopCartFragment;
    /**
     * Running sum used only inside getAllMoney; it is set back to 0 at the end of each pass and by
     * the delete button.
     */
    double allMoney;
    /**
     * Stays null until setOnClickShowProductDetail is called, and the check-detail click uses it
     * without a null check.
     */
    OnClickShowProductDetail onClickShowProductDetail;
    public AdaShopCartExpandable(Context context, List<ShopCartBean.ShopCartData> shopCartDatas) {
        this.context = context;
        this.shopCartDatas = shopCartDatas;
        // The context must be a MainActivity, otherwise this cast throws ClassCastException.
        this.framActivitry = (MainActivity) context;
        // Index 3 of the activity's fragments is expected to be the ShopCartFragment, and it must
        // already exist when the adapter is built.
        this.shopCartFragment = (ShopCartFragment) framActivitry.fragments.get(3);
    }

    @Override
    public int getGroupCount() {
        return shopCartDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return shopCartDatas.get(groupPosition).getItems().size();
    }

    @Override
    public ShopCartBean.ShopCartData getGroup(int groupPosition) {
        return shopCartDatas.get(groupPosition);
    }

    @Override
    public ShopCartBean.ShopCartData.ShopCartDataItems getChild(int groupPosition, int childPosition) {
        return shopCartDatas.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            //如果条目为空
            convertView = View.inflate(context, R.layout.shop_cart_main, null);
            holder = new GroupHolder();
            holder.cb_select_main = convertView.findViewById(R.id.cb_select_main);
            holder.shopLL = convertView.findViewById(R.id.shop_cart_shop);
            holder.sdv_shop_logo = convertView.findViewById(R.id.sdv_shop_logo);
            holder.tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
            holder.bt_cart_editor = convertView.findViewById(R.id.bt_cart_editor);
            convertView.setTag(holder);
        } else {
            //如果条目不为空
            holder = (GroupHolder) convertView.getTag();
        }
        //获取数据
        holder.sdv_shop_logo.setImageURI( ImageUriParse.ParseUri(getGroup(groupPosition).getLogo()));
        holder.tv_shop_name.setText(getGroup(groupPosition).getBusiness());
        // The button text follows isShowDelete, so after the editor click calls
        // notifyDataSetChanged this line sets the same text again.
        holder.bt_cart_editor.setText(getGroup(groupPosition).isShowDelete() ? "完成" : "编辑");
        // Final copy so the anonymous listeners below can reach the holder bound at this moment.
        final  GroupHolder  groupHolder = holder;
        //判断一组的check框的状态
        if (getGroup(groupPosition).isSelect()){
             holder.cb_select_main.setBackgroundResource(R.mipmap.iv_selected);
        }else {
             holder.cb_select_main.setBackgroundResource(R.drawable.bg_circle_white);
        }

        //添加点击事件
        holder.cb_select_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group checkbox forces every item in the group to the same state. payUids is
                // updated here for every item, including rows that are not on screen.
                if (getGroup(groupPosition).isSelect()){
                    //当前已全选,取消组内所有选中
                    getGroup(groupPosition).setSelect(false);
                    // Items are cleared one by one, and each uid is removed from payUids, so
                    // checkout no longer includes any item of this shop.
                    for (int i=0;i<getGroup(groupPosition).getItems().size(); i++){
                        getGroup(groupPosition).getItems().get(i).setCheck(false);
                        shopCartFragment.payUids.remove(getGroup(groupPosition).getItems().get(i).getUid());
                    }

                }else {
                    //当前未全选,选中组内所有商品
                    getGroup(groupPosition).setSelect(true);
                    for (int i=0;i<getGroup(groupPosition).getItems().size(); i++){
                        getGroup(groupPosition).getItems().get(i).setCheck(true);
                        // Removing before adding keeps an item that was already listed from being
                        // listed twice.
                        shopCartFragment.payUids.remove(getGroup(groupPosition).getItems().get(i).getUid());
                        shopCartFragment.payUids.add(getGroup(groupPosition).getItems().get(i).getUid());
                    }
                }
                // Recompute the total before refreshing, since the label lives in the fragment and
                // is not part of any row.
                getAllMoney();
                AdaShopCartExpandable.this.notifyDataSetChanged();
            }
        });

        //点击跳转到商家
        holder.shopLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopActivity.class);
                // The context passed in is not assumed to be an Activity here, so the new-task
                // flag lets startActivity work from any context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The shop screen receives the group's business id under the extra key "shopid".
                intent.putExtra("shopid", getGroup(groupPosition).getBusinessid());
                context.startActivity(intent);
            }
        });

        //编辑删除
        //添加删除监听
        holder.bt_cart_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前的状态
                if (getGroup(groupPosition).isShowDelete()){
                    //如果当前是显示删除,点击后显示编辑
                    groupHolder.bt_cart_editor.setText("编辑");
                    // Only the flag drives the rows; the refresh below makes each child of this
                    // group switch between its normal and delete layouts.
                    getGroup(groupPosition).setShowDelete(false);
                }else {
                    //如果当前是显示编辑,点击后显示删除
                    groupHolder.bt_cart_editor.setText("完成");
                    getGroup(groupPosition).setShowDelete(true);
                }
                AdaShopCartExpandable.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.shop_cart_main_item, null);
            holder = new ChildHolder();
            holder.sdv_img_product = convertView.findViewById(R.id.sdv_img_product);
            holder.tv_shop_detial = convertView.findViewById(R.id.tv_shop_detial);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_buynum = convertView.findViewById(R.id.tv_buynum);
            holder.tv_check_detail = convertView.findViewById(R.id.tv_check_detail);
            holder.img_btn_check = convertView.findViewById(R.id.img_btn_check);
            holder.ll_click_up = convertView.findViewById(R.id.ll_click_up);
            holder.ll_click_status = convertView.findViewById(R.id.ll_click_status);
            holder.cb_btn_check_1 = convertView.findViewById(R.id.cb_btn_check_1);
            holder.sdv_img_product_1 = convertView.findViewById(R.id.sdv_img_product_1);
            holder.tv_product_detial_1 = convertView.findViewById(R.id.tv_product_detial_1);
            holder.tv_price_1 = convertView.findViewById(R.id.tv_price_1);
            holder.tv_buynum_1 = convertView.findViewById(R.id.tv_buynum_1);
            holder.btn_del_cartlist = convertView.findViewById(R.id.btn_del_cartlist);
            holder.ll_check_detail = convertView.findViewById(R.id.ll_check_detail);
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }



        //获取sku的大小
        int size = shopCartDatas.get(groupPosition).getItems().size();
        // The normal and edit layouts each show their own copy of image, title, price and count,
        // so both sets are filled on every bind.
        holder.sdv_img_product.setImageURI(ImageUriParse.ParseUri(getChild(groupPosition, childPosition).getPreview()));
        holder.sdv_img_product_1.setImageURI(ImageUriParse.ParseUri(getChild(groupPosition, childPosition).getPreview()));
        //商品名字的设置
        holder.tv_shop_detial.setText(getChild(groupPosition, childPosition).getTitle());
        holder.tv_product_detial_1.setText(getChild(groupPosition, childPosition).getTitle());

        //商品价格的设置
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // getTotalPrice is a numeric string, and a non-numeric value makes the BigDecimal
        // constructor throw NumberFormatException. With "0.00", "12.5" shows as ¥12.50 and "3" as
        // ¥3.00.
        holder.tv_price.setText("¥" + decimalFormat.format(new BigDecimal(getChild(groupPosition, childPosition).getTotalPrice())));
        holder.tv_price_1.setText("¥" + decimalFormat.format(new BigDecimal(getChild(groupPosition, childPosition).getTotalPrice())));

        //商品数量的设置
        holder.tv_buynum.setText("x " + getChild(groupPosition, childPosition).getTotalNum());
        holder.tv_buynum_1.setText("x " + getChild(groupPosition, childPosition).getTotalNum());
        // optionSize and sizeSize are fields that are overwritten on every child bind and only
        // carry the values of the row being bound.
        optionSize = getChild(groupPosition, childPosition).getOption().size();
        sizeSize = getChild(groupPosition, childPosition).getSize().size();
        //是否配置判断
        if (optionSize==0&&sizeSize==0){
            holder.tv_check_detail.setText("");
        }
        if (optionSize==0&&sizeSize!=0){
            //只有尺寸
            holder.tv_check_detail.setText("查看产品参数");
        }
        if (optionSize!=0&&sizeSize!=0){
            //尺寸和配置都有
            holder.tv_check_detail.setText("查看门套、哑口套配置");
        }
        if (optionSize!=0&&sizeSize==0){
            //只有配置
            holder.tv_check_detail.setText("查看哑口套配置");
        }


        //商品check的监听,判断商品item的check是否选中
        if (getChild(groupPosition, childPosition).isCheck()){
            holder.img_btn_check.setBackgroundResource(R.mipmap.iv_selected);
            holder.cb_btn_check_1.setBackgroundResource(R.mipmap.iv_selected);
            //选中结算
            shopCartFragment.payUids.add(getChild(groupPosition, childPosition).getUid());

        }else {
            holder.img_btn_check.setBackgroundResource(R.drawable.bg_circle_white);
            holder.cb_btn_check_1.setBackgroundResource(R.drawable.bg_circle_white);
            //没有选中
            shopCartFragment.payUids.remove(getChild(groupPosition, childPosition).getUid());
        }

        //添加商品条目显示和隐藏的判断
        if (getGroup(groupPosition).isShowDelete()){
            //显示一个隐藏一个
            holder.ll_click_up.setVisibility(View.GONE);
            holder.ll_click_status.setVisibility(View.VISIBLE);
        }else {
            holder.ll_click_up.setVisibility(View.VISIBLE);
            holder.ll_click_status.setVisibility(View.GONE);
        }


        //商品check的监听
        holder.img_btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean flag and updates payUids right away, before the group flag is
                // worked out again.
                if (getChild(groupPosition, childPosition).isCheck()){
                    //如果被选中,点击后,删除记录
                    getChild(groupPosition, childPosition).setCheck(false);
                    //删除uid,用于结算
                    shopCartFragment.payUids.remove(getChild(groupPosition, childPosition).getUid());
                }else {
                    //如果未选中,点击后,添加记录
                    getChild(groupPosition, childPosition).setCheck(true);
                    //添加uid,用于结算
                    shopCartFragment.payUids.add(getChild(groupPosition, childPosition).getUid());
                }
                //遍历全选
                boolean allChecked = true;
                // The group is marked selected only if every item is checked. An empty group
                // leaves allChecked true and becomes selected.
                for (int i=0; i<getChildrenCount(groupPosition); i++){
                    if (!getChild(groupPosition,i).isCheck()){
                        getGroup(groupPosition).setSelect(false);
                        allChecked = false;
                    }
                }
                //如果allChecked一直是true,说明组内都已选中
                if (allChecked){
                    getGroup(groupPosition).setSelect(true);
                }
                getAllMoney();
                //刷新
                AdaShopCartExpandable.this.notifyDataSetChanged();
            }
        });

       //展开切换后选择框的监听
        holder.cb_btn_check_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other checkbox, this one changes only the flag; payUids is brought in
                // line when notifyDataSetChanged rebinds the row at the check in getChildView.
                if (getChild(groupPosition, childPosition).isCheck()){
                    //如果被选中,点击后,取消选中
                    getChild(groupPosition, childPosition).setCheck(false);

                }else {
                    //如果未选中,点击后,设为选中
                    getChild(groupPosition, childPosition).setCheck(true);

                }
                //遍历全选
                boolean allChecked = true;
                // Same group-flag rule as the other checkbox: selected only when every item in the
                // group is checked.
                for (int i=0; i<getChildrenCount(groupPosition); i++){
                    if (!getChild(groupPosition,i).isCheck()){
                        getGroup(groupPosition).setSelect(false);
                        allChecked = false;
                    }
                }
                //如果allChecked一直是true,说明组内都已选中
                if (allChecked){
                    getGroup(groupPosition).setSelect(true);
                }
                getAllMoney();
                //刷新
                AdaShopCartExpandable.this.notifyDataSetChanged();
            }
        });


        //删除购物车的数据
        holder.btn_del_cartlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取UID,并删除此UID的购物车

                shopCartFragment.uid = getChild(groupPosition, childPosition).getUid();
                shopCartFragment.deleteShopCart();
                // The label is reset here rather than recomputed; concatenating the double shows
                // "合计：¥：0.0".
                allMoney = 0.00;
                shopCartFragment.tv_all_price.setText("合计：¥："+allMoney);

            }
        });


        // The normal layout and the delete layout both open the same product detail screen with
        // the product id and preview image.
        holder.ll_click_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //携带产品ID和图片,去产品详情页面
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("ProductId",getChild(groupPosition, childPosition).getProductid());
                intent.putExtra("ProductImg",getChild(groupPosition, childPosition).getPreview());
                context.startActivity(intent);
            }
        });

        holder.ll_click_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //携带产品ID和图片,去产品详情页面
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("ProductId",getChild(groupPosition, childPosition).getProductid());
                intent.putExtra("ProductImg",getChild(groupPosition, childPosition).getPreview());
                context.startActivity(intent);
            }
        });

        holder.ll_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //进行回调
                onClickShowProductDetail.onClickShowProductDetail(v,groupPosition,childPosition);
            }
        });


        // isChildSelectable returns false, so taps on the child row are handled only by the
        // listeners set above.
        return convertView;
    }


    /**
     * Adds up totalPrice over every checked item in every group and writes the label after each
     * item, so the last write shows the full sum. For example, checked items "12.5" and "7.5" show
     * 12.50 and then 20.00, and the label ends as 合计：¥：20.00.
     */
    public void getAllMoney(){
        boolean anyChecked = false;
        // An empty cart shows 0 and leaves anyChecked false.
        if (shopCartDatas.size()==0){
            shopCartFragment.tv_all_price.setText("合计：¥："+0);
        }else {
            // Groups are visited in list order; an empty group writes 0, but a later group with
            // checked items writes over it.
            for (int i=0; i<shopCartDatas.size(); i++){
               // An empty group writes 0, but later groups with checked items overwrite it. The
               // final !anyChecked check covers the case where nothing at all is checked.
               if (shopCartDatas.get(i).getItems().size()==0){
                   shopCartFragment.tv_all_price.setText("合计：¥："+0);
               }else {
                   //遍历所有的子条目
                   for (int j=0; j<shopCartDatas.get(i).getItems().size(); j++){
                       if (shopCartDatas.get(i).getItems().get(j).isCheck()){
                           //记录有选中的商品
                           anyChecked = true;
                           //把选中的这一条钱加进去
                           double m = Double.parseDouble(shopCartDatas.get(i).getItems().get(j).getTotalPrice());
                           Log.d("zz", "getAllMoney: "+m);
                           allMoney = allMoney +m;
                           //根据规定格式处理数量
                           DecimalFormat df = new DecimalFormat("######0.00");

                           shopCartFragment.tv_all_price.setText("合计：¥："+df.format(allMoney));
                       }
                   }
               }

            }
        }

        //每次计算后清零,下次重新累加
        allMoney = 0.00;
        // When nothing is checked the loop never writes a total, so this puts 0 on the label.
        if (!anyChecked){
            //如果anyChecked是false,则表示此次没有选中任何一个
            shopCartFragment.tv_all_price.setText("合计：¥："+0);
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false stops the list's own child-click handling; rows react only through the
        // listeners set in getChildView.
        return false;
    }


    /**
     * Caches the group row's views in the row's tag so recycled rows skip findViewById.
     */
    class GroupHolder {
        /**
         * 选择框
         */
        private TextView cb_select_main;
        /**
         * 商家跳转布局
         */
        private LinearLayout shopLL;
        /**
         * 店家的logo
         */
        private SimpleDraweeView sdv_shop_logo;
        /**
         * 店家的名称
         */
        private TextView tv_shop_name;
        /**
        删除或者编辑
         */
        private TextView bt_cart_editor;
    }

    /**
     * Holds both child layouts: the plain fields belong to the normal row (ll_click_up) and the _1
     * fields, the delete button and ll_check_detail belong to the edit row (ll_click_status).
     */
    class ChildHolder {
        private SimpleDraweeView sdv_img_product;
        private TextView tv_shop_detial,tv_price,tv_buynum,tv_check_detail;
        private TextView img_btn_check;
        private LinearLayout ll_click_up;
        private RelativeLayout ll_click_status;
        private TextView cb_btn_check_1;
        private SimpleDraweeView sdv_img_product_1;
        private TextView tv_product_detial_1,tv_price_1,tv_buynum_1;
        private Button btn_del_cartlist;
        private RelativeLayout ll_check_detail;
    }

    /**
     * Scratch values written in getChildView for the row being bound; they hold no state between
     * rows.
     */
    int optionSize,sizeSize;


    /**
     * 提供外部调用的方法，实现回调用
     * @param onClickShowProductDetail
     */
    public void setOnClickShowProductDetail(OnClickShowProductDetail onClickShowProductDetail) {
        // Must be called before any check-detail tap; the adapter stores only one listener.
        this.onClickShowProductDetail = onClickShowProductDetail;
    }

    /**
     * 显示产品详情的接口
     */
    public interface OnClickShowProductDetail {
        /**
         * areaIndex is the group position and positionIndex the child position within it.
         */
        void onClickShowProductDetail(View view, int areaIndex, int positionIndex);
    }

}
