/*
 * Lets the user preview, trim and save the fixed recording file recordings/record.wav in the app's
 * files directory. onCreate binds the views and calls loadWaveForm, which restarts the
 * SuperpoweredManager engine, decodes and opens that file, and builds a TrimSelectionController
 * when the waveform has data. A worker thread polls playback, posts progress to a main-looper
 * handler and resets the play button when playback ends; previewPlayRecord toggles playback and
 * starts a new poll thread. Saving checks the trim and the name, stops playback and asks for
 * storage write permission. It then trims the selected range into recordingsDir under the typed
 * name and either shares the file or finishes. The manager is a shared singleton: onPause stops
 * playback and onDestroy stops the engine.
 */
package com.syvevia.superlaunchpad.launchpad.recordui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.kitcreation.DurationFormatter;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.talleswaveform.MarkerView;
import com.syvevia.superlaunchpad.talleswaveform.WaveFormView;
import com.syvevia.superlaunchpad.talleswaveform.managers.SuperpoweredManager;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SaveRecordActivity extends AppCompatActivity {
    @BindView(R.id.wave_form_view)
    WaveFormView waveFormView;
    @BindView(R.id.endmarker)
    MarkerView mEndMarker;
    @BindView(R.id.startmarker)
    MarkerView mStartMarker;
    @BindView(R.id.iv_line_start_maker)
    ImageView mLineStartMaker;
    @BindView(R.id.iv_cursor)
    ImageView mCursorView;
    @BindView(R.id.iv_selection_start_view)
    ImageView mSelectionStartView;
    @BindView(R.id.iv_selection_end_view)
    ImageView mSelectionEndView;
    @BindView(R.id.ib_play_record)
    ImageButton mPlayButton;
    /**
     * Stays null when the waveform data is empty. The poll thread checks for null, and trimAndSave
     * is reached only after isTrimValid has ruled that case out.
     */
    private TrimSelectionController trimController;
    /**
     * Replaced in onCreate by a handler bound to the main looper.
     */
    private Handler uiHandler = new Handler();
    /**
     * Built once in onCreate and run on a new Thread each time; each run ends when isPlaying turns
     * false.
     */
    private Runnable playbackRunnable;

    /**
     * Static, so it is computed once when the class loads, from the external storage root;
     * ListRecordFragment lists the same directory.
     */
    public static String recordingsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Super Pads Lights"+"/"+"Recordings";
    /**
     * loadWaveForm sets recordedPath and trimAndSave sets savedPath; shareRecord reads savedPath,
     * so sharing has to come after a save.
     */
    String recordedPath,savedPath;
    @BindView(R.id.et_record_name) EditText editText_name;
    @BindView(R.id.tv_audiolength) TextView tv_audioLength;
    @BindView(R.id.parent_ll_saverecord)
    LinearLayout parentSaveRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_record);
        ButterKnife.bind(this);

        // Runnables posted here run on the UI thread, which is the only thread allowed to touch
        // the views.
        uiHandler = new Handler(Looper.getMainLooper());

        loadWaveForm();

        parentSaveRecord.setBackground(this.getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        // Polls the playback position while playing, then resets the play button
        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                // Polls every 23 ms, about 43 times per second (1000 / 23 ≈ 43.5). View updates
                // are posted, not made directly, because this loop runs on a worker thread.
                while (SuperpoweredManager.getInstance().isPlaying()) {
                    // With no controller (empty waveform) the run ends at once and skips the
                    // play-button reset below.
                    if (trimController == null) return;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            trimController.updateProgress(SuperpoweredManager.getInstance().progressMS());
                        }
                    });
                    try {
                        Thread.sleep(23);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The field can be null once the binding has been unbound.
                if (mPlayButton != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayButton.setSelected(false);
                            mPlayButton.setImageResource(R.drawable.ic_play_preview);
                        }
                    });
                }
            }
        };

        // Runs once at creation: if nothing is playing yet, the loop exits at once and only the
        // button reset is posted.
        new Thread(playbackRunnable).start();

        // With looping off, playback stops at the end of the file, so the poll loop can end.
        SuperpoweredManager.getInstance().setShouldLoop(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Once playback stops, a running poll thread sees isPlaying false and resets the button.
        SuperpoweredManager.getInstance().stopOpened();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadWaveForm calls restartEngine, so the next instance can use the engine again after
        // this stop.
        SuperpoweredManager.getInstance().stopEngine();
    }

    @OnClick(R.id.ib_play_record)
    public void previewPlayRecord() {

        // The selected state flips before either branch runs; the poll thread sets it back to
        // false when playback ends.
        mPlayButton.setSelected(!mPlayButton.isSelected());

        if (SuperpoweredManager.getInstance().isPlaying()) {
            mPlayButton.setImageResource(R.drawable.ic_play_preview);
            SuperpoweredManager.getInstance().stopOpened();
        } else {
            SuperpoweredManager.getInstance().playOpnened(true);
            mPlayButton.setImageResource(R.drawable.ic_pause_preview);
            // A new poll thread starts only after playback begins, so its loop sees isPlaying true
            // and keeps the cursor updating.
            new Thread(playbackRunnable).start();
        }

    }

    @OnClick(R.id.rv_save_share_record)
    public void saveAndShare() {

        // isTrimValid shows its own toast, so a failed trim gets no second message. The name is
        // checked only after the trim passes.
        if (isTrimValid()) {

            if (editText_name.getText().toString().isEmpty()) {
                Toast.makeText(this, "Record Name cannot be empty", Toast.LENGTH_LONG).show();
            } else {
                saveRecord(true);
            }

        }

    }

    @OnClick(R.id.rv_saveonly_record)
    public void saveRecorded() {
        // Same checks as saveAndShare, but on success the activity closes instead of sharing.
        if(isTrimValid()) {

            if (editText_name.getText().toString().isEmpty()) {
                Toast.makeText(this, "Record Name cannot be empty", Toast.LENGTH_LONG).show();
            } else {
                saveRecord(false);

            }

        }
    }

    /**
     * Valid only when end minus start is greater than 1. For example, start 2.0 and end 3.0 gives
     * a distance of 1 and is rejected. With no trimController (an empty waveform) the distance is 0.
     */
    public boolean isTrimValid(){

        boolean valid = true;
        double markerDistance = trimController == null ? 0 : trimController.getTrimEnd() - trimController.getTrimStart();
        if (markerDistance>1) {

        } else {
            Toast.makeText(this, "Trim size too small", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;

    }

    @OnClick(R.id.ib_close_recordpreview)
    public void close() {
        // Finishing triggers onPause, which stops any preview that is playing; the trim selection
        // is not kept.
        finish();
    }

    @OnClick(R.id.tv_cancel_record)
    public void cancel() {
        finish();
    }

    public void shareRecord() {
        // Uses the same provider authority as ListRecordFragment.share. The read flag lets the
        // chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(savedPath));
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("audio/*");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Share Record File"));
    }

    public void loadWaveForm () {
        // Always points at the same file, so each visit to this screen reopens that single
        // recording.
        recordedPath = this.getFilesDir().getAbsolutePath()+"/"+"recordings"+"/"+"record"+".wav";

        // Creates the manager singleton on first use, with this activity as its context.
        if(SuperpoweredManager.getInstance()==null) {
            SuperpoweredManager.obtain(this);
        }

        // Restarted before decoding because onDestroy of an earlier instance stops the engine.
        SuperpoweredManager.getInstance().restartEngine();
        SuperpoweredManager.getInstance().decodePath(recordedPath);
        SuperpoweredManager.getInstance().openPath(recordedPath);
        int[] waveFormData = SuperpoweredManager.getInstance().waveFormData();

        // With empty data, trimController stays null, so isTrimValid rejects both save buttons and
        // the length label is left unset.
        if (waveFormData.length == 0) {
            Toast.makeText(waveFormView.getContext(), R.string.app_messages_error, Toast.LENGTH_SHORT).show();
        }

        else {
            trimController = new TrimSelectionController(waveFormView, mStartMarker, mEndMarker, mSelectionStartView, mSelectionEndView, mCursorView, waveFormData);
            trimController.lineStartMarker = mLineStartMaker;

            // The cast drops the fraction: a duration of 12.9 is formatted as 12 seconds.
            tv_audioLength.setText(DurationFormatter.formatSeconds((int) waveFormView.duration));
        }

    }

    public void trimAndSave() {
        File dir = new File(recordingsDir);

        if (!dir.exists())
            dir.mkdirs();

        // The typed text becomes the file name as is, for example "take1" gives
        // recordingsDir/take1.wav.
        savedPath = recordingsDir +"/"+editText_name.getText().toString()+".wav";

        // trim takes a start and a length, not an end: start 2.0 and end 5.5 give a length of 3.5.
        SuperpoweredManager.getInstance().trim(recordedPath,savedPath,trimController.getTrimStart(),trimController.getTrimEnd()-trimController.getTrimStart());

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    void saveRecord(final boolean shareAfterSave) {
        // Playback stops before the permission request, even if the request is later denied.
        SuperpoweredManager.getInstance().stopOpened();

        PermissionListener basicListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                trimAndSave();

                // After sharing, the activity stays open; only the save-only path shows a toast
                // and finishes.
                if (shareAfterSave) shareRecord();
                else {
                    Toast.makeText(SaveRecordActivity.this, "Recording Saved", Toast.LENGTH_LONG).show();
                    finish();
                }

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Toast.makeText(SaveRecordActivity.this, "Need permision to save recording", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            }
        };

        // On denial, shows a snackbar on the content view with a button that opens the app's
        // settings.
        PermissionListener snackbarPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(findViewById(android.R.id.content),
                        R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();

        // Dexter sends the result to both listeners, so a denial shows both the toast and the
        // snackbar.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(basicListener,snackbarPermissionListener))
                .check();
    }
}
