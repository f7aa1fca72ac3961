/*
 * Shows an order's status schedule as a vertical timeline, newest-first relative to the source
 * list. The constructor copies the schedule in reverse, so the last source entry becomes row 0.
 * getView then picks an icon, colours and connector line by position. With a single entry, that
 * entry uses the start icon, its title followed by the time in parentheses, and its content. With
 * several entries, row 0 gets the end icon and green text, the final row gets the start icon and
 * no line, and the rows between get the centre icon. Those rows show the title and then the time.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.BeanOderStatus;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态
 */
public class AdaStatus extends BaseAdapter {
    LayoutInflater mInflater;
    Context context;
    BeanOderStatus.OderStatusStatus oderStatusStatus;
    List<BeanOderStatus.OderStatusStatus.StatusSchedule> schedule;

    public AdaStatus(Context context, BeanOderStatus.OderStatusStatus oderStatusStatus) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // Reverses the source order into the field. Source [A, B, C] becomes [C, B, A], because
        // for size 3, i = 0 takes index 2.
        schedule = new ArrayList<>();
        // This local shadows the field, which is why the loop writes through this.schedule.
        List<BeanOderStatus.OderStatusStatus.StatusSchedule> schedule = oderStatusStatus.getSchedule();
        int size = schedule.size();
        for (int i = 0; i < size; i++) {
            this.schedule.add(schedule.get(size - i - 1));
        }
        this.oderStatusStatus = oderStatusStatus;
    }

    @Override
    public int getCount() {
        return schedule.size();
    }

    @Override
    public BeanOderStatus.OderStatusStatus.StatusSchedule getItem(int i) {
        return schedule.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder h = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.act_orderdetai_statusl, null);
            h = new ViewHolder(view);
            view.setTag(h);
        } else {
            h = (ViewHolder) view.getTag();
        }
        // A lone entry gets the start icon with its content shown, and the line is hidden.
        if (schedule.size() == 1) {
            h.iv_icon_cir.setImageResource(R.mipmap.ic_order_status_start);
            h.tv_title_time.setText(getItem(i).getTitle() + "(" + getItem(i).getTime() + ")");
            h.tv_content.setText(getItem(i).getContent());
            h.line.setVisibility(View.GONE);
        } else {
            // 这个图标是最初始的状态
            if (i == schedule.size() - 1) {
                h.line.setVisibility(View.GONE);
                h.iv_icon_cir.setImageResource(R.mipmap.ic_order_status_start);
                // Colours are set explicitly because this view may be recycled from row 0, which
                // uses green text.
                h.tv_title_time.setTextColor(Color.parseColor("#323232"));
                h.tv_content.setTextColor(Color.parseColor("#323232"));
                h.tv_title_time.setText(getItem(i).getTitle());
                String content = getItem(i).getContent();
                if (content.length() >= 22) {
                    content = content.substring(0, 21);
                }
                // The second text view shows the time, not the content.
                h.tv_content.setText(getItem(i).getTime());
                return view;
            }
            // The top row gets the end icon and green text. Every other middle row resets to dark
            // text.
            if (i == 0) {
                h.iv_icon_cir.setImageResource(R.mipmap.ic_order_status_end);
                h.tv_content.setTextColor(Color.parseColor("#1db82f"));
                h.tv_title_time.setTextColor(Color.parseColor("#1db82f"));
            } else {
                h.iv_icon_cir.setImageResource(R.mipmap.ic_order_status_center);
                h.tv_title_time.setTextColor(Color.parseColor("#323232"));
                h.tv_content.setTextColor(Color.parseColor("#323232"));
            }
            // Restored for recycled views that were previously the last row with the line hidden.
            h.line.setVisibility(View.VISIBLE);
            h.tv_title_time.setText(getItem(i).getTitle());
            h.tv_content.setText(getItem(i).getTime());
        }
        return view;
    }

    public final class ViewHolder {
        private TextView tv_title_time;
        private TextView tv_content;
        private ImageView iv_icon_cir;
        private View line;

        public ViewHolder(View view) {
            tv_title_time = view.findViewById(R.id.tv_title_time);
            tv_content = view.findViewById(R.id.tv_content);
            iv_icon_cir = view.findViewById(R.id.iv_icon_cir);
            line = view.findViewById(R.id.order_status_line);
        }
    }
}
