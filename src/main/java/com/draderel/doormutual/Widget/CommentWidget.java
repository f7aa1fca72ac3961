/*
 * Loads product comments page by page into a pull-to-refresh RecyclerView. showComments fetches
 * page 1 only when the adapter is empty, and reaching the last visible item fetches the next page
 * while hasMore holds. mListener parses each response: page 1 replaces the list or hides the view
 * when empty, and later pages append. Errors roll the page counter back so the next scroll retries
 * the same page. For type 0 the comment counts are also forwarded to CommentsDisplayActivity.
 * Image taps open ProductImageActivity.
 */
package com.draderel.doormutual.Widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draderel.doormutual.Activity.CommentsDisplayActivity;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Adapter.CommentsAdapter;
import com.draderel.doormutual.JavaBean.CommentDetail;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.http.MyHttpManager;
import com.draderel.doormutual.Utils.http.OnRequestListener;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWidget implements PullToRefreshBase.OnLastItemVisibleListener, CommentsAdapter.OnImageClickListener{
    private int mType;
    private int mCurPage = 1;
    private String mProductId;
    private CommentsAdapter mAdapter;
    private PullToRefreshRecyclerView mRefreshView;
    private CommentsDisplayActivity mActivity;
    private boolean hasMore;

    public CommentWidget(PullToRefreshRecyclerView view,int type,String productId,Activity activity){
        mRefreshView = view;
        mType = type;
        mProductId = productId;
        // The activity is cast only for type 0. Other types leave mActivity null, so their counts
        // are never reported.
        if(type ==0) mActivity = (CommentsDisplayActivity) activity;
        mAdapter = new CommentsAdapter();
        mAdapter.setOnImageClickListener(this);
        mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        mRefreshView.setOnLastItemVisibleListener(this);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
    }



    private void requestData(){
        // The request sends mCurPage, so onLastItemVisible must increment it before calling here.
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("comment/get_comment"));
        request.add("productid",mProductId);
        request.add("page",mCurPage);
        request.add("type",mType);
        MyHttpManager.request(request,mListener);
    }

    private OnRequestListener mListener = new OnRequestListener(){
        @Override
        public void onSuccess(String response) {
            mRefreshView.onLoadFinish();
            try {
                JSONObject object = new JSONObject(response);
                // For example, page 2 with all_page 3 gives true and page 3 gives false. A missing
                // all_page reads as 0 and stops paging.
                hasMore = mCurPage<object.optInt("all_page");
                if(mActivity!=null) mActivity.onCountGet(object.optString("good_count"),object.optString("commonly"),object.optString("bad_count"));
                List<CommentDetail> data = CommentDetail.getData(object.optJSONArray("result"));
                if(mCurPage==1){
                    // An empty first page hides the whole list instead of showing an empty
                    // adapter.
                    if(data.size()==0){
                        if(mRefreshView.getVisibility()==View.VISIBLE) mRefreshView.setVisibility(View.GONE);
                    }else{
                        if(mRefreshView.getVisibility()==View.GONE) mRefreshView.setVisibility(View.VISIBLE);
                        mAdapter.setData(data);
                    }
                }else{
                    mAdapter.addData(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSystemError(Response<String> response) {
            mRefreshView.onLoadFinish();
            // Page 1 is never decremented, so the counter stays at 1 or more.
            if(mCurPage>1) mCurPage--;
        }

        @Override
        public void onError(Response<String> response) {
            mRefreshView.onLoadFinish();
            if(mCurPage>1) mCurPage--;
        }
    };

    @Override
    public void onLastItemVisible() {
        // The mode switch and page increment happen before the request, so the request carries the
        // new page number.
        if(hasMore) {
            mRefreshView.onLoadMore();
            mRefreshView.setMode(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
            mCurPage++;
            requestData();
        }else{
            // Once no pages remain, the view is switched to mode 4 and no further request is made.
            mRefreshView.setMode(4);
        }
    }


    public void showComments(){
        mRefreshView.setVisibility(View.VISIBLE);
        // Showing the view again after hideComments does not refetch once data is loaded.
        if(mAdapter.getItemCount()==0){
            requestData();
        }
    }

    public void hideComments(){
        mRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void onImgClick(String[] urls, int position) {
        // The view's own context starts the activity, so this works even when mActivity is null.
        Intent intent = new Intent(mRefreshView.getContext(),ProductImageActivity.class);
        intent.putExtra("urls",urls);
        intent.putExtra("position",position);
        mRefreshView.getContext().startActivity(intent);
    }
}
