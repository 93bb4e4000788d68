// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview.transform
// .ScaleTransformer (no registry serves it): the centred item gets the maximum scale, items one
// width or more away the minimum, around the chosen pivot.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private float minScale = 0.8f;
    private float maxScale = 1f;
    private Pivot.X pivotX;
    private Pivot.Y pivotY;

    /** position: the item's distance from the centre in item widths, -1..1. */
    public void transformItem(View item, float position) {
        if (pivotX != null) {
            item.setPivotX(item.getWidth() * pivotX.fraction);
        }
        if (pivotY != null) {
            item.setPivotY(item.getHeight() * pivotY.fraction);
        }
        float scale = maxScale - (maxScale - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            transformer.pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            transformer.pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
