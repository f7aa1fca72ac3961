/*
 * Shows the user's delivery addresses and hands row actions back to the owning AddressActivity.
 * getView binds each row through BindData, which writes a tag on every action view: the row
 * position, or the address id for the delete button. The holder is the click listener for all four
 * action views. On a click it reads that tag and calls deleteAddress, editAddress or checkAddress
 * on the activity. Because the tags are rewritten on every bind, a recycled row's buttons act on
 * the item it currently shows.
 */
package com.draderel.doormutual.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.doormutual.Activity.AddressActivity;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.R;

import java.util.List;

public class AdaAddressList extends BaseAdapter {

	private List<AddressBean> addressList;//用户地址列表	
	private AddressActivity context;
	
	public AdaAddressList(AddressActivity context,List<AddressBean> addressList) {
		this.context=context;
		this.addressList=addressList;
	}

	public int getCount() {
		return addressList.size();
	}

	public AddressBean getItem(int position) {
		return addressList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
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
		holder.tv_name.setText(getItem(position).getName());
		holder.moblie.setText(getItem(position).getMobile());
		// City and street address are joined with no separator between them.
		holder.tv_address.setText(getItem(position).getCity()+getItem(position).getAddress());

		// A type of "1" marks the default address and gets the filled check icon, compared
		// case-insensitively. Any other type shows the hollow circle.
		if(getItem(position).getType().equalsIgnoreCase("1"))//1:默认地址
			holder.img_checkaddress.setImageResource(R.mipmap.ic_circle_checked);
		else
			holder.img_checkaddress.setImageResource(R.drawable.shape_white_circle_stroke);

		holder.img_checkaddress.setTag(position);
		holder.edit.setTag(position);
		// The delete tag holds the address id String rather than the position, which is why
		// onClick casts it to String and not to int.
		holder.delete.setTag(getItem(position).getId());
		holder.tv_default.setTag(position);
	}

	/***
	 * 缓存ViewHolder
	 */
	public final class ViewHolder implements View.OnClickListener {
		private View edit;//编辑按钮
		private View delete;//删除按钮
		private TextView tv_default;//设置默认
		private ImageView img_checkaddress;//是否设置默认
		private TextView tv_name;//收件人名称
		private TextView moblie;//收件人电话
		private TextView tv_address;//收货地址

		/**
		 * Listeners are attached once when the row is inflated. They need no position because each
		 * click reads it from the view's tag.
		 */
		public ViewHolder(View parent) {
			tv_name = (TextView) parent.findViewById(R.id.tv_name);
			tv_address = (TextView) parent.findViewById(R.id.tv_address);
			tv_default = (TextView) parent.findViewById(R.id.tv_set_default);
			moblie = (TextView) parent.findViewById(R.id.item_address_mobile);
			img_checkaddress = (ImageView) parent.findViewById(R.id.img_checkaddress);
			delete = parent.findViewById(R.id.item_address_delete);
			edit = parent.findViewById(R.id.item_address_edit);

			delete.setOnClickListener(this);
			edit.setOnClickListener(this);
			tv_default.setOnClickListener(this);
			img_checkaddress.setOnClickListener(this);
		}

		public void onClick(View v) {
			if (v.getId() == R.id.item_address_delete) {
				context.deleteAddress((String) v.getTag());

			} else if (v.getId() == R.id.item_address_edit) {
				context.editAddress(getItem((int) v.getTag()));

			} else if (v.getId() == R.id.img_checkaddress||v.getId() == R.id.tv_set_default) {
				int position=(int) v.getTag();
				AddressBean addressBean=getItem(position);
				context.checkAddress(addressBean);
			}
		}
	}

}
