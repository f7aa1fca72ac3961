/*
 * Shows a fixed array of bank name strings, one TextView per row, reusing recycled rows through a
 * holder kept in the row's tag.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.R;

public class AdaBankList extends BaseAdapter {

	/**
	 * These strings are the row texts that BindData puts into tv_bank_name. The array length is
	 * the row count.
	 */
	private String[] addressList;
	private Context context;

	public AdaBankList(Context context, String[] addressList) {
		super();
		this.context = context;
		this.addressList = addressList;
	}

	public int getCount() {
		return addressList.length;
	}

	public String getItem(int position) {
		return addressList[position];
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BindData(holder, position);
		return convertView;
	}

	/***
	 * 绑定数据
	 *
	 * @param holder
	 * @param position
	 */
	private void BindData(ViewHolder holder, int position) {
		// The string at the position is shown as is, with no formatting.
		holder.tv_bank_name.setText(getItem(position));
	}

	/***
	 * 缓存ViewHolder
	 */
	public final class ViewHolder {

		private TextView tv_bank_name;

		public ViewHolder(View parent) {
			tv_bank_name = (TextView) parent.findViewById(R.id.tv_bank_name);
		}

	}

}
