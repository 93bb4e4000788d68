package com.syvevia.superlaunchpad.event;

/**
 * The stored kits changed; kit lists load them again.
 */
public class KitsUpdatedEvent {
}
