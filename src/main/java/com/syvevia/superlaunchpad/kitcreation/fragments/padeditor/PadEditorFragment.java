/*
 * Shows the current pad's sound file name and its length in seconds, and a button that opens
 * LightCreatorActivity to make or edit that pad's light animation. The pad number is read from the
 * hosting KitCreatingActivity when the view is built and stays fixed for this fragment. When the
 * creator returns OK, the file it names is moved onto the pad's light path in the created kit. The
 * button label is then refreshed from whether that file now exists.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.padeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.ScreenEvent;
import com.syvevia.superlaunchpad.kitcreation.DurationFormatter;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitcreation.lightcreator.LightCreatorActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The current pad's sound, and its light animation made or edited in the light creator. The
 * animation is kept beside the sound as created_kit/pad<N>.light.
 */
public class PadEditorFragment extends Fragment {

    /**
     * Request code matched in onActivityResult; the fragment starts the creator itself, so the
     * result comes back to this fragment.
     */
    private static final int REQUEST_LIGHT = 1;

    private KitCreatingActivity activity;
    private int pad;
    private Button lightButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pad_editor, container, false);
        activity = (KitCreatingActivity) getActivity();
        // Read once: a later change to the activity's currentPad does not reach this fragment
        // until its view is built again.
        pad = activity.currentPad;
        EventBus.getDefault().post(new ScreenEvent("PADEDITOR"));

        // The duration in milliseconds is cut to whole seconds by integer division before
        // formatting: 2500 ms shows as 2 s, and anything under 1000 ms as 0.
        String soundPath = KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, pad);
        ((TextView) view.findViewById(R.id.pe_pad)).setText(getString(R.string.pe_pad, pad));
        ((TextView) view.findViewById(R.id.pe_sound)).setText(getString(R.string.pe_sound, new File(soundPath).getName(),
                DurationFormatter.formatSeconds(KitStorage.getDurationMillis(soundPath, getContext()) / 1000)));
        lightButton = (Button) view.findViewById(R.id.pe_light);
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLightCreator();
            }
        });
        view.findViewById(R.id.pe_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showImport();
            }
        });
        // Needs lightButton assigned above; the label says create or edit depending on whether the
        // pad's light file exists.
        showLightButton();
        return view;
    }

    private File animationFile() {
        return new File(KitStorage.getInstance().getPadLightPath(KitStorage.CREATED_KIT, pad));
    }

    private void showLightButton() {
        lightButton.setText(animationFile().exists() ? R.string.pe_edit_light : R.string.pe_create_light);
    }

    private void openLightCreator() {
        Intent intent = new Intent(getActivity(), LightCreatorActivity.class);
        intent.putExtra("pad", pad);
        // The editing extras are added only for an existing file; without them the creator gets
        // just the pad number.
        if (animationFile().exists()) {
            intent.putExtra("editing", true);
            intent.putExtra("anim_path", animationFile().getAbsolutePath());
        }
        startActivityForResult(intent, REQUEST_LIGHT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled creator, or any other request code, leaves the file and the label as they
        // are.
        if (requestCode == REQUEST_LIGHT && resultCode == Activity.RESULT_OK) {
            File created = new File(data.getStringExtra("createdanimpath"));
            // When the creator wrote somewhere else, such as a new file, the old animation is
            // deleted first so the rename can take its place; when it saved onto the pad's own
            // file there is nothing to move.
            if (!created.equals(animationFile())) {
                animationFile().delete();
                created.renameTo(animationFile());
            }
            showLightButton();
        }
    }
}
