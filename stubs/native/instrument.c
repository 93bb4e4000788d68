/* Stand-in for libSuperLaunchpadPlayer, the native side of launchpad.Instrument: keeps the
 * output rate, buffer size and analysis flag it is given and whether the engine runs.
 * No sound device is used. */
#include <jni.h>

static int sampleRate, bufferSize, analysis, running;

#define FN(name) JNICALL Java_com_syvevia_superlaunchpad_launchpad_Instrument_##name

JNIEXPORT void FN(SuperpoweredExample)(JNIEnv *env, jobject o, jint rate, jint buffer, jboolean enableAudioAnalysis) {
    sampleRate = rate;
    bufferSize = buffer;
    analysis = enableAudioAnalysis;
    running = 1;
}

JNIEXPORT void FN(stopEngine)(JNIEnv *env, jobject o) { running = 0; }

JNIEXPORT void FN(restartEngine)(JNIEnv *env, jobject o) { running = 1; }
