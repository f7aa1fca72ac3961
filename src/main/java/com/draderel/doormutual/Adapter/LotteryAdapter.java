/*
 * Drives a 3x3 lottery grid in a RecyclerView: the outer cells show prize images, and the centre
 * cell at position 4 is a button whose tap calls onDrawItem. setWin picks a weighted prize and
 * starts a ValueAnimator; each change in its value moves the highlight one cell clockwise through
 * turnClockwiseArray and rebinds the whole grid. mCurrentPosition, turnPosition and
 * mShouldStartNextTurn are shared between the animator callbacks and onBindViewHolder, which keeps
 * the centre button disabled while a spin runs. When the animation ends, the highlight lands on
 * the won cell and the listener receives that prize.
 */
package com.draderel.doormutual.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.ServerPrizeBean;

import java.util.List;
import java.util.Random;

public class LotteryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ServerPrizeBean> serverPrize;
    private String btnStr;
    private int mRepeatCount;//重复次数
    private int durationTime;//时间
    private boolean mShouldStartNextTurn;//是否可以开始下一轮
    private int mStartLuckPosition;//开始回旋的初始点
    /**
     * Grid index that is currently highlighted; -1 highlights no cell.
     */
    private int mCurrentPosition;
    private OnItemClickListener onBtnClickListener;
    /**
     * Maps each grid index 0 to 8 to one plus its place in turnClockwiseArray, with -1 for the
     * centre; grid cell 3 is eighth in the ring, so it maps to 8.
     */
    private int[] prizeSubscript = {1, 2, 3, 8, -1, 4, 7, 6, 5};

    private String[] defaultFailStr = {"", "", "", "", "开始", "", "", "", ""};
    /**
     * The eight outer cells of the grid in clockwise order, starting at the top-left; the centre,
     * 4, is left out.
     */
    private int[] turnClockwiseArray = {0, 1, 2, 5, 8, 7, 6, 3};//顺时针

    private int win;//奖品
    private int mRecyclerViewHeight;
    private int mLuckNum;
    /**
     * Last animated value acted on, so that repeated frames with the same value do not move the
     * highlight.
     */
    private int animation_int;
    /**
     * Index into turnClockwiseArray of the last highlighted cell; -1 makes the next step land on
     * index 0.
     */
    private int turnPosition;


    /**
     * Starts with no highlight, the button enabled and a spin of 12 laps over 6000 ms; a null list
     * leaves serverPrize null, so the grid is empty.
     */
    public LotteryAdapter(Context context, List<ServerPrizeBean> serverPrizeBeanList) {

        this.btnStr = "开始";//开始文本
        this.mRepeatCount = 12;//转12圈
        this.durationTime = 6000;//动画时长
        this.mShouldStartNextTurn = true;
        this.mStartLuckPosition = 0;
        this.mCurrentPosition = -1;


        this.win = -1;
        this.mRecyclerViewHeight = 0;
        this.mLuckNum = 3;
        this.animation_int = -1;
        this.turnPosition = -1;
        this.context = context;
        if (serverPrizeBeanList != null) {
            this.serverPrize = serverPrizeBeanList;
        }
    }



    public void setbtnStr(String str) {
        this.btnStr = str;
        notifyDataSetChanged();
    }

    /**
     * Needs 1 to 9 prizes in serverPrize. Each prize wins in proportion to its prize_probably: the
     * draw picks the first prize whose running sum passes it, and the last prize when none has a
     * weight. win then indexes prizeSubscript.
     */
    public void setWin() {
        int total = 0;
        for (ServerPrizeBean prize : serverPrize) {
            total += Integer.parseInt(prize.getPrize_probably());
        }
        int draw = new Random().nextInt(Math.max(total, 1));
        for (int i = 0; i < serverPrize.size(); i++) {
            draw -= Integer.parseInt(serverPrize.get(i).getPrize_probably());
            if (draw < 0 || i == serverPrize.size() - 1) {
                win = i;
                break;
            }
        }
        // Both are reset so that the first step of the new spin highlights turnClockwiseArray[0],
        // the top-left cell, which is where the end value in startAnim counts from.
        turnPosition = -1;
        mCurrentPosition = -1;
        startAnim(win);
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created to size the
     * cells.
     */
    public void setRecyclerViewHeight(int height) {
        this.mRecyclerViewHeight = height;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lottery_item, parent, false);

        // Each cell gets a third of the RecyclerView height after subtracting 32: for a height of
        // 932 that is (932 - 32) / 3 = 300; a height of 0 keeps the layout's own height.
        if (mRecyclerViewHeight != 0) {
            view.getLayoutParams().height = (mRecyclerViewHeight - 32) / 3;
        }
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        probably = Integer.parseInt(serverPrize.get(position).getPrize_probably());

        //设置当前选中位置的背景
        if (position != 4) {//预防开始按钮文本，颜色改变
            Glide.with(context).load(serverPrize.get(position).getImg()).into(viewHolder.txt_ranks);
            // Every bind resets the background of each outer cell, so only the cell matching
            // mCurrentPosition shows the highlight, even on recycled holders.
            if (mCurrentPosition == position) {
                viewHolder.txt_ranks.setBackgroundResource(R.drawable.bg_f39700);
            } else {
                viewHolder.txt_ranks.setBackgroundResource(R.drawable.bg_rectangle_f7f7f7_18);
            }
        } else {
            Glide.with(context).load(R.mipmap.the_url).into(viewHolder.txt_ranks);

            // mShouldStartNextTurn is cleared on each animation frame, which rebinds this cell as
            // disabled until the spin ends.
            if (!mShouldStartNextTurn) {
                viewHolder.txt_ranks.setBackgroundResource(R.drawable.bg_rectangle_f7f7f7_18);
                viewHolder.txt_ranks.setEnabled(false);

            } else {
                viewHolder.txt_ranks.setBackgroundResource(R.drawable.bg_rectangle_f7f7f7_18);
                viewHolder.txt_ranks.setEnabled(true);
            }

            // position is always 4 here, so the toast names the prize stored at index 4 of
            // serverPrize; nothing happens without a listener.
            viewHolder.txt_ranks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onDrawItem();
                        Toast.makeText(context, serverPrize.get(position).getPrize_name(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty prize list gives an empty grid.
        if (serverPrize != null && serverPrize.size() > 0) {
            return serverPrize.size();
        } else {
            return 0;
        }
    }

    private int probably;

    private void startAnim(final int prizeIndex) {
        if (!mShouldStartNextTurn) {//如果没有下一次旋转,当前旋转没有完成，则不应该在下一次旋转时开始
            return;
        }

        // The end value is 12 laps of 8 cells plus the prize offset, less one because the first
        // animated value already takes a step. For example, prizeIndex 8 runs from 0 to
        // 96 + 5 - 1 = 100 over 6000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartLuckPosition, mRepeatCount * 8 + prizeSubscript[prizeIndex] - 1).setDuration(durationTime);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The highlight advances one cell for each change in the animated value, whatever
                // the size of that change.
                int position = (int) animation.getAnimatedValue();

                Log.i("animation", "position：" + position);
                if (animation_int != position) {
                    animation_int = position;
                    mCurrentPosition = getTurnClockwisePosition();
                    // Cleared on every frame so that startAnim and the centre button both refuse a
                    // new spin until onAnimationEnd sets it back.
                    mShouldStartNextTurn = false;
                    notifyDataSetChanged();
                }

            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;//动画执行完毕后，将开关置为true
                mStartLuckPosition = 0;//继续转动，从第0个位置开始
                // The final highlight is set to prizeIndex directly, not taken from where the
                // stepping stopped.
                mCurrentPosition = prizeIndex;//重置当前记录的位置信息
                notifyDataSetChanged();
                if (onBtnClickListener != null) {
                    // The listener receives the won prize as the item.
                    onBtnClickListener.onWinPrizeItem(serverPrize.get(prizeIndex));
                }
            }
        });

        valueAnimator.start();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView txt_ranks;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_ranks = itemView.findViewById(R.id.txt_ranks);
        }
    }


    /**
     * Advances turnPosition around the ring and returns the grid index stored there; from 7 it
     * wraps to 0, which gives grid cell 0.
     */
    private int getTurnClockwisePosition() {
        //顺时针取值
        if (turnPosition < turnClockwiseArray.length - 1) {
            turnPosition += 1;
        } else {
            turnPosition = 0;
        }
        return turnClockwiseArray[turnPosition];
    }

    /**
     * onDrawItem fires on a tap of the centre cell, and onWinPrizeItem fires at the end of a spin
     * with the ServerPrizeBean that won; the adapter stores the listener as a raw type.
     */
    public interface OnItemClickListener<T> {
        void onDrawItem();

        void onWinPrizeItem(T item);
    }

    /**
     * 设置点击事件
     */
    public void setOnBtnClickListener(OnItemClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * 设置抽奖数
     */
    public void setLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }

}
