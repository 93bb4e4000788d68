/*
 * Wires the six views of a recording row into the fields of RecordListAdapter.ViewHolder and
 * clears them again later. The constructor looks each view up by id under the row's root view and
 * casts it to the field's type, throwing if a view is absent or of another type. unbind drops the
 * holder reference before nulling the fields, so each binding can be unbound only once.
 */
package com.syvevia.superlaunchpad.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.superlaunchpad.R;

public class RecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on it to reject a second call.
   */
  private RecordListAdapter.ViewHolder target;

  public RecordListAdapter$ViewHolder_ViewBinding(RecordListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when the view is missing or has
    // the wrong type.
    target.tv_RecordName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_recordname, "field 'tv_RecordName'", TextView.class);
    target.tv_recordLength = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_recordlength, "field 'tv_recordLength'", TextView.class);
    target.mPlayPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ib__play_preview_record, "field 'mPlayPreview'", ImageButton.class);
    target.lottie_progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottie_circle, "field 'lottie_progress'", LottieAnimationView.class);
    target.lottie_play_pause = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottie_play_pause, "field 'lottie_play_pause'", LottieAnimationView.class);
    target.recordMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ib_record_menu, "field 'recordMenu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RecordListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_RecordName = null;
    target.tv_recordLength = null;
    target.mPlayPreview = null;
    target.lottie_progress = null;
    target.lottie_play_pause = null;
    target.recordMenu = null;
  }
}
