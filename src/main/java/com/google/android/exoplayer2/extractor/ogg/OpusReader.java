package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reader for Opus streams carried in Ogg; the first packet is parsed as the header and every later
 * packet only goes through the check in the early branch.
 */
final class OpusReader extends StreamReader {
    private static final byte[] b = new byte[]{(byte) 79, (byte) 112, (byte) 117, (byte) 115, (byte) 72, (byte) 101, (byte) 97, (byte) 100};
    private static final int a = Util.h("Opus");
    private boolean c;

    public static boolean a(ParsableByteArray parsableByteArray) {
        // Returns false without reading when b() is below the signature length; otherwise the
        // first b.length bytes must match b exactly.
        if (parsableByteArray.b() < b.length) {
            return false;
        }
        byte[] header = new byte[b.length];
        parsableByteArray.a(header, 0, b.length);
        return Arrays.equals(header, b);
    }

    @Override
    protected void a(boolean resetHeaders) {
        super.a(resetHeaders);
        // Only a full header reset clears c, so the next packet is parsed as a header again.
        if (resetHeaders) {
            this.c = false;
        }
    }

    @Override
    protected long b(ParsableByteArray parsableByteArray) {
        return b(a(parsableByteArray.a));
    }

    @Override
    protected boolean a(ParsableByteArray parsableByteArray, long position, SetupData setupData) throws IOException, InterruptedException {
        if (this.c) {
            boolean isOpusPacket = parsableByteArray.o() == a;
            parsableByteArray.c(0);
            return isOpusPacket;
        }
        // The header must be at least 12 bytes: byte 9 is the channel count and bytes 10-11 hold
        // the pre-skip as a little-endian 16-bit value, e.g. 0x38, 0x01 gives 312.
        byte[] headerData = Arrays.copyOf(parsableByteArray.a, parsableByteArray.c());
        int channelCount = headerData[9] & 255;
        int preSkip = ((headerData[11] & 255) << 8) | (headerData[10] & 255);
        List initializationData = new ArrayList(3);
        initializationData.add(headerData);
        a(initializationData, preSkip);
        // Stored in the same nanosecond form as the pre-skip: 3840 samples become 80,000,000.
        a(initializationData, 3840);
        // The output sample rate is always 48000, whatever the header holds.
        setupData.a = Format.a(null, "audio/opus", null, -1, -1, channelCount, 48000, initializationData, null, 0, null);
        // Makes every later call take the early branch until a(true) clears it.
        this.c = true;
        return true;
    }

    // Stores a sample count at 48 kHz as nanoseconds in native byte order.
    private void a(List<byte[]> list, int samples) {
        // The multiply is done in long before dividing, so large sample counts do not overflow
        // int; 312 samples give 6,500,000 ns, and the division truncates.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((((long) samples) * 1000000000) / 48000).array());
    }

    // Packet duration: frame count times the frame duration given by the TOC byte.
    private long a(byte[] packet) {
        // The low two bits of the first byte give the frame count; code 3 reads it from the low
        // six bits of the second byte, so such a packet needs two bytes.
        int frameCount;
        switch (packet[0] & 3) {
            case 0:
                frameCount = 1;
                break;
            case 1:
            case 2:
                frameCount = 2;
                break;
            default:
                frameCount = packet[1] & 63;
                break;
        }
        // config is 0-31; durations are in microseconds, e.g. first byte 0x79 gives config 15 and
        // two frames of 20000, so 40000.
        int config = (packet[0] & 255) >> 3;
        return (long) (config >= 16 ? 2500 << (config & 3) : config >= 12 ? 10000 << (config & 1) : (config & 3) == 3 ? 60000 : 10000 << (config & 3)) * ((long) frameCount);
    }
}
