/*
 * Loads the SuperLaunchpadPlayer native library once, when the class is first initialized. On
 * construction it reads the device's preferred output sample rate and frames per buffer, then
 * passes them to the native engine with audio analysis turned off. stopEngine and restartEngine
 * are native calls with no Java logic.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class Instrument {
    static {
        System.loadLibrary("SuperLaunchpadPlayer");
    }

    public Instrument(Context context) {
        String samplerateString = null, buffersizeString = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager audioManager =(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            samplerateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }
        // These defaults apply below API 17, where the two properties are never read, or when the
        // platform returns null. The engine then starts at 44100 Hz with 512-frame buffers; a
        // non-numeric property would make parseInt throw.
        if (samplerateString == null) samplerateString = "44100";
        if (buffersizeString == null) buffersizeString = "512";

        SuperpoweredExample(Integer.parseInt(samplerateString), Integer.parseInt(buffersizeString), false);

    }

    /**
     * A native method that is implemented by the 'SuperLaunchpadPlayer' native library, which is packaged with this application.
     */
    public native void SuperpoweredExample(int samplerate, int buffersize, boolean enableAudioAnalysis);
    public native void stopEngine();
    public native void restartEngine();
}
