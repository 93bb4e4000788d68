/*
 * Runs the Launchpad activity under Robolectric and checks it through its views: pad tints and
 * colour tags, the page buttons, the loading overlay, the tutorial seek bar and the intents it
 * starts. Kit changes come from results fed back with receiveResult, and downloads and sharing use
 * a local KitsServer. Those happen on other threads, so the tests poll with short sleeps and
 * main-looper drains. Pads are reached through PadIds.ids by pad number, and recordings are
 * compared with the kit's pad WAV files read through OpenSLSoundPoolTest.read.
 */
package com.syvevia.superlaunchpad.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvevia.superlaunchpad.PadIds;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.helpers.OpenSLSoundPoolTest;
import com.syvevia.superlaunchpad.data.ServerSetting;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitselection.activity.MainTabActivity;
import com.syvevia.superlaunchpad.launchpad.recordui.SaveRecordActivity;
import com.syvevia.superlaunchpad.views.PadView;

import kitsserver.KitsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/** The launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {

    private Launchpad start() {
        // setup then idle, so that kit loading posted during start-up is done before any
        // assertion.
        Launchpad activity = Robolectric.buildActivity(Launchpad.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartShowsTheDefaultKitWithItsSamples() {
        Launchpad activity = start();
        // With no kit chosen, the launcher falls back to kit "1" and shows that kit's name and
        // title from CategoryRepository.
        assertEquals("1", Launchpad.currentKitId);
        assertEquals(CategoryRepository.getInstance().findKit("1").getName(), activity.kitName.getText().toString());
        assertEquals(CategoryRepository.getInstance().findKit("1").getTitle(), activity.kitTitle.getText().toString());
        // The default kit has samples on pads 1..16 of page 0: those pads carry a colour tag.
        assertEquals(View.VISIBLE, tag(activity, 16).getVisibility());
        // Pad 17 is the first pad without a sample, so its tag stays hidden.
        assertEquals(View.GONE, tag(activity, 17).getVisibility());
        assertTrue(activity.page0.isSelected());

        // The setting is stored in preferences and read when the activity starts, so a second
        // start hides the tag even on pad 16, which has a sample.
        LaunchpadPreferences.getInstance().setColorTagsEnabled(activity, false);
        assertEquals(View.GONE, tag(start(), 16).getVisibility());
    }

    @Test
    public void padGridsAreSquaresOfTheSmallerSide() {
        Context context = RuntimeEnvironment.getApplication();
        // Width is fixed at 300 and height may reach 500; each grid must come out 300 by 300,
        // taking the smaller side.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        for (View grid : new View[]{new SquareLinearLayout(context), new SquareLinearLayoutWidth(context),
                new com.syvevia.superlaunchpad.views.SquareLinearLayout(context)}) {
            grid.measure(width, height);
            assertEquals(300, grid.getMeasuredWidth());
            assertEquals(300, grid.getMeasuredHeight());
        }
    }

    @Test
    public void recordingATouchedPadOpensSaveRecordingWithItsSample() throws Exception {
        Launchpad activity = start();
        // Pad 1 of page 0 plays pad1.wav, so the recording must hold that sample from its first
        // non-zero value on.
        short[] recording = recordTouch(activity, 1);
        assertTrue(contains(recording, samples(1)));
        // Stopping a recording starts SaveRecordActivity, which shows up as the application's next
        // started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SaveRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anotherPagePlaysItsOwnSample() throws Exception {
        Launchpad activity = start();
        // On page 1, pad 1 plays pad65.wav: 1 + 64 pads for the page before it.
        click(activity.page1);
        assertTrue(activity.page1.isSelected());
        assertEquals(View.GONE, tag(activity, 5).getVisibility());
        short[] recording = recordTouch(activity, 1);
        assertTrue(contains(recording, samples(65)));
        // Only the new page's sample may be heard: page 0's pad 1 sound must be absent.
        assertFalse(contains(recording, samples(1)));
    }

    @Test
    public void aPadWithALightAnimationPlaysItOnThePads() throws Exception {
        // Two frames over the 0.2 s sample: pad 2 lit red at 0 ms, switched off at 100 ms.
        String[] on = new String[64], off = new String[64];
        // Each frame is one line with one space-separated entry per pad, 64 entries in all; only
        // entry 1 differs from the fill.
        Arrays.fill(on, "0:0");
        Arrays.fill(off, "0:0");
        on[1] = "2:" + Color.RED;
        off[1] = "66:0";
        // The file is written into kit 1's folder before start, so the kit loads it together with
        // pad 1's sample.
        Files.write(new File(KitStorage.kitsDirPath + "/1/pad1.light").toPath(),
                (String.join(" ", on) + "\n" + String.join(" ", off) + "\n").getBytes());
        Launchpad activity = start();
        // Touching pad 1 starts the animation, whose first frame tints pad 2.
        touch(activity, 1, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(filter(Color.RED), tint(activity, 2));
        // idleFor moves the looper clock 150 ms, past the second frame, so pad 2 returns to the
        // unlit tint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(filter(0), tint(activity, 2));
    }

    @Test
    public void aKitFromTheKitBrowserIsDownloadedThenShown() throws Exception {
        KitsServer server = new KitsServer();
        ServerSetting.pointAt(server.start(0));
        try {
            Launchpad activity = start();
            // Kit "2" is in the catalogue but not on the device, so choosing it must trigger a
            // download.
            assertFalse(CategoryRepository.getInstance().findKit("2").isDownloaded());

            click(activity.btnMenu);
            // btnMenu opens MainTabActivity for a result; receiveResult then delivers "id" = "2"
            // as if a kit had been picked there.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), browser.getComponent().getClassName());
            shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, new Intent().putExtra("id", "2"));
            // The loading overlay shows as soon as the result arrives, before the download ends.
            assertEquals(View.VISIBLE, activity.parentLottieView.getVisibility());
            // The download runs off the main thread: poll up to 100 times 50 ms, about 5 s,
            // draining the looper so that its result is applied.
            for (int i = 0; i < 100 && !"2".equals(Launchpad.currentKitId); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("2", Launchpad.currentKitId);
            assertEquals(CategoryRepository.getInstance().findKit("2").getName(), activity.kitName.getText().toString());
            assertTrue(CategoryRepository.getInstance().findKit("2").isDownloaded());
            // The kit's samples are stored under kitsDirPath in a folder named by the kit id.
            assertTrue(new File(KitStorage.kitsDirPath + "/2/pad1.wav").exists());
            assertEquals(View.GONE, activity.parentLottieView.getVisibility());
            // The overlay is gone and pad 1 carries a tag, because the new kit has a sample there.
            assertEquals(View.VISIBLE, tag(activity, 1).getVisibility());
        } finally {
            // The server stops in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }

    @Test
    public void aKitThatCannotBeDownloadedLeavesTheCurrentKit() throws Exception {
        // Nothing listens on port 1 of this machine.
        ServerSetting.pointAt(1);
        // The activity starts after the port is set, so its download requests go to the closed
        // port.
        Launchpad activity = start();
        click(activity.btnMenu);
        // Kit "3" is asked for, and its download cannot connect.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", "3"));
        // Poll until the overlay hides, or about 5 s pass.
        for (int i = 0; i < 100 && activity.parentLottieView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.parentLottieView.getVisibility());
        // A failed download shows the lp_download_failed toast and keeps kit "1" as the current
        // kit, without marking kit "3" as downloaded.
        assertEquals(activity.getString(R.string.lp_download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Launchpad.currentKitId);
        assertFalse(CategoryRepository.getInstance().findKit("3").isDownloaded());
    }

    @Test
    public void theSkinReturnedBySkinSelectionIsAppliedAndKept() {
        Launchpad activity = start();
        // changeSkinBtn opens SkinSelectionActivity; its "skin" result of 2 is fed straight back.
        click(activity.changeSkinBtn);
        Intent selection = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinSelectionActivity.class.getName(), selection.getComponent().getClassName());
        shadowOf(activity).receiveResult(selection, Activity.RESULT_OK, new Intent().putExtra("skin", 2));
        // The root background takes the skin_2 colour, and theme id 2 is written to preferences so
        // that later starts keep it.
        int skin2 = activity.getResources().getColor(R.color.skin_2);
        assertEquals(skin2, ((ColorDrawable) activity.parentRootView.getBackground()).getColor());
        assertEquals(2, LaunchpadPreferences.getInstance().getThemeId(activity));
    }

    @Test
    public void aLockedTutorialOpensTheUnlockScreenAndPlaysOnceUnlocked() {
        Launchpad activity = start();
        // The tutorial starts locked, so its button opens UnlockTutorialActivity and leaves the
        // seek bar hidden.
        assertEquals(View.VISIBLE, activity.tutorialLock.getVisibility());
        click(activity.findViewById(R.id.ib_tutorial));
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockTutorialActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.seekBarTutorial.getVisibility());

        // RESULT_OK with no data is enough to unlock; the next tap plays the tutorial in place,
        // and no activity is started.
        shadowOf(activity).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.tutorialLock.getVisibility());
        click(activity.findViewById(R.id.ib_tutorial));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The tutorial has 20 steps; step 1 lights pad 1 white, and 300 ms of looper time later
        // step 2 lights pad 2.
        assertEquals(20, activity.seekBarTutorial.getMax());
        assertEquals(1, activity.seekBarTutorial.getProgress());
        assertEquals(filter(Color.WHITE), tint(activity, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, activity.seekBarTutorial.getProgress());
        assertEquals(filter(Color.WHITE), tint(activity, 2));

        // Cancel pauses playback: 600 ms later the step is still 2.
        click(activity.buttonCancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, activity.seekBarTutorial.getProgress());
        // Quitting hides the seek bar again.
        click(activity.btnQuitTutorial);
        assertEquals(View.INVISIBLE, activity.seekBarTutorial.getVisibility());
    }

    @Test
    public void howToPlayOpensTheKitsTutorialLinkInTheUsersLanguage() {
        Launchpad activity = start();
        // The click opens kit 1's tutorial link as a view intent's data.
        click(activity.btnHowToPlay);
        assertEquals("https://youtube.example/watch/kit-1", shadowOf(activity).getNextStartedActivity().getDataString());
        Locale locale = Locale.getDefault();
        // The default Locale is read at click time, so a Chinese locale yields a different link;
        // the old default is put back in finally because it is JVM-wide.
        Locale.setDefault(Locale.CHINESE);
        try {
            click(activity.btnHowToPlay);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("https://video.example/zh/kit-1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void editKitOpensTheKitEditorOnTheCurrentKit() {
        Launchpad activity = start();
        click(activity.editKitbtn);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(KitCreatingActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the current kit's id as the "id" extra.
        assertEquals("1", editor.getStringExtra("id"));
    }

    @Test
    public void sharingAKitUploadsItAndSharesItsLink() throws Exception {
        KitsServer server = new KitsServer();
        // pointAt returns the server's base URL, which the shared link must start with.
        String base = ServerSetting.pointAt(server.start(0));
        try {
            Launchpad activity = start();
            click(activity.shareKitButton);
            Intent chooser = null;
            // The upload runs off the main thread: poll up to 100 times 50 ms for the chooser to
            // be started.
            for (int i = 0; i < 100 && chooser == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                chooser = shadowOf(activity).getNextStartedActivity();
            }
            // The chooser wraps the send intent in EXTRA_INTENT, and the link is that intent's
            // EXTRA_TEXT.
            String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(link, link.startsWith(base + "api/userKits/"));
            // A 200 on a GET of the link shows that the server stored the uploaded kit.
            assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        } finally {
            server.stop();
        }
    }

    /** Records a touch of the pad on the current page; the pad lights while it is held. */
    private short[] recordTouch(Launchpad activity, int pad) throws Exception {
        // recordBtn toggles recording, so this first click starts it and the last click stops it.
        click(activity.recordBtn);
        touch(activity, pad, MotionEvent.ACTION_DOWN);
        // A held pad is tinted white; on release it goes back to filter(0).
        assertEquals(filter(Color.WHITE), tint(activity, pad));
        touch(activity, pad, MotionEvent.ACTION_UP);
        assertEquals(filter(0), tint(activity, pad));
        // A real 300 ms sleep, not looper time, leaves the recorder time to capture the sample
        // after the release.
        Thread.sleep(300);
        click(activity.recordBtn);
        // The stopped recording is written as record.wav under the app's recordings folder.
        return OpenSLSoundPoolTest.read(new File(activity.getFilesDir(), "recordings/record.wav"));
    }

    /** A bound click is taken once per main-looper turn: idling lets the next one through. */
    private static void click(View view) {
        // Idling after each click lets the next bound click be accepted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Launchpad activity, int pad, int action) {
        // The touch is dispatched straight to the pad's view at (0, 0); PadIds.ids maps a pad
        // number to its view id.
        activity.findViewById(PadIds.ids[pad]).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static ImageView tag(Launchpad activity, int pad) {
        // Child 3 of a PadView is the image that shows the colour tag.
        return (ImageView) ((PadView) activity.findViewById(PadIds.ids[pad])).getChildAt(3);
    }

    private static Object tint(Launchpad activity, int pad) {
        // Child 1 of a PadView is the image whose drawable's colour filter is the pad's tint.
        return ((ImageView) ((PadView) activity.findViewById(PadIds.ids[pad])).getChildAt(1)).getDrawable().getColorFilter();
    }

    private static PorterDuffColorFilter filter(int color) {
        // Expected tints are MULTIPLY filters; filter(0) is the unlit state.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /** True when the recording holds the sample's sound, from its first non-zero value on. */
    private static boolean contains(short[] recording, short[] sample) {
        // Leading zeros are skipped in both arrays; the sample must hold a non-zero value, or s
        // runs past its end and throws.
        int r = 0, s = 0;
        while (r < recording.length && recording[r] == 0) r++;
        while (sample[s] == 0) s++;
        // For example, recording {0,0,5,6,7} and sample {0,5,6} give r = 2 and s = 1, so {5,6} is
        // compared with {5,6} and the match succeeds; anything the recording holds after the
        // sample is ignored.
        if (recording.length - r < sample.length - s) return false;
        return Arrays.equals(Arrays.copyOfRange(recording, r, r + sample.length - s), Arrays.copyOfRange(sample, s, sample.length));
    }

    private static short[] samples(int n) throws Exception {
        // Reads pad n's sample of kit 1, the kit shown at first start.
        return OpenSLSoundPoolTest.read(new File(KitStorage.kitsDirPath + "/1/pad" + n + ".wav"));
    }

}
