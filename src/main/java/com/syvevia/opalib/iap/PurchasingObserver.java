/*
 * Drives Google Play billing through IabHelper and reports results to native code via Backend.
 * Helper operations are posted to the UI thread, and each Backend callback is posted to the
 * Cocos2d-x GL thread. Setup starts in the constructor. The inventory query then reports prices,
 * owned items and subscription states, and purchases pass through the purchase and consume
 * listeners. A synchronized taskCount brackets purchase flows with transaction start and end
 * callbacks. The product type map from startItemDataRequest decides how each owned or bought item
 * is reported.
 */
package com.syvevia.opalib.iap;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syvevia.opalib.iap.util.IabHelper;
import com.syvevia.opalib.iap.util.IabResult;
import com.syvevia.opalib.iap.util.Inventory;
import com.syvevia.opalib.iap.util.Purchase;
import com.syvevia.opalib.iap.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PurchasingObserver implements PreferenceManager.OnActivityResultListener {
  static final String TAG = "PurchasingObserver";

  /**
   * Read by the constructor, so Backend.setPublicKey must run first.
   */
  public static String base64EncodedPublicKey = "";
  /**
   * Request code that the helper matches in handleActivityResult.
   */
  static final int RC_REQUEST = 10001;

  /**
   * Captured when the object is constructed.
   */
  Activity activity = Cocos2dxHelper.getActivity();
  IabHelper mHelper;
  private Map<String, Backend.ProductType> productIds;
  /**
   * Number of purchase flows in progress; only the synchronized counter methods change it.
   */
  private Integer taskCount = 0;

  public PurchasingObserver() {
    // An empty key raises the exception on the GL thread, not here, and setup below still proceeds
    // with the empty key.
    if (base64EncodedPublicKey.isEmpty()) {
      Cocos2dxHelper.runOnGLThread(
          new Runnable() {
            @Override
            public void run() {
              throw new RuntimeException("Required public key not set!");
            }
          });
    }

    mHelper = new IabHelper(activity, base64EncodedPublicKey);
    mHelper.enableDebugLogging(true);
    mHelper.startSetup(mSetupFinishedListener);
    // Registering routes activity results into onActivityResult, which hands them to the helper.
    Cocos2dxHelper.addOnActivityResultListener(this);
  }

  @Override
  protected void finalize() {
    if (mHelper != null) mHelper.dispose();
    mHelper = null;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return mHelper.handleActivityResult(requestCode, resultCode, data);
  }

  public void purchase(final String productId, boolean isConsumable) {
    // A request made while another helper operation runs is dropped silently, with no fail
    // callback and no counter change.
    if (mHelper.isAsyncOperationInProgress()) {
      return;
    }
    // Counted before posting, so transaction start is reported first; the purchase listener counts
    // it back down.
    threadIncrementTaskCounter();
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            mHelper.launchPurchaseFlow(
                activity, productId, RC_REQUEST, mPurchaseFinishedListener);
          }
        });
  }

  public void purchaseSubscription(final String productId) {
    if (mHelper.isAsyncOperationInProgress()) {
      return;
    }
    threadIncrementTaskCounter();
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            mHelper.launchSubscriptionPurchaseFlow(
                activity, productId, RC_REQUEST, mPurchaseFinishedListener);
          }
        });
  }

  public void startItemDataRequest(Map<String, Backend.ProductType> productIds) {
    // Kept by reference for isConsumable and the inventory listener.
    this.productIds = productIds;
    final List<String> products = new ArrayList<>();
    final List<String> subscriptions = new ArrayList<>();

    // Consumables and non-consumables both go in the product list; only Subscription entries are
    // queried as subscriptions.
    for (Map.Entry<String, Backend.ProductType> entry : productIds.entrySet()) {
      if (entry.getValue() == Backend.ProductType.Subscription) {
        subscriptions.add(entry.getKey());
      } else {
        products.add(entry.getKey());
      }
    }

    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
      mHelper.queryInventoryAsync(true, products, subscriptions, mGotInventoryListener);
          }
        });
  }

  private String clearTitle(String title) {
    // Drops the last parenthesized part plus the character before it: "Gold (My Game)" has "(" at
    // 5, so index 4 gives "Gold". No "(" gives -2, and a "(" at 0 or 1 gives an index of 0 or
    // less; both return the title unchanged.
    int index = title.lastIndexOf("(") - 1;

    if (index > 0) {
      return title.substring(0, index);
    } else {
      return title;
    }
  }

  private boolean isConsumable(String productId) {
    // Ids missing from the map count as not consumable.
    return productIds.containsKey(productId)
        && productIds.get(productId) == Backend.ProductType.Consumable;
  }

  final IabHelper.OnIabSetupFinishedListener mSetupFinishedListener =
      new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
          // On failure nothing reaches native code, so onInitialized is never called.
          if (!result.isSuccess()) {
            Log.e(TAG, "onIabSetupFinished failed: " + result);
            return;
          }
          threadOnInitialized();
        }
      };

  final IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
      new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, final Inventory inventory) {
          if (result.isFailure()) {
            Log.e(TAG, "onQueryInventoryFinished failed: " + result);
            return;
          }
          // This early return also sends no callbacks, so service started is never reported.
          if (inventory.getAllDetailsSkus().isEmpty()) {
            Log.e(
                TAG,
                "onQueryInventoryFinished failed: Not a single detail returned! Google Play configured?");
            return;
          }

          // Posted in this order, so item data reaches native code before service started.
          threadDelegateItemData(inventory);
          threadDelegateOnServiceStarted();

          // Owned consumables are consumed first, and their success is reported from the consume
          // listener. Non-consumables are reported with consume false. Owned subscriptions and ids
          // absent from the map match neither branch here.
          for (String productId : inventory.getAllOwnedSkus()) {
            Purchase purchase = inventory.getPurchase(productId);

            if (isConsumable(productId)) {
              threadConsumeAsync(purchase);
            } else if (productIds.get(purchase.getSku()) == Backend.ProductType.NonConsumable) {
              threadDelegateOnPurchaseSucceed(purchase, false);
            }
          }

          // Each requested subscription is reported, active when owned and inactive otherwise.
          for (Map.Entry<String, Backend.ProductType> entry : productIds.entrySet()) {
            if (entry.getValue() == Backend.ProductType.Subscription) {
              boolean active = inventory.getAllOwnedSkus().contains(entry.getKey());
              threadDelegateOnSubscriptionVerified(entry.getKey(), active);
            }
          }
        }
      };

  final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
      new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          if (result.isFailure()) {
            // Response -1005 is not reported as a failure
            if (result.getResponse() != -1005) {
              Log.e(TAG, "onIabPurchaseFinished failed: " + result);
              threadDelegateOnPurchaseFail();
            }
          } else {
            // Consumables report success only after the consume succeeds.
            if (isConsumable(purchase.getSku())) {
              threadConsumeAsync(purchase);
            } else {
              // Non-consumable and subscription purchases report with consume true.
              threadDelegateOnPurchaseSucceed(purchase, true);
            }
          }
          // Reached on failure, on -1005 and on success alike, so each counted flow is balanced.
          threadDecrementTaskCounter();
        }
      };

  final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
      new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
          // taskCount is left alone: the purchase flow counted itself down when it finished,
          // and a restored purchase never counted up.
          if (result.isSuccess()) {
            threadDelegateOnPurchaseSucceed(purchase, true);
          } else {
            Log.e(TAG, "onConsumeFinished failed: " + result);
            // A failed consume reports nothing to native code.
            return;
          }
        }
      };

  // Thread usage methods

  private void threadConsumeAsync(final Purchase purchase) {
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
          }
        });
  }

  /**
   * Transaction end is sent only on the transition to zero.
   */
  private synchronized void threadDecrementTaskCounter() {
    taskCount--;
    if (taskCount == 0) {
      Cocos2dxHelper.runOnGLThread(
          new Runnable() {
            @Override
            public void run() {
              Backend.delegateOnTransactionEnd();
            }
          });
    }
  }

  private void threadDelegateItemData(final Inventory inventory) {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            // Runs on the GL thread. The price amount comes from micros, so "4990000" gives 4.99,
            // and each product passes through delegateOnItemData, which counts it.
            for (final String productId : inventory.getAllDetailsSkus()) {
              final SkuDetails productData = inventory.getSkuDetails(productId);
  
              Backend.delegateOnItemData(
                  productData.getSku(),
                  clearTitle(productData.getTitle()),
                  productData.getDescription(),
                  productData.getPrice(),
                  Float.parseFloat(productData.getPriceAmountMicro()) / 1000000f,
                  productData.getCurrencyCode(),
                  productData.getPriceAmountMicro());
            }
          }
        });
  }

  private void threadDelegateOnPurchaseFail() {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            Backend.delegateOnPurchaseFail();
          }
        });
  }

  private void threadDelegateOnPurchaseSucceed(final Purchase purchase, final boolean consume) {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            Backend.delegateOnPurchaseSucceed(
                purchase.getSku(),
                purchase.getOrderId(),
                purchase.getSignature(),
                purchase.getToken(),
                purchase.getPurchaseTime(),
                consume);
            // Each success also reports the sku as a verified subscription, whatever its type.
            Backend.onSubscriptionVerified(purchase.getSku(), true);
          }
        });
  }

  private void threadDelegateOnServiceStarted() {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            Backend.delegateOnServiceStarted();
          }
        });
  }

  private void threadDelegateOnSubscriptionVerified(final String productId, final boolean active) {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            Backend.onSubscriptionVerified(productId, active);
          }
        });
  }

  private synchronized void threadIncrementTaskCounter() {
    taskCount++;
    // Transaction start is sent only on the transition from zero to one.
    if (taskCount == 1) {
      Cocos2dxHelper.runOnGLThread(
          new Runnable() {
            @Override
            public void run() {
              Backend.delegateOnTransactionStart();
            }
          });
    }
  }

  private void threadOnInitialized() {
    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            Backend.onInitialized();
          }
        });
  }
}
