/*
 * Describes one goods line of an appointment as sixteen string fields. The fields are filled
 * through the all-argument constructor or the individual setters, and read back through getters or
 * the single-line toString summary. No value is parsed or checked, so quantities, dimensions,
 * prices and fees arrive and leave as text, and nulls or empty strings pass through unchanged.
 * Because a constructor is declared, Java adds no no-argument constructor, so every instance must
 * be built with all sixteen values in the constructor's exact order.
 */
package com.draderel.doormutual.JavaBean.User;

public class EditAppointmentOrderBean {
    /**
     * 			"id": "19",类型：int，说明：该货品id
     * 			"title": "iPhone X",类型：string，说明：货品标题
     * 			"imgUrl": 类型：string，说明：货品图片
     * 			"option": "颜色",类型：string，说明：有些货品可能出现选择，比如颜色
     * 			"option1": "太空灰",类型：string，说明：对应上面的颜色
     * 			"ed_high": "10", 类型：int，说明：选择高数量
     * 			"ed_wide": "10", 类型：int，说明：选择宽数量
     * 			"ed_long": "10", 类型：int，说明：选择长数量
     * 			"num": "1",类型：int，说明：货品在该预约中的数量
     * 			"price": "8999",类型：string，说明：该货品单价
     * 			"installation_fee": "150", 类型：string，说明：单件货品拆装费
     * 			"logistics_fee": "300", 类型：string，说明：单件货品物流费用
     * 			"company": "台",类型：string，说明：货品单位
     * 			"range": "6、6、6",类型：string，说明：套餐的最高额选择
     * 			"exceed": "4"类型：string，说明：超标套餐的文字
     */
    private String id;
    private String title;
    private String imgUrl;
    private String option;
    private String option1;
    /**
     * Order number of the owning order; unlike the other fields it is missing from the sample
     * above, yet it sits sixth in the constructor, between option1 and ed_high.
     */
    private String sn_ordersn;
    /**
     * The three chosen dimensions are kept as text although the sample types them as int, so a
     * caller turns "10" into 10 with Integer.parseInt, which throws NumberFormatException on blank
     * or non-numeric text.
     */
    private String ed_high;
    private String ed_wide;
    private String ed_long;
    private String num;
    /**
     * Unit price and the per-item fees stay strings; this class does no arithmetic with num or the
     * fees, so any total has to be computed by the caller after parsing each value.
     */
    private String price;
    private String installation_fee;
    private String logistics_fee;
    private String company;
    /**
     * Kept whole, for example "6、6、6" with its separators, and never split into parts here.
     */
    private String range;
    private String exceed;

    @Override
    public String toString() {
        // Wraps every value in single quotes, so a null field shows as 'null' and an empty one as
        // '' in the output.
        return "EditAppointmentOrderBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", option='" + option + '\'' +
                ", option1='" + option1 + '\'' +
                ", sn_ordersn='" + sn_ordersn + '\'' +
                ", ed_high='" + ed_high + '\'' +
                ", ed_wide='" + ed_wide + '\'' +
                ", ed_long='" + ed_long + '\'' +
                ", num='" + num + '\'' +
                ", price='" + price + '\'' +
                ", installation_fee='" + installation_fee + '\'' +
                ", logistics_fee='" + logistics_fee + '\'' +
                ", company='" + company + '\'' +
                ", range='" + range + '\'' +
                ", exceed='" + exceed + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getSn_ordersn() {
        return sn_ordersn;
    }

    public void setSn_ordersn(String sn_ordersn) {
        this.sn_ordersn = sn_ordersn;
    }

    public String getEd_high() {
        return ed_high;
    }

    public void setEd_high(String ed_high) {
        this.ed_high = ed_high;
    }

    public String getEd_wide() {
        return ed_wide;
    }

    public void setEd_wide(String ed_wide) {
        this.ed_wide = ed_wide;
    }

    public String getEd_long() {
        return ed_long;
    }

    public void setEd_long(String ed_long) {
        this.ed_long = ed_long;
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

    /**
     * Assigns the sixteen arguments to fields one to one by position; since every parameter is a
     * String, passing two values in swapped order still compiles and silently stores each in the
     * wrong field.
     */
    public EditAppointmentOrderBean(String id, String title, String imgUrl, String option, String option1, String sn_ordersn, String ed_high, String ed_wide, String ed_long, String num, String price, String installation_fee, String logistics_fee, String company, String range, String exceed) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.option = option;
        this.option1 = option1;
        this.sn_ordersn = sn_ordersn;
        this.ed_high = ed_high;
        this.ed_wide = ed_wide;
        this.ed_long = ed_long;
        this.num = num;
        this.price = price;
        this.installation_fee = installation_fee;
        this.logistics_fee = logistics_fee;
        this.company = company;
        this.range = range;
        this.exceed = exceed;
    }
}
