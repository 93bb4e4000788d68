/*
 * Wires each annotated view field of a Type1Adapter.ViewHolder to its child view in an inflated
 * row, and clears those fields again on unbind. The constructor looks up nine views by resource id
 * and casts each to its field's class. unbind nulls the same nine fields and may run only once per
 * binding.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class Type1Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null so that a second call can be
   * detected.
   */
  private Type1Adapter.ViewHolder target;

  public Type1Adapter$ViewHolder_ViewBinding(Type1Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, and the quoted field name appears in that error message.
    target.tvKitname = Utils.findRequiredViewAsType(source, R.id.tv_kitname, "field 'tvKitname'", TextView.class);
    target.tvInsby = Utils.findRequiredViewAsType(source, R.id.tv_ins_by, "field 'tvInsby'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.bgGradient = Utils.findRequiredViewAsType(source, R.id.iv_gradient, "field 'bgGradient'", ImageView.class);
    target.ivSelectedKit = Utils.findRequiredViewAsType(source, R.id.iv_kit_selection_line, "field 'ivSelectedKit'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.rlNotDownloaded = Utils.findRequiredViewAsType(source, R.id.rl_notDownloaded, "field 'rlNotDownloaded'", RelativeLayout.class);
    target.ibKitOptions = Utils.findRequiredViewAsType(source, R.id.kit_options, "field 'ibKitOptions'", ImageButton.class);
  }

  @Override
  public void unbind() {
    Type1Adapter.ViewHolder target = this.target;
    // A second unbind on the same binding is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor assigned, in the same order.
    target.tvKitname = null;
    target.tvInsby = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.bgGradient = null;
    target.ivSelectedKit = null;
    target.ivFavorite = null;
    target.rlNotDownloaded = null;
    target.ibKitOptions = null;
  }
}
