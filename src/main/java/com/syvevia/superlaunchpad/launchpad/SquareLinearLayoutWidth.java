package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayoutWidth extends LinearLayout{
	
	public SquareLinearLayoutWidth(Context context) {
		super(context);
	}
	
	public SquareLinearLayoutWidth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareLinearLayoutWidth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measures as a square using the smaller of the two sides
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width ;
		int height ;


			width = MeasureSpec.getSize(widthMeasureSpec);
			height = MeasureSpec.getSize(heightMeasureSpec);


		// Picks the smaller side. For example, width 800 and height 600 give 600 × 600.
		if (width <= height) {
			setMeasuredDimension(width, width); // Snap to width
		} else {
			setMeasuredDimension(height, height); // Snap to height
		}

		// The spec of the smaller side measures both axes.
		if (width > height) {
			widthMeasureSpec = heightMeasureSpec;
		}

		// Children are measured with one spec for both axes. This call runs last, so its measured
		// size is the final one.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
