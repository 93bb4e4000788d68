package com.syvevia.superlaunchpad.event;

/**
 * The profile asks to open the user's recordings.
 */
public class MyRecordingsEvent {
}
