/*
 * Robolectric tests of the kit editor: choosing pads on its pages, filling a pad from a bundled
 * kit's samples, from a recording or from the device's music, and handing a pad to the light
 * creator and taking its file back. The static helpers (openEditor, pad, row, click, idle,
 * assertTagged) are also imported by KitSavingActivityTest. Every editor opened through openEditor
 * is recorded in one shared list, and closeEditors destroys them all after each test. Each user
 * step is followed by draining the main looper so that posted work has run before anything is
 * asserted.
 */
package com.syvevia.superlaunchpad.kitcreation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.LightCreatorActivity;
import com.syvevia.superlaunchpad.launchpad.recordui.SaveRecordActivity;
import com.syvevia.superlaunchpad.utils.FileCopier;
import com.syvevia.superlaunchpad.views.PadView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Pads and pages, the kit and recordings imports, the pad editor. */
@RunWith(RobolectricTestRunner.class)
public class KitCreatingActivityTest {

    /**
     * Static so that KitSavingActivityTest, which opens editors through the same helper, tears
     * them down through closeEditors as well.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the editor; closeAll destroys it, so no earlier test's editor hears the events. */
    static KitCreatingActivity openEditor(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist when the controller is returned.
        ActivityController<KitCreatingActivity> controller = Robolectric.buildActivity(KitCreatingActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        closeEditors();
    }

    static void closeEditors() {
        // Destroying every recorded controller and then clearing the list keeps the next test from
        // destroying the same activities a second time.
        for (ActivityController<?> controller : opened) controller.destroy();
        opened.clear();
    }

    static void idle() {
        // Runs all work posted to the paused main looper: click handlers, adapter updates and
        // fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Pad N of the created kit: page (N-1)/64, pad (N-1)%64+1 of it. */
    static PadView pad(KitCreatingActivity activity, int n) {
        // For n = 69: (69 - 1) / 64 = 1 picks page1, and (69 - 1) % 64 + 1 = 5, so the view is
        // looked up under PadIds.ids[5]; n must be from 1 to 512 or the array index fails.
        View page = new View[]{activity.page0, activity.page1, activity.page2, activity.page3,
                activity.page4, activity.page5, activity.page6, activity.page7}[(n - 1) / 64];
        return (PadView) page.findViewById(PadIds.ids[(n - 1) % 64 + 1]);
    }

    /** The colour tag of a pad (PadView's top layer) shows the drawable. */
    static void assertTagged(PadView pad, int drawable) {
        // Index 3 is the fourth child of the PadView; the cast fails if that child is not an
        // ImageView.
        ImageView tag = (ImageView) pad.getChildAt(3);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // getCreatedFromResId gives the resource id the shadow drawable was loaded from, which
        // makes the drawable comparable with an R.drawable constant.
        assertEquals(drawable, shadowOf(tag.getDrawable()).getCreatedFromResId());
    }

    static View row(RecyclerView list, int textId, String text) {
        // Only the RecyclerView's attached children are searched, so a row that has not been laid
        // out is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) return row;
        }
        // Throwing AssertionError makes a missing row fail the test instead of returning null.
        throw new AssertionError("no row " + text);
    }

    static File padSound(int n) {
        return new File(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, n));
    }

