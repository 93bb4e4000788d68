/*
 * Connects the clickable views of the SelectImport layout to the fragment's handler methods and
 * disconnects them later. The constructor finds each view by id, keeps it in a field and gives it
 * a listener that calls the matching method on the target. Unbind reverses this, and it may run
 * only once after construction, since a second call throws IllegalStateException.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.selectimport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;

public class SelectImport_ViewBinding implements Unbinder {
    private SelectImport target;

    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View superKitsButton;
    private View micRecordingButton;
    private View itunesButton;
    private View myRecordingsLayout;

    public SelectImport_ViewBinding(final SelectImport target, View view) {
        this.target = target;

        View view2;
        // The description string names the handler in the error raised when this id is missing
        // from the inflated layout.
        view2 = Utils.findRequiredView(view, R.id.id_superkits, "method 'importSuperKits'");
        this.superKitsButton = view2;
        // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
        // it, so a double tap calls the handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.importSuperKits();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.id_mic_recording, "method 'importMicRecordings'");
        this.micRecordingButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.importMicRecordings();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.id_itunes, "method 'importMusic'");
        this.itunesButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.importMusic();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.rl_myrecordings, "method 'importMyRecordings'");
        this.myRecordingsLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.importMyRecordings();
            }
        });

    }

    @Override
    public void unbind() {
        SelectImport target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes any later call fail at the check above.
        this.target = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the fragment.
        superKitsButton.setOnClickListener(null);
        superKitsButton = null;
        micRecordingButton.setOnClickListener(null);
        micRecordingButton = null;
        itunesButton.setOnClickListener(null);
        itunesButton = null;
        myRecordingsLayout.setOnClickListener(null);
        myRecordingsLayout = null;
    }
}
