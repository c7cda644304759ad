// Stand-in for Google Play Billing Library (billing) com.android.billingclient.api.ProductDetailsResponseListener: the listener for queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
