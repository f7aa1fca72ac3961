/*
 * Adapts a list of provinces, cities or districts to radio-button rows, and the constructor
 * overload that is called fixes which list and mode apply. getCount, getItem and getView all
 * branch on that mode. Selection lives in a map keyed by row position: a tap clears every entry,
 * marks the tapped row and redraws the list. selectedIndex is set while a checked row is being
 * drawn, and the dialog reads it. Until the first tap, the default row is shown checked: the saved
 * province in province mode, and row 0 in the other modes.
 */
package com.draderel.doormutual.Widget.CityPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draderel.doormutual.R;

import java.util.HashMap;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter{
    private Context context;//上下文
    private LayoutInflater mInflater;//视图容器
    private List<ProvinceModel>provinces;//省
    private List<CityModel>cities;//市
    private List<DistrictModel>districts;//区
    private int index=-1;
    /**
     * Updated only inside getView, so it follows the rows that have been drawn; the initial 0
     * matches the default row used in city and district modes.
     */
    private int selectedIndex=0;//最新的选中位置
    private String mode="province";
    /**
     * Keys are positions written as strings, and at most one value is true after a tap.
     */
    private  HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * Stays true until the user first taps a row; after that the saved or zero default no longer
     * forces a check.
     */
    private boolean defaultSelectedPosition = true;
    /**
     * 省构造函数
     * @param context 上下文
     * @param provinces 省数据
     */
    public ProvinceAdapter(Context context,List<ProvinceModel> provinces,ProvinceModel model){
        this.context=context;
        this.provinces=provinces;
        mode="province";
        mInflater= LayoutInflater.from(context);
    }
    public ProvinceAdapter(Context context,List<CityModel> cities,CityModel model){
        this.context=context;
        this.cities=cities;
        mode="city";
        mInflater= LayoutInflater.from(context);
    }
    public ProvinceAdapter(Context context,List<DistrictModel> districts,DistrictModel model){
        this.context=context;
        this.districts=districts;
        mode="district";
        mInflater= LayoutInflater.from(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        if ("province".equals(mode)){
            return this.provinces.size();
        }else if ("city".equals(mode)){
            return  this.cities.size();
        }else{
            return this.districts.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if ("province".equals(mode)){
            return this.provinces.get(position);
        }else if ("city".equals(mode)){
            return this.cities.get(position);
        }else {
            return  this.districts.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The saved province index is read from preferences on every bind.
        final MSharePreferences sharePreferences=MSharePreferences.getInstance();
        sharePreferences.getSharedPreferences(context);
        // Rows are recycled, and the holder keeps the RadioButton lookup out of later binds.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= mInflater.inflate(R.layout.province_adapter,null);
            viewHolder.ProvinceItem=(RadioButton)convertView.findViewById(R.id.province_choice);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if ("province".equals(mode)){
            viewHolder.ProvinceItem.setText(this.provinces.get(position).getName());
        }else if ("city".equals(mode)){
            viewHolder.ProvinceItem.setText(this.cities.get(position).getName());
        }else{
            viewHolder.ProvinceItem.setText(this.districts.get(position).getName());
        }
        // The listener is set again on each bind because a recycled row can show a different
        // position, and the closure must capture the current one.
        viewHolder.ProvinceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every recorded flag so only the tapped row can end up true.
                for (String s:states.keySet()){
                    states.put(s, false);
                }
                defaultSelectedPosition=false;
                // A RadioButton click leaves the button checked, so this stores true; for example,
                // tapping row 3 gives {"3": true}, and the redraw then sets selectedIndex to 3.
                states.put(String.valueOf(position),viewHolder.ProvinceItem.isChecked());
                notifyDataSetChanged();
            }
        });
            boolean res=false;
        // A missing or false entry is drawn unchecked and written as false, so the clearing loop
        // will cover that row later.
        if (states.get(String.valueOf(position))==null|| (states.get(String.valueOf(position))== false)){
            states.put(String.valueOf(position),false);
            res=false;
        }else {
            res=true;
            selectedIndex=position;
        }
        viewHolder.ProvinceItem.setChecked(res);
        if ("province".equals(mode)){
            // In province mode the saved index is both drawn checked and made the selectedIndex
            // until the user taps a row.
            if (position==sharePreferences.getInt(Tools.KEY_PROVINCE,0)&&defaultSelectedPosition){
                viewHolder.ProvinceItem.setChecked(true);
                selectedIndex=position;
            }
        }else if ("city".equals(mode)){
            // No selectedIndex assignment is made here, because it already starts at 0 for a new
            // city or district adapter.
            if (position==0&&defaultSelectedPosition){
                viewHolder.ProvinceItem.setChecked(true);
            }
        }else{
            if (position==0&&defaultSelectedPosition){
                viewHolder.ProvinceItem.setChecked(true);
            }
        }
        return convertView;
    }
    class ViewHolder{
        private RadioButton ProvinceItem;
        private RadioGroup ProvinceRadioGroup;
    }
}
