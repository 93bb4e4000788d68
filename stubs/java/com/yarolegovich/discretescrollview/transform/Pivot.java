// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview.transform
// .Pivot (no registry serves it): where on an item its scaling is anchored, as a fraction of its
// width (X) or height (Y).
package com.yarolegovich.discretescrollview.transform;

public class Pivot {

    public enum X {
        CENTER(0.5f);

        final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }
    }

    public enum Y {
        BOTTOM(1f);

        final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }
    }
}
