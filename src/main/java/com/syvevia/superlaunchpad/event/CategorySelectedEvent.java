package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * A kit was picked from a list; the kit browser returns its id.
 */
public class CategorySelectedEvent {

    public final Kit kit;

    public CategorySelectedEvent(Kit kit) {
        this.kit = kit;
    }
}
