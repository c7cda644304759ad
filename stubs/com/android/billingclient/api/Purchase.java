// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.Purchase: the getters the app calls.
// A test makes one with createForTest (a test hook, not library API) and hands it to BillingClient.
package com.android.billingclient.api;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String purchaseToken;
    private final int purchaseState;
    private volatile boolean acknowledged;

    private Purchase(String purchaseToken, int purchaseState, boolean acknowledged) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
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

    /**
     * Changes the flag on this same object, which the app may also hold; a Purchase from the
     * library never changes after it is made.
     */
    void markAcknowledged() {
        acknowledged = true;
    }

    /** Test hook: a subscription purchase in the given PurchaseState. */
    public static Purchase createForTest(String purchaseToken, int purchaseState, boolean acknowledged) {
        return new Purchase(purchaseToken, purchaseState, acknowledged);
    }
}
