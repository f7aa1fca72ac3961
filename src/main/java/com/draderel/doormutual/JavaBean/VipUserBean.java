/*
 * Holds a member's profile as twelve strings and lets Android pass it between components by
 * writing those strings into a Parcel and reading them back. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR is how the platform rebuilds
 * instances. No public constructor is declared, so code outside this package obtains instances
 * only through CREATOR or a subclass.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
"status": 类型：string，说明：审核状态（审核中，审核拒绝，审核通过(需更新信息)，审核成功,无法激活,审核成功,可以激活已激活,审核成功,已激活）
"lottery": 类型：string，说明：抽奖码
"name": 类型：string，说明：姓名
"id": 类型：string，说明：身份证
"deposit": 类型：string，说明：保证金金额
"bank": 类型：string，说明：开户银行
"bank_card": 类型：string，说明：银行卡号
"member_card": 类型：string，说明：会员卡号
"server": 类型：string，说明：专属服务微信
"saleroom": 类型：string，说明：会员期限
 */

public class VipUserBean implements Parcelable {
    /**
     * Field order here matches the read and write order below, which keeps the parcel layout easy
     * to check when a field is added.
     */
    private String lottery;
    private String id;
    private String name;

    private String mobile;
    private String bank;
    private String bank_card;
    private String member_card;
    private String server;
    private String deposit;
    private String saleroom;
    private String status;
    private String time;



    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, lottery first and time
     * last; adding, removing or reordering a field on only one side shifts every later value into
     * the wrong field.
     */
    protected VipUserBean(Parcel in) {
        lottery = in.readString();
        id = in.readString();
        name = in.readString();

        mobile = in.readString();
        bank = in.readString();
        bank_card = in.readString();
        member_card = in.readString();
        server = in.readString();
        deposit = in.readString();
        saleroom = in.readString();
        status = in.readString();
        time = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to recreate the bean
     * from a Parcel.
     */
    public static final Creator<VipUserBean> CREATOR = new Creator<VipUserBean>() {
        @Override
        public VipUserBean createFromParcel(Parcel in) {
            return new VipUserBean(in);
        }

        @Override
        public VipUserBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new VipUserBean[size];
        }
    };

    public String getLottery() {
        return lottery;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getMember_card() {
        return member_card;
    }

    public void setMember_card(String member_card) {
        this.member_card = member_card;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getSaleroom() {
        return saleroom;
    }

    public void setSaleroom(String saleroom) {
        this.saleroom = saleroom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the twelve strings in declaration order; flags is not used, and a null string is
        // written as null and read back as null.
        dest.writeString(lottery);
        dest.writeString(id);
        dest.writeString(name);

        dest.writeString(mobile);
        dest.writeString(bank);
        dest.writeString(bank_card);
        dest.writeString(member_card);
        dest.writeString(server);
        dest.writeString(deposit);
        dest.writeString(saleroom);
        dest.writeString(status);
        dest.writeString(time);

    }
}
