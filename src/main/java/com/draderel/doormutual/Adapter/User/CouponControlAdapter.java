/*
 * Shows one coupon row per string in the list, each with an edit icon and a delete icon. Both
 * icons report to the same OnItemClickListener with the tapped view and the row's current adapter
 * position, so the listener tells the two actions apart by the view it receives.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class CouponControlAdapter extends RecyclerView.Adapter<CouponControlAdapter.ViewHolder> {

    /**
     * Only its size is used, as the row count; null counts as empty.
     */
    private List<String> mList;
    private Context mContext;
    /**
     * While null, icon taps are ignored.
     */
    private CouponControlAdapter.OnItemClickListener monItemClickListener=null;
    public CouponControlAdapter(List<String> list, Context context){

        this.mList=list;
        this.mContext=context;
    }

    public void setonItemClickListener(CouponControlAdapter.OnItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;
    }
    @Override
    public CouponControlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_coupon_control,parent,false);
        CouponControlAdapter.ViewHolder viewHolder=new CouponControlAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



    }


    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_edit;
        private ImageView iv_delete;
        public ViewHolder(View view) {
            super(view);
            iv_edit=view.findViewById(R.id.iv_edit);
            iv_delete=view.findViewById(R.id.iv_delete);
            // Handlers are attached once per holder. The position is read at tap time, so it can
            // be RecyclerView.NO_POSITION (-1) if the row is tapped while it has no adapter
            // position, and that value is passed on unchanged.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener!=null){
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(iv_edit,position);


                    }
                }
            });

            // Same callback as the edit icon; only the view argument differs.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener!=null){
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(iv_delete,position);

                    }

                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
