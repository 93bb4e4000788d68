/*
 * Wires SearchKitFragment's four view fields and its back and clear-text buttons. The constructor
 * looks up each id and attaches debouncing listeners that call back() and clearSearch(). unbind
 * nulls the fields and removes both listeners.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class SearchKitFragment_ViewBinding implements Unbinder {
  private SearchKitFragment target;

  private View backButton;

  private View clearButton;

  public SearchKitFragment_ViewBinding(final SearchKitFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with that id or the view is of another
    // type, and the quoted text names the field or method in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.editTextSearchKit = Utils.findRequiredViewAsType(source, R.id.et_searchkit, "field 'editTextSearchKit'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview_search, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back__search, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The clear button forwards to clearSearch, which empties the field and resets the current
    // page's filter.
    view = Utils.findRequiredView(source, R.id.ib_cleartext, "method 'clearSearch'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchKitFragment target = this.target;
    // Unbinding twice throws. The fragment unbinds once, in onDestroyView().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
    target.editTextSearchKit = null;
    target.rootView = null;

    // Listeners are removed along with the button references, so a later tap no longer reaches a
    // fragment whose fields are null.
    backButton.setOnClickListener(null);
    backButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
