/*
 * Shows recording files as rows with a name, a duration, a play button with a circular progress
 * animation, and either a menu button or whole-row selection. All rows share one MediaPlayer and
 * one progress Timer owned by the adapter. playingPosition records which row is playing, so
 * bindRecord can draw that row as playing and every other row as stopped. A play click stores its
 * position, asks the previously playing row to rebind, and hands the file to playRecord, whose
 * callbacks start the player and the holder's ticking timer and clear everything on completion.
 * Menu choices are posted as delete or share events on the default EventBus.
 */
package com.syvevia.superlaunchpad.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.RecordEvents.DeleteRecordEvent;
import com.syvevia.superlaunchpad.event.RecordEvents.RecordShareEvent;
import com.syvevia.superlaunchpad.kitcreation.DurationFormatter;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter to show a list of recordings.
 */
public class RecordListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the chosen file in select mode; onClick calls it without a null check, so
     * setListener must run before rows are clicked.
     */
    public RecordSelectListener listener;
    /**
     * The same list object the constructor received, so setRecordings also changes the caller's
     * list.
     */
    private final List<File> recordings;
    private Activity activity;
    private MediaPlayer player;
    /**
     * Shared by all holders: startProgress replaces it and stopProgress cancels and clears it.
     */
    private Timer progressTimer;
    /**
     * Adapter position of the row that is playing, or NO_POSITION; bindRecord compares each bound
     * position against it.
     */
    private int playingPosition = RecyclerView.NO_POSITION;
    /**
     * Lottie asset names passed to playAnimation and to setAnimation in bindRecord.
     */
    String playPauseAnimation = "1-play-pause.json";
    String resetAnimation = "2-pause-play.json";
    /**
     * Read in each ViewHolder constructor to choose between whole-row selection and the menu
     * button, so it is fixed once the adapter is built.
     */
    boolean selectOnClick;

    public void setRecordings(List<File> recordings) {
        this.recordings.clear();
        this.recordings.addAll(recordings);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
        @BindView(R.id.tv_recordname)
        TextView tv_RecordName;
        @BindView(R.id.tv_recordlength)
        TextView tv_recordLength;
        @BindView(R.id.ib__play_preview_record)
        ImageButton mPlayPreview;
        @BindView(R.id.lottie_circle)
        LottieAnimationView lottie_progress;
        @BindView(R.id.lottie_play_pause)
        LottieAnimationView lottie_play_pause;
        @BindView(R.id.ib_record_menu)
        ImageButton recordMenu;
        /**
         * Percent of the track shown so far; tickProgress counts it up from the timer thread, and
         * bindRecord and stopProgress set it back to 0.
         */
        int progressTicks = 0;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);

            lottie_play_pause.loop(false);
            lottie_progress.setAnimation("3-circle.json");
            // A fresh row starts with an empty progress circle before any playback.
            setProgress(0);

            mPlayPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected state doubles as the playing flag: after the toggle,
                    // selected means start and unselected means stop.
                    mPlayPreview.setSelected(!mPlayPreview.isSelected());
                    if (mPlayPreview.isSelected()) {
                        int pos = getAdapterPosition();
                        if (pos < 0) {
                            // No valid position: undo the selection
                            mPlayPreview.setSelected(!mPlayPreview.isSelected());
                        } else {
                            // Start playing
                            playAnimation(playPauseAnimation, true);
                            // The rebind runs after this handler returns, when playingPosition
                            // already holds pos, so bindRecord redraws the old row as stopped.
                            if (playingPosition != pos) {
                                notifyItemChanged(playingPosition);
                                playingPosition = pos;
                            }
                            try {
                                playRecord(recordings.get(pos).getAbsolutePath(), ViewHolder.this);
                            } catch (IOException e) {
                                // A failed load rebinds the row as stopped.
                                e.printStackTrace();
                                playingPosition = RecyclerView.NO_POSITION;
                                notifyItemChanged(pos);
                            }
                        }
                    } else {
                        // Stop playing
                        setProgress(100);
                        playAnimation(resetAnimation, true);
                        playingPosition = RecyclerView.NO_POSITION;
                        // resetHolder stops the shared player; when a timer is running, its
                        // stopProgress puts the bar back to 0 after the 100 set above.
                        resetHolder(ViewHolder.this);
                        progressTicks = 0;
                    }
                }
            });

            // In select mode the whole row picks the record and the menu button is hidden;
            // otherwise only the menu button reacts, opening the popup.
            if (selectOnClick) {
                rootView.setOnClickListener(this);
                recordMenu.setVisibility(View.GONE);
            } else {
                recordMenu.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // A negative position means the row is no longer bound to an item, so the click is
            // ignored.
            int pos = getAdapterPosition();
            if (pos >= 0) {
                if (selectOnClick) {
                    listener.onRecordSelected(recordings.get(pos));
                } else {
                    showPopupMenu(view);
                }
            }
        }

        /**
         * Restarts the shared timer so that it ticks once per hundredth of the track: a 30000 ms
         * recording gives a 300 ms period and 100 ticks over its length. A track shorter than 100
         * ms gives a period of 0, which scheduleAtFixedRate would reject, so no task is scheduled
         * and the bar stays at 0.
         */
        private void startProgress() {
            // One tick per percent of the track's duration
            int progressInterval = player.getDuration() / 100;
            // Cancels any earlier timer first, which also zeroes this holder's tick count and bar.
            stopProgress();
            progressTimer = new Timer();
            if (progressInterval > 0) {
                progressTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        tickProgress();
                    }
                }, 0, progressInterval);
            }
        }

        /**
         * Does nothing when no timer exists, so the counter and bar are reset only if a timer was
         * running.
         */
        private void stopProgress() {
            if (progressTimer != null) {
                progressTicks = 0;
                setProgress(0);

                progressTimer.cancel();
                // purge drops the cancelled tasks from the timer's queue before the reference is
                // released.
                progressTimer.purge();
                progressTimer = null;
            }
        }

        /**
         * Runs on the Timer thread; the view update is posted to the UI thread because Android
         * views may only be changed there.
         */
        private void tickProgress() {
            progressTicks++;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setProgress(progressTicks);
                }
            });
        }

        /**
         * Takes a percent and hands Lottie a fraction: 25 becomes 0.25 and 100 becomes 1.0.
         */
        public void setProgress(int progress) {
            float value = (float) progress / 100;
            lottie_progress.setProgress(value);
        }

        /**
         * The strong cache keeps parsed compositions, so repeated switches between the two assets
         * reuse them; the animation plays only when start is true.
         */
        public void playAnimation(String animationName, boolean start) {
            lottie_play_pause.setAnimation(animationName, LottieAnimationView.CacheStrategy.Strong);
            if (start) {
                lottie_play_pause.playAnimation();
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns false for items other than delete and share, so the menu can pass them on.
            boolean handled = true;
            switch (item.getItemId()) {
                case R.id.recorditem_delete:
                    // The adapter neither deletes the file nor removes the row itself; it only
                    // posts the row's file to whatever subscribes to the event.
                    EventBus.getDefault().post(new DeleteRecordEvent(recordings.get(getAdapterPosition())));
                    break;
                case R.id.recorditem_share:
                    EventBus.getDefault().post(new RecordShareEvent(recordings.get(getAdapterPosition())));
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        private void showPopupMenu(View v) {
            // The popup is anchored to the clicked view and reports choices back to this holder's
            // onMenuItemClick.
            PopupMenu popup = new PopupMenu(activity, v);
            popup.setOnMenuItemClickListener(this);
            popup.getMenuInflater().inflate(R.menu.menu_recorditem, popup.getMenu());
            popup.show();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindRecord((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent, viewType);
    }

    /**
     * Creates the single MediaPlayer reused for every row's preview.
     */
    public RecordListAdapter(Activity activity, List<File> recordings, boolean selectOnClick) {
        this.recordings = recordings;
        this.activity = activity;
        this.selectOnClick = selectOnClick;
        player = new MediaPlayer();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recordings, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindRecord(final ViewHolder holder, int position) {
        holder.tv_RecordName.setText(recordings.get(position).getName());
        // The duration in milliseconds is divided by 1000 into seconds before formatting.
        holder.tv_recordLength.setText(DurationFormatter.formatSeconds(KitStorage.getDurationMillis(recordings.get(position).getAbsolutePath(), activity)/1000));

        //Perform pause action so that no previous state remain.
        holder.lottie_play_pause.setAnimation(playPauseAnimation, LottieAnimationView.CacheStrategy.Strong);
        holder.lottie_play_pause.setProgress(0);
        holder.lottie_progress.setProgress(0);
        holder.progressTicks = 0;
        holder.mPlayPreview.setSelected(false);

        // Only the row at playingPosition is drawn as playing; its progress circle still starts at
        // 0 here and advances only through the running timer.
        if (position == playingPosition) {
            //Perform play action so that no previous state remain.
            holder.lottie_play_pause.setAnimation(playPauseAnimation, LottieAnimationView.CacheStrategy.Strong);
            // Progress 1 jumps the play-pause animation to its last frame without playing it,
            // matching the state a play click leaves the button in.
            holder.lottie_play_pause.setProgress(1);

            holder.mPlayPreview.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    public void setListener(RecordSelectListener l) {
        listener = l;
    }

    /**
     * Callback for select mode; receives the File at the clicked row's position.
     */
    public interface RecordSelectListener {
        void onRecordSelected(File file);
    }

    /**
     * Reuses the shared player: it stops the player if it is playing, resets it to idle, then
     * loads and prepares the file synchronously. setDataSource and prepare throw IOException for
     * an unreadable file, which the click handler turns into a stopped row.
     */
    private void playRecord(String pathStr, final ViewHolder holder) throws IOException {
        if (player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.reset();
        }

        player.setDataSource(pathStr);

        player.prepare();
        // The prepared callback starts playback and this holder's progress timer.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
                holder.startProgress();
            }
        });

        // When a track ends, no row is playing: the finishing holder's timer is stopped and every
        // row rebinds as stopped.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playingPosition = RecyclerView.NO_POSITION;
                resetHolder(holder);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops the shared player and the shared timer through the given holder, zeroing that holder's
     * ticks and bar.
     */
    public void resetHolder(final ViewHolder holder) {
        if (player.isPlaying() || player != null) {
            player.stop();
            holder.stopProgress();
        }
    }

    /**
     * Stops the shared player and the progress timer; playingPosition and the rows' buttons are
     * left as they are.
     */
    public void stopPlayer() {
        // Acts only while a track is playing; otherwise the player and timer are left untouched.
        if (player != null && player.isPlaying()) {
            player.stop();
            progressTimer.cancel();
        }
    }
}
