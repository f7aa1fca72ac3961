/*
 * Chat screen driven by the query parameters of the launching Intent's data URI. "id" picks the
 * header card mode: shopid, productId or customer. "preview", "ProductTitle" and "intro" fill the
 * card. On send, "intro" and "targetId" go to TextSendMessUtils.sendMessage with flag 1 for
 * customer and 0 for the other modes. The call icon dials Configure.service, which is shared app
 * state that the back view clears.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.TextSendMessUtils;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {

    private Button sendBtn;
    private SimpleDraweeView headView;
    private TextView titleText;
    private TextView priceText;
    private RelativeLayout rlBack;
    private ImageView ivCall;
    private LinearLayout shopLL;
    private TextView tvTitle;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_conversation );
        // The activity needs an Intent with a data URI, because every handler here reads its query
        // parameters from it.
        getIntent().getData().getQueryParameter( "intro" );
        sendBtn = ( Button ) findViewById( R.id.shop_send_button );
        headView = ( SimpleDraweeView ) findViewById( R.id.shop_head );
        titleText = ( TextView ) findViewById( R.id.shop_name );
        priceText = ( TextView ) findViewById( R.id.shop_price );
        shopLL = ( LinearLayout ) findViewById( R.id.shop_ll );
        rlBack = ( RelativeLayout ) findViewById( R.id.rl_back );
        ivCall = ( ImageView ) findViewById( R.id.iv_call );
        tvTitle = ( TextView ) findViewById( R.id.tv_Title );

        rlBack.setOnClickListener( this );
        ivCall.setOnClickListener( this );
        // A missing or empty id hides the product/shop card entirely.
        if ( !TextUtils.isEmpty( getIntent().getData().getQueryParameter
                ( "id" ) ) ) {
            //商品 商家id为shopid 产品的商家不为shopid
            if ( getIntent().getData().getQueryParameter( "id" ).equals
                    ( "shopid" ) ) {
                // The shopid and productId branches fill the card the same way, from preview,
                // ProductTitle and intro.
                headView.setImageURI( Uri.parse( getIntent().getData().getQueryParameter( "preview" ) ) );
                titleText.setText( getIntent().getData().getQueryParameter( "ProductTitle" ) );
                priceText.setText( getIntent().getData().getQueryParameter( "intro" ) );
            } else if ( getIntent().getData().getQueryParameter( "id" ).equals
                    ( "productId" ) ) {
                headView.setImageURI( Uri.parse( getIntent().getData().getQueryParameter( "preview" ) ) );
                titleText.setText( getIntent().getData().getQueryParameter( "ProductTitle" ) );
                priceText.setText( getIntent().getData().getQueryParameter( "intro" ) );
            } else if(getIntent().getData().getQueryParameter( "id" ).equals( "customer" )){
                // In customer mode the card is shown only when preview, ProductTitle and intro are
                // all non-empty. Otherwise the card is hidden, and the call icon is hidden in both
                // cases here.
                if ( !TextUtils.isEmpty( getIntent().getData().getQueryParameter( "preview" ) )
                        && !TextUtils.isEmpty( getIntent().getData().getQueryParameter
                        ( "ProductTitle" ) )
                        && !TextUtils.isEmpty( getIntent().getData().getQueryParameter( "intro" ) ) ) {
                    headView.setImageURI( Uri.parse( getIntent().getData().getQueryParameter
                            ( "preview" ) ) );
                    titleText.setText( getIntent().getData().getQueryParameter( "ProductTitle" ) );
                    priceText.setText( getIntent().getData().getQueryParameter( "intro" ) );
                    ivCall.setVisibility( View.GONE );
                } else {
                    ivCall.setVisibility( View.GONE );
                    shopLL.setVisibility( View.GONE );
                }
            }
        }else {
            shopLL.setVisibility( View.GONE );
        }
        sendBtn.setOnClickListener( this );
        // This runs after the branches above and overrides them for the call icon. A non-empty
        // Configure.service shows it even in customer mode, and an empty one hides it in every
        // mode.
        if ( !TextUtils.isEmpty( Configure.service ) ) {
            ivCall.setBackgroundResource( R.mipmap.ic_call );
            ivCall.setVisibility( View.VISIBLE );
            ivCall.setOnClickListener( this );
        } else {
            ivCall.setVisibility( View.GONE );
        }

    }


    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.shop_send_button :
                Log.d("SQY",  "ConversationActivity : " + getIntent().getData().getQueryParameter
                        ( "targetId" ));
                Log.d("SQY",  "ConversationActivity : getIntent().getData()" + getIntent().getData
                        ());
                Log.d("SQY",  "ConversationActivity : " + getIntent().getData().getQueryParameter( "intro" ));
                Log.d("SQY",  "ConversationActivity : title" + getIntent().getData().getQueryParameter( "title" ));
                // The last argument marks the conversation type: 1 when id is customer, 0 for
                // shopid, productId or any other id.
                if(getIntent().getData().getQueryParameter( "id" ).equals( "customer" )){
                    TextSendMessUtils.sendMessage( getIntent().getData().getQueryParameter( "intro" ),getIntent().getData().getQueryParameter
                            ( "targetId" ),1);
                }else{
                    TextSendMessUtils.sendMessage( getIntent().getData().getQueryParameter( "intro" ),getIntent().getData().getQueryParameter
                            ( "targetId" ),0);
                }

                break;
            case R.id.rl_back :
                // Clearing the shared number here keeps a later conversation from showing or
                // dialing this one's service number.
                Configure.service = "";
                finish();
                break;
            case R.id.iv_call :
                // The number is checked again because it may have been cleared since the icon was
                // set up.
                if ( Configure.service != null && !Configure.service.equals( "" ) ) {
                    Intent intent = new Intent( Intent.ACTION_DIAL , Uri
                            .parse( "tel:" + Configure.service ) );
                    // A failed launch, such as no app to handle ACTION_DIAL, is swallowed, so the
                    // tap does nothing.
                    try {
                        startActivity( intent );
                    } catch ( Exception e ) {

                    }
                }
                break;
        }
    }
}
