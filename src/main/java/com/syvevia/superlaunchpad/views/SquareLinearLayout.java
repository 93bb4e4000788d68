/*
 * LinearLayout that measures itself as a square whose side is the smaller of the two sizes it is
 * offered, and lays its children out inside that square.
 */
package com.syvevia.superlaunchpad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a square layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, offered 1080 by 1500, both sides become 1080.
        if (width <= height) {
            height = width;
        } else {
            width = height;
        }

        setMeasuredDimension(width, height);


        // The smaller incoming spec, including its mode, is passed to LinearLayout for both axes
        // so children are measured against the square. The super call then sets the final measured
        // size, replacing the one set above.
        if(MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec)) {
            heightMeasureSpec = widthMeasureSpec;
        } else {
            widthMeasureSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
