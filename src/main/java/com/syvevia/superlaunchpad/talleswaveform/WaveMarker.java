package com.syvevia.superlaunchpad.talleswaveform;

/**
 * A marker that WaveFormView keeps by its time in seconds.
 */
public class WaveMarker {
}
