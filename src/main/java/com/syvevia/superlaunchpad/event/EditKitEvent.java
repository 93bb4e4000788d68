package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * The kit options menu asks to edit the kit.
 */
public class EditKitEvent {

    public final Kit kit;

    public EditKitEvent(Kit kit) {
        this.kit = kit;
    }
}
