/*
 * Wires CategoryKitsFragment's five view fields and its back and search buttons. The constructor
 * looks up each id and attaches debouncing listeners that forward clicks to back() and search().
 * unbind nulls the fields and detaches both listeners. The two button views are kept only so
 * unbind can reach them.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class CategoryKitsFragment_ViewBinding implements Unbinder {
  private CategoryKitsFragment target;

  private View backButton;

  private View searchButton;

  public CategoryKitsFragment_ViewBinding(final CategoryKitsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_categorykits, "field 'mRecyclerView'", RecyclerView.class);
    target.bgCategory = Utils.findRequiredViewAsType(source, R.id.iv_category_bg, "field 'bgCategory'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview_category, "field 'rootView'", CoordinatorLayout.class);
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable posted on the view
    // has run, then calls back() on the fragment.
    view = Utils.findRequiredView(source, R.id.ib_back__catergorykits, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_categorylist, "method 'search'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryKitsFragment target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.bgCategory = null;
    target.collapsingToolbarLayout = null;
    target.rootView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment after unbind.
    backButton.setOnClickListener(null);
    backButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
