/*
 * Loads the current user's prize entries, shows up to eight of them as rows of a prize name and an
 * editable whole-number probability, and sends the edited values back. onCreate binds the views
 * and starts a request tagged 0. obtainJsonData parses that response into mList and, by list size,
 * shows the first N rows and hides the rest, copying each row's id into mId_n and its probability
 * into probably_n. A tv_change click reads all eight fields and picks the branch whose count of
 * filled leading fields matches. It checks that the values sum to 100 and sends id/probability
 * pairs with tag 1, and that response triggers a fresh load.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.LotterySettingBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述：抽奖设置
 */
public class LotterySettingActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener{
    /**
     * Server ids of the rows by screen position, so mId_1 belongs to the first row. They are set
     * only from the load response and read when the upload string is built; after a reload with
     * fewer entries, the higher ones keep their earlier values.
     */
    private String mId_1,mId_2,mId_3,mId_4,mId_5,mId_6,mId_7,mId_8;
    /**
     * Probability texts by row. They are seeded from the load response and zeroed by tv_reSize. On
     * tv_change they are replaced by the field contents, then validated, stripped of leading zeros
     * and joined into the upload string.
     */
    private String probably_1,probably_2,probably_3,probably_4,probably_5,probably_6,probably_7,probably_8;
    /**
     * Eight name labels, tv_left_1 to tv_left_8, show the prize names of list entries 0 to 7 in
     * that order.
     */
    @BindView(R.id.tv_left_1)
    TextView tv_name_one;
    @BindView(R.id.tv_left_2)
    TextView tv_name_two;
    @BindView(R.id.tv_left_3)
    TextView tv_name_three;
    @BindView(R.id.tv_left_4)
    TextView tv_name_four;
    @BindView(R.id.tv_left_5)
    TextView tv_name_five;
    @BindView(R.id.tv_left_6)
    TextView tv_name_six;
    @BindView(R.id.tv_left_7)
    TextView tv_name_seven;
    @BindView(R.id.tv_left_8)
    TextView tv_name_eight;

