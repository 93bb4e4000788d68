/*
 * Keeps one process-wide BillingProcessor and tracks whether any of three subscription plans is
 * active. init creates the instance and the processor, and the processor then calls back into the
 * handler methods below. When billing finishes initializing, the plan prices are read and the
 * subscription state is refreshed. updatePurchases ORs the state of every plan into isSubscribed
 * and posts a PurchaseEvent so screens can redraw. Ads and the pro button show only while
 * isSubscribed is false.
 */
package com.syvevia.superlaunchpad.inapppurchase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvevia.superlaunchpad.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.greenrobot.eventbus.EventBus;

/**
 * Subscriptions ("week", "month", "year") and skin purchases through the store's billing service.
 */
public class PurchaseManager implements BillingProcessor.IBillingHandler {

    private static final String TAG = "PurchaseManager";
    /**
     * Product ids of the subscription plans; updatePurchases checks each one.
     */
    private static final String[] PLANS = {"week", "month", "year"};

    private static PurchaseManager instance;

    public BillingProcessor billingProcessor;
    public boolean billingReady;
    /**
     * Stays false until billing initializes or a purchase completes, so ads show by default.
     */
    public boolean isSubscribed;

    public String weekPrice = "";
    public String monthPriceInfo = "";
    public String yearPrice = "";

    /**
     * Must run before getInstance is used, which returns null until then.
     */
    public static void init(Context context) {
        instance = new PurchaseManager();
        // No licence key is given.
        instance.billingProcessor = new BillingProcessor(context, null, instance);
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    public boolean shouldShowAds() {
        return !isSubscribed;
    }

    public static boolean shouldShowProButton(Context context) {
        return !getInstance().isSubscribed;
    }

    public void subscribe(String plan, Activity activity) {
        // A false return means the purchase flow did not start; the user gets a short toast
        // instead.
        if (!billingProcessor.subscribe(activity, plan)) tellUnavailable(activity);
    }

    public void purchase(Product product, Activity activity) {
        if (!billingProcessor.purchase(activity, product.id)) tellUnavailable(activity);
    }

    private static void tellUnavailable(Activity activity) {
        Toast.makeText(activity, R.string.purchase_billing_unavailable, Toast.LENGTH_SHORT).show();
    }

    private void updatePurchases() {
        // One active plan is enough, e.g. only "month" active still gives true.
        boolean subscribed = false;
        for (String plan : PLANS) {
            subscribed |= billingProcessor.isSubscribed(plan);
        }
        isSubscribed = subscribed;
        EventBus.getDefault().post(new PurchaseEvent());
    }

    private String priceOf(String plan) {
        SkuDetails details = billingProcessor.getSubscriptionListingDetails(plan);
        // An empty string when the store returns no listing for the plan.
        return details == null ? "" : details.priceText;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        updatePurchases();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        updatePurchases();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "Billing error " + errorCode, error);
    }

    @Override
    public void onBillingInitialized() {
        billingReady = true;
        // Prices are filled only here, so they stay empty until billing initializes.
        weekPrice = priceOf("week");
        monthPriceInfo = priceOf("month");
        yearPrice = priceOf("year");
        updatePurchases();
    }
}
