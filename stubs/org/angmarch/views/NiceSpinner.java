// Stand-in for nice-spinner (org.angmarch.views, not served by any registry): a text view showing
// the selected item; a click opens a drop-down list of the items, and the one picked becomes the
// selection and is reported to the OnSpinnerItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A clickable TextView that shows the selected item and opens a ListPopupWindow of the attached
 * items when tapped. Unlike nice-spinner, whose drop-down leaves out the item now selected, this
 * stub lists every item, including the selected one. The position it reports is the row's index in
 * the attached list, and it passes the same number as the id.
 */
public class NiceSpinner extends TextView {

    private final List<String> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void attachDataSource(List<String> list) {
        items.clear();
        items.addAll(list);
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        onSpinnerItemSelectedListener = listener;
    }

    private void showDropDown() {
        if (items.isEmpty())
            return;
        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // a tap on a row picks it
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(v, position);
                    }
                });
                return row;
            }
        });
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(view, position);
            }
        });
        popupWindow.show();
    }

    private void select(View view, int position) {
        setText(items.get(position));
        popupWindow.dismiss();
        if (onSpinnerItemSelectedListener != null)
            onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, position);
    }
}
