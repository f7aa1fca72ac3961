/*
 * Feeds a banner carousel with string URLs, one page per string, each page holding an image view
 * and an ad-style video player. onBindView decides per string whether the player is shown: a
 * string containing ".mp4" is set up and started at bind time, and its fullscreen button hands the
 * same string to MyVideoActivity. Every string, video or not, is also loaded by Glide into the
 * image view. Callers can register a start/completion listener through setOnStartClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.draderel.doormutual.Activity.MyVideoActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<String,MyBannerAdapter.ViewHolder> {
    private ProductDetailActivity activity;
    /**
     * Used to start MyVideoActivity from the fullscreen button and as the scope Glide loads into.
     */
    private Context mContext;

    private boolean isPlay;
    public MyBannerAdapter(List<String> datas,Context context) {
        super(datas);
        this.mContext=context;


    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils.getView inflates item_mybanner into the parent; the holder then looks up the
        // image and the player once, so binding does no view lookups.
        View view = BannerUtils.getView(parent, R.layout.item_mybanner);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(final ViewHolder holder, final String data, int position, int size) {

        // A string counts as video if ".mp4" appears anywhere in it, so "a.mp4?t=1" matches; any
        // other string hides the player, which keeps a recycled page that showed a video from
        // leaving it visible.
        if (data.indexOf(".mp4")!=-1) {
            holder.detailPlayer.setVisibility(View.VISIBLE);
            if (data!=null&&!data.equals("")) {
                //设置播放路径、是否边播边缓存、标题
                holder.detailPlayer.setUp(data, false, "");
                //开始播放
                holder.detailPlayer.getStartButton().performClick();
                //隐藏返回键
                holder.detailPlayer.getBackButton().setVisibility(View.GONE);

                // Read right after the start request, so these values describe the player at bind
                // time and are only written to the log.
                long milliSeconds = holder.detailPlayer.getCurrentPositionWhenPlaying();
                Log.e("播放进度为",""+holder.detailPlayer.getCurrentPositionWhenPlaying());
                long totalTime = holder.detailPlayer.getDuration();
                Log.e("播放时间为",""+holder.detailPlayer.getDuration());
                //开始监听   全屏按钮
                holder.detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens a separate activity with the URL under the "data" extra
                        // instead of the player's own fullscreen mode, so that activity has to
                        // read the same key.
                        Intent intent = new Intent(mContext, MyVideoActivity.class);
                        //传入播放视频需要的数据
                        intent.putExtra("data", data);
                        mContext.startActivity(intent);
                    }
                });






            }
        } else {
            holder.detailPlayer.setVisibility(View.GONE);
        }
        // Runs for every string, including video ones, so the image view is always rebound to the
        // current page's URL and Glide drops any request left from a previous bind of this view.
        Glide.with(mContext)
                .load(data)
                .into(holder.myImg);

        Log.e("我的图片是",data);
    }


    /**
     * Holds one banner page; both views are final and fetched once when the page is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView myImg;
        private final GSYSampleADVideoPlayer detailPlayer;

        public ViewHolder(View view) {
            super(view);
            myImg = view.findViewById(R.id.my_img);
            detailPlayer=view.findViewById(R.id.my_jzVideo);

        }
    }

    private OnStartClickLister mStartClickListener;
    public void setOnStartClickListener(OnStartClickLister listener) {
        this.mStartClickListener = listener;
    }

    /**
     * Callback contract with one method for a play tap and one for the end of playback.
     */
    public interface OnStartClickLister{
        //点击播放
        void onStartClick();

        //点击播放结束
        void onCompletionClick();
    }
}
