/*
 * Attaches a UserFragment's view fields to the views of an inflated layout, then detaches them
 * again. The constructor resolves every layout id inside the given root view and stores the typed
 * result on the matching field of the fragment. unbind later sets those same fields back to null
 * and drops its own reference to the fragment. The only state held here is that fragment
 * reference, so the calls must come in order: construct once, then call unbind once; a second
 * unbind throws.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can later release the
 * fragment's views through the single unbind method without knowing which fields were bound.
 */
public class UserFragment_ViewBinding implements Unbinder {
   /**
    * The fragment whose fields are filled. It stays non-null from construction until the first
    * unbind, and unbind uses the null value as its marker that cleanup has already run.
    */
   private UserFragment target;

   /**
    * Binding happens in the constructor, so the view passed in must already contain every id
    * listed below. A layout that lacks any one of them makes construction fail rather than leave
    * that field null.
    */
   public UserFragment_ViewBinding(UserFragment target, View view) {
      this.target = target;
      // ButterKnife's findRequiredViewAsType looks up the id under the given root and casts the
      // result to the class given. It throws if the id is absent or the view has another type, and
      // the quoted field description goes into the exception message so the failing field can be
      // identified.
      target.mOrderDispatch = Utils.findRequiredViewAsType(view, R.id.ll_order_dispatch, "field 'mOrderDispatch'", LinearLayout.class);
      target.mLotteryControl = Utils.findRequiredViewAsType(view, R.id.ll_lottery_control, "field 'mLotteryControl'", LinearLayout.class);
      target.mMemberApply = Utils.findRequiredViewAsType(view, R.id.ll_mine_apply, "field 'mMemberApply'", LinearLayout.class);
      target.mLottery = Utils.findRequiredViewAsType(view, R.id.ll_goLottery, "field 'mLottery'", LinearLayout.class);
      target.mGift = Utils.findRequiredViewAsType(view, R.id.ll_gift, "field 'mGift'", LinearLayout.class);
      target.mGift1 = Utils.findRequiredViewAsType(view, R.id.ll_gift1, "field 'mGift1'", LinearLayout.class);
      target.mllServerPrize = Utils.findRequiredViewAsType(view, R.id.ll_serverPrize, "field 'mllServerPrize'", LinearLayout.class);
      target.mllType = Utils.findRequiredViewAsType(view, R.id.ll_type2, "field 'mllType'", LinearLayout.class);
      target.ll_order_center_cityboss = Utils.findRequiredViewAsType(view, R.id.ll_order_center_cityboss, "field 'll_order_center_cityboss'", LinearLayout.class);
      target.ll_serverCenter_control = Utils.findRequiredViewAsType(view, R.id.ll_serverCenter_control, "field 'll_serverCenter_control'", LinearLayout.class);
      target.ll_buy_order = Utils.findRequiredViewAsType(view, R.id.ll_buy_order, "field 'll_buy_order'", LinearLayout.class);
      target.ll_order_center = Utils.findRequiredViewAsType(view, R.id.ll_order_center, "field 'll_order_center'", LinearLayout.class);
      target.ll_after_sales = Utils.findRequiredViewAsType(view, R.id.ll_after_sales, "field 'll_after_sales'", LinearLayout.class);
      target.ll_mine_apply_02 = Utils.findRequiredViewAsType(view, R.id.ll_mine_apply_02, "field 'll_mine_apply_02'", LinearLayout.class);
      target.ll_order_02 = Utils.findRequiredViewAsType(view, R.id.ll_order_02, "field 'll_order_02'", LinearLayout.class);
      target.ll_need_manage_02 = Utils.findRequiredViewAsType(view, R.id.ll_need_manage_02, "field 'll_need_manage_02'", LinearLayout.class);
      target.ll_coupon_02 = Utils.findRequiredViewAsType(view, R.id.ll_coupon_02, "field 'll_coupon_02'", LinearLayout.class);
      target.ll_sale_after_service_02 = Utils.findRequiredViewAsType(view, R.id.ll_sale_after_service_02, "field 'll_sale_after_service_02'", LinearLayout.class);
      target.ll_message_02 = Utils.findRequiredViewAsType(view, R.id.ll_message_02, "field 'll_message_02'", LinearLayout.class);
      target.ll_goLottery_02 = Utils.findRequiredViewAsType(view, R.id.ll_goLottery_02, "field 'll_goLottery_02'", LinearLayout.class);
      target.mine_money_container_02 = Utils.findRequiredViewAsType(view, R.id.mine_money_container_02, "field 'mine_money_container_02'", LinearLayout.class);
      target.mine_bank_container_02 = Utils.findRequiredViewAsType(view, R.id.mine_bank_container_02, "field 'mine_bank_container_02'", LinearLayout.class);
      target.mine_bind_container_02 = Utils.findRequiredViewAsType(view, R.id.mine_bind_container_02, "field 'mine_bind_container_02'", LinearLayout.class);
      target.ll_order_dispatch_02 = Utils.findRequiredViewAsType(view, R.id.ll_order_dispatch_02, "field 'll_order_dispatch_02'", LinearLayout.class);
      target.ll_lottery_control_02 = Utils.findRequiredViewAsType(view, R.id.ll_lottery_control_02, "field 'll_lottery_control_02'", LinearLayout.class);
      target.ll_serverPrize_02 = Utils.findRequiredViewAsType(view, R.id.ll_serverPrize_02, "field 'll_serverPrize_02'", LinearLayout.class);
      target.mine_vip_academy_02 = Utils.findRequiredViewAsType(view, R.id.mine_vip_academy_02, "field 'mine_vip_academy_02'", LinearLayout.class);
      target.mine_vip_qr_container_02 = Utils.findRequiredViewAsType(view, R.id.mine_vip_qr_container_02, "field 'mine_vip_qr_container_02'", LinearLayout.class);
      target.ll_appointment_order = Utils.findRequiredViewAsType(view, R.id.ll_appointment_order, "field 'll_appointment_order'", LinearLayout.class);
      target.ll_order_control = Utils.findRequiredViewAsType(view, R.id.ll_order_control, "field 'll_order_control'", LinearLayout.class);
      target.ll_mine_nearby_business = Utils.findRequiredViewAsType(view, R.id.ll_mine_nearby_business, "field 'll_mine_nearby_business'", LinearLayout.class);
      // This is one of the few bindings whose type is not LinearLayout or TextView, so the
      // SwipeRefreshLayout class here must match the widget actually declared for this id in the
      // layout.
      target.swipe_rl = Utils.findRequiredViewAsType(view, R.id.swipe_rl, "field 'swipe_rl'", SwipeRefreshLayout.class);
      target.ll_serverWorkVip = Utils.findRequiredViewAsType(view, R.id.ll_serverWorkVip, "field 'll_serverWorkVip'", LinearLayout.class);
      target.mine_money_container_server = Utils.findRequiredViewAsType(view, R.id.mine_money_container_server, "field 'mine_money_container_server'", LinearLayout.class);
      target.ll_coupon_server = Utils.findRequiredViewAsType(view, R.id.ll_coupon_server, "field 'll_coupon_server'", LinearLayout.class);
      target.mine_bank_container_server = Utils.findRequiredViewAsType(view, R.id.mine_bank_container_server, "field 'mine_bank_container_server'", LinearLayout.class);
      target.mine_vip_academy_server = Utils.findRequiredViewAsType(view, R.id.mine_vip_academy_server, "field 'mine_vip_academy_server'", LinearLayout.class);
      target.ll_myIntegral = Utils.findRequiredViewAsType(view, R.id.ll_myIntegral, "field 'll_myIntegral'", LinearLayout.class);
      target.llProductIntroduce = Utils.findRequiredViewAsType(view, R.id.ll_productIntroduce, "field 'llProductIntroduce'", LinearLayout.class);
      target.llProductIntroduce02 = Utils.findRequiredViewAsType(view, R.id.ll_productIntroduce_02, "field 'llProductIntroduce02'", LinearLayout.class);
      target.ll_productIntroduce_03 = Utils.findRequiredViewAsType(view, R.id.ll_productIntroduce_03, "field 'll_productIntroduce_03'", LinearLayout.class);
      target.ll_mine_apply_03 = Utils.findRequiredViewAsType(view, R.id.ll_mine_apply_03, "field 'll_mine_apply_03'", LinearLayout.class);
      // From here on, several fields are bound as TextView instead of layouts. Any code that sets
      // their text depends on these ids resolving to text views in the inflated layout.
      target.my_orderNum = Utils.findRequiredViewAsType(view, R.id.my_orderNum, "field 'my_orderNum'", TextView.class);
      target.my_orderNum1 = Utils.findRequiredViewAsType(view, R.id.my_orderNum1, "field 'my_orderNum1'", TextView.class);
      target.makeInfo = Utils.findRequiredViewAsType(view, R.id.makeInfo, "field 'makeInfo'", TextView.class);
      target.serverDemand = Utils.findRequiredViewAsType(view, R.id.serverDemand, "field 'serverDemand'", TextView.class);
      target.serverDemand1 = Utils.findRequiredViewAsType(view, R.id.serverDemand1, "field 'serverDemand1'", TextView.class);
      target.orderManage = Utils.findRequiredViewAsType(view, R.id.orderManage, "field 'orderManage'", TextView.class);
      target.orderManage1 = Utils.findRequiredViewAsType(view, R.id.orderManage1, "field 'orderManage1'", TextView.class);
      target.tv_order_dispatch = Utils.findRequiredViewAsType(view, R.id.tv_order_dispatch, "field 'tv_order_dispatch'", TextView.class);
      target.discount_manager = Utils.findRequiredViewAsType(view, R.id.discount_manager, "field 'discount_manager'", LinearLayout.class);
      target.tv_vipStateNum = Utils.findRequiredViewAsType(view, R.id.tv_vipStateNum, "field 'tv_vipStateNum'", TextView.class);
      target.tv_nearlyStateNum = Utils.findRequiredViewAsType(view, R.id.tv_nearlyStateNum, "field 'tv_nearlyStateNum'", TextView.class);
      target.mine_vip_func_container01 = Utils.findRequiredViewAsType(view, R.id.mine_vip_func_container01, "field 'mine_vip_func_container01'", LinearLayout.class);
      target.mine_money_container02 = Utils.findRequiredViewAsType(view, R.id.mine_money_container02, "field 'mine_money_container02'", LinearLayout.class);
      target.ll_myIntegral02 = Utils.findRequiredViewAsType(view, R.id.ll_myIntegral02, "field 'll_myIntegral02'", LinearLayout.class);
      target.mine_bank_container02 = Utils.findRequiredViewAsType(view, R.id.mine_bank_container02, "field 'mine_bank_container02'", LinearLayout.class);
      target.ll_coupon02 = Utils.findRequiredViewAsType(view, R.id.ll_coupon02, "field 'll_coupon02'", LinearLayout.class);
      target.mine_vip_qr_container02 = Utils.findRequiredViewAsType(view, R.id.mine_vip_qr_container02, "field 'mine_vip_qr_container02'", LinearLayout.class);
      target.mine_bind_container02 = Utils.findRequiredViewAsType(view, R.id.mine_bind_container02, "field 'mine_bind_container02'", LinearLayout.class);
      // The field is named ll_store_control, but the layout id is spelled ll_stroe_control. This
      // line alone pairs them, so renaming either the field or the id must be done together with
      // this lookup.
      target.ll_store_control = Utils.findRequiredViewAsType(view, R.id.ll_stroe_control, "field 'll_store_control'", LinearLayout.class);
      target.ll_order_control02 = Utils.findRequiredViewAsType(view, R.id.ll_order_control02, "field 'll_order_control02'", LinearLayout.class);
      target.discount_manager02 = Utils.findRequiredViewAsType(view, R.id.discount_manager02, "field 'discount_manager02'", LinearLayout.class);
      target.ll_sale_after_service02 = Utils.findRequiredViewAsType(view, R.id.ll_sale_after_service02, "field 'll_sale_after_service02'", LinearLayout.class);
      // Bound as RelativeLayout, unlike the LinearLayout containers around it. Changing the widget
      // type in the layout requires changing the class here as well.
      target.rl_time = Utils.findRequiredViewAsType(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
      target.ll_not_active = Utils.findRequiredViewAsType(view, R.id.ll_not_active, "field 'll_not_active'", LinearLayout.class);
      target.ll_about_to_expire = Utils.findRequiredViewAsType(view, R.id.ll_about_to_expire, "field 'll_about_to_expire'", LinearLayout.class);
      target.ll_expired = Utils.findRequiredViewAsType(view, R.id.ll_expired, "field 'll_expired'", LinearLayout.class);
      target.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.regi_apply_state = Utils.findRequiredViewAsType(view, R.id.regi_apply_state, "field 'regi_apply_state'", TextView.class);
      target.mine_regi_apply = Utils.findRequiredViewAsType(view, R.id.mine_regi_apply, "field 'mine_regi_apply'", LinearLayout.class);
      // This is the last binding. Every field assigned in this constructor has a matching null
      // assignment in unbind, and a field added here needs one there too, or it keeps its view
      // after cleanup.
      target.mine_vip_academy02 = Utils.findRequiredViewAsType(view, R.id.mine_vip_academy02, "field 'mine_vip_academy02'", LinearLayout.class);
   }

   /**
    * Releases the fragment's view references so they no longer point at a view tree that is being
    * discarded. It may succeed only once per binding object.
    */
   @Override
   public void unbind() {
      // The field is copied into a local variable so it can be cleared immediately, while the
      // local copy is still used for the per-field resets below.
      UserFragment target = this.target;
      // A null target means unbind already ran, or the fields were never bound through this
      // object. The ButterKnife convention is to throw rather than silently ignore a repeated
      // call.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The stored reference is cleared before the fields, so a later unbind call hits the
         // exception above even if clearing the fields were interrupted partway.
         this.target = null;
         // The fields are reset in the same order the constructor bound them, one assignment per
         // bound field, which makes it easy to check that the two lists still match.
         target.mOrderDispatch = null;
         target.mLotteryControl = null;
         target.mMemberApply = null;
         target.mLottery = null;
         target.mGift = null;
         target.mGift1 = null;
         target.mllServerPrize = null;
         target.mllType = null;
         target.ll_order_center_cityboss = null;
         target.ll_serverCenter_control = null;
         target.ll_buy_order = null;
         target.ll_order_center = null;
         target.ll_after_sales = null;
         target.ll_mine_apply_02 = null;
         target.ll_order_02 = null;
         target.ll_need_manage_02 = null;
         target.ll_coupon_02 = null;
         target.ll_sale_after_service_02 = null;
         target.ll_message_02 = null;
         target.ll_goLottery_02 = null;
         target.mine_money_container_02 = null;
         target.mine_bank_container_02 = null;
         target.mine_bind_container_02 = null;
         target.ll_order_dispatch_02 = null;
         target.ll_lottery_control_02 = null;
         target.ll_serverPrize_02 = null;
         target.mine_vip_academy_02 = null;
         target.mine_vip_qr_container_02 = null;
         target.ll_appointment_order = null;
         target.ll_order_control = null;
         target.ll_mine_nearby_business = null;
         target.swipe_rl = null;
         target.ll_serverWorkVip = null;
         target.mine_money_container_server = null;
         target.ll_coupon_server = null;
         target.mine_bank_container_server = null;
         target.mine_vip_academy_server = null;
         target.ll_myIntegral = null;
         target.llProductIntroduce = null;
         target.llProductIntroduce02 = null;
         target.ll_productIntroduce_03 = null;
         target.ll_mine_apply_03 = null;
         target.my_orderNum = null;
         target.my_orderNum1 = null;
         target.makeInfo = null;
         target.serverDemand = null;
         target.serverDemand1 = null;
         target.orderManage = null;
         target.orderManage1 = null;
         target.tv_order_dispatch = null;
         target.discount_manager = null;
         target.tv_vipStateNum = null;
         target.tv_nearlyStateNum = null;
         target.mine_vip_func_container01 = null;
         target.mine_money_container02 = null;
         target.ll_myIntegral02 = null;
         target.mine_bank_container02 = null;
         target.ll_coupon02 = null;
         target.mine_vip_qr_container02 = null;
         target.mine_bind_container02 = null;
         target.ll_store_control = null;
         target.ll_order_control02 = null;
         target.discount_manager02 = null;
         target.ll_sale_after_service02 = null;
         target.rl_time = null;
         target.ll_not_active = null;
         target.ll_about_to_expire = null;
         target.ll_expired = null;
         target.tv_time = null;
         target.regi_apply_state = null;
         target.mine_regi_apply = null;
         // After this final reset, none of the fragment fields handled here refer to a view. Code
         // that reads them after unbind must expect null.
         target.mine_vip_academy02 = null;
      }
   }
}
