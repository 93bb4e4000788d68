/*
 * Binds KitImport's four views and wires debounced clicks on the search field and the back button
 * to cursorvisibility and back; unbind reverses this.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importkit;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class KitImport_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private KitImport target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View viewSearch;

  private View viewBack;

  public KitImport_ViewBinding(final KitImport target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field and method in that error; the same view becomes both the field and the click source.
    target.editText_search = Utils.castView(view = Utils.findRequiredView(source, R.id.edittext_searchkit, "field 'editText_search' and method 'cursorvisibility'"), R.id.edittext_searchkit, "field 'editText_search'", EditText.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cursorvisibility();
      }
    });
    target.btn_back = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'"), R.id.btn_back, "field 'btn_back'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // These two are looked up and cast without click handlers.
    target.tab_kitstab = Utils.findRequiredViewAsType(source, R.id.tab_kitstab, "field 'tab_kitstab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_kitfragmentholder, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    KitImport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_search = null;
    target.btn_back = null;
    target.tab_kitstab = null;
    target.mViewPager = null;

    // Clearing the listeners stops the views from calling back into the released fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
