package com.syvevia.superlaunchpad.data;

import android.app.Application;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

/** Points the app's kits-server setting at a port of this machine, as the host would. */
public final class ServerSetting {

    /** Returns the base URL now in use. */
    public static String pointAt(int port) {
        Application app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + port + "/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppSessionManager.PREF_SERVER_URL, base).commit();
        AppSessionManager.init(app);
        return base;
    }
}
