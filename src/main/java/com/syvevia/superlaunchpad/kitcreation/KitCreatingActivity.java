/*
 * Drives the kit editor: it lays out 512 pad views over eight pages, marks which pads already have
 * a sound, and switches the lower screens through FragmentHelper. Import screens post picked audio
 * over EventBus as a FileSelectedEvent, which this activity copies into the created kit's folder
 * as the current pad's sound. A ScreenEvent sets mode, which decides what selecting a pad does.
 * onCreate must build pages before initPads and load the kit before the first setPage tints a pad.
 */
package com.syvevia.superlaunchpad.kitcreation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.BackEvent;
import com.syvevia.superlaunchpad.event.FileSelectedEvent;
import com.syvevia.superlaunchpad.event.ScreenEvent;
import com.syvevia.superlaunchpad.kitcreation.fragments.importmic.ImportMic;
import com.syvevia.superlaunchpad.kitcreation.fragments.importmusic.ImportMusic;
import com.syvevia.superlaunchpad.kitcreation.fragments.importrecordings.ImportRecordings;
import com.syvevia.superlaunchpad.kitcreation.fragments.padeditor.PadEditorFragment;
import com.syvevia.superlaunchpad.kitcreation.fragments.selectimport.SelectImport;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;
import com.syvevia.superlaunchpad.utils.FileCopier;
import com.syvevia.superlaunchpad.views.PadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;

/**
 * The kit editor: eight pages of 64 pads and, below them, the screens that fill the current pad
 * with a sound. Pad N (N = page * 64 + pad, pad 1..64 as in PadIds) is the created kit's
 * pad<N>.wav. Opened with a kit "id" it starts from a copy of that kit; the kit is saved through
 * KitSavingActivity, whose kit id is returned as "id".
 */
