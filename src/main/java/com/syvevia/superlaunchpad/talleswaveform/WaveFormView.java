/*
 * Shows a zoomable, scrollable section of a waveform. startTime, in seconds, marks the left edge
 * and scale, in pixels per sample, sets the zoom. Scale is kept between minScale, which fits the
 * whole wave to the width, and maxScale. The ScrollDetector created with this view as its listener
 * drives onScroll, onFling and onScale, and double taps become zoomTo calls. FlingTask and
 * ZoomTask then run frame by frame through postFrame until they finish or a new touch or detach
 * cancels them. Scroll, zoom and scale changes clamp startTime to the wave, redraw, and report the
 * new start and end times to the WaveFormListener.
 */
package com.syvevia.superlaunchpad.talleswaveform;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.talleswaveform.gesture.ScrollDetector;
import com.syvevia.superlaunchpad.talleswaveform.gesture.WaveGestureListener;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class WaveFormView extends View implements WaveGestureListener {

    private static final int tickSteps[] = { 1,    2,   5,   10,  20,  30 };

    /**
     * Zoom bounds in pixels per sample; maxScale may come from the waveMaxScale attribute, while
     * updateScale replaces minScale once a wave and a width exist.
     */
    private float maxScale = 3.0F;
    private float minScale = 1.0F;

    private WaveFormListener listener;

    private Paint wavePaint;
    private Paint tickPaint;
    private Paint unselectedPaint;
    private TextPaint pText;
    private float textHeight;

    private ScrollDetector sd;
    private GestureDetectorCompat gd;

    private WaveData wave;
    public double duration = 0;
    /**
     * At scale 2.0 each sample takes two pixels; at 0.25 four samples share one.
     */
    public double startTime = 0;
    public float scale = 1;
    /**
     * pendingStart is the anchor time captured on the first onScale after onScaleBegin; scaling
     * tells that onScale it must capture the anchor.
     */
    private double pendingStart;
    private boolean scaling;

    /**
     * Kept so a touch or detach can stop the running animations.
     */
    private FlingTask flingTask;
    private ZoomTask zoomTask;

    private int tickSpacing;
    private int tickOffset;
    /**
     * Ordered by key through a TreeMap; selectedMarker starts null.
     */
    public NavigableMap<Double, WaveMarker> markers;
    public WaveMarker selectedMarker;

    private int labelFontSize = 24;
    private int labelSpacing = 72;

    public WaveFormView(Context context) {
        super(context);
        initView(context, null);
    }

    public WaveFormView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public WaveFormView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveFormView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attrs) {
        markers = new TreeMap<>();
        selectedMarker = null;
        tickSpacing = 10 * 2;
        tickOffset = 0;
        int ownColor = Color.BLACK;
        int labelColor = Color.BLACK;
        int tickColor = Color.BLACK;
        int tickWidth = 2;
        int textSize = 24;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveFormView);
            // Only maxScale is read from attributes; minScale always comes from fitting the wave
            // to the width.
            maxScale = array.getFloat(R.styleable.WaveFormView_waveMaxScale, 3.0F);
            ownColor = array.getColor(R.styleable.WaveFormView_waveColor, Color.BLACK);
            labelColor = array.getColor(R.styleable.WaveFormView_waveLabelColor, Color.BLACK);
            textSize = array.getDimensionPixelSize(R.styleable.WaveFormView_waveTextSize, 24);
            tickColor = array.getColor(R.styleable.WaveFormView_waveTickColor, Color.BLACK);
            tickWidth = array.getDimensionPixelSize(R.styleable.WaveFormView_waveTickWidth, 2);
            labelFontSize = array.getDimensionPixelSize(R.styleable.WaveFormView_waveLabelFontSize, 24);
            labelSpacing = array.getDimensionPixelSize(R.styleable.WaveFormView_waveLabelSpacing, 72);
            array.recycle();
        }

        Resources res = getResources();

        wavePaint = new Paint();
        wavePaint.setColor(ownColor);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setStrokeWidth(0);

        pText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pText.setColor(labelColor);
        pText.setTextSize(textSize);

        // Full line height of the label text, from ascent to descent.
        textHeight = Math.abs(pText.descent() - pText.ascent());

        tickPaint = new Paint();
        tickPaint.setColor(tickColor);
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickPaint.setStrokeWidth(tickWidth);

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unselectedPaint.setColor(res.getColor(R.color.waveform_unselected_bkgnd_overlay));
        unselectedPaint.setStrokeWidth(0);

        sd = new ScrollDetector(context, this);

        // The base listener ignores every gesture, so gd acts only through the double-tap listener
        // set below.
        gd = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener());
        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double-tap to zoom to "mid-tap" and also keep it "in-view".
                // Next double-tap will get the max zoom.
                // Next double-tap will get to min/full view.
                float x = e.getX();
                // With maxScale 3, mid is 2. Scales below 2 go to 2, scales from 2 up to 3 go to
                // 3, and 3 goes to minScale.
                float mid = (maxScale + 1) / 2;
                if (scale < mid) {
                    zoomTo(mid, x, true);
                } else if (scale >= mid && scale < maxScale){
                    zoomTo(maxScale, x, true);
                } else {
                    zoomTo(minScale, x, true);
                }

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    public void setWave(WaveData wave) {
        // A null wave is ignored. Otherwise the duration and zoom limits are refreshed, and the
        // current window is reported if the view is measured and a listener is set.
        if (wave != null) {
            this.wave = wave;
            loadWave(wave);
            int width = getMeasuredWidth();
            if (listener != null && width > 0) {
                int rate = wave.getSampleRate();
                int incr = wave.getSampleRateDivisor();
                double endTime = startTime + TimeUtil.pixelsToSeconds(width, rate, incr, scale);

                listener.onViewportChanged(startTime, endTime);
            }
            invalidate();
        }
    }

    /**
     * Needs a wave to be set; the end is startTime plus the view width converted to seconds at the
     * current scale.
     */
    public double getEndViewSeconds() {
        return startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), wave.getSampleRate(), wave.getSampleRateDivisor(), scale);
    }

    public void loadWave(WaveData wave) {
        int rate = wave.getSampleRate();
        int incr = wave.getSampleRateDivisor();
        duration = TimeUtil.samplesToSeconds(wave.getSampleCount(), rate, incr);

        // Refreshes minScale for the new sample count and clamps scale into the new range.
        updateScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateScale();
        // Reports the window again because the same startTime now covers a different length of
        // time.
        if (listener != null && w > 0 && wave != null) {
            double endTime = startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), wave.getSampleRate(), wave.getSampleRateDivisor(), scale);
            listener.onViewportChanged(startTime, endTime);
        }
    }

    private void updateScale() {
        int width = getMeasuredWidth();
        if (wave != null && width > 0) {
            // The native width of the wave is always the same as its number of samples.
            minScale = (float)width / (float)wave.getSampleCount();
            // Raising minScale can push scale up: width 1000 with 4000 samples gives minScale
            // 0.25, so a scale of 0.1 becomes 0.25.
            scale = clampScale(scale);
        }
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onScroll(float dx, float dy) {
        // Ignored during a pinch, so a two-finger gesture does not also pan.
        if (wave != null && !sd.isScaling()) {
            int rate = wave.getSampleRate();
            int incr = wave.getSampleRateDivisor();
            if (dx != 0) {
                // dx is negated before conversion, then added to startTime.
                double offsetSeconds = TimeUtil.pixelsToSeconds(-dx, rate, incr, scale);
                double lengthSeconds = TimeUtil.pixelsToSeconds(getMeasuredWidth(), rate, incr, scale);

                startTime += offsetSeconds;
                // The end is clamped before the start, so when the view is longer than the wave
                // the start settles at 0; with duration 10 s and a 4 s window, a start of 8
                // becomes 6.
                if (startTime + lengthSeconds > duration) {
                    startTime = duration - lengthSeconds;
                }
                if (startTime < 0)
                    startTime = 0;

                if (listener != null) {
                    listener.onViewportChanged(startTime, startTime + lengthSeconds);
                }

                invalidate();
            }
        }
    }

    @Override
    public void onFling(float x, float y, float velocityX, float velocityY) {
        // The fling is horizontal only: x and velocityX seed a fresh FlingTask, which then runs on
        // later frames.
        flingTask = new FlingTask(getContext());
        flingTask.startFling((int)x, (int)velocityX);
        post(flingTask);
    }

    @Override
    public void onScaleBegin() {
        // Marks that the next onScale must capture a fresh anchor in pendingStart.
        scaling = true;
    }

    @Override
    public void onScale(float factor, float centerX, float centerY) {
        if (wave != null) {
            // The factor is relative to the current scale and the product is clamped; if clamping
            // leaves scale unchanged, nothing moves or redraws.
            float newScale = scale * factor;
            newScale = clampScale(newScale);
            if (newScale != scale) {
                scale = newScale;
                int rate = wave.getSampleRate();
                int incr = wave.getSampleRateDivisor();
                float left = 0;
                // With left at 0 this is centerX * (1 - scale); for example, centerX 100 at scale
                // 2 gives -100 pixels, which is then converted to seconds.
                float center = centerX - (centerX - left) * scale;
                double offsetSeconds = TimeUtil.pixelsToSeconds(center, rate, incr, scale);
                if (scaling) {
                    // We want to keep the next offset relative to the
                    // true start, not any intermediary offsets.
                    pendingStart = startTime + offsetSeconds;
                    scaling = false;
                }
                // On the capturing call this leaves startTime where it was. Later calls shift it
                // from the same anchor by the offset at the current scale, and the result is then
                // clamped to the wave.
                startTime = pendingStart - offsetSeconds;
                startTime = clampStart(startTime, rate, incr);

                if (listener != null) {
                    double endTime = startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), rate, incr, scale);
                    listener.onViewportChanged(startTime, endTime);
                }

                invalidate();
            }
        }
    }

    @Override
    public void onScrollEnd() {
        if (wave != null) {
            // Final clamp once a gesture or a zoom animation ends.
            startTime = clampStart(startTime, wave.getSampleRate(), wave.getSampleRateDivisor());
            invalidate();
        }
    }

    public void setScale(float scale) {
        if (wave != null) {
            int rate = wave.getSampleRate();
            int incr = wave.getSampleRateDivisor();
            // scale is set before clampStart because clampStart sizes the window using the scale
            // field.
            this.scale = clampScale(scale);

            startTime = clampStart(startTime, rate, incr);
            if (listener != null) {
                double endTime = startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), rate, incr, this.scale);
                listener.onViewportChanged(startTime, endTime);
            }

            invalidate();
        }
    }

    /**
     * The animated path reaches the target over about 200 ms through ZoomTask around x; the direct
     * path calls setScale, which does not use x.
     */
    public void zoomTo(float scale, float x, boolean animate) {
        if (wave != null) {
            if (animate) {
                zoomTask = new ZoomTask(this.scale, scale, x);
                post(zoomTask);
            } else {
                setScale(scale);
            }
        }
    }

    /**
     * Sizes the window with the scale field rather than a parameter, so callers must set scale
     * first.
     */
    private double clampStart(double start, int rate, int incr) {
        double lengthSeconds = TimeUtil.pixelsToSeconds(getMeasuredWidth(), rate, incr, scale);
        if (start + lengthSeconds > duration) {
            start = duration - lengthSeconds;
        }
        if (start < 0) {
            start = 0;
        }
        return start;
    }

    /**
     * Also sets the wave and overlay stroke width to the scale rounded up, so 2.3 gives 3 px and
     * 0.25 still gives 1 px.
     */
    private float clampScale(float scale) {
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > maxScale) {
            scale = maxScale;
        }

        int pixelsUp = (int) Math.ceil(scale);
        if (pixelsUp < 0) pixelsUp = 0;
        wavePaint.setStrokeWidth(pixelsUp);
        unselectedPaint.setStrokeWidth(pixelsUp);

        return scale;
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

                // A new touch stops any running fling or zoom before the gesture detectors see it.
                cancelFling();
                cancelZoom();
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

        // Both detectors are called before the results are combined, so each sees every event; an
        // inline || would skip gd whenever sd returned true.
        boolean scrolled = sd.onTouchEvent(event);
        boolean zoomed = gd.onTouchEvent(event);
        return scrolled || zoomed;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animations so their runnables stop reposting after the view leaves the window.
        cancelFling();
        cancelZoom();
        super.onDetachedFromWindow();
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

        int rate = wave.getSampleRate();
        int incr = wave.getSampleRateDivisor();

        List<Integer> samples = wave.getSamples();
        int numSamples = wave.getSampleCount();

        int prevX = -1;
        // First sample drawn is the one at startTime; 2.0 s at rate 44100 with a divisor of 2
        // gives index 44100.
        int i = (int) (startTime * rate / incr);
        float offset = 0;

        // Columns advance by scale per sample, so at scale 3 each sample gets its own column and
        // at 0.25 four samples share one, of which only the first is drawn.
        while (offset < width && i >= 0 && i < numSamples) {
            int drawX = (int) offset;

            if (drawX != prevX) {
                // Two values per sample index, at i*2 and i*2+1; 8-bit values are scaled by 256,
                // then both are offset by 32768 into 0..65535.
                int yRaw = wave.getBitDepth() == 8 ?
                        (((samples.get(i * 2) * 256) + 32768)) :
                        ((samples.get(i * 2) + 32768));
                int yRaw2 = wave.getBitDepth() == 8 ?
                        ((samples.get(i * 2 + 1) * 256) + 32768) :
                        ((samples.get(i*2+1) + 32768));
                // Maps the range upside down onto the height, so 65535 sits near the top; with
                // height 200, raw 32768 gives y 100.
                int y = height - (yRaw * height / 65536);
                int y2 = height - (yRaw2 * height / 65536);

                // Even if we're rasterizing at the zero position,
                // we still want to show some thickness here.
                if (yRaw == 32768) {
                    // Only the first value is tested; with y and y2 both at 100 this draws from
                    // 101 to 99, a 2 px line.
                    y++;
                    y2--;
                }

                TimeUtil.samplesToSeconds(i, rate, incr);

                canvas.drawLine(drawX, y, drawX, y2, wavePaint);
                prevX = drawX;
            }

            offset += scale;
            i++;
        }
    }

    public void setTickLayout(int tickSpacing, int tickOffset) {
        this.tickSpacing = tickSpacing;
        this.tickOffset = tickOffset;
    }

    public void onTimeChanged(double time) {
    }

    /**
     * Aborting the scroller makes the next run return at once; the reference is then dropped.
     */
    private void cancelFling() {
        if (flingTask != null) {
            flingTask.stopFling();
            flingTask = null;
        }
    }

    private void cancelZoom() {
        if (zoomTask != null) {
            zoomTask.cancel();
            zoomTask = null;
        }
    }

    /**
     * Runs a momentum scroll with a ScrollerCompat. startFling sets the scroller's pixel range,
     * and run, posted once per frame, turns the scroller position into a new startTime until it
     * finishes.
     */
    private class FlingTask implements Runnable {

        private final ScrollerCompat scroller;
        private int lastX;

        public FlingTask(Context context) {
            scroller = ScrollerCompat.create(context);
        }

        public void startFling(int x, int velocityX) {
            if (wave == null)
                return;

            int rate = wave.getSampleRate();
            int incr = wave.getSampleRateDivisor();
            // Width of the whole wave in pixels at the current scale; 4000 samples at 0.5 give
            // 2000.
            int fullWidth = (int) (wave.getSampleCount() * scale);
            int beginX = x;
            if (beginX < 0)
                beginX = 0;
            // Upper bound for the scroller: the full width less the part of the view right of x;
            // full width 2000, view 1000 and x 100 give 1100.
            int endX = fullWidth - (getMeasuredWidth() - x);
            if (endX < 0)
                endX = 0;

            // The touch x, which run subtracts from each scroller position.
            lastX = x;

            // The scroller starts at the touch x plus the current start in pixels.
            int startX = lastX + TimeUtil.secondsToPixels(startTime, rate, incr, scale);
            scroller.fling(startX, 0, velocityX, 0, beginX, endX, 0, 0);
        }

        @Override
        public void run() {
            // Returns without reposting once the scroller has finished or been aborted, which ends
            // the task.
            if (scroller.isFinished() || wave == null)
                return;

            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int rate = wave.getSampleRate();
                int incr = wave.getSampleRateDivisor();

                // startTime becomes the scroller's distance beyond the touch x in seconds, floored
                // at 0; it is reported and redrawn only when that value differs.
                double offsetSeconds = TimeUtil.pixelsToSeconds(newX - lastX, rate, incr, scale);
                if (offsetSeconds < 0) offsetSeconds = 0;

                if (startTime != offsetSeconds) {
                    startTime = offsetSeconds;
                    if (listener != null) {
                        double endTime = startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), rate, incr, scale);
                        listener.onViewportChanged(startTime, endTime);
                    }
                    invalidate();
                }

                // Reposted only while computeScrollOffset reports that the scroll is still
                // running.
                postFrame(this);
            }
        }

        public void stopFling() {
            scroller.abortAnimation();
        }
    }

    /**
     * Animates scale from startScale to targetScale over 200 ms with ease-in-out timing, passing
     * onScale the factor needed on each frame around focusX.
     */
    private class ZoomTask implements Runnable {

        private final float startScale;
        private final float targetScale;
        private final float focusX;
        private final Interpolator interpolator;
        /**
         * Creation time in milliseconds; inside this class, startTime means this field, not the
         * view's startTime.
         */
        private final long startTime;

        private boolean cancelled;

        public ZoomTask(float fromScale, float toScale, float focusX) {
            interpolator = new AccelerateDecelerateInterpolator();
            this.startTime = System.currentTimeMillis();
            this.focusX = focusX;
            startScale = fromScale;
            targetScale = toScale;

            // Sets scaling so the first onScale from run captures a fresh pendingStart anchor.
            onScaleBegin();
        }

        @Override
        public void run() {
            float fraction = easedProgress();
            // From 1 to 3 at 100 ms: the eased fraction is 0.5 and the new scale is 2, and
            // dividing by the current scale gives the factor onScale applies before clamping.
            float newScale = startScale + (targetScale - startScale) * fraction;
            float factor = newScale / scale;
            onScale(factor, focusX, 0);
            // Stops after the step that reaches fraction 1, or after cancel, then clamps startTime
            // once more through onScrollEnd.
            if (fraction < 1 && !cancelled) {
                postFrame(this);
            } else {
                onScrollEnd();
            }
        }

        public void cancel() {
            cancelled = true;
        }

        private float easedProgress() {
            float MAX_DRAW_DURATION = 200;
            float duration = System.currentTimeMillis() - startTime;
            // Elapsed time over 200 ms, capped at 1; AccelerateDecelerateInterpolator maps 0.5 to
            // 0.5 and eases near 0 and 1.
            duration = Math.min(1, duration / MAX_DRAW_DURATION);
            return interpolator.getInterpolation(duration);
        }
    }

    public void setStartTime(double startTime) {
        // The value is stored as given, without clampStart; it is reported and redrawn only when a
        // wave is set.
        this.startTime = startTime;
        if (wave != null) {
            if (listener != null) {
                double endTime = startTime + TimeUtil.pixelsToSeconds(getMeasuredWidth(), wave.getSampleRate(), wave.getSampleRateDivisor(), scale);
                listener.onViewportChanged(startTime, endTime);
            }
            invalidate();
        }
    }

    public void setWaveFormListener(WaveFormListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        Resources resources = getResources();
        // color is a colour resource id resolved through Resources; it sets the overlay paint, as
        // setWaveFormTheme does.
        unselectedPaint.setColor(resources.getColor(color));
        invalidate();
    }

    private void postFrame(Runnable r) {
        // Runs r on the next animation frame from API 16 on; older versions wait 16 ms, about one
        // frame at 60 fps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            postOnAnimation(r);
        else
            postDelayed(r, 16);
    }

    public void setWaveFormTheme(int color) {
        Resources res = getResources();

        unselectedPaint.setColor(res.getColor(color));
        invalidate();
    }
}
