/*
 * Bottom sheet where the user types a custom data limit amount and picks its unit from a popup.
 * The confirm button is enabled only while AmountWatcher accepts the typed amount. Confirming
 * sends the amount and unit text to the host activity's DataLimitListener, saves that text and the
 * unit text in the "data_limit_prefs_key" store, and passes the number with the stored unit index
 * to DataLimitApplier. The unit popup writes UNIT_INDEX and UNIT_TEXT as soon as a unit is tapped,
 * so the confirm step reads the unit back from preferences. A layout listener on the activity
 * window pads the sheet's bottom by the height the keyboard hides, and onDestroy detaches it.
 */
package app.datalimit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.freewifihotspot.R;

import constants.PrefKeys;
import preferences.AppPreferences;

public class DataLimitCustomDialog extends BottomSheetDialogFragment {
    DataLimitListener listener;
    TextView cancelButton;
    ImageView closeButton;
    EditText amountInput;
    String unit;
    TextInputLayout inputLayout;
    /**
     * Set to 0 for GB or 1 for MB by the unit popup, but the confirm path reads UNIT_INDEX from
     * preferences instead of this field.
     */
    int selectedUnit;
    Button confirmButton;
    /**
     * Opened under the same store name as DataLimitOptionsDialog and DataLimitNotifier, so keys
     * written here are visible to them.
     */
    AppPreferences prefs;
    DataLimitApplier limitApplier;
    /**
     * Held in a field so onDestroy can remove the exact listener instance that onCreateView
     * registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    //Activity ekranı ile Dialog Ekranını bağlıyoruz ve view büyüklügü alınıyor.
    private static void applyKeyboardPadding(View rootView, View resizeView) {
        // Pull Kullanıcının aletinin gördügü rectangle kadar.
        Rect r = new Rect();
        // Fills r with the part of the window that system bars and the soft keyboard leave
        // visible; r.bottom moves up when the keyboard opens.
        rootView.getWindowVisibleDisplayFrame(r);

        //Display metricslere göre yükseklik alıyoruz.
        int heightDiff = rootView.getContext().getResources()
                .getDisplayMetrics().heightPixels - r.bottom;

        //Sınırlar içerisinde degilsek padding veriyoruz.
        if (heightDiff != 0) {
            // Example: heightPixels 2000 and r.bottom 1200 give heightDiff 800, so the sheet gets
            // 800 px of bottom padding and its content sits above the keyboard. The check skips
            // setPadding when the value already matches, since this runs on every layout pass;
            // setPadding also sets left, top and right padding to 0.
            if (resizeView.getPaddingBottom() != heightDiff) {
                resizeView.setPadding(0, 0, 0, heightDiff);
            }
        } else {
            // The visible frame reaches the full display height, so the keyboard is closed and the
            // extra padding is removed.
            if (resizeView.getPaddingBottom() != 0) {
                resizeView.setPadding(0, 0, 0, 0);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.datalimit_custom,container,false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        //Initalize
        prefs = new AppPreferences(getActivity(),"data_limit_prefs_key");
        cancelButton = view.findViewById(R.id.textVazgec);
        closeButton = view.findViewById(R.id.imageView2);
        amountInput = view.findViewById(R.id.datalimit_editText);
        limitApplier = new DataLimitApplier(getActivity());

        Log.i("DataLimitCustom", "onCreateView: ");


        //Custom Dialog Transparent
        if (requireDialog().getWindow() != null) {
            // A transparent window background leaves only the view's own bottom_sheet_style
            // drawable visible.
            requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //İlgili activitynin layoutunu alıyoruz ve onu root view ve dialog view olarak adlandırıyoruz.
        //Rootview in ViewTreeObservera ekliyoruz ve applyKeyboardPadding methodunb bizden beklediğine
        //dialog ve rootview göderiyoruz.
        if (getActivity() != null) {
            // The decor view's visible frame changes as the keyboard opens and closes, which is
            // what applyKeyboardPadding measures.
            View rootView = getActivity().getWindow().getDecorView();
            // Runs on every layout pass of the activity window, so the padding follows the
            // keyboard as it opens and closes. onDestroy removes it.
            keyboardListener = () -> applyKeyboardPadding(rootView, view);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }


        //Expand the bottom sheet when shown.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast matches the
                // dialog returned by onCreateDialog.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                // design_bottom_sheet is the Material library's sheet container; if it is missing,
                // the sheet keeps its default state.
                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheetInternal == null) {
                    return;
                }
                // Expanding on show opens the whole sheet at once instead of its collapsed peek
                // height.
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Cancel and the close icon both dismiss without saving anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //Amount
        inputLayout = view.findViewById(R.id.input_layout_background);
        amountInput.addTextChangedListener(new AmountWatcher());
        confirmButton = view.findViewById(R.id.btnDataCustom);
        // Stays disabled until AmountWatcher sees an accepted amount.
        confirmButton.setEnabled(false);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With empty text nothing is saved or applied, but the sheet is still dismissed.
                if((!amountInput.getText().toString().isEmpty())){
                    amountInput.addTextChangedListener(new AmountWatcher());
                    // Example: amount 500 sends "500", a space, then the current suffix text; the
                    // same string is stored as LIMIT_TEXT.
                    listener.onLimitSelected(amountInput.getText().toString() + " " + inputLayout.getSuffixText().toString());
                    prefs.putString(PrefKeys.LIMIT_TEXT,amountInput.getText().toString() + " " + inputLayout.getSuffixText().toString());
                    prefs.putString(PrefKeys.UNIT_TEXT,inputLayout.getSuffixText().toString());

                    // Long.parseLong throws NumberFormatException for text that is not a valid
                    // long. The unit is UNIT_INDEX, default 0, which the popup sets to 0 for GB
                    // and 1 for MB.
                    limitApplier.setLimit(Long.parseLong(amountInput.getText().toString()),prefs.getInt(PrefKeys.UNIT_INDEX,0));

                    Log.i("DataLimitCustom", "onClick: " + amountInput.getText().toString());
                }
                dismiss();
            }
        });

        // Restores the last chosen unit text, or the GB string when none is stored.
        unit = prefs.getString(PrefKeys.UNIT_TEXT,getResources().getString(R.string.datalimit_GB));
        inputLayout.setSuffixText(unit);
        // Tapping the end icon opens the unit popup anchored below that icon.
        inputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitPopup(view);
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity window outlives this sheet; its listener would keep padding the old view.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        amountInput.addTextChangedListener(new AmountWatcher());

    }

    @Override
    public int getTheme() {
        // Applies the custom sheet style to the dialog this fragment creates.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i("DataLimitCustom", "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Gates the confirm button: any non-empty text other than "0", "00", "000", "0000" or "00000"
     * enables it with the normal background, and anything else disables it with the disabled
     * background. onTextChanged and afterTextChanged apply the same test.
     */
    private class AmountWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i("DataLimitCustom", "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i("DataLimitCustom", "onTextChanged: ");
            // Example: "" or "000" disables the button, while "10" or "05" enables it.
            if(!amountInput.getText().toString().isEmpty()
                    && ! amountInput.getText().toString().equals("0")
                    && !amountInput.getText().toString().equals("00")
                    && !amountInput.getText().toString().equals("000")
                    && !amountInput.getText().toString().equals("0000")
                    && !amountInput.getText().toString().equals("00000")){
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.button_background);
                } else{
                    confirmButton.setEnabled(false);
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.button_disable_background);
                }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.i("DataLimitCustom", "afterTextChanged: ");
            if(!amountInput.getText().toString().isEmpty()
                    && ! amountInput.getText().toString().equals("0")
                    && !amountInput.getText().toString().equals("00")
                    && !amountInput.getText().toString().equals("000")
                    && !amountInput.getText().toString().equals("0000")
                    && !amountInput.getText().toString().equals("00000")){
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.button_background);
            } else{
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.button_disable_background);
            }
        }
    }

    public void showUnitPopup(View v){
        Log.i("DataLimitCustom", "showPopUpWindow: ");
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the PopupWindow below supplies WRAP_CONTENT sizing.
        View popupView = inflater.inflate(R.layout.pop_up,null);

        // The final argument makes the popup focusable, so it takes input focus while shown.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Shown directly below the anchor with no x or y offset.
        popupWindow.showAsDropDown(v,0,0);

        //Popup MB - GB
        TextView textViewGB = popupView.findViewById(R.id.textView);
        TextView textViewMB = popupView.findViewById(R.id.textView2);

        // GB is highlighted first; the switch switches the highlight to MB for stored index 1, and
        // any other index keeps GB.
        setUnitOptionSelected(true,textViewGB);
        setUnitOptionSelected(false,textViewMB);

        switch (prefs.getInt(PrefKeys.UNIT_INDEX, 0)){
            case 1:
                setUnitOptionSelected(false,textViewGB);
                setUnitOptionSelected(true,textViewMB);
                break;
            case 0:
                setUnitOptionSelected(true,textViewGB);
                setUnitOptionSelected(false,textViewMB);
                break;
        }

        textViewGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is persisted at once and the suffix updated, while the popup stays
                // open until it is touched.
                selectedUnit = 0;
                setUnitOptionSelected(true,textViewGB);
                setUnitOptionSelected(false,textViewMB);
                inputLayout.setSuffixText(getResources().getString(R.string.datalimit_GB));
                prefs.putInt(PrefKeys.UNIT_INDEX, 0);
                prefs.putString(PrefKeys.UNIT_TEXT,getResources().getString(R.string.datalimit_GB));

            }
        });
        textViewMB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedUnit = 1;
                setUnitOptionSelected(true,textViewMB);
                setUnitOptionSelected(false,textViewGB);
                inputLayout.setSuffixText(getResources().getString(R.string.datalimit_MB));
                prefs.putInt(PrefKeys.UNIT_INDEX,1);
                prefs.putString(PrefKeys.UNIT_TEXT,getResources().getString(R.string.datalimit_MB));

            }
        });

        // Touches that reach the popup's root view close it; returning true consumes the event.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Selected rows get the alice blue background, a check icon at the right end and viking text;
     * unselected rows get a transparent background, no icon and gray text.
     */
    public void setUnitOptionSelected(boolean selected,TextView textView){
        if(selected){
            textView.setBackgroundColor(getResources().getColor(R.color.color_alice_blue));
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_icon,0);
            textView.setTextColor(getResources().getColor(R.color.color_viking));
        }else{
            textView.setBackgroundColor(getResources().getColor(R.color.transparant));
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            textView.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("DataLimitCustom", "onActivityCreated: ");
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement DataLimitListener; otherwise the ClassCastException
            // is logged and listener stays null.
            listener = (DataLimitListener) getActivity();
        }catch (ClassCastException e){
            Log.e("DataLimitCustom", "onAttach: ClassCastException: "
                    + e.getMessage() );
        }
    }
}
