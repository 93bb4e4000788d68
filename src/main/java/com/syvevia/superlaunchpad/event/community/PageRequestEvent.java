package com.syvevia.superlaunchpad.event.community;

/**
 * Asks for the next page of community kits, skipping the skip kits already shown.
 */
public class PageRequestEvent {

    public final int skip;

    public PageRequestEvent(int skip) {
        this.skip = skip;
    }
}
