/*
 * A reusable title bar that inflates its header layout into itself, looks up each possible
 * control, paints the header with the theme colour and then hides every control. Callers read the
 * public view fields directly, make visible only the controls a screen needs and attach their own
 * listeners. GoneAllView can be called again later to reset the bar to its blank state.
 * setTitleBgColor takes a colour resource id, not a colour value.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.doormutual.R;

public class ItemHeadLayout extends RelativeLayout{
	public ImageView shareView;
	public TextView Detailed;//客户详情
	public Button save;//保存
	public Button chooseAll;//全选
	public RelativeLayout headRL;
 	public ImageButton mess,back,rightImg1,rightImg2;
	public RadioGroup radioGroup;
	public RadioButton leftRadio,rightRadio;
 	public Button location;
	public TextView title;
	/**
	 * Code-only construction passes null attributes to the two-argument constructor, so both paths
	 * run initTitle.
	 */
	public ItemHeadLayout(Context context) {
		this(context, null);
	}
	public ItemHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTitle();
	}
	
	private void initTitle() {
		// Inflating with this as the root attaches the layout's views as children of this
		// RelativeLayout and returns this view itself, so every lookup below searches the bar's
		// own children.
		View itemHeadView=LayoutInflater.from(getContext()).inflate(R.layout.view_item_headlayout, this);
		headRL=(RelativeLayout)itemHeadView.findViewById(R.id.item_head_rl);
		back=(ImageButton) itemHeadView.findViewById(R.id.action_bar_back);
		mess=(ImageButton) itemHeadView.findViewById(R.id.action_bar_mess);
		location=(Button) itemHeadView.findViewById(R.id.action_bar_location);
		title=(TextView) itemHeadView.findViewById(R.id.action_bar_title);
		radioGroup=(RadioGroup) itemHeadView.findViewById(R.id.action_bar_radiogroup);
		leftRadio=(RadioButton) itemHeadView.findViewById(R.id.action_bar_left_radio);
		rightRadio=(RadioButton) itemHeadView.findViewById(R.id.action_bar_right_radio);
		rightImg1=(ImageButton)itemHeadView.findViewById(R.id.action_bar_right_img1);
		rightImg2=(ImageButton)itemHeadView.findViewById(R.id.action_bar_right_img2);
		save=(Button) itemHeadView.findViewById(R.id.action_bar_save);
		chooseAll=(Button) itemHeadView.findViewById(R.id.action_bar_chooseall);
		
		// These two lookups call this view's own findViewById; because inflate returned this same
		// view, they behave exactly like the lookups above.
		Detailed=(TextView)findViewById(R.id.action_bar_dt_text);
		shareView=(ImageView)findViewById(R.id.action_bar_fx_image);
		headRL.setBackgroundColor(getResources().getColor(R.color.color_theme));
		// Starting with every control hidden means a screen shows only the controls it turns on.
		GoneAllView();
	}
 	/**
 	 * Each view is null-checked because findViewById returns null when the layout has no view with
 	 * that id. The headRL background container is left visible.
 	 */
 	public void GoneAllView(){
		if(back!=null)back.setVisibility(GONE);
		if(mess!=null)mess.setVisibility(GONE);
		if(location!=null)location.setVisibility(GONE);
		if(title!=null)title.setVisibility(GONE);
		if(radioGroup!=null)radioGroup.setVisibility(GONE);
		if(leftRadio!=null)leftRadio.setVisibility(GONE);
		if(rightRadio!=null)rightRadio.setVisibility(GONE);
		if(rightImg1!=null)rightImg1.setVisibility(GONE);
		if(rightImg2!=null)rightImg2.setVisibility(GONE);
		if(save!=null)save.setVisibility(GONE);
		if(chooseAll!=null)chooseAll.setVisibility(GONE);
		if(Detailed!=null)Detailed.setVisibility(GONE);
		if(shareView!=null)shareView.setVisibility(GONE);
	}

	/**
	 * color must be a colour resource id such as R.color.color_theme, because getColor looks it up
	 * in the resources.
	 */
	public void setTitleBgColor(int color){
		headRL.setBackgroundColor(getResources().getColor(color));
	}
}
