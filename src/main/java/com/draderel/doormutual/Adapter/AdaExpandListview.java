/*
 * Adapts a list of BeanBrandList groups for an ExpandableListView. Each group row shows its title
 * and an arrow that matches its expanded state. Each child row shows one brand from the group's
 * getBrand() list: its logo, title, sales volume, two promotion lines and a grade drawn as a badge
 * plus five star icons. Groups with a null brand list report no children. Both row kinds reuse
 * convertView through holders stored as view tags, so every bind resets each widget it may have
 * changed. Observers and group objects are not tracked, and every id is 0.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.BeanBrandList;
import com.draderel.doormutual.R;

import java.util.List;

public class AdaExpandListview implements ExpandableListAdapter {
    private Context context;
    private List<BeanBrandList> data1;

    /**
     * Keeps the caller's list reference without copying it.
     */
    public AdaExpandListview(Context context, List<BeanBrandList> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Observers are discarded, so this adapter never notifies the list view of data changes.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    //获取总共有多少个组
    @Override
    public int getGroupCount() {
        return data1.size();
    }

    //获取某个组下面有多少个孩子
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null brand list counts as zero children. For example, a group with four brands gives
        // 4, and a group with null brands gives 0.
        if (data1.get(groupPosition).getBrand() == null) {
            return 0;
        }
        return data1.get(groupPosition).getBrand().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group objects are not exposed; every position returns null.
        return null;
    }

    @Override
    public BeanBrandList.NewBrand getChild(int groupPosition, int childPosition) {
        // Repeats getChildrenCount's null check, so a group without brands yields null instead of
        // throwing.
        if (data1.get(groupPosition).getBrand() == null) {
            return null;
        }
        return data1.get(groupPosition).getBrand().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * With unstable ids and every id 0, the list cannot follow rows by id across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. The holder caches the view lookups for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled group view may have shown the other
        // state.
        if (isExpanded) {
            holder.arrow.setImageResource(R.mipmap.ic_arrow_up_blue);
        } else {
            holder.arrow.setImageResource(R.mipmap.ic_arrow_down_blue);
        }
        holder.groupName.setText(data1.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        // getBrand() is not null-checked here. The list asks only for children below
        // getChildrenCount, which is 0 for a null brand list. A null or "0" grade hides the badge,
        // resets all five stars to the plain icon and shows "0.0".
        if (data1.get(groupPosition).getBrand().get(childPosition).getGrade() == null || data1.get(groupPosition).getBrand().get(childPosition).getGrade().equals("0")) {
            holder.childStart.setVisibility(View.GONE);
            holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start);
            holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start);
            holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start);
            holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start);
            holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start);
            holder.childScore.setText("0.0");
        } else {
            // 复用的视图可能已隐藏等级图标
            holder.childStart.setVisibility(View.VISIBLE);
            // A grade N from "1" to "5" picks a badge colour, fills the first N stars with that
            // colour, leaves the rest plain and shows N with one decimal. For example, "3" gives
            // the yellow badge, stars 1 to 3 yellow, stars 4 and 5 plain, and "3.0". Any other
            // string matches no case, so the badge, stars and score keep whatever the recycled
            // view last showed.
            switch (data1.get(groupPosition).getBrand().get(childPosition).getGrade()) {
                case "1":
                    holder.childStart.setBackgroundResource(R.mipmap.icon_order_diamond_blue);
                    holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start_blue);
                    holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start);

                    holder.childScore.setText("1.0");
                    break;
                case "2":
                    holder.childStart.setBackgroundResource(R.mipmap.icon_order_diamond_green);
                    holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start_green);
                    holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start_green);
                    holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childScore.setText("2.0");
                    break;
                case "3":
                    holder.childStart.setBackgroundResource(R.mipmap.icon_order_diamond_yellow);
                    holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start_yellow);
                    holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start_yellow);
                    holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start_yellow);
                    holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childScore.setText("3.0");
                    break;
                case "4":
                    holder.childStart.setBackgroundResource(R.mipmap.icon_order_diamond_red);
                    holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start_red);
                    holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start_red);
                    holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start_red);
                    holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start_red);
                    holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start);
                    holder.childScore.setText("4.0");
                    break;
                case "5":
                    holder.childStart.setBackgroundResource(R.mipmap.icon_order_diamond_purple);
                    holder.childStart1.setBackgroundResource(R.mipmap.icon_order_start_purple);
                    holder.childStart2.setBackgroundResource(R.mipmap.icon_order_start_purple);
                    holder.childStart3.setBackgroundResource(R.mipmap.icon_order_start_purple);
                    holder.childStart4.setBackgroundResource(R.mipmap.icon_order_start_purple);
                    holder.childStart5.setBackgroundResource(R.mipmap.icon_order_start_purple);
                    holder.childScore.setText("5.0");
                    break;
            }
        }
        // The logo is loaded from its URI string by the drawee view.
        holder.childLogo.setImageURI(data1.get(groupPosition).getBrand().get(childPosition).getLogo());
        holder.childBrand.setText(data1.get(groupPosition).getBrand().get(childPosition).getTitle());
        // The volume is appended to the label as it is, with no formatting.
        holder.childXiaoliang.setText("销量: " + data1.get(groupPosition).getBrand().get(childPosition).getVolume());
        // The first promotion entry fills the first line only when the list exists, the entry is
        // present and non-null, and its title is non-empty. Otherwise a fixed default text is
        // shown, so a recycled view never keeps an old promotion.
        if (data1.get(groupPosition).getBrand().get(childPosition).getSpecial() != null && data1.get(groupPosition).getBrand().get(childPosition).getSpecial().size() > 0 && data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(0) != null && !TextUtils.isEmpty(data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(0).getTitle())) {
            holder.childHui.setText(data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(0).getTitle());
        } else {
            holder.childHui.setText("价格优惠，服务到家");
        }

        // The same checks apply to the second entry, which needs at least two entries. For
        // example, a single special gives its own first line and the default second line.
        if (data1.get(groupPosition).getBrand().get(childPosition).getSpecial() != null && data1.get(groupPosition).getBrand().get(childPosition).getSpecial().size() > 1 && data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(1) != null && !TextUtils.isEmpty(data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(1).getTitle())) {
            holder.childBao.setText(data1.get(groupPosition).getBrand().get(childPosition).getSpecial().get(1).getTitle());
        } else {
            holder.childBao.setText("材质保真，无忧质保");
        }

        // The divider is hidden only under the group's last child. With three brands, child 2
        // hides it while children 0 and 1 show it. Both branches set visibility because views are
        // recycled across positions.
        if (childPosition == data1.get(groupPosition).getBrand().size() - 1) {
            holder.childDivider.setVisibility(View.GONE);
        } else {
            holder.childDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child taps reach the list's child click handling.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reporting false tells the list that not every item is enabled, even though
        // isChildSelectable returns true for all children.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty regardless of the size of data1.
        return false;
    }

    /**
     * Expanding and collapsing need no bookkeeping here, because the arrow follows the isExpanded
     * flag passed into getGroupView.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Combined ids are 0 for every row, matching the per-row ids.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Caches the title and arrow views found in the inflated group layout.
     */
    class GroupHolder {
        private TextView groupName;
        private ImageView arrow;

        public GroupHolder(View view) {
            groupName = (TextView) view.findViewById(R.id.item_group_name);
            arrow = (ImageView) view.findViewById(R.id.item_group_arrow);

        }

    }

    /**
     * Caches the child row's views. childStart is the grade badge, and childStart1 to childStart5
     * are the star icons updated together on each bind.
     */
    class ChildHolder {
        private TextView childBrand;
        private TextView childXiaoliang;
        private TextView childHui;
        private TextView childBao;

        private SimpleDraweeView childLogo;
        private ImageView childStart;
        private ImageView childStart1;
        private ImageView childStart2;
        private ImageView childStart3;
        private ImageView childStart4;
        private ImageView childStart5;

        private TextView childScore;
        private View childDivider;

        public ChildHolder(View view) {
            childBrand = view.findViewById(R.id.item_child_name);
            childXiaoliang = view.findViewById(R.id.item_child_xiaoliang);
            childHui = view.findViewById(R.id.item_child_hui_text);
            childBao = view.findViewById(R.id.item_child_bao_text);

            childLogo = view.findViewById(R.id.item_child_logo);
            childStart = view.findViewById(R.id.item_child_start);
            childStart1 = view.findViewById(R.id.item_child_start1);
            childStart2 = view.findViewById(R.id.item_child_start2);
            childStart3 = view.findViewById(R.id.item_child_start3);
            childStart4 = view.findViewById(R.id.item_child_start4);
            childStart5 = view.findViewById(R.id.item_child_start5);

            childScore = view.findViewById(R.id.item_child_score);
            childDivider = view.findViewById(R.id.item_child_divider);
        }
    }
}
