/*
 * Walks the buyer's order screens: My orders by status, manufacturer and store order details,
 * store payment, reviews, after-sales and contacting the centre. Each test builds orders through a
 * Buyer helper that calls the backend, then logs in, opens the order list and checks both the
 * screen and the stored order's status string. The status values asserted are "4" after receipt,
 * "10" after a review and "5" after an after-sales request. A null from buyer.order means a cancel
 * deleted the order. The buyer field must be set by twoOrders or new Buyer before receive is used.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.draderel.doormutual.Activity.ApplyAfterSalesActivity;
import com.draderel.doormutual.Activity.LiuYanActivity;
import com.draderel.doormutual.Activity.LookSendOutActivity;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.OrderDetail02Activity;
import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.OrderStatusActivity;
import com.draderel.doormutual.Activity.OrderVolumeActivity;
import com.draderel.doormutual.Activity.PayCenter02Activity;
import com.draderel.doormutual.Activity.QrCodePayActivity;
import com.draderel.doormutual.Activity.ShouHouOrderActivity;
import com.draderel.doormutual.Activity.VolumeActivity;
import com.draderel.doormutual.Utils.Globals;
import com.google.gson.JsonArray;

import org.junit.Test;

/** My orders by status, manufacturer and store order details, store pay, reviews, after-sales, contact. */
public class OrderTest extends AppTest {

    /**
     * Set at the start of each test; receive reads it, so it must be assigned before that helper
     * runs.
     */
    private Buyer buyer;

    /** Two orders of the buyer: a 30%-deposit door of shop 2 (unpaid) and a door of shop 1; returns [shop 1, shop 2]. */
    private String[] twoOrders() {
        // sn[0] is shop 1's door and sn[1] the unpaid 30%-deposit door of shop 2.
        buyer = new Buyer(backend);
        return buyer.twoOrders();
    }

    /** The order is paid, shipped and received; the buyer's order list is open. */
    private void receive(String sn) {
        buyer.pay(sn);
        buyer.ship(sn);
        // Confirms receipt through the same editOrders call the app makes, with active "verify",
        // so the order reaches received without any taps.
        buyer.call("account/editOrders", "userid", buyer.uid, "device", "d", "ordersn", sn, "active", "verify");
        myOrders();
    }

    private void myOrders() {
        // Logs in as the fixed buyer account, so it needs no buyer instance.
        logIn(Buyer.MOBILE, Buyer.PASSWORD);
        phone.tap("ll_order");
        assertTop(MyOrderActivity.class);
    }

    @Test
    public void myOrdersByStatusConfirmReceiptAndShowAConfiguration() {
        String[] sn = twoOrders();
        buyer.pay(sn[0]);
        buyer.ship(sn[0]);
        myOrders();
        // Only sn[0] is paid and shipped, so it sits under awaiting receipt while sn[1] awaits its
        // deposit.
        assertShown("待收货", "橡木实木门", "待付定金", "甲级防盗门", "共2件产品，合计: ", "2760.00元");
        phone.tap("待付款");
        phone.tap("tv_pay_check_detail");
        assertShown("2050*960", "银灰");
        phone.tap("bt_close_cart_detail");
        phone.tap("待收货");
        phone.tap("确认收货");
        // tv_Right confirms the dialog; the stored status then becomes "4".
        phone.tap("tv_Right");
        assertShown("已确认收货");
        assertEquals("4", buyer.order(sn[0]).get("status").getAsString());
        phone.tap("待评价");
        assertShown("评价");
    }

    @Test
    public void aManufacturerOrderShowsItsDetailTimelineAndMessageAndCanBeCancelled() {
        String[] sn = twoOrders();
        // The remark is set before paying, so the detail's message page has text to show.
        buyer.order(sn[0]).addProperty("remark", "请周末送货");
        buyer.pay(sn[0]);
        myOrders();
        phone.tap("橡木实木门");
        assertTop(OrderDetailActivity.class);
        assertShown("收货人：张三", "浙江省杭州市余杭区文一西路1号", "¥ 2760.00", sn[0], "微信支付", "包裹正在等待揽收");
        phone.tap("查看详情");
        assertTop(LiuYanActivity.class);
        assertShown("我的留言", "请周末送货");
        phone.back();
        phone.tap("order_detail_status");
        assertTop(OrderStatusActivity.class);
        assertShown("已付款", "订单已提交");
        phone.back();
        phone.back();
        phone.tap("甲级防盗门");
        phone.waitFor(500);
        // The unpaid deposit order offers cancel and pay; cancelling deletes it from the backend,
        // so buyer.order returns null.
        assertShown("取消订单", "付款", "¥ 714.00");
        phone.tap("取消订单");
        assertTop(MyOrderActivity.class);
        assertEquals(null, buyer.order(sn[1]));
    }

