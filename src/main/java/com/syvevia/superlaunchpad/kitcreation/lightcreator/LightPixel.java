package com.syvevia.superlaunchpad.kitcreation.lightcreator;

/**
 * One light of a frame on the 8x8 grid: x counts columns from the left, y rows from the bottom, so
 * that a move up is y+1. An off light switches its pad off.
 */
public class LightPixel {
    private int x;
    private int y;
    private int color;
    public boolean off;

    public LightPixel(int x, int y, int color, boolean off) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.off = off;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getColor() {
        return color;
    }
}
