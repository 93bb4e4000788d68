/*
 * Connects ImportKitFragment's fields and click handlers to its layout for ButterKnife. The
 * constructor looks up each required view by id, stores it in the fragment's field, and wires the
 * back button and the import card to onBack and importKit. unbind reverses this, nulling the
 * fields and removing the click listeners. The two clickable views are kept here so that unbind
 * can clear their listeners.
 */
package com.syvevia.superlaunchpad.importkit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class ImportKitFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run; this is how a second unbind is detected.
     */
    private ImportKitFragment target;
    private View backButtonView;
    private View cardImportKitView;

    public ImportKitFragment_ViewBinding(ImportKitFragment target, View view) {
        this.target = target;

        // Throws if the id is missing or the view has another type, and the message names the
        // field.
        target.urlEditText = Utils.findRequiredViewAsType(view, R.id.edit_text_url, "field 'urlEditText'", EditText.class);
        target.kitName = Utils.findRequiredViewAsType(view, R.id.tv_kitname, "field 'kitName'", TextView.class);
        target.kitTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'kitTitle'", TextView.class);
        target.kitSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_subtitle, "field 'kitSubtitle'", TextView.class);
        target.kitBackground = Utils.findRequiredViewAsType(view, R.id.iv_gradient, "field 'kitBackground'", ImageView.class);
        target.relativeLayoutKitImport = Utils.findRequiredViewAsType(view, R.id.rl_kit_import, "field 'relativeLayoutKitImport'", RelativeLayout.class);

        View view1 = Utils.findRequiredView(view, R.id.button_back, "method 'onBack'");
        backButtonView = view1;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap doesn't run the handler twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });


        View view2 = Utils.findRequiredView(view, R.id.card_import_kit, "method 'importKit'");
        this.cardImportKitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.importKit();
            }
        });

    }

    @Override
    public void unbind() {
        ImportKitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call fails at the check above.
        this.target = null;

        target.urlEditText = null;
        target.kitName = null;
        target.kitTitle = null;
        target.kitSubtitle = null;
        target.kitBackground = null;
        target.relativeLayoutKitImport = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;

        this.cardImportKitView.setOnClickListener(null);
        this.cardImportKitView = null;
    }
}
