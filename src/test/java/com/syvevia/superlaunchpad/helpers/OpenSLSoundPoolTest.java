/*
 * Exercises the native sound pool's load results, completion callbacks and recording. The test
 * writes short WAV tones that each hold one constant value, and plays them with set volumes, loops
 * and stops while recording. It then reads the recorded WAV back and checks single samples at
 * times measured from the start of recording. Timing comes from real sleeps, so each checked time
 * sits well inside its interval rather than on its edges.
 */
package com.syvevia.superlaunchpad.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenSLSoundPoolTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private OpenSLSoundPool pool;
    private final List<int[]> loads = new ArrayList<>();

    @Before
    public void setUp() {
        pool = new OpenSLSoundPool(8, AudioManager.STREAM_MUSIC, 0);
        // The listener keeps each load's id and status in call order, so loads.get(i) belongs to
        // the i-th load call.
        pool.setCompletionListener((p, id, status) -> loads.add(new int[]{id, status}));
    }

    @After
    public void tearDown() {
        pool.release();
    }

    @Test
    public void recordingMixesPlayedSamplesByTheRules() throws Exception {
        int a = pool.load(tone(10000), 1);
        int b = pool.load(tone(8000), 1);
        // A missing file loads as id 0 and still reports a completion, with status 1 as checked
        // below.
        assertEquals(0, pool.load(new File(tmp.getRoot(), "missing.wav").getPath(), 1));
        assertTrue(a > 0 && b > 0);
        assertEquals(0, loads.get(0)[1]);
        assertEquals(0, loads.get(1)[1]);
        assertEquals(1, loads.get(2)[1]);

        // t0 is taken just before recording starts, so the times measured from it map roughly onto
        // positions in the recording.
        long t0 = System.nanoTime();
        pool.startRecording();
        assertTrue(pool.play(a, 1f, 0.5f, 1, 1, 1f) > 0);   // loop count 1 plays once
        Thread.sleep(300);
        long tB = ms(t0);
        // Loop -1 repeats until stopped, so the stream id is kept for the stop call below.
        int streamB = pool.play(b, 0.5f, 0.5f, 1, -1, 1f);  // -1 loops
        Thread.sleep(350);
        long tStop = ms(t0);
        pool.stop(streamB);
        Thread.sleep(100);
        pool.release();                                     // a kit change keeps what was recorded
        int c = pool.load(tone(6000), 1);
        pool.play(c, 1f, 1f, 1, 0, 1f);
        long tC = ms(t0);
        Thread.sleep(100);
        File out = new File(tmp.getRoot(), "out/record.wav");
        assertTrue(pool.stopRecording(out.getPath()));

        short[] rec = read(out);
        assertEquals(7500, at(rec, 50));           // (1 + 0.5) / 2 of 10000
        assertEquals(0, at(rec, 150));             // a 100 ms sample, not looped
        assertEquals(4000, at(rec, tB + 200));      // looped past its 100 ms
        assertEquals(0, at(rec, tStop + 50));
        assertEquals(6000, at(rec, tC + 50));
    }

    private static long ms(long t0) {
        return (System.nanoTime() - t0) / 1000000;
    }

    private static int at(short[] rec, long ms) {
        // Turns milliseconds into a sample index, assuming a mono recording at 44100 Hz: 150 ms
        // gives 150 × 44100 / 1000 = 6615.
        return rec[(int) (ms * 44100 / 1000)];
    }

    /** A 100 ms mono 16-bit 44100 Hz WAV holding one constant value. */
    private String tone(int value) throws IOException {
        // 4410 frames at 44100 Hz last 100 ms.
        int frames = 4410;
        // 44 header bytes plus 2 bytes per 16-bit mono frame: 44 + 8820 = 8864 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, that is 36 plus the data bytes. The fmt fields
        // are PCM (1), one channel, 44100 Hz, a byte rate of 88200 = 44100 × 2, a block align of
        // 2, and 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(frames * 2);
        for (int i = 0; i < frames; i++) b.putShort((short) value);
        File f = tmp.newFile();
        Files.write(f.toPath(), b.array());
        return f.getPath();
    }

    /** The 16-bit samples of a WAV file. */
    public static short[] read(File f) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks start after the 12-byte RIFF header; each one is skipped by 8 bytes plus its
        // stated size until the data chunk is reached.
        int pos = 12;
        while (!new String(b.array(), pos, 4).equals("data")) pos += 8 + b.getInt(pos + 4);
        // The data size in bytes, halved, is the number of 16-bit samples.
        short[] s = new short[b.getInt(pos + 4) / 2];
        // asShortBuffer starts at the current position and keeps the little-endian order, so
        // reading begins at the first data byte.
        b.position(pos + 8);
        b.asShortBuffer().get(s);
        return s;
    }
}
