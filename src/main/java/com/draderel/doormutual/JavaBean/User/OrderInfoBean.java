/*
 * Carries one order's details as strings: the business_ and server_ fields, the payment and
 * evaluation flags, receipt data, the user's contact details, the order totals prefixed z_, a
 * remark and a list of GoodsInfoBean entries, one per item. GoodsInfoBean keeps its item option as
 * a plain Object, while the nested OptionBean with its two name beans gives a typed shape for the
 * option sample in its comment. Every numeric value stays a string, so callers parse before doing
 * arithmetic. No constructor is declared, so Java supplies a public no-argument one and every
 * field starts null until its setter runs.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * 			"sn_ordersn": "1557136456e8743b06b1d", 类型：string，说明：该订单的主订单号
 * 			"id": "19", 类型：int，说明：该货品id
 * 			"goods_name": "iPhone X", 类型：string，说明：货品标题
 * 			"option": "颜色",类型：string，说明：有些货品可能出现选择，比如颜色
 * 			"size": "1*2*3",类型：string，说明：选择的尺寸
 * 			"num": "1", 类型：int，说明：货品在该预约中的数量
 * 			"price": "8999",类型：string，说明：该货品单价
 * 			"installation_fee": "150",  类型：string，说明：单件货品拆装费
 * 			"logistics_fee": "300",类型：string，说明：单件货品物流费用
 * 			"company": "台",  类型：string，说明：货品单位
 * 			"range": "6、6、6",  类型：string，说明：套餐的最高额选择
 * 			"exceed": "4", 类型：string，说明：超标套餐的文字
 * 			"img_src": 类型：string，说明：货品图片
 * 	     	"time": "2019-05-06 15:01",  类型：string，说明：预约的时间
 * 		    "state": "0"，  类型：string，说明：支付状态  1.已支付 0.未支付
 * 			"is_sms": "0"，  类型：string，说明：短信评价     0可以评价，1不可评价
 */
//类型：string，说明：（待支付）,（待兌奖），（）, (已简历档案)，（预约中），（待结账），（结账中），(交易完成)，(交易失败)，(申请余额退款)，(待处理)，(已处理)
public class OrderInfoBean {
    /**
     * The four business_ fields are plain text; business_logo holds whatever string is set, not
     * image data.
     */
    private String business_name;
    private String business_genre;
    private String business_logo;
    private String business_city;
    private String server_name;
    private String server;
    private String server_mobile;
    private String server_address;
    /**
     * Payment flag kept as text, so compare it with "1".equals(state) rather than parsing; calling
     * state.equals directly throws when state was never set.
     */
    private String state;
    /**
     * Text flag, not a boolean, read the same way as state; "0" and "1" are the only values the
     * class comment names.
     */
    private String is_sms;
    /**
     * Order progress kept as display text, such as the states listed above the class, separate
     * from the numeric payment flag in state.
     */
    private String order_state;
    /**
     * Receipt title, content and time are independent strings; receipt_time is not parsed or
     * checked.
     */
    private String receipt_title;
    private String receipt_content;
    private String receipt_time;
    /**
     * User contact details, stored as text with no format check on the mobile number.
     */
    private String user_name;
    private String user_mobile;
    private String user_address;
    /**
     * Main order number, under the same key name that EditAppointmentBean and
     * ProductBean.OrdersDetailBean also carry.
     */
    private String sn_ordersn;
    private String time;
    /**
     * Payment text with no default; it stays null until setPayment runs.
     */
    private String payment;

    /**
     * The z_ totals are stored as given and never recomputed from goods_info, so they can differ
     * from a sum over the items if either side is changed.
     */
    private String z_num;//商品总数量
    private String z_installation_fee;//总安装费
    private String z_logistics_fee;//总物流费
    private String z_insurance;
    private String z_concessional;//优惠金额
    private String z_price;//总价

    /**
     * One GoodsInfoBean per item; null until setGoods_info runs, and the getter hands back the
     * same list object, so adding or removing through it changes this bean.
     */
    private List<GoodsInfoBean> goods_info;
    private String remark;//备注

    @Override
    public String toString() {
        // Unlike the other values, z_price and goods_info are printed without quotes; goods_info
        // prints through List.toString, which calls GoodsInfoBean.toString on each entry, and a
        // null list prints as null.
        return "OrderInfoBean{" +
                "business_name='" + business_name + '\'' +
                ", business_genre='" + business_genre + '\'' +
                ", business_logo='" + business_logo + '\'' +
                ", business_city='" + business_city + '\'' +
                ", server_name='" + server_name + '\'' +
                ", server='" + server + '\'' +
                ", server_mobile='" + server_mobile + '\'' +
                ", server_address='" + server_address + '\'' +
                ", state='" + state + '\'' +
                ", is_sms='" + is_sms + '\'' +
                ", order_state='" + order_state + '\'' +
                ", receipt_title='" + receipt_title + '\'' +
                ", receipt_content='" + receipt_content + '\'' +
                ", receipt_time='" + receipt_time + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_mobile='" + user_mobile + '\'' +
                ", user_address='" + user_address + '\'' +
                ", sn_ordersn='" + sn_ordersn + '\'' +
                ", time='" + time + '\'' +
                ", payment='" + payment + '\'' +
                ", z_num='" + z_num + '\'' +
                ", z_installation_fee='" + z_installation_fee + '\'' +
                ", z_logistics_fee='" + z_logistics_fee + '\'' +
                ", z_insurance='" + z_insurance + '\'' +
                ", z_concessional='" + z_concessional + '\'' +
                ", z_price=" + z_price +
                ", goods_info=" + goods_info +
                ", remark='" + remark + '\'' +
                '}';
    }

