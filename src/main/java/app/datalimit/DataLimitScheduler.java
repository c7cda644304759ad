/*
 * Turns a limit given as an amount and a unit into bytes, and starts DataLimitService with that
 * byte count in DATA_LIMIT_EXTRA.
 */
package app.datalimit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import config.Constants;

/**
 * Starts DataLimitService with the limit in bytes. Units as in UNIT_INDEX: 0 = GB, 1 = MB.
 */
public class DataLimitScheduler {
    Context context;

    public DataLimitScheduler(Context context) {
        this.context = context;
    }

    public static long toBytes(long amount, int unit) {
        // Any unit other than 0 counts as MB. Example: 2 GB gives 2 × 1024³ = 2147483648 bytes,
        // and 500 MB gives 524288000. The arithmetic is done in long.
        return unit == 0 ? amount * 1024L * 1024L * 1024L : amount * 1024L * 1024L;
    }

    public void startMonitoring(long amount, int unit) {
        Log.i("DataLimitScheduler", "startMonitoring: " + amount + " unit " + unit);
        Intent intent = new Intent(context, DataLimitService.class);
        intent.putExtra(Constants.DATA_LIMIT_EXTRA, toBytes(amount, unit));
        // Does nothing while the service already runs; DataLimitApplier hands a running one its new limit.
        ServiceLauncher.getInstance().startServiceSafely(context, intent, DataLimitService.class);
    }
}
