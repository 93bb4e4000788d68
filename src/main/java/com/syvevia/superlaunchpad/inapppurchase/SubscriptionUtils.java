/*
 * Reads the flag PurchaseManager last computed; PurchaseManager.init must have run first.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import android.content.Context;

public class SubscriptionUtils {

    public static boolean isSubscribed(Context context) {
        return PurchaseManager.getInstance().isSubscribed;
    }
}
