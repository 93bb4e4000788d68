package com.syvevia.superlaunchpad.kitcreation.lightcreator;

import android.content.Context;
import android.graphics.Color;

/**
 * The light creator's six-colour palette, kept in the settings, and the lights of the grid. Pads are
 * numbered 1..64 row by row from the top left, as in PadIds.
 */
public class LightFactory {
    private static final String PREFS = "light_colors";
    private static final String[] DEFAULT_COLORS = {"#f44336", "#ff9800", "#ffeb3b", "#4caf50", "#9c27b0", "#33a8f5"};

    private static LightFactory instance;

    public static LightFactory getInstance() {
        if (instance == null) {
            instance = new LightFactory();
        }
        return instance;
    }

    public int loadColor(Context context, int index) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt("color" + index, Color.parseColor(DEFAULT_COLORS[index]));
    }

    public void saveColor(int color, Context context, int index) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("color" + index, color).apply();
    }

    /**
     * pad is a frame entry: a pad 1..64, or pad+64 for a pad switched off. Null for 0, an untouched
     * pad.
     */
    public LightPixel createPixel(int pad, int color, boolean off) {
        if (pad > 64) {
            pad -= 64;
        }
        if (pad < 1) {
            return null;
        }
        return new LightPixel((pad - 1) % 8, 7 - (pad - 1) / 8, color, off);
    }

    /**
     * 0 when the light has left the grid.
     */
    public int getPadIndex(LightPixel light) {
        if (light.getX() < 0 || light.getX() > 7 || light.getY() < 0 || light.getY() > 7) {
            return 0;
        }
        return (7 - light.getY()) * 8 + light.getX() + 1;
    }
}
