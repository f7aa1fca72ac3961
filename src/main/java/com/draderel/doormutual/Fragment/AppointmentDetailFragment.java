/*
 * Fills an appointment detail panel from two fragment arguments, an int "YuyueType" and a
 * parcelable "YuyueData", and offers two actions. The cancel link, shown only when the type is 0,
 * sends a cancel request through BaseFragment.noHttpGet with request code 1. It then closes the
 * host activity at once, without waiting for the reply; a successful or error reply later shows a
 * toast. The submit button slides the host's cart content down and hides it together with
 * appoint_view. The host must be AppointmentDetailActivity, because onCreateView casts the
 * activity to that type.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draderel.doormutual.Activity.AppointmentDetailActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.YuyueBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import org.json.JSONObject;

public class AppointmentDetailFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Customer fields come first, then the assigned service fields; each keeps its layout text
     * when the matching value is empty.
     */
    public TextView title,ownUser,ownPhone,ownAdress,ownMoney,ownTime,
            service,serviceName, serviceAdress,servicePhone,serviceTime;
    public TextView cancleTV;
    public Button submitBtn;
    AppointmentDetailActivity activity;
    YuyueBean.DataBean.YuyueData yuyueData;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.self_dialog_layout, container, false);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activity = (AppointmentDetailActivity) getActivity();
        initViews(v);
        // Listeners are attached after initViews because both target views are looked up there.
        initEvens();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The super call must stay, because BaseFragment builds the loading dialog in its
        // onViewCreated.
        super.onViewCreated(view, savedInstanceState);

    }

    private void initViews(View view) {

        // getArguments must be non-null; a missing YuyueData leaves yuyueData null, and the first
        // getter call below then throws.
        int type = getArguments().getInt("YuyueType");
        yuyueData = getArguments().getParcelable("YuyueData");

        //顾客信息
        title = view.findViewById(R.id.self_title_dialog);
        ownUser = view.findViewById(R.id.self_user_dialog);
        ownPhone = view.findViewById(R.id.self_own_phone_dialog);
        ownAdress = view.findViewById(R.id.self_own_address_dialog);
        ownMoney = view.findViewById(R.id.self_money_dialog);
        ownTime = view.findViewById(R.id.self_yuyue_time_dialog);

        //预约信息
        service = view.findViewById(R.id.self_fuwu_dialog);
        serviceName = view.findViewById(R.id.self_fuwu_name_dialog);
        serviceAdress = view.findViewById(R.id.self_fuwu_address_dialog);
        servicePhone = view.findViewById(R.id.self_fuwu_phone_dialog);
        serviceTime = view.findViewById(R.id.self_fuwu_time_dialog);

        submitBtn = view.findViewById(R.id.self_submit_btn);
        cancleTV = view.findViewById(R.id.cancle_yuyue);

        // Only type 0 can be cancelled; any other value hides the cancel link.
        if (type == 0) {
            cancleTV.setVisibility(View.VISIBLE);
        } else cancleTV.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(yuyueData.getMake())){
           // Shows the part before the first dash: "A-B" gives "A", and text with no dash is shown
           // whole.
           title.setText(yuyueData.getMake().split("-")[0]);
        }
        if (!TextUtils.isEmpty(yuyueData.getLinkName())){
            ownUser.setText(yuyueData.getLinkName());
        }
        if (!TextUtils.isEmpty(yuyueData.getLinkaddress())){
            ownAdress.setText(yuyueData.getLinkaddress());
        }
        // The amount is a fixed text and is not taken from yuyueData.
        ownMoney.setText("100.00");
        if (!TextUtils.isEmpty(yuyueData.getLinkTell())){
            ownPhone.setText(yuyueData.getLinkTell());
        }
        if (!TextUtils.isEmpty(yuyueData.getTime())){
            // The single time value fills both the customer and the service time fields.
            serviceTime.setText(yuyueData.getTime());
            ownTime.setText(yuyueData.getTime());
        }

        // Without a server object, all four service fields keep their layout text.
        if (yuyueData.getServer() != null) {

            if (!TextUtils.isEmpty(yuyueData.getServer().getTitle())) {
                service.setText(yuyueData.getServer().getTitle());
            }

            if (!TextUtils.isEmpty(yuyueData.getServer().getName())) {
                serviceName.setText(yuyueData.getServer().getName());
            }

            if (!TextUtils.isEmpty(yuyueData.getServer().getAddress())) {
                serviceAdress.setText(yuyueData.getServer().getAddress());
            }

            if (!TextUtils.isEmpty(yuyueData.getServer().getMobile())) {
                servicePhone.setText(yuyueData.getServer().getMobile());
            }

        }

    }

    private void initEvens() {
        submitBtn.setOnClickListener(this);
        cancleTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_yuyue:
                // finish runs right after the request is queued, so the activity closes before the
                // reply arrives; the request is sent without the loading dialog.
                delData(yuyueData.getSn());
                getActivity().finish();
                break;
            case R.id.self_submit_btn:
                // Moves the cart content 1200 pixels down over 500 ms as it is hidden.
                TranslateAnimation translateAnimation=new TranslateAnimation(0,0,0,1200);
                ScaleAnimation scaleAnimation=new ScaleAnimation(0.8f,1.0f,0.8f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                translateAnimation.setDuration(500);
                scaleAnimation.setDuration(500);
                scaleAnimation.setFillAfter(true);
                getActivity().findViewById(R.id.appoint_view).setVisibility(View.GONE);
                getActivity().findViewById(R.id.fl_cart_content).setAnimation(translateAnimation);
                getActivity().findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
                break;
                default:

        }
    }


    /**
     * Repeats the submit branch of onClick: hides appoint_view, then slides fl_cart_content out
     * and hides it.
     */
    private void finishFragment() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 1200);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setDuration(500);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        getActivity().findViewById(R.id.appoint_view).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_cart_content).setAnimation(translateAnimation);
        getActivity().findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
    }


    /*
      取消预约
     */
    public void delData(String sn){
        // Cancels by appointment number: the sn is sent to the "make" endpoint together with the
        // user id and device from Configure.USER.
        StringRequest mStringRequest = new StringRequest(NetUrl.getNetUrl("make"));
        mStringRequest.add("userid", Configure.USER.getUid());
        mStringRequest.add("device", Configure.USER.getDevice());
        mStringRequest.add("sn",sn);
        noHttpGet(1,mStringRequest);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // BaseFragment calls this only when the reply's error field is "0"; the super call
        // refreshes error from the parsed body before it is checked.
        super.obtainJsonData(what, response);
        if (error.equals("0")){
            showToast("取消预约成功");
        }else{
            showToast("取消预约失败");
        }
    }

    @Override
    protected void obtainErrorData (JSONObject object){
        // Reached when error is non-empty and not "0"; the super call sets errorMsg from the
        // reply.
        super.obtainErrorData(object);
        showToast(errorMsg);
    }
}
