/*
 * Binds ProfileFragment's pager and tab layout and wires four buttons to openMyRecordings,
 * clickImportKit, search and back. Each click view is kept in its own field only so that unbind()
 * can detach its listener. unbind() then nulls the fragment's fields and those views, and it may
 * be called once.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.profile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewUserRecords;

  private View viewImportKit;

  private View viewSearch;

  private View viewBack;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout change surfaces at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_profile, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_user_records, "method 'openMyRecordings'");
    viewUserRecords = view;
    // DebouncingOnClickListener ignores taps on any debounced view until a reset posted to the
    // main thread has run, so a quick double tap calls openMyRecordings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyRecordings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_import_kit, "method 'clickImportKit'");
    viewImportKit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImportKit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_profile, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back__profile, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;

    // Removing the listener drops the anonymous class's reference to target, which would otherwise
    // keep the fragment reachable from the view.
    viewUserRecords.setOnClickListener(null);
    viewUserRecords = null;
    viewImportKit.setOnClickListener(null);
    viewImportKit = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
