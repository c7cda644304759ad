/*
 * Names the keys under which the app's screens, receivers and tests read and write preferences,
 * along with a few intent action strings kept beside them. Most keys are plain literals. The
 * second name of a pair is assigned from the first, so both names always resolve to one stored
 * entry, and a value written under one is read under the other. Changing a literal moves every
 * reader and writer of that entry at once, but data already stored under the old string is no
 * longer found.
 */
package constants;

/**
 * Keys of the values kept in the app's preference files ("bcon_settings" unless the caller names
 * another). Where two names stand for one stored value they hold the same string.
 */
public class PrefKeys {
    /**
     * This is the file AppPreferences opens when given this name. The tests open "bcon_settings"
     * directly, so the two must stay equal.
     */
    public static final String PREFS_NAME = "bcon_settings";

    // service actions, the same strings as config.Constants
    public static final String ACTION_START_SERVICE = "com.renravia.freewifihotspot.action.startforeground";
    public static final String ACTION_STOP_SERVICE = "com.renravia.freewifihotspot.action.stopforeground";

    // hotspot name and password
    public static final String SSID = "ssid";
    public static final String ssidKey = SSID;
    public static final String PASSWORD = "password";
    public static final String passwordKey = PASSWORD;

    // splash and ads
    public static final String IS_SPLASH_ADS_SHOW = "isSplashAdsShow";
    public static final String splashAdsShown = IS_SPLASH_ADS_SHOW;
    public static final String GENERAL_ON_CREATE_INTERTITIAL = "generalOnCreateInterstitial";
    /**
     * Whatever the name says, this entry works as a count of openings. The tests seed it at 6 so
     * that the next opening, the seventh, brings the rate dialog, and at 3 so that Settings
     * reaches a count of five.
     */
    public static final String KEY_USAGE_COUNT = GENERAL_ON_CREATE_INTERTITIAL;
    public static final String KEY_RATED = "isRated";
    public static final String SUBSCRIBED = "subscribed";
    public static final String SUBSCRIPTION_UPDATE_PENDING = "subscriptionUpdatePending";

    // scheduler: the screen's names and the receivers' names of one value
    public static final String ON_ALARM_HOUR = "hotspotOnHour";
    public static final String HOTSPOT_ON_HOUR = ON_ALARM_HOUR;
    public static final String ON_ALARM_MINUTE = "hotspotOnMinute";
    public static final String HOTSPOT_ON_MINUTE = ON_ALARM_MINUTE;
    public static final String ON_ALARM_ENABLED = "switchHotspotOn";
    public static final String SWITCH_HOTSPOT_ON = ON_ALARM_ENABLED;
    /**
     * The time texts have no second name, unlike the hour, minute and switch entries.
     */
    public static final String ON_ALARM_TIME = "hotspotOnText";
    public static final String OFF_ALARM_HOUR = "hotspotOffHour";
    public static final String HOTSPOT_OFF_HOUR = OFF_ALARM_HOUR;
    public static final String OFF_ALARM_MINUTE = "hotspotOffMinute";
    public static final String HOTSPOT_OFF_MINUTE = OFF_ALARM_MINUTE;
    public static final String OFF_ALARM_ENABLED = "switchHotspotOff";
    public static final String SWITCH_HOTSPOT_OFF = OFF_ALARM_ENABLED;
    public static final String OFF_ALARM_TIME = "hotspotOffText";

    // data limit ("data_limit_prefs_key")
    public static final String KEY_LIMIT_ENABLED = "dataLimitSwitch";
    public static final String DATA_LIMIT_SWITCH_STATE = KEY_LIMIT_ENABLED;
    public static final String KEY_LIMIT_STATE = "dataLimitState";
    public static final String KEY_LIMIT_SIZE = "dataLimitSize";
    public static final String KEY_ACTIVE_LIMIT_SIZE = "dataLimitActiveSize";
    public static final String KEY_LIMIT_AMOUNT = "dataLimitAmount";
    public static final String KEY_LIMIT_UNIT = "dataLimitUnit";
    public static final String KEY_EXCEED_ACTION = "dataLimitExceedAction";
    public static final String LIMIT_ACTION = "limitAction";
    public static final String LIMIT_MODE = "limitMode";
    public static final String LIMIT_REACHED = "limitReached";
    public static final String LIMIT_TEXT = "limitText";
    public static final String SELECTED_OPTION = "selectedOption";
    public static final String UNIT_INDEX = "unitIndex";
    public static final String UNIT_TEXT = "unitText";

    // battery limit
    public static final String STOP_BATTERY_LIMIT_ACTION = "com.renravia.freewifihotspot.action.stopbatterylimit";
}
