/* Stand-in for the Superpowered player in libjni-soundpool-wrapper, the native side of
 * talleswaveform.managers.SuperpoweredManager. It opens a 16-bit PCM WAV, gives its waveform,
 * trims spans of it to new WAV files, and runs a playback clock over its length (play, stop,
 * progress, loop). All times are in milliseconds. No sound device is used.
 * Waveform data: (min, max) pairs of 16-bit values, one pair per 1/441 s of audio
 * (100 frames at 44100 Hz); empty when nothing is open. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <math.h>
#include "wav.h"

#define BLOCKS_PER_SECOND 441

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Sound file; /* the open file; data is NULL when none is open */
static int engineRate = 44100, bufferSize = 512, running;
static int playing, looping;
static double position, playStart;

static double length_ms(void) { return file.data ? file.frames * 1000.0 / file.rate : 0; }

/* Advances the playback clock to now: a loop wraps, the end of the file stops playback at 0. */
static void tick(void) {
    if (!playing) return;
    double now = now_ms();
    position += now - playStart;
    playStart = now;
    double end = length_ms();
    if (position < end) return;
    if (looping && end > 0) {
        position = fmod(position, end);
    } else {
        playing = 0;
        position = 0;
    }
}

static void open_file(JNIEnv *env, jstring jpath) {
    free(file.data);
    file.data = NULL;
    file.frames = 0;
    playing = 0;
    position = 0;
    if (!jpath) return;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    wav_read(path, &file);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
}

/* Writes frames [start, start + length) of a sound, cut to its bounds, as a WAV. */
static void write_span(const Sound *s, double startMS, double lengthMS, const char *path) {
    long first = (long) (startMS * s->rate / 1000), count = (long) (lengthMS * s->rate / 1000);
    if (first < 0) first = 0;
    if (first > s->frames) first = s->frames;
    if (count > s->frames - first) count = s->frames - first;
    if (count < 0) count = 0;
    wav_write(path, s->data + first, count, s->rate, 0);
}

#define FN(name) JNICALL Java_com_syvevia_superlaunchpad_talleswaveform_managers_SuperpoweredManager_##name
#define LOCKED(body) { pthread_mutex_lock(&lock); body; pthread_mutex_unlock(&lock); }

JNIEXPORT void FN(createSuperpowered)(JNIEnv *env, jobject o, jint rate, jint buffer)
    LOCKED(engineRate = rate; bufferSize = buffer; running = 1)

JNIEXPORT void FN(restartEngine)(JNIEnv *env, jobject o) LOCKED(running = 1)

JNIEXPORT void FN(stopEngine)(JNIEnv *env, jobject o) LOCKED(tick(); playing = 0; running = 0)

/* Decoding turns the file into the PCM that openPath then plays; a WAV is PCM already. */
JNIEXPORT void FN(decodePath)(JNIEnv *env, jobject o, jstring path) LOCKED(open_file(env, path))

JNIEXPORT void FN(openPath)(JNIEnv *env, jobject o, jstring path) LOCKED(open_file(env, path))

JNIEXPORT void FN(playOpnened)(JNIEnv *env, jobject o, jboolean passthrough)
    LOCKED(if (file.data && running && !playing) { playing = 1; playStart = now_ms(); })

JNIEXPORT void FN(stopOpened)(JNIEnv *env, jobject o) LOCKED(tick(); playing = 0)

JNIEXPORT jboolean FN(isPlaying)(JNIEnv *env, jobject o) {
    jboolean r;
    LOCKED(tick(); r = playing)
    return r;
}

JNIEXPORT jdouble FN(progressMS)(JNIEnv *env, jobject o) {
    double r;
    LOCKED(tick(); r = position)
    return r;
}

JNIEXPORT void FN(setShouldLoop)(JNIEnv *env, jobject o, jboolean v) LOCKED(tick(); looping = v)

JNIEXPORT jintArray FN(waveFormData)(JNIEnv *env, jobject o) {
    pthread_mutex_lock(&lock);
    int blocks = file.data ? (int) ((long) file.frames * BLOCKS_PER_SECOND / file.rate) : 0;
    jint *pairs = malloc((2 * blocks + 1) * sizeof(jint));
    for (int b = 0; b < blocks; b++) {
        long from = (long) b * file.rate / BLOCKS_PER_SECOND, to = (long) (b + 1) * file.rate / BLOCKS_PER_SECOND;
        int lo = 32767, hi = -32768;
        for (long i = from; i < to; i++) {
            if (file.data[i] < lo) lo = file.data[i];
            if (file.data[i] > hi) hi = file.data[i];
        }
        if (from == to) lo = hi = 0;
        pairs[2 * b] = lo;
        pairs[2 * b + 1] = hi;
    }
    pthread_mutex_unlock(&lock);
    jintArray r = (*env)->NewIntArray(env, 2 * blocks);
    (*env)->SetIntArrayRegion(env, r, 0, 2 * blocks, pairs);
    free(pairs);
    return r;
}

/* Writes lengthMS from startMS of the given file (the open file when it can't be read). */
JNIEXPORT void FN(trim)(JNIEnv *env, jobject o, jstring jsrc, jstring jdst, jdouble startMS, jdouble lengthMS) {
    if (!jdst) return;
    Sound s = {0};
    const char *src = jsrc ? (*env)->GetStringUTFChars(env, jsrc, NULL) : NULL;
    int own = wav_read(src, &s);
    if (jsrc) (*env)->ReleaseStringUTFChars(env, jsrc, src);
    const char *dst = (*env)->GetStringUTFChars(env, jdst, NULL);
    pthread_mutex_lock(&lock);
    if (own || file.data) write_span(own ? &s : &file, startMS, lengthMS, dst);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, jdst, dst);
    free(s.data);
}
