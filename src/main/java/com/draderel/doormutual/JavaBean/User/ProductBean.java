/*
 * Groups an order summary with its item lines: order holds order-wide totals, and orders_detail
 * holds one OrdersDetailBean per item, each carrying its own ordersn and the shared sn_ordersn.
 * All values are strings, including counts and money, so callers parse them before arithmetic.
 * Both nested classes are static and declare no constructor, so each is created with the implicit
 * no-argument constructor and filled through setters; a field never set stays null.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 *         	"ordersn": "1557143531ccc5fecae22", 类型：string，说明：该商品所在订单的订单号
 * 			"id": "19", 类型：int，说明：该货品id
 * 			"title": "iPhone X",  类型：string，说明：货品标题
 * 			"option": "颜色", 类型：string，说明：有些货品可能出现选择，比如颜色
 * 			"size": "1*2*3",类型：string，说明：选择的尺寸
 * 			"num": "2",类型：int，说明：货品在该预约中的数量
 * 			"price": "8999", 类型：string，说明：该货品单价
 * 			"installation_fee": "150", 类型：string，说明：单件货品拆装费
 * 			"installation_fee_remark": "拆装费说明", 类型：string，说明：单件货品拆装费说明，空字符串表示之前没有说明。
 * 			"logistics_fee": "300", 类型：string，说明：单件货品物流费用
 * 			"logistics_fee_remark": "物流费说明", 类型：string，说明：单件货品物流费用说明，空字符串表示之前没有说明。
 * 			"company": "台",类型：string，说明：货品单位
 * 			"range": "6、6、6",类型：string，说明：套餐的最高额选择
 * 			"exceed": "4", 类型：string，说明：超标套餐的文字
 * 			"tagNum": "11030290",商品货号
 * 			"img_src": 类型：string，说明：货品图片
 * 	 		1111待支付,2222待兌付,3333认证中,4444提前认证,5555待搬运,6666待返款,7777待评价,8888订单关闭,9999售后处理,0000交易完成
 * 		"Madness": "20",凡注册会员成功并于收货后15日内上传评论指定的图片，即可参与20倍抽奖，Madness倍数
 *
 * 		"sn_ordersn": "1557143531597435634c1",该订单的主订单号
 */

public class ProductBean {
    /**
     * Order-wide totals; null until setOrder runs, so callers check it before reading any total.
     */
    private OrderBean order;
    /**
     * Item lines of the order; the getter returns the stored list itself, so changes through it
     * change this bean.
     */
    private List<OrdersDetailBean> orders_detail;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<OrdersDetailBean> getOrders_detail() {
        return orders_detail;
    }

    public void setOrders_detail(List<OrdersDetailBean> orders_detail) {
        this.orders_detail = orders_detail;
    }

    /**
     * Holds the order totals as text; nothing here sums the item lines, so these values are taken
     * as given.
     */
    public static class OrderBean {

        /**
         * The _s fields are totals stored as text; num_s is never checked against the number of
         * entries in orders_detail.
         */
        private String num_s;
        private String installation_fee_s;
        private String logistics_fee_s;
        /**
         * deposit and concessional have no entry in the sample above and stay as unparsed strings.
         */
        private String deposit;
        private String concessional;
        private String price_s;

        public String getPrice_s() {
            return price_s;
        }

        public void setPrice_s(String price_s) {
            this.price_s = price_s;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getConcessional() {
            return concessional;
        }

        public void setConcessional(String concessional) {
            this.concessional = concessional;
        }

        public String getInstallation_fee_s() {
            return installation_fee_s;
        }

        public void setInstallation_fee_s(String installation_fee_s) {
            this.installation_fee_s = installation_fee_s;
        }

        public String getLogistics_fee_s() {
            return logistics_fee_s;
        }

        public void setLogistics_fee_s(String logistics_fee_s) {
            this.logistics_fee_s = logistics_fee_s;
        }

        public String getNum_s() {
            return num_s;
        }

        public void setNum_s(String num_s) {
            this.num_s = num_s;
        }
    }

    /**
     * One item line, with its quantity, prices, fees, remarks, option and image kept as received.
     */
    public static class OrdersDetailBean {
        private String id;
        /**
         * Two order numbers are held side by side: ordersn for the order this item sits in and
         * sn_ordersn for the main order; the sample shows different values for the two.
         */
        private String ordersn;
        /**
         * productid is kept separately from id, and the two are never compared or combined here.
         */
        private String productid;
        private String title;
        private String tagNum;
        /**
         * Declared as Object, so it holds whatever value is assigned, text or structured, and
         * callers must test its runtime type before casting.
         */
        private Object option;
        private String size;
        private String num;
        private String price;
        private String installation_fee;
        private String logistics_fee;
        /**
         * The remark strings are separate from the fee strings; an empty remark means none, and a
         * remark never set is null, so callers treat both as no remark.
         */
        private String installation_fee_remark;
        private String logistics_fee_remark;
        private String company;
        private String range;
        private String exceed;
        private String img_src;
        private String moneys;
        private String sn_ordersn;
        /**
         * Kept as text such as "20"; parse it before using it as a number.
         */
        private String Madness;
        private String price_company;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Item number kept as text, so any leading zeros survive, which parsing it to an int would
         * drop.
         */
        public String getTagNum() {
            return tagNum;
        }

        public void setTagNum(String tagNum) {
            this.tagNum = tagNum;
        }

        public Object getOption() {
            return option;
        }

        public void setOption(Object option) {
            this.option = option;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getInstallation_fee() {
            return installation_fee;
        }

        public void setInstallation_fee(String installation_fee) {
            this.installation_fee = installation_fee;
        }

        public String getLogistics_fee() {
            return logistics_fee;
        }

        public void setLogistics_fee(String logistics_fee) {
            this.logistics_fee = logistics_fee;
        }

        public String getInstallation_fee_remark() {
            return installation_fee_remark;
        }

        public void setInstallation_fee_remark(String installation_fee_remark) {
            this.installation_fee_remark = installation_fee_remark;
        }

        public String getLogistics_fee_remark() {
            return logistics_fee_remark;
        }

        public void setLogistics_fee_remark(String logistics_fee_remark) {
            this.logistics_fee_remark = logistics_fee_remark;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getExceed() {
            return exceed;
        }

        public void setExceed(String exceed) {
            this.exceed = exceed;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getMoneys() {
            return moneys;
        }

        public void setMoneys(String moneys) {
            this.moneys = moneys;
        }

        public String getSn_ordersn() {
            return sn_ordersn;
        }

        public void setSn_ordersn(String sn_ordersn) {
            this.sn_ordersn = sn_ordersn;
        }

        public String getMadness() {
            return Madness;
        }

        /**
         * The capital M on the field means the parameter madness does not shadow it, so no this
         * prefix is needed.
         */
        public void setMadness(String madness) {
            Madness = madness;
        }

        public String getPrice_company() {
            return price_company;
        }

        public void setPrice_company(String price_company) {
            this.price_company = price_company;
        }
    }
}
