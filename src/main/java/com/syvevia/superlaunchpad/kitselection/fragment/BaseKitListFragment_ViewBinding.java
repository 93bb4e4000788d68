/*
 * Binds and releases BaseKitListFragment's three view fields. The constructor looks up each id in
 * the inflated view and assigns it, and unbind sets the fields back to null.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class BaseKitListFragment_ViewBinding implements Unbinder {
  private BaseKitListFragment target;

  public BaseKitListFragment_ViewBinding(BaseKitListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout has no view with that id or the view is of another
    // type, and the quoted text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.noKitPoster = Utils.findRequiredViewAsType(source, R.id.ll_no_kit_poster, "field 'noKitPoster'", LinearLayout.class);
    target.noFavPoster = Utils.findRequiredViewAsType(source, R.id.t_no_fav, "field 'noFavPoster'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseKitListFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.noKitPoster = null;
    target.noFavPoster = null;
  }
}
