package com.syvevia.superlaunchpad.event.superkit;

/**
 * The super kit named kitName was fetched into the shared folder.
 */
public class SuperKitFetchEvent {

    public final String kitName;

    public SuperKitFetchEvent(String kitName) {
        this.kitName = kitName;
    }
}
