/*
 * Shows the weekly subscription paywall as a Dialog and receives the weekly price through
 * PriceReceiver. The constructor asks an AbonelikBes_iki to load the price, with this object as
 * the receiver. onPriceReceived then writes the price on the UI thread into priceView if that is
 * set, otherwise into the description view, which exists only after showPayDialog has run. Tapping
 * the card calls connectBilling for the weekly product on a new AbonelikBes_iki.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.renravia.freewifihotspot.R;

import androidx.appcompat.app.AppCompatActivity;

public class PaywallDialog extends AppCompatActivity implements PriceReceiver {
    Context context;
    AbonelikBes_iki subscription;

    Dialog dialog;
    TextView priceView;
    TextView descriptionView;
    private int retryCount = 0;
    /**
     * Two AbonelikBes_iki objects are created here: the price request goes through the local one,
     * while the field keeps the other.
     */
    public PaywallDialog(Context context) {
        this.context=context;
        subscription=new AbonelikBes_iki(context);
        AbonelikBes_iki billingManager=new AbonelikBes_iki(context);
        billingManager.loadPrice("mobile_personal_wifi_hotspot_weekly",this);
    }

    /**
     * Creates a new Dialog on each call, replacing the dialog field, and binds descriptionView so
     * that a later price callback can fill it. The prices read from ProductPrices are only logged.
     */
    public void showPayDialog(){

        dialog = new Dialog(context,R.style.Theme_Dialog);
        dialog.setContentView(R.layout.paywall_haftalik);
        dialog.setCanceledOnTouchOutside(true);


        MaterialCardView borderButton = dialog.findViewById(R.id.materialCardView);
        ImageView closeButton =dialog.findViewById(R.id.imageView27);
        descriptionView=dialog.findViewById(R.id.textView11);


        String yillikFiyati = ProductPrices.getInstance().getYearlyPrice();
        String haftalikFiyati = ProductPrices.getInstance().getWeeklyPrice();

        Log.d("PayDialog", "showPayDialog: yillik"+yillikFiyati);
        Log.d("PayDialog", "showPayDialog: haftalik"+haftalikFiyati);


        borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AbonelikBes_iki billingManager=new AbonelikBes_iki(context);
                billingManager.connectBilling("mobile_personal_wifi_hotspot_weekly");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Runs when started as an Activity: context points to the activity itself, and the price is
     * requested again through the subscription field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=PaywallDialog.this;

        subscription=new AbonelikBes_iki(PaywallDialog.this);
        subscription.loadPrice("mobile_personal_wifi_hotspot_weekly",this);
    }
    @Override
    public void onPriceReceived(String productId, String price) {
        Log.d("PayDialog", "onPriceReceived: productId: " + productId + ", price: " + price);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is trimmed before comparison, and other products are ignored. priceView
                // is never assigned in this class, so the description branch is the one that
                // applies once showPayDialog has bound descriptionView.
                if (productId.trim().equals("mobile_personal_wifi_hotspot_weekly")) {
                    if (priceView != null) {
                        priceView.setText(price);
                    } else if (descriptionView != null) {
                        String description = context.getString(R.string.paywall_weekly_trial_description, price);
                        descriptionView.setText(description);
                    }
                }
            }
        });
        Log.d("PayDialog", "onPriceReceived: UI güncellendi");
    }

}
