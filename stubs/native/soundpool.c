/* Stand-in for the OpenSL ES sound pool in libjni-soundpool-wrapper, the native side of
 * helpers.OpenSLSoundPool. It loads WAV samples and hands out sound and stream ids; while
 * recording, every played sample is mixed in at the moment it was played (wall clock since the
 * recording started), with its volume, and the mix is written as a WAV when recording stops.
 * No sound device is used. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include "wav.h"

#define MIX_RATE 44100

typedef struct {
    int id, sound, loop;
    float volume;
    double start, stop; /* ms on now_ms(); stop is -1 until the stream is stopped */
} Stream;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Sound *sounds;
static int nsounds, released; /* sounds up to released were released while recording */
static Stream *streams;
static int nstreams, nextStream = 1, maxStreams = 1;
static int recording;
static double recStart;

/* When the stream falls silent: stopped, at the sample's end, or never while it loops. */
static double stream_end(const Stream *s) {
    const Sound *snd = &sounds[s->sound - 1];
    double end = s->loop ? 1e300 : s->start + snd->frames * 1000.0 / snd->rate;
    return s->stop >= 0 && s->stop < end ? s->stop : end;
}

/* Streams that fell silent are dropped, unless a running recording still needs them. */
static void prune(double now) {
    int n = 0;
    for (int i = 0; i < nstreams; i++)
        if (recording || stream_end(&streams[i]) > now) streams[n++] = streams[i];
    nstreams = n;
}

#define FN(name) JNICALL Java_com_syvevia_superlaunchpad_helpers_OpenSLSoundPool_##name

JNIEXPORT void FN(createEngine)(JNIEnv *env, jclass c, jint max) {
    pthread_mutex_lock(&lock);
    maxStreams = max > 0 ? max : 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint FN(loadNative)(JNIEnv *env, jclass c, jstring jpath) {
    if (!jpath) return 0;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    Sound s;
    int ok = wav_read(path, &s);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (!ok) return 0;
    pthread_mutex_lock(&lock);
    sounds = realloc(sounds, (nsounds + 1) * sizeof(Sound));
    sounds[nsounds++] = s;
    int id = nsounds;
    pthread_mutex_unlock(&lock);
    return id;
}

/* Releasing stops every stream and frees the sounds; while recording, the released sounds and
 * their streams stay for the mix, and their ids play no more, until a release after it. */
JNIEXPORT jint FN(nativeRelease)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    if (recording) {
        double now = now_ms();
        for (int i = 0; i < nstreams; i++)
            if (streams[i].stop < 0) streams[i].stop = now;
        released = nsounds;
    } else {
        for (int i = 0; i < nsounds; i++) free(sounds[i].data);
        free(sounds);
        free(streams);
        sounds = NULL;
        streams = NULL;
        nsounds = nstreams = released = 0;
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

/* Without a sound device there is no output to start or stop. */
JNIEXPORT void FN(nativeStartRender)(JNIEnv *env, jclass c) {}
JNIEXPORT void FN(nativeStopRender)(JNIEnv *env, jclass c) {}

JNIEXPORT jint FN(nativePlay)(JNIEnv *env, jclass c, jint soundId, jfloat volume, jboolean loop) {
    int id = 0;
    pthread_mutex_lock(&lock);
    if (soundId > released && soundId <= nsounds) {
        double now = now_ms();
        prune(now);
        /* With maxStreams streams sounding, the oldest one is stopped. */
        int active = 0, oldest = -1;
        for (int i = 0; i < nstreams; i++)
            if (stream_end(&streams[i]) > now) {
                active++;
                if (oldest < 0) oldest = i;
            }
        if (active >= maxStreams) streams[oldest].stop = now;
        streams = realloc(streams, (nstreams + 1) * sizeof(Stream));
        id = nextStream++;
        streams[nstreams++] = (Stream) {id, soundId, loop, volume, now, -1};
    }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT void FN(nativeStop)(JNIEnv *env, jclass c, jint streamId) {
    pthread_mutex_lock(&lock);
    double now = now_ms();
    for (int i = 0; i < nstreams; i++)
        if (streams[i].id == streamId && streams[i].stop < 0) streams[i].stop = now;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean FN(nativeStartRecording)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    recording = 1;
    recStart = now_ms();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(nativeStopRecording)(JNIEnv *env, jclass c, jstring jpath) {
    pthread_mutex_lock(&lock);
    if (!recording || !jpath) {
        pthread_mutex_unlock(&lock);
        return JNI_FALSE;
    }
    double recStop = now_ms();
    int frames = (int) ((recStop - recStart) * MIX_RATE / 1000);
    float *mix = calloc(frames + 1, sizeof(float));
    for (int k = 0; k < nstreams; k++) {
        const Stream *s = &streams[k];
        const Sound *snd = &sounds[s->sound - 1];
        if (snd->frames == 0) continue;
        long first = (long) ((s->start - recStart) * MIX_RATE / 1000);
        double end = stream_end(s);
        long last = end < recStop ? (long) ((end - recStart) * MIX_RATE / 1000) : frames;
        for (long i = first < 0 ? 0 : first; i < last; i++) {
            long src = (i - first) * snd->rate / MIX_RATE;
            if (s->loop) src %= snd->frames;
            else if (src >= snd->frames) break;
            mix[i] += snd->data[src] * s->volume;
        }
    }
    short *out = malloc((frames + 1) * sizeof(short));
    for (int i = 0; i < frames; i++)
        out[i] = mix[i] > 32767 ? 32767 : mix[i] < -32768 ? -32768 : (short) mix[i];
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int ok = wav_write(path, out, frames, MIX_RATE, 1);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    free(mix);
    free(out);
    recording = 0;
    prune(recStop);
    pthread_mutex_unlock(&lock);
    return ok;
}
