/*
 * Holds a summary made of one price as a double and five integer counters under the server's field
 * names, with plain accessors.
 */
package com.draderel.doormutual.JavaBean.User;

public class ServerSummaryBean
{
    /**
     * price is a double, so rounding and formatting for display are left to the caller.
     */
    private double price;
    /**
     * All five counters are primitive ints: an absent value reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int otders_num_w;
    private int otders_num_y;
    private int m_num;
    private int z_f;
    private int z_d;

    @Override
    public String toString()
    {
        // Every field is printed unquoted, since none of them is a String.
        return "ServerSummaryBean{" +
                "price=" + price +
                ", otders_num_w=" + otders_num_w +
                ", otders_num_y=" + otders_num_y +
                ", m_num=" + m_num +
                ", z_f=" + z_f +
                ", z_d=" + z_d +
                '}';
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getOtders_num_w()
    {
        return otders_num_w;
    }

    public void setOtders_num_w(int otders_num_w)
    {
        this.otders_num_w = otders_num_w;
    }

    public int getOtders_num_y()
    {
        return otders_num_y;
    }

    public void setOtders_num_y(int otders_num_y)
    {
        this.otders_num_y = otders_num_y;
    }

    public int getM_num()
    {
        return m_num;
    }

    public void setM_num(int m_num)
    {
        this.m_num = m_num;
    }

    public int getZ_f()
    {
        return z_f;
    }

    public void setZ_f(int z_f)
    {
        this.z_f = z_f;
    }

    public int getZ_d()
    {
        return z_d;
    }

    public void setZ_d(int z_d)
    {
        this.z_d = z_d;
    }
}
