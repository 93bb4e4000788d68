package com.syvevia.superlaunchpad.event;

/**
 * The catalogue was refreshed; the feed reloads its categories.
 */
public class KitFeedUpdateEvent {
}
