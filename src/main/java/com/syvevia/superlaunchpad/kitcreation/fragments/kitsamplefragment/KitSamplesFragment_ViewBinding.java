/*
 * Creates the view bindings for KitSamplesFragment: each id lookup is required and throws when the
 * layout lacks it, and clicks go through debouncing listeners. unbind first clears its own target,
 * then nulls the four fields and removes both click listeners.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.kitsamplefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

/**
 * Wires the back and OK buttons to goToMyKit and goToFragment, and looks up the list and the
 * fetch label.
 */
public class KitSamplesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws IllegalStateException.
   */
  private KitSamplesFragment target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewSamplesOk;

  public KitSamplesFragment_ViewBinding(final KitSamplesFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method for the error raised when R.id.back is missing.
    target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'goToMyKit'"), R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyKit();
      }
    });
    target.SamplesOk = Utils.castView(view = Utils.findRequiredView(source, R.id.samples_Ok, "field 'SamplesOk' and method 'goToFragment'"), R.id.samples_Ok, "field 'SamplesOk'", ImageButton.class);
    viewSamplesOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToFragment();
      }
    });
    // The list and the label are plain fields with no click handling.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sample_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_fetchkit = Utils.findRequiredViewAsType(source, R.id.tv_fetchkit, "field 'tv_fetchkit'", TextView.class);
  }

  @Override
  public void unbind() {
    KitSamplesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.SamplesOk = null;
    target.recyclerView = null;
    target.tv_fetchkit = null;

    // Removing the listeners stops the buttons from calling into the released fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSamplesOk.setOnClickListener(null);
    viewSamplesOk = null;
  }
}
