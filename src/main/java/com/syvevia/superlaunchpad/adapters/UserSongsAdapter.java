/*
 * Lists the user's songs with title, artist and a rounded cover, and lets one song at a time be
 * previewed on a MediaPlayer supplied by the caller. Song data lives in four parallel lists read
 * at the same position, and titles sets the row count. Pressing a row's play button stores its
 * position in selectedPosition, stops any playing track and rebinds every row. bindSong then
 * starts the selected row's song if nothing is playing and draws every other row with the play
 * icon. A tap elsewhere on the row is reported to the SongSelectListener instead.
 */
package com.syvevia.superlaunchpad.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.ArrayList;

public class UserSongsAdapter extends RecyclerView.Adapter {

    /**
     * Parallel to uris, filePaths and artists; getItemCount uses its size, so the other lists must
     * hold at least as many entries.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<String> artists = new ArrayList<>();
    private ArrayList<Uri> uris = new ArrayList<>();
    private Context context;
    /**
     * Shared with the caller, so its state can change outside the adapter; bindSong and the click
     * handler check isPlaying before acting.
     */
    private MediaPlayer mediaPlayer;
    public SongSelectListener listener;
    /**
     * Row drawn with the pause icon and started on bind if the player is idle; NO_POSITION when no
     * row is selected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    private Typeface secondaryTypeface;
    private Typeface primaryTypeface;
    private Transformation roundedTransform;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.artist)
        TextView artist;
        @BindView(R.id.list_image)
        ImageView img;
        @BindView(R.id.play_song)
        ImageButton play;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            // The whole row reports its position to the listener; the play button has its own
            // handler, set in bindSong.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                // listener is not null-checked, so setListener must run before rows can be tapped.
                listener.onSongSelected(pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindSong((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent, viewType);
    }

    public UserSongsAdapter(Context context, ArrayList<String> titles, ArrayList<Uri> uris, ArrayList<String> filePaths, MediaPlayer mPlayer, ArrayList<String> artists) {
        this.titles = titles;
        this.uris = uris;
        this.filePaths = filePaths;
        this.artists = artists;
        this.context = context;
        this.mediaPlayer = mPlayer;
        secondaryTypeface = KitStorage.getSecondaryTypeface(context);
        primaryTypeface = KitStorage.getPrimaryTypeface(context);
        // White 3 dp border and 10 dp rounded corners, not oval, applied by Picasso to every
        // cover.
        roundedTransform = new com.makeramen.roundedimageview.RoundedTransformationBuilder()
                .borderColor(Color.WHITE)
                .borderWidthDp(3).cornerRadiusDp(10).oval(false).build();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_usermusic, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindSong(final ViewHolder holder, final int position) {
        holder.title.setTypeface(primaryTypeface);
        holder.artist.setTypeface(secondaryTypeface);

        // Binding the selected row is what starts playback, because the click handler only records
        // the position and rebinds. The isPlaying check keeps a rebind of this row from restarting
        // a track that is already playing.
        if (position == selectedPosition) {
            holder.play.setImageResource(R.drawable.ic_makekit_pauselist);
            holder.play.setSelected(true);
            try {
                if (!mediaPlayer.isPlaying()) {
                    playSong(filePaths.get(position), holder.play);
                }
            } catch (IOException e) {
                // A song that cannot be loaded is shown as stopped and not tried again.
                e.printStackTrace();
                selectedPosition = RecyclerView.NO_POSITION;
                holder.play.setSelected(false);
                holder.play.setImageResource(R.drawable.ic_makekit_playlist);
            }
        } else {
            holder.play.setSelected(false);
            holder.play.setImageResource(R.drawable.ic_makekit_playlist);
        }
        // The default cover shows while the image loads and when the uri cannot be loaded.
        Picasso.with(context).load(uris.get(position)).error(R.drawable.img_cover_music).placeholder(R.drawable.img_cover_music).transform(roundedTransform).into(holder.img);
        holder.title.setText(titles.get(position));
        holder.artist.setText(artists.get(position));

        // A new listener is set on every bind, so the captured position matches the row's current
        // binding.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.play.setSelected(!holder.play.isSelected());
                if (holder.play.isSelected()) {
                    // Stopping the current track lets the following rebind start the new one,
                    // since bindSong only plays when the player is idle.
                    selectedPosition = position;
                    //start playing
                    if (mediaPlayer.isPlaying()) {
                        stopPlayer();
                    }
                    notifyDataSetChanged();
                } else {
                    //stop playing
                    selectedPosition = RecyclerView.NO_POSITION;
                    // No rebind is requested on this path, so the icon is switched directly.
                    holder.play.setImageResource(R.drawable.ic_makekit_playlist);
                    stopPlayer();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setListener(SongSelectListener l) {
        listener = l;
    }

    public interface SongSelectListener {
        void onSongSelected(int position);
    }

    /**
     * Stops and resets the shared player, then loads and prepares the file synchronously; the
     * prepared callback starts it. An unreadable file throws IOException back to bindSong.
     */
    private void playSong(String pathStr, final ImageButton ib) throws IOException {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(pathStr);
        mediaPlayer.prepare();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        // When a track ends, the selection is cleared and every row rebinds with the play icon;
        // because selectedPosition no longer matches any row, bindSong does not start the track
        // again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                selectedPosition = RecyclerView.NO_POSITION;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Leaves an idle player alone and does not touch selectedPosition, so callers set or clear it
     * themselves.
     */
    private void stopPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
