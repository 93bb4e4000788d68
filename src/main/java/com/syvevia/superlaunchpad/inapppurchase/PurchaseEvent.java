package com.syvevia.superlaunchpad.inapppurchase;

/**
 * Posted when what the user has paid for may have changed.
 */
public class PurchaseEvent {
}
