package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a file written by AnimationWriter into the light creator's frames.
 */
public class AnimationLoader {
    private final LightCreatorActivity activity;

    public AnimationLoader(LightCreatorActivity activity) {
        this.activity = activity;
    }

    public void load(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] entries = line.split(" ");
                int[] states = new int[64];
                int[] values = new int[64];
                for (int i = 0; i < 64; i++) {
                    String[] entry = entries[i].split(":");
                    states[i] = Integer.parseInt(entry[0]);
                    values[i] = Integer.parseInt(entry[1]);
                }
                activity.frameStates.add(states);
                activity.frameValues.add(values);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
