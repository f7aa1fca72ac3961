/*
 * Lists strings in a RecyclerView, with one TextView per row inflated from item_field and no click
 * handling. The list comes only through the constructor and must be non-null, because getItemCount
 * reads its size directly.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class FieldAdapter extends RecyclerView.Adapter<FieldAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * Kept by reference, so later changes the caller makes to this list show up once the caller
     * notifies the adapter.
     */
    private List<String> mList;


    public FieldAdapter(Context context, List<String> list){
        this.mList=list;
        this.mContext=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_field,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Each row shows the string at its position as is.
        holder.tv_field.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the single text view, looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_field;
        public MyViewHolder(View view) {
            super(view);

            tv_field=view.findViewById(R.id.tv_field);




        }
    }
}
