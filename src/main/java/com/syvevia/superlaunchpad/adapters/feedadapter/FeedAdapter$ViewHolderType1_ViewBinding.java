/*
 * Assigns the title text, the inner kit list and the see-all button of a type 1 feed row holder
 * from the inflated row view, and nulls them again on unbind. The see-all id is the same one the
 * type 2 row binds, so each of those layouts must define it. A second unbind throws, since the
 * stored target is cleared on the first call.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class FeedAdapter$ViewHolderType1_ViewBinding implements Unbinder {
    private FeedAdapter.ViewHolderType1 target;

    public FeedAdapter$ViewHolderType1_ViewBinding(FeedAdapter.ViewHolderType1 target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_type1, "field 'recyclerView'", RecyclerView.class);
        target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_seeall, "field 'btnSeeAll'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedAdapter.ViewHolderType1 target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.title = null;
        target.recyclerView = null;
        target.btnSeeAll = null;
    }
}
