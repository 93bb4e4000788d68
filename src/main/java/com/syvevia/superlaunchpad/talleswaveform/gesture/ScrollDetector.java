/*
 * Feeds each touch event first to a pinch detector and then to a gesture detector, and passes what
 * they recognise on to one WaveGestureListener. Scroll distances and fling velocities arrive with
 * their sign flipped, and pinches arrive as a scale factor around a focus point. Lifting the
 * finger or cancelling the gesture ends the scroll. Both detectors and the listener are set once
 * in the constructor and serve every event.
 */
package com.syvevia.superlaunchpad.talleswaveform.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns touch events into scroll, fling and pinch calls on a WaveGestureListener.
 */
public class ScrollDetector {

    private final WaveGestureListener listener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public ScrollDetector(Context context, final WaveGestureListener listener) {
        this.listener = listener;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scroll and fling for
                // the rest of the gesture; returning false would drop them.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector gives the distance from the newer event back to the older one,
                // so negating it gives the finger's own movement: a 10 px drag to the right
                // arrives as distanceX -10 and is passed on as +10.
                listener.onScroll(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The position given is where the finger left the screen; the velocities are
                // negated the same way as the scroll distances.
                listener.onFling(e2.getX(), e2.getY(), -velocityX, -velocityY);
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                listener.onScaleBegin();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, not to the start of the
                // pinch, so a listener multiplies each one into its running zoom.
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean isScaling() {
        return scales.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Each result is kept in its own variable so that both detectors always see the event; a
        // single || expression would skip the gesture detector whenever the scale detector
        // returned true.
        boolean scaled = scales.onTouchEvent(event);
        boolean scrolled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // Scroll end is reported on every lift or cancel, whether or not a scroll or pinch
        // happened in between.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onScrollEnd();
        }
        return scaled || scrolled;
    }
}
