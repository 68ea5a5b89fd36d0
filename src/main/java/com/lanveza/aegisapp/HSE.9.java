package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.lanveza.aegisapp.core.HSEVehicleLossProp;
import java.util.Arrays;

public class HSE extends BaseFormActivity {
    private HSEVehicleLossProp[] aryVehicleLosss = new HSEVehicleLossProp[0];
    private Spinner spnVehicleDetailsId;
    private AryObjClassess.AryMaster[] aryVehicleDetailsId = new AryObjClassess.AryMaster[0];
    private TextView txtVehicleSpecify;
    private TextView txtVehicleRoadConditions;
    private static AryObjClassess.AryMaster[] aryHSEVehicleRoadCondition;
    private TextView txtVehicleRoadConditionSpecify;
    private TextView txtVehicleWeatherConditions;
    private static AryObjClassess.AryMaster[] aryHSEVehicleWeatherCondition;
    private TextView txtVehicleWeatherConditionSpecify;
    private Spinner spnVehicleOutcome;
    private AryObjClassess.AryMaster[] aryVehicleOutcome = new AryObjClassess.AryMaster[0];
    private TextView txtVehicleOutcomeSpecify;
    private TextView txtVehicleCost;
    private Spinner spnVehicleCurrency;
    private AryObjClassess.AryMaster[] aryVehicleCurrency = new AryObjClassess.AryMaster[0];
    private TextView txtVehicleDriverDetails;

    //<editor-fold desc="HSE Vehicle Loss">
    private void showPopupHSEVehicleLoss(Activity activity, Integer row_Id) {
        Button btnSave;
        Button btnDelete;
        Button btnCancel;
        RelativeLayout popUpView = activity.findViewById(R.id.hsevehicle);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.hse_vehicle, popUpView);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Automotive Loss");
        dialog.setContentView(layout);
        // Back and outside touches do not close the dialog. Only the Save, Delete and Cancel
        // handlers dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        btnSave = layout.findViewById(R.id.btnSave);
        btnDelete = layout.findViewById(R.id.btnDelete);
        btnCancel = layout.findViewById(R.id.btnCancel);
        spnVehicleDetailsId = layout.findViewById(R.id.spnVehicleDetailsId);
        txtVehicleSpecify = (EditText) layout.findViewById(R.id.txtVehicleSpecify);
        txtVehicleRoadConditions = layout.findViewById(R.id.txtVehicleRoadConditions);
        txtVehicleRoadConditionSpecify = (EditText) layout.findViewById(R.id.txtVehicleRoadConditionSpecify);
        txtVehicleWeatherConditions = layout.findViewById(R.id.txtVehicleWeatherConditions);
        txtVehicleWeatherConditionSpecify = (EditText) layout.findViewById(R.id.txtVehicleWeatherConditionSpecify);
        spnVehicleOutcome = layout.findViewById(R.id.spnVehicleOutcome);
        txtVehicleOutcomeSpecify = (EditText) layout.findViewById(R.id.txtVehicleOutcomeSpecify);
        txtVehicleCost = (EditText) layout.findViewById(R.id.txtVehicleCost);
        spnVehicleCurrency = layout.findViewById(R.id.spnVehicleCurrency);
        txtVehicleDriverDetails = (EditText) layout.findViewById(R.id.txtVehicleDriverDetails);

        hfGridRowId = layout.findViewById(R.id.hfGridRowId);
        // The button handlers read the row index back from this field. "-1" marks a new row.
        hfGridRowId.setText(row_Id + "");

        // When Mode is "3", both Save and Delete are hidden, leaving only Cancel.
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (row_Id==-1) {
            btnDelete.setVisibility(View.GONE);
        }else{
            btnSave.setText("UPDATE");
        }

