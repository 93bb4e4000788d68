/*
 * On process start, stores the application context in a static field. Then initializes Realm and
 * the theme, kit storage, category, session, billing and purchase singletons, makes the Audience
 * Network process check, loads a native sound library and sets the default font for Calligraphy.
 */
package com.syvevia.superlaunchpad;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.inapppurchase.BillingInitializer;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class LaunchpadApplication extends android.support.multidex.MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so getAppContext() is non-null for everything that runs after
        // this line.
        appContext = getApplicationContext();
        Realm.init(this);
        ThemeManager.init(this);
        KitStorage.init(this);
        CategoryRepository.init(this);
        AppSessionManager.init(this);
        BillingInitializer.init(this);
        PurchaseManager.init(this);

        AudienceNetworkAds.isInAdsProcess(this);
        // ReLinker loads the named native library, and recursively() makes it load that library's
        // dependencies as well.
        com.getkeepsafe.relinker.ReLinker.recursively().loadLibrary(appContext, "jni-soundpool-wrapper");

        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Uni_Sans.ttf").setFontAttrId(R.attr.fontPath).build());
    }

    public static Context getAppContext() {
        return appContext;
    }
}
