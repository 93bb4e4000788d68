/*
 * Lists the files found in the recordings directory and reports user actions only by posting on
 * the event bus. It posts a ScreenEvent when the view is built, a BackEvent on back, and a
 * FileSelectedEvent carrying the chosen file's absolute path. The fragment never registers on the
 * bus itself. loadRecordings must run before the adapter is made, since the adapter takes
 * recordFiles as it stands at that point.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importrecordings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.RecordListAdapter;
import com.syvevia.superlaunchpad.event.FileSelectedEvent;
import com.syvevia.superlaunchpad.event.BackEvent;
import com.syvevia.superlaunchpad.event.ScreenEvent;
import com.syvevia.superlaunchpad.launchpad.recordui.SaveRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ImportRecordings extends Fragment implements RecordListAdapter.RecordSelectListener {
    @BindView(R.id.rv__import_record)
    public RecyclerView rv_record;
    private RecordListAdapter adapter;
    private ArrayList<File> recordFiles;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_recordings, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().post(new ScreenEvent("IMPORTRECORDING"));
        loadRecordings();
        adapter = new RecordListAdapter(getActivity(),recordFiles,true);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record.setAdapter(adapter);
        adapter.setListener(this);
        return view;
    }
    @OnClick(R.id.ib_back__import_record)
    public void onBack(){
        EventBus.getDefault().post(new BackEvent());
    }

    @Override
    public void onRecordSelected(File file) {
        // The preview is stopped first so playback does not continue after the choice is handed
        // on.
        adapter.stopPlayer();
        EventBus.getDefault().post(new FileSelectedEvent(file.getAbsolutePath()));
    }

    /**
     * listFiles returns null when the path is not a readable directory; Arrays.asList then throws,
     * which is caught, leaving an empty list. Files keep whatever order listFiles returns, with no
     * sorting.
     */
    public void loadRecordings() {
        File file = new File(SaveRecordActivity.recordingsDir);
        recordFiles = new ArrayList<>();
        try {
            recordFiles.addAll(Arrays.asList(file.listFiles()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
