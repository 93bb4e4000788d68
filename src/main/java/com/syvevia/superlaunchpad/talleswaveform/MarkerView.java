/*
 * Forwards this focusable image view's own input to one MarkerListener. Touch drags are reported
 * with raw screen X coordinates, and gaining focus and each redraw are announced. D-pad left/right
 * presses become step requests whose size grows while a key is held. onKeyDown raises a shared
 * repeat counter and onKeyUp resets it, so after any key release the next press starts again at a
 * step of 1.
 */
package com.syvevia.superlaunchpad.talleswaveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A focusable marker view that notifies its listener of touch drags,
 * focus changes, redraws and D-pad key presses.
 */
public class MarkerView extends AppCompatImageView {
    @SuppressWarnings("unused")
    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so the marker can receive key events and take the focus that onTouchEvent
        // requests on touch-down.
        setFocusable(true);
        mRepeatCount = 0;
        mListener = null;
    }

    /**
     * Set the event listener.
     * @param listener The new listener.
     */
    public void setListener(MarkerListener listener) {
        // Replaces any earlier listener; the focus, redraw and key callbacks are skipped while it
        // is null.
        mListener = listener;
    }

    @SuppressWarnings("all")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If focus moves to this view here, onFocusChanged reports onFocused before
                // onDragStart is sent.
                requestFocus();
                // Raw X is in screen coordinates, independent of where this view sits in its
                // layout.
                mListener.onDragStart(this, event.getRawX());

                // Disallow the parent from interfering with the touch event.
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                mListener.onDragMove(this, event.getRawX());
                break;

            case MotionEvent.ACTION_UP:
                mListener.onDragEnd(this);

                // Fall through to the next call
            case MotionEvent.ACTION_CANCEL:
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Every touch event is consumed, so the following MOVE and UP events keep coming to this
        // view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing it goes straight to the superclass.
        if (gainFocus && mListener != null)
            mListener.onFocused(this);

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mListener != null)
            mListener.onRedraw();
    }

    @SuppressWarnings("all")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The longer you hold the key, the more accelerated the inc/dec will be.
        mRepeatCount++;
        if (mListener != null) {
            // Integer division, then a truncated square root: repeat counts 1 to 5 give 1, 6 to 15
            // give 2, and 16 to 29 give 3, so the step grows slowly with hold time.
            int spanTicks = (int) Math.sqrt((mRepeatCount / 2) + 1);
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mListener.onStepLeft(this, spanTicks);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mListener.onStepRight(this, spanTicks);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                mListener.onSelect(this);
                return true;
            }
        }
        // Other keys, or any key when no listener is set, get the default handling; the counter
        // has still been raised.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The next press starts again at a span of 1.
        mRepeatCount = 0;
        if (mListener != null)
            mListener.onKeyReleased();
        return super.onKeyUp(keyCode, event);
    }

    private MarkerListener mListener;
    private int mRepeatCount;

    /**
     * Listener interface to notify the caller on various ui events.
     */
    public interface MarkerListener {
        /**
         * onDragEnd follows only an UP event, not a cancel.
         */
        void onDragStart(MarkerView v, float rx);

        void onDragMove(MarkerView v, float rx);

        void onDragEnd(MarkerView v);

        void onFocused(MarkerView v);

        void onRedraw();

        /**
         * span is the held-key step size computed in onKeyDown, always at least 1.
         */
        void onStepLeft(MarkerView v, int span);

        void onStepRight(MarkerView v, int span);

        void onSelect(MarkerView v);

        void onKeyReleased();
    }
}
