/*
 * Shows and hides a transparent, non-dimming waiting dialog inflated from custom_dialog for an
 * Activity. The AlertDialog is static, so every helper shares one dialog: showDialog first closes
 * any dialog already showing, and dismissDialog closes it whichever helper opened it.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.renravia.freewifihotspot.R;

public class ProgressDialogHelper {
    private Activity activity;
    static AlertDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;

    }

    public void dismissDialog() {
        // Returns early when this helper's activity is destroyed, even if the shared dialog
        // belongs to another activity.
        if (activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // One waiting dialog at a time: replacing the static dialog while it shows would leave it up.
        dismissDialog();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(activity.getLayoutInflater().inflate(R.layout.custom_dialog, null));
        alertDialogBuilder.setCancelable(true);
        // Creating and showing are skipped while the activity is finishing. A BadTokenException
        // from a window that is already gone is swallowed, leaving no dialog shown.
        if (!activity.isFinishing()) {
            try {
                dialog = alertDialogBuilder.create();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


                // Dialog'u göster
                dialog.show();


            } catch (WindowManager.BadTokenException ex) {

            }
        }
    }
}