    @Test
    public void sampleTaggedFromAKitLandsOnTheChosenPadAndItsEditorOpensTheLightCreator() throws Exception {
        KitCreatingActivity activity = openEditor(null);
        // Pad 69 is on the second page, so that page is shown before the pad is touched.
        click(activity, R.id.ib_page1);
        // An ACTION_DOWN at (0, 0) is enough to make the touched pad the current one, which the
        // next assertion checks.
        pad(activity, 69).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(69, activity.currentPad);

        click(activity, R.id.id_superkits);
        assertEquals("KITIMPORT", activity.mode);
        row((RecyclerView) activity.findViewById(R.id.rv_list), R.id.tv_kitname, "Starter").performClick();
        idle();
        assertEquals("IMPORTSAMPLES", activity.mode);
        RecyclerView samples = activity.findViewById(R.id.sample_recycler);
        // Tapping the orange tag of a sample row is what copies that sample onto the current pad.
        row(samples, R.id.sample_name, "pad2.wav").findViewById(R.id.sample_tag_orange).performClick();

        // Compares the bundled kit's file byte for byte with the created kit's sound for pad 69.
        assertArrayEquals(Files.readAllBytes(new File(KitStorage.kitsDirPath + "/1/pad2.wav").toPath()),
                Files.readAllBytes(padSound(69).toPath()));
        assertTrue(activity.padHasAudio[69]);
        assertTagged(pad(activity, 69), R.drawable.tag_default_orange);

        // OK opens the pad editor on that pad (back lists the samples once again); the light
        // creator's new file becomes pad69.light.
        int count = samples.getAdapter().getItemCount();
        // The first OK, then back, checks that returning from the pad editor lists the same number
        // of samples; the second OK reopens the pad editor for the remaining checks.
        click(activity, R.id.samples_Ok);
        activity.onBackPressed();
        idle();
        assertEquals(count, ((RecyclerView) activity.findViewById(R.id.sample_recycler)).getAdapter().getItemCount());
        click(activity, R.id.samples_Ok);
        assertTrue(((TextView) activity.findViewById(R.id.pe_sound)).getText().toString().startsWith("pad69.wav"));
        click(activity, R.id.pe_light);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LightCreatorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(69, started.getIntExtra("pad", 0));
        assertFalse(started.getBooleanExtra("editing", false));
        // Stands in for the light creator's output: the file is written here and its path is
        // returned as the "createdanimpath" extra.
        File created = new File(KitStorage.kitsDirPath + "/created_kit/light_1.light");
        Files.write(created.toPath(), "1:-1\n".getBytes());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("createdanimpath", created.getAbsolutePath()));
        idle();
        // The assertions expect the returned file to be gone and its contents to sit under the
        // pad's own name, pad69.light.
        assertFalse(created.exists());
        assertEquals("1:-1\n", new String(Files.readAllBytes(new File(KitStorage.kitsDirPath + "/created_kit/pad69.light").toPath())));
        assertEquals(activity.getString(R.string.pe_edit_light), ((TextView) activity.findViewById(R.id.pe_light)).getText().toString());
    }

    @Test
    public void theKitListOffersKitsOnTheDeviceAndComesBackFromTheSamples() {
        KitCreatingActivity activity = openEditor(null);
        click(activity, R.id.id_superkits);
        // Only the bundled kit has its samples here; the catalogue's other kits are not listed.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Opening and leaving the samples twice checks that returning neither leaves the samples
        // fragment registered on the EventBus nor adds rows to the kit list.
        for (int i = 0; i < 2; i++) {
            row((RecyclerView) activity.findViewById(R.id.rv_list), R.id.tv_kitname, "Starter").performClick();
            idle();
            assertEquals("IMPORTSAMPLES", activity.mode);
            Object samples = activity.getSupportFragmentManager().findFragmentByTag("mykit");
            activity.onBackPressed();
            idle();
            // The fragment found under the tag "mykit" before going back must be unregistered once
            // it has closed.
            assertFalse(EventBus.getDefault().isRegistered(samples));
        }
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        click(activity, R.id.btn_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_superkits).getVisibility());
    }

    @Test
    public void recordingPickedFromMyRecordingsLandsOnTheChosenPad() throws Exception {
        File take = new File(SaveRecordActivity.recordingsDir, "take.wav");
        // The recordings folder is emptied and recreated so take.wav is its only entry.
        new FileCopier().delete(take.getParentFile());
        take.getParentFile().mkdirs();
        new FileCopier().copy(new File(KitStorage.kitsDirPath + "/1/pad3.wav"), take);
        // Robolectric's media player needs info for every data source it is given; this registers
        // a 200 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(take).toString()), new ShadowMediaPlayer.MediaInfo(200, 0));
        // The recordings list reads files from storage, so the permission is granted before the
        // editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        KitCreatingActivity activity = openEditor(null);
        pad(activity, 7).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(activity, R.id.rl_myrecordings);
        assertEquals("IMPORTRECORDING", activity.mode);
        row((RecyclerView) activity.findViewById(R.id.rv__import_record), R.id.tv_recordname, "take.wav").performClick();

        assertArrayEquals(Files.readAllBytes(take.toPath()), Files.readAllBytes(padSound(7).toPath()));
        assertTagged(pad(activity, 7), R.drawable.tag_default_pink);
        // kc_pads_with_sound is formatted with 1, the count of pads that have a sound after this
        // import.
        assertEquals(activity.getString(R.string.kc_pads_with_sound, 1), activity.croppedCount.getText().toString());
    }

    /** The device's music as MediaStore gives it: one song, a sample of the bundled kit. */
    public static class Music extends ContentProvider {
        static final String SONG = KitStorage.kitsDirPath + "/1/pad2.wav";
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and order and returns one row; MatrixCursor throws if the
         * caller's projection does not have exactly four columns, and the values land in the order
         * the caller asked for them.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor songs = new MatrixCursor(columns);
            songs.addRow(new Object[]{"Song", "Artist", SONG, 1});
            return songs;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aSongPausedInTheMusicListStaysPausedWhenTheListIsShownAgain() {
        // Registers the provider under the "media" authority, so the activity's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(Music.class, "media");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Music.SONG), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer Robolectric creates, so the test can check the first one's
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        KitCreatingActivity activity = openEditor(null);
        click(activity, R.id.id_itunes);
        RecyclerView list = activity.findViewById(R.id.rv_import_music);
        row(list, R.id.title, "Song").findViewById(R.id.play_song).performClick();
        idle();
        assertTrue(players.get(0).isPlaying());
        row(list, R.id.title, "Song").findViewById(R.id.play_song).performClick();
        // Rebinding every row is how the list is shown again; the play button must then still read
        // as not selected.
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertFalse(players.get(0).isPlaying());
        assertFalse(row(list, R.id.title, "Song").findViewById(R.id.play_song).isSelected());
    }
}
