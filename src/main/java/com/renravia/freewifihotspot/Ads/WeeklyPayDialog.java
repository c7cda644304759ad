/*
 * Shows the weekly subscription paywall once the weekly price is known. The constructor asks an
 * AbonelikBes_iki to load the price with this object as the receiver, and onPriceReceived stores
 * the weekly price and then opens the paywall. Each of the two show methods builds its own Dialog
 * from paywall_haftalik, wires the card to connectBilling on the subscription field and the close
 * icon to dismiss, and assigns the dialog field. showWeeklyPayDialog also calls
 * showWeeklyPayDialogWithPrice.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.card.MaterialCardView;
import com.renravia.freewifihotspot.R;

public class WeeklyPayDialog implements PriceReceiver {
    Context context;
    Dialog dialog;

    AbonelikBes_iki subscription;

    /**
     * Null until onPriceReceived handles the weekly product; while it is null, showWeeklyPayDialog
     * only logs.
     */
    private String currentPrice;

    private int attempts=0;




    public WeeklyPayDialog(Context context) {
        this.context=context;
        subscription=new AbonelikBes_iki(context);
        AbonelikBes_iki billingManager=new AbonelikBes_iki(context);
        billingManager.loadPrice("mobile_personal_wifi_hotspot_weekly",this);
    }

    public void showWeeklyPayDialog() {
        Log.i("PayDialogIki", "showWeeklyPayDialogIki: currentPricexxx"+currentPrice);
        if (currentPrice != null) {
            dialog = new Dialog(context, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.paywall_haftalik);
            dialog.setCanceledOnTouchOutside(true);

            MaterialCardView borderButton = dialog.findViewById(R.id.materialCardView);
            ImageView closeButton = dialog.findViewById(R.id.imageView27);
            TextView descriptionView = dialog.findViewById(R.id.textView11);

            // Ürün açıklamasını güncelle
            String fiyatAciklamasi = context.getString(R.string.paywall_weekly_trial_description, currentPrice);
            // The description shows the raw price, because the text formatted from the string
            // resource is replaced by currentPrice before setText.
            fiyatAciklamasi= currentPrice;
            Log.i("PayDialogIki", "showWeeklyPayDialogIki: fiyatAciklamasi text: " + fiyatAciklamasi);
            descriptionView.setText(fiyatAciklamasi);
            Log.i("PayDialogIki", "showWeeklyPayDialogIki: current price"+currentPrice);
            // This call assigns the dialog field to the dialog it builds and shows. As a result,
            // the final dialog.show() below acts on that dialog, not on the one created above. The
            // close lambdas read the field when clicked, so they dismiss whichever dialog was
            // assigned last.
            showWeeklyPayDialogWithPrice(currentPrice);

            // Ürün sayfasına yönlendir
            borderButton.setOnClickListener(v -> {
                Toast.makeText(context, "yyyy", Toast.LENGTH_SHORT).show();
                subscription.connectBilling("mobile_personal_wifi_hotspot_weekly");
            });

            // Dialog'u kapat
            closeButton.setOnClickListener(v -> dialog.dismiss());

            // Dialog'u göster
            dialog.show();
        } else {
            Log.i("PayDialogIki", "showWeeklyPayDialogIki: currentPrice is null!");
        }
    }

    /**
     * Builds and shows a paywall whose description is the weekly trial string resource formatted
     * with formattedPrice. It takes any price string and does not need currentPrice to be set.
     */
    public void showWeeklyPayDialogWithPrice(String formattedPrice) {
        Log.i("PayDialogIki", "showWeeklyPayDialogUc: price : "+formattedPrice);
            dialog = new Dialog(context, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.paywall_haftalik);
            dialog.setCanceledOnTouchOutside(true);

            MaterialCardView borderButton = dialog.findViewById(R.id.materialCardView);
            ImageView closeButton = dialog.findViewById(R.id.imageView27);
            TextView descriptionView = dialog.findViewById(R.id.textView11);

            // Ürün açıklamasını güncelle
            String fiyatAciklamasi = context.getString(R.string.paywall_weekly_trial_description, formattedPrice);
            descriptionView.setText(fiyatAciklamasi);

            // Ürün sayfasına yönlendir
            borderButton.setOnClickListener(v -> {
                Toast.makeText(context, "yyyy", Toast.LENGTH_SHORT).show();
                subscription.connectBilling("mobile_personal_wifi_hotspot_weekly");
            });

            // Dialog'u kapat
            closeButton.setOnClickListener(v -> dialog.dismiss());

            // Dialog'u göster
            dialog.show();
    }



    @Override
    public void onPriceReceived(String productId, String price) {
        Log.d("PayDialogIki", "onPriceReceived: productId: " + productId + ", price: " + price);
        // For the weekly product, the paywall opens as soon as the price arrives.
        // showWeeklyPayDialog shows the dialog built by showWeeklyPayDialogWithPrice, and the
        // direct call after it builds and shows another, so one price callback leaves two paywall
        // dialogs on screen.
        if (productId.trim().equals("mobile_personal_wifi_hotspot_weekly")) {
            currentPrice = price; // currentPrice'ı güncelle
            Log.i("PayDialogIki", "onPriceReceived: currentPrice" + currentPrice);
            showWeeklyPayDialog();
            showWeeklyPayDialogWithPrice(currentPrice);
        }
        Log.d("PayDialogIki", "onPriceReceived: UI güncellendi");
    }

}
