/*
 * Shows the logged-in member's avatar, nickname and role over a QR code of a share link. onCreate
 * closes the screen when no user is logged in; otherwise it fills the views that initViews found,
 * maps the "type" extra to a role name through memberName, builds the link from the user's uid and
 * device, and encodes it with EncodingHandler.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.zxing.encoding.EncodingHandler;

/**
 * The member's own QR code, for others to scan and bind to this member: the app's share page with
 * the member's userid and device. The "type" extra is the member code ("0".."4"), shown as the
 * member's role.
 */
public class MyQRCodeActivity extends BaseActivity {

    private ItemHeadLayout header;
    private SimpleDraweeView sdvHead;
    private TextView tvName, tvMember;
    private ImageView imageQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_my_qrcode);
        // The return stops the lines below, which all read Configure.USER, from running once the
        // screen is closing.
        if (!Configure.checkUserId()) {
            finish();
            return;
        }
        sdvHead.setImageURI(ImageUriParse.ParseUri(Configure.USER.getUserIcon()));
        tvName.setText(Configure.USER.getNickName());
        tvMember.setText(memberName(getIntent().getStringExtra("type")));
        // The link is NetUrl's base for "account/appshare?userid=" followed by the uid and
        // "&device=" with the device.
        String content = NetUrl.getNewBaseUrl("account/appshare?userid=") + Configure.USER.getUid() + "&device=" + Configure.USER.getDevice();
        try {
            // 500 is the size handed to createQRCode; if encoding fails the image stays empty and
            // only the stack trace is printed.
            imageQrcode.setImageBitmap(EncodingHandler.createQRCode(content, 500));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.title.setText("我的二维码");
        header.title.setVisibility(View.VISIBLE);
        header.back.setVisibility(View.VISIBLE);
        sdvHead = (SimpleDraweeView) findViewById(R.id.sdv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMember = (TextView) findViewById(R.id.tv_member);
        imageQrcode = (ImageView) findViewById(R.id.image_qrcode);
    }

    @Override
    protected void initEvents() {
        header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The literal-first equals calls also take null, so a missing extra, "0" or any other code
     * falls through to "普通用户".
     */
    private static String memberName(String member) {
        if ("1".equals(member)) {
            return "城市店主";
        } else if ("2".equals(member)) {
            return "服务工匠";
        } else if ("3".equals(member)) {
            return "城市总裁";
        } else if ("4".equals(member)) {
            return "本地建材";
        }
        return "普通用户";
    }
}
