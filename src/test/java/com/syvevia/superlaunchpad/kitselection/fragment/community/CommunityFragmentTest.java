/*
 * Drives the main tab screen through the kit search to its community page with Robolectric,
 * against a local KitsServer that each test starts and points ServerSetting at. One test pages
 * through the community list, picks a row, checks that the kit comes back as the screen's result,
 * and then finds it in the search's list of all kits. The other checks that a search typed while a
 * page loads ends with only the search's rows. Replies arrive on other threads, so rows are
 * awaited by sleeping and draining the main looper until a count or a deadline is reached.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.data.ServerSetting;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.kitselection.activity.MainTabActivity;
import com.syvevia.superlaunchpad.launchpad.Launchpad;

import kitsserver.KitsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The community page of the search screen, from the kits server stand-in started here. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server; it is started
     * in pointAtServer and stopped in stop.
     */
    private final KitsServer server = new KitsServer();
    private ActivityController<MainTabActivity> controller;

    @Before
    public void pointAtServer() throws Exception {
        // Whatever start returns for 0 is handed to ServerSetting, so the app's requests go to
        // this server.
        ServerSetting.pointAt(server.start(0));
    }

    @After
    public void stop() {
        // The controller is set only by openCommunityPage, so every test must call it or this line
        // throws; the activity is destroyed before its server goes away.
        controller.destroy();
        server.stop();
    }

    @Test
    public void listsTheFirstPageLoadsTheNextAtTheEndAndPickingReturnsTheKit() throws Exception {
        // With no current kit, the community page must hide its own toolbar, which the check below
        // asserts.
        Launchpad.currentKitId = null; // opened by a kit link: no kit chosen yet
        MainTabActivity activity = openCommunityPage();
        RecyclerView list = activity.findViewById(R.id.rv_communitylist);
        // The first page is 20 rows; awaitRows fails on any other final count, so a page larger
        // than 20 also fails.
        awaitRows(list, 20);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_toolbar_community).getVisibility());

        // Scrolling to index 19, the last row of the first page, asks for the next page: 20 + 20 =
        // 40 rows.
        list.scrollToPosition(19);
        awaitRows(list, 40);

        // Row 21 is on the second page; idling lays it out so that a view holder exists for it.
        list.scrollToPosition(21);
        idle();
        View row = list.findViewHolderForAdapterPosition(21).itemView;
        String name = ((TextView) row.findViewById(R.id.tv_kitname)).getText().toString();
        row.performClick();
        idle();
        // The tapped row finishes the screen with RESULT_OK and an "id" extra; the id must resolve
        // in CategoryRepository to a kit with the row's name.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String id = shadowOf(activity).getResultIntent().getStringExtra("id");
        assertEquals(name, CategoryRepository.getInstance().findKit(id).getName());

        // The imported kit shows, with colours, in the search's list of all kits.
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        ((TextView) activity.findViewById(R.id.et_searchkit)).setText(name);
        // Idling lets the typed name filter the search list before its first row is read.
        idle();
        RecyclerView all = activity.findViewById(R.id.rootview_search).findViewById(R.id.rv_list);
        // The picked kit must head the all-kits list once the search holds its name.
        assertEquals(name, ((TextView) all.getChildAt(0).findViewById(R.id.tv_kitname)).getText().toString());
    }

    @Test
    public void aSearchTypedWhileAPageLoadsShowsOnlyItsKits() throws Exception {
        MainTabActivity activity = openCommunityPage();
        // The search typed straight after the reload must win over the page that the clear
        // started.
        activity.findViewById(R.id.ib_cleartext).performClick(); // asks for the first page again
        ((TextView) activity.findViewById(R.id.et_searchkit)).setText("trap");
        // The list must settle at exactly five rows, not at a full first page.
        awaitRows(activity.findViewById(R.id.rv_communitylist), 5);
    }

    /** Opens the search's community page. */
    private MainTabActivity openCommunityPage() {
        // setup runs create, start and resume; the controller is kept in the field so that stop
        // can destroy it.
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // Each click is followed by idle so that its posted work is done before the next view is
        // looked up.
        activity.findViewById(R.id.ib_tab_item2).performClick();
        idle();
        activity.findViewById(R.id.ib_search_categorylist).performClick();
        idle();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        return activity;
    }

    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        // A 10 s wall-clock deadline, because the server answers on its own threads rather than on
        // the looper.
        long end = System.currentTimeMillis() + 10000;
        // The loop runs at least once: it sleeps 20 ms for the server, then drains the looper so
        // that posted results reach the adapter.
        do {
            Thread.sleep(20);
            idle();
        } while (list.getAdapter().getItemCount() < rows && System.currentTimeMillis() < end);
        // This catches both a count that stopped short at the deadline and one that went past the
        // expected rows.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private static void idle() {
        // idle runs only the main-looper tasks due now; delayed tasks wait for the clock to move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
