package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.HSEPeopleLossProp;

import java.io.File;
import java.util.Arrays;

/**
 * Form activity for an HSE incident, with people-loss rows kept in memory and edited through a
 * popup dialog.
 */
public class HSE extends BaseFormActivity {
    //People Loss
    private TextView txtPeopleEmpId;
    private TextView txPeopleEmpSpecify;
    private Spinner spnPeopleBodyPart;
    private Spinner spnPeopleOutcome;
    private TextView txPeopleOutcomeSpecify;
    private TextView txtPeopleCost;
    private Spinner spnPeopleCurrency;
    private TextView txtPeopleDetailsofInjury;
    /**
     * Invariant: the element at index i has RowId i. The add path and the delete rebuild both keep
     * this, and hfGridRowId relies on it when saving or deleting.
     */
    private HSEPeopleLossProp[] aryPersonalLosss = new HSEPeopleLossProp[0];
    private AryObjClassess.AryMaster[] aryPeopleBodyPart = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryPeopleOutcome = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryPeopleCurrency = new AryObjClassess.AryMaster[0];

    private void DeleteData() {
        try {
            String strMessage="";
            // Mode "2" gets a stronger warning that the record has not reached the server yet.
            if(Mode.equals("2"))
                strMessage="This data still not uploaded to the server. "+System.getProperty("line.separator")+System.getProperty("line.separator")+" Are you sure to delete the record?";
            else
                strMessage="Are you sure to delete this data?";

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HSE Incident");
            builder.setMessage(strMessage)
                    .setCancelable(true).setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try
                                    {
                                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                        // After the row is deleted, its attachment files are
                                        // removed from storage; paths that no longer exist are
                                        // skipped.
                                        AEGISDB.execSQL("Delete from tblHSE where Incident_Id=" + ObjectId);

                                        for(AttachmentProp eachAttachmentProp : oblListAttachmentProp) {
                                            File fdelete = new File(eachAttachmentProp.Path);
                                            if (fdelete.exists()) {
                                                fdelete.delete();
                                            }
                                        }
                                        AEGISDB.close();

                                        // The Toast uses HSE.this after finish() and still shows,
                                        // because finishing does not end the activity's context
                                        // right away.
                                        finish();
                                        NavUtils.navigateUpFromSameTask(HSE.this);
                                        Toast.makeText(HSE.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                                    }
                                    catch (Exception ex) {
                                        showSnackbar("Unable to process your request",true);
                                        Log.e("TAG", "Error:"+ex.getMessage());
                                    }
                                }
                            }).setNegativeButton("No", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception ex) {
            showSnackbar("Error while deleting data",true);
            Log.e("HSE DELETE", "Error:"+ex.getMessage());
        }
    }

    /**
     * A row index of -1 opens an empty popup for a new people-loss row. Any other value must be a
     * valid index into aryPersonalLosss, whose fields prefill the popup.
     */
    private void showPopupHSEPersonalLoss(Activity context, Integer PersonalLosssRowIndex) {
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.hsepeople);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.hse_people, viewGroup);

        // creating the popup
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("People Loss");
        dialog.setContentView(popupView);
        // The dialog is not cancelable, so it closes only through the Save, Delete or Cancel
        // buttons.
        dialog.setCancelable(false);

        // Full-screen size is applied after setContentView and show so the window layout takes
        // effect.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


        Button btnSave = (Button) popupView.findViewById(R.id.btnSave);
        Button btnDelete = (Button) popupView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

        txtPeopleEmpId = (EditText) popupView.findViewById(R.id.txtPeopleEmpId);
        txPeopleEmpSpecify = (EditText) popupView.findViewById(R.id.txtPeopleEmpSpecify);

        spnPeopleBodyPart = (Spinner) popupView.findViewById(R.id.spnPeopleBodyPart);

        spnPeopleOutcome = (Spinner) popupView.findViewById(R.id.spnPeopleOutcome);

        txPeopleOutcomeSpecify = (EditText) popupView.findViewById(R.id.txtPeopleOutcomeSpecify);

        txtPeopleCost = (EditText) popupView.findViewById(R.id.txtPeopleCost);

        spnPeopleCurrency = (Spinner) popupView.findViewById(R.id.spnPeopleCurrency);

        txtPeopleDetailsofInjury = (EditText) popupView.findViewById(R.id.txtPeopleDetailsofInjury);


        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);

        // The row index is kept as text in a hidden field. "-1" tells save to append rather than
        // update, and save and delete both parse it back.
        hfGridRowId.setText(PersonalLosssRowIndex + "");
        // Mode "3" hides both save and delete, so the popup can only be cancelled. Delete is also
        // hidden for a new row, since there is nothing to remove.
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (PersonalLosssRowIndex == -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        if (PersonalLosssRowIndex >=0) {
            txtPeopleEmpId.setTag(aryPersonalLosss[PersonalLosssRowIndex].Emp_Id.toString());
            txtPeopleEmpId.setText(getMultiSelectTextById(aryEmployees, aryPersonalLosss[PersonalLosssRowIndex].Emp_Id.toString(),true));

            txPeopleEmpSpecify.setText(aryPersonalLosss[PersonalLosssRowIndex].Emp_OtherText);

            // Spinner tags are set before the adapters are built, because getMasterObject receives
            // the tag value to pick the initial selection.
            spnPeopleBodyPart.setTag(aryPersonalLosss[PersonalLosssRowIndex].BodyType_Id.toString());
            spnPeopleOutcome.setTag(aryPersonalLosss[PersonalLosssRowIndex].Outcome_Id.toString());
            txPeopleOutcomeSpecify.setText(aryPersonalLosss[PersonalLosssRowIndex].Outcome_OtherTex);
            txtPeopleCost.setText(aryPersonalLosss[PersonalLosssRowIndex].Cost.toString());
            spnPeopleCurrency.setTag(aryPersonalLosss[PersonalLosssRowIndex].Currency_Id.toString());

            txtPeopleDetailsofInjury.setText(aryPersonalLosss[PersonalLosssRowIndex].DetailsOfInjury);
        }

        txtPeopleEmpId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMultiSelection = false;
                txtSearch = (TextView) view;
                // The shared search popup is configured through these fields, so they are set just
                // before it is shown. The tag must be non-null or toString throws.
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblemployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        // The spinner tag must already hold an integer string here, because parseInt throws
        // otherwise. For a new row (index -1) it comes from the layout, since the copy block above
        // is skipped. The adapter and the setSelection below read aryMasterItems and
        // aryMasterItemsSelectedIndex straight after this call. Each spinner therefore has to
        // finish its setup before the next getMasterObject call replaces them.
        aryPeopleBodyPart = getMasterObject("tblInjuryType", "", "InjuryTypeName", 1, "*", Integer.parseInt(spnPeopleBodyPart.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleBodyPart.setAdapter(adapterMaster);
        spnPeopleBodyPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag, not the position, carries the selected master Value; save and
                // validation read it from the tag.
                spnPeopleBodyPart.setTag(aryPeopleBodyPart[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleBodyPart.setSelection(aryMasterItemsSelectedIndex);

        aryPeopleOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", Integer.parseInt(spnPeopleOutcome.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleOutcome.setAdapter(adapterMaster);
        spnPeopleOutcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnPeopleOutcome.setTag(aryPeopleOutcome[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleOutcome.setSelection(aryMasterItemsSelectedIndex);

        aryPeopleCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(spnPeopleCurrency.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleCurrency.setAdapter(adapterMaster);
        spnPeopleCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnPeopleCurrency.setTag(aryPeopleCurrency[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleCurrency.setSelection(aryMasterItemsSelectedIndex);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        int ArrayCount = Integer.valueOf(0);
                        // Each validator returns a count that is added up; any total above zero
                        // blocks the save.
                        ArrayCount = ArrayCount + ValidateTextView(txtPeopleDetailsofInjury, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleCurrency, false, false);
                        ArrayCount = ArrayCount + ValidateTextView(txtPeopleCost, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleOutcome, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleBodyPart, false, false);
                        ArrayCount = ArrayCount + ValidateSearchSelect(txtPeopleEmpId, false);

                        if (ArrayCount > 0) {
                            showSnackbar("Please fill all the mandatory fields.",true);
                            return;
                        }
                        else  if (hfGridRowId.getText().toString().equals("-1")) {
                            showSnackbar("People Loss Adding",true);
                            // The array grows by one slot, which stays null until the new object
                            // is stored at the end of this branch.
                            aryPersonalLosss = Arrays.copyOf(aryPersonalLosss, aryPersonalLosss.length + 1);
                            HSEPeopleLossProp objHSEPeopleLossProp = new HSEPeopleLossProp();
                            // The new RowId equals its index, keeping the RowId-to-index
                            // invariant.
                            objHSEPeopleLossProp.RowId = aryPersonalLosss.length - 1;
                            objHSEPeopleLossProp.PersonalLoss_Id = 0;
                            objHSEPeopleLossProp.Incident_Id = Integer.parseInt(ObjectId);
                            objHSEPeopleLossProp.Emp_Id = Integer.parseInt(txtPeopleEmpId.getTag().toString());
                            // Single quotes are doubled as in SQL string literals; for example,
                            // O'Neil becomes O''Neil.
                            objHSEPeopleLossProp.Emp_OtherText = txPeopleEmpSpecify.getText().toString().trim().replace("'","''");
                            objHSEPeopleLossProp.BodyType_Id = Integer.parseInt(spnPeopleBodyPart.getTag().toString());
                            objHSEPeopleLossProp.Outcome_Id = Integer.parseInt(spnPeopleOutcome.getTag().toString());
                            objHSEPeopleLossProp.Outcome_OtherTex = txPeopleOutcomeSpecify.getText().toString().trim().replace("'","''");
                            // Double.parseDouble throws on an empty string or a lone ".", so both
                            // are treated as "0". The value is stored back as text, so "12"
                            // becomes "12.0". Multiplying by 1 leaves the number unchanged.
                            objHSEPeopleLossProp.Cost = String.valueOf(Double.parseDouble(!txtPeopleCost.getText().toString().trim().equals("") && !txtPeopleCost.getText().toString().trim().equals(".")? txtPeopleCost.getText().toString().trim():"0") * 1);
                            objHSEPeopleLossProp.Currency_Id = Integer.parseInt(spnPeopleCurrency.getTag().toString());
                            objHSEPeopleLossProp.DetailsOfInjury = txtPeopleDetailsofInjury.getText().toString().trim().replace("'","''");
                            aryPersonalLosss[aryPersonalLosss.length-1] = objHSEPeopleLossProp;
                        } else {
                            showSnackbar("People Loss Updating",true);
                            // The existing object is changed in place, so its RowId and ids set on
                            // add stay as they were.
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Emp_Id = Integer.parseInt(txtPeopleEmpId.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Emp_OtherText = txPeopleEmpSpecify.getText().toString().trim();
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].BodyType_Id = Integer.parseInt(spnPeopleBodyPart.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_Id = Integer.parseInt(spnPeopleOutcome.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_OtherTex = txPeopleOutcomeSpecify.getText().toString().trim();
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(Double.parseDouble(!txtPeopleCost.getText().toString().trim().equals("") && !txtPeopleCost.getText().toString().trim().equals(".") ? txtPeopleCost.getText().toString().trim(): "0") * 1);
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnPeopleCurrency.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].DetailsOfInjury = txtPeopleDetailsofInjury.getText().toString().trim();
                        }
                        ReloadHSEPeopleLossGrid();
                        dialog.dismiss();
           }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("People Loss Deleteing",true);
                Integer intId = Integer.parseInt(hfGridRowId.getText().toString());
                // A copy is taken because aryPersonalLosss is reset to empty and rebuilt from it.
                HSEPeopleLossProp[] aryTemp = Arrays.copyOf(aryPersonalLosss, aryPersonalLosss.length);
                aryPersonalLosss = new HSEPeopleLossProp[0];
                // rebuild the list without the deleted row and renumber the remaining rows
                for (int intCtr = 0; intCtr < aryTemp.length; intCtr++) {
                    // Rows are matched by RowId, not by loop index. Survivors are renumbered to
                    // their new position, so RowId stays equal to the array index. For example,
                    // deleting RowId 1 from rows 0, 1, 2 leaves old row 2 as RowId 1.
                    if (aryTemp[intCtr].RowId != intId) {
                        aryPersonalLosss = Arrays.copyOf(aryPersonalLosss,aryPersonalLosss.length + 1);
                        aryPersonalLosss[aryPersonalLosss.length - 1] = aryTemp[intCtr];
                        aryPersonalLosss[aryPersonalLosss.length - 1].RowId = aryPersonalLosss.length - 1;
                    }
                }
                ReloadHSEPeopleLossGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("People Loss Cancelling",true);
                dialog.dismiss();
            }
        });
    }

}
