/*
 * Shows a bottom sheet for editing the hotspot network name and password, pre-filled from the ssid
 * and password fields when its view is built. Save requires a non-empty name and a password that
 * is either empty or at least HotspotConfig.minPasswordLength long. It then stores both in
 * AppPreferences, passes them to the host's CredentialsListener and closes the sheet, while cancel
 * just closes it. The host activity must implement CredentialsListener, which onAttach enforces.
 */
package com.renravia.freewifihotspot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import config.HotspotConfig;
import constants.PrefKeys;
import preferences.AppPreferences;

public class WifiPassSetupDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    TextInputEditText ssidEditText, passwordEditText;
    TextView cancelTextView;
    MaterialCardView saveButton;
    /**
     * Set from the host context in onAttach, so it is in place before any click can reach onClick.
     */
    CredentialsListener listener;
    String ssid, password;
    AppPreferences preferences;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wifi_pass_setup, container, false);
        v.setBackgroundResource(R.drawable.bottom_sheet_style);
        // Forces the sheet fully expanded once shown, so it opens at full height rather than at
        // the behaviour's default state.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                View bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<View> behavior =
                            BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        preferences = new AppPreferences(requireActivity(), "bcon_settings");

        saveButton = v.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        cancelTextView = v.findViewById(R.id.textVazgec);
        cancelTextView.setOnClickListener(this);

        ssidEditText = v.findViewById(R.id.ssid_editText);
        passwordEditText = v.findViewById(R.id.password_editText);

        // Pre-fills from the fields as they stand when the view is created; after a save they hold
        // the last values entered.
        ssidEditText.setText(ssid);
        passwordEditText.setText(password);


        return v;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onClick(View view) {
        int clickedViewId = view.getId();

        if (clickedViewId == R.id.btnSave) {
            ssid = ssidEditText.getText().toString();
            password = passwordEditText.getText().toString();

            // An empty name stops here with an inline error; nothing is stored and the sheet stays
            // open.
            if (TextUtils.isEmpty(ssid)) {
                ssidEditText.setError(requireContext().getString(R.string.wifi_name_error));
                return;
            }
            // Şifre ya boş olmalı ya da en az minimum uzunlukta olmalı
            if (password.length() >= HotspotConfig.minPasswordLength || password.length() <= 0) {
                // Stored before the listener is told, so prefs already hold the new values when
                // the host reacts.
                preferences.putString(PrefKeys.ssidKey, ssid);
                preferences.putString(PrefKeys.passwordKey, password);
                Log.i("SsidPassSetup", "ssid : " + ssid);

                listener.save(ssid, password);
                dismiss();
                InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only while an input is accepting text. It belongs to the
                // sheet's window, not to the activity's, which then has no focused view.
                boolean isOpen = inputManager.isAcceptingText();
                if (isOpen)
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Toast.makeText(requireActivity(), requireContext().getString(R.string.network_saved), Toast.LENGTH_SHORT).show();
            } else
                passwordEditText.setError(requireContext().getString(R.string.password_error));
        } else if (clickedViewId == R.id.textVazgec)
            dismiss();
    }

    /**
     * Implemented by the host activity to receive the saved name and password.
     */
    public interface CredentialsListener {
        void save(String ssid, String pass);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (CredentialsListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's description, so the failure names the context that lacks
            // the interface.
            throw new ClassCastException(context.toString() + "must implement ExampleDialogListener");
        }
    }
}
