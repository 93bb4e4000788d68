/*
 * Checks the singletons and settings that application start leaves behind in a Robolectric-created
 * application. It then checks the purchase state that billing reports with no store behind it. The
 * second test polls until billing is ready and checks that an unpaid user gets ads and can select
 * only non-premium skins. It then sets the subscribed flag by hand and checks that both rules
 * flip.
 */
package com.syvevia.superlaunchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.helpers.OpenSLSoundPool;
import com.syvevia.superlaunchpad.inapppurchase.BillingInitializer;
import com.syvevia.superlaunchpad.inapppurchase.Product;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** What LaunchpadApplication.onCreate sets up, and the unpaid state billing answers with. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadApplicationTest {

    @Test
    public void startSetsUpEveryManagerTheNativeLibraryAndTheFonts() {
        // Robolectric creates the application class named in the manifest, so this checks which
        // class that is.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LaunchpadApplication);
        assertNotNull(LaunchpadApplication.getAppContext());
        assertNotNull(ThemeManager.getInstance().theme);
        assertNotNull(KitStorage.getInstance());
        assertNotNull(CategoryRepository.getInstance());
        assertNotNull(AppSessionManager.getInstance());
        assertNotNull(BillingInitializer.getInstance().selected);
        assertNotNull(PurchaseManager.getInstance().billingProcessor);
        assertEquals("fonts/Uni_Sans.ttf", CalligraphyConfig.get().getFontPath());
        assertNotNull(KitStorage.getPrimaryTypeface(RuntimeEnvironment.getApplication()));

        // The bundled default kit was copied to the kits folder, and the native engine plays it.
        OpenSLSoundPool pool = new OpenSLSoundPool(8, AudioManager.STREAM_MUSIC, 0);
        try {
            // load gives a positive id for a sound that loaded, and 0 for a missing file, as
            // OpenSLSoundPoolTest shows; the path here belongs to the kit with id "1".
            assertTrue(pool.load(KitStorage.getInstance().getPadSoundPath("1", 1), 1) > 0);
        } finally {
            // Released in finally so the native pool is freed even when the assertion fails.
            pool.release();
        }
    }

    @Test
    public void unpaidUserSeesAdsAndCannotSelectPremiumSkins() throws InterruptedException {
        PurchaseManager purchases = PurchaseManager.getInstance();
        // Billing becomes ready asynchronously: up to 100 rounds of idling the main looper with 20
        // ms sleeps, about 2 s in all, run before the assertion.
        for (int i = 0; i < 100 && !purchases.billingReady; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(purchases.billingReady);
        assertFalse(purchases.isSubscribed);
        assertTrue(purchases.shouldShowAds());

        int premium = 0;
        for (Product skin : BillingInitializer.getInstance().skins) {
            // For the unpaid user, a skin can be selected exactly when it is not premium.
            assertEquals(!skin.isPremium, BillingInitializer.getInstance().canSelect(skin));
            if (skin.isPremium) premium++;
        }
        // At least one premium skin must exist, or the loop above would prove nothing about
        // blocking premium skins.
        assertTrue(premium > 0);

        // Paid here by the test alone: premium skins unlock and the ads go.
        purchases.isSubscribed = true;
        // Every skin, premium ones included, can now be selected.
        for (Product skin : BillingInitializer.getInstance().skins) {
            assertTrue(BillingInitializer.getInstance().canSelect(skin));
        }
        assertFalse(purchases.shouldShowAds());
    }
}
