package com.syvevia.superlaunchpad.event;

/**
 * A kit changed; the feed and category screens redraw their lists.
 */
public class KitListChangedEvent {
}
