/*
 * Declares the Retrofit service that maps each GET path and its query parameters to an RxJava
 * Observable of the server's HttpResult envelope, typed by the payload each call returns. Most
 * methods send the user id and a device id, but the query key for the id varies between "uid" and
 * "userid", so a new method must copy the key the server path expects. With the RxJava adapter, no
 * request is sent until the caller subscribes to the returned Observable.
 */
package com.draderel.doormutual.Utils.http;

import com.draderel.doormutual.JavaBean.AutoPullLotteryBean;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.JavaBean.GetBrandDetailBean;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.JavaBean.NeedMangerBean;
import com.draderel.doormutual.JavaBean.UseCouponBean;
import com.draderel.doormutual.bean.ConsultKnowledgeBean;
import com.draderel.doormutual.bean.LuckDrawBean;
import com.draderel.doormutual.bean.LuckDrawExplainBean;
import com.draderel.doormutual.bean.MyTickets02Bean;
import com.draderel.doormutual.bean.ServerLuckDrawBean;
import com.draderel.doormutual.bean.ServerPrizeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 对象映射的结构图常量接口
 */
public interface IRequest {

    /**
     * @param uid    用户uid
     * @param device 设备标识
     * @return 获取需求管理数据
     */
    @GET("demand/get_demand")
    Observable<HttpResult<NeedMangerBean>> NeedManageData(
            @Query("uid") String uid,
            @Query("device") String device,
            @Query("state") String state,
            @Query("page") String page
    );



    /**
     * @param businessid   真爱卡商品id
     * @param page         页数
     * @param num          一页条数
     * @param city         城市
     * @param price_small  价格下限
     * @param price_large  价格上限
     * @param class_id     商品筛选分类id （真爱卡）
     * @param search       商品精确搜索
     */
    @GET("account/getBrandDetail")
    Observable<HttpResult<GetBrandDetailBean>> getBrandDetail(
            @Query("businessid") String businessid,
            @Query("page") String page,
            @Query("num") String num,
            @Query("city") String city,
            @Query("price_small") String price_small,
            @Query("price_large") String price_large,
            @Query("class_id") String class_id,
            @Query("search") String search
    );


    /**
     * Takes no arguments and returns the whole list in one response, with no paging keys.
     */
    @GET("account/getInfomation")
    Observable<HttpResult<List<ConsultKnowledgeBean>>> getConsult(
    );


    /**
     * The Java parameter gift_id is sent under the key deliver_id. Because preview is a varargs
     * array, Retrofit adds one preview= pair per element, so two values give two repeated keys and
     * an empty call adds none.
     */
    @GET("account/deliver_voucher")
    Observable<HttpResult<LuckDrawBean>> getDeliverVoucher(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("deliver_id") String gift_id,
            @Query("ordersn") String ordersn,
            @Query("explain") String explain,
            @Query("preview") String... preview
    );


    /**
     * @param id     真爱礼包id
     */
    @GET("account/gift_exchange")
    Observable<HttpResult<ServerLuckDrawBean>> getGiftExchange(
            @Query("uid") String uid,
            @Query("device") String device,
            @Query("id") String id
    );


    /**
     * The Java name is userid, but the value goes out under the key uid, unlike the explain call
     * below, which uses userid.
     */
    @GET("account/luck_draw")
    Observable<HttpResult<LuckDrawBean>> getLuckDraw(
            @Query("uid") String userid,
            @Query("device") String device,
            @Query("server") String server
    );

    /**
     * 幸运抽奖规则
     * account/luck_draw_explain
     */
    @GET("account/luck_draw_explain")
    Observable<HttpResult<LuckDrawExplainBean>> getLuckDrawExplain(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("server") String server
    );


    /**
     * Uses the same path as getAutoPullLottery, but passes states as a String and parses the data
     * as MyTickets02Bean items, so one endpoint feeds two bean shapes.
     */
    @GET("account/gift_info")
    Observable<HttpResult<List<MyTickets02Bean>>> getLuckHistory(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("states") String status
    );




    /**
     * Sends only the user and device keys; no server or state filter is passed.
     */
    @GET("account/server_luck_draw")
    Observable<HttpResult<ServerLuckDrawBean>> getServerLuckDraw(
            @Query("uid") String uid,
            @Query("device") String device
    );




    /**
     * States is a boxed Integer; if it is null, Retrofit leaves the states key out of the URL
     * instead of sending an empty value.
     */
    @GET("account/gift_info")
    Observable<HttpResult<List<AutoPullLotteryBean>>> getAutoPullLottery(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("states") Integer states
    );

    /**
     * Sends only the city and needs no user or device id.
     */
    @GET("user/get_server")
    Observable<HttpResult<CityBeans>> get_server(
            @Query("city") String city
    );


    /**
     * @param flag 审核状态（过期=1，未使用=2，已使用=3，审核中=9，审核不通过=7）
     */
    @GET("account/server_prize_info")
    Observable<HttpResult<List<ServerPrizeBean>>> getServerPrizeList(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("server") String flag
    );


    /**
     * 使用礼包
     */
    @GET("account/useTicket")
    Observable<HttpResult<List<UseCouponBean.DataBean>>> getUseTicket(
            @Query("userid") String userid,
            @Query("device") String device,
            @Query("server") String id
    );


}
