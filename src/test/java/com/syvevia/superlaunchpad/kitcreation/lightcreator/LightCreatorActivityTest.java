/*
 * Robolectric tests of the light creator, which edits an animation as a list of frames. Each frame
 * is a pair of 64-entry arrays: frameStates holds the pad number for a lit pad or the number plus
 * 64 for one switched off, and frameValues holds its colour. open starts the activity for pad 3 of
 * the created kit, after the pad's sound is registered with the media player shadow. The tests
 * cover touching pads, moving lights across the grid, adding and deleting frames, saving and
 * reopening, stopping the sound and the banner.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The light creator and its banner. */
@RunWith(RobolectricTestRunner.class)
public class LightCreatorActivityTest {
    /**
     * Set by each open call; the last test destroys the activity through it.
     */
    private ActivityController<LightCreatorActivity> controller;

    private LightCreatorActivity open(boolean editing, String animPath) {
        String sound = KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, 3);
        // The activity loads the pad's sound, and Robolectric's player rejects a data source it
        // has no info for; 800 is the duration in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightCreatorActivity.class)
                .putExtra("pad", 3).putExtra("editing", editing).putExtra("anim_path", animPath);
        controller = Robolectric.buildActivity(LightCreatorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void touch(Activity activity, int pad) {
        // PadIds.ids is indexed by pad number 1 to 64, while the frame arrays use the number minus
        // 1.
        activity.findViewById(PadIds.ids[pad]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A quick drag across the strip from one fraction of its width to another, then a lift. */
    public static void swipeFast(View strip, float from, float to) {
        float y = strip.getHeight() / 2f;
        // Six events: a down at i = 0, four moves and an up at i = 5 that stays at step 4. For a
        // strip 100 px wide, from 0.9 to 0.1 gives x = 90, 70, 50, 30, 10, 10 at times 0, 10, 20,
        // 30, 40, 40 ms.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int step = Math.min(i, 4); // the lift is where the drag ends
            strip.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, action, strip.getWidth() * (from + (to - from) * step / 4), y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> lit(int[] frame) {
        List<Integer> pads = new ArrayList<>();
        for (int i = 0; i < 64; i++)
            if (frame[i] != 0 && frame[i] <= 64) pads.add(frame[i]);
        return pads;
    }

    @Test
    public void touchesLightPadsAndASecondTouchSwitchesOneOff() {
        LightCreatorActivity activity = open(false, null);
        click(activity, R.id.lc_color2);
        // Read after choosing the second colour, so the test compares against whatever colour that
        // button sets.
        int color = activity.selectedColor;
        touch(activity, 5);
        touch(activity, 12);
        touch(activity, 12);
        assertEquals(5, activity.frameStates.get(0)[4]);
        assertEquals(color, activity.frameValues.get(0)[4]);
        assertTrue(activity.findViewById(PadIds.ids[5]).isSelected());
        // A second touch stores 12 + 64 and colour 0 rather than clearing the entry to 0.
        assertEquals(12 + 64, activity.frameStates.get(0)[11]);
        assertEquals(0, activity.frameValues.get(0)[11]);
        assertFalse(activity.findViewById(PadIds.ids[12]).isSelected());
    }

    @Test
    public void movingShiftsTheLightsAndDropsThoseLeavingTheGrid() {
        LightCreatorActivity activity = open(false, null);
        touch(activity, 1);
        touch(activity, 10);
        click(activity, R.id.ib_up);
        // Pad 1 is on the top row and leaves the grid; pad 10 moves up onto pad 2.
        assertEquals(List.of(2), lit(activity.frameStates.get(0)));
        assertEquals(activity.selectedColor, activity.frameValues.get(0)[1]);
        click(activity, R.id.ib_right);
        // Moving right turns pad 2 into pad 3.
        assertEquals(List.of(3), lit(activity.frameStates.get(0)));
        click(activity, R.id.ib_down);
        click(activity, R.id.ib_left);
        // While the frame shows, the light that left the grid is kept and comes back with it.
        assertEquals(List.of(1, 10), lit(activity.frameStates.get(0)));
    }

    @Test
    public void addingCopiesTheFrameAndDeletingTheOnlyFrameClearsIt() {
        LightCreatorActivity activity = open(false, null);
        touch(activity, 7);
        click(activity, R.id.lc_addframe);
        assertEquals(2, activity.frameStates.size());
        // The new frame has the same contents but is its own array, so editing one frame does not
        // change the other.
        assertArrayEquals(activity.frameStates.get(0), activity.frameStates.get(1));
        assertNotSame(activity.frameStates.get(0), activity.frameStates.get(1));
        click(activity, R.id.lc_deleteframe);
        assertEquals(1, activity.frameStates.size());
        // Deleting the last frame leaves one frame with both arrays emptied, so the list is never
        // left empty.
        click(activity, R.id.lc_deleteframe);
        assertEquals(1, activity.frameStates.size());
        assertArrayEquals(new int[64], activity.frameStates.get(0));
        assertArrayEquals(new int[64], activity.frameValues.get(0));
    }

    @Test
    public void savedFramesOpenAgainWhenEditing() {
        LightCreatorActivity activity = open(false, null);
        touch(activity, 20);
        click(activity, R.id.lc_addframe);
        touch(activity, 20);
        touch(activity, 64);
        // Two frames are saved: frame 0 with pad 20, frame 1 with pad 20 switched off and pad 64
        // lit.
        click(activity, R.id.lc_saveLight);
        // The same extra that KitCreatingActivityTest hands back to the editor as the created
        // animation's path.
        String path = shadowOf(activity).getResultIntent().getStringExtra("createdanimpath");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(new File(path).exists());

        // Reopened in editing mode on the saved file; its frames must match the ones just saved.
        LightCreatorActivity editor = open(true, path);
        assertTrue(editor.findViewById(PadIds.ids[20]).isSelected()); // frame 0 shows at once
        assertEquals(2, editor.frameStates.size());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(activity.frameStates.get(i), editor.frameStates.get(i));
            assertArrayEquals(activity.frameValues.get(i), editor.frameValues.get(i));
        }
        // A fast swipe from 90% to 10% of the strip's width is expected to make the last frame
        // current.
        swipeFast(editor.findViewById(R.id.lc_frameScrollView), 0.9f, 0.1f);
        touch(editor, 30); // a fast swipe to the last frame edits that frame
        assertEquals(30, editor.frameStates.get(1)[29]);
        assertEquals(0, editor.frameStates.get(0)[29]);
        click(editor, R.id.lc_saveLight);
        // Editing an existing file saves back to that same path rather than making a new one.
        assertEquals(path, shadowOf(editor).getResultIntent().getStringExtra("createdanimpath"));
    }

    @Test
    public void closingStopsTheSoundAndReleasesItsPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer Robolectric creates; the first one is the one playing the pad's
        // sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LightCreatorActivity activity = open(false, null);
        click(activity, R.id.lc_playlight);
        assertTrue(players.get(0).isPlaying());
        click(activity, R.id.lc_close);
        controller.destroy();
        // END is the shadow player's state once release has been called.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void bannerIsHiddenForSubscribersOnly() {
        View banner = (View) open(false, null).findViewById(R.id.adView).getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The flag is a field on the shared PurchaseManager instance, and the second activity
        // reads it when it opens.
        PurchaseManager.getInstance().isSubscribed = true;
        banner = (View) open(false, null).findViewById(R.id.adView).getParent();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
