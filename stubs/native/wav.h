/* Stand-in helpers shared by the native audio stand-ins (soundpool.c, superpowered.c):
 * 16-bit PCM WAV read/write and a millisecond clock. */
#ifndef WAV_H
#define WAV_H

/* A sound held as mono 16-bit frames at its own rate. */
typedef struct {
    short *data;
    int frames;
    int rate;
} Sound;

/* Reads a 16-bit PCM WAV, channels averaged to mono. Returns 1 on success, 0 otherwise. */
int wav_read(const char *path, Sound *out);
/* Writes mono 16-bit PCM; creates missing parent folders when makeparents is set. Returns 1 on success. */
int wav_write(const char *path, const short *data, int frames, int rate, int makeparents);
/* Monotonic clock in milliseconds. */
double now_ms(void);

#endif
