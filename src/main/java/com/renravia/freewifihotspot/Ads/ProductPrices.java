/*
 * Lazily created single shared holder of yearly and weekly price strings, read by PaywallDialog
 * for logging; nothing in the class assigns them, so both getters return null.
 */
package com.renravia.freewifihotspot.Ads;

public class ProductPrices{
    private static ProductPrices instance;
    private String yearlyPrice;
    private String weeklyPrice;

    private ProductPrices() {
        // Private constructor to prevent instantiation
    }

    public static ProductPrices getInstance() {
        if (instance == null) {
            instance = new ProductPrices();
        }
        return instance;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }


    public String getWeeklyPrice() {
        return weeklyPrice;
    }

}
