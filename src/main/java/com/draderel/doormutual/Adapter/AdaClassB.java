/*
 * Shows, in a grid, the child categories of the top-level BeanClass whose id is leftID. getCount,
 * getItem and getView each search the parent list linearly for that id and read from its child
 * list. The first parent's id is used when the given id is null or empty.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;

import java.util.List;

public class AdaClassB extends BaseAdapter {
	private List<BeanClass> classList;
	private String leftID;

	public AdaClassB(Context context, List<BeanClass> classList, String id) {// 初始化
		this.classList = classList;
		if (id == null || id.equals("")) {
			this.leftID = classList.get(0).getId();
		}else{
			this.leftID=id;
		}
	}

	/**
	 * Only redraws the grid. leftID keeps the value set in the constructor.
	 */
	public void updateShow(String id) {// 更新
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		for (int i = 0; i < classList.size(); i++) {
			if (classList.get(i).getId().equals(leftID)) {
				return classList.get(i).getChild().size();
			}
		}
		// When no parent has leftID, the grid is empty.
		return 0;
	}

	@Override
	public BeanClass.ChildClass getItem(int position) {
		for (int i = 0; i < classList.size(); i++) {
			if (classList.get(i).getId().equals(leftID)) {
				return classList.get(i).getChild().get(position);
			}
		}
		// With no matching parent there is no child to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (null == view) {
			// Rows are inflated with the application context held in MyApplication.mApp, since the
			// adapter stores no context of its own.
			view = LayoutInflater.from(MyApplication.mApp).inflate(R.layout.grid_class_b, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		for (int i = 0; i < classList.size(); i++) {
			if (classList.get(i).getId().equals(leftID)) {
				holder.doorTypeImg.setImageURI(classList.get(i).getChild().get(position).getImage());
				holder.doorTypeName.setText(classList.get(i).getChild().get(position).getTitle());
				// The loop stops at the first parent with the matching id.
				break;
			}
		}
		return view;
	}

	/***
	 * 缓存ViewHolder
	 */
	class ViewHolder {
		public SimpleDraweeView doorTypeImg;
		public TextView doorTypeName;

		public ViewHolder(View v) {
			doorTypeImg = (SimpleDraweeView) v.findViewById(R.id.door_type_img);
			doorTypeName = (TextView) v.findViewById(R.id.door_type_name);
		}
	}
}
