/*
 * Binds and unbinds the row views of a CommunityKitsAdapter.ViewHolder. The constructor looks up
 * each view by ID in the source view and assigns it to the matching holder field. unbind() later
 * clears those fields and the stored target. Each instance can be unbound only once, and only
 * after construction has completed.
 */
package com.syvevia.superlaunchpad.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class CommunityKitsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind(); a null value marks the binding as already cleared.
     */
    private CommunityKitsAdapter.ViewHolder target;

    public CommunityKitsAdapter$ViewHolder_ViewBinding(CommunityKitsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type; the quoted text names the field in that error message.
        target.tvKitname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_kitname, "field 'tvKitname'", TextView.class);
        target.tvInsby = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ins_by, "field 'tvInsby'", TextView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.bgGradient = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gradient, "field 'bgGradient'", ImageView.class);
        target.ivDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.tvDownloads = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'tvDownloads'", TextView.class);
        target.ivSelectedKit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_kit_selection_line, "field 'ivSelectedKit'", ImageView.class);
        target.rlNotDownloaded = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_notDownloaded, "field 'rlNotDownloaded'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommunityKitsAdapter.ViewHolder target = this.target;
        // A second unbind() call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKitname = null;
        target.tvInsby = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.bgGradient = null;
        target.ivDownload = null;
        target.tvDownloads = null;
        target.ivSelectedKit = null;
        target.rlNotDownloaded = null;
    }
}
