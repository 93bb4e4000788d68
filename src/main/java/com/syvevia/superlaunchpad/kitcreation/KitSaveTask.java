package com.syvevia.superlaunchpad.kitcreation;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.KitsUpdatedEvent;
import com.syvevia.superlaunchpad.utils.FileCopier;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Stores a kit's files in the new kit's folder, whose name is the kit's id, and ends the saving
 * screen with that id as "id".
 */
public class KitSaveTask {

    private final Activity activity;
    private final String kitPath;
    private final boolean keepSource;
    private final String sourcePath;

    /**
     * sourcePath is the folder to store, null for the kit built in the editor; without keepSource
     * that folder is removed once stored.
     */
    public KitSaveTask(Activity activity, String kitPath, boolean keepSource, String sourcePath) {
        this.activity = activity;
        this.kitPath = kitPath;
        this.keepSource = keepSource;
        this.sourcePath = sourcePath != null ? sourcePath : KitStorage.kitsDirPath + "/" + KitStorage.CREATED_KIT;
    }

    public void save() {
        File source = new File(sourcePath);
        File kitDir = new File(kitPath);
        FileCopier copier = new FileCopier();
        try {
            copier.copy(source, kitDir);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!keepSource) {
            copier.delete(source);
        }
        EventBus.getDefault().post(new KitsUpdatedEvent());
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", kitDir.getName()));
        activity.finish();
    }
}
