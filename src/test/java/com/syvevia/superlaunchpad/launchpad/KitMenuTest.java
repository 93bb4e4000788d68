package com.syvevia.superlaunchpad.launchpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J21: the older kit picker filters its visible page by the search bar's text. */
@RunWith(RobolectricTestRunner.class)
public class KitMenuTest {

    @Test
    public void theSearchTextFiltersTheSuperKitsPage() {
        ActivityController<KitMenu> controller = Robolectric.buildActivity(KitMenu.class).setup();
        KitMenu menu = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView superKits = menu.findViewById(R.id.rv_list);
        assertEquals(6, superKits.getAdapter().getItemCount());

        ((TextView) menu.findViewById(R.id.search_bar)).setText("deep");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, superKits.getAdapter().getItemCount());
        assertEquals("Deep Blue", ((TextView) superKits.getChildAt(0).findViewById(R.id.tv_kitname)).getText().toString());
        controller.destroy();
    }
}
