package com.syvevia.superlaunchpad.event.superkit;

/**
 * Asks for the samples of the super kit named kitName.
 */
public class SuperKitRequestEvent {

    public final String kitName;

    public SuperKitRequestEvent(String kitName) {
        this.kitName = kitName;
    }
}
