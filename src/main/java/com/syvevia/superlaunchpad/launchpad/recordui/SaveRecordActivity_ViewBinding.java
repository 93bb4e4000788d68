/*
 * Connects SaveRecordActivity's view fields to its inflated layout and sends clicks on five views
 * to its methods. The constructor sets each required field on the target and wraps each click
 * handler in a DebouncingOnClickListener. It also keeps every clickable view in its own field so
 * that unbind can detach its listener later. unbind clears the target reference first, then nulls
 * every field and listener, so calling it a second time throws.
 */
package com.syvevia.superlaunchpad.launchpad.recordui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.talleswaveform.MarkerView;
import com.syvevia.superlaunchpad.talleswaveform.WaveFormView;

public class SaveRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that the bindings
     * were already cleared.
     */
    private SaveRecordActivity target;

    /**
     * Click views are kept only so unbind can remove their listeners; the play button is the only
     * one that is also a field on the target.
     */
    private View closeView;

    private View saveShareView;

    private View saveOnlyView;

    private View playView;

    private View cancelView;

    public SaveRecordActivity_ViewBinding(final SaveRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has a different class;
        // the quoted text names the field in that error.
        target.waveFormView = Utils.findRequiredViewAsType(source, R.id.wave_form_view, "field 'waveFormView'", WaveFormView.class);
        target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
        target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
        target.mLineStartMaker = Utils.findRequiredViewAsType(source, R.id.iv_line_start_maker, "field 'mLineStartMaker'", ImageView.class);
        target.mCursorView = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'mCursorView'", ImageView.class);
        target.mSelectionStartView = Utils.findRequiredViewAsType(source, R.id.iv_selection_start_view, "field 'mSelectionStartView'", ImageView.class);
        target.mSelectionEndView = Utils.findRequiredViewAsType(source, R.id.iv_selection_end_view, "field 'mSelectionEndView'", ImageView.class);
        // The play button is looked up once and used twice, cast into mPlayButton and given the
        // click handler, so the description names both uses.
        view = Utils.findRequiredView(source, R.id.ib_play_record, "field 'mPlayButton' and method 'previewPlayRecord'");
        target.mPlayButton = Utils.castView(view, R.id.ib_play_record, "field 'mPlayButton'", ImageButton.class);
        playView = view;
        // The debouncing listener drops a second click that arrives before it resets, so a double
        // tap does not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.previewPlayRecord();
            }
        });
        target.editText_name = Utils.findRequiredViewAsType(source, R.id.et_record_name, "field 'editText_name'", EditText.class);
        target.tv_audioLength = Utils.findRequiredViewAsType(source, R.id.tv_audiolength, "field 'tv_audioLength'", TextView.class);
        target.parentSaveRecord = Utils.findRequiredViewAsType(source, R.id.parent_ll_saverecord, "field 'parentSaveRecord'", LinearLayout.class);
        // The save buttons get only click handlers and no target field.
        view = Utils.findRequiredView(source, R.id.rv_save_share_record, "method 'saveAndShare'");
        saveShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveAndShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_saveonly_record, "method 'saveRecorded'");
        saveOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveRecorded();
            }
        });
        // Close and cancel are wired separately, but both handlers end up calling finish on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ib_close_recordpreview, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_record, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SaveRecordActivity target = this.target;
        // Clearing target first means a repeated unbind fails here instead of clearing views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.waveFormView = null;
        target.mEndMarker = null;
        target.mStartMarker = null;
        target.mLineStartMaker = null;
        target.mCursorView = null;
        target.mSelectionStartView = null;
        target.mSelectionEndView = null;
        // With this null, the activity's poll thread skips its play-button reset.
        target.mPlayButton = null;
        target.editText_name = null;
        target.tv_audioLength = null;
        target.parentSaveRecord = null;

        // Removing the listeners drops the views' references to the target through the anonymous
        // handlers.
        playView.setOnClickListener(null);
        playView = null;
        saveShareView.setOnClickListener(null);
        saveShareView = null;
        saveOnlyView.setOnClickListener(null);
        saveOnlyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
