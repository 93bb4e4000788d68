package com.syvevia.superlaunchpad.launchpad.recordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.RecordListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListRecordFragmentTest {

    @Test
    public void listsPlaysSharesAndDeletesRecordings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = SaveRecordActivityTest.recordingsDir();
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        // Ten seconds long (the length shown).
        File take = new File(dir, "take1.wav");
        SaveRecordActivityTest.writeTone(take, 10 * 44100);
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), media);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(take).toString()), media);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ListRecordFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv__record_list);
        RecordListAdapter.ViewHolder row = (RecordListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("take1.wav", ((TextView) row.itemView.findViewById(R.id.tv_recordname)).getText().toString());
        assertEquals("0:10", ((TextView) row.itemView.findViewById(R.id.tv_recordlength)).getText().toString());

        // Preview: the progress ring moves while the recording plays. Lottie animates by real time
        // while each frame moves the clock 16 ms, so unpaused frames would idle past the end of the
        // recording (its completion zeroes the ring): frames run only as the clock is moved here.
        ShadowChoreographer.setPaused(true);
        row.itemView.findViewById(R.id.ib__play_preview_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LottieAnimationView ring = row.itemView.findViewById(R.id.lottie_circle);
        // The ring's timer and Lottie's loading of the ring run on threads of their own: wait up to
        // five seconds for a tick to reach the loaded ring.
        for (int waited = 0; waited < 5000 && ring.getProgress() == 0; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ring.getProgress() > 0);
        // Stopping the player, as the screen does when it closes, stops the ring too.
        ((RecordListAdapter) list.getAdapter()).stopPlayer();
        shadowOf(Looper.getMainLooper()).idle();
        float stopped = ring.getProgress();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, ring.getProgress(), 0);

        PopupMenu popup = new PopupMenu(activity, row.itemView);
        popup.inflate(R.menu.menu_recorditem);
        Menu menu = popup.getMenu();
        row.onMenuItemClick(menu.findItem(R.id.recorditem_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(take.length(), activity.getContentResolver().openFileDescriptor(stream, "r").getStatSize());

        row.onMenuItemClick(menu.findItem(R.id.recorditem_delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(take.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }
}
