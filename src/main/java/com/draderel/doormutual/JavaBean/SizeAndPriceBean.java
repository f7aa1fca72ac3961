/*
 * Records a size string with its count, unit price, attribute text, an over flag and an optional
 * remark. The five-argument constructor sets the over flag, and the four-argument one leaves it
 * false. Both leave remark null until setRemark runs. attr has a getter but no setter, so it can
 * only be set through a constructor.
 */
package com.draderel.doormutual.JavaBean;

import java.io.Serializable;

public class SizeAndPriceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String size;
	private int sum;
	/**
	 * The price is a double, so sums of several prices can pick up binary rounding error.
	 */
	private double price;
	private boolean isOver;
	private String attr;
	private String remark;

	public SizeAndPriceBean(String size, int sum, double price, boolean isOver, String attr) {
		super();
		this.size = size;
		this.sum = sum;
		this.price = price;
		this.isOver = isOver;
		this.attr = attr;
	}

	/**
	 * This constructor does not chain to the other, so isOver keeps its Java default of false.
	 */
	public SizeAndPriceBean(String size, int sum, double price, String attr)
	{
		this.size = size;
		this.sum = sum;
		this.price = price;
		this.attr = attr;
	}

	@Override
	public String toString() {
		return "SizeAndPriceBean{" +
				"size='" + size + '\'' +
				", sum=" + sum +
				", price=" + price +
				", isOver=" + isOver +
				", attr='" + attr + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}

	public boolean isOver()
	{
		return isOver;
	}

	public void setOver(boolean isOver)
	{
		this.isOver = isOver;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public int getSum()
	{
		return sum;
	}

	public void setSum(int sum)
	{
		this.sum = sum;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getAttr()
	{
		return attr;
	}
}
