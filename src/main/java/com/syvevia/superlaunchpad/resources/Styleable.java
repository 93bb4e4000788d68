package com.syvevia.superlaunchpad.resources;

import com.syvevia.superlaunchpad.R;

/**
 * The styleable attribute sets of the wave views, as declared in res/values/attrs_waveform.xml.
 */
public class Styleable {
    /** Indices: 0 tick colour, 1 label font size, 2 label spacing, 3 tick width, 4 label colour,
     *  5 text size, 6 wave colour, 7 max scale. */
    public static final int[] WaveFormView = R.styleable.WaveFormView;
}
