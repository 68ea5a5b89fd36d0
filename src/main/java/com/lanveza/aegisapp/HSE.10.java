package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.lanveza.aegisapp.core.HSEEnvironmentalLossProp;
import java.util.Arrays;

public class HSE extends BaseFormActivity  {

    /**
     * Rows are kept so that each element's RowId equals its array index; the dialog uses gridRowId
     * directly as an index, and the add and delete handlers both preserve this rule.
     */
    private HSEEnvironmentalLossProp[] aryEnvironmentalLosss = new HSEEnvironmentalLossProp[0];

    private Spinner spnEnvDamage, spnEnvMaterialReleased, spnEnvPotentialSeverity, spnEnvCurrency;
    private TextView txtEnvDamageSpecify, txtEnvMaterialReleasedSpecify, txtEnvPotentialSeveritySpecify, txtEnvCost, txtEnvDescription;

    private AryObjClassess.AryMaster[] aryEnvDamage = new AryObjClassess.AryMaster[0], aryEnvMaterialReleased = new AryObjClassess.AryMaster[0],
            aryEnvPotentialSeverity = new AryObjClassess.AryMaster[0], aryEnvCurrency = new AryObjClassess.AryMaster[0];

    //region ENVIRONMENTAL LOSS

    private void showPopupHSEEnvironmentalLoss(final Activity activity, final Integer gridRowId) {
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.hseenvironmental);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.hse_environmental, layout);
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Environmental Loss");
        dialog.setContentView(popupView);
        // The dialog cannot be cancelled, so only the Save, Delete and Cancel buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        final Button btnSave = (Button) popupView.findViewById(R.id.btnSave),
                btnDelete = (Button) popupView.findViewById(R.id.btnDelete),
                btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

        spnEnvDamage = (Spinner) popupView.findViewById(R.id.spnEnvDamage);
        txtEnvDamageSpecify = (EditText) popupView.findViewById(R.id.txtEnvDamageSpecify);
        spnEnvMaterialReleased = (Spinner) popupView.findViewById(R.id.spnEnvMaterialReleased);
        txtEnvMaterialReleasedSpecify = (EditText) popupView.findViewById(R.id.txtEnvMaterialReleasedSpecify);
        spnEnvPotentialSeverity = (Spinner) popupView.findViewById(R.id.spnEnvPotentialSeverity);
        txtEnvPotentialSeveritySpecify = (EditText) popupView.findViewById(R.id.txtEnvPotentialSeveritySpecify);
        txtEnvCost = (EditText) popupView.findViewById(R.id.txtEnvCost);
        spnEnvCurrency = (Spinner) popupView.findViewById(R.id.spnEnvCurrency);
        txtEnvDescription = (EditText) popupView.findViewById(R.id.txtEnvDescription);
        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);

        // The row index is stored as text so the button handlers can read it back later; "-1"
        // marks a new row, and any other value is parsed back into an array index.
        hfGridRowId.setText(gridRowId + "");
        // view-only mode hides save and delete; a new row has nothing to delete
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (gridRowId == -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        // TO RE-ASSIGN OR PASS VALUESS TO CONTROL
        if (gridRowId >= 0) {
            spnEnvDamage.setTag(aryEnvironmentalLosss[gridRowId].Damage_Id.toString());
            txtEnvDamageSpecify.setText(aryEnvironmentalLosss[gridRowId].Damage_OtherText);
            spnEnvMaterialReleased.setTag(aryEnvironmentalLosss[gridRowId].Material_Released.toString());
            txtEnvMaterialReleasedSpecify.setText(aryEnvironmentalLosss[gridRowId].Material_Released_OtherText);
            spnEnvPotentialSeverity.setTag(aryEnvironmentalLosss[gridRowId].PotentialSeverity_Id.toString());
            txtEnvPotentialSeveritySpecify.setText(aryEnvironmentalLosss[gridRowId].PotentialSeverity_OtherText);
            txtEnvCost.setText(aryEnvironmentalLosss[gridRowId].Cost.toString());
            spnEnvCurrency.setTag(aryEnvironmentalLosss[gridRowId].Currency_Id.toString());
            txtEnvDescription.setText(aryEnvironmentalLosss[gridRowId].Description);
        }


        // INSTANTIATING SPINNER-MASTER
        aryEnvDamage = getMasterObject("tblDamage",
                "", "DamageName", 1, "*", Integer.parseInt(spnEnvDamage.getTag().toString()));
        // aryMasterItems and aryMasterItemsSelectedIndex are read right after each getMasterObject
        // call, so each adapter and setSelection must stay paired with its own call; moving one
        // down would show another table's list or position.
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvDamage.setAdapter(adapterMaster);

        spnEnvDamage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is looked up in the array returned for this spinner, so the adapter
                // items must keep the same order as that array. The tag then holds the chosen
                // master Value, which save parses.
                spnEnvDamage.setTag(aryEnvDamage[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The selection is applied after the listener is attached, so the tag is rewritten from
        // the chosen item's Value.
        spnEnvDamage.setSelection(aryMasterItemsSelectedIndex);

        aryEnvMaterialReleased = getMasterObject(
                "tblMaterialReleased",
                "", "MaterialReleasedName", 1, "*",
                Integer.parseInt(spnEnvMaterialReleased.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvMaterialReleased.setAdapter(adapterMaster);

        spnEnvMaterialReleased.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvMaterialReleased.setTag(aryEnvMaterialReleased[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvMaterialReleased.setSelection(aryMasterItemsSelectedIndex);

        aryEnvPotentialSeverity = getMasterObject(
                "tblPotentialSeverity",
                "", "PotentialSeverityName", 1, "*",
                Integer.parseInt(spnEnvPotentialSeverity.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvPotentialSeverity.setAdapter(adapterMaster);

        spnEnvPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvPotentialSeverity.setTag(aryEnvPotentialSeverity[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvPotentialSeverity.setSelection(aryMasterItemsSelectedIndex);

        aryEnvCurrency = getMasterObject("tblCurrency",
                "", "CurrencyName", 1, "*",
                Integer.parseInt(spnEnvCurrency.getTag().toString()));

        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvCurrency.setAdapter(adapterMaster);

        spnEnvCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvCurrency.setTag(aryEnvCurrency[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvCurrency.setSelection(aryMasterItemsSelectedIndex);


        //region avoid_keyboard_popup
        spnEnvDamage.setFocusable(true);
        spnEnvDamage.setFocusableInTouchMode(true);
        spnEnvDamage.requestFocus();
        //endregion

        // TO BIND THE BUTTON CLICKS EVENTS

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // basic validation

                Integer validationErrors = ValidateSpinner(spnEnvCurrency, false, false);
                validationErrors += ValidateTextView(txtEnvCost, false, false);
                validationErrors += ValidateSpinner(spnEnvPotentialSeverity, false, false);
                validationErrors += ValidateSpinner(spnEnvMaterialReleased, false, false);
                validationErrors += ValidateSpinner(spnEnvDamage, false, false);

                if (validationErrors > 0) {
                    showSnackbar("Please fill all the mandatory fields.", true);
                } else {
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        showSnackbar("Environmental Loss Adding", true);

                        // The array grows by one, so the new row's index and its RowId are both
                        // the old length.
                        aryEnvironmentalLosss =
                                Arrays.copyOf(aryEnvironmentalLosss,
                                        aryEnvironmentalLosss.length + 1);

                        HSEEnvironmentalLossProp aryEnvironmentalLoss = new HSEEnvironmentalLossProp();
                        aryEnvironmentalLoss.RowId = aryEnvironmentalLosss.length - 1;
                        aryEnvironmentalLoss.EnvironmentalLoss_Id = 0;
                        aryEnvironmentalLoss.Incident_Id = Integer.parseInt(ObjectId);
                        aryEnvironmentalLoss.Damage_Id = Integer.parseInt(spnEnvDamage.getTag().toString());
                        aryEnvironmentalLoss.Damage_OtherText = txtEnvDamageSpecify.getText().toString().trim();
                        aryEnvironmentalLoss.Material_Released = Integer.parseInt(spnEnvMaterialReleased.getTag().toString());
                        aryEnvironmentalLoss.Material_Released_OtherText = txtEnvMaterialReleasedSpecify.getText().toString().trim();
                        aryEnvironmentalLoss.PotentialSeverity_Id = Integer.parseInt(spnEnvPotentialSeverity.getTag().toString());
                        aryEnvironmentalLoss.PotentialSeverity_OtherText = txtEnvPotentialSeveritySpecify.getText().toString().trim();
                        // Cost is kept as text. A blank entry or a lone "." becomes "0", so ""
                        // gives "0.0" and "12" gives "12.0"; other non-numeric input such as
                        // "1.2.3" throws NumberFormatException.
                        aryEnvironmentalLoss.Cost = String.valueOf(Double.parseDouble(
                                (txtEnvCost.getText().toString().trim().equals("") ||
                                        txtEnvCost.getText().toString().trim().equals(".")) ? "0" :
                                        txtEnvCost.getText().toString().trim()) * 1);

                        aryEnvironmentalLoss.Currency_Id = Integer.parseInt(spnEnvCurrency.getTag().toString());
                        aryEnvironmentalLoss.Description = txtEnvDescription.getText().toString().trim();
                        // LSDescriptions keeps the damage spinner's display text, not its id.
                        aryEnvironmentalLoss.LSDescriptions = spnEnvDamage.getSelectedItem().toString();

                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1] = aryEnvironmentalLoss;
                    } else {
                        showSnackbar("Environmental Loss Updating", true);

                        // An update overwrites the editable fields in place; RowId,
                        // EnvironmentalLoss_Id and Incident_Id keep their earlier values.
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Damage_Id = Integer.parseInt(spnEnvDamage.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Damage_OtherText = txtEnvDamageSpecify.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Material_Released = Integer.parseInt(spnEnvMaterialReleased.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Material_Released_OtherText = txtEnvMaterialReleasedSpecify.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_Id = Integer.parseInt(spnEnvPotentialSeverity.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_OtherText = txtEnvPotentialSeveritySpecify.getText().toString().trim();

                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(Double.parseDouble(
                                (txtEnvCost.getText().toString().trim().equals("") || txtEnvCost.getText().toString().trim().equals(".")) ? "0" : txtEnvCost.getText().toString().trim()) * 1);
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnEnvCurrency.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Description = txtEnvDescription.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].LSDescriptions = spnEnvDamage.getSelectedItem().toString();

                    }

                    // The grid is reloaded from the array after it changes and before the dialog
                    // closes.
                    ReloadHSEEnvironmentalLossGrid();

                    dialog.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSnackbar("Environmental Loss Deleteing", true);

                Integer arayGridRowId = Integer.parseInt(hfGridRowId.getText().toString());
                // The copy lets the loop read the old rows while the field is rebuilt from empty.
                HSEEnvironmentalLossProp[] newaryEnvironmentalLosss = Arrays.copyOf(aryEnvironmentalLosss, aryEnvironmentalLosss.length);

                aryEnvironmentalLosss = new HSEEnvironmentalLossProp[0];

                for (int iRow = 0; iRow < newaryEnvironmentalLosss.length; iRow++) {
                    // if all other rows except selected row
                    // change row id
                    if (newaryEnvironmentalLosss[iRow].RowId != arayGridRowId) {

                        aryEnvironmentalLosss =
                                Arrays.copyOf(aryEnvironmentalLosss, aryEnvironmentalLosss.length + 1);

                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1] = newaryEnvironmentalLosss[iRow];
                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1].RowId = aryEnvironmentalLosss.length - 1;
                    }
                }

                // re assign to gridview
                ReloadHSEEnvironmentalLossGrid();

                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Environmental Loss Cancelling", true);
                dialog.dismiss();
            }
        });
    }

    //endregion ENVIRONMENTAL LOSS

}
