// Stand-in for the PiracyChecker library's com.github.javiersantos.piracychecker.PiracyChecker
// (no registry serves it): looks for known piracy tools among the installed packages and calls
// allow() only when none is found. With blockIfUnauthorizedAppUninstalled, a tool once found is
// remembered in SharedPreferences and keeps the check refusing after it is uninstalled.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public class PiracyChecker {

    private static final PirateApp[] PIRATE_APPS = {
            // Lucky Patcher
            new PirateApp("com.chelpus.lackypatch"),
            new PirateApp("com.dimonvideo.luckypatcher"),
            new PirateApp("com.forpda.lp"),
            new PirateApp("com.android.vending.billing.InAppBillingService.LUCK"),
            // Freedom
            new PirateApp("cc.madkite.freedom"),
            new PirateApp("madkite.freedom"),
            // Uret Patcher, CreeHack, Leo Playcard
            new PirateApp("uret.jasi2169.patcher"),
            new PirateApp("org.creeplays.hack"),
            new PirateApp("com.leo.playcard"),
    };

    private final Context context;
    private boolean unauthorizedAppsCheck;
    private String preferencesName;
    private String preferenceBlockName;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker enableUnauthorizedAppsCheck(boolean enable) {
        this.unauthorizedAppsCheck = enable;
        return this;
    }

    public PiracyChecker blockIfUnauthorizedAppUninstalled(String preferencesName, String preferenceBlockName) {
        this.preferencesName = preferencesName;
        this.preferenceBlockName = preferenceBlockName;
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        SharedPreferences preferences = preferencesName == null ? null
                : context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        PirateApp pirateApp = unauthorizedAppsCheck ? findPirateApp() : null;
        if (pirateApp != null && preferences != null) {
            preferences.edit().putBoolean(preferenceBlockName, true).apply();
        }
        if (callback == null) {
            return;
        }
        if (pirateApp != null) {
            callback.dontAllow(PiracyCheckerError.PIRATE_APP_INSTALLED, pirateApp);
        } else if (unauthorizedAppsCheck && preferences != null && preferences.getBoolean(preferenceBlockName, false)) {
            callback.dontAllow(PiracyCheckerError.BLOCK_PIRATE_APP, null);
        } else {
            callback.allow();
        }
    }

    private PirateApp findPirateApp() {
        PackageManager packageManager = context.getPackageManager();
        for (PirateApp app : PIRATE_APPS) {
            try {
                packageManager.getPackageInfo(app.packageName, 0);
                return app;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // not installed: look at the next one
            }
        }
        return null;
    }
}
