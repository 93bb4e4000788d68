package com.syvevia.superlaunchpad;

/**
 * The view ids of the 64 pads, one row of the grid a line; index 0 is unused so that ids[n] is
 * pad n.
 */
public class PadIds {
    public static int[] ids = {0,
            R.id.pad1, R.id.pad2, R.id.pad3, R.id.pad4, R.id.pad5, R.id.pad6, R.id.pad7, R.id.pad8,
            R.id.pad9, R.id.pad10, R.id.pad11, R.id.pad12, R.id.pad13, R.id.pad14, R.id.pad15, R.id.pad16,
            R.id.pad17, R.id.pad18, R.id.pad19, R.id.pad20, R.id.pad21, R.id.pad22, R.id.pad23, R.id.pad24,
            R.id.pad25, R.id.pad26, R.id.pad27, R.id.pad28, R.id.pad29, R.id.pad30, R.id.pad31, R.id.pad32,
            R.id.pad33, R.id.pad34, R.id.pad35, R.id.pad36, R.id.pad37, R.id.pad38, R.id.pad39, R.id.pad40,
            R.id.pad41, R.id.pad42, R.id.pad43, R.id.pad44, R.id.pad45, R.id.pad46, R.id.pad47, R.id.pad48,
            R.id.pad49, R.id.pad50, R.id.pad51, R.id.pad52, R.id.pad53, R.id.pad54, R.id.pad55, R.id.pad56,
            R.id.pad57, R.id.pad58, R.id.pad59, R.id.pad60, R.id.pad61, R.id.pad62, R.id.pad63, R.id.pad64
    };
}
