/*
 * Drives the import of a shared kit end to end against a local kits server. Each test first shares
 * a copy of kit 1 under id 3001, as another device would, and then deletes that copy locally. One
 * test opens the kit browser from the share link, imports the kit through the card and ends on the
 * launchpad. The other types the link into the import screen and destroys the activity before the
 * answer comes back. The await helper idles the main looper, where Retrofit answers arrive, and
 * stop tears down whatever is still running.
 */
package com.syvevia.superlaunchpad.importkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.data.ServerSetting;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.helpers.sharekit.SharedKit;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitselection.activity.MainTabActivity;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.utils.FileCopier;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kitsserver.KitsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A shared kit's link opens the kit browser on the import screen, which imports the kit. */
@RunWith(RobolectricTestRunner.class)
public class ImportKitFragmentTest {

    private final KitsServer server = new KitsServer();
    private ActivityController<MainTabActivity> controller;

    @After
    public void stop() {
        // The second test destroys the activity itself, so it is destroyed here only if it is
        // still alive.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        server.stop();
    }

    @Test
    public void aSharedKitLinkShowsItsCardAndImportOpensTheLaunchpadOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = ServerSetting.pointAt(server.start(0));
        // The link is the base URL followed by api/userKits/ and the short id the server returned.
        String link = base + "api/userKits/" + share();

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The manifest has to route this VIEW link to the kit browser, which is what opening a
        // tapped link relies on.
        assertEquals(MainTabActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        controller = Robolectric.buildActivity(MainTabActivity.class, open).setup();
        MainTabActivity activity = controller.get();
        View card = activity.findViewById(R.id.rl_kit_import);
        // The card becomes visible once the fetched kit arrives. The wait stops as soon as that
        // happens, and after a timeout the assertion on the next line is what fails.
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Block Rocker", ((TextView) card.findViewById(R.id.tv_kitname)).getText().toString());

        activity.findViewById(R.id.card_import_kit).performClick();
        idle();
        // Importing stores the kit in the repository under its id, 3001.
        assertEquals("Block Rocker", CategoryRepository.getInstance().findKit("3001").getName());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Launchpad.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the next started activity, so the launchpad is built by hand
        // from the recorded intent.
        ActivityController<Launchpad> launchpad = Robolectric.buildActivity(Launchpad.class, started).setup();
        // The launchpad loads the kit asynchronously; the static currentKitId shows which kit it
        // has reached.
        await(() -> "3001".equals(Launchpad.currentKitId));
        assertEquals("3001", Launchpad.currentKitId);
        assertTrue(new File(KitStorage.kitsDirPath, "3001/pad1.wav").exists()); // downloaded from the server
        launchpad.destroy();
    }

    @Test
    public void leavingBeforeTheKitArrivesIsNoCrash() throws Exception {
        String link = ServerSetting.pointAt(server.start(0)) + "api/userKits/" + share();
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // Tab four, then the import button: each click is followed by idling, so the views it
        // brings up exist before they are looked up.
        activity.findViewById(R.id.ib_tab_item4).performClick();
        idle();
        activity.findViewById(R.id.ib_import_kit).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.edit_text_url)).setText(link);
        activity.findViewById(R.id.card_import_kit).performClick();
        controller.destroy(); // left before the answer came
        share(); // idles the main looper, where the answer to the fetch sent first arrives
    }

    /** Shares a user-made kit, as another device would, and gives its short id. */
    private static String share() throws Exception {
        // Kit 1's folder is copied to 3001, so a kit folder with that id exists while the kit is
        // shared.
        new FileCopier().copy(new File(KitStorage.kitsDirPath, "1"), new File(KitStorage.kitsDirPath, "3001"));
        Kit kit = new Kit();
        kit.setId("3001");
        kit.setName("Block Rocker");
        kit.setTitle("Me");
        kit.setSubtitle("Home made");
        kit.setGradientStartColor("#112233");
        kit.setGradientEndColor("#445566");
        final AtomicReference<SharedKit> shared = new AtomicReference<>();
        // The callback keeps only the response body; a failure throws from inside the callback.
        AppSessionManager.getInstance().shareKit(kit, new Callback<SharedKit>() {
            @Override
            public void onResponse(Call<SharedKit> call, Response<SharedKit> response) {
                shared.set(response.body());
            }

            @Override
            public void onFailure(Call<SharedKit> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // No assertion follows the wait: on a timeout shared stays null and getShortId below
        // throws.
        await(() -> shared.get() != null);
        // The local copy is deleted, so the import has to get the kit's files again; the first
        // test then checks that pad1.wav is back.
        new FileCopier().delete(new File(KitStorage.kitsDirPath, "3001"));
        return shared.get().getShortId();
    }

    /** Idles the main looper, where Retrofit answers, until the condition holds or 10 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall time. The condition is checked before each round, so a
        // condition that already holds returns without idling.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
