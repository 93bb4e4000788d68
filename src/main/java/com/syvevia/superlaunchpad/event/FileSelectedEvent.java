package com.syvevia.superlaunchpad.event;

/**
 * A recording file was chosen for the current pad; path is its absolute path.
 */
public class FileSelectedEvent {

    public final String path;

    public FileSelectedEvent(String path) {
        this.path = path;
    }
}
