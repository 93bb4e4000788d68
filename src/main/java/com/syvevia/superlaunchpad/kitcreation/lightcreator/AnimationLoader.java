/*
 * Parses a light animation text file, one frame per line, into two parallel lists of 64-int
 * arrays: the per-pad states and the per-pad colours.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Reads a file written by AnimationWriter into the light creator's frames.
 */
public class AnimationLoader {
    private final LightCreatorActivity activity;

    public AnimationLoader(LightCreatorActivity activity) {
        this.activity = activity;
    }

    public void load(String path) {
        // Appends to the activity's lists without clearing them, so frames already there stay
        // ahead of the loaded ones.
        read(path, activity.frameStates, activity.frameValues);
    }

    /** Adds each frame's 64 states and 64 colours to the lists; the launchpad plays them so. */
    public static void read(String path, List<int[]> frameStates, List<int[]> frameValues) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is split on single spaces into 64 entries of the form state:colour,
                // for example 5:-65536; entry i goes to index i of both arrays.
                String[] entries = line.split(" ");
                int[] states = new int[64];
                int[] values = new int[64];
                for (int i = 0; i < 64; i++) {
                    String[] entry = entries[i].split(":");
                    states[i] = Integer.parseInt(entry[0]);
                    values[i] = Integer.parseInt(entry[1]);
                }
                // Both lists grow together, so index f in one matches frame f in the other.
                frameStates.add(states);
                frameValues.add(values);
            }
        } catch (IOException e) {
            // On a read error the frames read so far stay in the lists and the rest are dropped.
            e.printStackTrace();
        }
    }
}
