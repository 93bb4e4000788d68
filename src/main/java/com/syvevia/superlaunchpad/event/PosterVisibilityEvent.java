package com.syvevia.superlaunchpad.event;

/**
 * Shows or hides the "no kits" poster of the kit lists.
 */
public class PosterVisibilityEvent {

    public final boolean visible;

    public PosterVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
