/*
 * Drives SaveRecordActivity under Robolectric against a three-second 440 Hz WAV that setUp writes
 * into the app's files folder, after pointing shared storage at the recordings folder and emptying
 * it. Each test opens the activity and runs the main looper until its queued work is done. It then
 * moves the end marker with synthetic touches, types a name and clicks a save button. Results come
 * from the saved files, the latest toast, the next started activity and whether the activity is
 * finishing. recordingsDir must run before the folder is listed, since it also moves the shadow
 * storage root.
 */
package com.syvevia.superlaunchpad.launchpad.recordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.talleswaveform.WaveFormView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class SaveRecordActivityTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so permission checks made during a save see it
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = recordingsDir();
        File[] old = dir.listFiles();
        // listFiles gives null while the folder does not exist yet; leftover files would let the
        // file and emptiness checks below pass or fail for the wrong reason.
        if (old != null) for (File f : old) f.delete();
        // 3 × 44100 frames at 44100 Hz is exactly 3 seconds of mono 16-bit audio, 264,600 data
        // bytes.
        writeTone(new File(app.getFilesDir(), "recordings/record.wav"), 3 * 44100);
    }

    @Test
    public void opensTheRecordingAndSavesTheTrimmedSpan() throws IOException {
        SaveRecordActivity activity = open();
        WaveFormView wave = activity.findViewById(R.id.wave_form_view);
        // 132,300 frames / 44,100 Hz = 3.0 s, with 0.01 s of tolerance.
        assertEquals(3.0, wave.duration, 0.01);
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.tv_audiolength)).getText().toString());
        // wave has a non-zero size only because setup() laid the activity out; drawing it into an
        // offscreen bitmap lets single pixels be read.
        Bitmap shot = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(shot));
        // The tone's wave covers the middle of the view and leaves its top edge clear.
        assertTrue(Color.alpha(shot.getPixel(wave.getWidth() / 2, wave.getHeight() / 2)) > 0);
        // Amplitude 12000 is about 37% of the 16-bit full scale of 32767.
        assertEquals(0, Color.alpha(shot.getPixel(wave.getWidth() / 2, 2)));

        // The whole recording fits the view: a third of its width is one second.
        drag(activity.findViewById(R.id.endmarker), -wave.getWidth() / 3f);
        ((EditText) activity.findViewById(R.id.et_record_name)).setText("take1");
        // The name is set first; idle() then runs whatever the click left on the main looper
        // before the file or toast is checked.
        activity.findViewById(R.id.rv_saveonly_record).performClick();
        idle();

        File saved = new File(dir, "take1.wav");
        assertTrue(saved.exists());
        // A 44-byte header and 2 bytes per mono 16-bit frame make (length − 44) / 2 the frame
        // count; 2 s is 88,200 frames, within 882 frames (20 ms).
        assertEquals(2 * 44100, (saved.length() - 44) / 2, 441 * 2);
        assertEquals("Recording Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesTheSavedRecordingSoOtherAppsCanReadIt() throws Exception {
        SaveRecordActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_record_name)).setText("take3");
        activity.findViewById(R.id.rv_save_share_record).performClick();
        idle();
        // The started intent carries the send intent in EXTRA_INTENT, as Intent.createChooser
        // builds it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Opening the URI through the activity's resolver and matching its size to take3.wav shows
        // the URI resolves to the saved file.
        assertEquals(new File(dir, "take3.wav").length(), activity.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void refusesAnEmptyNameAndATooShortTrim() {
        SaveRecordActivity activity = open();
        View save = activity.findViewById(R.id.rv_saveonly_record);
        save.performClick();
        idle();
        assertEquals("Record Name cannot be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_record_name)).setText("take2");
        // The end marker stops at the start marker.
        drag(activity.findViewById(R.id.endmarker), -10000);
        save.performClick();
        idle();
        assertEquals("Trim size too small", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // list() is null when the folder was never created; either way neither refused save may
        // have written a file.
        assertTrue(dir.list() == null || dir.list().length == 0);
    }

    @Test
    public void refusesARecordingWithNoSound() throws IOException {
        // It has no trim markers; both saves refuse it.
        writeTone(new File(app.getFilesDir(), "recordings/record.wav"), 0);
        // A 0-frame file is a bare 44-byte header, replacing the tone setUp wrote.
        SaveRecordActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_record_name)).setText("take4");
        activity.findViewById(R.id.rv_saveonly_record).performClick();
        activity.findViewById(R.id.rv_save_share_record).performClick();
        // Both clicks run before one idle(), so only the latest toast is checked.
        idle();
        assertEquals("Trim size too small", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private SaveRecordActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and sized.
        SaveRecordActivity activity = Robolectric.buildActivity(SaveRecordActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View marker, float dx) {
        // Down at x 500, move by dx, up at the moved point, 50 ms apart, all sharing down time t.
        long t = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 + dx, 10, 0));
    }

    /**
     * The recordings folder, on the shared storage it was named on: the host gives each test its
     * own storage, a device keeps one.
     */
    static File recordingsDir() {
        File dir = new File(SaveRecordActivity.recordingsDir);
        // Robolectric's Environment.getExternalStorageDirectory() now returns the folder two
        // levels above the recordings folder.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().toPath());
        return dir;
    }

    /** Writes a mono 16-bit 44100 Hz WAV of a 440 Hz tone. */
    static void writeTone(File file, int frames) throws IOException {
        file.getParentFile().mkdirs();
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is file length minus 8; fmt gives PCM (1), 1 channel, 44100 Hz, byte rate
        // 88200 = 44100 × 2, block align 2, 16 bits, then the data chunk's byte count.
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(frames * 2);
        // Sample i is 12000·sin(2π·440·i/44100), which stays under 32767, so the cast never wraps.
        for (int i = 0; i < frames; i++) b.putShort((short) (12000 * Math.sin(i * 2 * Math.PI * 440 / 44100)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
