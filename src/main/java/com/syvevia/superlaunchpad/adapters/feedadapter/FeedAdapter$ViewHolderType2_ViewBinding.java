/*
 * Assigns the title, the kit list and the see-all button of a type 2 feed row holder from the
 * inflated row, and nulls them on unbind. The preview adapter's type 2 holder is bound in the same
 * way, against the same layout ids. Unbinding twice throws because the target is cleared before
 * the fields.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class FeedAdapter$ViewHolderType2_ViewBinding implements Unbinder {
    private FeedAdapter.ViewHolderType2 target;

    public FeedAdapter$ViewHolderType2_ViewBinding(FeedAdapter.ViewHolderType2 target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_type2, "field 'recyclerView'", RecyclerView.class);
        target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_seeall, "field 'btnSeeAll'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedAdapter.ViewHolderType2 target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.title = null;
        target.recyclerView = null;
        target.btnSeeAll = null;
    }
}
