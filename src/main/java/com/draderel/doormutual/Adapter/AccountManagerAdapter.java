/*
 * Fills a list with one row per VipUserInfo.NobleBean, showing an avatar, the mobile number, a
 * time and a money value. The rows come from the constructor or from setData. getView reuses
 * recycled rows through a holder kept in each row's tag, so the four findViewById lookups run once
 * per inflated row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.util.ArrayList;

public class AccountManagerAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<VipUserInfo.NobleBean> mList;
    LayoutInflater inflater;

    /**
     * The raw ArrayList is kept as given, and a null list is replaced by an empty one so that
     * getCount returns 0.
     */
    public AccountManagerAdapter(Context context, ArrayList list) {
        this.context = context;
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = list;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_manager_layout, null);
            hodler = new ViewHodler(convertView);
            // The holder is stored as the tag so that a recycled convertView gets it back in the
            // else branch instead of looking up its views again.
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // An icon is loaded through ImageUriParse only when it is non-empty and does not contain
        // the text NULL. For example, an icon value of "NULL" falls back to the default head
        // image.
        if (!mList.get(position).getUserIcon().isEmpty() && !mList.get(position).getUserIcon().contains("NULL")) {
            hodler.headSDV.setImageURI(ImageUriParse.ParseUri(mList.get(position).getUserIcon()));
        } else {
            hodler.headSDV.setImageResource(R.mipmap.img_head_boy);
        }
        hodler.phoneTV.setText(mList.get(position).getMobile());
        hodler.timeTV.setText(mList.get(position).getTime());
        hodler.saleTV.setText(mList.get(position).getMoney());

        return convertView;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the caller's list object
     * itself becomes the backing list before the view is refreshed.
     */
    public void setData(ArrayList<VipUserInfo.NobleBean> data) {
        if (data != null) {
            this.mList = data;
            notifyDataSetChanged();
        }
    }

    class ViewHodler {
        private SimpleDraweeView headSDV;
        private TextView phoneTV, timeTV, saleTV;

        public ViewHodler(View view) {
            headSDV = (SimpleDraweeView) view.findViewById(R.id.item_account_head);
            phoneTV = (TextView) view.findViewById(R.id.item_account_phone);
            timeTV = (TextView) view.findViewById(R.id.item_account_time);
            saleTV = (TextView) view.findViewById(R.id.item_account_sale);
        }
    }

}
