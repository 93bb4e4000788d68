/*
 * Fills the nine view fields of a KitListAdapter.ViewHolder from a row view and later nulls them.
 * The constructor resolves each ID in the given source view and stores the holder as target.
 * unbind() takes that target, clears the reference first and then nulls every field, so it may be
 * called only once per instance.
 */
package com.syvevia.superlaunchpad.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class KitListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to detect a repeated call.
     */
    private KitListAdapter.ViewHolder target;

    public KitListAdapter$ViewHolder_ViewBinding(KitListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvKitname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_kitname, "field 'tvKitname'", TextView.class);
        target.tvInsby = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ins_by, "field 'tvInsby'", TextView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.bgGradient = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gradient, "field 'bgGradient'", ImageView.class);
        target.ivSelectedKit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_kit_selection_line, "field 'ivSelectedKit'", ImageView.class);
        target.ivFavorite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        target.rlNotDownloaded = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_notDownloaded, "field 'rlNotDownloaded'", RelativeLayout.class);
        // kit_options must be an ImageButton in the layout; otherwise the typed lookup throws with
        // 'ibKitOptions' in its message.
        target.ibKitOptions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.kit_options, "field 'ibKitOptions'", ImageButton.class);
    }

    @Override
    public void unbind() {
        KitListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind() reaches the exception above.
        this.target = null;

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
