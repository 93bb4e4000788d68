/*
 * Connects KitFeedFragment to its inflated layout. The constructor, reached through
 * ButterKnife.bind, fills recyclerView and attaches click listeners that call back() and search().
 * unbind(), called from onDestroyView, undoes each of these links.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.kitfeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class KitFeedFragment_ViewBinding implements Unbinder {
  private KitFeedFragment target;

  private View viewBack;

  private View viewSearch;

  public KitFeedFragment_ViewBinding(final KitFeedFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the layout lacks this id or the view
    // is not a RecyclerView, so a layout mismatch shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_kitfeed, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back__kitfeed, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_categorylist, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    KitFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above instead of clearing
    // twice.
    this.target = null;

    target.recyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
