/*
 * Shows sample files in a RecyclerView and handles every click in a row through one ViewHolder
 * listener. The play button previews the file through a single shared MediaPlayer, which is reset
 * between previews so only one plays at a time. A tag click becomes a tag number, 1 to 4 by its
 * place in tagIds, and is passed with the row position to the OnTagClickListener.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.kitsamplefragment.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * One row per sample file: its name, a preview button and four colour tags (1 pink, 2 orange,
 * 3 green, 4 blue) reported to the OnTagClickListener.
 */
public class SampleListAdapter extends RecyclerView.Adapter<SampleListAdapter.ViewHolder> {

    /**
     * The order sets the tag numbers: index i reports tag i + 1.
     */
    private static final int[] tagIds = {R.id.sample_tag_pink, R.id.sample_tag_orange, R.id.sample_tag_green, R.id.sample_tag_blue};

    /** Plays the previews; null until the first one. */
    public MediaPlayer player;
    private final Context context;
    private final List<File> samples;
    /**
     * Used to find a clicked row's current position.
     */
    private final RecyclerView recyclerView;
    private OnTagClickListener listener;

    public SampleListAdapter(Context context, List<File> samples, RecyclerView recyclerView) {
        this.context = context;
        this.samples = samples;
        this.recyclerView = recyclerView;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sample, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(samples.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    private void preview(File sample) {
        try {
            // Created on the first preview; later previews reset it, which stops the previous
            // sample before the new source is set.
            if (player == null) {
                player = new MediaPlayer();
            } else {
                player.reset();
            }
            player.setDataSource(sample.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            // An unreadable file is only logged, and nothing plays.
            e.printStackTrace();
        }
    }

    public interface OnTagClickListener {
        void onTagSelected(View v, int position, int tag);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.sample_name);
            itemView.findViewById(R.id.sample_play).setOnClickListener(this);
            for (int id : tagIds) {
                itemView.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at click time, since rows are reused for other items as
            // the list scrolls.
            int position = recyclerView.getChildAdapterPosition(itemView);
            // NO_POSITION while the row is being removed or laid out; the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.sample_play) {
                preview(samples.get(position));
                return;
            }
            for (int i = 0; i < tagIds.length; i++) {
                // Without a listener, tag clicks do nothing; e.g. the green tag, index 2, reports
                // tag 3.
                if (v.getId() == tagIds[i] && listener != null) {
                    listener.onTagSelected(v, position, i + 1);
                }
            }
        }
    }
}
