package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.pad.PadType;

/**
 * The current skin and the resources it gives the screens. The theme id is the 1-based index of
 * the skin; the static arrays are indexed from 0.
 */
public class ThemeManager {

    public static int currentSkinIndex = 1;

    public static final int[] skinDrawables = {R.color.skin_1, R.color.skin_2, R.color.skin_3, R.color.skin_4};
    public static final int[] statusBarColors = {R.color.status_bar_1, R.color.status_bar_2, R.color.status_bar_3, R.color.status_bar_4};
    private static final int[] themeResIds = {R.style.AppTheme_Skin1, R.style.AppTheme_Skin2, R.style.AppTheme_Skin3, R.style.AppTheme_Skin4};
    private static final int[] backgrounds = {R.color.background_1, R.color.background_2, R.color.background_3, R.color.background_4};
    private static final int[] launchpadBackgrounds = {R.color.launchpad_background_1, R.color.launchpad_background_2, R.color.launchpad_background_3, R.color.launchpad_background_4};
    private static final int[] padBases = {R.color.pad_base_1, R.color.pad_base_2, R.color.pad_base_3, R.color.pad_base_4};

    private static ThemeManager instance;

    /** The pad drawables of the current skin. */
    public Theme theme;

    public static void init(Context context) {
        instance = new ThemeManager();
        instance.setThemeId(LaunchpadPreferences.getInstance().getThemeId(context));
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setThemeId(int themeId) {
        currentSkinIndex = themeId;
        theme = new Theme(padBases[themeId - 1]);
    }

    public int getThemeResId() {
        return themeResIds[currentSkinIndex - 1];
    }

    public int getBackgroundResId() {
        return backgrounds[currentSkinIndex - 1];
    }

    public int getLaunchpadBackgroundResId() {
        return launchpadBackgrounds[currentSkinIndex - 1];
    }

    public int getDialogThemeResId() {
        return R.style.LaunchpadDialog;
    }

    public int getScrimResId() {
        return statusBarColors[currentSkinIndex - 1];
    }

    public int getSkinRes() {
        return skinDrawables[currentSkinIndex - 1];
    }

    public static class Theme {
        private final int baseDrawable;

        Theme(int baseDrawable) {
            this.baseDrawable = baseDrawable;
        }

        public int getBaseDrawable(PadType padType) {
            return baseDrawable;
        }

        /** The centre pads get a frame with a large corner towards the centre. */
        public int getFrameDrawable(PadType padType) {
            switch (padType) {
                case RIGHT_UP: return R.drawable.pad_frame_right_up;
                case RIGHT_DOWN: return R.drawable.pad_frame_right_down;
                case LEFT_UP: return R.drawable.pad_frame_left_up;
                case LEFT_DOWN: return R.drawable.pad_frame_left_down;
                default: return R.drawable.pad_frame;
            }
        }

        /** White, so that the colour filter PadView puts on it is the light's colour. */
        public int getTintDrawable(PadType padType) {
            return R.color.white;
        }
    }
}
