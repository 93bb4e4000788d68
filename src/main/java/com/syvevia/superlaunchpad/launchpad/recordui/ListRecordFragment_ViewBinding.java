/*
 * Connects a ListRecordFragment to its inflated layout. The constructor sets rv_record from the
 * source view and sends clicks on the back button to target.back(). unbind clears that field and
 * the listener, and it can succeed only once.
 */
package com.syvevia.superlaunchpad.launchpad.recordui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class ListRecordFragment_ViewBinding implements Unbinder {
    private ListRecordFragment target;

    private View backView;

    public ListRecordFragment_ViewBinding(final ListRecordFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view is not a RecyclerView; the quoted
        // text names the field in that error.
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv__record_list, "field 'rv_record'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ib_back__record_list, "method 'back'");
        backView = view;
        // The debouncing listener ignores clicks that arrive before it resets, so a fast double
        // tap pops the back stack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ListRecordFragment target = this.target;
        // unbind nulls target below, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_record = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
