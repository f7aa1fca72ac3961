/*
 * Shows a product's comments in four lists: all, good, normal and bad. Each list is a
 * CommentWidget over its own PullToRefreshRecyclerView and gets the product id from the
 * "productId" extra, a distinct number from 0 to 3, and this activity. A RadioGroup picks which
 * widget is shown, and onCountGet writes three counts into the radio button labels.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.CommentWidget;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class CommentsDisplayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener , View.OnClickListener {

    private CommentWidget mAll;
    private CommentWidget mBest;
    private CommentWidget mNormal;
    private CommentWidget mWorse;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_comment_display );
        String productId = getIntent().getStringExtra( "productId" );
        mAll = new CommentWidget( ( PullToRefreshRecyclerView ) findViewById( R.id
                .comment_display_list_all ) , 0 , productId , this );
        mBest = new CommentWidget(
                ( PullToRefreshRecyclerView ) findViewById( R.id
                .comment_display_list_best ) , 1 , productId , this );
        mNormal = new CommentWidget(
                ( PullToRefreshRecyclerView ) findViewById( R.id
                .comment_display_list_normal ) , 2 , productId , this );
        mWorse = new CommentWidget(
                ( PullToRefreshRecyclerView ) findViewById( R.id
                .comment_display_list_worse ) , 3 , productId , this );

        RadioGroup radioGroup = ( RadioGroup ) findViewById( R.id
                .comment_display_rg );
        // The listener is attached before the check call below, so the initial check goes through
        // onCheckedChanged and shows the "all" list.
        radioGroup.setOnCheckedChangeListener( this );
        radioGroup.check( R.id.comment_display_all );
        findViewById( R.id.back ).setOnClickListener( this );
    }

    @Override
    public void onCheckedChanged( RadioGroup group , int checkedId ) {
        // Each case shows exactly one widget and hides the other three. An id not listed here
        // changes nothing.
        switch ( checkedId ) {
            case R.id.comment_display_all :
                mAll.showComments();
                mBest.hideComments();
                mNormal.hideComments();
                mWorse.hideComments();
                break;
            case R.id.comment_display_best :
                mAll.hideComments();
                mBest.showComments();
                mNormal.hideComments();
                mWorse.hideComments();
                break;
            case R.id.comment_display_normal :
                mAll.hideComments();
                mBest.hideComments();
                mNormal.showComments();
                mWorse.hideComments();
                break;
            case R.id.comment_display_worse :
                mAll.hideComments();
                mBest.hideComments();
                mNormal.hideComments();
                mWorse.showComments();
                break;
        }
    }

    /**
     * The radio buttons serve as the labels, and each count string is pasted in as given. For
     * example, countBest "12" produces 好评(12).
     */
    public void onCountGet( String countBest , String countNormal , String countWorse ) {
        TextView goodComment = ( TextView ) findViewById( R.id
                .comment_display_best );
        goodComment.setText( "好评(" + countBest + ")" );
        TextView normalComment = ( TextView ) findViewById( R.id
                .comment_display_normal );
        normalComment.setText( "一般(" + countNormal + ")" );
        TextView badComment = ( TextView ) findViewById( R.id
                .comment_display_worse );
        badComment.setText( "差评(" + countWorse + ")" );

    }

    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.back :
                finish();
                break;
        }
    }
}