public class KitCreatingActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to pick out the saving screen's result.
     */
    private static final int REQUEST_SAVE_KIT = 2;
    /**
     * Page selector buttons in page order; setPage selects the one at the shown page's index.
     */
    private static final int[] pageButtonIds = {R.id.ib_page0, R.id.ib_page1, R.id.ib_page2, R.id.ib_page3, R.id.ib_page4, R.id.ib_page5, R.id.ib_page6, R.id.ib_page7};

    RelativeLayout page0;
    RelativeLayout page1;
    RelativeLayout page2;
    RelativeLayout page3;
    RelativeLayout page4;
    RelativeLayout page5;
    RelativeLayout page6;
    RelativeLayout page7;
    TextView croppedCount;

    /** The chosen pad, 1..512. */
    public int currentPad = 1;
    /** Indexed by pad number; index 0 is unused. */
    public boolean[] padHasAudio = new boolean[8 * 64 + 1];
    /** The screen showing below the pads: "IMPORT", "KITIMPORT", "IMPORTSAMPLES" or a ScreenEvent's. */
    public String mode;
    public FragmentHelper fragmentManager = new FragmentHelper();

    private RelativeLayout[] pages;
    /**
     * Indexed like padHasAudio, 1..512; slot 0 stays null.
     */
    private PadView[] pads = new PadView[8 * 64 + 1];
    private View controls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick up its styles.
        setTheme(ThemeManager.getInstance().getThemeResId());
        setContentView(R.layout.activity_kit_creating);
        ButterKnife.bind(this);
        findViewById(R.id.kc_root).setBackgroundResource(ThemeManager.getInstance().getBackgroundResId());

        // Built before initPads, which looks each pad up inside these pages.
        pages = new RelativeLayout[]{page0, page1, page2, page3, page4, page5, page6, page7};
        controls = findViewById(R.id.kc_controls);
        findViewById(R.id.kc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.kc_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(KitCreatingActivity.this, KitSavingActivity.class), REQUEST_SAVE_KIT);
            }
        });

        initPads();
        // A missing "id" extra gives null, so the editor starts from an empty kit.
        loadCreatedKit(getIntent().getStringExtra("id"));
        // Also selects the pad at the current position on page 0, which is pad 1 on a fresh start.
        setPage(0);
        // Registered before the first screen opens so the ScreenEvent and other events posted by
        // the import screens reach this activity.
        EventBus.getDefault().register(this);
        showImport();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initPads() {
        // 12 dp in pixels, e.g. 24 on a screen of density 2.0.
        int tagSize = (int) (12 * getResources().getDisplayMetrics().density);
        for (int page = 0; page < 8; page++) {
            for (int i = 1; i <= 64; i++) {
                // Global pad number, e.g. page 2, pad 5 gives 2 * 64 + 5 = 133; the final copy is
                // captured by the listener.
                final int pad = page * 64 + i;
                // PadIds.ids is indexed 1..64, so the same view ids are looked up inside each
                // page.
                pads[pad] = (PadView) pages[page].findViewById(PadIds.ids[i]);
                pads[pad].setColorTagSize(tagSize);
                pads[pad].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Selects on touch-down only; returning true consumes every event of the
                        // gesture.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            selectPad(pad);
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Empties the created kit's folder, then fills it with the files of the kit being edited.
     */
    private void loadCreatedKit(String kitId) {
        File createdKit = new File(KitStorage.kitsDirPath, KitStorage.CREATED_KIT);
        FileCopier copier = new FileCopier();
        // Deleting first clears the previous editing session, so only the loaded kit's files
        // remain.
        copier.delete(createdKit);
        createdKit.mkdirs();
        if (kitId != null) {
            try {
                // On a failed copy the user sees an error toast and the editor still opens.
                copier.copy(new File(KitStorage.kitsDirPath, kitId), createdKit);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs over pads 1..512; each pad whose pad<N>.wav exists is marked and given the pink
        // tag.
        for (int pad = 1; pad < pads.length; pad++) {
            if (new File(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, pad)).exists()) {
                padHasAudio[pad] = true;
                setPadColor(R.drawable.tag_default_pink, pad);
            }
        }
        updateCount();
    }

    private void setPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.INVISIBLE);
            findViewById(pageButtonIds[i]).setSelected(i == page);
        }
        // Keeps the same position on the new page, e.g. currentPad 70 (page 1, pad 6) with
        // setPage(3) gives 192 + 69 % 64 + 1 = 198, pad 6 of page 3.
        selectPad(page * 64 + (currentPad - 1) % 64 + 1);
    }

    /**
     * The chosen pad is tinted. On the pad editor, choosing another pad shows that pad's screen.
     */
    private void selectPad(int pad) {
        // The old pad's tint is cleared before currentPad is overwritten.
        pads[currentPad].buildViews(false);
        pads[currentPad].setTintActive(false);
        currentPad = pad;
        pads[pad].buildViews(false);
        pads[pad].setTintColor(getResources().getColor(R.color.kc_current_pad));
        // In PADEDITOR mode a pad with a sound gets a fresh editor fragment, while an empty pad
        // sends the user back to the import choice.
        if ("PADEDITOR".equals(mode)) {
            if (padHasAudio[pad]) {
                fragmentManager.setFragment(new PadEditorFragment(), "padeditor", false);
                fragmentManager.commit();
            } else {
                showImport();
            }
        }
    }

    void setPage0() { setPage(0); }
    void setPage1() { setPage(1); }
    void setPage2() { setPage(2); }
    void setPage3() { setPage(3); }
    void setPage4() { setPage(4); }
    void setPage5() { setPage(5); }
    void setPage6() { setPage(6); }
    void setPage7() { setPage(7); }

    public void setPadColor(int drawableRes, int pad) {
        pads[pad].showImage(drawableRes);
    }

    /**
     * Copies the sample at path into the created kit as the current pad's sound. The colour tag is
     * shown by setPadColor.
     */
    public void copyAudioToPad(String path, int tag) {
        try {
            // Writes pad<currentPad>.wav of the created kit, replacing any earlier sound of that
            // pad.
            new FileCopier().copy(new File(path), new File(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, currentPad)));
            // Marked only after a successful copy, so the count tracks files actually written.
            padHasAudio[currentPad] = true;
            updateCount();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows how many pads have a sound. */
    private void updateCount() {
        int count = 0;
        // Slot 0 is never set, so the result is the number of pads 1..512 with a sound.
        for (boolean hasAudio : padHasAudio) {
            if (hasAudio) count++;
        }
        croppedCount.setText(getString(R.string.kc_pads_with_sound, count));
    }

    public void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the choice of import sources, dropping the screens opened from it. */
    public void showImport() {
        // A null name with the inclusive flag pops every back-stack entry, the import screens
        // opened by requestPermission, before the choice is put in place without one.
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.setFragment(new SelectImport(), "selectimport", false);
        fragmentManager.commit();
    }

    public void requestRecordPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO, new ImportMic(), "importmic", R.string.kc_permission_record);
    }

    public void requestReadPermission() {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new ImportMusic(), "importmusic", R.string.app_permission_storage);
    }

    public void requestRecordingPermission() {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new ImportRecordings(), "importrecordings", R.string.app_permission_storage);
    }

    /** Opens the import screen once the permission is granted. */
    private void requestPermission(String permission, final Fragment importScreen, final String tag, final int deniedMessage) {
        Dexter.withActivity(this)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The import screen goes on the back stack, which showImport later pops.
                        fragmentManager.setFragment(importScreen, tag, true);
                        fragmentManager.commit();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(KitCreatingActivity.this, deniedMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // The request goes on without showing an explanation first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SAVE_KIT && resultCode == Activity.RESULT_OK) {
            // Hands the saved kit's id on to this editor's caller; a cancelled save leaves the
            // editor open.
            setResult(Activity.RESULT_OK, new Intent().putExtra("id", data.getStringExtra("id")));
            finish();
        }
    }

    // A recording, song or microphone take picked for the current pad
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileSelectedEvent event) {
        setPadColor(R.drawable.tag_default_pink, currentPad);
        // The sound goes to whichever pad is current when the event arrives.
        copyAudioToPad(event.path, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackEvent event) {
        showImport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenEvent event) {
        // Recorded so selectPad knows whether the pad editor is showing; the controls are hidden
        // on every screen change.
        mode = event.screen;
        setControlsVisible(false);
    }

    /**
     * The fragment calls of the editor's screens: one transaction is built by setFragment or
     * addFragment and runs at commit or executePending.
     */
    public class FragmentHelper {
        /**
         * The transaction being built, or null once committed.
         */
        private FragmentTransaction transaction;

        public void setFragment(Fragment fragment, String tag, boolean addToBackStack) {
            // Replaces whatever is in the container, whereas addFragment stacks the new fragment
            // over it.
            begin(addToBackStack).replace(R.id.kc_fragment_container, fragment, tag);
        }

        public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
            begin(addToBackStack).add(R.id.kc_fragment_container, fragment, tag);
        }

        /** type is "userkit" or "superkit", id the kit's id. */
        public void setKitArguments(Fragment fragment, String type, String id) {
            Bundle arguments = new Bundle();
            arguments.putString("type", type);
            arguments.putString("id", id);
            fragment.setArguments(arguments);
        }

        public void commit() {
            // With nothing pending, commit does nothing; clearing the field keeps a transaction
            // from being committed twice, which FragmentTransaction rejects.
            if (transaction != null) {
                transaction.commit();
                transaction = null;
            }
        }

        public void executePending() {
            commit();
            // commit only schedules the transaction, so this runs it at once and the new fragment
            // can be found by tag right after.
            getSupportFragmentManager().executePendingTransactions();
        }

        private FragmentTransaction begin(boolean addToBackStack) {
            // Each call starts a new transaction and drops any one not yet committed, so every set
            // or add needs its own commit.
            transaction = getSupportFragmentManager().beginTransaction();
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            return transaction;
        }
    }
}