    /**
     * Eight editable probability fields, paired one to one with the name labels above. A field is
     * hidden together with its label when the list has fewer entries than its position.
     */
    @BindView(R.id.tv_right_1)
    EditText ed_prize_one;
    @BindView(R.id.tv_right_2)
    EditText ed_prize_two;
    @BindView(R.id.tv_right_3)
    EditText ed_prize_three;
    @BindView(R.id.tv_right_4)
    EditText ed_prize_four;
    @BindView(R.id.tv_right_5)
    EditText ed_prize_five;
    @BindView(R.id.tv_right_6)
    EditText ed_prize_six;
    @BindView(R.id.tv_right_7)
    EditText ed_prize_seven;
    @BindView(R.id.tv_right_8)
    EditText ed_prize_eight;
    /**
     * Clicking this label sets every visible probability field to "0".
     */
    @BindView(R.id.tv_reSize)
    TextView tvReSize;
    /**
     * Clicking this label validates the fields and uploads the new probabilities.
     */
    @BindView(R.id.tv_change)
    TextView tvChange;
    /**
     * Back area; clicking it finishes the activity.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    /**
     * Prize entries from the last load response in server order; index i drives row i+1.
     */
    private List<LotterySettingBean>mList;
    /**
     * Last upload string built on a tv_change click; the six-row branch also logs it.
     */
    private String array;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_setting);
        // Binding needs the layout set on the line above, because it resolves the @BindView ids
        // against the inflated views; every field use below depends on it.
        ButterKnife.bind(this);
        // Starts the load tagged 0; rows are only filled when its response reaches obtainJsonData.
        getLotteryInfo();
        tvReSize.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        // Only the first probability field gets the editor-action listener, and onEditorAction
        // returns false, so the keyboard action keeps its default handling.
        ed_prize_one.setOnEditorActionListener(this);
        rl_back.setOnClickListener(this);
    }

    /**
     * Builds the load request for the lottery_allocation endpoint with the current device and user
     * id, and sends it with tag 0 so its response lands in case 0 of obtainJsonData. It is also
     * called from case 1 after each update response, so the screen shows what the server now
     * holds.
     */
    private void getLotteryInfo() {
        Request<String>request= new StringRequest(NetUrl.getNetUrl("lottery_allocation"));
        // Device and user id come from the shared Configure.USER; sendChange sends the same pair,
        // so both requests refer to the same user.
        request.add("device", Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        // The first argument is the tag that obtainJsonData switches on; tag 1 is used for the
        // update request.
        noHttpGet(0,request,true);
    }

    /**
     * Receives the responses to both requests, told apart by the tag passed to noHttpGet: 0 is the
     * prize list and 1 is the update result. The super call runs first, and then the inherited
     * data field is parsed as a JSON array of LotterySettingBean.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what){
            // Load response: the visible rows are rebuilt from it.
            case 0:
                // A new Gson is made for each response, so no state is kept between calls.
                Gson gson=new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds LotterySettingBean objects rather than plain maps.
                Type type=new TypeToken<ArrayList<LotterySettingBean>>(){}.getType();
                // Each branch below handles one list length, from 8 down to 1. A list of any other
                // length, such as 0 or 9, matches none and leaves the views, ids and probabilities
                // as they were.
                mList=gson.fromJson(data,type);
                // Eight entries: all rows are shown, and entry i fills row i+1 with its name, its
                // probability text and its id.
                if(mList.size()==8){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.VISIBLE);
                    tv_name_five.setVisibility(View.VISIBLE);
                    tv_name_six.setVisibility(View.VISIBLE);
                    tv_name_seven.setVisibility(View.VISIBLE);
                    tv_name_eight.setVisibility(View.VISIBLE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.VISIBLE);
                    ed_prize_five.setVisibility(View.VISIBLE);
                    ed_prize_six.setVisibility(View.VISIBLE);
                    ed_prize_seven.setVisibility(View.VISIBLE);
                    ed_prize_eight.setVisibility(View.VISIBLE);
                    // Names come first. The same probabilities then go both into the fields for
                    // editing and into probably_n, and last the ids go into mId_n. The ids must
                    // line up with the field order, because tv_change pairs field n with mId_n.
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    tv_name_four.setText(mList.get(3).getPrize_name());
                    tv_name_five.setText(mList.get(4).getPrize_name());
                    tv_name_six.setText(mList.get(5).getPrize_name());
                    tv_name_seven.setText(mList.get(6).getPrize_name());
                    tv_name_eight.setText(mList.get(7).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    ed_prize_four.setText(mList.get(3).getPrize_probably());
                    ed_prize_five.setText(mList.get(4).getPrize_probably());
                    ed_prize_six.setText(mList.get(5).getPrize_probably());
                    ed_prize_seven.setText(mList.get(6).getPrize_probably());
                    ed_prize_eight.setText(mList.get(7).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    probably_4=mList.get(3).getPrize_probably();
                    probably_5=mList.get(4).getPrize_probably();
                    probably_6=mList.get(5).getPrize_probably();
                    probably_7=mList.get(6).getPrize_probably();
                    probably_8=mList.get(7).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                    mId_4=mList.get(3).getId();
                    mId_5=mList.get(4).getId();
                    mId_6=mList.get(5).getId();
                    mId_7=mList.get(6).getId();
                    mId_8=mList.get(7).getId();
                }else if(mList.size()==7){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.VISIBLE);
                    tv_name_five.setVisibility(View.VISIBLE);
                    tv_name_six.setVisibility(View.VISIBLE);
                    tv_name_seven.setVisibility(View.VISIBLE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.VISIBLE);
                    ed_prize_five.setVisibility(View.VISIBLE);
                    ed_prize_six.setVisibility(View.VISIBLE);
                    ed_prize_seven.setVisibility(View.VISIBLE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    tv_name_four.setText(mList.get(3).getPrize_name());
                    tv_name_five.setText(mList.get(4).getPrize_name());
                    tv_name_six.setText(mList.get(5).getPrize_name());
                    tv_name_seven.setText(mList.get(6).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    ed_prize_four.setText(mList.get(3).getPrize_probably());
                    ed_prize_five.setText(mList.get(4).getPrize_probably());
                    ed_prize_six.setText(mList.get(5).getPrize_probably());
                    ed_prize_seven.setText(mList.get(6).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    probably_4=mList.get(3).getPrize_probably();
                    probably_5=mList.get(4).getPrize_probably();
                    probably_6=mList.get(5).getPrize_probably();
                    probably_7=mList.get(6).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                    mId_4=mList.get(3).getId();
                    mId_5=mList.get(4).getId();
                    mId_6=mList.get(5).getId();
                    mId_7=mList.get(6).getId();
                }else if(mList.size()==6){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.VISIBLE);
                    tv_name_five.setVisibility(View.VISIBLE);
                    tv_name_six.setVisibility(View.VISIBLE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.VISIBLE);
                    ed_prize_five.setVisibility(View.VISIBLE);
                    ed_prize_six.setVisibility(View.VISIBLE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    tv_name_four.setText(mList.get(3).getPrize_name());
                    tv_name_five.setText(mList.get(4).getPrize_name());
                    tv_name_six.setText(mList.get(5).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    ed_prize_four.setText(mList.get(3).getPrize_probably());
                    ed_prize_five.setText(mList.get(4).getPrize_probably());
                    ed_prize_six.setText(mList.get(5).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    probably_4=mList.get(3).getPrize_probably();
                    probably_5=mList.get(4).getPrize_probably();
                    probably_6=mList.get(5).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                    mId_4=mList.get(3).getId();
                    mId_5=mList.get(4).getId();
                    mId_6=mList.get(5).getId();
                }else if(mList.size()==5){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.VISIBLE);
                    tv_name_five.setVisibility(View.VISIBLE);
                    tv_name_six.setVisibility(View.GONE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.VISIBLE);
                    ed_prize_five.setVisibility(View.VISIBLE);
                    ed_prize_six.setVisibility(View.GONE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    tv_name_four.setText(mList.get(3).getPrize_name());
                    tv_name_five.setText(mList.get(4).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    ed_prize_four.setText(mList.get(3).getPrize_probably());
                    ed_prize_five.setText(mList.get(4).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    probably_4=mList.get(3).getPrize_probably();
                    probably_5=mList.get(4).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                    mId_4=mList.get(3).getId();
                    mId_5=mList.get(4).getId();
                }else if(mList.size()==4){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.VISIBLE);
                    tv_name_five.setVisibility(View.GONE);
                    tv_name_six.setVisibility(View.GONE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.VISIBLE);
                    ed_prize_five.setVisibility(View.GONE);
                    ed_prize_six.setVisibility(View.GONE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    tv_name_four.setText(mList.get(3).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    ed_prize_four.setText(mList.get(3).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    probably_4=mList.get(3).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                    mId_4=mList.get(3).getId();
                }else if(mList.size()==3){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.VISIBLE);
                    tv_name_four.setVisibility(View.GONE);
                    tv_name_five.setVisibility(View.GONE);
                    tv_name_six.setVisibility(View.GONE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.VISIBLE);
                    ed_prize_four.setVisibility(View.GONE);
                    ed_prize_five.setVisibility(View.GONE);
                    ed_prize_six.setVisibility(View.GONE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    tv_name_three.setText(mList.get(2).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    ed_prize_three.setText(mList.get(2).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    probably_3=mList.get(2).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                    mId_3=mList.get(2).getId();
                }else if(mList.size()==2){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.VISIBLE);
                    tv_name_three.setVisibility(View.GONE);
                    tv_name_four.setVisibility(View.GONE);
                    tv_name_five.setVisibility(View.GONE);
                    tv_name_six.setVisibility(View.GONE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.VISIBLE);
                    ed_prize_three.setVisibility(View.GONE);
                    ed_prize_four.setVisibility(View.GONE);
                    ed_prize_five.setVisibility(View.GONE);
                    ed_prize_six.setVisibility(View.GONE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    tv_name_two.setText(mList.get(1).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    ed_prize_two.setText(mList.get(1).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    probably_2=mList.get(1).getPrize_probably();
                    mId_1=mList.get(0).getId();
                    mId_2=mList.get(1).getId();
                }else if(mList.size()==1){
                    tv_name_one.setVisibility(View.VISIBLE);
                    tv_name_two.setVisibility(View.GONE);
                    tv_name_three.setVisibility(View.GONE);
                    tv_name_four.setVisibility(View.GONE);
                    tv_name_five.setVisibility(View.GONE);
                    tv_name_six.setVisibility(View.GONE);
                    tv_name_seven.setVisibility(View.GONE);
                    tv_name_eight.setVisibility(View.GONE);
                    ed_prize_one.setVisibility(View.VISIBLE);
                    ed_prize_two.setVisibility(View.GONE);
                    ed_prize_three.setVisibility(View.GONE);
                    ed_prize_four.setVisibility(View.GONE);
                    ed_prize_five.setVisibility(View.GONE);
                    ed_prize_six.setVisibility(View.GONE);
                    ed_prize_seven.setVisibility(View.GONE);
                    ed_prize_eight.setVisibility(View.GONE);
                    tv_name_one.setText(mList.get(0).getPrize_name());
                    ed_prize_one.setText(mList.get(0).getPrize_probably());
                    probably_1=mList.get(0).getPrize_probably();
                    mId_1=mList.get(0).getId();
                }
                break;
            // Update response: the list is requested again, which goes back through case 0 and
            // rewrites the visible rows.
            case 1:
                getLotteryInfo();
                break;
        }
    }

    /**
     * Registered only on the first probability field. Returning false tells the framework the
     * action was not consumed, so the default behaviour for that key still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Dispatches the three clickable views by id: tv_reSize zeroes the form, tv_change validates
     * and uploads, and rl_back closes the screen. A click on any other view does nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_reSize:
                // tv_change rereads every field before using these values, so what counts for an
                // upload is the text that resetField writes below.
                probably_1 = "0";
                probably_2 = "0";
                probably_3 = "0";
                probably_4 = "0";
                probably_5 = "0";
                probably_6 = "0";
                probably_7 = "0";
                probably_8 = "0";
                // resetField only touches visible fields, so hidden rows keep their text; with a
                // four-entry list, fields one to four read 0 afterwards.
                resetField(ed_prize_one);
                resetField(ed_prize_two);
                resetField(ed_prize_three);
                resetField(ed_prize_four);
                resetField(ed_prize_five);
                resetField(ed_prize_six);
                resetField(ed_prize_seven);
                resetField(ed_prize_eight);
                break;
            // Upload path: the fields are read and matched to one branch by how many are filled.
            // The values are then checked to sum to 100, normalised and sent.
            case R.id.tv_change:
                // All eight fields are read, hidden ones included, so a hidden field that still
                // holds text counts as filled in the checks below.
                probably_1=ed_prize_one.getText().toString();
                probably_2=ed_prize_two.getText().toString();
                probably_3=ed_prize_three.getText().toString();
                probably_4=ed_prize_four.getText().toString();
                probably_5=ed_prize_five.getText().toString();
                probably_6=ed_prize_six.getText().toString();
                probably_7=ed_prize_seven.getText().toString();
                probably_8=ed_prize_eight.getText().toString();
                // Stays null if the string built below fails to parse; sendChange is then still
                // called, and String.valueOf turns the null into the text "null".
                JSONArray jsonArray=null;
                // One catch covers all branches, so the first non-integer value met while summing
                // ends the click with a toast before any request is sent.
                try {
                // Branch k needs fields one to k non-empty and the rest empty, so only a
                // contiguous filled prefix matches. For example, fields one and three filled with
                // field two empty match no branch, and the click does nothing. Here only field one
                // is filled, and it must equal 100 on its own.
                if(!TextUtils.isEmpty(probably_1)&&TextUtils.isEmpty(probably_2)&&TextUtils.isEmpty(probably_3)&&
                        TextUtils.isEmpty(probably_4)&&TextUtils.isEmpty(probably_5)&&TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Integer.valueOf throws NumberFormatException for text that is not a plain
                    // whole number, such as "12.5" or "". In that case nothing is sent and a toast
                    // asks for whole numbers.
                    if(Integer.valueOf(probably_1)==100){
                        // remove0 turns text such as "0100" into "100" before it is put into the
                        // upload string.
                        probably_1=remove0(probably_1);
                        // Builds the payload as text, so id 7 with value 100 gives
                        // [{id=7,prize_probably=100}]. Keys and values are unquoted and use = as
                        // the separator; the org.json parser accepts both when reading it.
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached only when the sum check passed, so each upload covers exactly
                        // the filled rows.
                        sendChange(jsonArray);
                    }else{
                        // The sum differs from 100, for example 60 alone; nothing is sent, and the
                        // fields stay as typed.
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&TextUtils.isEmpty(probably_3)&&
                        TextUtils.isEmpty(probably_4)&&TextUtils.isEmpty(probably_5)&&TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Two filled fields: the sum must be exactly 100, so 40 + 60 passes while 40 +
                    // 50 shows the toast.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        // Entries are written in screen order, and each value is paired with the
                        // id of the same row: field one with mId_1, field two with mId_2.
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&
                        TextUtils.isEmpty(probably_4)&&TextUtils.isEmpty(probably_5)&&TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Three filled fields; for example, 20 + 30 + 50 = 100 uploads three entries.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&!TextUtils.isEmpty(probably_4)&&
                        TextUtils.isEmpty(probably_5)&&TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Four filled fields; values of 25 each sum to 100 and pass.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)+Integer.valueOf(probably_4)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        probably_4=remove0(probably_4);
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"},"+"{"+"id="+mId_4+",prize_probably="+probably_4+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&!TextUtils.isEmpty(probably_4)
                        &&!TextUtils.isEmpty(probably_5)&&TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Five filled fields. The sum is checked before any value is normalised, so
                    // "020" counts as 20.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)+Integer.valueOf(probably_4)+Integer.valueOf(probably_5)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        probably_4=remove0(probably_4);
                        probably_5=remove0(probably_5);
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"},"+"{"+"id="+mId_4+",prize_probably="+probably_4+"},"
                                +"{"+"id="+mId_5+",prize_probably="+probably_5+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&!TextUtils.isEmpty(probably_4)
                        &&!TextUtils.isEmpty(probably_5)&&!TextUtils.isEmpty(probably_6)
                        &&TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Six filled fields, for example 10, 10, 20, 20, 20, 20, which sum to 100.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)+Integer.valueOf(probably_4)+Integer.valueOf(probably_5)+Integer.valueOf(probably_6)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        probably_4=remove0(probably_4);
                        probably_5=remove0(probably_5);
                        probably_6=remove0(probably_6);
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"},"+"{"+"id="+mId_4+",prize_probably="+probably_4+"},"
                                +"{"+"id="+mId_5+",prize_probably="+probably_5+"},"+"{"+"id="+mId_6+",prize_probably="+probably_6+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the six-entry payload text at error level before sending it.
                        Log.e("我的上传数组是",array);
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                        // Logged only in this six-field branch, when the sum check fails.
                        Log.e("我的判断走到这停了","啦啦啦");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&!TextUtils.isEmpty(probably_4)
                        &&!TextUtils.isEmpty(probably_5)&&!TextUtils.isEmpty(probably_6)
                        &&!TextUtils.isEmpty(probably_7)&&TextUtils.isEmpty(probably_8)){
                    // Seven filled fields with the eighth empty.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)+Integer.valueOf(probably_4)+Integer.valueOf(probably_5)+Integer.valueOf(probably_6)+Integer.valueOf(probably_7)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        probably_4=remove0(probably_4);
                        probably_5=remove0(probably_5);
                        probably_6=remove0(probably_6);
                        probably_7=remove0(probably_7);
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"},"+"{"+"id="+mId_4+",prize_probably="+probably_4+"},"
                                +"{"+"id="+mId_5+",prize_probably="+probably_5+"},"+"{"+"id="+mId_6+",prize_probably="+probably_6+"},"
                                +"{"+"id="+mId_7+",prize_probably="+probably_7+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }else if(!TextUtils.isEmpty(probably_1)&&!TextUtils.isEmpty(probably_2)&&!TextUtils.isEmpty(probably_3)&&!TextUtils.isEmpty(probably_4)
                        &&!TextUtils.isEmpty(probably_5)&&!TextUtils.isEmpty(probably_6)
                        &&!TextUtils.isEmpty(probably_7)&&!TextUtils.isEmpty(probably_8)){
                    // All eight fields filled. The eighth row is included whether or not it is
                    // visible, as long as its text is non-empty.
                    if(Integer.valueOf(probably_1)+Integer.valueOf(probably_2)+Integer.valueOf(probably_3)+Integer.valueOf(probably_4)+Integer.valueOf(probably_5)+Integer.valueOf(probably_6)+Integer.valueOf(probably_7)+Integer.valueOf(probably_8)==100){
                        probably_1=remove0(probably_1);
                        probably_2=remove0(probably_2);
                        probably_3=remove0(probably_3);
                        probably_4=remove0(probably_4);
                        probably_5=remove0(probably_5);
                        probably_6=remove0(probably_6);
                        probably_7=remove0(probably_7);
                        probably_8=remove0(probably_8);
                        // The same pattern extended to eight entries, closing the array after
                        // mId_8.
                        array = "[{"+"id="+mId_1+",prize_probably="+probably_1+"},"+"{"+"id="+mId_2+",prize_probably="+probably_2+"},"+"{"+"id="+mId_3+",prize_probably="+probably_3+"},"+"{"+"id="+mId_4+",prize_probably="+probably_4+"},"
                                +"{"+"id="+mId_5+",prize_probably="+probably_5+"},"+"{"+"id="+mId_6+",prize_probably="+probably_6+"},"
                                +"{"+"id="+mId_7+",prize_probably="+probably_7+"},"
                                +"{"+"id="+mId_8+",prize_probably="+probably_8+"}]";
                        try {
                            jsonArray = new JSONArray(array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendChange(jsonArray);
                    }else{
                        showToast("所有概率的和需等于100");
                    }
                }
                } catch (NumberFormatException e) {
                    // Reached when any summed value is not a plain int, for example a number above
                    // Integer.MAX_VALUE; nothing is sent for this click.
                    showToast("概率需为整数");
                }
                break;
            // Closes the screen without sending anything, so edits not yet uploaded are not kept.
            case R.id.rl_back:
                finish();
                break;
        }


    }

    /**
     * 发送修改的概率给服务器
     */
    private void sendChange(JSONArray jsonArray) {
        // Sends the id/probability pairs to the lottery_allocation_update endpoint with the same
        // device and user id as the load. It is tagged 1, so its response makes obtainJsonData
        // reload the list.
        Request<String>request= new StringRequest(NetUrl.getNetUrl("lottery_allocation_update"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        // The array goes as one text parameter made by JSONArray.toString, which quotes the keys:
        // the earlier example becomes [{"id":7,"prize_probably":100}].
        request.add("array",String.valueOf(jsonArray));
        Log.d("lottery_debug", "array======="+jsonArray);
        noHttpGet(1,request,true);
    }

    /**
     * 去0
     */
    private String remove0(String probably){
        // Empty text is returned unchanged, because parseInt would throw on it; the callers in
        // onClick only pass non-empty values.
        if(probably.length()<1){
            return probably;
        }
        // Parsing and printing back drops leading zeros, so "007" becomes "7" and "000" becomes
        // "0". In onClick, any value reaching here has already passed Integer.valueOf, so this
        // parse does not throw.
        return String.valueOf(Integer.parseInt(probably));
    }

    /**
     * Writes "0" into a probability field only if the field is VISIBLE; GONE fields of unused rows
     * are left as they are.
     */
    private void resetField(EditText ed){
        if(ed.getVisibility()==View.VISIBLE){
            ed.setText("0");
        }
    }
}
