/*
 * Callback that AbonelikBes_iki.loadPrice receives to report a product's price string.
 */
package com.renravia.freewifihotspot.Ads;

public interface PriceReceiver {
    void onPriceReceived(String productId, String price);
}
