package com.syvevia.superlaunchpad.event;

/**
 * A kit editor screen asks to go back.
 */
public class BackEvent {
}
