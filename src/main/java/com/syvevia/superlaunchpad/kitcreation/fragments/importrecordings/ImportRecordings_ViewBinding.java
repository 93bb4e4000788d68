/*
 * Finds the required recycler view for ImportRecordings and wires a debounced click on the back
 * button to onBack; unbind clears both and throws if called a second time.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importrecordings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class ImportRecordings_ViewBinding implements Unbinder {
  private ImportRecordings target;

  private View viewBack;

  public ImportRecordings_ViewBinding(final ImportRecordings target, View source) {
    this.target = target;

    View view;
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv__import_record, "field 'rv_record'", RecyclerView.class);
    // The back button is bound only as a click source, so no field is set for it.
    view = Utils.findRequiredView(source, R.id.ib_back__import_record, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ImportRecordings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_record = null;

    // Removing the listener keeps the button from calling back into the released fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
