/*
 * Supplies a ListView with rows from a raw ArrayList of notices. Row views are reused through a
 * holder kept in each view's tag. The holder looks up the name, content, time and head image views
 * once per inflated row, so recycled rows skip findViewById.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.doormutual.R;

import java.util.ArrayList;

public  class NoticeAdapter  extends BaseAdapter{

    Context context;
    /**
     * Raw type, so elements come back from getItem as plain Object and need casting by the caller.
     */
    ArrayList NoticeArr;
    LayoutInflater inflater;

    public NoticeAdapter(Context context, ArrayList NoticeArr) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.NoticeArr = NoticeArr;
    }

    @Override
    public int getCount() {
        return NoticeArr.size();
    }

    @Override
    public Object getItem(int position) {
        return this.NoticeArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHoder hoder = null;
        // A recycled row already carries its holder in the tag, so only a freshly inflated row
        // pays for the view lookups.
        if (view == null) {
            // Inflated with no parent, so the inflater does not apply the item root's layout_
            // attributes.
            view = inflater.inflate(R.layout.item_notice_layout, null);
            hoder = new ViewHoder(view);
            view.setTag(hoder);
        } else {
            hoder = (ViewHoder) view.getTag();
        }

        return view;
    }



    class ViewHoder {
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView headImage;

        public ViewHoder(View view) {
            nameText = (TextView) view.findViewById(R.id.notice_text);
            contentText = (TextView) view.findViewById(R.id.notice_content);
            timeText = (TextView) view.findViewById(R.id.notice_YY);
            headImage = (ImageView) view.findViewById(R.id.notice_head);
        }
    }


}
