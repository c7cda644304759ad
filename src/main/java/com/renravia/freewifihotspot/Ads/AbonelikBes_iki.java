/*
 * Wraps Google Play Billing for one subscription. The constructor builds a BillingClient whose
 * purchasesListener sends each successful purchase to handlePurchase. connectBilling rebuilds the
 * client, connects, and on success calls queryProductDetails, which opens the purchase screen
 * through launchBillingFlow when the weekly product is returned. handlePurchase acknowledges new
 * purchases and records the subscription through SubscriptionManager at once, and in the
 * "bcon_settings" AppPreferences once the acknowledgement succeeds. loadPrice runs its own
 * connection on the current client and hands the first pricing phase's formatted price to a
 * PriceReceiver, filling shared product fields that a delayed UI-thread task logs.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import constants.PrefKeys;
import preferences.AppPreferences;

public class AbonelikBes_iki extends AppCompatActivity {
    private static final String TAG = "AbonelikBes_iki";

    // Context
    Context context;

    Activity activity;

    // Billing Client Descleration
    BillingClient billingClient;

    /**
     * In-memory flag set when handlePurchase grants an unacknowledged purchase and again when the
     * acknowledgement returns OK; the stored flags are written through prefs and settings, not
     * read back from here.
     */
    boolean subscribed = false;
    /**
     * Formatted price of the first pricing phase of the first offer, filled by queryProductDetails
     * only when the weekly product is in the answer.
     */
    String productPrice;
    ProductPrices productCatalog;

    //útils
    SubscriptionManager prefs;
    /**
     * Same preferences name that MyApplication opens; acknowledgeListener writes
     * PrefKeys.SUBSCRIBED here.
     */
    AppPreferences settings;

    /**
     * Builds a first client without connecting it; connectBilling later replaces it with a new
     * one, while loadPrice connects whichever client is current at the time.
     * enablePendingPurchases lets PENDING purchases reach handlePurchase.
     */
    public AbonelikBes_iki(Context context) {
        //context sets
        this.context = context;
        activity = this;

        //billing Client Build
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
       productCatalog = ProductPrices.getInstance();

        //útils
        prefs = new SubscriptionManager(context);
        settings = new AppPreferences(context, "bcon_settings");

    }

    //PurchasesUpDateListener Implementation
    private PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        // Only an OK result with a non-null list leads to handlePurchase; every other code only
        // logs or returns, so nothing is stored for an already owned item or a cancelled payment.
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Successfully purchased.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                // Each purchase in the batch is handled on its own, and the OK log line repeats
                // once per purchase.
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                    Log.d(TAG, "onPurchasesUpdated: BillingClient.BillingResponseCode.OK");
                }
                // Item is already owned.
            } else if (billingResult.getResponseCode() == 7) {
                Log.d(TAG, "onPurchasesUpdated: ITEM_ALREADY_OWNED");
            }
            // Feature not supported.
            else if (billingResult.getResponseCode() == -2) {
                return;
            }
            // Payment for an item is cancelled by the user.
            else if (billingResult.getResponseCode() == 1) {
                Log.d(TAG, "onPurchasesUpdated: USER_CANCELED");
            }
            // Payment is Error
            else {
                Log.d(TAG, "onPurchasesUpdated:Error");
            }
        }
    };


    // ConnectBilling Services
    void connectBilling(String productId){
        // Without a Context no client can be built, so the call ends here and no retry is made.
        // Otherwise a fresh client replaces the current one before connecting.
        if (context == null) {
            Log.d(TAG, "Context is null, cannot establish connection.");
            return;
        }

        //rebuild the client before connecting
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();

        //try connect billing servers
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On OK the product query runs with the same productId; any other setup code is
                // only logged and no purchase screen opens.
                if (billingResult.getResponseCode() == 0) {
                    Log.i(TAG, "Connection Established");
                    queryProductDetails(productId); // Pass the productId to queryProductDetails
                } else {
                    Log.e(TAG, "Billing setup failed with response code: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection calls connectBilling again right away, which builds a fresh
                // client and repeats the query, so after reconnecting the purchase screen can open
                // again.
                Log.d(TAG, "Connection NOT Established. Retrying...");
                connectBilling(productId); // Pass the productId when retrying
            }
        });
    }
    //Retrieves the offer price of a product.
    String productId,formattedPrice,productDescription;
    /**
     * These fields are written by loadPrice's product-details callback and read by its delayed
     * UI-thread log; with several products returned they hold the values of the last one.
     */
    int reccurenceMode;
    String billingPeriod,periodCount,duration;

    /**
     * Connects the current client and, on OK, queries the subscription on a new single-thread
     * executor. The new price reaches the caller only through priceReceiver.onPriceReceived; the
     * returned string is whatever formattedPrice holds when startConnection returns.
     */
    public String loadPrice(String productId, PriceReceiver priceReceiver) {
        // Connect to billing client for fetching product details
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // Fetch product details on a background thread
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Set up parameters to query product details
                            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                    .setProductList(List.of(
                                            QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build()
                                    ))
                                    .build();
                            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                    // Only the first subscription offer and its first pricing
                                    // phase are read for each returned product.
                                    for (ProductDetails productDetails : list) {
                                        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();

                                        List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(offerToken)
                                                .build());
                                        AbonelikBes_iki.this.productId = productDetails.getProductId();
                                        AbonelikBes_iki.this.productDescription = productDetails.getDescription(); // subscription description

                                        AbonelikBes_iki.this.formattedPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                        // The receiver is called before the billing period fields
                                        // below are filled, so it gets only the product id and
                                        // price.
                                        priceReceiver.onPriceReceived(AbonelikBes_iki.this.productId, AbonelikBes_iki.this.formattedPrice);
                                        Log.d(TAG, "Formatted Price: " + formattedPrice);
                                        Log.d(TAG, "prdocuctid " + AbonelikBes_iki.this.productId);

                                        Log.d(TAG, "onProductDetailsResponse: des : " + productDescription);
                                        String period = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod(); // period = p1w
                                        reccurenceMode = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getRecurrenceMode(); // iniinite = 1
                                        billingPeriod = period;
                                        // Worked example: a billing period of "P1W" gives
                                        // periodCount "1" from substring(1, 2) and duration "W"
                                        // from substring(2, 3).
                                        periodCount = billingPeriod.substring(1, 2);
                                        duration = billingPeriod.substring(2, 3);
                                        // The number is parsed from the second space-separated
                                        // part of the formatted price, e.g. "TRY 49.99" splits
                                        // into "TRY" and "49.99", giving 49.99; the value is only
                                        // logged.
                                        double priceInDouble = Double.parseDouble(formattedPrice.split(" ")[1]);
                                        Log.d(TAG, "onProductDetailsResponse: " + priceInDouble);
                                    }
                                }
                            });

                        }
                    });

                    // Posted right after the executor task is started, so the one-second wait runs
                    // alongside the query; the log shows whatever the shared fields hold at that
                    // moment, possibly values from an earlier query.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Wait one second before logging the fetched product details
                                Thread.sleep(1000); // 1000 milliseconds = 1 second

                                // After the delay, log information about the fetched product details
                                Log.d(TAG, "run: formattedPrice" + formattedPrice);
                                Log.d(TAG, "run: reccurenceMode" + reccurenceMode);
                                Log.d(TAG, "run: bp:" + billingPeriod);
                                Log.d(TAG, "run: n" + periodCount);
                                Log.d(TAG, "run: duration:" + duration);
                                Log.d(TAG, "run: subsname" + AbonelikBes_iki.this.productId);
                                Log.d(TAG, "run: des : " + productDescription);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // A disconnect here is ignored, unlike connectBilling, which reconnects.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return formattedPrice;
    }




    /**
     * Asks for one subscription product by id; when the answer is OK and contains the weekly
     * product, it opens the purchase screen for the first returned product and keeps that
     * product's first price in productPrice.
     */
    void queryProductDetails(String productId) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("subs") // query a subscription product
                        .build()
        );

        // Set up parameters to query the subscription product details.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        // Query the product details asynchronously.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (billingResult.getResponseCode() == 0){
                    for(ProductDetails productDetails : list){
                        // The match is against a fixed id, not the productId argument, so other
                        // ids are queried but never launched.
                        if(productDetails.getProductId().equals("mobile_personal_wifi_hotspot_weekly")){
                            launchBillingFlow(list.get(0));
                            productPrice = list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        }
                    }
                    // Logged for every OK answer and reads list.get(0), so it expects at least one
                    // returned product.
                    Log.d("TAG","Product Price"+ list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                }
            }
        });
    }
    /**
     * Uses the first subscription offer's token. The launch result is not checked; the outcome of
     * the purchase arrives later in purchasesListener.
     */
    void launchBillingFlow(ProductDetails productDetails) {
        // Create a list of parameters for the billing flow.
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );

        // Set up the billing flow parameters.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The billing screen needs an Activity; with an application or service Context nothing is
        // launched and only an error is logged.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {
            Log.e(TAG, "Context is null or not an instance of Activity");
        }
    }



    //handlePurchases
    void handlePurchase(Purchase purchase) {
        //Consume Purchases
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int responseCode = billingResult.getResponseCode();
            }
        };
        billingClient.consumeAsync(consumeParams, consumeListener);


        // Only PURCHASED purchases that are not yet acknowledged grant access; acknowledged ones
        // just log, and PENDING or unspecified ones change nothing until a later update delivers
        // them again.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                //Grant the Item to User;
                Log.d(TAG, "handlePurchase: PURCHASED");

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledgement is asynchronous: SubscriptionManager is updated right away
                // below, while the AppPreferences flag waits for acknowledgeListener to receive
                // OK.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                // save a shared preference
                subscribed = true;
                setSubscribed(subscribed);
            } else {
                Log.d(TAG, "handlePurchase: already subscripted");
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "handlePurchase: PENDING");
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Log.d(TAG, "handlePurchase: UNSPECIFIED_STATE");
        }
    }

    // marks the subscription as active once the purchase is acknowledged
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // Only an OK acknowledgement writes PrefKeys.SUBSCRIBED to "bcon_settings"; on any
            // other code that flag stays as it was, even though setSubscribed has already run.
            if (billingResult.getResponseCode() == 0){
                Log.d(TAG, "onAcknowledgePurchaseResponse: .OK");
                settings.putBoolean(PrefKeys.SUBSCRIBED, true);
                subscribed = true;

            }
        }
    };

    /**
     * Passes the flag to SubscriptionManager; the "bcon_settings" flag is written separately by
     * acknowledgeListener.
     */
    public void setSubscribed(boolean subscribed) {
        prefs.setSubscribed(subscribed);
    }


    @Override
    protected void onDestroy() {
        // Ends the connection of the client currently held in billingClient; clients replaced
        // earlier by connectBilling are not reached from here.
        super.onDestroy();
        //destroy the connections
        if (billingClient != null) {
            billingClient.endConnection();
        }
        Log.d(TAG, "onDestroy: " + formattedPrice);
    }

}
