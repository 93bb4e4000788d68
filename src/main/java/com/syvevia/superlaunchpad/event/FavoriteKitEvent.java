package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * The kit options menu asks to (un)favourite the kit.
 */
public class FavoriteKitEvent {

    public final Kit kit;

    public FavoriteKitEvent(Kit kit) {
        this.kit = kit;
    }
}
