/*
 * Wraps a native audio engine behind a SoundPool-style API. The constructor creates the engine.
 * load registers a sample natively and reports it to an optional listener. play and stop drive
 * streams, and startRender, stopRender and release control the engine. The native methods are
 * static and so act on one engine shared by every instance. Engine creation, loading, release and
 * render start/stop are serialized on the class lock; play, stop and the recording calls take no
 * lock.
 */
package com.syvevia.superlaunchpad.helpers;

public class OpenSLSoundPool {
    private static String TAG = OpenSLSoundPool.class.getSimpleName();
    private OnLoadCompleteListener completionListener;


    public OpenSLSoundPool(int maxStreams, int streamType, int srcQuality) {
        synchronized (OpenSLSoundPool.class) {
            createEngine(maxStreams);
        }
    }

    /**
     * Returns the id from the native loader. notifyLoaded treats a positive id as success and
     * anything else as failure, and the listener is told before this method returns.
     */
    public int load(String path, int priority) {
        synchronized (OpenSLSoundPool.class) {
            int soundId = loadNative(path);
            return notifyLoaded(soundId);
        }
    }

    public void stop(int streamId) {
        // Ids of zero or below are never passed to native code, so stopping a stream that was
        // never started does nothing.
        if (streamId > 0) {
            nativeStop(streamId);
        }
    }

    public int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        // The two channel volumes are averaged into one, e.g. left 1.0 and right 0.5 give 0.75.
        // Only a loop of -1 turns looping on; any other count, such as 2, plays with the loop flag
        // false.
        float volume = (leftVolume + rightVolume) / 2;
        return nativePlay(soundId, volume, loop == -1);
    }

    public void setCompletionListener(OnLoadCompleteListener listener){
        completionListener = listener;
    }

    public boolean isReady(int sampleId){
        return true;
    }

    public void release(){
        synchronized (OpenSLSoundPool.class) {
            nativeRelease();
        }
    }

    public void startRender(){
        synchronized (OpenSLSoundPool.class) {
            nativeStartRender();

        }
    }

    public void stopRender(){
        synchronized (OpenSLSoundPool.class) {
            nativeStopRender();

        }
    }

    /**
     * Runs while load still holds the class lock, and on the caller's thread. Status is 0 for a
     * positive id and 1 otherwise, e.g. id 3 gives 0 and id 0 gives 1. With no listener set it
     * only returns the id.
     */
    private int notifyLoaded(int soundId){
        if(completionListener != null){
            int status =  soundId > 0 ? 0 : 1;
            completionListener.onLoadComplete(this, soundId, status);
        }
        return soundId;
    }

    public void startRecording() {
        nativeStartRecording();
    }

    public boolean stopRecording(String path) {
        return nativeStopRecording(path);
    }



    private static native void createEngine(int maxStreams);
    private static native int loadNative(String path);
    private static native int nativeRelease();
    private static native void nativeStartRender();
    private static native void nativeStopRender();
    private static native int nativePlay(int soundId, float volume, boolean loop);
    private static native void nativeStop(int streamId);
    public static native boolean nativeStartRecording();
    public static native boolean nativeStopRecording(String path);





    //Listener
    public interface OnLoadCompleteListener{
        void onLoadComplete(OpenSLSoundPool soundPool, int sampleId, int status);
    }
}
