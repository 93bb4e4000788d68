package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * The kit options menu asks to delete the kit.
 */
public class DeleteKitEvent {

    public final Kit kit;

    public DeleteKitEvent(Kit kit) {
        this.kit = kit;
    }
}
