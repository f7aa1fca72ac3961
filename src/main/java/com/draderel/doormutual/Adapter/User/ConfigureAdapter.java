/*
 * Edits a list of strings in a RecyclerView, with one EditText per row. Each keystroke writes the
 * field's full text back into the list and reports it to the hosting Context, which must implement
 * SaveEditListener. addViews appends a row. removeViews deletes a row, reports it through
 * DeleteEdit and refreshes the list. Delete taps are only forwarded to the OnItemClickListener
 * with the row's position, so the listener decides whether to call removeViews.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class ConfigureAdapter extends RecyclerView.Adapter<ConfigureAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, edited in place by the watchers and by add and remove; getItemCount
     * treats null as empty, but addViews and removeViews do not.
     */
    private List<String> mList;
    private ConfigureAdapter.OnItemClickListener monItemClickListener=null;
    public ConfigureAdapter(List<String> list,Context context){

        this.mList=list;
        this.mContext=context;
    }

    public void setonItemClickListener(ConfigureAdapter.OnItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;
    }
    @Override
    public ConfigureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_configure,parent,false);
        ConfigureAdapter.ViewHolder viewHolder=new ConfigureAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled row still carries the watcher from its previous binding in the view tag.
        // Removing it first keeps setText below from writing this row's text into the old row's
        // slot, and keeps watchers from piling up.
        if (holder.ed_1.getTag() instanceof TextWatcher) {
            holder.ed_1.removeTextChangedListener((TextWatcher) holder.ed_1.getTag());
        }
        // The text is set before the new watcher is attached, so filling the field does not
        // trigger a save.
        holder.ed_1.setText(mList.get(position));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cast runs on every change: the Context given to the constructor must
                // implement SaveEditListener, or this throws ClassCastException.
                ConfigureAdapter.SaveEditListener saveEditListener = (ConfigureAdapter.SaveEditListener) mContext;
                // Uses the holder's live position rather than the bind-time position; NO_POSITION,
                // reported while the row has no adapter position, skips both the list write and
                // the callback.
                int pos = holder.getAdapterPosition();
                if (s != null && pos != RecyclerView.NO_POSITION) {
                    // Reports the whole current text under the row's current position, on
                    // every change.
                    mList.set(pos, s.toString());
                    saveEditListener.SaveEdit(pos, s.toString());
                }
            }
        };
        holder.ed_1.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind can find it and remove it.
        holder.ed_1.setTag(textWatcher);


    }



    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * Appends a row with the given initial text and rebinds all rows.
     */
    public void addViews(String type) {
        mList.add(type);
        notifyDataSetChanged();
    }

    /**
     * Order matters: the list entry is removed first, then the host is told the same index, then
     * every row is rebound; an out-of-range position makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public  void  removeViews(int position){
        mList.remove(position);
        ConfigureAdapter.SaveEditListener saveEditListener = (ConfigureAdapter.SaveEditListener) mContext;
        saveEditListener.DeleteEdit(position);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EditText ed_1;
        /**
         * Looked up but never bound or read.
         */
        private EditText ed_2;
        private TextView tv_delete;
        public ViewHolder(View view) {
            super(view);

            ed_1=view.findViewById(R.id.ed_1);
            ed_2=view.findViewById(R.id.ed_2);
            tv_delete=view.findViewById(R.id.tv_delete);
            // Attached once per holder; the position is read at tap time, so it reflects moves
            // since binding.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (monItemClickListener!=null){
                        monItemClickListener.onItemClick(tv_delete,position);
                        // The still-attached watcher sees this change and, if the holder has a
                        // position, stores "" at it and reports it through SaveEdit.
                        ed_1.setText("");

                    }
                }
            });


        }
    }
    /**
     * Callbacks the host Context must provide: SaveEdit after every text change, DeleteEdit after
     * removeViews.
     */
    public interface SaveEditListener {
        void SaveEdit(int pos, String name);

        void DeleteEdit(int posView);

    }
        public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
