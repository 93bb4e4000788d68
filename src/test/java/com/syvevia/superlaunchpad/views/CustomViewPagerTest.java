/*
 * Checks that CustomViewPager ignores swipes while paging is disabled and turns exactly one page
 * once it is enabled, using a three-page adapter of blank views and the swipeFast gesture shared
 * with LightCreatorActivityTest.
 */
package com.syvevia.superlaunchpad.views;

import static com.syvevia.superlaunchpad.kitcreation.lightcreator.LightCreatorActivityTest.swipeFast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    @Test
    public void swipesTurnPagesOnlyWhilePagingIsOn() {
        CustomViewPager pager = new CustomViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            // Three pages, so page 1 exists for the swipe to reach.
            public int getCount() { return 3; }
            // instantiateItem returns the page view itself as its key, so identity is enough.
            public boolean isViewFromObject(View view, Object o) { return view == o; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        // The pager fills its pages only once it is attached to a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // Runs the queued attach and layout work so the pages exist before any swipe.
        shadowOf(Looper.getMainLooper()).idle();

        pager.setPagingEnabled(false);
        // With paging off this swipe must leave the pager on page 0.
        swipeFast(pager, 0.9f, 0.1f);
        assertEquals(0, pager.getCurrentItem());

        pager.setPagingEnabled(true);
        // The same gesture with paging on moves from page 0 to page 1.
        swipeFast(pager, 0.9f, 0.1f);
        assertEquals(1, pager.getCurrentItem());
    }
}
