/*
 * Saves the data limit the user picks and, when monitoring already runs, passes it straight on.
 * The amount and unit are written under KEY_LIMIT_AMOUNT and KEY_LIMIT_UNIT in
 * data_limit_prefs_key. Only a running DataLimitService gets a start intent, carrying the limit
 * converted to bytes by DataLimitScheduler.toBytes.
 */
package app.datalimit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import config.Constants;
import constants.PrefKeys;
import preferences.AppPreferences;

/**
 * Stores a chosen limit (unit 0 = GB, 1 = MB) for enableDataLimit, and hands it to a running
 * DataLimitService.
 */
public class DataLimitApplier {
    Context context;
    AppPreferences prefs;

    public DataLimitApplier(Context context) {
        this.context = context;
        // The same preference file that DataLimitExceedDialog reads and writes.
        prefs = new AppPreferences(context, "data_limit_prefs_key");
    }

    public void setLimit(long amount, int unit) {
        Log.i("DataLimitApplier", "setLimit: " + amount + " unit " + unit);
        prefs.putLong(PrefKeys.KEY_LIMIT_AMOUNT, amount);
        prefs.putInt(PrefKeys.KEY_LIMIT_UNIT, unit);
        if (ServiceLauncher.isServiceRunning(context, DataLimitService.class)) {
            // A running service takes the new limit in onStart and keeps its usage baseline.
            Intent intent = new Intent(context, DataLimitService.class);
            intent.putExtra(Constants.DATA_LIMIT_EXTRA, DataLimitScheduler.toBytes(amount, unit));
            context.startService(intent);
        }
    }
}
