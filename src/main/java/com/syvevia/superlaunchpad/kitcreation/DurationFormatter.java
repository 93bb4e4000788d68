/*
 * Turns a count of seconds into minutes:seconds text, with seconds padded to two digits.
 */
package com.syvevia.superlaunchpad.kitcreation;

import java.util.Locale;

public class DurationFormatter {

    /**
     * Minutes and seconds, e.g. 75 gives "1:15".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
