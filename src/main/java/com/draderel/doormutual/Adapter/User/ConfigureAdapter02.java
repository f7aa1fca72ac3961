/*
 * A ListView editor with two text fields per row, backed by two parallel ItemBean lists: row i
 * shows mData[i] in the first field and mData02[i] in the second. Typing writes straight into the
 * bound ItemBean objects, so the caller reads the results from its own lists. setData, addData and
 * removeData change both lists together. The lists must stay the same length, because getCount
 * uses only mData while getView indexes both.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.User.ItemBean;
import com.draderel.doormutual.R;

import java.util.List;

public class ConfigureAdapter02 extends BaseAdapter {


    /**
     * Sets the row count; null counts as zero rows.
     */
    private List<ItemBean> mData;
    /**
     * Must be at least as long as mData, or getView throws IndexOutOfBoundsException.
     */
    private List<ItemBean> mData02;
    private Context mContext;

    private  OnItemClickListener monItemClickListener=null;

    public ConfigureAdapter02(List<ItemBean> data, Context c,List<ItemBean> data2) {
        this.mData = data;
        this.mContext = c;
        this.mData02=data2;

    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the first-column bean.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row is removed.
        return position;
    }
    public void setonItemClickListener(OnItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConfigureAdapter02.ViewHolder holder = null;
        // Standard convert-view pattern: inflate and tag a holder once, then reuse it for later
        // rows.
        if (convertView == null) {
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_configure, null);
            holder=new ConfigureAdapter02.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConfigureAdapter02.ViewHolder) convertView.getTag();
        }

        // The watchers capture these bean objects rather than indexes, so edits always land on the
        // bean this row was bound to.
        final ItemBean itemObj = mData.get(position);
        final ItemBean itemObj02=mData02.get(position);
        // A reused view still has the previous row's watchers in its tags; removing them before
        // setText keeps this row's text from overwriting the previous row's beans.
        if (holder.editText.getTag() instanceof TextWatcher) {
            holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
        }
        if (holder.editText02.getTag() instanceof TextWatcher) {
            holder.editText02.removeTextChangedListener((TextWatcher) holder.editText02.getTag());
        }
        holder.editText.setText(itemObj.getText());
        holder.editText02.setText(itemObj02.getText());
        final TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //将EditText 绑定的对象更新
                if (TextUtils.isEmpty(s)) {
                    itemObj.setText("");
                } else {
                    itemObj.setText(s.toString());
                }
            }
        };
        final TextWatcher textWatcher2=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //将EditText 绑定的对象更新
                if (TextUtils.isEmpty(s)) {
                    itemObj02.setText("");
                } else {
                    itemObj02.setText(s.toString());
                }
            }
        };

        holder.editText.addTextChangedListener(textWatcher);
        // Each field's tag holds its watcher so the next getView can remove it.
        holder.editText.setTag(textWatcher);

        holder.editText02.addTextChangedListener(textWatcher2);
        holder.editText02.setTag(textWatcher2);
        // Copied into a final local so the anonymous click handler can reach it.
        final  ConfigureAdapter02.ViewHolder finalHolder = holder;

        // Replaced on every getView, so the handler always reports the position this view
        // currently shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (monItemClickListener!=null){
                    monItemClickListener.onItemClick(finalHolder.tv_delete,position);

                }
            }
        });




        return convertView;
    }

    private class ViewHolder{

        private EditText editText;
        private EditText editText02;
        private TextView tv_delete;
        public ViewHolder(View view) {


            editText=view.findViewById(R.id.ed_1);
            tv_delete=view.findViewById(R.id.tv_delete);
            editText02=view.findViewById(R.id.ed_2);


        }
    }

    /**
     * Replaces both list references and redraws all rows.
     */
    public void setData(List<ItemBean> data,List<ItemBean> data2) {
        this.mData = data;
        this.mData02=data2;
        notifyDataSetChanged();
    }

    /**
     * Removes the same index from both lists to keep the pairs aligned; an out-of-range index
     * throws.
     */
    public void removeData(int poistion) {
        this.mData.remove(poistion);
        this.mData02.remove(poistion);
        notifyDataSetChanged();
    }

    /**
     * Appends one bean to each list, so the pair becomes the new last row.
     */
    public void  addData(ItemBean bean,ItemBean bean2){

        mData.add(bean);
        mData02.add(bean2);
        notifyDataSetChanged();
    }

    public interface  OnItemClickListener{
        void onItemClick(View view,int position);
    }



}
