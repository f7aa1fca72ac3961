/*
 * Carries one page of fee records: a page number, a page count, a server string and a list of
 * DataBean rows, each holding installation and logistics charges for one type. Every fee in a row
 * is kept as a String, so any arithmetic needs parsing by the caller, and a missing or non-numeric
 * value only shows up at that point. All fields are filled through setters, and setData and
 * getData store and hand back the same list reference.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

public class ServerFeeInfoBean
{
    /**
     * page and pages are primitive ints, so they read 0 rather than null when never set, and
     * nothing here checks that page stays within pages.
     */
    private int page;
    private int pages;
    private String server;
    /**
     * Stays null until setData is called, and getData returns it unchanged, so callers that
     * iterate it must check for null.
     */
    private List<DataBean> data;


    /**
     * The list is printed through its own toString, which for standard list types calls
     * DataBean.toString on each row.
     */
    @Override
    public String toString()
    {
        return "ServerFeeInfoBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", server='" + server + '\'' +
                ", data=" + data +
                '}';
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getPages()
    {
        return pages;
    }

    public void setPages(int pages)
    {
        this.pages = pages;
    }

    public String getServer()
    {
        return server;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public List<DataBean> getData()
    {
        return data;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * One fee row; being static, it can be built without an enclosing ServerFeeInfoBean instance.
     */
    public static class DataBean
    {
        private String id;                  //	 编号
        private String type;                //	 类型
        private String installation_fee_square;  //	安装公式费用/平米
        private String installation_fee;         //安装单价费用
        private String logistics_fee_square;     //	 公式费用/平米
        private String logistics_fee;            //	单价费用
        private String installation_remark;      //	安装公式描述
        private String logistics_remark;         //		物流公式描述
        /**
         * The two sleeve fees have no per-square-metre or remark counterpart, unlike the
         * installation and logistics fees.
         */
        private String sleeve_logistics_fee;
        private String sleeve_installation_fee;

        /**
         * Prints all ten fields in declaration order, each quoted, so unset ones show as 'null'.
         */
        @Override
        public String toString()
        {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", installation_fee_square='" + installation_fee_square + '\'' +
                    ", installation_fee='" + installation_fee + '\'' +
                    ", logistics_fee_square='" + logistics_fee_square + '\'' +
                    ", logistics_fee='" + logistics_fee + '\'' +
                    ", installation_remark='" + installation_remark + '\'' +
                    ", logistics_remark='" + logistics_remark + '\'' +
                    ", sleeve_logistics_fee='" + sleeve_logistics_fee + '\'' +
                    ", sleeve_installation_fee='" + sleeve_installation_fee + '\'' +
                    '}';
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getInstallation_fee_square()
        {
            return installation_fee_square;
        }

        public void setInstallation_fee_square(String installation_fee_square)
        {
            this.installation_fee_square = installation_fee_square;
        }

        public String getInstallation_fee()
        {
            return installation_fee;
        }

        public void setInstallation_fee(String installation_fee)
        {
            this.installation_fee = installation_fee;
        }

        public String getLogistics_fee_square()
        {
            return logistics_fee_square;
        }

        public void setLogistics_fee_square(String logistics_fee_square)
        {
            this.logistics_fee_square = logistics_fee_square;
        }

        public String getLogistics_fee()
        {
            return logistics_fee;
        }

        public void setLogistics_fee(String logistics_fee)
        {
            this.logistics_fee = logistics_fee;
        }

        public String getInstallation_remark()
        {
            return installation_remark;
        }

        public void setInstallation_remark(String installation_remark)
        {
            this.installation_remark = installation_remark;
        }

        public String getLogistics_remark()
        {
            return logistics_remark;
        }

        public void setLogistics_remark(String logistics_remark)
        {
            this.logistics_remark = logistics_remark;
        }

        public String getSleeve_logistics_fee()
        {
            return sleeve_logistics_fee;
        }

        public void setSleeve_logistics_fee(String sleeve_logistics_fee)
        {
            this.sleeve_logistics_fee = sleeve_logistics_fee;
        }

        public String getSleeve_installation_fee()
        {
            return sleeve_installation_fee;
        }

        public void setSleeve_installation_fee(String sleeve_installation_fee)
        {
            this.sleeve_installation_fee = sleeve_installation_fee;
        }
    }
}
