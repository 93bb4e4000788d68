/*
 * Shows the recordings in the shared recordings directory as a list and handles share and delete
 * requests that arrive on the EventBus. onCreateView binds the views and applies the theme
 * background. It then reads the directory into recordFiles, gives that list to a RecordListAdapter
 * and registers the fragment as the adapter's selection listener. Between onStart and onStop the
 * fragment is subscribed to the default EventBus. A share event opens a chooser for a FileProvider
 * URI, and a delete event first asks for storage write permission through Dexter, then deletes the
 * file, rereads the directory and passes the new list to the adapter.
 */
package com.syvevia.superlaunchpad.launchpad.recordui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.RecordListAdapter;
import com.syvevia.superlaunchpad.event.RecordEvents;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListRecordFragment extends android.support.v4.app.Fragment implements RecordListAdapter.RecordSelectListener{
    /**
     * Last file reported by the adapter through onRecordSelected; it stays null until a selection
     * arrives.
     */
    public File recordFile;
    private RecordListAdapter adapter;
    /**
     * Each loadRecordFiles call replaces this list with a new one, so the adapter keeps the list
     * it was built with until setRecordings hands it the new one, as delete does.
     */
    private ArrayList<File> recordFiles = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onCreateView through ListRecordFragment_ViewBinding, and
     * cleared again if that binding is unbound.
     */
    @BindView(R.id.rv__record_list)
    public RecyclerView rv_record;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        // The view is not attached to viewGroup here, because the fragment manager attaches the
        // returned view itself.
        View v = layoutInflater.inflate(R.layout.activity_list_record,viewGroup,false);

        // Binding has to happen before rv_record is used below, or the field is still null.
        ButterKnife.bind(this,v);

        RelativeLayout parentLayout = v.findViewById(R.id.parent_rl_listrecord);
        // The background uses whatever resource id the ThemeManager singleton holds now, so the
        // list matches the current theme.
        parentLayout.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        // This runs before the adapter is built, because the adapter is given recordFiles at
        // construction.
        loadRecordFiles();

        adapter = new RecordListAdapter(getActivity(),recordFiles,false);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        rv_record.setAdapter(adapter);

        // Without this, the adapter's selection calls would not reach onRecordSelected.
        adapter.setListener(this);

        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop(). EventBus throws if the same subscriber is registered
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {

        // The player is stopped before super.onDestroy so that audio started from the list does
        // not keep playing after the fragment is gone.
        adapter.stopPlayer();

        super.onDestroy();
    }

    @Override
    public void onRecordSelected(File file) {
        // This only stores the choice; nothing in this class plays the file or acts on it.
        recordFile = file;
    }


    /**
     * listFiles returns null when the directory is missing or unreadable, and Arrays.asList then
     * throws NullPointerException; the catch swallows it and leaves recordFiles empty.
     * File.listFiles guarantees no order.
     */
    public void loadRecordFiles() {
        File dir = new File(SaveRecordActivity.recordingsDir);
        // The new list is created before the read, so a failed read leaves an empty list rather
        // than the previous entries.
        recordFiles = new ArrayList<>();
        try {
            recordFiles.addAll(Arrays.asList(dir.listFiles()));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @OnClick(R.id.ib_back__record_list)
    public void back() {
        // Pops the top entry of the activity's back stack. This closes the fragment only when it
        // was added with addToBackStack.
        getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Runs on the main thread because it starts an activity. The authority is the package name
     * plus ".fileprovider", which has to match a FileProvider registered for this app;
     * getUriForFile throws IllegalArgumentException for files outside that provider's paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(RecordEvents.RecordShareEvent event) {
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", event.file);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("audio/*");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the app picked in the chooser temporary read access to the content URI; without
        // the flag it cannot open the file.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Share Record File"));
    }

    /**
     * The file is deleted only after WRITE_EXTERNAL_STORAGE is granted; the anonymous listener
     * captures the event, so its file is still available when the callback runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(RecordEvents.DeleteRecordEvent event) {

        PermissionListener basicListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // The directory is reread whether or not delete succeeded, so a file that could
                // not be removed stays in the list.
                event.file.delete();
                loadRecordFiles();
                // This call is needed because loadRecordFiles replaced the list instance the
                // adapter holds.
                adapter.setRecordings(recordFiles);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Toast.makeText(getActivity(), "Need permission to write external media", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            }
        };

        // On denial, shows a snackbar on the activity's content view with a button that opens the
        // app's settings.
        PermissionListener snackbarPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(getActivity().findViewById(android.R.id.content),
                        R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();

        // The composite sends the same result to both listeners, so a denial shows both the toast
        // and the snackbar.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(basicListener,snackbarPermissionListener))
                .check();
    }


}
