/*
 * Bottom sheet offering four preset data limits and a custom entry. Tapping a preset highlights
 * it, reports its label to the host activity's DataLimitListener, and stores the option index 0 to
 * 3, its label as LIMIT_TEXT and LIMIT_MODE 1. It then calls DataLimitApplier.setLimit with 50,
 * 100, 150 or 200 and unit index 1, and closes the sheet. Custom stores option 4 and opens
 * DataLimitCustomDialog through the activity's fragment manager before closing. When the sheet
 * opens, SELECTED_OPTION from the shared preference store restores the highlight.
 */
package app.datalimit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.freewifihotspot.R;

import constants.PrefKeys;
import preferences.AppPreferences;

public class DataLimitOptionsDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView optionOne ;
    TextView optionTwo;
    TextView optionThree;
    TextView optionFour;
    TextView optionCustom;
    DataLimitListener listener;
    DataLimitApplier limitApplier;
    AppPreferences prefs;
    FragmentManager fragmentManager;
    /**
     * Created once per onCreateView, so the isAdded check in onClick stops this same instance from
     * being added twice.
     */
    DataLimitCustomDialog customDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Options View
        Log.i("DataLimitConstant", "onCreateView: ");
        View view = inflater.inflate(R.layout.datalimit_constant,container,false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        //Initalize
        limitApplier = new DataLimitApplier(getActivity());

        //Expand the bottom sheet when shown.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast matches the
                // dialog this fragment shows.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheetInternal == null) {
                    return;
                }
                // Expanding on show opens the full list of options at once; if the sheet container
                // is missing, the sheet keeps its default state.
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The same store name as the custom dialog and the notifier, so SELECTED_OPTION,
        // LIMIT_TEXT and LIMIT_MODE are shared with them.
        prefs = new AppPreferences(getActivity(),"data_limit_prefs_key");
        optionOne = view.findViewById(R.id.textNumberOne);
        optionTwo = view.findViewById(R.id.textNumberTwo);
        optionThree = view.findViewById(R.id.textNumberTree);
        optionFour = view.findViewById(R.id.textNumberFour);
        optionCustom = view.findViewById(R.id.textCustom);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
        optionCustom.setOnClickListener(this);

        customDialog = new DataLimitCustomDialog();
        // The custom sheet is added to the activity's fragment manager rather than to this
        // fragment's child manager, so dismissing this sheet does not remove it.
        fragmentManager = getActivity().getSupportFragmentManager();

        // Restores the highlight from the last choice; with nothing stored, the default 0
        // highlights the first preset.
        switch (prefs.getInt(PrefKeys.SELECTED_OPTION,0)){
            case 0:
                setOptionSelected(true, optionOne);
                setOptionSelected(false , optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                break;
            case 1:
                setOptionSelected(false,optionOne);
                setOptionSelected(true,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                break;
            case 2:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(true , optionThree);
                setOptionSelected(false,optionFour);
                break;
            case 3:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(true,optionFour);
                break;
            case 4:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                setOptionSelected(true,optionCustom);
                // Returns early so the custom highlight is not cleared after the switch.
                return view;
            default:
                // Unknown stored indices keep whatever styles the layout defines.
                return view;
        }
        // Only reached after a preset case, so the custom row is always shown as unselected here.
        setOptionSelected(false,optionCustom);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i("DataLimitConstant", "onCreateDialog: ");
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // Each case highlights the tapped row, clears the others and writes SELECTED_OPTION
        // matching the restore switch in onCreateView.
        switch (view.getId()){
            case R.id.textNumberOne:
                setOptionSelected(true, optionOne);
                setOptionSelected(false , optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                setOptionSelected(false,optionCustom);

                listener.onLimitSelected(optionOne.getText().toString());
                prefs.putInt(PrefKeys.SELECTED_OPTION, 0);
                prefs.putString(PrefKeys.LIMIT_TEXT, optionOne.getText().toString());
                prefs.putInt(PrefKeys.LIMIT_MODE, 1);
                // The limit is 50 with unit index 1, the index the custom dialog's popup stores
                // for MB; the label reported above is the row's own text.
                limitApplier.setLimit(50, 1);

                break;

            case R.id.textNumberTwo:
                setOptionSelected(false,optionOne);
                setOptionSelected(true,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                setOptionSelected(false,optionCustom);

                listener.onLimitSelected(optionTwo.getText().toString());
                prefs.putInt(PrefKeys.SELECTED_OPTION, 1);
                prefs.putString(PrefKeys.LIMIT_TEXT, optionTwo.getText().toString());
                prefs.putInt(PrefKeys.LIMIT_MODE, 1);
                // The second preset applies 100 with the same unit index 1.
                limitApplier.setLimit(100, 1);

                break;
            case R.id.textNumberTree:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(true , optionThree);
                setOptionSelected(false,optionFour);
                setOptionSelected(false,optionCustom);

                listener.onLimitSelected(optionThree.getText().toString());
                prefs.putInt(PrefKeys.SELECTED_OPTION, 2);
                prefs.putString(PrefKeys.LIMIT_TEXT, optionThree.getText().toString());
                prefs.putInt(PrefKeys.LIMIT_MODE, 1);
                // The third preset applies 150 with unit index 1.
                limitApplier.setLimit(150, 1);

                break;

            case R.id.textNumberFour:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(true,optionFour);
                setOptionSelected(false,optionCustom);

                listener.onLimitSelected(optionFour.getText().toString());
                prefs.putInt(PrefKeys.SELECTED_OPTION, 3);
                prefs.putString(PrefKeys.LIMIT_TEXT, optionFour.getText().toString());
                prefs.putInt(PrefKeys.LIMIT_MODE, 1);
                // The fourth preset applies 200 with unit index 1.
                limitApplier.setLimit(200, 1);

                break;

            case R.id.textCustom:
                setOptionSelected(false,optionOne);
                setOptionSelected(false,optionTwo);
                setOptionSelected(false , optionThree);
                setOptionSelected(false,optionFour);
                setOptionSelected(true,optionCustom);
                // LIMIT_TEXT is not written here; the custom dialog stores it when its amount is
                // confirmed.
                prefs.putInt(PrefKeys.SELECTED_OPTION, 4);
                prefs.putInt(PrefKeys.LIMIT_MODE, 1);

                if(!customDialog.isAdded()){
                    // Committed with the tag " dialog" as it stands.
                    fragmentManager.beginTransaction().add(customDialog," dialog").commit();
                }

                break;

            default:
                // Clicks from any other view return without dismissing the sheet.
                return;
        }
        // Runs after every handled option, including custom once its transaction is committed.
        dismiss();

    }

    //Options Selected or not
    public void setOptionSelected(boolean selected, TextView optionText){
        if(selected){
            optionText.setBackgroundColor(getResources().getColor(R.color.color_alice_blue));
            optionText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_icon,0);
            optionText.setTextColor(getResources().getColor(R.color.color_viking));
        }
        else{
            optionText.setBackgroundColor(getResources().getColor(R.color.transparant));
            optionText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // Unselected rows get 30 px of right padding, with the other sides set to 0; the
            // selected branch leaves padding unchanged.
            optionText.setPadding(0 , 0 , 30 , 0);
            optionText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView has set prefs, so LIMIT_MODE becomes 1 as soon
        // as the sheet opens, before any option is tapped.
        prefs.putInt(PrefKeys.LIMIT_MODE,1);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement DataLimitListener; otherwise the ClassCastException
            // is logged and listener stays null.
            listener = (DataLimitListener) getActivity();
        }catch (ClassCastException e){
            Log.e("DataLimitConstant", "onAttach: ClassCastException: "
                    + e.getMessage() );
        }
    }
}
