/* Stand-in for the WAV file handling of the native audio libraries: reads and writes
 * 16-bit PCM WAV files for soundpool.c and superpowered.c. */
#include "wav.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned rd32(const unsigned char *p) { return rd16(p) | rd16(p + 2) << 16; }

int wav_read(const char *path, Sound *out) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return 0;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = size > 12 ? malloc(size) : NULL;
    int ok = buf && fread(buf, 1, size, f) == (size_t) size;
    fclose(f);
    if (!ok || memcmp(buf, "RIFF", 4) || memcmp(buf + 8, "WAVE", 4)) {
        free(buf);
        return 0;
    }
    int format = 0, channels = 0, rate = 0, bits = 0;
    long pos = 12;
    while (pos + 8 <= size) {
        unsigned char *c = buf + pos;
        long len = rd32(c + 4);
        if (len > size - pos - 8) len = size - pos - 8;
        if (!memcmp(c, "fmt ", 4) && len >= 16) {
            format = rd16(c + 8);
            channels = rd16(c + 10);
            rate = rd32(c + 12);
            bits = rd16(c + 22);
        } else if (!memcmp(c, "data", 4)) {
            if ((format != 1 && format != 0xFFFE) || bits != 16 || channels < 1 || rate < 1) break;
            int frames = len / (2 * channels);
            short *data = malloc((frames ? frames : 1) * sizeof(short));
            for (int i = 0; i < frames; i++) {
                int sum = 0;
                for (int ch = 0; ch < channels; ch++)
                    sum += (short) rd16(c + 8 + 2 * (i * channels + ch));
                data[i] = sum / channels;
            }
            free(buf);
            out->data = data;
            out->frames = frames;
            out->rate = rate;
            return 1;
        }
        pos += 8 + len + (len & 1);
    }
    free(buf);
    return 0;
}

static void mkparents(const char *path) {
    char dir[4096];
    snprintf(dir, sizeof dir, "%s", path);
    for (char *p = dir + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(dir, 0777);
            *p = '/';
        }
    }
}

static void wr16(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; }
static void wr32(unsigned char *p, unsigned v) { wr16(p, v); wr16(p + 2, v >> 16); }

int wav_write(const char *path, const short *data, int frames, int rate, int makeparents) {
    if (!path) return 0;
    if (makeparents) mkparents(path);
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    unsigned char h[44];
    memcpy(h, "RIFF", 4);
    wr32(h + 4, 36 + frames * 2);
    memcpy(h + 8, "WAVEfmt ", 8);
    wr32(h + 16, 16);
    wr16(h + 20, 1);
    wr16(h + 22, 1);
    wr32(h + 24, rate);
    wr32(h + 28, rate * 2);
    wr16(h + 32, 2);
    wr16(h + 34, 16);
    memcpy(h + 36, "data", 4);
    wr32(h + 40, frames * 2);
    int ok = fwrite(h, 1, 44, f) == 44;
    for (int i = 0; ok && i < frames; i++) {
        unsigned char s[2];
        wr16(s, (unsigned short) data[i]);
        ok = fwrite(s, 1, 2, f) == 2;
    }
    return fclose(f) == 0 && ok;
}

double now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}
