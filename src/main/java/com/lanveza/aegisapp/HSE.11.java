package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.lanveza.aegisapp.core.HSEAssetLossProp;
import java.util.Arrays;

/**
 * Activity form for an incident's HSE data; this part keeps the asset loss rows in memory and
 * edits them through a popup dialog.
 */
public class HSE extends BaseFormActivity {
    /**
     * Asset loss rows shown in the grid. Each row's RowId equals its index here, because the
     * dialog and the delete loop both rely on that.
     */
    private HSEAssetLossProp[] aryAssetLosss = new HSEAssetLossProp[0];

    /**
     * Lookup rows behind the asset spinner. A spinner position indexes this array directly, so it
     * must line up one to one with the spinner's items.
     */
    private AryObjClassess.AryMaster[] aryAssetId = new AryObjClassess.AryMaster[0];
    private Spinner spnAssetId;
    private TextView txtAssetSpecify;
    private AryObjClassess.AryMaster[] aryAssetPotentialSeverity = new AryObjClassess.AryMaster[0];
    private Spinner spnAssetPotentialSeverity;
    private TextView txtAssetPotentialSeveritySpecify;
    private TextView txtAssetCost;
    private AryObjClassess.AryMaster[] aryAssetCurrency = new AryObjClassess.AryMaster[0];
    private Spinner spnAssetCurrency;
    private TextView txtAssetDescription;

    /**
     * Opens a full-screen dialog to add a row (intRowActionId -1) or to edit or delete the row at
     * that index in aryAssetLosss. Changes stay in memory, and the grid is then reloaded.
     */
    private void showPopupHSEAssetLoss(final Activity activityCurrent, final Integer intRowActionId) {
        RelativeLayout viewGroup = (RelativeLayout) activityCurrent.findViewById(R.id.hseasset);
        LayoutInflater layoutInflater = (LayoutInflater) activityCurrent.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.hse_asset, viewGroup);

        final Dialog dialog = new Dialog(activityCurrent);
        dialog.setTitle("Asset Loss");
        dialog.setContentView(dialogView);
        // Back and outside taps do not close the dialog; only Save, Delete or Cancel do.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