    public String getIs_sms() {
        return is_sms;
    }

    public void setIs_sms(String is_sms) {
        this.is_sms = is_sms;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Free-text remark returned exactly as stored; null until setRemark runs.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_genre() {
        return business_genre;
    }

    public void setBusiness_genre(String business_genre) {
        this.business_genre = business_genre;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public void setBusiness_logo(String business_logo) {
        this.business_logo = business_logo;
    }

    public String getBusiness_city() {
        return business_city;
    }

    public void setBusiness_city(String business_city) {
        this.business_city = business_city;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer_mobile() {
        return server_mobile;
    }

    public void setServer_mobile(String server_mobile) {
        this.server_mobile = server_mobile;
    }

    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getReceipt_title() {
        return receipt_title;
    }

    public void setReceipt_title(String receipt_title) {
        this.receipt_title = receipt_title;
    }

    public String getReceipt_content() {
        return receipt_content;
    }

    public void setReceipt_content(String receipt_content) {
        this.receipt_content = receipt_content;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getSn_ordersn() {
        return sn_ordersn;
    }

    public void setSn_ordersn(String sn_ordersn) {
        this.sn_ordersn = sn_ordersn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getZ_num() {
        return z_num;
    }

    public void setZ_num(String z_num) {
        this.z_num = z_num;
    }

    public String getZ_installation_fee() {
        return z_installation_fee;
    }

    public void setZ_installation_fee(String z_installation_fee) {
        this.z_installation_fee = z_installation_fee;
    }

    public String getZ_logistics_fee() {
        return z_logistics_fee;
    }

    public void setZ_logistics_fee(String z_logistics_fee) {
        this.z_logistics_fee = z_logistics_fee;
    }

    public String getZ_insurance() {
        return z_insurance;
    }

    public void setZ_insurance(String z_insurance) {
        this.z_insurance = z_insurance;
    }

    public String getZ_concessional() {
        return z_concessional;
    }

    public void setZ_concessional(String z_concessional) {
        this.z_concessional = z_concessional;
    }

    public String getZ_price() {
        return z_price;
    }

    public void setZ_price(String z_price) {
        this.z_price = z_price;
    }

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<GoodsInfoBean> goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Static nested class, so entries are created without an OrderInfoBean instance; each holds
     * one item's name, option, size, quantity, prices and fees as strings.
     */
    public static class GoodsInfoBean {
        private String id;
        private String goods_name;
        /**
         * Declared as Object rather than OptionBean, so it keeps whatever value is assigned, a
         * plain string or a nested structure, and callers must check its runtime type before
         * casting.
         */
        private Object option;
        /**
         * Size text such as "1*2*3" is kept unsplit; splitting on * and parsing each part is left
         * to callers.
         */
        private String size;
        private String num;
        private String price;
        private String installation_fee;
        private String logistics_fee;
        private String company;
        private String range;
        private String exceed;
        private String img_src;
        /**
         * moneys, Madness and price_company have no entry in the sample above and are stored
         * unparsed like the rest.
         */
        private String moneys;
        private String Madness;
        private String price_company;

        @Override
        public String toString() {
            // option is concatenated without quotes, so its own toString decides the text, and a
            // null option prints as null.
            return "GoodsInfoBean{" +
                    "id='" + id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", option=" + option +
                    ", size='" + size + '\'' +
                    ", num='" + num + '\'' +
                    ", price='" + price + '\'' +
                    ", installation_fee='" + installation_fee + '\'' +
                    ", logistics_fee='" + logistics_fee + '\'' +
                    ", company='" + company + '\'' +
                    ", range='" + range + '\'' +
                    ", exceed='" + exceed + '\'' +
                    ", img_src='" + img_src + '\'' +
                    ", moneys='" + moneys + '\'' +
                    ", Madness='" + Madness + '\'' +
                    ", price_company='" + price_company + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getMadness() {
            return Madness;
        }

        /**
         * The field name starts with a capital M, so the lower-case parameter does not shadow it
         * and the assignment needs no this prefix.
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

        /**
         * Typed form of an option object with two keys, 线条 and 颜色, each mapping to a small bean
         * holding one name string; Java accepts these Chinese identifiers as ordinary names.
         */
        public static class OptionBean {
            /**
             * 线条 : {"name":"1"}
             * 颜色 : {"name": "太空灰"}
             */

            private 线条Bean 线条;
            /**
             * Null when no value is set, so get颜色().getName() needs a null check on the bean
             * first.
             */
            private 颜色Bean 颜色;

            public 颜色Bean get颜色() {
                return 颜色;
            }

            public void set颜色(颜色Bean 颜色) {
                this.颜色 = 颜色;
            }

            public 线条Bean get线条() {
                return 线条;
            }

            public void set线条(线条Bean 线条) {
                this.线条 = 线条;
            }

            /**
             * Holds one name string and nothing else; the value stays text even when it looks
             * numeric.
             */
            public static class 线条Bean {
                /**
                 * name : 1
                 */

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same shape as 线条Bean but a separate type, so a 线条Bean cannot be assigned to the 颜色
             * field.
             */
            public static class 颜色Bean {
                /**
                 * name : 太空灰
                 */

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
