/*
 * Checks MarkerView's key stepping under Robolectric: a listener records each step's span,
 * positive for right and negative for left, while sixteen DPAD_RIGHT downs, one release and one
 * DPAD_LEFT down are fed to the marker.
 */
package com.syvevia.superlaunchpad.talleswaveform;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkerViewTest {
    /**
     * Spans in order of arrival; index n is the (n+1)th step.
     */
    private final List<Integer> steps = new ArrayList<>();

    @Test
    public void keyStepsGrowWhileHeldAndRestartAfterRelease() {
        MarkerView marker = new MarkerView(RuntimeEnvironment.getApplication(), null);
        marker.setListener(new MarkerView.MarkerListener() {
            public void onDragStart(MarkerView v, float rx) {}
            public void onDragMove(MarkerView v, float rx) {}
            public void onDragEnd(MarkerView v) {}
            public void onFocused(MarkerView v) {}
            public void onRedraw() {}
            public void onStepLeft(MarkerView v, int span) { steps.add(-span); }
            public void onStepRight(MarkerView v, int span) { steps.add(span); }
            public void onSelect(MarkerView v) {}
            public void onKeyReleased() {}
        });
        // Sixteen downs with no up between them count as one held key, giving steps 0 to 15.
        for (int i = 0; i < 16; i++) {
            marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));

        // Presses 1–5 step by 1, 6–15 by 2, the 16th by 3; checking the edges of each run pins
        // both boundaries.
        assertEquals(1, (int) steps.get(4));
        assertEquals(2, (int) steps.get(5));
        assertEquals(2, (int) steps.get(14));
        assertEquals(3, (int) steps.get(15));
        // The ACTION_UP adds no step and resets the growth, so the first left press steps by 1,
        // stored as −1 at index 16.
        assertEquals(-1, (int) steps.get(16));
    }
}
