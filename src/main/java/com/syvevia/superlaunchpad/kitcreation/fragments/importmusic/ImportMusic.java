/*
 * Builds a song picker from MediaStore's music entries on external storage. loadSongs fills four
 * parallel lists, one entry per song in title order, which the adapter shows. A MediaPlayer
 * created here is handed to the adapter for previews and released when the view goes. When the
 * adapter reports a pick, any preview is stopped and the song's file path is posted as a
 * FileSelectedEvent for the editor to copy.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importmusic;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.UserSongsAdapter;
import com.syvevia.superlaunchpad.event.BackEvent;
import com.syvevia.superlaunchpad.event.FileSelectedEvent;
import com.syvevia.superlaunchpad.event.ScreenEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the device's music from MediaStore. A chosen song is reported as a FileSelectedEvent
 * carrying its file path.
 */
public class ImportMusic extends Fragment implements UserSongsAdapter.SongSelectListener {

    /**
     * Parallel lists: index i of each belongs to the same song.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> artists = new ArrayList<>();
    private final ArrayList<String> filePaths = new ArrayList<>();
    private final ArrayList<Uri> coverUris = new ArrayList<>();
    private MediaPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_music, container, false);
        EventBus.getDefault().post(new ScreenEvent("IMPORTMUSIC"));
        loadSongs();
        // Created after loadSongs and before the adapter, which takes it for previews.
        player = new MediaPlayer();
        UserSongsAdapter adapter = new UserSongsAdapter(getActivity(), titles, coverUris, filePaths, player, artists);
        adapter.setListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_import_music);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        view.findViewById(R.id.ib_back_import_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BackEvent());
            }
        });
        return view;
    }

    private void loadSongs() {
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
        // IS_MUSIC != 0 keeps only entries flagged as music, and the rows come back sorted by
        // title.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves all lists, and so the shown list, empty.
        if (cursor == null) {
            return;
        }
        Uri covers = Uri.parse("content://media/external/audio/albumart");
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
            artists.add(cursor.getString(1));
            filePaths.add(cursor.getString(2));
            // The album id is appended to the album-art uri, so songs of one album share a cover
            // uri.
            coverUris.add(ContentUris.withAppendedId(covers, cursor.getLong(3)));
        }
        cursor.close();
    }

    @Override
    public void onSongSelected(int position) {
        // Stops a running preview so it does not keep playing after the pick.
        if (player.isPlaying()) {
            player.stop();
        }
        // position indexes the same lists the adapter was given.
        EventBus.getDefault().post(new FileSelectedEvent(filePaths.get(position)));
    }

    @Override
    public void onDestroyView() {
        // Frees the player with the view; a new one is made if the view is created again.
        player.release();
        super.onDestroyView();
    }
}
