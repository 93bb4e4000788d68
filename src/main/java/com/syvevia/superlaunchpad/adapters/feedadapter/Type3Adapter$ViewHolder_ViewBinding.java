/*
 * Binds the thumbnail image and the auto-fitting category name of a Type3Adapter.ViewHolder to its
 * row views by id, throwing if either is missing. unbind clears both fields and rejects a second
 * call.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

import me.grantland.widget.AutofitTextView;

public class Type3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Type3Adapter.ViewHolder target;

  public Type3Adapter$ViewHolder_ViewBinding(Type3Adapter.ViewHolder target, View source) {
    this.target = target;

    target.mThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumb'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'categoryName'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    Type3Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.categoryName = null;
  }
}
