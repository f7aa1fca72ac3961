/*
 * Lists saved addresses, each with a name, a phone number, city and street joined together, and a
 * check mark when the entry's type is "1". Tapping a row copies that address into the "data"
 * SharedPreferences under user_* keys and then finishes the hosting NeedBusinessActivity. The
 * screen therefore works as an address picker whose result is handed back through preferences
 * rather than an Intent. The edit and check views are tagged with the row position and the delete
 * view with the address id.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.NeedBusinessActivity;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.R;

import java.util.List;

public class NeedBusinessAdapter extends RecyclerView.Adapter<NeedBusinessAdapter.ViewHolder> {

    /**
     * Typed as the activity rather than a plain Context because row clicks call finish on it.
     */
    private NeedBusinessActivity context;
    private List<AddressBean> addressList;

    public NeedBusinessAdapter(NeedBusinessActivity context, List<AddressBean> addressList) {
        this.context = context;
        this.addressList = addressList;
    }


    @NonNull
    @Override
    public NeedBusinessAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflated with no parent, so the inflater does not apply the item root's layout_
        // attributes.
        View view = View.inflate(context, R.layout.item_address, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NeedBusinessAdapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(addressList.get(position).getName());
        holder.moblie.setText(addressList.get(position).getMobile());
        // City and street are concatenated with no separator between them.
        holder.tv_address.setText(addressList.get(position).getCity() + addressList.get(position).getAddress());
        // Only a type of "1" shows the checked icon; any other value shows the outlined empty
        // circle.
        if (addressList.get(position).getType().equalsIgnoreCase("1")) {
            holder.img_checkaddress.setImageResource(R.mipmap.ic_circle_checked);
        } else {
            holder.img_checkaddress.setImageResource(R.drawable.shape_white_circle_stroke);
        }

        holder.img_checkaddress.setTag(position);
        holder.edit.setTag(position);
        // The delete view carries the address id rather than the position, so it still identifies
        // the same entry after rows shift.
        holder.delete.setTag(addressList.get(position).getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final value captured when this row was bound, so the click reads
                // the entry that sat at that index at bind time.
                AddressBean addressBean = addressList.get(position);

                SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();

                edit.putString("user_address", addressBean.getAddress());
                edit.putString("user_city", addressBean.getCity());
                edit.putString("user_id", addressBean.getId());
                edit.putString("user_mobile", addressBean.getMobile());
                edit.putString("user_name", addressBean.getName());
                edit.putString("user_Type", addressBean.getType());

                // commit writes synchronously, so the chosen address is already stored when finish
                // returns control to the previous screen.
                edit.commit();
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_address;
        private TextView moblie;
        private ImageView img_checkaddress;
        private View delete;
        private View edit;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            moblie = (TextView) itemView.findViewById(R.id.item_address_mobile);
            img_checkaddress = (ImageView) itemView.findViewById(R.id.img_checkaddress);
            delete = itemView.findViewById(R.id.item_address_delete);
            edit = itemView.findViewById(R.id.item_address_edit);
        }
    }

}
