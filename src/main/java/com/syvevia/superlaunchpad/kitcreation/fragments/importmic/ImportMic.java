/*
 * Captures microphone audio into memory and saves it as a WAV take for the current pad. The record
 * button alternates between startRecording and stopRecording. A background thread keeps reading
 * PCM blocks from AudioRecord into a byte buffer while the volatile recording flag is true.
 * Stopping clears the flag, waits for that thread, releases the recorder, writes the 44-byte
 * header and the bytes to mic.wav in the cache folder, and posts a FileSelectedEvent with its
 * path. Leaving the screen mid-recording shuts the recorder down without saving.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importmic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.BackEvent;
import com.syvevia.superlaunchpad.event.FileSelectedEvent;
import com.syvevia.superlaunchpad.event.ScreenEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone as a 16-bit mono 44100 Hz WAV, the kits' sample format. The take is
 * reported as a FileSelectedEvent when the recording stops.
 */
public class ImportMic extends Fragment {

    private static final int SAMPLE_RATE = 44100;

    private AudioRecord recorder;
    private Thread reader;
    private volatile boolean recording;
    private ByteArrayOutputStream samples;
    private Button recordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_mic, container, false);
        EventBus.getDefault().post(new ScreenEvent("IMPORTMIC"));
        recordButton = (Button) view.findViewById(R.id.bt_mic_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        view.findViewById(R.id.ib_back_import_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BackEvent());
            }
        });
        return view;
    }

    private void startRecording() {
        // The smallest buffer the device accepts for this format; each read fills at most this
        // many bytes.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        samples = new ByteArrayOutputStream();
        // Used only by the reader thread; samples is read on the UI thread only after the join.
        final byte[] buffer = new byte[bufferSize];
        recorder.startRecording();
        // Set before the thread starts, so its loop does not exit at once.
        recording = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    // Negative values are error codes and zero means nothing was read; neither is
                    // stored.
                    if (read > 0) {
                        samples.write(buffer, 0, read);
                    }
                }
            }
        });
        reader.start();
        recordButton.setText(R.string.mic_stop);
    }

    private void endRecording() {
        // The flag is cleared and the thread joined before stop and release, so no read runs on a
        // released recorder.
        recording = false;
        try {
            reader.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        recorder.stop();
        recorder.release();
        recordButton.setText(R.string.mic_record);
    }

    private void stopRecording() {
        endRecording();
        // Each take overwrites the same cache file; the editor copies it into the kit when the
        // event arrives.
        File take = new File(getContext().getCacheDir(), "mic.wav");
        try {
            writeWav(take, samples.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new FileSelectedEvent(take.getAbsolutePath()));
    }

    private static void writeWav(File file, byte[] data) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, i.e. 36 header bytes plus the data, e.g. 88200
        // data bytes give 88236.
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + data.length).put("WAVE".getBytes("US-ASCII"));
        // fmt chunk: size 16, format 1 (PCM), 1 channel, 44100 Hz, byte rate 44100 * 2 = 88200 for
        // one 2-byte sample per frame, block align 2, 16 bits.
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(data.length);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(header.array());
            out.write(data);
        } finally {
            out.close();
        }
    }

    @Override
    public void onDestroyView() {
        // Only an active recording is stopped here, and no take is written or posted.
        if (recording) {
            endRecording();
        }
        super.onDestroyView();
    }
}