    @Test
    public void aStoreOrderShowsItsShipmentAndIsConfirmed() {
        String[] sn = twoOrders();
        // fromStore turns sn[0] into a store order, which opens OrderDetail02Activity instead of
        // OrderDetailActivity.
        buyer.fromStore(sn[0]);
        buyer.pay(sn[0]);
        buyer.ship(sn[0]);
        myOrders();
        phone.tap("橡木实木门");
        assertTop(OrderDetail02Activity.class);
        assertShown("待收货", "商家已发货", "永康门窗体验店");
        phone.tap("ll_send_out");
        assertTop(LookSendOutActivity.class);
        assertShown("顺丰速运", "SF1234567890");
        // A long tap on the tracking number copies it and shows a toast.
        phone.longTap("SF1234567890");
        assertShown("已复制");
        phone.back();
        phone.tap("确认收货");
        phone.tap("tv_Right");
        assertTop(MyOrderActivity.class);
        assertEquals("4", buyer.order(sn[0]).get("status").getAsString());
    }

    @Test
    public void aShippedOrderCanBeUrgedFromAStoreOrAManufacturer() {
        String[] sn = twoOrders();
        buyer.fromStore(sn[0]);
        for (String each : sn) {
            buyer.pay(each);
            buyer.ship(each);
        }
        myOrders();
        phone.tap("橡木实木门");
        assertTop(OrderDetail02Activity.class);
        phone.tap("催单");
        assertShown("催单成功");
        // After urging, the stored urge flag is expected to read "0" for both the store order and
        // the manufacturer order.
        assertEquals("0", buyer.order(sn[0]).get("urge").getAsString());
        phone.back();
        phone.tap("甲级防盗门");
        assertTop(OrderDetailActivity.class);
        phone.tap("催单");
        assertShown("催单成功");
        assertEquals("0", buyer.order(sn[1]).get("urge").getAsString());
    }

    @Test
    public void aStoreOrderIsPaidByWeChatOrShownAsAQrCode() {
        String[] sn = twoOrders();
        buyer.fromStore(sn[0]);
        myOrders();
        phone.tap("橡木实木门");
        assertTop(OrderDetail02Activity.class);
        phone.tap("付款");
        assertTop(PayCenter02Activity.class);
        assertShown("永康门窗体验店", "支付 ¥2760.00");
        // The QR option leads to the code page; returning with btnOver leaves status "1".
        phone.tap("cb_qr_code");
        phone.tap("bt_pay_money");
        assertTop(QrCodePayActivity.class);
        assertShown("2760.00");
        phone.tap("btnOver");
        assertTop(OrderDetail02Activity.class);
        assertEquals("1", buyer.order(sn[0]).get("status").getAsString());
        phone.tap("付款");
        phone.tap("bt_pay_money");
        // A WeChat answer with code 0 completes the payment and moves status to "2".
        buyer.weChatAnswers(phone, 0);
        assertShown("支付完成");
        assertEquals("2", buyer.order(sn[0]).get("status").getAsString());
    }

