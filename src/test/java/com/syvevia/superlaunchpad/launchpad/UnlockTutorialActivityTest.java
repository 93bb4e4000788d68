/*
 * Checks UnlockTutorialActivity's reward button state and the result the screen finishes with. The
 * tests tap its two buttons, and one of them runs the lifecycle in two steps so that loading
 * finishes while the screen is not yet started.
 */
package com.syvevia.superlaunchpad.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvevia.superlaunchpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rewarded video unlocks the tutorial; closing without it does not. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTutorialActivityTest {

    @Test
    public void watchedVideoThatRewardedReturnsOk() {
        UnlockTutorialActivity activity = Robolectric.buildActivity(UnlockTutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Full alpha means the rewarded video is ready once posted work has run.
        assertEquals(1f, activity.btnWatchReward.getAlpha(), 0f);

        // Here the tap alone is enough for the screen to finish with RESULT_OK.
        activity.btnWatchReward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aVideoLoadedWhileTheScreenIsHiddenEnablesTheButtonOnReturn() {
        // Only create runs before idling, so loading finishes while the activity is not started;
        // start and resume must then show the button at full alpha and clickable.
        ActivityController<UnlockTutorialActivity> controller = Robolectric.buildActivity(UnlockTutorialActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        UnlockTutorialActivity activity = controller.start().resume().get();
        assertEquals(1f, activity.btnWatchReward.getAlpha(), 0f);
        assertTrue(activity.btnWatchReward.isClickable());
    }

    @Test
    public void closedWithoutTheRewardReturnsCanceled() {
        UnlockTutorialActivity activity = Robolectric.buildActivity(UnlockTutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Quitting without the reward finishes with RESULT_CANCELED, so Launchpad keeps the
        // tutorial locked.
        activity.findViewById(R.id.ib_quit__unlock_tutorial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