        // For an existing row, the stored ids are written into the tags before the master lists
        // are loaded, because the loads parse those tags to pick the initial selection.
        if (row_Id>=0) {
            spnVehicleDetailsId.setTag(aryVehicleLosss[row_Id].Vehicle_Id.toString());
            txtVehicleSpecify.setText(aryVehicleLosss[row_Id].Vehicle_OtherText);

            txtVehicleRoadConditions.setTag(aryVehicleLosss[row_Id].RoadCondition_Ids);
            txtVehicleRoadConditions.setText(getMultiSelectTextById(aryHSEVehicleRoadCondition, aryVehicleLosss[row_Id].RoadCondition_Ids.toString(), true));
            txtVehicleRoadConditionSpecify.setText(aryVehicleLosss[row_Id].RoadCondition_OtherText);

            txtVehicleWeatherConditions.setTag(aryVehicleLosss[row_Id].WeatherCondition_Ids.toString());
            txtVehicleWeatherConditions.setText(getMultiSelectTextById(aryHSEVehicleWeatherCondition, aryVehicleLosss[row_Id].WeatherCondition_Ids.toString(), true));
            txtVehicleWeatherConditionSpecify.setText(aryVehicleLosss[row_Id].WeatherCondition_OtherText);

            spnVehicleOutcome.setTag(aryVehicleLosss[row_Id].Outcome_Id.toString());
            txtVehicleOutcomeSpecify.setText(aryVehicleLosss[row_Id].Outcome_OtherText.toString());
            txtVehicleCost.setText(aryVehicleLosss[row_Id].Cost.toString());
            spnVehicleCurrency.setTag(aryVehicleLosss[row_Id].Currency_Id.toString());
            txtVehicleDriverDetails.setText(aryVehicleLosss[row_Id].DriverDetails);
        }
        //<editor-fold desc="spnVehicleDetailsId">
        aryVehicleDetailsId = getMasterObject("tblVehicle", "", "VehicleName", 1, "*", Integer.parseInt(spnVehicleDetailsId.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleDetailsId.setAdapter(adapterMaster);
        spnVehicleDetailsId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag holds the chosen master Value as a string, and save parses it back.
                // Index i assumes aryVehicleDetailsId lines up one-to-one with the spinner items.
                spnVehicleDetailsId.setTag(aryVehicleDetailsId[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Selecting the initial item fires onItemSelected, which overwrites the tag with that
        // item's Value.
        spnVehicleDetailsId.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>
        //<editor-fold desc="txtVehicleRoadConditions">
        txtVehicleRoadConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The master search popup is set up through shared fields, so all of them must be
                // assigned before showPopupMasterSearch. The current selection comes from the
                // clicked view's tag, which must not be null.
                isMultiSelection = true;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblRoadCondition";
                MSTblValueField = "RoadC_Id";
                MSTblTextField = "RoadConditionName";
                showPopupMasterSearch(HSE.this, "Road Condition List");
            }
        });
        //</editor-fold>
        //<editor-fold desc="txtVehicleWeatherConditions">
        txtVehicleWeatherConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMultiSelection = true;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblWeatherCondition";
                MSTblValueField = "WC_Id";
                MSTblTextField = "WeatherConditionName";
                showPopupMasterSearch(HSE.this, "Weather Condition List");
            }
        });
        //</editor-fold>
        //<editor-fold desc="spnVehicleOutcome">
        aryVehicleOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", Integer.parseInt(spnVehicleOutcome.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleOutcome.setAdapter(adapterMaster);
        spnVehicleOutcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnVehicleOutcome.setTag(aryVehicleOutcome[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnVehicleOutcome.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>
        //<editor-fold desc="spnVehicleCurrency">
        aryVehicleCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(spnVehicleCurrency.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleCurrency.setAdapter(adapterMaster);
        spnVehicleCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnVehicleCurrency.setTag(aryVehicleCurrency[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnVehicleCurrency.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>

        spnVehicleDetailsId.setFocusable(true);
        spnVehicleDetailsId.setFocusableInTouchMode(true);
        spnVehicleDetailsId.requestFocus();

        //<editor-fold desc="btnSave">
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every validator runs and their results are added up, so each field is checked
                // even after an earlier one fails.
                int Errors = 0;
                Errors += ValidateTextView(txtVehicleDriverDetails, false, false);
                Errors += ValidateSpinner(spnVehicleCurrency, false, false);
                Errors += ValidateTextView(txtVehicleCost, false, false);
                Errors += ValidateSpinner(spnVehicleOutcome, false, false);
                Errors += ValidateSearchSelect(txtVehicleWeatherConditions, false);
                Errors += ValidateSearchSelect(txtVehicleRoadConditions, false);
                Errors += ValidateSpinner(spnVehicleDetailsId, false, false);

                if (Errors > 0) {
                    showSnackbar("Please fill all the mandatory fields.",true);
                    return;
                }
                if (hfGridRowId.getText().toString().equals("-1")){
                    showSnackbar("Automotive loss Adding", true);
                    aryVehicleLosss = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length + 1);
                    HSEVehicleLossProp tmpRec = new HSEVehicleLossProp();
                    // RowId is set to the new last index so it stays equal to the row's position.
                    tmpRec.RowId = aryVehicleLosss.length-1;
                    tmpRec.VehicleLoss_Id = 0;
                    // ObjectId must parse as an integer or the add fails before the row is filled.
                    tmpRec.Incident_Id = Integer.parseInt(ObjectId);
                    tmpRec.Vehicle_Id = Integer.parseInt(spnVehicleDetailsId.getTag().toString());
                    // Single quotes are doubled on add, for example it's becomes it''s.
                    tmpRec.Vehicle_OtherText = txtVehicleSpecify.getText().toString().trim().replace("'", "''");
                    tmpRec.RoadCondition_Ids = txtVehicleRoadConditions.getTag().toString();
                    tmpRec.RoadCondition_OtherText = txtVehicleRoadConditionSpecify.getText().toString().trim().replace("'", "''");
                    tmpRec.WeatherCondition_Ids = txtVehicleWeatherConditions.getTag().toString();
                    tmpRec.WeatherCondition_OtherText = txtVehicleWeatherConditionSpecify.getText().toString().trim().replace("'", "''");
                    tmpRec.Outcome_Id = Integer.parseInt(spnVehicleOutcome.getTag().toString());
                    tmpRec.Outcome_OtherText = txtVehicleOutcomeSpecify.getText().toString().trim().replace("'", "''");
                    // An empty cost or a lone "." becomes 0 instead of throwing, so "" is stored
                    // as "0.0" and "12.5" as "12.5". Any other non-numeric text still throws
                    // NumberFormatException.
                    Double UrCost = Double.parseDouble((txtVehicleCost.getText().toString().trim().equals("") ? "0" : (txtVehicleCost.getText().toString().trim().equals(".") ? "0" : txtVehicleCost.getText().toString().trim()))) * 1d;
                    tmpRec.Cost = String.valueOf(UrCost);
                    tmpRec.Currency_Id = Integer.parseInt(spnVehicleCurrency.getTag().toString());
                    tmpRec.DriverDetails = txtVehicleDriverDetails.getText().toString().trim().replace("'", "''");
                    // Fills the empty slot created by the copyOf above. Until this line the last
                    // element is null.
                    aryVehicleLosss[aryVehicleLosss.length - 1] = tmpRec;
                }else{
                    showSnackbar("Automotive loss Updating", true);
                    // Edits the row in place, so VehicleLoss_Id, Incident_Id and RowId keep their
                    // values. The index is parsed again from hfGridRowId on each line.
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Vehicle_Id = Integer.parseInt(spnVehicleDetailsId.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Vehicle_OtherText = txtVehicleSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].RoadCondition_Ids = txtVehicleRoadConditions.getTag().toString();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].RoadCondition_OtherText = txtVehicleRoadConditionSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].WeatherCondition_Ids = txtVehicleWeatherConditions.getTag().toString();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].WeatherCondition_OtherText = txtVehicleWeatherConditionSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_Id = Integer.parseInt(spnVehicleOutcome.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_OtherText = txtVehicleOutcomeSpecify.getText().toString().trim();
                    Double UrCost = Double.parseDouble((txtVehicleCost.getText().toString().trim().equals("") ? "0" : (txtVehicleCost.getText().toString().trim().equals(".") ? "0" : txtVehicleCost.getText().toString().trim()))) * 1d;
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(UrCost);
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnVehicleCurrency.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].DriverDetails = txtVehicleDriverDetails.getText().toString().trim();
                }
                // The grid is reloaded before the dialog closes so it shows the changed array.
                ReloadHSEVehicleLossGrid();
                dialog.dismiss();
            }
        });
        //</editor-fold>
        //<editor-fold desc="btnDelete">
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Automotive loss Deleteing", true);
                Integer urRowIdToRemove = Integer.parseInt(hfGridRowId.getText().toString());
                // Works from a copy, because aryVehicleLosss is rebuilt from empty while being
                // read.
                HSEVehicleLossProp[] tmpRecs = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length);
                aryVehicleLosss = new HSEVehicleLossProp[0];
                // Rebuild the list without the removed row and renumber the remaining rows
                for (int Inc = 0; Inc < tmpRecs.length; Inc++) {
                    // Rows are matched by RowId, not by position. This relies on RowId always
                    // equalling the array index, which the renumbering on the next lines restores.
                    if (tmpRecs[Inc].RowId != urRowIdToRemove) {
                        aryVehicleLosss = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length + 1);
                        aryVehicleLosss[aryVehicleLosss.length - 1] = tmpRecs[Inc];
                        aryVehicleLosss[aryVehicleLosss.length - 1].RowId=aryVehicleLosss.length-1;
                    }
                }
                ReloadHSEVehicleLossGrid();
                dialog.dismiss();
            }
        });
        //</editor-fold>
        //<editor-fold desc="btnCancel">
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Automotive loss Cancelling", true);
                dialog.dismiss();
            }
        });
        //</editor-fold>
    }

    //</editor-fold>

}
