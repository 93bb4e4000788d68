/*
 * Wires the carousel, its root layout and the page indicator strip of a type 100 feed row holder
 * to views found by id in the row's inflated view, and later clears those fields. Each lookup
 * fails, rather than yielding null, when an id is missing or the view has another class. Unbinding
 * may happen once; a second call throws because the first one dropped the target.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FeedAdapter$ViewHolderType100_ViewBinding implements Unbinder {
    private FeedAdapter.ViewHolderType100 target;

    public FeedAdapter$ViewHolderType100_ViewBinding(FeedAdapter.ViewHolderType100 target,
                                                      View source) {
        this.target = target;
        target.discreteScrollView = Utils.findRequiredViewAsType(source, R.id.discrete_scrollview, "field 'discreteScrollView'", DiscreteScrollView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_type100, "field 'rootView'", LinearLayout.class);
        target.scrollViewIndicator = Utils.findRequiredViewAsType(source, R.id.ll_scrollindicator, "field 'scrollViewIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedAdapter.ViewHolderType100 target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.discreteScrollView = null;
        target.rootView = null;
        target.scrollViewIndicator = null;
    }
}
