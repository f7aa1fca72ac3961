/*
 * Shows comments in a RecyclerView: each row gets the author's icon, time, mobile field as
 * nickname and text, plus up to five image thumbnails. The image array is kept on the image
 * container's tag and each thumbnail's tag holds its array index, so one click handler in the
 * holder can report both the full array and the tapped index to the registered
 * OnImageClickListener. Data is replaced by setData or appended by addData, each followed by a
 * full refresh.
 */
package com.draderel.doormutual.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.CommentDetail;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list; setData and addData copy elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<CommentDetail> datas = new ArrayList<>();
    private OnImageClickListener mOnImageClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(MyApplication.mApp).inflate(R.layout.item_comment_display, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        CommentDetail data = datas.get(i);
        holder.icon.setImageURI(data.getUserIcon());
        holder.time.setText(data.getTime());
        holder.nick.setText(data.getMobile());
        holder.content.setText(data.getContent());

        // The whole image block is hidden when the array is empty or its first entry is empty;
        // with {"", "b.jpg"} nothing shows even though the second entry has a URI. A null array
        // throws here.
        if (data.getImage().length == 0 || TextUtils.isEmpty(data.getImage()[0])) {
            holder.imgContainer.setVisibility(View.GONE);
        } else {
            int amount = data.getImage().length;
            holder.imgContainer.setVisibility(View.VISIBLE);
            // Read back by Holder.onClick, which passes this whole array to the listener.
            holder.imgContainer.setTag(data.getImage());
            holder.img_1.setImageURI(data.getImage()[0]);
            // Each thumbnail's tag is its index in the array, the value reported as the tapped
            // position.
            holder.img_1.setTag(0);

            // Slots 2 to 5 each show only when the array is long enough and that entry is
            // non-empty; otherwise they are hidden so a recycled row does not keep old images. For
            // a three-entry array, img_4 and img_5 are hidden; entries past the fifth never show.
            if (amount > 1 && !TextUtils.isEmpty(data.getImage()[1])) {
                holder.img_2.setImageURI(data.getImage()[1]);
                holder.img_2.setTag(1);
                holder.img_2.setVisibility(View.VISIBLE);
            } else {
                holder.img_2.setVisibility(View.GONE);
            }
            if (amount > 2 && !TextUtils.isEmpty(data.getImage()[2])) {
                holder.img_3.setImageURI(data.getImage()[2]);
                holder.img_3.setTag(2);
                holder.img_3.setVisibility(View.VISIBLE);
            } else {
                holder.img_3.setVisibility(View.GONE);
            }
            if (amount > 3 && !TextUtils.isEmpty(data.getImage()[3])) {
                holder.img_4.setImageURI(data.getImage()[3]);
                holder.img_4.setTag(3);
                holder.img_4.setVisibility(View.VISIBLE);
            } else {
                holder.img_4.setVisibility(View.GONE);
            }
            if (amount > 4 && !TextUtils.isEmpty(data.getImage()[4])) {
                holder.img_5.setImageURI(data.getImage()[4]);
                holder.img_5.setTag(4);
                holder.img_5.setVisibility(View.VISIBLE);
            } else {
                holder.img_5.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Clears first, then copies; a null argument makes addAll throw after the list has already
     * been cleared.
     */
    public void setData(List<CommentDetail> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, yet still refreshes every row rather than only the inserted
     * range.
     */
    public void addData(List<CommentDetail> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once and registers itself as the click handler of all five
     * thumbnails.
     */
    private class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView icon;
        private TextView nick;
        private TextView time;
        private TextView content;
        private SimpleDraweeView img_1;
        private SimpleDraweeView img_2;
        private SimpleDraweeView img_3;
        private SimpleDraweeView img_4;
        private SimpleDraweeView img_5;
        private View imgContainer;

        public Holder(View v) {
            super(v);
            icon = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_icon);
            img_1 = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_img1);
            img_2 = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_img2);
            img_3 = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_img3);
            img_4 = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_img4);
            img_5 = (SimpleDraweeView) v.findViewById(R.id.item_comment_display_img5);
            imgContainer = v.findViewById(R.id.item_comment_display_img_container);
            time = (TextView) v.findViewById(R.id.item_comment_display_time);
            content = (TextView) v.findViewById(R.id.item_comment_display_content);
            nick = (TextView) v.findViewById(R.id.item_comment_display_nick);

            img_1.setOnClickListener(this);
            img_2.setOnClickListener(this);
            img_3.setOnClickListener(this);
            img_4.setOnClickListener(this);
            img_5.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnImageClickListener != null) {
                mOnImageClickListener.onImgClick((String[]) imgContainer.getTag(), (Integer) v.getTag());
            }
        }
    }

    /**
     * Receives the row's full image array and the index of the tapped image within it.
     */
    public interface OnImageClickListener {
        void onImgClick(String[] images, int position);
    }

    public void setOnImageClickListener(OnImageClickListener l) {
        this.mOnImageClickListener = l;
    }
}
