/*
 * Assigns the thumbnail image view of a carousel item holder from its inflated item view and nulls
 * it on unbind; a missing id fails at bind time, and a second unbind throws.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class Type100Adapter$ViewHolder_ViewBinding implements Unbinder {
    private Type100Adapter.ViewHolder target;

    public Type100Adapter$ViewHolder_ViewBinding(Type100Adapter.ViewHolder target, View source) {
        this.target = target;
        target.mThumb = Utils.findRequiredViewAsType(source, R.id.iv_category100thumb, "field 'mThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
        Type100Adapter.ViewHolder target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.mThumb = null;
    }
}
