package com.syvevia.superlaunchpad.talleswaveform;

/**
 * Told the span of the wave, in seconds, that WaveFormView shows after each scroll or zoom.
 */
public interface WaveFormListener {
    void onViewportChanged(double startTime, double endTime);
}
