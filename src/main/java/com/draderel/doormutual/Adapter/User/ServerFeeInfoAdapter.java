/*
 * Shows a list of fee records as rows that each switch between an edit mode and a view mode,
 * according to a parallel list of Boolean flags held by index. onBindViewHolder reads the record
 * and its flag at the same position and toggles the buttons and input fields for that mode. It
 * then fills the fields from the record's fee values and shows or hides the second fee row,
 * picking unit labels by the record's type string. Button taps go out through OnItemClickListener
 * together with all eight input fields, so the receiver can read what was typed, and long presses
 * go out through onItemLongClickListener. setEdit flips one row's flag and redraws, while setData
 * and addData replace or extend the records.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.ServerFeeInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.Zprint;

import java.util.ArrayList;
import java.util.List;

public class ServerFeeInfoAdapter extends RecyclerView.Adapter<ServerFeeInfoAdapter.ViewHolder> {

    private List<ServerFeeInfoBean.DataBean> mList;
    private Context mContext;
    /**
     * Holds one flag per record: false puts the row in edit mode and true in view mode. The
     * constructor replaces this empty list with the caller's list, and setEdit writes into that
     * same list, so the caller's list always reflects the current modes. It must have at least as
     * many entries as mList, because onBindViewHolder reads it at the same position.
     */
    private List<Boolean> booleanList = new ArrayList<>();

    public ServerFeeInfoAdapter(List<ServerFeeInfoBean.DataBean> mList, Context mContext, List<Boolean> booleanList) {
        this.mList = mList;
        this.mContext = mContext;
        this.booleanList = booleanList;
    }


    /**
     * Stays null until setonItemClickListener is called; until then, taps on the delete, edit and
     * commit buttons do nothing.
     */
    private OnItemClickListener monItemClickListener = null;

    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * Stays null until set; a long press is still consumed while it is null.
     */
    private onItemLongClickListener monItemLongClickListener = null;

    public void setonItemLongClickListener(onItemLongClickListener listener) {
        this.monItemLongClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row the RecyclerView's layout params, and
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_server_prize, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Binds in three stages: mode from the flag, field values from the record, then units and
     * visibility from the type. Each stage sets its views explicitly because holders are reused
     * for other rows and keep whatever state the previous bind left.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // tv_type is hidden on every row, whatever the mode or type.
        holder.tv_type.setVisibility(View.GONE);
        Zprint.log(getClass(), booleanList.get(position));
        // A false flag means edit mode: only the commit button shows, the six fee fields get the
        // bg_f39700_4 background, and all eight fields show a cursor, take focus and are enabled
        // for typing.
        if (!booleanList.get(position)) {
            holder.tv_commit.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.GONE);
            //编辑状态
            holder.ed_yaKou_Server.setBackgroundResource(R.drawable.bg_f39700_4);
            holder.ed_yaKou_Logistics.setBackgroundResource(R.drawable.bg_f39700_4);
            holder.ed_install_Server.setBackgroundResource(R.drawable.bg_f39700_4);
            holder.ed_install_Logistics.setBackgroundResource(R.drawable.bg_f39700_4);
            holder.ed_Logistics.setBackgroundResource(R.drawable.bg_f39700_4);
            holder.ed_Logistics_2.setBackgroundResource(R.drawable.bg_f39700_4);

            holder.ed_yaKou_Server.setCursorVisible(true);
            holder.ed_yaKou_Logistics.setCursorVisible(true);
            holder.ed_install_Server.setCursorVisible(true);
            holder.ed_install_Logistics.setCursorVisible(true);
            holder.ed_Logistics.setCursorVisible(true);
            holder.ed_Logistics_2.setCursorVisible(true);

            holder.ed_installation_remark.setCursorVisible(true);
            holder.ed_logistics_remark.setCursorVisible(true);

            holder.ed_yaKou_Server.setFocusable(true);
            holder.ed_yaKou_Logistics.setFocusable(true);
            holder.ed_install_Server.setFocusable(true);
            holder.ed_install_Logistics.setFocusable(true);
            holder.ed_Logistics.setFocusable(true);
            holder.ed_Logistics_2.setFocusable(true);

            holder.ed_installation_remark.setFocusable(true);
            holder.ed_logistics_remark.setFocusable(true);

            holder.ed_yaKou_Server.setEnabled(true);
            holder.ed_yaKou_Logistics.setEnabled(true);
            holder.ed_install_Server.setEnabled(true);
            holder.ed_install_Logistics.setEnabled(true);
            holder.ed_Logistics.setEnabled(true);
            holder.ed_Logistics_2.setEnabled(true);

            holder.ed_installation_remark.setEnabled(true);
            holder.ed_logistics_remark.setEnabled(true);

        } else {
            // In view mode, delete and edit replace commit. Disabling the eight fields stops input
            // but keeps their text visible, and the six fee fields switch to the bg_circle_null
            // background.
            holder.tv_commit.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.tv_edit.setVisibility(View.VISIBLE);
            //查看状态

            holder.ed_yaKou_Server.setBackgroundResource(R.drawable.bg_circle_null);
            holder.ed_yaKou_Logistics.setBackgroundResource(R.drawable.bg_circle_null);
            holder.ed_install_Server.setBackgroundResource(R.drawable.bg_circle_null);
            holder.ed_install_Logistics.setBackgroundResource(R.drawable.bg_circle_null);
            holder.ed_Logistics.setBackgroundResource(R.drawable.bg_circle_null);
            holder.ed_Logistics_2.setBackgroundResource(R.drawable.bg_circle_null);

            holder.ed_yaKou_Server.setEnabled(false);
            holder.ed_yaKou_Logistics.setEnabled(false);
            holder.ed_install_Server.setEnabled(false);
            holder.ed_install_Logistics.setEnabled(false);
            holder.ed_Logistics.setEnabled(false);
            holder.ed_Logistics_2.setEnabled(false);

            holder.ed_installation_remark.setEnabled(false);
            holder.ed_logistics_remark.setEnabled(false);
        }

        // The type label, both remarks and the two sleeve fees are filled for every type; the
        // chain below fills the remaining fee fields according to the type string. getType() must
        // not be null, since equals is called on it.
        holder.tvClassify.setText(mList.get(position).getType());
        holder.ed_installation_remark.setText(mList.get(position).getInstallation_remark());
        holder.ed_logistics_remark.setText(mList.get(position).getLogistics_remark());
        holder.ed_yaKou_Server.setText(mList.get(position).getSleeve_installation_fee());
        holder.ed_yaKou_Logistics.setText(mList.get(position).getSleeve_logistics_fee());
        // Decides which fee values go into which fields. The first group of seven types fills only
        // the primary install and logistics fields, using the per-square values. The second group
        // of five also fills only the primary fields, using the plain fees. The last two groups
        // fill both pairs: the plain fee goes in the primary field and the per-square fee in the
        // secondary field. For example, installation_fee "120" and installation_fee_square "35"
        // show as 120 in ed_install_Server and 35 in ed_install_Logistics.
        if (mList.get(position).getType().equals("别墅大门") ||
                mList.get(position).getType().equals("推拉门") ||
                mList.get(position).getType().equals("衣柜门") ||
                mList.get(position).getType().equals("系统窗户") ||
                mList.get(position).getType().equals("庭院门") ||
                mList.get(position).getType().equals("防火门") ||
                mList.get(position).getType().equals("车库门")) {


            holder.ed_install_Server.setText(mList.get(position).getInstallation_fee_square());
            holder.ed_Logistics.setText(mList.get(position).getLogistics_fee_square());
        } else if (mList.get(position).getType().equals("智能锁") ||
                mList.get(position).getType().equals("门配五金") ||
                mList.get(position).getType().equals("防盗门") ||
                mList.get(position).getType().equals("淋浴房") ||
                mList.get(position).getType().equals("软装家居")) {


            holder.ed_install_Server.setText(mList.get(position).getInstallation_fee());
            holder.ed_Logistics.setText(mList.get(position).getLogistics_fee());


        } else if (mList.get(position).getType().equals("卫浴门") ||
                mList.get(position).getType().equals("橱柜门")) {

            holder.ed_install_Server.setText(mList.get(position).getInstallation_fee());
            holder.ed_install_Logistics.setText(mList.get(position).getInstallation_fee_square());
            holder.ed_Logistics_2.setText(mList.get(position).getLogistics_fee_square());
            holder.ed_Logistics.setText(mList.get(position).getLogistics_fee());

        } else if (mList.get(position).getType().equals("木门") ||
                mList.get(position).getType().equals("全屋定制") ||
                mList.get(position).getType().equals("本地建材")) {

            holder.ed_install_Logistics.setText(mList.get(position).getInstallation_fee_square());
            holder.ed_install_Server.setText(mList.get(position).getInstallation_fee());
            holder.ed_Logistics_2.setText(mList.get(position).getLogistics_fee_square());
            holder.ed_Logistics.setText(mList.get(position).getLogistics_fee());
        }

        // Sets the unit labels and the visibility of the secondary fee rows by type. Types that
        // fill only the primary fields above hide the secondary label, field and unit of both
        // rows, and types that fill both pairs show them. Every branch sets the same views to an
        // explicit state, so a recycled holder takes the layout for its new type. view1 is made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (mList.get(position).getType().equals("别墅大门") ||
                mList.get(position).getType().equals("推拉门") ||
                mList.get(position).getType().equals("衣柜门") ||
                mList.get(position).getType().equals("系统窗户") ||
                mList.get(position).getType().equals("庭院门") ||
                mList.get(position).getType().equals("防火门") ||
                mList.get(position).getType().equals("车库门")) {


            // All four unit labels get the same text here, including the two on the hidden
            // secondary rows.
            holder.tv_install_Server.setText("元/平方米");
            holder.tv_install_Server_2.setText("元/平方米");
            holder.tv_Logistics_Server.setText("元/平方米");
            holder.tv_Logistics_Server_2.setText("元/平方米");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);

            holder.tv_install_2.setVisibility(View.GONE);
            holder.ed_install_Logistics.setVisibility(View.GONE);
            holder.tv_install_Server_2.setVisibility(View.GONE);
            holder.tv_Logistics_2.setVisibility(View.GONE);
            holder.ed_Logistics_2.setVisibility(View.GONE);
            holder.tv_Logistics_Server_2.setVisibility(View.GONE);
        } else if (mList.get(position).getType().equals("智能锁") ||
                mList.get(position).getType().equals("门配五金")) {


            holder.tv_install_Server.setText("元/副");
            holder.tv_install_Server_2.setText("元/副");
            holder.tv_Logistics_Server.setText("元/副");
            holder.tv_Logistics_Server_2.setText("元/副");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);

            holder.tv_install_2.setVisibility(View.GONE);
            holder.ed_install_Logistics.setVisibility(View.GONE);
            holder.tv_install_Server_2.setVisibility(View.GONE);
            holder.tv_Logistics_2.setVisibility(View.GONE);
            holder.ed_Logistics_2.setVisibility(View.GONE);
            holder.tv_Logistics_Server_2.setVisibility(View.GONE);

        } else if (mList.get(position).getType().equals("防盗门")) {


            holder.tv_install_Server.setText("元/樘");
            holder.tv_install_Server_2.setText("元/樘");
            holder.tv_Logistics_Server.setText("元/樘");
            holder.tv_Logistics_Server_2.setText("元/樘");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);

            holder.tv_install_2.setVisibility(View.GONE);
            holder.ed_install_Logistics.setVisibility(View.GONE);
            holder.tv_install_Server_2.setVisibility(View.GONE);
            holder.tv_Logistics_2.setVisibility(View.GONE);
            holder.ed_Logistics_2.setVisibility(View.GONE);
            holder.tv_Logistics_Server_2.setVisibility(View.GONE);

        } else if (mList.get(position).getType().equals("木门") ||
                mList.get(position).getType().equals("全屋定制") ||
                mList.get(position).getType().equals("本地建材")) {


            // Mixed units: the primary rows use "元/樘" and the secondary rows "元/平方米", matching the
            // plain and per-square fees filled into them above.
            holder.tv_install_Server.setText("元/樘");
            holder.tv_install_Server_2.setText("元/平方米");
            holder.tv_Logistics_Server.setText("元/樘");
            holder.tv_Logistics_Server_2.setText("元/平方米");
            // This is the only branch that shows rlYakou and view1; every other branch hides them.
            holder.rlYakou.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
            holder.tv_install_2.setVisibility(View.VISIBLE);
            holder.ed_install_Logistics.setVisibility(View.VISIBLE);
            holder.tv_install_Server_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_2.setVisibility(View.VISIBLE);
            holder.ed_Logistics_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_Server_2.setVisibility(View.VISIBLE);

        } else if (mList.get(position).getType().equals("软装家居")) {


            holder.tv_install_Server.setText("元/套");
            holder.tv_install_Server_2.setText("元/套");
            holder.tv_Logistics_Server.setText("元/套");
            holder.tv_Logistics_Server_2.setText("元/套");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);

            holder.tv_install_2.setVisibility(View.GONE);
            holder.ed_install_Logistics.setVisibility(View.GONE);
            holder.tv_install_Server_2.setVisibility(View.GONE);
            holder.tv_Logistics_2.setVisibility(View.GONE);
            holder.ed_Logistics_2.setVisibility(View.GONE);
            holder.tv_Logistics_Server_2.setVisibility(View.GONE);

        } else if (mList.get(position).getType().equals("淋浴房")) {

            holder.tv_install_Server.setText("元/个");
            holder.tv_install_Server_2.setText("元/个");
            holder.tv_Logistics_Server.setText("元/个");
            holder.tv_Logistics_Server_2.setText("元/个");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);

            holder.tv_install_2.setVisibility(View.GONE);
            holder.ed_install_Logistics.setVisibility(View.GONE);
            holder.tv_install_Server_2.setVisibility(View.GONE);
            holder.tv_Logistics_2.setVisibility(View.GONE);
            holder.ed_Logistics_2.setVisibility(View.GONE);
            holder.tv_Logistics_Server_2.setVisibility(View.GONE);

        } else if (mList.get(position).getType().equals("卫浴门")) {

            // Shows the same secondary rows as the branch above, except that rlYakou and view1
            // stay hidden.
            holder.tv_install_Server.setText("元/樘");
            holder.tv_install_Server_2.setText("元/平方米");
            holder.tv_Logistics_Server.setText("元/樘");
            holder.tv_Logistics_Server_2.setText("元/平方米");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);
            holder.tv_install_2.setVisibility(View.VISIBLE);
            holder.ed_install_Logistics.setVisibility(View.VISIBLE);
            holder.tv_install_Server_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_2.setVisibility(View.VISIBLE);
            holder.ed_Logistics_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_Server_2.setVisibility(View.VISIBLE);

        } else if (mList.get(position).getType().equals("橱柜门")) {

            // Differs from the branch above only in the primary unit label.
            holder.tv_install_Server.setText("元/个");
            holder.tv_install_Server_2.setText("元/平方米");
            holder.tv_Logistics_Server.setText("元/个");
            holder.tv_Logistics_Server_2.setText("元/平方米");
            holder.rlYakou.setVisibility(View.GONE);
            holder.view1.setVisibility(View.INVISIBLE);
            holder.tv_install_2.setVisibility(View.VISIBLE);
            holder.ed_install_Logistics.setVisibility(View.VISIBLE);
            holder.tv_install_Server_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_2.setVisibility(View.VISIBLE);
            holder.ed_Logistics_2.setVisibility(View.VISIBLE);
            holder.tv_Logistics_Server_2.setVisibility(View.VISIBLE);

        }

        // A new listener is set on every bind, and it reports the position passed to this bind.
        // Returning true consumes the long press, so no ordinary click follows, whether or not a
        // listener is set.
        holder.rlView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (monItemLongClickListener != null) {
                    monItemLongClickListener.onItemLongClick(holder.rlView, position);
                }
                return true;
            }
        });

    }

    /**
     * 设置data数据
     */
    public void setData(List<ServerFeeInfoBean.DataBean> mList) {
        // Replaces the list reference and redraws every row. The flag list is left unchanged, so
        // the caller must keep it at least as long as the new list.
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<ServerFeeInfoBean.DataBean> list) {
        // Appends to the current list, which must not be null. The flag list is not extended here,
        // so the caller must add one flag for each new record before the rows bind.
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data is set.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The view argument is the tapped button (tv_delete, tv_edit or tv_commit), which is how the
     * receiver tells the three actions apart. The eight fields are passed so it can read or change
     * their text.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int positon, EditText ed_yaKou_Server, EditText ed_yaKou_Logistics, EditText ed_install_Server, EditText ed_install_Logistics, EditText ed_Logistics, EditText ed_Logistics_2, EditText ed_installation_remark, EditText ed_logistics_remark);
    }


    public interface onItemLongClickListener {
        void onItemLongClick(View view, int positon);
    }


    /**
     * Sets one row's flag and redraws all rows: setEdit(i, false) puts row i into edit mode, and
     * setEdit(i, true) puts it back into view mode. position must lie inside the flag list, or
     * List.set throws.
     */
    public void setEdit(int position, boolean b) {
        booleanList.set(position, b);
        notifyDataSetChanged();
    }


    /**
     * Looks up all row views once. The three button listeners are attached here rather than in
     * onBindViewHolder, so each holder gets them only once.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view1;
        private RelativeLayout rlYakou, rlView;
        private TextView tvClassify, tv_install_Server, tv_Logistics_Server, tv_commit, tv_install_2, tv_install_Server_2, tv_Logistics_2, tv_Logistics_Server_2;
        private EditText ed_install_Logistics, ed_Logistics_2, ed_yaKou_Server, ed_yaKou_Logistics, ed_installation_remark,
                ed_logistics_remark, ed_install_Server, ed_Logistics;
        private TextView tv_delete, tv_edit, tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view);
            rlYakou = itemView.findViewById(R.id.rl_yaKou);
            rlView = itemView.findViewById(R.id.rl_view);
            tvClassify = itemView.findViewById(R.id.tv_classify);
            tv_install_Server = itemView.findViewById(R.id.tv_install_Server);
            tv_Logistics_Server = itemView.findViewById(R.id.tv_Logistics_Server);
            tv_commit = itemView.findViewById(R.id.tv_commit);
            tv_install_2 = itemView.findViewById(R.id.tv_install_2);
            tv_install_Server_2 = itemView.findViewById(R.id.tv_install_Server_2);
            tv_Logistics_2 = itemView.findViewById(R.id.tv_Logistics_2);
            tv_Logistics_Server_2 = itemView.findViewById(R.id.tv_Logistics_Server_2);
            ed_install_Logistics = itemView.findViewById(R.id.ed_install_Logistics);
            ed_Logistics_2 = itemView.findViewById(R.id.ed_Logistics_2);
            ed_yaKou_Server = itemView.findViewById(R.id.ed_yaKou_Server);
            ed_yaKou_Logistics = itemView.findViewById(R.id.ed_yaKou_Logistics);
            ed_installation_remark = itemView.findViewById(R.id.ed_installation_remark);
            ed_logistics_remark = itemView.findViewById(R.id.ed_logistics_remark);
            ed_install_Server = itemView.findViewById(R.id.ed_install_Server);
            ed_Logistics = itemView.findViewById(R.id.ed_Logistics);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_type = itemView.findViewById(R.id.tv_type);
            ed_Logistics = itemView.findViewById(R.id.ed_Logistics);

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the reported index matches the row's
                    // current place in the adapter. NO_POSITION, returned for example while the
                    // row is being removed, is skipped.
                    int position = getAdapterPosition();
                    if (monItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        monItemClickListener.onItemClick(tv_delete, position, ed_yaKou_Server, ed_yaKou_Logistics, ed_install_Server,
                                ed_install_Logistics, ed_Logistics, ed_Logistics_2, ed_installation_remark,
                                ed_logistics_remark);
                    }
                }
            });
            // Same pattern as delete, passing tv_edit as the tapped view.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (monItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        monItemClickListener.onItemClick(tv_edit, position, ed_yaKou_Server, ed_yaKou_Logistics, ed_install_Server,
                                ed_install_Logistics, ed_Logistics, ed_Logistics_2, ed_installation_remark,
                                ed_logistics_remark);
                    }
                }
            });
            // Same pattern again, passing tv_commit, which is visible only in edit mode.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (monItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        monItemClickListener.onItemClick(tv_commit, position, ed_yaKou_Server, ed_yaKou_Logistics, ed_install_Server,
                                ed_install_Logistics, ed_Logistics, ed_Logistics_2, ed_installation_remark,
                                ed_logistics_remark);
                    }
                }
            });

        }
    }
}
