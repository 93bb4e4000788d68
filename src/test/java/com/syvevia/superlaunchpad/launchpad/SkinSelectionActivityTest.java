/*
 * Opens SkinSelectionActivity and drives its RecyclerView picker. The checks compare the skins
 * known to the billing singleton with those the picker offers, and check that the current skin is
 * centred. A tapped row finishes the screen with its 1-based "skin" index, and EventBus must no
 * longer hold the activity after the full stop sequence. A fast flick is checked for the
 * background preview it applies, with no tap at all.
 */
package com.syvevia.superlaunchpad.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.inapppurchase.BillingInitializer;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.LightCreatorActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An unpaid user sees the free skins only, a flicked-to skin is previewed, and a picked skin returns its 1-based index; a closed screen stops listening. */
@RunWith(RobolectricTestRunner.class)
public class SkinSelectionActivityTest {

    @Test
    public void premiumSkinsAreHiddenAndAFreeSkinIsReturned() {
        ActivityController<SkinSelectionActivity> controller = Robolectric.buildActivity(SkinSelectionActivity.class).setup();
        SkinSelectionActivity activity = controller.get();
        RecyclerView picker = activity.findViewById(R.id.picker);
        // Idling lets the picker lay out its rows before their positions are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Four skins are known, but an unpaid user is shown only the two free ones.
        assertEquals(4, BillingInitializer.getInstance().skins.size());
        assertEquals(2, picker.getAdapter().getItemCount());
        // currentSkinIndex is 1-based, so 1 is subtracted to get the adapter position; that row's
        // midpoint must equal half the picker's width, in integer division.
        View current = picker.findViewHolderForAdapterPosition(ThemeManager.currentSkinIndex - 1).itemView;
        assertEquals(picker.getWidth() / 2, (current.getLeft() + current.getRight()) / 2);

        // Position 1 is the second skin, returned as 2 because the index is 1-based.
        picker.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("skin", 0));
        // Going through pause, stop and destroy must leave the activity unregistered from
        // EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void aFastFlickToTheFirstSkinPreviewsIt() {
        // Starting from skin 2 means the flick to skin 1 visibly changes the background.
        ThemeManager.getInstance().setThemeId(2);
        SkinSelectionActivity activity = Robolectric.buildActivity(SkinSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fast flick settles on the first skin, and the background previews skin_1 without a
        // tap.
        LightCreatorActivityTest.swipeFast(activity.findViewById(R.id.picker), 0.1f, 0.9f);
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.bg_skin_selection).getBackground();
        assertEquals(activity.getResources().getColor(R.color.skin_1), background.getColor());
    }
}
