package com.syvevia.superlaunchpad.pad;

/**
 * The four centre pads carry a corner mark on the side that faces the centre; every other pad is a
 * plain PAD.
 */
public enum PadType {
    PAD, RIGHT_UP, RIGHT_DOWN, LEFT_UP, LEFT_DOWN
}
