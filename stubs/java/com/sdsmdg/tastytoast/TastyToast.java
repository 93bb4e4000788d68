// Stand-in for the TastyToast library's com.sdsmdg.tastytoast.TastyToast (no registry serves it):
// a plain Toast of the message; the toast type only chose the library's styling.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public final class TastyToast {

    private TastyToast() {
    }

    public static Toast makeText(Context context, String message, int length, int type) {
        return Toast.makeText(context, message, length);
    }
}
