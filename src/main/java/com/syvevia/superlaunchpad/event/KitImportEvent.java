package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * A kit was picked to import its samples into the kit editor.
 */
public class KitImportEvent {

    public final Kit kit;

    public KitImportEvent(Kit kit) {
        this.kit = kit;
    }
}
