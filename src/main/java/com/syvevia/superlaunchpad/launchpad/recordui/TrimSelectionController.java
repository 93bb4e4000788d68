package com.syvevia.superlaunchpad.launchpad.recordui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvevia.superlaunchpad.talleswaveform.MarkerView;
import com.syvevia.superlaunchpad.talleswaveform.TimeUtil;
import com.syvevia.superlaunchpad.talleswaveform.WaveData;
import com.syvevia.superlaunchpad.talleswaveform.WaveFormListener;
import com.syvevia.superlaunchpad.talleswaveform.WaveFormView;

/**
 * Holds the trim span of a recording, in milliseconds, and lays out over the wave view the start
 * and end markers, the line at the start marker, the shades outside the span and the play cursor.
 * Dragging a marker moves its end of the span; the start never passes the end.
 */
public class TrimSelectionController implements MarkerView.MarkerListener, WaveFormListener {

    /**
     * The native waveform data has one (min, max) pair of 16-bit values per 100 frames at
     * 44100 Hz, i.e. 441 points a second.
     */
    private static final int RATE = 44100;
    private static final int INCR = 100;

    public ImageView lineStartMarker;

    private final WaveFormView waveView;
    private final MarkerView startMarker;
    private final MarkerView endMarker;
    private final ImageView startShade;
    private final ImageView endShade;
    private final ImageView cursor;
    private final WaveData wave;

    private double trimStart;
    private double trimEnd;
    private double progress;
    private float dragStartX;
    private double dragStartTime;
    private boolean fitted;

    private final Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            layout();
        }
    };

    public TrimSelectionController(WaveFormView waveView, MarkerView startMarker, MarkerView endMarker,
                                   ImageView startShade, ImageView endShade, ImageView cursor, int[] waveFormData) {
        this.waveView = waveView;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
        this.startShade = startShade;
        this.endShade = endShade;
        this.cursor = cursor;
        wave = new WaveData(RATE, INCR, 16, waveFormData);

        waveView.setWaveFormListener(this);
        waveView.setWave(wave);
        trimEnd = durationMS();
        startMarker.setListener(this);
        endMarker.setListener(this);
    }

    public double getTrimStart() {
        return trimStart;
    }

    public double getTrimEnd() {
        return trimEnd;
    }

    /** Moves the play cursor to the given position in milliseconds. */
    public void updateProgress(double positionMS) {
        progress = positionMS;
        layout();
    }

    @Override
    public void onViewportChanged(double startTime, double endTime) {
        // The first report comes once the view has its width: the whole wave is fitted into it,
        // which reports again.
        if (!fitted) {
            fitted = true;
            waveView.setScale(waveView.getMinScale());
            return;
        }
        // Laid out after the running layout pass, when the markers have their sizes.
        waveView.post(layoutTask);
    }

    private double durationMS() {
        return waveView.duration * 1000;
    }

    /** X of a time in milliseconds, in the coordinates of the wave view's parent. */
    private float xOf(double ms) {
        return waveView.getLeft() + TimeUtil.secondsToPixels(ms / 1000 - waveView.startTime, RATE, INCR, waveView.scale);
    }

    private void layout() {
        float startX = xOf(trimStart);
        float endX = xOf(trimEnd);
        float left = waveView.getLeft();
        float right = waveView.getRight();
        startMarker.setX(startX - startMarker.getWidth() / 2f);
        endMarker.setX(endX - endMarker.getWidth() / 2f);
        if (lineStartMarker != null) lineStartMarker.setX(startX - lineStartMarker.getWidth() / 2f);
        cursor.setX(xOf(progress) - cursor.getWidth() / 2f);
        shade(startShade, left, Math.max(left, Math.min(startX, right)));
        shade(endShade, Math.min(right, Math.max(endX, left)), right);
    }

    private void shade(View shade, float from, float to) {
        shade.setX(from);
        ViewGroup.LayoutParams params = shade.getLayoutParams();
        int width = (int) (to - from);
        if (params.width != width) {
            params.width = width;
            shade.setLayoutParams(params);
        }
    }

    /** Moves one end of the span to the given time, kept within the wave and the other end. */
    private void moveMarker(MarkerView marker, double ms) {
        if (marker == startMarker) {
            trimStart = Math.max(0, Math.min(ms, trimEnd));
        } else {
            trimEnd = Math.min(durationMS(), Math.max(ms, trimStart));
        }
        layout();
    }

    private double pixelsToMS(float pixels) {
        return TimeUtil.pixelsToSeconds(pixels, RATE, INCR, waveView.scale) * 1000;
    }

    @Override
    public void onDragStart(MarkerView v, float rx) {
        dragStartX = rx;
        dragStartTime = v == startMarker ? trimStart : trimEnd;
    }

    @Override
    public void onDragMove(MarkerView v, float rx) {
        moveMarker(v, dragStartTime + pixelsToMS(rx - dragStartX));
    }

    @Override
    public void onDragEnd(MarkerView v) {
    }

    @Override
    public void onFocused(MarkerView v) {
    }

    @Override
    public void onRedraw() {
    }

    @Override
    public void onStepLeft(MarkerView v, int span) {
        moveMarker(v, (v == startMarker ? trimStart : trimEnd) - pixelsToMS(span));
    }

    @Override
    public void onStepRight(MarkerView v, int span) {
        moveMarker(v, (v == startMarker ? trimStart : trimEnd) + pixelsToMS(span));
    }

    @Override
    public void onSelect(MarkerView v) {
    }

    @Override
    public void onKeyReleased() {
    }
}