        final Button btnSave = (Button) dialogView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) dialogView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        spnAssetId = (Spinner) dialogView.findViewById(R.id.spnAssetId);
        txtAssetSpecify = (EditText) dialogView.findViewById(R.id.txtAssetSpecify);
        spnAssetPotentialSeverity = (Spinner) dialogView.findViewById(R.id.spnAssetPotentialSeverity);
        txtAssetPotentialSeveritySpecify = (EditText) dialogView.findViewById(R.id.txtAssetPotentialSeveritySpecify);
        txtAssetCost = (EditText) dialogView.findViewById(R.id.txtAssetCost);
        spnAssetCurrency = (Spinner) dialogView.findViewById(R.id.spnAssetCurrency);
        txtAssetDescription = (EditText) dialogView.findViewById(R.id.txtAssetDescription);

        hfGridRowId = (TextView) dialogView.findViewById(R.id.hfGridRowId);
        // The row index is kept as text here, and the button handlers read it back. "-1" means a
        // new row.
        hfGridRowId.setText("" + intRowActionId);

        // In mode "3" only Cancel remains, so nothing can be saved or deleted.
        if(Mode.equals("3")){
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }else if(intRowActionId.intValue() == (-1)){
            btnDelete.setVisibility(View.GONE);
        }else{
            btnSave.setText("UPDATE");
        }

        // For an existing row, the stored ids go into the spinner tags first, because each lookup
        // below reads its spinner's tag.
        if(intRowActionId.intValue() >=0){
            spnAssetId.setTag("" + aryAssetLosss[intRowActionId].Asset_Id.toString());
            txtAssetSpecify.setText(aryAssetLosss[intRowActionId].Asset_OtherText);
            spnAssetPotentialSeverity.setTag("" + aryAssetLosss[intRowActionId].PotentialSeverity_Id.toString());
            txtAssetPotentialSeveritySpecify.setText(aryAssetLosss[intRowActionId].PotentialSeverity_OtherText);
            txtAssetCost.setText("" + aryAssetLosss[intRowActionId].Cost.toString());
            spnAssetCurrency.setTag("" + aryAssetLosss[intRowActionId].Currency_Id.toString());
            txtAssetDescription.setText(aryAssetLosss[intRowActionId].Description);
        }

        aryAssetId = getMasterObject(
                "tblAsset",
                "",
                "AssetName", 1, "*", Integer.parseInt(spnAssetId.getTag().toString())
        );
        // aryMasterItems and aryMasterItemsSelectedIndex are shared by all three spinners. Each
        // adapter and selection must be taken right after its own getMasterObject call and before
        // the next one.
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetId.setAdapter(adapterMaster);

        spnAssetId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // The tag always holds the Value of the current choice, and Save reads the tag
                // rather than the selected text.
                spnAssetId.setTag("" + aryAssetId[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        // This is set after the listener, so the preselected entry also writes its Value into the
        // tag.
        spnAssetId.setSelection(aryMasterItemsSelectedIndex.intValue());

        aryAssetPotentialSeverity = getMasterObject(
                "tblPotentialSeverity",
                "",
                "PotentialSeverityName", 1, "*", Integer.parseInt(spnAssetPotentialSeverity.getTag().toString())
        );
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetPotentialSeverity.setAdapter(adapterMaster);

        spnAssetPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAssetPotentialSeverity.setTag("" + aryAssetPotentialSeverity[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAssetPotentialSeverity.setSelection(aryMasterItemsSelectedIndex.intValue());

        aryAssetCurrency = getMasterObject(
                "tblCurrency",
                "",
                "CurrencyName", 1, "*", Integer.parseInt(spnAssetCurrency.getTag().toString())
        );
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetCurrency.setAdapter(adapterMaster);

        spnAssetCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAssetCurrency.setTag("" + aryAssetCurrency[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAssetCurrency.setSelection(aryMasterItemsSelectedIndex.intValue());

        spnAssetId.setFocusable(true);
        spnAssetId.setFocusableInTouchMode(true);
        // The dialog opens with focus on the asset spinner; this spinner must be focusable in
        // touch mode to take it.
        spnAssetId.requestFocus();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer intMandatoryErrorCnt = 0;
                // Each validator adds to the count, and any nonzero total blocks the save.
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetCurrency, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateTextView(txtAssetCost, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetPotentialSeverity, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetId, false, false);

                if(intMandatoryErrorCnt > 0){
                    showSnackbar("Please fill all the mandatory fields.", true);
                }else{
                    if(hfGridRowId.getText().toString().equals("-1")){
                        showSnackbar("Asset Loss Adding",true);
                        // The array grows by one, and the new row takes the last index as its
                        // RowId.
                        aryAssetLosss= Arrays.copyOf(aryAssetLosss, aryAssetLosss.length + 1);
                        HSEAssetLossProp rowData = new HSEAssetLossProp();
                        rowData.RowId = aryAssetLosss.length-1;
                        // Rows added here start with AssetLoss_Id 0.
                        rowData.AssetLoss_Id = 0;
                        rowData.Incident_Id = Integer.parseInt(ObjectId);
                        rowData.Asset_Id = Integer.parseInt(spnAssetId.getTag().toString());
                        rowData.Asset_OtherText = txtAssetSpecify.getText().toString().trim();
                        rowData.PotentialSeverity_Id = Integer.parseInt(spnAssetPotentialSeverity.getTag().toString());
                        rowData.PotentialSeverity_OtherText = txtAssetPotentialSeveritySpecify.getText().toString().trim();
                        // A blank cost or a lone "." counts as "0". The number is stored as text,
                        // so "12" is saved as "12.0" and "." as "0.0".
                        rowData.Cost = ""+(Double.parseDouble((txtAssetCost.getText().toString().trim().equals("") || txtAssetCost.getText().toString().trim().equals("."))? "0" : txtAssetCost.getText().toString().trim()) * 1);
                        rowData.Currency_Id= Integer.parseInt(spnAssetCurrency.getTag().toString());
                        rowData.Description = txtAssetDescription.getText().toString();

                        // The grid text is the spinner's displayed label, not the id.
                        rowData.LSDescriptions = spnAssetId.getSelectedItem().toString();
                        aryAssetLosss[aryAssetLosss.length-1]=rowData;
                    }else{
                        showSnackbar("Asset Loss Updating",true);
                        // The row is updated in place at the index held in hfGridRowId.
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Asset_Id = Integer.parseInt(spnAssetId.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Asset_OtherText = txtAssetSpecify.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_Id = Integer.parseInt(spnAssetPotentialSeverity.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_OtherText = txtAssetPotentialSeveritySpecify.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = ""+(Double.parseDouble((txtAssetCost.getText().toString().trim().equals("") || txtAssetCost.getText().toString().trim().equals("."))? "0" : txtAssetCost.getText().toString().trim()) * 1);
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id= Integer.parseInt(spnAssetCurrency.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Description= txtAssetDescription.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].LSDescriptions = spnAssetId.getSelectedItem().toString();
                    }
                    ReloadHSEAssetLossGrid();
                    dialog.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Asset Loss Deleteing",true);
                Integer intDeleteRowId = Integer.parseInt(hfGridRowId.getText().toString());
                // Rebuild the array without the deleted row and renumber the remaining rows
                HSEAssetLossProp[] aryOldData = Arrays.copyOf(aryAssetLosss, aryAssetLosss.length);
                // The rebuild is shallow, so the kept row objects are shared with aryOldData and
                // get their RowId rewritten. For example, deleting RowId 1 from rows 0, 1, 2
                // leaves two rows, and the old row 2 becomes RowId 1.
                aryAssetLosss = new HSEAssetLossProp[0];
                for (int i = 0; i < aryOldData.length; i++) {
                    if(aryOldData[i].RowId != intDeleteRowId){
                        aryAssetLosss= Arrays.copyOf(aryAssetLosss, aryAssetLosss.length + 1);
                        aryAssetLosss[aryAssetLosss.length-1]=aryOldData[i];
                        aryAssetLosss[aryAssetLosss.length-1].RowId = (aryAssetLosss.length-1);
                    }
                }
                ReloadHSEAssetLossGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Asset Loss Cancelling",true);
                dialog.dismiss();
            }
        });
    }
}
