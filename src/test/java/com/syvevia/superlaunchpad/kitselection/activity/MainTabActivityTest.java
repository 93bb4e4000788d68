/*
 * Robolectric tests of the kit browser: its five tabs, picking and changing kits in the kit list,
 * the feed and its category pages, search, the colour tag setting and the banner. Each test opens
 * the activity through open, which keeps the controller and activity in fields for the small
 * helpers below (view, click, row, page), and close destroys it and clears the subscription flag.
 * Rows are scrolled into place before they are used, and the main looper is drained after each
 * user step. The kit options menu is opened as a popup window, which chooseOption reaches through
 * the window manager's list of root views.
 */
package com.syvevia.superlaunchpad.kitselection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.feedadapter.KitPreviewFeedAdapter;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.event.KitListChangedEvent;
import com.syvevia.superlaunchpad.inapppurchase.PurchaseManager;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitselection.fragment.CategoryKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.config.ConfigFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.kitfeed.KitFeedFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.profile.ProfileFragment;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The kit browser's tabs, kit list and options, feed, search, settings, banner. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Replaced by each open call; close destroys the last one, so a test that opens twice destroys
     * the first one itself.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity activity;

    private MainTabActivity open() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void close() {
        controller.destroy();
        // The flag lives on the shared PurchaseManager instance, so it is reset here for the
        // following tests.
        PurchaseManager.getInstance().isSubscribed = false;
    }

    @Test
    public void eachTabShowsItsPageAndCreateOpensTheKitEditor() {
        open();
        assertTrue(view(R.id.rv_list).isShown());
        click(R.id.ib_tab_item2);
        assertTrue(page() instanceof KitFeedFragment);
        click(R.id.ib_tab_item4);
        assertTrue(page() instanceof ProfileFragment);
        click(R.id.ib_tab_item5);
        assertTrue(page() instanceof ConfigFragment);
        click(R.id.ib_tab_item3);
        // Creating a kit is a tab button that starts KitCreatingActivity instead of showing a
        // page.
        assertEquals(KitCreatingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAKitReturnsItsId() {
        open();
        // The kit in the second row has id "2"; picking it finishes the browser with that id.
        row(R.id.rv_list, 1).performClick();
        assertReturned("2");
    }

    @Test
    public void favouriteAndDeleteChangeTheKitThroughItsOptions() {
        open();
        // Option 1 of the first kit's menu marks kit "1" as a favourite.
        chooseOption(0, 1);
        assertTrue(CategoryRepository.getInstance().findKit("1").isFavorite());

        chooseOption(0, 2);
        assertTrue(CategoryRepository.getInstance().findKit("1").isDownloaded());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(CategoryRepository.getInstance().findKit("1").isDownloaded());
    }

    @Test
    public void feedShowsTheCatalogueRowsAndSeeAllOpensTheCategory() {
        open();
        click(R.id.ib_tab_item2);
        RecyclerView feed = view(R.id.rv_kitfeed);
        assertEquals(CategoryRepository.getInstance().getFeedCategories().size(), feed.getAdapter().getItemCount());
        // A new KitPreviewFeedAdapter reports the same count, so the count comes from the shared
        // repository rather than the adapter's own state.
        assertEquals(feed.getAdapter().getItemCount(), new KitPreviewFeedAdapter().getItemCount());
        View popular = row(R.id.rv_kitfeed, 1);
        assertEquals("Popular kits", ((TextView) popular.findViewById(R.id.tv_type1)).getText().toString());
        popular.findViewById(R.id.tv_seeall).performClick();
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_maincontainer);
        assertTrue(shown instanceof CategoryKitsFragment);
        assertEquals("Popular kits", ((TextView) shown.getView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView kits = shown.getView().findViewById(R.id.rv_categorykits);
        assertEquals(2, kits.getAdapter().getItemCount());

        // A kit stored in the category since then shows once the kit list changes.
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealmOrUpdate(new Gson().fromJson("{id: '7', categoryId: 'popular', name: 'New'}", Kit.class));
        Realm.getDefaultInstance().commitTransaction();
        EventBus.getDefault().post(new KitListChangedEvent());
        // No idle follows the post, so the category page is expected to reload as the event is
        // delivered.
        assertEquals(3, kits.getAdapter().getItemCount());
    }

    @Test
    public void aFeedRowOfAnyFeaturedTypeFillsItsCarousel() {
        Gson gson = new Gson();
        // Replaces the catalogue with one type 101 category and one child pointing at kit "2", and
        // no kits.
        CategoryRepository.getInstance().update(List.of(
                gson.fromJson("{id: 'top', type: 101, name: 'Top'}", Category.class),
                gson.fromJson("{id: 'top-kit', parentId: 'top', type: 101, name: 'Kit', kitId: '2'}", Category.class)),
                List.<Kit>of());
        open();
        click(R.id.ib_tab_item2);
        View top = row(R.id.rv_kitfeed, 0);
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.discrete_scrollview)).getAdapter().getItemCount());
        // The carousel holds the one featured kit and the indicator has one dot for it.
        assertEquals(1, ((ViewGroup) top.findViewById(R.id.ll_scrollindicator)).getChildCount());
    }

    @Test
    public void aSearchQueryNarrowsTheAllKitsPage() {
        open();
        click(R.id.ib_tab_item2);
        click(R.id.ib_search_categorylist);
        ViewGroup search = activity.findViewById(R.id.rootview_search);
        ((TextView) search.findViewById(R.id.et_searchkit)).setText("night");
        idle();
        RecyclerView all = search.findViewById(R.id.rv_list);
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("Night Drive", ((TextView) row(all, 0).findViewById(R.id.tv_kitname)).getText().toString());
        ((EditText) search.findViewById(R.id.et_searchkit)).getText().replace(0, 5, "start");
        idle();
        assertEquals("Starter", ((TextView) row(all, 0).findViewById(R.id.tv_kitname)).getText().toString());

        // No match shows the "no kits" poster; clear hides it, and so does closing the search.
        View poster = search.findViewById(R.id.ll_no_kit_poster);
        ((TextView) search.findViewById(R.id.et_searchkit)).setText("no such kit");
        idle();
        assertEquals(View.VISIBLE, poster.getVisibility());
        // Clearing the text hides the poster; closing the search with text still in it must hide
        // it too.
        click(R.id.ib_cleartext);
        assertEquals(View.GONE, poster.getVisibility());
        ((TextView) search.findViewById(R.id.et_searchkit)).setText("no such kit");
        click(R.id.ib_back__search);
        assertEquals(View.GONE, view(R.id.ll_no_kit_poster).getVisibility());
    }

    @Test
    public void theColourTagSwitchIsKeptAfterReopeningSettings() {
        open();
        click(R.id.ib_tab_item5);
        click(R.id.switch_showclrtags);
        assertFalse(LaunchpadPreferences.getInstance().isColorTagsEnabled(activity));
        // Destroyed before reopening so the second activity reads the setting from preferences
        // rather than the same views.
        controller.destroy();

        open();
        click(R.id.ib_tab_item5);
        assertFalse(((SwitchCompat) view(R.id.switch_showclrtags)).isChecked());
    }

    @Test
    public void theBannerShowsOnlyToUsersWhoAreNotSubscribed() {
        open();
        assertEquals(View.VISIBLE, ((View) view(R.id.maintab_adview).getParent()).getVisibility());
        controller.destroy();

        // Set before open, since the banner's visibility is expected to be settled when the
        // activity starts.
        PurchaseManager.getInstance().isSubscribed = true;
        open();
        assertEquals(View.GONE, ((View) view(R.id.maintab_adview).getParent()).getVisibility());
    }

    /** Opens the options menu of a kit row and clicks one of its items. */
    private void chooseOption(int row, int item) {
        row(R.id.rv_list, row).findViewById(R.id.kit_options).performClick();
        idle();
        // Reads WindowManagerGlobal's private list of root views by reflection; the popup menu is
        // the last one added, and its first ListView holds the options.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        // performItemClick needs the item's view, its position and its id, as a real tap on the
        // list would pass them.
        menu.performItemClick(menu.getChildAt(item), item, menu.getItemIdAtPosition(item));
        idle();
    }

    /**
     * Depth first: returns the view itself if it has the type, otherwise the first match among its
     * children in order, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void assertReturned(String kitId) {
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(kitId, shadowOf(activity).getResultIntent().getStringExtra("id"));
    }

    private Fragment page() {
        int pager = R.id.viewPager_menuContainer;
        int position = ((android.support.v4.view.ViewPager) view(pager)).getCurrentItem();
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // this finds the page now on screen.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
        assertTrue(page.getView().isShown());
        return page;
    }

    private View row(int list, int position) {
        return row((RecyclerView) view(list), position);
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out; without it findViewHolderForAdapterPosition
        // can return null and the call fails.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
