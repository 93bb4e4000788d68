package com.syvevia.superlaunchpad.talleswaveform;

/**
 * Converts between waveform points, pixels and seconds. A wave has rate/incr points per second
 * and a scale of pixels per point.
 */
public class TimeUtil {

    public static double samplesToSeconds(int samples, int rate, int incr) {
        return (double) samples * incr / rate;
    }

    public static double pixelsToSeconds(double pixels, int rate, int incr, float scale) {
        return pixels / scale * incr / rate;
    }

    public static int secondsToPixels(double seconds, int rate, int incr, float scale) {
        return (int) (seconds * rate / incr * scale);
    }
}
