/*
 * Runs a three-step province, city and district picker inside a dialog, reusing one ListView and
 * swapping in a new ProvinceAdapter for each level. onCreate parses the bundled XML into the
 * province list, shows the provinces scrolled to the last saved province index, and sizes the
 * window. The mode field records the current level, and each OK press either moves down a level or
 * finishes. Finishing saves the province index to preferences, passes the chosen names to the
 * listener and dismisses the dialog.
 */
package com.draderel.doormutual.Widget.CityPicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draderel.doormutual.R;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
   private Button btnCancel;
    private Button btnOk;
    private ListView provinceListview;
    private List<ProvinceModel> provinces;//省队列
    private OnCityPikerListener mlistener;
    private MSharePreferences sharePreferences;
    private ProvinceAdapter provinceAdapter; //省队列适配器
    private ProvinceAdapter cityAdapter; //市队列适配器
    private ProvinceAdapter districtAdapter; //区队列适配器
    /**
     * Holds "province", "city" or "district"; onClick uses it to decide whether OK opens the next
     * level or finishes the pick.
     */
    private String mode="province";
    private TextView title;
    public CityPickerDialog(Context context, int theme,OnCityPikerListener listener) {
        super(context, theme);
        mlistener=listener;
    }

    public CityPickerDialog(Context context,OnCityPikerListener listener) {
        this(context, R.style.customdialog,listener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.province_listview,null);
        title=view.findViewById(R.id.title);
        provinceListview=view.findViewById(R.id.provinceList);
        btnCancel=view.findViewById(R.id.btnCancel);
        btnOk=view.findViewById(R.id.btnOk);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        setContentView(view);
        this.setCancelable(true);
        // The preferences helper is given the context here, before initProvince and the adapter
        // read the saved province index.
        sharePreferences= MSharePreferences.getInstance();
        sharePreferences.getSharedPreferences(getContext());
        // The province data must be parsed first, because initProvince builds its adapter from the
        // provinces list.
        initProvinceDatas();
        initProvince();
        initDialogSize();
    }

    public void initProvince(){
        title.setText("选择省市");
        // The empty ProvinceModel only selects the province constructor overload; it carries no
        // data.
        provinceAdapter=new ProvinceAdapter(getContext(),provinces,new ProvinceModel());
        provinceListview.setAdapter(provinceAdapter);
        // Scrolls to the province saved by the last finished pick, or to row 0 when none is
        // stored.
        provinceListview.setSelection(sharePreferences.getInt(Tools.KEY_PROVINCE,0));
        mode="province";
    }
    public void initDialogSize(){
        Window dialogWindow=getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px, and its
        // height wraps the content.
        lp.width=(int)(dm.widthPixels*0.8);
        dialogWindow.setAttributes(lp);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnOk:
                if ("province".equals(mode)){
                    title.setText("选择市区");
                    // Builds the city list from the province row currently selected in
                    // provinceAdapter.
                    cityAdapter=new ProvinceAdapter(getContext(),provinces.get(provinceAdapter.getSelectedIndex()).getCityList(),new CityModel());
                    provinceListview.setAdapter(cityAdapter);
                    mode="city";
                }else if("city".equals(mode)){
                    // A city with no districts ends the pick at this level and reports an empty
                    // district string.
                    if (provinces.get(provinceAdapter.getSelectedIndex()).getCityList().get(cityAdapter.getSelectedIndex()).getDistrictList().size()==0){
                        String province=provinces.get(provinceAdapter.getSelectedIndex()).getName();
                        String city=provinces.get(provinceAdapter.getSelectedIndex()).getCityList().get(cityAdapter.getSelectedIndex()).getName();
                        // Only the province index is stored, so the next dialog opens on that
                        // province while city and district rows default to position 0.
                        sharePreferences.putInt(Tools.KEY_PROVINCE,provinceAdapter.getSelectedIndex());
                        mlistener.onCityPicker(province,city,"");
                        this.dismiss();
                        return;
                    }
                    title.setText("选择县区");
                    districtAdapter=new ProvinceAdapter(getContext(),provinces.get(provinceAdapter.getSelectedIndex()).getCityList().get(cityAdapter.getSelectedIndex()).getDistrictList(),new DistrictModel());
                    provinceListview.setAdapter(districtAdapter);
                    mode="district";
                }else{
                    // Reaching here means the district list is showing, so all three adapters have
                    // a selected index to read.
                    String province=provinces.get(provinceAdapter.getSelectedIndex()).getName();
                    String city=provinces.get(provinceAdapter.getSelectedIndex()).getCityList().get(cityAdapter.getSelectedIndex()).getName();
                    String district=provinces.get(provinceAdapter.getSelectedIndex()).getCityList().get(cityAdapter.getSelectedIndex()).getDistrictList().get(districtAdapter.getSelectedIndex()).getName();
                    sharePreferences.putInt(Tools.KEY_PROVINCE,provinceAdapter.getSelectedIndex());
                    mlistener.onCityPicker(province,city,district);
                    this.dismiss();
                }
                break;
            case R.id.btnCancel:
                this.dismiss();
                break;
        }
    }

    /**
     * 解析省市区的XML数据
     */

    public void initProvinceDatas() {
        // Reads assets/province_data.xml with a SAX parser driven by XmlParserHandler; any
        // exception is printed and provinces keeps its previous value.
        AssetManager asset = getContext().getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            provinces = handler.getDataList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The district argument is "" when the chosen city has no districts.
     */
    public interface OnCityPikerListener{
           void onCityPicker(String province,String city,String district);
    }
}
