package com.syvevia.superlaunchpad.talleswaveform;

import java.util.ArrayList;
import java.util.List;

/**
 * Waveform points of a sound: each point is a (min, max) pair of sample values, stored at
 * 2*i and 2*i+1, one point per incr frames at the given rate.
 */
public class WaveData {

    private final int sampleRate;
    private final int sampleRateDivisor;
    private final int bitDepth;
    private final List<Integer> samples;

    public WaveData(int sampleRate, int sampleRateDivisor, int bitDepth, int[] minMaxPairs) {
        this.sampleRate = sampleRate;
        this.sampleRateDivisor = sampleRateDivisor;
        this.bitDepth = bitDepth;
        samples = new ArrayList<>(minMaxPairs.length);
        for (int v : minMaxPairs) samples.add(v);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleRateDivisor() {
        return sampleRateDivisor;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    /** Number of points, half the number of values. */
    public int getSampleCount() {
        return samples.size() / 2;
    }

    public List<Integer> getSamples() {
        return samples;
    }
}
