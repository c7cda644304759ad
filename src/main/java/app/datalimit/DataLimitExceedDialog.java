/*
 * Lets the user pick the action taken when the data limit is hit, shown as two tappable options in
 * an expanded bottom sheet. onAttach takes the host activity as the listener. onCreateView builds
 * the options and highlights the saved choice. onClick saves the new choice, redraws both options,
 * tells the listener the label and closes the sheet. setOptionSelected is the one place that draws
 * an option as chosen or not, and it is always called for both options with opposite values.
 */
package app.datalimit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.freewifihotspot.R;

import constants.PrefKeys;
import preferences.AppPreferences;

/**
 * Bottom sheet for what happens when the limit is reached. LIMIT_ACTION 0 turns the hotspot off and
 * notifies, 1 only notifies (DataLimitNotifier reads it); KEY_EXCEED_ACTION keeps the chosen label.
 */
public class DataLimitExceedDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    TextView optionTurnOff;
    TextView optionNotify;
    DataLimitListener listener;
    AppPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("DataLimitExceedDialog", "onCreateView: ");
        View view = inflater.inflate(R.layout.datalimit_exceed, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);

        //Expand the bottom sheet when shown.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the material dialog's sheet container; without it there
                // is nothing to expand, so the sheet stays in its default state.
                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheetInternal == null) {
                    return;
                }
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        prefs = new AppPreferences(getActivity(), "data_limit_prefs_key");
        optionTurnOff = view.findViewById(R.id.textExceedTurnOff);
        optionNotify = view.findViewById(R.id.textExceedNotify);
        optionTurnOff.setOnClickListener(this);
        optionNotify.setOnClickListener(this);

        // Same default as DataLimitNotifier: an unset action turns the hotspot off.
        boolean notifyOnly = prefs.getInt(PrefKeys.LIMIT_ACTION, 0) == 1;
        // Exactly one option is drawn as chosen: any stored value other than 1 highlights
        // turn-off.
        setOptionSelected(!notifyOnly, optionTurnOff);
        setOptionSelected(notifyOnly, optionNotify);
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the notify option counts as action 0, turn off.
        int action = view.getId() == R.id.textExceedNotify ? 1 : 0;
        // The label is the option's shown text; it is what KEY_EXCEED_ACTION stores and what the
        // listener receives.
        String label = ((TextView) view).getText().toString();
        setOptionSelected(action == 0, optionTurnOff);
        setOptionSelected(action == 1, optionNotify);
        prefs.putInt(PrefKeys.LIMIT_ACTION, action);
        prefs.putString(PrefKeys.KEY_EXCEED_ACTION, label);
        // listener is set in onAttach, which runs before onCreateView, so it is already there when
        // a click arrives.
        listener.onExceedActionSelected(label);
        dismiss();
    }

    /**
     * Selected means an alice blue background, a check icon at the end and viking text; not
     * selected means transparent, no icon and black text.
     */
    public void setOptionSelected(boolean selected, TextView optionText) {
        if (selected) {
            optionText.setBackgroundColor(getResources().getColor(R.color.color_alice_blue));
            optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon, 0);
            optionText.setTextColor(getResources().getColor(R.color.color_viking));
        } else {
            optionText.setBackgroundColor(getResources().getColor(R.color.transparant));
            optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            optionText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host (DataLimitMainActivity) implements DataLimitListener.
        listener = (DataLimitListener) getActivity();
    }
}
