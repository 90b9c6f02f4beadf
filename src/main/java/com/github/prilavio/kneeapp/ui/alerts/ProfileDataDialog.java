/*
 * Shows a profile's name and its settings as label and value rows of a table inside an
 * AlertDialog. The constructor stores the name and the serializable Profile in the fragment
 * arguments. onCreateDialog reads both back from there, inflates the layout, converts the Profile
 * into DeviceInformation and passes it to populateTable, which builds each row through
 * createTableRow. The table field is assigned only in onCreateDialog, so populateTable must not
 * run before the dialog is created. The layout's close button cancels the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.utils.UtilsString;
import com.github.prilavio.kneeapp.web.model.Profile;

import java.util.Objects;

public class ProfileDataDialog extends DialogFragment {
    String profileName;
    ProfileData profileData;
    /**
     * Assigned from the inflated layout in onCreateDialog; populateTable adds rows to it.
     */
    TableLayout table;
    Button buttonClose;
    TextView textProfileName;

    /**
     * The fragment framework uses this no-argument constructor when it recreates the dialog, and
     * onCreateDialog then relies only on the restored arguments.
     */
    public ProfileDataDialog() {
    }

    public ProfileDataDialog(ViewGroup container, String profileName, ProfileData profileData) {
        this.profileName = profileName;
        this.profileData = profileData;
        // kept in the arguments too, which a dialog the system recreates gets back
        Bundle args = new Bundle();
        args.putString("profileName", profileName);
        // profileData must be non-null here, since its Profile is stored as a Serializable
        // argument.
        args.putSerializable("profile", profileData.getProfile());
        setArguments(args);


        // Back and outside taps may dismiss this dialog, in addition to the close button.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with no parent because the AlertDialog builder installs the view itself.
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_profile_data, null);
        table = (TableLayout) viewInflated.findViewById(R.id.table_layout);
        textProfileName = (TextView) viewInflated.findViewById(R.id.text_profile_name);
        buttonClose = (Button) viewInflated.findViewById(R.id.buttonClose);
        // Read from the arguments rather than the profileName field, because the field is empty
        // after recreation through the no-argument constructor.
        textProfileName.setText(requireArguments().getString("profileName"));
        buttonClose.setOnClickListener((View view)->{
            // getDialog() is non-null while the dialog is showing, and cancel() both dismisses it
            // and fires any cancel listener.
            Objects.requireNonNull(getDialog()).cancel();
        });

        // The "profile" argument must be present; if it is missing, getSerializable returns null
        // and profileToDevInf throws.
        populateTable(((Profile) requireArguments().getSerializable("profile")).profileToDevInf());
        System.out.println(viewInflated.getParent());
        builder.setView(viewInflated);
        return builder.create();
    }

    /**
     * заполнение таблицы с профилем
     *
     * @param data - данные для отображения в таблице
     */
    public void populateTable(DeviceInformation data) {
        // Removes every child except the last before new rows are appended after it. For example,
        // with 3 children, removeViews(0, 2) keeps only the third. With 0 children, Math.max turns
        // the count of -1 into 0, so nothing is removed.
        table.removeViews(0, Math.max(0, (table.getChildCount() - 1)));
        // The first eleven rows show numeric settings through String.valueOf.
        table.addView(createTableRow(getResources().getString(R.string.mass), String.valueOf(data.getWeight())));
        table.addView(createTableRow(getResources().getString(R.string.height_human), String.valueOf(data.getHeight())));
        table.addView(createTableRow(getResources().getString(R.string.contracture), String.valueOf(data.getHipCorner())));
        table.addView(createTableRow(getResources().getString(R.string.resistance_on_flexion), String.valueOf(data.getBendingResistance())));
        table.addView(createTableRow(getResources().getString(R.string.resistance_on_extension), String.valueOf(data.getExtensionResistance())));
        table.addView(createTableRow(getResources().getString(R.string.angle_walk), String.valueOf(data.getWalkingAngle())));
        table.addView(createTableRow(getResources().getString(R.string.flexion_on_squat), String.valueOf(data.getFlexionSquats())));
        table.addView(createTableRow(getResources().getString(R.string.flexion_on_descent), String.valueOf(data.getFlexionDuringDescent())));
        table.addView(createTableRow(getResources().getString(R.string.extension_safe), String.valueOf(data.getExtensionSafe())));
        table.addView(createTableRow(getResources().getString(R.string.speed_adaptation), String.valueOf(data.getSpeedAdaptationValue())));
        table.addView(createTableRow(getResources().getString(R.string.flexion_safe), String.valueOf(data.getFlexionSafe())));
        // The remaining nine rows are flags, converted to display text by
        // UtilsString.getUserifyedBool.
        table.addView(createTableRow(getResources().getString(R.string.speed_adaptation), UtilsString.getUserifyedBool(getContext(), data.isSpeedAdaptation())));
        table.addView(createTableRow(getResources().getString(R.string.sit), UtilsString.getUserifyedBool(getContext(), data.isSitting())));
        table.addView(createTableRow(getResources().getString(R.string.help_with_sit), UtilsString.getUserifyedBool(getContext(), data.isSquatSupport())));
        table.addView(createTableRow(getResources().getString(R.string.help_with_standing), UtilsString.getUserifyedBool(getContext(), data.isStandingSupport())));
        table.addView(createTableRow(getResources().getString(R.string.stairs), UtilsString.getUserifyedBool(getContext(), data.isStairsClimbing())));
        table.addView(createTableRow(getResources().getString(R.string.preflex), UtilsString.getUserifyedBool(getContext(), data.isPreflex())));
        table.addView(createTableRow(getResources().getString(R.string.Sleep), UtilsString.getUserifyedBool(getContext(), data.isEnablingSleepMode())));
        table.addView(createTableRow(getResources().getString(R.string.car), UtilsString.getUserifyedBool(getContext(), data.isCar())));
        table.addView(createTableRow(getResources().getString(R.string.bike), UtilsString.getUserifyedBool(getContext(), data.isBicycle())));
    }

    /**
     * создаем строчку в таблице из текста (название параметра, значение параметра)
     *
     * @param name        - название параметра
     * @param stringValue - значение параметра
     */
    public TableRow createTableRow(String name, String stringValue) {
        //TableRow - 1 строка
        TableRow tableRow = new TableRow(getContext());
        TextView textViewParam = new TextView(getContext());
        TextView textViewProfile = new TextView(getContext());
        textViewProfile.setGravity(1); // center horizontally
        TextView textView = new TextView(getContext());
        // Together with the unnamed textView, this stays empty, so in each row the value lands in
        // the fourth column after two blank cells.
        TextView textViewProsthesis = new TextView(getContext());
        textViewProsthesis.setGravity(1);// center horizontally

        textViewParam.setText(name + ": ");
        textViewProfile.setText(stringValue);
        // setWidth takes pixels, so the label column is 400 px and the value column 80 px
        // regardless of screen density.
        textViewParam.setWidth(400);
        textViewProfile.setWidth(80);
        tableRow.addView(textViewParam);
        tableRow.addView(textViewProsthesis);
        tableRow.addView(textView);
        tableRow.addView(textViewProfile);

        // The row spans the full table width and is only as tall as its text.
        tableRow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tableRow;

    }


}