    @Test
    public void aReceivedOrderIsReviewedWithRatingsAndText() {
        String[] sn = twoOrders();
        receive(sn[0]);
        phone.tap("橡木实木门");
        phone.tap("评价");
        assertTop(VolumeActivity.class);
        phone.tap("btn_comment");
        // Submitting without text or ratings is refused, because at least one product is not yet
        // reviewed.
        assertShown("还有产品未评价完成哦~");
        ((EditText) phone.find("et_addcomment")).setText("门很结实，安装师傅很专业");
        ((RatingBar) phone.find("ratingBar1")).setRating(5);
        ((RatingBar) phone.find("ratingBar2")).setRating(4);
        phone.tap("btn_comment");
        assertShown("评价成功");
        // A review sets status "10" and appends the text as the last entry of the comments array.
        assertEquals("10", buyer.order(sn[0]).get("status").getAsString());
        assertEquals("门很结实，安装师傅很专业",
                backend.db.getAsJsonArray("comments").get(backend.db.getAsJsonArray("comments").size() - 1)
                        .getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aStoreOrderReviewNeedsText() {
        String[] sn = twoOrders();
        buyer.fromStore(sn[0]);
        receive(sn[0]);
        // A store order's review button sits in the list itself, so no detail page is opened.
        phone.tap("btn_comment");
        assertTop(OrderVolumeActivity.class);
        phone.tap("btn_comment");
        assertShown("请输入内容");
        phone.type("et_addcomment", "送货很快");
        ((RatingBar) phone.find("ratingBar1")).setRating(5);
        ((RatingBar) phone.find("ratingBar2")).setRating(5);
        phone.tap("btn_comment");
        assertEquals("10", buyer.order(sn[0]).get("status").getAsString());
    }

    @Test
    public void afterSalesIsRequestedFromAReceivedOrderAndTracked() {
        String[] sn = twoOrders();
        receive(sn[0]);
        phone.tap("橡木实木门");
        phone.tap("申请售后");
        assertTop(ApplyAfterSalesActivity.class);
        phone.tap("bt_submit_apply");
        // A request without a problem description is refused.
        assertShown("请填写相关问题说明");
        phone.tap("rl_apply_content");
        // Choosing the repair option is stored as content "申请维修", and the order's status moves to
        // "5".
        phone.tap("维修");
        phone.tap("btnSure");
        phone.type("ed_apply_result", "门锁松动");
        phone.tap("bt_submit_apply");
        assertShown("提交成功");
        assertEquals("5", buyer.order(sn[0]).get("status").getAsString());
        assertEquals("申请维修", buyer.order(sn[0]).getAsJsonObject("after").get("content").getAsString());
        // Three backs return to the Mine tab, where the after-sales list is opened.
        phone.back();
        phone.back();
        phone.back();
        phone.tap("ll_sale_after_service");
        assertTop(ShouHouOrderActivity.class);
        assertShown("橡木实木门", "售后处理中");
    }

    @Test
    public void afterSalesRequestCarriesTheUploadedPicture() {
        String[] sn = twoOrders();
        receive(sn[0]);
        phone.tap("橡木实木门");
        phone.tap("申请售后");
        phone.tap("img_1");
        // img_1 opens the photo source popup and btn_bendi picks from the gallery.
        phone.tap("btn_bendi");
        phone.type("ed_apply_result", "门锁松动");
        phone.tap("bt_submit_apply");
        assertShown("提交成功");
        JsonArray images = buyer.order(sn[0]).getAsJsonObject("after").getAsJsonArray("imageArray");
        assertEquals(1, images.size());
        // The failure message is the element's JSON; the image must be a single URL string under
        // files/.
        assertTrue(images.get(0).toString(), images.get(0).isJsonPrimitive()
                && images.get(0).getAsString().startsWith(backend.base() + "files/"));
    }

    @Test
    public void contactServiceDialsTheCentreOrSaysThereIsNone() {
        twoOrders();
        myOrders();
        // the number of the area's service centre is what the Mine tab keeps from server_url
        Globals.setPhone("");
        phone.tap("btn_contact_service");
        assertShown("该地暂无服务中心");
        Globals.setPhone("0571-88880000");
        phone.tap("btn_contact_service");
        // Tapping the number in the dialog dials it; the dial intent is the last one recorded in
        // phone.outside.
        phone.tap("0571-88880000");
        assertTrue(phone.outside.get(phone.outside.size() - 1).getData().toString().contains("0571-88880000"));
    }

    @Test
    public void cancellingAnUnpaidOrderGivesItsCouponBack() {
        buyer = new Buyer(backend);
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        String coupon = buyer.claimCentreCoupon();
        // The ticket JSON maps shop id "1" to the claimed coupon; settlement returns the new
        // order's sn and marks the coupon used.
        String sn = buyer.call("account/settlement", "userid", buyer.uid, "device", "d", "type", "1", "payuids", "1",
                "addressid", "1", "server", "HZ001", "city", "余杭区", "ticket", "{\"1\":\"" + coupon + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("ordersn").getAsString();
        assertEquals("1", backend.db.getAsJsonArray("user_tickets").get(0).getAsJsonObject().get("used").getAsString());
        myOrders();
        // The product price of 2760.00 less the 100.00 coupon gives the paid amount of 2660.00.
        assertShown("(实付款 ¥2660.00)");
        phone.tap("橡木实木门");
        assertShown("order_detail_product_price TextView \"¥ 2760.00\"", "- ¥ 100.00",
                "order_detail_pay_real TextView \"¥ 2660.00\"");
        phone.tap("付款");
        assertShown("支付 ¥2660.00");
        phone.back();
        phone.tap("取消订单");
        assertEquals(null, buyer.order(sn));
        // Cancelling deletes the order and gives the coupon back, so used returns to "0".
        assertEquals("0", backend.db.getAsJsonArray("user_tickets").get(0).getAsJsonObject().get("used").getAsString());
    }

    @Test
    public void cancellingTheOnlyOrderEmptiesTheOrderList() {
        buyer = new Buyer(backend);
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        // Checked out without a coupon, this leaves a single unpaid order.
        buyer.checkout();
        myOrders();
        phone.tap("橡木实木门");
        assertTop(OrderDetailActivity.class);
        phone.tap("取消订单");
        assertTop(MyOrderActivity.class);
        assertShown("暂无订单");
        // Once the only order is cancelled, the list shows the empty message and no product names.
        assertEquals(false, phone.screen().contains("橡木实木门"));
    }

    @Test
    public void theMineTabCountsOpenOrdersAndAfterSalesOnes() {
        String[] sn = twoOrders();
        buyer.pay(sn[0]);
        buyer.ship(sn[0]);
        // sn[0] is received and then put into after-sales, while sn[1] stays unpaid, so each of
        // the two Mine counters is expected to show 1.
        buyer.call("account/editOrders", "userid", buyer.uid, "device", "d", "ordersn", sn[0], "active", "verify");
        buyer.call("account/editOrders", "userid", buyer.uid, "device", "d", "ordersn", sn[0], "active", "after",
                "content", "{\"explain\":\"门锁松动\",\"imageArray\":[],\"content\":\"申请维修\"}");
        logIn(Buyer.MOBILE, Buyer.PASSWORD);
        assertShown("my_orderNum TextView \"1\"", "orderManage TextView \"1\"");
    }
}
