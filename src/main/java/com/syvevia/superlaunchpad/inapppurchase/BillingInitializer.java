/*
 * Builds the skin list once at init, one Product per skin drawable with ids skin_1, skin_2 and so
 * on. It marks the current skin's product as selected. canSelect admits free skins, and premium
 * ones only when bought or covered by a subscription.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import android.content.Context;

import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins as store products, in theme id order: the first FREE_SKINS are free, the rest premium.
 */
public class BillingInitializer {

    private static final int FREE_SKINS = 2;

    private static BillingInitializer instance;

    public List<Product> skins = new ArrayList<>();

    public Product selected;

    public static void init(Context context) {
        instance = new BillingInitializer();
        // Theme ids start at 1, so with FREE_SKINS at 2, skin_1 and skin_2 are free and skin_3
        // onward are premium.
        for (int themeId = 1; themeId <= ThemeManager.skinDrawables.length; themeId++) {
            instance.skins.add(new Product("skin_" + themeId, themeId > FREE_SKINS));
        }
        // currentSkinIndex is 1-based like the theme ids, so index 3 selects skins.get(2), which
        // is skin_3.
        instance.selected = instance.skins.get(ThemeManager.currentSkinIndex - 1);
    }

    public static BillingInitializer getInstance() {
        return instance;
    }

    public boolean canSelect(Product skin) {
        return !skin.isPremium || skin.isPurchased();
    }
}
