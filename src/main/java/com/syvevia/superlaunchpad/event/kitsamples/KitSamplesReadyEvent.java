package com.syvevia.superlaunchpad.event.kitsamples;

/**
 * The samples of a kit are in the folder at path.
 */
public class KitSamplesReadyEvent {

    public final String path;

    public KitSamplesReadyEvent(String path) {
        this.path = path;
    }
}
