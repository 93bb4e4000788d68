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
    private static final byte[] OPUS_SIGNATURE = new byte[]{(byte) 79, (byte) 112, (byte) 117, (byte) 115, (byte) 72, (byte) 101, (byte) 97, (byte) 100};
    private static final int OPUS_CODE = Util.getIntegerCodeForString("Opus");
    private boolean headerRead;

    public static boolean verifyBitstreamType(ParsableByteArray parsableByteArray) {
        // Returns false without reading when bytesLeft() is below the signature length; otherwise
        // the first OPUS_SIGNATURE.length bytes must match OPUS_SIGNATURE exactly.
        if (parsableByteArray.bytesLeft() < OPUS_SIGNATURE.length) {
            return false;
        }
        byte[] header = new byte[OPUS_SIGNATURE.length];
        parsableByteArray.readBytes(header, 0, OPUS_SIGNATURE.length);
        return Arrays.equals(header, OPUS_SIGNATURE);
    }

    @Override
    protected void reset(boolean resetHeaders) {
        super.reset(resetHeaders);
        // Only a full header reset clears headerRead, so the next packet is parsed as a header
        // again.
        if (resetHeaders) {
            this.headerRead = false;
        }
    }

    @Override
    protected long preparePayload(ParsableByteArray parsableByteArray) {
        return convertTimeToGranule(getPacketDurationUs(parsableByteArray.data));
    }

    @Override
    protected boolean readHeaders(ParsableByteArray parsableByteArray, long position, SetupData setupData) throws IOException, InterruptedException {
        if (this.headerRead) {
            boolean isOpusPacket = parsableByteArray.readInt() == OPUS_CODE;
            parsableByteArray.setPosition(0);
            return isOpusPacket;
        }
        // The header must be at least 12 bytes: byte 9 is the channel count and bytes 10-11 hold
        // the pre-skip as a little-endian 16-bit value, e.g. 0x38, 0x01 gives 312.
        byte[] headerData = Arrays.copyOf(parsableByteArray.data, parsableByteArray.limit());
        int channelCount = headerData[9] & 255;
        int preSkip = ((headerData[11] & 255) << 8) | (headerData[10] & 255);
        List initializationData = new ArrayList(3);
        initializationData.add(headerData);
        putNativeOrderLong(initializationData, preSkip);
        // Stored in the same nanosecond form as the pre-skip: 3840 samples become 80,000,000.
        putNativeOrderLong(initializationData, 3840);
        // The output sample rate is always 48000, whatever the header holds.
        setupData.format = Format.createAudioSampleFormat(null, "audio/opus", null, Format.NO_VALUE, Format.NO_VALUE, channelCount, 48000, initializationData, null, 0, null);
        // Makes every later call take the early branch until reset(true) clears it.
        this.headerRead = true;
        return true;
    }

    // Stores a sample count at 48 kHz as nanoseconds in native byte order.
    private void putNativeOrderLong(List<byte[]> list, int samples) {
        // The multiply is done in long before dividing, so large sample counts do not overflow
        // int; 312 samples give 6,500,000 ns, and the division truncates.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((((long) samples) * 1000000000) / 48000).array());
    }

    // Packet duration: frame count times the frame duration given by the TOC byte.
    private long getPacketDurationUs(byte[] packet) {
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
