/*
 * Displays a service worker's profile in one of two modes and, for a pending application, sends an
 * approve or refuse decision. initData picks the mode from the apply_id extra and fetches the
 * record from the select_apply endpoint. obtainJsonData then fills the views from the parsed
 * CityMasterInfoBean under the matching request code: 0 for an application, 1 for a settled
 * worker. The response also sets the mobile number and the avatar and ID-card URL lists, which
 * onClick later uses to dial or to open ProductImageActivity. refuse and agree post to
 * apply_to_examine under codes 2 and 3, and the responses to those requests close the screen.
 */
package com.draderel.doormutual.Activity.User;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityMasterInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServerWorkInfoActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.rl_btn)
    LinearLayout rlBtn;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_Qualifications)
    TextView tvQualifications;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_residue)
    TextView tvBalanceResidue;
    @BindView(R.id.tv_time_status)
    TextView tvTimeStatus;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.iv_userCard_z)
    ImageView ivUserCard_z;
    @BindView(R.id.iv_userCard_f)
    ImageView ivUserCard_f;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.rl_server_times)
    RelativeLayout rl_server_times;

    /**
     * Comes from the apply_id extra. When non-empty it selects the application mode, and it is the
     * id that refuse and agree send with their decision.
     */
    private String mApplyId ;
    private String mUid ;

    /**
     * Receives the avatar URL only when the response has a non-empty one, so an empty list makes a
     * tap on the avatar do nothing.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Holds the front card image at index 0 and the back at index 1. The click handlers rely on
     * this order when they pass the starting position.
     */
    private List<String> cardImgList = new ArrayList<>();
    /**
     * Stays null until a select_apply response arrives, and is then read by the dial button.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks views up by
        // id in it. initData runs last because it touches the bound views.
        setContentView(R.layout.activity_serverwork_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mApplyId = getIntent().getStringExtra("apply_id");
        mUid = getIntent().getStringExtra("uid");
        // A non-empty apply_id means an application under review, so the decision buttons are
        // shown and the response is handled as code 0. Otherwise the record is treated as a
        // settled worker under code 1, with the buttons hidden.
        if ( !TextUtils.isEmpty(mApplyId) ){
            rlBtn.setVisibility(View.VISIBLE);
            getInfo(0);
        }else {
            rlBtn.setVisibility(View.GONE);
            getInfo(1);
        }


        // All seven clickable views share the single onClick dispatcher, which tells them apart by
        // view id.
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_mobile.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        ivUserCard_z.setOnClickListener(this);
        ivUserCard_f.setOnClickListener(this);

    }

    /**
     * Both modes call the same endpoint with the same parameters. The what argument only chooses
     * which branch of obtainJsonData handles the reply.
     */
    private void getInfo(int what) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("select_apply"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("uid",mUid);
        if (what == 0) noHttpGet(0, request, true);
        else if (what == 1) noHttpGet(1,request ,true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The super call runs first, and the branches below then parse the inherited data string.
        super.obtainJsonData(what, response);
        switch (what) {

            case 0: // 查看

                // Application mode: the finance block and the service-count row belong only to
                // settled workers, so both are hidden here.
                final CityMasterInfoBean info = new Gson().fromJson(data, CityMasterInfoBean.class);
                mMobile = info.getMobile();

                ll2.setVisibility(View.GONE);
                rl_server_times.setVisibility(View.GONE);
                Glide.with(ServerWorkInfoActivity.this).load(info.getUser_img()).error(R.mipmap.iv_worker).into(ivUser);
                // The avatar view still gets a fallback image on load failure, but the viewer list
                // gains an entry only for a real URL.
                if ( !TextUtils.isEmpty(info.getUser_img()) ) {
                    imgList.add(info.getUser_img());
                }
                Glide.with(ServerWorkInfoActivity.this).load(info.getInfo().getIdentity_z()).into(ivUserCard_z);
                Glide.with(ServerWorkInfoActivity.this).load(info.getInfo().getIdentity_f()).error(R.mipmap.iv_usercard_f).into(ivUserCard_f);
                // The back image is added whenever the front URL is non-empty, even if the back is
                // empty. This keeps the list at exactly two entries, so position 1 stays valid.
                if ( !TextUtils.isEmpty(info.getInfo().getIdentity_z()) ) {
                    cardImgList.add(info.getInfo().getIdentity_z());
                    cardImgList.add(info.getInfo().getIdentity_f());
                }


                tvName.setText(info.getName() + "");                        //名字
                tvSex.setText(info.getSex() + ""  );                                                       //性别
                tvMobile.setText(info.getMobile() + "");
                tvAddress.setText(info.getAddress() + "");                  //地址
                tvServer.setText(info.getServer_name() + "");               //服务
                tvFocus.setText(info.getField()+"");                //专业领域
                // Status "0" shows the pending label and keeps the decision buttons. Status "-1"
                // shows the rejected label and hides them. Any other status leaves the label text
                // unset and the buttons as initData left them.
                if (info.getStatus().equals("0")){                          //审核状态
                    tvQualifications.setText("审核中");
                    rlBtn.setVisibility(View.VISIBLE);
                    tvQualifications.setTextColor(Color.parseColor("#F39700"));
                }else if (info.getStatus().equals("-1")){
                    rlBtn.setVisibility(View.GONE);
                    tvQualifications.setText("未通过");
                    tvQualifications.setTextColor(Color.parseColor("#F2323C"));
                }
                tvTimeStatus.setText("申请时间:");
                tvTime.setText(info.getCreatetime()+ "");
                break;

            // Settled-worker mode: the same profile fields are filled, plus the service count and
            // three money totals. The status text comes straight from the server.
            case 1:

                final CityMasterInfoBean info1 = new Gson().fromJson(data, CityMasterInfoBean.class);
                mMobile = info1.getMobile();

                ll2.setVisibility(View.VISIBLE);
                rl_server_times.setVisibility(View.VISIBLE);
                Glide.with(ServerWorkInfoActivity.this).load(info1.getUser_img()).error(R.mipmap.iv_worker).into(ivUser);
                if ( !TextUtils.isEmpty(info1.getUser_img()) ) {
                    imgList.add(info1.getUser_img());
                }
                Glide.with(ServerWorkInfoActivity.this).load(info1.getInfo().getIdentity_z()).error(R.mipmap.iv_usercard_z).into(ivUserCard_z);
                Glide.with(ServerWorkInfoActivity.this).load(info1.getInfo().getIdentity_f()).error(R.mipmap.iv_usercard_f).into(ivUserCard_f);
                if ( !TextUtils.isEmpty(info1.getInfo().getIdentity_z()) ) {
                    cardImgList.add(info1.getInfo().getIdentity_z());
                    cardImgList.add(info1.getInfo().getIdentity_f());
                }


                // A count of 3, for example, is shown as "3次".
                tv_times.setText(info1.getNumber()+ "次");
                tvName.setText(info1.getName() + "");                                                   //名字
                tvSex.setText(info1.getSex() + ""  );                                                   //性别
                tvMobile.setText(info1.getMobile() + "");                                               //联系方式
                tvAddress.setText(info1.getAddress() + "");                                             //地址
                tvServer.setText(info1.getServer_name() + "");                                          //申请服务
                tvFocus.setText(info1.getField() + "");                                                 //专业
                tvQualifications.setText(info1.getStatus_name());
                tvQualifications.setTextColor(Color.parseColor("#099250"));
                tvTimeStatus.setText("入驻时间:");
                tvTime.setText(info1.getCreatetime() + "");                                             //时间
                // Each amount goes through BigDecimal and is formatted to exactly two decimals, so
                // an income of 12.5 appears as ¥12.50 and 7 as ¥7.00.
                tvMoney.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(info1.getIncome())));               //收入
                tvBalance.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(info1.getExpenditure())));        //支出
                tvBalanceResidue.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(info1.getMoney())));       //余额
                break;

            // The decision responses (2 for refuse, 3 for agree) need no parsing. The screen
            // simply closes once the request completes.
            case 2:  // 拒绝
                finish();
                break;


            case 3: // 通过
                finish();
                break;

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is involved.
            case R.id.iv_mobile:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mMobile);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_user:
                // The image viewer receives the whole list plus a starting index. The avatar list
                // has at most one entry, so it always starts at 0.
                if (imgList.size() > 0 ) {
                    intent = new Intent(ServerWorkInfoActivity.this, ProductImageActivity.class);
                    intent.putExtra("images", (Serializable) imgList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.iv_userCard_f:
                if (cardImgList.size() > 0 ) {
                    intent = new Intent(ServerWorkInfoActivity.this,ProductImageActivity.class);
                    intent.putExtra("images", (Serializable) cardImgList);
                    // Opens the same two-entry card list as the front view, starting on the back
                    // image at index 1.
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_userCard_z:
                if (cardImgList.size() > 0 ) {
                    intent = new Intent(ServerWorkInfoActivity.this, ProductImageActivity.class);
                    intent.putExtra("images", (Serializable) cardImgList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.tv_refuse:    //拒绝申请
                refuse();
                break;
             case R.id.tv_agree:    //同意
                agree();
                break;
            // Closes the screen. This is the last case, so the missing break has no effect.
            case R.id.rl_back:
                finish();
        }

    }

    /**
     * Sends state -1 for the current apply_id under code 2. obtainJsonData closes the screen when
     * the reply arrives.
     */
    private void refuse() {

        Request<String> request = new StringRequest(NetUrl.getNetUrl("apply_to_examine"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("state","-1");
        noHttpGet(2, request, true);
    }


    /**
     * Identical to refuse except that it sends state 1 under code 3.
     */
    private void agree() {

        Request<String> request = new StringRequest(NetUrl.getNetUrl("apply_to_examine"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("state","1");
        noHttpGet(3, request, true);
    }

}
