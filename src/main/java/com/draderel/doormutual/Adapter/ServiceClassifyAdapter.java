/*
 * Shows service categories as text chips, with at most one selected. The selection is the first
 * entry of mCheckList, a list handed in by the caller and changed in place, so the caller sees
 * every change, and onBindViewHolder highlights the chip whose position equals that entry.
 * setCheck toggles a tapped position and returns the chosen category id or an empty string, while
 * reSetCheck clears the selection; both redraw all rows.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.ServiceClassifyBean;
import com.draderel.doormutual.R;

import java.util.List;

public class ServiceClassifyAdapter extends RecyclerView.Adapter<ServiceClassifyAdapter.ViewHolder> {

    private List<ServiceClassifyBean> mList;
    private Context mContext;
    private OnItemClickListener monItemClickListener = null;

    public ServiceClassifyAdapter(List<ServiceClassifyBean> mList, Context mContext, List<Integer>ischeckBeans) {
        this.mList = mList;
        this.mContext = mContext;

        mCheckList = ischeckBeans;

    }
    //checked
    private List<Integer> mCheckList;
    //定义点存事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置事件回调
    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);

             tv = (TextView) itemView.findViewById(R.id.tv);


            //注册监听
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (monItemClickListener != null) {
                        // The position is read at click time, so it follows rows that moved after
                        // binding.
                        int pos = getAdapterPosition();
                        monItemClickListener.onItemClick(tv, pos);
                    }
                }
            });

        }
    }

    @Override
    public ServiceClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serviceclassify, parent, false);
        ServiceClassifyAdapter.ViewHolder holder = new ServiceClassifyAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServiceClassifyAdapter.ViewHolder holder, final int position) {

      holder.tv.setText(mList.get(position).getTitle());

      if (mCheckList.size()>0){



          // position is boxed to an Integer for equals, so the comparison is by value, not by
          // reference.
          if (mCheckList.get(0).equals(position)){
              holder.tv.setBackgroundResource(R.drawable.bg_f39700);
              holder.tv.setTextColor(Color.parseColor("#ffffff"));
          }else{
              // Both branches set both the background and the text colour, so a recycled chip
              // never keeps the highlight of the row it showed before.
              holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
              holder.tv.setTextColor(Color.parseColor("#000000"));
          }


      }else{
          holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
          holder.tv.setTextColor(Color.parseColor("#000000"));
      }





    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Tapping the selected position clears it and returns ""; tapping another position replaces
     * the selection and returns that category's id. For example, with the selection [3], tapping 3
     * gives [] and "", while tapping 5 gives [5] and the id at 5.
     */
    public String setCheck(int position) {


        if (mCheckList.size()>0){
            if( mCheckList.get(0).equals(position)){

                mCheckList.remove(0);
                notifyDataSetChanged();
                return "";
            }
            mCheckList.set(0, position);
            notifyDataSetChanged();
            return mList.get(position).getId();
        }else{

            mCheckList.add(position);
            notifyDataSetChanged();
            return mList.get(position).getId();
        }

    }

    /**
     * Clears any selection and returns "", the same value setCheck returns when it deselects.
     */
    public String  reSetCheck() {
        mCheckList.clear();
        notifyDataSetChanged();
        return "";
    }
}
