/*
 * Draws a whole waveform squeezed to the view's width and colours the samples inside a
 * position/span window with a separate paint. Setting a wave computes its duration and a
 * pixels-per-sample scale, which onSizeChanged recomputes. drawWave walks the samples left to
 * right at that scale. onTouchEvent hands every touch to a ThumbTouchHandler, whose drag callbacks
 * arrive in onDrag. onDrag moves the window, keeps it inside the wave's duration, redraws, and
 * reports the new start in seconds to the DragListener.
 */
package com.syvevia.superlaunchpad.talleswaveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.talleswaveform.gesture.ThumbDragListener;
import com.syvevia.superlaunchpad.talleswaveform.gesture.ThumbTouchHandler;

import java.util.List;

/**
 * Draws a thumbnail version of the waveform, highlighting a range of samples,
 * and reports thumb drags as a position change.
 */
public class WaveFormThumbView extends View implements ThumbDragListener {

    private DragListener dragListener;
    private WaveData wave;
    private Paint wavePaint;
    private Paint hilitePaint;
    private ThumbTouchHandler touch;
    /**
     * Window start and length in seconds; onDrag keeps position + span at or below duration and
     * position at or above 0.
     */
    private double duration = 0;
    private double position = 0;
    private double span = 0;
    /**
     * Sample indices of the highlight, recomputed on every draw.
     */
    private int hiliteBeginIndex;
    private int hiliteEndIndex;
    /**
     * Pixels per sample, width / sample count, so the full wave spans the view; it stays 0 until
     * both a wave and a measured width are present.
     */
    private float scale;

    public WaveFormThumbView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints(context, attributeSet);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        int defaultColor = Color.BLACK;

        int colorFg = defaultColor;
        int colorHilite = Color.GRAY;

        if (attrs != null) {
            // The colours are read by index 0 and 1 of the styleable array, for the wave and the
            // highlight; missing attributes fall back to black and gray.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveFormThumbView);
            colorFg = array.getColor(0, defaultColor);
            colorHilite = array.getColor(1, Color.GRAY);
            array.recycle();
        }

        wavePaint = new Paint();
        wavePaint.setColor(colorFg);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setStrokeWidth(0);

        hilitePaint = new Paint();
        hilitePaint.setColor(colorHilite);
        hilitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        hilitePaint.setStrokeWidth(0);

        // Created with this view as its drag listener, so drags handled there come back through
        // onDrag.
        touch = new ThumbTouchHandler(context, this);
    }

    public void setWave(WaveData wave) {
        // A null wave is ignored and the previous wave stays.
        if (wave != null) {
            this.wave = wave;
            loadWave(wave);
            invalidate();
        }
    }

    public void loadWave(WaveData wave) {
        int rate = wave.getSampleRate();
        int incr = wave.getSampleRateDivisor();
        duration = TimeUtil.samplesToSeconds(wave.getSampleCount(), rate, incr);
        // Takes effect only once the view is measured; before that, onSizeChanged performs the
        // same step.
        updateScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateScale();
    }

    private void updateScale() {
        int width = getMeasuredWidth();
        if (wave != null && width > 0) {
            // For example, width 500 and 10000 samples give 0.05 px per sample.
            scale = (float) width / (float) wave.getSampleCount();
            setStrokeWidthPx(scale);
        }
    }

    private void setStrokeWidthPx(float px) {
        // The stroke is the scale rounded up, so 0.05 gives 1 px and 2.5 gives 3 px; each line is
        // at least 1 px and fills every column a sample spans.
        int pixelsUp = (int) Math.ceil(px);
        if (pixelsUp < 0) pixelsUp = 0;
        wavePaint.setStrokeWidth(pixelsUp);
        hilitePaint.setStrokeWidth(pixelsUp);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null)
                    // Disallow the parent from interfering with the touch event.
                    parent.requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_UP:
                // Fall through to the next call
            case MotionEvent.ACTION_CANCEL:
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Every event, including those handled above, still goes to the touch handler, and its
        // result is returned as this view's result.
        return touch.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wave != null) {
            drawWave(canvas, wave);
        }
    }

    private void drawWave(Canvas canvas, WaveData wave) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        List<Integer> samples = wave.getSamples();
        int numSamples = wave.getSampleCount();

        // The highlight spans position to position + span, in samples (one pixel per sample).
        hiliteBeginIndex = TimeUtil.secondsToPixels(position, wave.getSampleRate(), wave.getSampleRateDivisor(), 1);
        hiliteEndIndex = TimeUtil.secondsToPixels(position + span, wave.getSampleRate(), wave.getSampleRateDivisor(), 1);

        int prevX = -1;
        float offset = 0;

        int i = 0;
        // Drawing starts at sample 0 and stops at the right edge or after the last sample.
        while (offset < width && i >= 0 && i < numSamples) {
            int drawX = (int) offset;

            // When several samples fall on one pixel column, only the first is drawn; at 0.05 px
            // per sample, 20 samples share each column.
            if (drawX != prevX) {
                // samples holds two values per sample index, at i*2 and i*2+1, drawn as one
                // vertical line. 8-bit values are multiplied by 256 to reach the 16-bit range,
                // then both are offset by 32768 into 0 to 65535.
                int y = wave.getBitDepth() == 8 ?
                        (((samples.get(i * 2) * 256) + 32768)) :
                        ((samples.get(i * 2) + 32768));
                int y2 = wave.getBitDepth() == 8 ?
                        ((samples.get(i * 2 + 1) * 256) + 32768) :
                        ((samples.get(i * 2 + 1) + 32768));

                // Maps 0..65535 onto height..0 so larger values sit higher; with height 200, raw
                // 32768 lands at y 100.
                y = height - (y * height / 65536);
                y2 = height - (y2 * height / 65536);

                // The highlight range includes both of its end indices.
                Paint paint = i >= hiliteBeginIndex && i <= hiliteEndIndex ?
                        hilitePaint : wavePaint;

                canvas.drawLine(drawX, y, drawX, y2, paint);
                prevX = drawX;
            }

            // offset accumulates as a float, so fractional scales still move on to the next column
            // after enough samples.
            offset += scale;
            i++;
        }
    }

    @Override
    public void onDrag(float trackX, float thumbX) {
        if (wave != null) {
            int rate = wave.getSampleRate();
            int incr = wave.getSampleRateDivisor();
            // The handler's track movement in pixels is converted to seconds at the thumbnail
            // scale and added to the current start.
            position += TimeUtil.pixelsToSeconds(trackX, rate, incr, scale);
            // The end is clamped before the start, so a span longer than the duration leaves
            // position at 0; with duration 30 and span 5, a position of 28 becomes 25.
            if (position + span > duration)
                position = duration - span;
            if (position < 0)
                position = 0;
            invalidate();
            if (dragListener != null)
                dragListener.onPositionChanged(position);
        }
    }

    public void setOnDragThumbListener(DragListener listener) {
        dragListener = listener;
    }

    public interface DragListener {
        void onPositionChanged(double offsetAbsolute);
    }
}
