package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Kit;

/**
 * The kit options menu asks for the kit's tutorial link.
 */
public class HowToPlayEvent {

    public final Kit kit;

    public HowToPlayEvent(Kit kit) {
        this.kit = kit;
    }
}
