package com.syvevia.superlaunchpad.event;

/**
 * A kit editor screen tells which one it is, e.g. "IMPORTRECORDING".
 */
public class ScreenEvent {

    public final String screen;

    public ScreenEvent(String screen) {
        this.screen = screen;
    }
}
