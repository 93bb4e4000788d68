/*
 * Connects CommunityFragment's annotated fields and its quit button to the views of an inflated
 * layout, and undoes that when unbind is called. The constructor looks up each required view by
 * id, stores it in the fragment, and routes quit-button clicks to onBack; unbind clears the same
 * fields and the listener, and may run only once.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class CommunityFragment_ViewBinding implements Unbinder {
    private CommunityFragment target;
    private View backButtonView;

    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent from the layout or the view has a different
        // type.
        target.rv_feed = Utils.findRequiredViewAsType(source, R.id.rv_communitylist, "field 'rv_feed'", RecyclerView.class);
        target.ll_noconnectionsticker = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'll_noconnectionsticker'", LinearLayout.class);
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search_community, "field 'editTextSearch'", EditText.class);
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_community, "field 'rl_appbar'", RelativeLayout.class);
        View viewback = Utils.findRequiredView(source, R.id.ib_quit_community, "method 'onBack'");
        backButtonView = viewback;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap runs onBack once.
        viewback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        CommunityFragment target = this.target;
        // target is nulled just below, so a second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_feed = null;
        target.ll_noconnectionsticker = null;
        target.editTextSearch = null;
        target.rl_appbar = null;

        // Removing the listener stops the button from calling into the fragment after its view is
        // gone.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
