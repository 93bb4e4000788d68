package com.syvevia.superlaunchpad.talleswaveform.gesture;

/**
 * Receives the gestures ScrollDetector recognises on a wave view, in pixels.
 */
public interface WaveGestureListener {
    /** dx is the finger's movement since the last scroll event. */
    void onScroll(float dx, float dy);

    /** The velocities run against the finger, the way the wave moves on. */
    void onFling(float x, float y, float velocityX, float velocityY);

    void onScaleBegin();

    void onScale(float factor, float centerX, float centerY);

    /** The finger left the view. */
    void onScrollEnd();
}
