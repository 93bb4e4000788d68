/*
 * Draws a pad as four stacked ImageViews: a base, a tint layer, a frame and a small corner tag,
 * with the first three drawables chosen from the current theme by pad type. The children are built
 * on attachment, or on demand by the tag methods. setPadType and the tag size and margin setters
 * only take effect on the next build, so they must be called before attachment or be followed by
 * buildViews(true). The tint layer is recoloured with a multiply colour filter, and the tag can
 * show an image and blink.
 */
package com.syvevia.superlaunchpad.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.pad.PadType;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

public class PadView extends RelativeLayout {

    ImageView baseImage;

    ImageView frameImage;

    ImageView tintImage;

    ImageView colorTag;

    /**
     * Colour applied by setTintActive(true). It is reset to the white colour resource on every
     * build, and setTintColor applies its colour without changing this field.
     */
    int tintColor;

    PadType padType = PadType.PAD;

    public PadView(Context context) {
        super(context);
    }

    public PadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Passing false keeps any existing children, so attaching the same view again does not
        // rebuild it.
        buildViews(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void buildViews(boolean force) {
        // baseImage serves as the built marker. Passing force rebuilds from scratch, dropping the
        // old children and resetting tintColor.
        if (baseImage == null || force) {
            removeAllViews();

            // A single LayoutParams object is shared by the three full-size layers.
            LayoutParams matchParents = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Tag size and margins are read only here, so values set after a build wait for the
            // next forced build.
            LayoutParams colorTagLp = new LayoutParams(colorTagSize, colorTagSize);
            colorTagLp.setMargins(0, 0, colorTagMarginRight, colorTagMarginBottom);
            colorTagLp.addRule(ALIGN_PARENT_BOTTOM);
            colorTagLp.addRule(ALIGN_PARENT_RIGHT);

            baseImage = new ImageView(getContext());
            baseImage.setLayoutParams(matchParents);
            baseImage.setScaleType(ImageView.ScaleType.FIT_XY);
            baseImage.setImageResource(ThemeManager.getInstance().theme.getBaseDrawable(padType));

            frameImage = new ImageView(getContext());
            frameImage.setLayoutParams(matchParents);
            frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
            frameImage.setImageResource(ThemeManager.getInstance().theme.getFrameDrawable(padType));

            colorTag = new ImageView(getContext());
            colorTag.setLayoutParams(colorTagLp);
            colorTag.setScaleType(ImageView.ScaleType.FIT_XY);

            tintImage = new ImageView(getContext());
            tintImage.setLayoutParams(matchParents);
            tintImage.setScaleType(ImageView.ScaleType.FIT_XY);
            tintImage.setImageResource(ThemeManager.getInstance().theme.getTintDrawable(padType));
            // mutate gives this drawable its own state, so the filter does not reach other users
            // of the same resource. A transparent colour under MULTIPLY leaves the layer fully
            // transparent.
            tintImage.getDrawable().mutate().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

            // The add order sets the drawing order: the tint lies over the base and under the
            // frame, and the tag is drawn on top.
            addView(baseImage);
            addView(tintImage);
            addView(frameImage);
            addView(colorTag);

            tintColor = ContextCompat.getColor(getContext(), R.color.white);
        }
    }

    public void showImage(int res) {
        if (colorTag == null) {
            buildViews(false);
        }
        // Remembered so that stopBlinking can restore this image.
        imageResId = res;

        colorTag.setVisibility(View.VISIBLE);
        colorTag.setImageResource(res);
    }

    public void hideImage() {
        if (colorTag != null) {
            colorTag.setVisibility(View.GONE);
        }
    }

    public void setTintActive(boolean active) {
        int color = Color.TRANSPARENT;
        if (active) {
            color = tintColor;
        }
        // tintImage is null until the first build, so this method and setTintColor need the view
        // attached or buildViews called first.
        tintImage.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setTintColor(int color) {
        tintImage.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setPadType(PadType padType) {
        this.padType = padType;
    }

    int imageResId;

    public void startBlinking() {
        if (colorTag == null) {
            buildViews(false);
        }

        // Fades the tag from full to half opacity over 100 ms and back again, repeating until
        // stopBlinking clears the animation.
        Animation mAnimation = new AlphaAnimation(1, 0.5f);
        mAnimation.setDuration(100);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);

        colorTag.startAnimation(mAnimation);
    }

    public void stopBlinking() {
        if (colorTag == null) {
            buildViews(false);
        }
        // Restores the last image given to showImage. If showImage was never called, imageResId is
        // still 0.
        colorTag.setImageResource(imageResId);
        colorTag.clearAnimation();
    }

    private int colorTagMarginRight;
    public void setColorTagMarginRight(int colorTagMarginRight) {
        this.colorTagMarginRight = colorTagMarginRight;
    }

    private int colorTagMarginBottom;
    public void setColorTagMarginBottom(int colorTagMarginBottom) {
        this.colorTagMarginBottom = colorTagMarginBottom;
    }

    private int colorTagSize;
    public void setColorTagSize(int colorTagSize) {
        this.colorTagSize = colorTagSize;
    }
}
