/*
 * Lists one group of appointments, unused, used or complete, picked by the type passed to the
 * constructor. Each row shows an image, name, number and status. Tapping a row's detail label
 * calls back into the hosting AppointmentDetailActivity with that appointment and the type. The
 * context given must be that activity, because the constructor casts it.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.AppointmentDetailActivity;
import com.draderel.doormutual.JavaBean.YuyueBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.util.ArrayList;

public class YuyueAdapter extends BaseAdapter {
    private Context context;
    private YuyueBean dataBean;
    LayoutInflater inflater;
    ArrayList<YuyueBean.DataBean.YuyueData> mList;
    /**
     * Selects the group: 0 for unused, 1 for used, 2 for complete. Any other value leaves the list
     * empty.
     */
    int type;
    AppointmentDetailActivity activity;
    String sn;
    /**
     * Leaves every field null, so only the three-argument constructor produces a usable adapter.
     */
    public YuyueAdapter() {

    }

    public YuyueAdapter(Context context, YuyueBean dataBean, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataBean = dataBean;
        // The chosen group is copied into a new list, so later changes to the bean's lists do not
        // reach the adapter.
        mList = new ArrayList<>();
        this.type = type;
        if(type == 0){
            for(YuyueBean.DataBean.YuyueData data : dataBean.getData().getUnused()){
                mList.add(data);
            }
        }else if(type == 1){
            for(YuyueBean.DataBean.YuyueData data : dataBean.getData().getUsed()){
                mList.add(data);
            }
        }else if(type == 2){
            for(YuyueBean.DataBean.YuyueData data : dataBean.getData().getComplete()){
                mList.add(data);
            }
        }
        Log.d("SQY", "context: "+context.toString());
        // Throws ClassCastException if the context is not an AppointmentDetailActivity.
        activity = (AppointmentDetailActivity) context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public YuyueBean.DataBean.YuyueData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_appoint_detail_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.d("SQY", "mList.get(i).getMake(): "+mList.get(i).getImage());

        // The raw image string is first turned into a Uri by ImageUriParse before the view loads
        // it.
        holder.headView.setImageURI(ImageUriParse.ParseUri(mList.get(i).getImage()));
        Log.d("SQY", "mList.get(i).getMake(): "+mList.get(i).getMake());
        holder.nameText.setText(mList.get(i).getMake());
        // Overwritten on every bind, so it holds the number of whichever row was bound last.
        sn = mList.get(i).getSn();
        holder.numText.setText(mList.get(i).getSn());
        holder.typeText.setText(mList.get(i).getStatus());
        // A new listener replaces the old one each time a row is bound. A recycled view therefore
        // reports the appointment it currently shows, since i is captured per call.
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("SQY", "Adapter :type "+type);
                activity.onClickShowProductDetail(mList.get(i),type);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private SimpleDraweeView headView;
        private TextView nameText,numText,typeText,detailText;
        public ViewHolder(View v) {
            headView = v.findViewById(R.id.item_ad_head_image);
            nameText = v.findViewById(R.id.item_ad_title_text);
            numText = v.findViewById(R.id.item_appoint_number);
            typeText = v.findViewById(R.id.item_appoint_type);
            detailText = v.findViewById(R.id.item_appoint_detail);
        }
    }

}
