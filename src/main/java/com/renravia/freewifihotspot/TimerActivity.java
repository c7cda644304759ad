/*
 * Lets the user pick a countdown length in minutes and starts TimerService with it in
 * milliseconds. The length comes either from a fixed preset list stepped with back and forward
 * buttons, or from a typed value in the empty last slot, which needs a subscription. The chosen
 * length and a running flag are kept in AppPreferences under "bcon_settings", so the
 * total-duration label can be rebuilt on create and on resume. While resumed, the activity follows
 * countdown broadcasts that drive the time text and the circular progress bar, and it sends the
 * user home whenever HotspotService is not running.
 */
package com.renravia.freewifihotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.card.MaterialCardView;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.PaywallDialog;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;
import com.renravia.freewifihotspot.Services.TimerService;

import app.attrs.HotspotMainScreen;
import preferences.AppPreferences;

import java.util.concurrent.TimeUnit;
import helper.AppHelper;

public class TimerActivity extends AppCompatActivity
        implements View.OnClickListener {
    private TextView timeTextView;
    private TextView totalTimeTextView;
    private Button backButton, forwardButton;
    private MaterialCardView timerSaveButton;
    String currentPreset;
    /**
     * Preset minutes in display order; the empty last entry is the custom-input slot, which leaves
     * presetTextView empty and makes validateAndStart read the typed value instead.
     */
    String[] presetValues;
    /**
     * Step count changed by the nav buttons without bounds; presetIndex is always derived from it
     * modulo the array length, so stepping wraps around the list.
     */
    int presetCounter;
    private TextView presetTextView;
    int presetIndex = 0;
    AppPreferences preferences;
    private ProgressBar progressBar;
    /**
     * Countdown length in milliseconds, one minute until validateAndStart replaces it with the
     * chosen value.
     */
    private long timerMillis = 60 * 1000;
    ServiceLauncher serviceHelper = ServiceLauncher.getInstance();
    FrameLayout adContainer;
    SubscriptionManager adGate;


    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFromBroadcast(intent);

        }
    };
    EditText timerEditText;
    TextView instructionTextView;
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TimerActivity", "onReceive:finishReceiver ");
            // Opens OreoActivityYeni from the receiving context when a finish broadcast arrives.
            startActivity(new Intent(context, OreoActivityYeni.class));
        }
    };
    private BroadcastReceiver hotspotResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; any result other than -1 only queries
            // HotspotService state, and the screen stays.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.getInt("result") == -1) {
                    new HotspotMainScreen(context).returnHome(context, true);
                } else {
                    ServiceLauncher.isServiceRunning(context, HotspotService.class);
                }
            }
        }
    };
    TextView presetLabel;


    /**
     * Reached when a non-subscriber tries to start a typed custom duration.
     */
    private void showUpgradePrompt() {
        new PaywallDialog(TimerActivity.this).showPayDialog();
    }


    /**
     * Called only after validation with a positive length; it writes the formatted length and a
     * running flag, which restoreTotalDuration and onResume read back later.
     */
    private void startTimerService(long timerMillis) {
        Log.i("TimerActivity", "startTimerService: ");
        Intent timerIntent = new Intent(this, TimerService.class);
        timerIntent.putExtra("timerValue", timerMillis);

        // Servisi durdur ve yeniden başlat
        serviceHelper.stopService(this, timerIntent);
        serviceHelper.launchService(this, timerIntent, TimerService.class);


        // Toplam süreyi güncelle ve göster
        totalTimeTextView.setVisibility(View.VISIBLE);
        showTotalDuration(timerMillis);

        // Durumu kaydet
        String formattedTime = formatDuration(timerMillis);
        saveTimerState(formattedTime, true);
    }

    /**
     * Each tick first resets the bar to its full stored length through updateProgressBar and then
     * sets the remaining seconds, so max always tracks the current duration; e.g. progressCount
     * 450000 against a stored 900000 shows 450 of 900.
     */
    private void updateFromBroadcast(Intent intent) {
        Log.i("TimerActivity", "updateGUI: ");
        if (intent.getExtras() != null) {
            String countdown = intent.getStringExtra("countdown");
            long progressValue = intent.getLongExtra("progressCount", 0);
            updateProgressBar();
            timeTextView.setText(countdown);
            // On the final broadcast, setTimerActive(false) runs after setText, so the screen ends
            // on a grey "00:00" rather than the last countdown text.
            if (!intent.getBooleanExtra("finish", false)) {
                setTimerActive(true);
            } else {
                setTimerActive(false);
            }

            progressBar.setProgress((int) (progressValue / 1000));
            Log.i("TimerActivity", "updateGUI:millisUntilFinished " + countdown);
            Log.i("TimerActivity", "updateGUI:progressValue " + (progressValue / 1000) % 60);
        }
    }

    /**
     * Also writes the formatted length to "selectedTime", which saveTimerState writes again right
     * after in startTimerService.
     */
    private void showTotalDuration(long timerMillis) {
        String totalDuration = formatDuration(timerMillis);
        preferences.putString("selectedTime", totalDuration);
        totalTimeTextView.setText(getResources().getString(R.string.total_duration) + " " + totalDuration);
    }

    /**
     * Splits the millis into whole hours and leftover minutes for R.string.time_format, dropping
     * seconds; for 5400000 ms, hours is 1 and minutes is 90 - 60 = 30.
     */
    private String formatDuration(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);

        return getResources().getString(R.string.time_format, hours, minutes);
    }

    /**
     * Steps back one preset; landing on "5", the first entry, greys and disables back, while any
     * other value hides the custom field and shows the preset text. Forward is made clickable in
     * both cases.
     */
    private void selectPreviousPreset() {
        currentPreset = previousValue(presetValues);
        if (currentPreset.equals("5")) {
            Drawable drawable = DrawableCompat.wrap(backButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_gray));
            backButton.setBackground(drawable);
            backButton.setClickable(false);
        } else {
            hideTimerInput();
            presetTextView.setVisibility(View.VISIBLE);
            timerEditText.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableCompat.wrap(forwardButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.settings_text_color));
            forwardButton.setBackground(drawable);
            backButton.setClickable(true);
        }
        forwardButton.setClickable(true);
        presetTextView.setText(currentPreset);
    }

    /**
     * Steps forward one preset; reaching the empty last entry opens the custom minutes field and
     * disables forward. From "45" (counter 3) one step gives counter 4, the "" slot; any other
     * value shows the preset text and keeps both buttons usable.
     */
    private void selectNextPreset() {
        currentPreset = nextValue(presetValues);
        if (currentPreset.equals("5")) {
            Drawable drawable = DrawableCompat.wrap(backButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_gray));
            backButton.setBackground(drawable);
            backButton.setClickable(false);
        } else {
            Drawable drawable = DrawableCompat.wrap(backButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.settings_text_color));
            backButton.setBackground(drawable);
            backButton.setClickable(true);
        }
        forwardButton.setClickable(true);
        if (currentPreset.equals("")) {
            Drawable drawable = DrawableCompat.wrap(forwardButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_gray));
            showTimerInput();
            forwardButton.setBackground(drawable);
            forwardButton.setClickable(false);

        } else {
            presetTextView.setVisibility(View.VISIBLE);
            hideTimerInput();
            Drawable drawable = DrawableCompat.wrap(forwardButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.settings_text_color));
            forwardButton.setBackground(drawable);
            forwardButton.setClickable(true);
        }
        backButton.setClickable(true);
        presetTextView.setText(currentPreset);
    }

    private void registerClickListeners() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        timerSaveButton.setOnClickListener(this);
    }

    /**
     * Must run before registerClickListeners and before any preference or subscription use, since
     * it creates preferences and adGate as well as looking up the views.
     */
    private void bindViews() {

        progressBar = findViewById(R.id.progressBarCircle);
        timeTextView = findViewById(R.id.textViewTime);
        backButton = findViewById(R.id.buttonGeri);
        forwardButton = findViewById(R.id.buttonIleri);
        presetTextView = findViewById(R.id.textView3);
        timerSaveButton = findViewById(R.id.btnTimerSave);
        preferences = new AppPreferences(TimerActivity.this, "bcon_settings");
        adContainer = findViewById(R.id.ad_view_container);
        adGate = new SubscriptionManager(this);
        timerEditText = findViewById(R.id.timer_edit_text);
        instructionTextView = findViewById(R.id.instructionTextView);
        presetLabel = findViewById(R.id.textView4);
        totalTimeTextView = findViewById(R.id.textViewTotalTime);
        totalTimeTextView.setVisibility(View.GONE);
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative counter gives a negative remainder
     * that is shifted into range: counter -1 gives -1 % 5 = -1, then 5 + -1 = 4, the empty custom
     * slot.
     */
    private String previousValue(String[] presetValues) {
        presetCounter--;
        presetIndex = presetCounter % presetValues.length;
        if (presetIndex < 0) {
            presetIndex = presetValues.length + presetIndex;
        }
        return presetValues[presetIndex];
    }

    /**
     * This sets the starting tint from whatever text the layout already shows: "5" greys and
     * disables back, and "" greys forward.
     */
    private void updateNavButtons() {
        Log.i("TimerActivity", "setFirstLastButton: ");
        if (presetTextView.getText().toString().equals("5")) {
            Drawable drawable = DrawableCompat.wrap(backButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_gray));
            backButton.setClickable(false);
            drawable = DrawableCompat.wrap(forwardButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.settings_text_color));
        }
        if (presetTextView.getText().toString().equals("")) {
            Drawable drawable = DrawableCompat.wrap(forwardButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_gray));
            drawable = DrawableCompat.wrap(backButton.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.settings_text_color));
        }
    }

    /**
     * Same wrap as previousValue, stepping up instead: counter 5 gives 5 % 5 = 0, back to "5", and
     * a counter still negative from earlier back steps, such as -2, becomes index 3.
     */
    private String nextValue(String[] presetValues) {
        presetCounter++;

        presetIndex = presetCounter % presetValues.length;
        if (presetIndex < 0) {
            presetIndex = presetValues.length + presetIndex;
        }
        return presetValues[presetIndex];
    }

    /**
     * The cast binds before the division, so the stored long is narrowed to int and then divided:
     * 900000 ms gives 900 for both max and progress, a full bar. A missing value reads as 0, an
     * empty bar.
     */
    private void updateProgressBar() {
        Log.i("TimerActivity", "setProgressBarValues: ");
        progressBar.setMax((int) preferences.getLong("progressValue", 0) / 1000);
        progressBar.setProgress((int) preferences.getLong("progressValue", 0) / 1000);

    }

    @Override
    public void onClick(View view) {
        int clickedViewId = view.getId();

        if (clickedViewId == R.id.btnTimerSave) {
            startTimer();
        } else if (clickedViewId == R.id.buttonGeri) {
            selectPreviousPreset();

        } else if (clickedViewId == R.id.buttonIleri) {
            selectNextPreset();
        }
    }

    /**
     * A non-empty preset text takes priority; only the empty slot reads the typed field, rejects
     * empty or "0" input, and then requires a subscription before going on. In both paths the text
     * is parsed as a whole number of minutes.
     */
    private void validateAndStart() {
        String timeInput;

        if (!presetTextView.getText().toString().isEmpty()) {
            // Preset kullanılıyor - premium gerekli değil
            timeInput = presetTextView.getText().toString().trim();
        } else {
            // Custom input kullanılıyor - premium gerekli
            timeInput = timerEditText.getText().toString().trim();

            if (timeInput.isEmpty() || timeInput.equals("0")) {
                Toast.makeText(TimerActivity.this,
                        "Lütfen geçerli bir süre giriniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // Custom input = Premium özellik
            if (!adGate.isSubscribed()) {
                showUpgradePrompt();
                return;
            }
        }

        // Dakika olarak girilen süreyi milisaniyeye çevir
        int minutes = Integer.parseInt(timeInput);
        if (minutes <= 0) {
            Toast.makeText(TimerActivity.this,
                    "Süre 0'dan büyük olmalıdır", Toast.LENGTH_SHORT).show();
            return;
        }

        // 15 minutes gives 15 * 60L * 1000L = 900000 ms; the long literals keep the multiplication
        // in long, so large minute counts do not wrap as int.
        timerMillis = (minutes * 60L) * 1000L;
        // Stored before the service starts so that updateProgressBar, called right after in
        // startTimer and on every tick, scales the bar to this length.
        preferences.putLong("progressValue", timerMillis);
        startTimerService(timerMillis);
    }

    private void loadBannerAd() {

        AdsHelper adsHelper = new AdsHelper(this);
        adsHelper.setupBannerAd(adContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");



    }

    /**
     * Also reached from the keyboard Done action; the bar and the active colour are refreshed
     * after validateAndStart from whatever progressValue is stored at that point.
     */
    public void startTimer() {
        Log.i("TimerActivity", "startTimer: ");
        validateAndStart();

        updateProgressBar();
        setTimerActive(true);

    }

    /**
     * Also closes the keyboard using the edit text's window token, so leaving the custom slot does
     * not leave it open.
     */
    public void hideTimerInput() {
        timerEditText.setVisibility(View.GONE);
        presetLabel.setVisibility(View.VISIBLE);
        instructionTextView.setVisibility(View.INVISIBLE);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(timerEditText.getWindowToken(), 0);
    }

    public boolean isTimerServiceRunning() {
        if (ServiceLauncher.isServiceRunning(this, TimerService.class)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        bindViews();
        registerClickListeners();
        presetValues = new String[]{"5", "15", "30", "45", ""};
        updateNavButtons();
        Log.i("TimerActivity", "onCreate: " + isTimerServiceRunning());

        // Banner ads load only for non-subscribers; adGate must already exist, which bindViews
        // guarantees.
        if (!adGate.isSubscribed()) {
            loadBannerAd();
        }
        // Rebuilds the total-duration label from stored prefs, for a countdown started on an
        // earlier visit.
        restoreTotalDuration();

        // The Done key on the custom field starts the timer like the save button and then closes
        // the keyboard; returning false leaves other actions to default handling.
        timerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startTimer();
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("TimerActivity", "onDestroy: ");
        // onPause has normally already removed timerReceiver, and unregistering an unknown
        // receiver throws IllegalArgumentException, so that failure is swallowed here.
        try {
            unregisterReceiver(timerReceiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paired with the registrations in onResume
        unregisterReceiver(timerReceiver);
        unregisterReceiver(hotspotResultReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TimerActivity", "onResume: ");
        // The countdown receiver is registered on every resume so the screen follows TimerService
        // broadcasts while visible.
        // A stopped hotspot (result -1) sends the screen home through hotspotResultReceiver.
        AppHelper.registerAppReceiver(this, timerReceiver, new IntentFilter("your_package_name.countdown_br"));
        AppHelper.registerAppReceiver(this, hotspotResultReceiver, new IntentFilter("com.vogella.android.service.receiver"));

        // Checked on every resume, so the screen is left whenever the hotspot service stopped
        // while it was away.
        if (!ServiceLauncher.isServiceRunning(this, HotspotService.class)) {
            new HotspotMainScreen(this).returnHome(this, true);
        }
        restoreTotalDuration();
        adGate.checkSubscription();

        // Runs after restoreTotalDuration, so the live TimerService check overrides the stored
        // running flag for the label's visibility, while the label text still comes from prefs.
        totalTimeTextView.setVisibility(isTimerServiceRunning() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void restoreTotalDuration() {

        // The defaults keep the label hidden when nothing was ever saved; the text is rebuilt only
        // when the running flag is set.
        String savedTotalTime = preferences.getString("selectedTime", "00:00");
        boolean isTimerRunning = preferences.getBoolean("isTimerRunning", false);

        if (isTimerRunning) {
            totalTimeTextView.setText(getResources().getString(R.string.total_duration) + " " + savedTotalTime);
            totalTimeTextView.setVisibility(View.VISIBLE);
        } else {
            totalTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The running flag written here is what restoreTotalDuration checks; every call in this class
     * passes true.
     */
    public void saveTimerState(String totalDuration, boolean isRunning) {
        preferences.putString("selectedTime", totalDuration);
        preferences.putBoolean("isTimerRunning", isRunning);
    }

    /**
     * Active shows the time in the normal text colour; inactive greys it and replaces the text
     * with "00:00".
     */
    public void setTimerActive(boolean isActive) {
        if (isActive) {
            timeTextView.setTextColor(getResources().getColor(R.color.settings_text_color));
        } else {
            timeTextView.setTextColor(getResources().getColor(R.color.progress_gray));
            timeTextView.setText("00:00");
        }
    }

    public void showTimerInput() {
        timerEditText.setVisibility(View.VISIBLE);
        presetLabel.setVisibility(View.INVISIBLE);
        instructionTextView.setVisibility(View.VISIBLE);

        // Klavyeyi otomatik aç
        timerEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(timerEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
