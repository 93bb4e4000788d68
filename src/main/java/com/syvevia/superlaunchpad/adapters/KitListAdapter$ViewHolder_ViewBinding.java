package com.syvevia.superlaunchpad.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class KitListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KitListAdapter.ViewHolder target;

    public KitListAdapter$ViewHolder_ViewBinding(KitListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvKitname = butterknife.a.b_2.a(source, R.id.tv_kitname, "field 'tvKitname'", TextView.class);
        target.tvInsby = butterknife.a.b_2.a(source, R.id.tv_ins_by, "field 'tvInsby'", TextView.class);
        target.tvTitle = butterknife.a.b_2.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = butterknife.a.b_2.a(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.bgGradient = butterknife.a.b_2.a(source, R.id.iv_gradient, "field 'bgGradient'", ImageView.class);
        target.ivSelectedKit = butterknife.a.b_2.a(source, R.id.iv_kit_selection_line, "field 'ivSelectedKit'", ImageView.class);
        target.ivFavorite = butterknife.a.b_2.a(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        target.rlDownloaded = butterknife.a.b_2.a(source, R.id.rl_notDownloaded, "field 'rlDownloaded'", RelativeLayout.class);
        target.ibKitOptions = butterknife.a.b_2.a(source, R.id.kit_options, "field 'ibKitOptions'", ImageButton.class);
    }

    @Override
    public void a() {
        // May run only once: target is cleared first, so a second call throws
        // IllegalStateException.
        KitListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view so the holder no longer refers to the layout.
        target.tvKitname = null;
        target.tvInsby = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.bgGradient = null;
        target.ivSelectedKit = null;
        target.ivFavorite = null;
        target.rlDownloaded = null;
        target.ibKitOptions = null;
    }
}
