/*
 * Shows the top-level BeanClass categories and highlights the one whose id equals selectedId. The
 * selected row gets a white background with its divider image hidden, and the other rows get a
 * light grey background with the divider shown. The first selection is Configure.typeId when it is
 * non-empty, otherwise the first category's id, so the list needs at least one item in that case.
 * updateShow changes the selection and redraws.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 一级菜单
 */
public class AdaClassA extends BaseAdapter {
	/**
	 * Holds the id of the highlighted category, not a row position.
	 */
	private String selectedId;
	private Context context;
	private List<BeanClass> classList;
	
	public AdaClassA(Context context,List<BeanClass> classList){
		this.context=context;
		this.classList=classList;
		if(TextUtils.isEmpty(Configure.typeId)){
			selectedId=classList.get(0).getId();
		} else{
			selectedId=Configure.typeId;
		}
	}

	/**
	 * Passing an id that matches no category leaves every row drawn unselected.
	 */
	public void updateShow(String selectedId) {
		this.selectedId=selectedId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return classList.size();
	}
	@Override
	public BeanClass getItem(int position) {
		return classList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (null==view) {
			view = LayoutInflater.from(context).inflate(R.layout.listview_class_a, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.doorTypeName.setText(classList.get(position).getTitle());
		// The match is by category id, so the highlight follows the category even if the list
		// order changes.
		if (classList.get(position).getId().equals(selectedId)){
			holder.doorTypeName.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.doorTypeLine.setVisibility(View.GONE);
		}else{
			holder.doorTypeName.setBackgroundColor(Color.parseColor("#f7f7f7"));
			holder.doorTypeLine.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/***
	 * 缓存ViewHolder
	 */
	class ViewHolder {
		public ImageView doorTypeLine;
		public TextView doorTypeName;

		public ViewHolder(View v) {
			doorTypeName = (TextView) v.findViewById(R.id.door_type_name);
			doorTypeLine = (ImageView) v.findViewById(R.id.door_type_line);
		}
	}
}
