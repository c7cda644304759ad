/*
 * Shared string keys for the foreground service actions, the data limit's switch and start extra,
 * and the timer's saved state.
 */
package config;

import constants.PrefKeys;

/**
 * Service actions, intent extras and the timer's and data limit's stored keys.
 */
public class Constants {
    /**
     * The service actions and the limit switch are aliases of PrefKeys values, so either name
     * gives the same string.
     */
    public static final String ACTION_STARTFOREGROUND_ACTION = PrefKeys.ACTION_START_SERVICE;
    public static final String ACTION_STOPFOREGROUND_ACTION = PrefKeys.ACTION_STOP_SERVICE;
    public static final String DATA_LIMIT_SWITCH_KEY = PrefKeys.KEY_LIMIT_ENABLED;
    public static final String DATA_LIMIT_EXTRA = "dataLimitBytes";
    public static final String TIME_LEFT_KEY = "timeLeftInMillis";
    public static final String TIMER_RUNNING_KEY = "isTimerRunning";
    public static final String END_TIME_KEY = "endTime";
}
