package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import com.syvevia.superlaunchpad.kitcreation.KitStorage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Writes a light animation as plain text, one line a frame: 64 entries "state:colour" separated by
 * spaces, entry i for pad i+1, with the frame's state (0 untouched, pad lit, pad+64 switched off)
 * and its colour as a decimal ARGB int. AnimationLoader reads it back.
 */
public class AnimationWriter {
    /** The file to write; a new file in the created kit's folder when null. */
    public File file;

    private final LinkedList<int[]> frameStates;
    private final LinkedList<int[]> frameValues;

    public AnimationWriter(LinkedList<int[]> frameStates, LinkedList<int[]> frameValues) {
        this.frameStates = frameStates;
        this.frameValues = frameValues;
    }

    public void prepare() {
        if (file == null) {
            File kitDir = new File(KitStorage.kitsDirPath, KitStorage.CREATED_KIT);
            kitDir.mkdirs();
            file = new File(kitDir, "light_" + System.currentTimeMillis() + ".light");
        }
    }

    public void write() {
        try (FileWriter writer = new FileWriter(file)) {
            for (int frame = 0; frame < frameStates.size(); frame++) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < 64; i++) {
                    if (i > 0) {
                        line.append(' ');
                    }
                    line.append(frameStates.get(frame)[i]).append(':').append(frameValues.get(frame)[i]);
                }
                writer.write(line.append('\n').toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
