/*
 * Checks the subscription screen and the go-pro screen under Robolectric. The first test replaces
 * the purchase manager's billing processor with one that records each plan id and then passes the
 * request to the real library. It clicks the three plan buttons and checks that nothing is paid
 * and that a billing-unavailable toast is shown; closing then finishes the screen. The second test
 * clicks go-pro and checks that the screen starts the subscription screen and finishes itself.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.syvevia.superlaunchpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The plans reach billing, which answers unpaid; go-pro opens this screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Before
    public void pauseFrames() {
        // Lottie animates by real time while each Robolectric frame moves the clock on: unpaused,
        // the 7 s slide carousel keeps the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void eachPlanPassesThePiracyCheckAndReachesBillingButNothingIsPaid() {
        final List<String> plans = new ArrayList<>();
        PurchaseManager purchases = PurchaseManager.getInstance();
        // The real billing library, watched: it has no store here and answers unpaid.
        purchases.billingProcessor = new BillingProcessor(RuntimeEnvironment.getApplication(), null, purchases) {
            @Override
            public boolean subscribe(Activity activity, String productId) {
                plans.add(productId);
                return super.subscribe(activity, productId);
            }
        };
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The screen opens with the remove-ads text as its title.
        assertEquals(activity.getString(R.string.app_screen_subscribe_remove_all_ads), activity.titleView.getText().toString());

        // In click order, the buttons match the recorded plans as week, free to month, and year.
        for (int id : new int[]{R.id.sub_bt_week, R.id.sub_bt_free, R.id.sub_bt_year}) {
            activity.findViewById(id).performClick();
            // Idling after each click lets billing's answer and the toast arrive before the next
            // click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[week, month, year]", plans.toString());
        assertFalse(purchases.isSubscribed);
        // Only the latest toast is checked, so this proves the billing-unavailable answer for the
        // last plan.
        assertEquals(activity.getString(R.string.purchase_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionUtils.isSubscribed(activity));
        // The screen stays open after the failed purchases; the close button is what finishes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.sub_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goProOpensTheSubscriptionScreenAndCloses() {
        InAppIntertitial activity = Robolectric.buildActivity(InAppIntertitial.class).setup().get();
        activity.findViewById(R.id.bt_go_pro).performClick();

        // getNextStartedActivity returns the intent Robolectric recorded, without starting the
        // activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
