/*
 * Shows the screen where the user picks an import source and forwards each choice to the host
 * KitCreatingActivity. When the view is created, it binds the click handlers through ButterKnife,
 * keeps the host activity, switches it to "IMPORT" mode and shows its controls. The handlers can
 * only run after that, so they can use the stored activity. One choice opens the kit import
 * screen, and the other three ask the activity for a permission.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.selectimport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.fragments.importkit.KitImport;

/**
 * Fragment to select the import type
 */

public class SelectImport extends Fragment {

    private KitCreatingActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_select_import, container, false);
        ButterKnife.bind(this, convertView);
        // The cast throws ClassCastException unless getActivity() returns a KitCreatingActivity; every click
        // handler below relies on this field.
        activity = (KitCreatingActivity) getActivity();
        // The mode and the control visibility are set again each time the view is rebuilt.
        activity.mode = "IMPORT";
        activity.setControlsVisible(true);
        return convertView;
    }

    @OnClick({R.id.id_superkits})
    public void importSuperKits() {
        // Adds a new KitImport under the tag "kits", then has the manager run its pending work at
        // once, so the screen changes within this click.
        activity.fragmentManager.addFragment(new KitImport(), "kits", true);
        activity.fragmentManager.executePending();
    }

    @OnClick({R.id.id_mic_recording})
    public void importMicRecordings() {
        activity.requestRecordPermission();
    }
    @OnClick({R.id.id_itunes})
    public void importMusic() {

        activity.requestReadPermission();
    }

    @OnClick({R.id.rl_myrecordings})
    public void importMyRecordings() {
        activity.requestRecordingPermission();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
