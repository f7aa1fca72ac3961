/*
 * Supplies bank-option rows to a list view: each row shows the option's image and title, and a
 * check mark appears only on the row whose position equals the stored selected index. The owner
 * changes that index through setSelectItem, which only stores it, so the mark moves once rows are
 * bound again.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.util.ArrayList;

public class ChoiceBankAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VipUserInfo.BankOptionBean> list;
    LayoutInflater inflater;
    /**
     * Caches the row's child views so a recycled row skips repeated findViewById lookups; it is
     * kept as the row view's tag.
     */
    public class ViewHolder {
        public SimpleDraweeView headImage;
        public TextView checkImage;
        public TextView choiceBankText;
        public LinearLayout choiceBankLL;
        public ViewHolder(View view) {
            headImage = (SimpleDraweeView) view.findViewById(R.id.choice_bank_image);
            checkImage = (TextView) view.findViewById(R.id.choice_bank_check);
            choiceBankText = (TextView)view.findViewById(R.id.choice_bank_text);
            choiceBankLL = (LinearLayout) view.findViewById(R.id.ll_choice_bank);
        }
    }
    boolean isVisible=false;
    /**
     * The list is held as given, not copied, so later changes the caller makes to it show up on
     * the next redraw.
     */
    public ChoiceBankAdapter(Context cx, ArrayList<VipUserInfo.BankOptionBean> bankOptions) {
        context = cx;
        list = bankOptions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Defaults to 0, so the first row shows the check mark until setSelectItem is called.
     */
    private int selectItem;    // 标识选择的Item

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup p) {
        ViewHolder vh;
        // A recycled row already carries its holder as tag; only a newly inflated row gets a new
        // one.
        if (view == null) {
            view = inflater.inflate(R.layout.item_choice_bank_layout, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.headImage.setImageURI(ImageUriParse.ParseUri(list.get(position).getImage()));
        vh.choiceBankText.setText(list.get(position).getTitle());

        // Both branches set visibility because a recycled row may still show the mark from the
        // position it held before.
        if (position == selectItem) {
            vh.checkImage.setVisibility(View.VISIBLE);
        } else {
            vh.checkImage.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Stores the index only; rows show the new mark when they are next bound.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
