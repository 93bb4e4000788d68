/*
 * Static bridge between the Java billing code and native game code: the native methods are
 * implemented in the native library, and PurchasingObserver calls them back. Calls must follow an
 * order. initialize reads the public key from config/iap.json and creates the observer, then
 * addItemDataRequest entries are collected and startItemDataRequest queries them. Purchases rely
 * on the observer already existing.
 */
package com.syvevia.opalib.iap;

import com.syvevia.opalib.files.FileReader;
import com.syvevia.opalib.json.JsonDeserializer;

import java.util.HashMap;
import java.util.Map;

public class Backend {
  private static PurchasingObserver mPurchaseObserver;
  public enum ProductType {
    NonConsumable,
    Subscription,
    Consumable
  }
  /**
   * Maps product id to type, and a repeated id keeps the last type. The same map object is handed
   * to the observer, so later additions are visible to its lookups.
   */
  private static Map<String, ProductType> pendingItemData = new HashMap<>();
  /**
   * Counts item data callbacks; one returned product is enough for isPurchaseReady.
   */
  private static int itemDataReturned = 0;

  class IAPConfig {
    Map<String, String> general;
  }

  public static void addItemDataRequest(String productId, boolean isConsumable) {
    pendingItemData.put(productId, isConsumable ? Backend.ProductType.Consumable : Backend.ProductType.NonConsumable);
  }

  public static void addSubscriptionItemDataRequest(String productId) {
    pendingItemData.put(productId, Backend.ProductType.Subscription);
  }

  public static void delegateOnItemData(
          final String productId,
          final String title,
          final String description,
          final String price,
          final float priceAmount,
          final String currencyCode,
          final String priceAmountMicro) {
    // Counted before forwarding, on the GL thread from which the observer calls this.
    itemDataReturned++;
    onItemData(productId, title, description, price, priceAmount, currencyCode, priceAmountMicro);
  }

  public static void initialize() {
    // Repeat calls do nothing once the observer exists.
    if (!isInitialized()) {
      // Expects an object with a "general" map holding the key. setPublicKey must come before the
      // observer constructor, which reads the key.
      IAPConfig iapConfig = JsonDeserializer.deserialize(FileReader.readTextAsset("config/iap.json"), IAPConfig.class);
      String key = iapConfig.general.get("androidGoogleBase64EncodedPublicKey");
      Backend.setPublicKey(key);
      mPurchaseObserver = new PurchasingObserver();
    }
  }

  public static void shutdown() {}

  public static boolean isInitialized() {
    return mPurchaseObserver != null;
  }

  public static boolean isPurchaseReady() {
    return isInitialized() && (itemDataReturned > 0);
  }

  /**
   * Before initialize the observer is null, so purchase calls throw.
   */
  public static void purchase(String productId, boolean isConsumable) {
    mPurchaseObserver.purchase(productId, isConsumable);
  }

  public static void purchaseSubscription(String productId) {
    mPurchaseObserver.purchaseSubscription(productId);
  }

  public static void setPublicKey(String key) {
    PurchasingObserver.base64EncodedPublicKey = key;
  }
  
  public static void startItemDataRequest() {
    mPurchaseObserver.startItemDataRequest(pendingItemData);
  }

  public static native void delegateOnPurchaseFail();

  public static native void delegateOnPurchaseSucceed(
      String productId, String orderId, String signature, String token, long timeMillis, boolean consume);
  
  public static native void delegateOnServiceStarted();

  public static native void delegateOnTransactionEnd();

  public static native void delegateOnTransactionStart();

  public static native void onInitialized();

  public static native void onItemData(
          String productId,
          String title,
          String description,
          String price,
          float priceAmount,
          String currencyCode,
          String priceAmountMicro);

  public static native void onSubscriptionVerified(String productId, boolean hasPurchase);
}
