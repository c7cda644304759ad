// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.Purchase: the getters the app calls.
// A test makes one with createForTest (a test hook, not library API) and hands it to BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private volatile boolean acknowledged;
    private volatile boolean consumed = false;

    private Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.products = Collections.singletonList(productId);
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void markAcknowledged() {
        acknowledged = true;
    }

    void markConsumed() {
        consumed = true;
    }

    /** Test hook: a purchase of productId in the given PurchaseState. */
    public static Purchase createForTest(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        return new Purchase(productId, purchaseToken, purchaseState, acknowledged);
    }

    /** Test hook: true once consumeAsync consumed this purchase. */
    public boolean isConsumedForTest() {
        return consumed;
    }
}
