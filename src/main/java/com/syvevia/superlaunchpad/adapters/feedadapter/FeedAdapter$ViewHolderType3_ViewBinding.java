/*
 * Assigns the title and the subcategory list of a type 3 feed row holder from its inflated row,
 * and nulls them on unbind. Unlike the type 1 and type 2 rows, no see-all button is bound here. A
 * second unbind finds no target and throws.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class FeedAdapter$ViewHolderType3_ViewBinding implements Unbinder {
    private FeedAdapter.ViewHolderType3 target;

    public FeedAdapter$ViewHolderType3_ViewBinding(FeedAdapter.ViewHolderType3 target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_type3, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedAdapter.ViewHolderType3 target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.title = null;
        target.recyclerView = null;
    }
}
