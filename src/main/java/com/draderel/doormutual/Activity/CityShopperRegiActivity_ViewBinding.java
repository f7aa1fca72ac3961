/*
 * Binds the CityShopperRegiActivity layout's views into the activity's fields by resource id, and
 * routes taps on the submit view to the activity's submit method. The constructor does all lookups
 * at once, from the window's decor view by default. ButterKnife's findRequired helpers fail there
 * if a view is missing or has the wrong type. unbind must come after construction and runs only
 * once: it clears every field and detaches the click listener, and a second call throws
 * IllegalStateException.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class CityShopperRegiActivity_ViewBinding implements Unbinder {
  private CityShopperRegiActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View submitView;

  public CityShopperRegiActivity_ViewBinding(CityShopperRegiActivity target) {
    // Using the decor view as the source lets the lookups reach every view the activity's content
    // layout inflated.
    this(target, target.getWindow().getDecorView());
  }

  public CityShopperRegiActivity_ViewBinding(final CityShopperRegiActivity target, View source) {
    this.target = target;

    View view;
    target.mCsCenter = Utils.findRequiredViewAsType(source, R.id.tv_cs_center, "field 'mCsCenter'", TextView.class);
    target.mCsName = Utils.findRequiredViewAsType(source, R.id.et_cs_name, "field 'mCsName'", EditText.class);
    target.mCsPhone = Utils.findRequiredViewAsType(source, R.id.et_cs_phone, "field 'mCsPhone'", EditText.class);
    target.mCsHobby = Utils.findRequiredViewAsType(source, R.id.et_cs_hobby, "field 'mCsHobby'", EditText.class);
    target.mCsSex = Utils.findRequiredViewAsType(source, R.id.tv_cs_sex, "field 'mCsSex'", TextView.class);
    target.llServerCenter = Utils.findRequiredViewAsType(source, R.id.ll_serverCenter, "field 'llServerCenter'", LinearLayout.class);
    target.et_cs_address = Utils.findRequiredViewAsType(source, R.id.et_cs_address, "field 'et_cs_address'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so the guard above fires on any later
    // unbind call.
    CityShopperRegiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCsCenter = null;
    target.mCsName = null;
    target.mCsPhone = null;
    target.mCsHobby = null;
    target.mCsSex = null;
    target.llServerCenter = null;
    target.et_cs_address = null;
    target.ivBack = null;
    target.llSex = null;

    // Clearing the listener drops the anonymous class's reference to the activity, which would
    // otherwise outlive the unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
