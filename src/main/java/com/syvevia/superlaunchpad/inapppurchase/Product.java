package com.syvevia.superlaunchpad.inapppurchase;

/**
 * A store product: here a skin, whose id is its store product id.
 */
public class Product {

    public final String id;
    public final boolean isPremium;

    public Product(String id, boolean isPremium) {
        this.id = id;
        this.isPremium = isPremium;
    }

    /**
     * Bought on its own, or unlocked by a subscription.
     */
    public boolean isPurchased() {
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        return purchaseManager.isSubscribed || purchaseManager.billingProcessor.isPurchased(id);
    }
}
