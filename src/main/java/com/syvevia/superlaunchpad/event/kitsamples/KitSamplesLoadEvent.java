package com.syvevia.superlaunchpad.event.kitsamples;

/**
 * Asks to list the samples of the kit with this id.
 */
public class KitSamplesLoadEvent {

    public final String kitId;

    public KitSamplesLoadEvent(String kitId) {
        this.kitId = kitId;
    }
}
