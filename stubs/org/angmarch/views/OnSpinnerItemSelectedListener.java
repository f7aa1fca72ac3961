// Stand-in for nice-spinner (org.angmarch.views, not served by any registry): reports the item the
// user picked.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {

    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
