/*
 * Opens the KitMenu picker, reads its super kits list, then sets the search bar's text and checks
 * how the list narrows before a row is tapped. Each step idles the main looper so that the filter
 * and the click have run before the adapter or the result is read.
 */
package com.syvevia.superlaunchpad.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older kit picker filters its visible page by the search bar's text and returns a tapped kit. */
@RunWith(RobolectricTestRunner.class)
public class KitMenuTest {

    @Test
    public void theSearchTextFiltersTheSuperKitsPageAndATappedKitIsReturned() {
        ActivityController<KitMenu> controller = Robolectric.buildActivity(KitMenu.class).setup();
        KitMenu menu = controller.get();
        // Draining posted work fills the adapter before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView superKits = menu.findViewById(R.id.rv_list);
        assertEquals(1, superKits.getAdapter().getItemCount()); // the catalogue's kits on the device

        ((TextView) menu.findViewById(R.id.search_bar)).setText("deep");
        shadowOf(Looper.getMainLooper()).idle();
        // "deep" matches no kit on the device, so the list empties.
        assertEquals(0, superKits.getAdapter().getItemCount());
        ((TextView) menu.findViewById(R.id.search_bar)).setText("start");
        shadowOf(Looper.getMainLooper()).idle();
        // Lowercase "start" still finds "Starter", so the match ignores case.
        assertEquals("Starter", ((TextView) superKits.getChildAt(0).findViewById(R.id.tv_kitname)).getText().toString());

        superKits.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        // The tapped kit's id comes back as the "id" extra; "1" is also the id that Launchpad uses
        // as its default kit.
        assertEquals("1", shadowOf(menu).getResultIntent().getStringExtra("id"));
        controller.destroy();
    }
}
