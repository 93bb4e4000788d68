package com.syvevia.superlaunchpad.event;

/**
 * Switches the kit browser's pager to the page at position (0-based).
 */
public class TabSelectEvent {

    public final int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
