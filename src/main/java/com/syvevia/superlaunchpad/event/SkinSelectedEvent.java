package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.inapppurchase.Product;

/**
 * A skin was chosen; index is its 1-based position in the skin list.
 */
public class SkinSelectedEvent {

    public final Product product;
    public final int index;

    public SkinSelectedEvent(Product product, int index) {
        this.product = product;
        this.index = index;
    }
}
