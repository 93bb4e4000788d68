/*
 * Runs the app under Robolectric against a locally started kits server. The server's port is
 * written into the app's server-URL preference and the session is initialised again afterwards.
 * The activity that the manifest marks as launcher is then built and brought through setup, and
 * its window is dumped as text and as a PNG. The server is stopped in a finally block, so a
 * failing launch does not leave it running.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevia.superlaunchpad.data.AppSessionManager;

import kitsserver.KitsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * README's start command: the host's part of starting the app. Starts the kits server stand-in,
 * points the app at it, launches the launcher activity of the manifest, prints the texts on its
 * screen and writes a picture of it to target/launchpad.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        KitsServer server = new KitsServer();
        // Port 0 lets the server choose a free port; the port it bound is returned and goes into
        // the URL.
        int port = server.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the value is stored before init runs on the next
            // line.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(AppSessionManager.PREF_SERVER_URL, "http://127.0.0.1:" + port + "/").commit();
            AppSessionManager.init(app);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The launcher is found through the package manager and not by class, so the test
            // follows whatever activity the manifest declares.
            ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            launch.setClassName(launcher.packageName, launcher.name);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
            // Idling the main looper runs work that was posted during setup, so the screen is
            // dumped only after that work has run.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + launcher.name + ":");
            printTexts(root);
            // The bitmap takes the decor view's size after layout; a width or height of zero would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launchpad.png");
            // mkdirs creates target/ when it does not exist yet.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with everything under them, so only text that is on
        // screen gets printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
