// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.BillingClient and its Builder.
// It connects at once and answers unpaid: no purchases, and no products (ITEM_UNAVAILABLE with an empty list, as the
// library does when nothing is found), unless a test's own call set them with the *ForTest hooks (not library API).
// Its store holds subscriptions only.
// A billing flow for a product the store does not hold answers ITEM_UNAVAILABLE; one for a held product waits until
// the test answers it with completeBillingFlowForTest. Callbacks come on the calling thread, or on the main thread
// when the caller has no Looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
    }

    // The store as the tests set it: products on sale and the user's subscription purchases.
    private static final List<ProductDetails> storeProducts = new CopyOnWriteArrayList<>();
    private static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();
    private static volatile BillingClient flowClient;
    private static volatile String launchedProductId;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        answer(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * Does nothing here, so the client and its test store stay as they were; the library's
     * endConnection closes the connection to Google Play.
     */
    public void endConnection() {
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = "subs".equals(params.productType())
                ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        answer(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : storeProducts) {
            for (QueryProductDetailsParams.Product product : params.productList()) {
                if (details.getProductId().equals(product.productId())) {
                    found.add(details);
                    break;
                }
            }
        }
        BillingResult billingResult = result(found.isEmpty() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.OK);
        answer(() -> listener.onProductDetailsResponse(billingResult, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult billingResult;
        List<BillingFlowParams.ProductDetailsParams> list = params.productDetailsParamsList();
        ProductDetails details = list.isEmpty() ? null : list.get(0).productDetails();
        if (details == null || !storeProducts.contains(details)) {
            billingResult = result(BillingResponseCode.ITEM_UNAVAILABLE);
        } else {
            // The purchase screen is up; the test answers it with completeBillingFlowForTest.
            flowClient = this;
            launchedProductId = details.getProductId();
            return result(BillingResponseCode.OK);
        }
        answer(() -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, null));
        return billingResult;
    }

    /** Acknowledges one of the purchases the user owns (the app acknowledges only those it was handed). */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.markAcknowledged();
            }
        }
        answer(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // Answers OK for any token and leaves the owned purchases untouched, whereas the library
        // consumes the purchase so that later purchase queries no longer return it.
        answer(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private static void answer(Runnable callback) {
        // When the caller has a Looper, the callback runs before the calling method returns; the
        // library delivers its callbacks later, on the main thread.
        if (Looper.myLooper() != null) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    /** Test hook: the products the store holds (replaces earlier ones). */
    public static void setProductsForTest(ProductDetails... products) {
        storeProducts.clear();
        storeProducts.addAll(Arrays.asList(products));
    }

    /** Test hook: the user's subscription purchases (replaces earlier ones). */
    public static void setPurchasesForTest(Purchase... purchases) {
        ownedPurchases.clear();
        ownedPurchases.addAll(Arrays.asList(purchases));
    }

    /** Test hook: the product of the billing flow waiting for an answer, or null. */
    public static String getLaunchedProductIdForTest() {
        return launchedProductId;
    }

    /**
     * Test hook: the user finishes the waiting billing flow. Its client's PurchasesUpdatedListener gets responseCode
     * and, for OK, the purchases (which the user then owns); for other codes, a null list.
     */
    public static void completeBillingFlowForTest(int responseCode, Purchase... purchases) {
        BillingClient client = flowClient;
        if (client == null) {
            throw new IllegalStateException("No billing flow was launched.");
        }
        flowClient = null;
        launchedProductId = null;
        List<Purchase> list = null;
        if (responseCode == BillingResponseCode.OK) {
            list = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(purchases)));
            ownedPurchases.addAll(list);
        }
        client.purchasesUpdatedListener.onPurchasesUpdated(result(responseCode), list);
    }

    /** Test hook: an empty store, no purchases, no waiting flow. */
    public static void resetForTest() {
        storeProducts.clear();
        ownedPurchases.clear();
        flowClient = null;
        launchedProductId = null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, unlike the library, where it turns on handling of pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even when no listener was set, while the library's build throws
         * IllegalArgumentException without one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
