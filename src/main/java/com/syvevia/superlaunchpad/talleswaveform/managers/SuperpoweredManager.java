/*
 * Lazily creates one shared object that reads the device's preferred audio output sample rate and
 * frames per buffer and passes them to a native audio engine during construction. Callers go
 * through obtain first. getInstance only returns what obtain or the constructor has already
 * stored, and every other method is a native call on that shared object.
 */
package com.syvevia.superlaunchpad.talleswaveform.managers;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class SuperpoweredManager {

    /**
     * Creates the shared object on the first call from the application context rather than the
     * given context. Later calls ignore their context argument and return the existing object.
     */
    public static SuperpoweredManager obtain(Context context) {
        if (instance == null) {
            instance = new SuperpoweredManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null until obtain has run once.
     */
    public static SuperpoweredManager getInstance() {
        return instance;
    }

    /**
     * Public and writable from outside, and also assigned inside the constructor.
     */
    public static SuperpoweredManager instance;

    private SuperpoweredManager(Context context) {
        super();
        // Assigned here as well as in obtain, so the field already points at this object while
        // createSuperpowered runs.
        instance = this;
        String samplerateString = null, buffersizeString = null;
        // The two output properties are only queried on API 17 and above. On older devices both
        // strings stay null and fall through to the defaults below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            samplerateString = myAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = myAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }
        // The defaults also cover a property that comes back null. For example, a device that
        // reports no sample rate gets 44100 Hz. Integer.parseInt throws NumberFormatException if a
        // reported value is not a plain integer.
        if (samplerateString == null) samplerateString = "44100";
        if (buffersizeString == null) buffersizeString = "512";

        // Initialize the Superpowered audio engine.
        createSuperpowered(Integer.parseInt(samplerateString), Integer.parseInt(buffersizeString));
    }

    public native void createSuperpowered(int samplerate, int buffersize);


    public native void stopOpened();

    public native void playOpnened(boolean audioPassthrough);

    public native void pitchFile(double startMS, int tempCount, String baseTemp, String finalTemp);

    public native void trim(String filepath, String outputPath, double startMS, double lengthMS);

    public native void decodePath(String path);

    public native void seekToMS(double positionMS);

    public native double progressMS();

    public native void restartEngine();

    public native void openPath(String path);

    public native void setTempo(double tempo);

    public native void setPitch(int pitch);

    public native void setShouldLoop(boolean value);

    public native boolean isPlaying();

    public native void configLoop(double startMS, double endMS);

    public native void stopEngine();

    public native int[] waveFormData();
}
