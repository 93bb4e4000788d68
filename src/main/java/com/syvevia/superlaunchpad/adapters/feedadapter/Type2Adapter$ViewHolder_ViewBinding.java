/*
 * Binds the eight annotated view fields of a Type2Adapter.ViewHolder to the children of its row by
 * resource id, and clears them on unbind. Lookups throw if a view is missing or has the wrong
 * class, and unbind throws if it is called a second time.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class Type2Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private Type2Adapter.ViewHolder target;

  public Type2Adapter$ViewHolder_ViewBinding(Type2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.t_kitName, "field 'txtTitle'", TextView.class);
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.t_music_name, "field 'txtMusicName'", TextView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llBackground'", LinearLayout.class);
    target.tKit = Utils.findRequiredViewAsType(source, R.id.t_kit, "field 'tKit'", TextView.class);
    target.tAuthorName = Utils.findRequiredViewAsType(source, R.id.t_author_ame, "field 'tAuthorName'", TextView.class);
    target.tInspiredBy = Utils.findRequiredViewAsType(source, R.id.t_inspired_by__item_kit, "field 'tInspiredBy'", TextView.class);
    // Plain lookup without a class check, since this field is typed only as View.
    target.rlDownloadKit = Utils.findRequiredView(source, R.id.rl_download_kit, "field 'rlDownloadKit'");
    target.iFav = Utils.findRequiredViewAsType(source, R.id.i_fav, "field 'iFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    Type2Adapter.ViewHolder target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields that the constructor assigned.
    target.txtTitle = null;
    target.txtMusicName = null;
    target.llBackground = null;
    target.tKit = null;
    target.tAuthorName = null;
    target.tInspiredBy = null;
    target.rlDownloadKit = null;
    target.iFav = null;
  }
}
