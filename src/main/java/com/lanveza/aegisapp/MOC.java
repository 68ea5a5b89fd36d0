/*
 * Edits one record of tblMOC in the local AEGISDB SQLite database through a form of text fields,
 * two yes/no spinners and two search pickers. onCreate binds the views, loads the row when
 * ObjectId is above zero, then wires the listeners. Loaded values are kept in view tags, and both
 * the spinner setup and the save path read them back. Saving validates the form, gives a new
 * record the id MAX(MOCId)+1, and runs an INSERT or UPDATE inside a transaction. Deleting asks for
 * confirmation first. Mode and ObjectId are not declared here; they decide the draft handling and
 * the wording of the delete prompt.
 */
package com.lanveza.aegisapp;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.core.MOCProp;

import java.util.Calendar;

public class MOC extends BaseFormActivity {

    //region "Declare Object"
    private TextView txtMOCDate;
    private TextView txtDescriptionOfChange;
    private TextView txtReason;
    private TextView txtImpactReview;
    private Spinner spnIsItReplacement;
    private TextView txtAreaAffected;
    private TextView txtAreaAffected_Other;
    private TextView txtCoordinator;
    private Spinner spnIsRequested;
    /**
     * Area-affected master rows, loaded in DisplayData and used there only to turn the stored ids
     * into display text.
     */
    private AryObjClassess.AryMaster[] aryAreaAffected;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moc);
        // Views must be bound before DisplayData writes to them and before FillSpinner reads their
        // tags.
        AssignControl();
        // ObjectId is a numeric string; zero means a new record, so nothing is loaded and the form
        // starts from its layout defaults.
        if (Integer.parseInt(ObjectId) > 0) {
            // If loading fails the screen closes, and return keeps FillSpinner from running on an
            // activity that is finishing.
            if (!DisplayData()) {
                Toast.makeText(this, "Sorry, Unable to process your request", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // Runs after DisplayData so that setSelection can restore the spinner positions
        // DisplayData stored in the tags.
        FillSpinner();

        Log.e("Mode Mode", Mode + ":");
        Log.e("ObjectId ObjectId", ObjectId + ":");

    }

    private void AssignControl() {
        gv = (Global) getApplicationContext();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        //Controls
        txtMOCDate = (TextView) findViewById(R.id.txtMOCDate);
        txtDescriptionOfChange = (TextView) findViewById(R.id.txtDescriptionOfChange);
        txtReason = (TextView) findViewById(R.id.txtReason);
        txtImpactReview = (TextView) findViewById(R.id.txtImpactReview);
        spnIsItReplacement = (Spinner) findViewById(R.id.spnIsItReplacement);
        spnIsRequested = (Spinner) findViewById(R.id.spnIsRequested);
        txtAreaAffected = (TextView) findViewById(R.id.txtAreaAffected);
        txtAreaAffected_Other = (TextView) findViewById(R.id.txtAreaAffected_Other);
        txtCoordinator = (TextView) findViewById(R.id.txtCoordinator);
        ecView1 = (LinearLayout) findViewById(R.id.llECMain);

        // Mode "1" starts the form checked as a draft. Mode "3" hides the box, leaving its current
        // checked state to decide between draft and final on save.
        if (Mode.equals("1")) {
            chkDraft.setChecked(true);
        } else if (Mode.equals("3")) {
            chkDraft.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the tblMOC row for ObjectId into a MOCProp and copies it into the views. Returns false
     * if any step throws, for example on a non-numeric id column.
     */
    private boolean DisplayData() {
        boolean bReturn = false;
        Cursor cur = null;
        // iPos walks the columns in SELECT order, so reordering either the column list or these
        // reads shifts every value.
        Integer iPos = 0;
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        MOCProp oTag = new MOCProp();
        try {
            tSql = "Select MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId,Mode from tblMOC where MOCId = ?";
            //region "Display Data"
            cur = AEGISDB.rawQuery(tSql, new String[]{ObjectId});
            if (cur.moveToFirst()) {
                oTag.MOCId = Integer.parseInt(ObjectId);
                oTag.MOCDate = cur.getString(iPos++);
                oTag.DescriptionOfChange = cur.getString(iPos++);
                oTag.Reason = cur.getString(iPos++);
                oTag.ImpactReview = cur.getString(iPos++);
                // Id columns are read as strings and parsed, so a null or non-numeric value throws
                // and ends up in the catch.
                oTag.IsItReplacementId = Integer.parseInt(cur.getString(iPos++));
                oTag.IsRequestedId = Integer.parseInt(cur.getString(iPos++));
                oTag.AreaAffectedIds = cur.getString(iPos++);
                oTag.AreaAffected_Other = cur.getString(iPos++);
                oTag.CoordinatorId = Integer.parseInt(cur.getString(iPos++));
                oTag.Mode = Integer.parseInt(cur.getString(iPos++));
            }
            cur.close();
            //endregion

            aryAreaAffected = getMasterObject("tblMOCAreaAffected", "", "AreaAffected", 0, "AreaAffectedId,AreaAffected", 0);
            //region "Display"
            txtMOCDate.setText(oTag.MOCDate);
            // The tag keeps the raw stored date for saving, separate from the displayed text.
            txtMOCDate.setTag(oTag.MOCDate);
            txtDescriptionOfChange.setText(oTag.DescriptionOfChange);
            txtReason.setText(oTag.Reason);
            txtImpactReview.setText(oTag.ImpactReview);
            // Spinner tags hold the selected position as a string. FillSpinner restores the
            // selection from them and save parses them back, so the stored id equals the position
            // in YesOrNoArray.
            spnIsItReplacement.setTag("" + oTag.IsItReplacementId);
            spnIsRequested.setTag("" + oTag.IsRequestedId);
            // Picker tags keep the raw stored ids, which are passed to the popup as the
            // preselection and written back on save; the text shows the matching names.
            txtAreaAffected.setTag(oTag.AreaAffectedIds);
            txtAreaAffected.setText(getMultiSelectTextById(aryAreaAffected, oTag.AreaAffectedIds.toString(), true));
            txtAreaAffected_Other.setText(oTag.AreaAffected_Other);
            txtCoordinator.setTag(oTag.CoordinatorId);
            // Coordinator names are looked up in aryLogins rather than in a list loaded in this
            // method.
            txtCoordinator.setText(getMultiSelectTextById(aryLogins, oTag.CoordinatorId.toString(), true));
            //endregion
            bReturn = true;
        } catch (Exception ex) {
            bReturn = false;
            Log.i("TAG", "DisplayData: ex :" + ex.getMessage());
        } finally {
            // Closes the cursor only when an exception skipped the earlier close; the database is
            // closed on every path.
            if (cur != null && !cur.isClosed()) cur.close();
            AEGISDB.close();
        }

        return bReturn;
    }
    //region "Fill Spinner"
    private void FillSpinner() {
        //region "DatePickerListener"
        txtMOCDate.setOnClickListener(mDateOnClickListener);
        //endregion
        //region "Multi Selection"
        txtCoordinator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-selection coordinator picker. txtSearch and the MS fields configure the
                // shared popup and must be set before showPopupMasterSearch; the current tag is
                // passed as the selected ids.
                isMultiSelection = false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Login_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(MOC.this, "Employee List");
            }
        });
        //endregion
        //region "Multi Selection"
        txtAreaAffected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-selection area picker over tblMOCAreaAffected, passed an empty where
                // clause.
                isMultiSelection = true;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblMOCAreaAffected";
                MSTblValueField = "AreaAffectedId";
                MSTblTextField = "AreaAffected";
                showPopupMasterSearch(MOC.this, "AreaAffected List");
            }
        });
        //endregion

        //region "Fill Spinner"
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.YesOrNoArray));
        // Both spinners use the same yes/no array; adapterMaster is simply reassigned for the
        // second one.
        spnIsItReplacement.setAdapter(adapterMaster);
        spnIsItReplacement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears any validation error shown on the selected view and stores the new
                // position in the tag; choosing the second entry, for example, stores "1".
                TextView textView = ((TextView) spnIsItReplacement.getChildAt(0));
                textView.setError(null);
                spnIsItReplacement.setTag("" + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the loaded position. The listener is already attached, so it fires and writes
        // the same position back to the tag.
        spnIsItReplacement.setSelection(Integer.parseInt(spnIsItReplacement.getTag().toString()));
        //endregion
        //region "Fill Spinner"
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.YesOrNoArray));
        spnIsRequested.setAdapter(adapterMaster);
        spnIsRequested.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = ((TextView) spnIsRequested.getChildAt(0));
                textView.setError(null);
                spnIsRequested.setTag("" + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same restore for the requested spinner, also read back from the tag set by DisplayData.
        spnIsRequested.setSelection(Integer.parseInt(spnIsRequested.getTag().toString()));
        //endregion
    }
    //endregion


    //region "List View Height"
    private int getListViewHeight(ListView listView) {
        // get listview height
        int totalHeight = 0;
        // Measures the list with unspecified specs, then multiplies the measured height by the
        // item count when there is more than one item. For example, 60 px with 4 items gives 240;
        // with 0 or 1 item the measured height is returned unchanged.
        ListAdapter adapter = listView.getAdapter();
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        totalHeight = listView.getMeasuredHeight();
        if (adapter.getCount() > 1)
            totalHeight = totalHeight * adapter.getCount();

        return totalHeight;
    }
    //endregion

    //region "Menu"
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, Save and Delete run their handlers, and any other item falls through to
        // the base class.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.mnuSave) {
            SaveUpdateData();
            return true;
        } else if (itemId == R.id.mnuDelete) {
            DeleteData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region "Save,Update,Delete"
    private void SaveUpdateData() {
        //Validation here
        Integer iErrFldCount = 0;
        // Each Validate call returns its failure count, which is added to iErrFldCount. Every call
        // runs before the check, so all fields are validated rather than stopping at the first
        // failure.
        iErrFldCount += ValidateSearchSelect(txtCoordinator, false);
        iErrFldCount += ValidateSearchSelect(txtAreaAffected, false);
        iErrFldCount += ValidateSpinner(spnIsRequested, false, false);
        iErrFldCount += ValidateSpinner(spnIsItReplacement, false, false);
        iErrFldCount += ValidateTextView(txtImpactReview, false, false);
        iErrFldCount += ValidateTextView(txtReason, false, false);
        iErrFldCount += ValidateTextView(txtDescriptionOfChange, false, false);
        iErrFldCount += ValidateDate(txtMOCDate, true, false);
        // 1 = draft, 2 = final
        Integer iMode = 1;
        // An unchecked draft box means a final save, which also rejects a future MOC date. The
        // date is validated again first so the comparison only runs on a valid date.
        if (!chkDraft.isChecked()) {
            iMode = 2;
            if (ValidateDate(txtMOCDate, true, false) == 0) {
                Calendar currentDate;
                currentDate = Calendar.getInstance(); //Get the current date
                iErrFldCount += ValidateDateCompare(currentDate, txtMOCDate, "<", "Date should not be a future date.");
            }
        }
        // Any failure stops the save before the database is touched.
        if (iErrFldCount > 0) {
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }

        String tMOCId = ObjectId;
        // New records get MAX(MOCId)+1, so 7 becomes 8, and IFNULL makes an empty table start at
        // 1.
        if (ObjectId.equals("0")) {
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            tSql = "Select IFNULL(MAX(MOCId),0) +1 As MOCId from tblMOC";
            tMOCId = getSQLSelected(tSql);

            AEGISDB.close();
        }
        MOCProp oTag = new MOCProp();

        oTag.MOCId = Integer.parseInt(tMOCId);
        // The date comes from the tag, not the text, so the tag must hold a value set either by
        // loading or by the date click listener.
        oTag.MOCDate = txtMOCDate.getTag().toString();
        oTag.DescriptionOfChange = txtDescriptionOfChange.getText().toString();
        oTag.Reason = txtReason.getText().toString();
        oTag.ImpactReview = txtImpactReview.getText().toString();
        oTag.IsItReplacementId = Integer.parseInt(spnIsItReplacement.getTag().toString());
        oTag.IsRequestedId = Integer.parseInt(spnIsRequested.getTag().toString());
        oTag.AreaAffectedIds = txtAreaAffected.getTag().toString();
        oTag.AreaAffected_Other = txtAreaAffected_Other.getText().toString();
        oTag.CoordinatorId = Integer.parseInt(txtCoordinator.getTag().toString());
        oTag.Mode = iMode;

        Object[] tBindArgs;
        // The INSERT binds MOCId first and the UPDATE binds it last to match WHERE MOCId=?, so
        // each array must follow its own placeholder order. The UPDATE also refreshes Timestamp to
        // local time.
        if (ObjectId.equals("0")) {
            tSql = "INSERT INTO tblMOC(MOCId,MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId,Mode,SysDesc) VALUES (?,?,?,?,?,?,?,?,?,?,?,'')";
            tBindArgs = new Object[]{String.valueOf(oTag.MOCId), oTag.MOCDate, oTag.DescriptionOfChange, oTag.Reason, oTag.ImpactReview, String.valueOf(oTag.IsItReplacementId), String.valueOf(oTag.IsRequestedId), oTag.AreaAffectedIds, oTag.AreaAffected_Other, String.valueOf(oTag.CoordinatorId), String.valueOf(oTag.Mode)};
        } else {
            tSql = "UPDATE tblMOC SET MOCDate=?,DescriptionOfChange=?,Reason=?,ImpactReview=?,IsItReplacementId=?,IsRequestedId=?,AreaAffectedIds=?,AreaAffected_Other=?,CoordinatorId=?,Mode=?,SysDesc='',Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME') WHERE MOCId=?";
            tBindArgs = new Object[]{oTag.MOCDate, oTag.DescriptionOfChange, oTag.Reason, oTag.ImpactReview, String.valueOf(oTag.IsItReplacementId), String.valueOf(oTag.IsRequestedId), oTag.AreaAffectedIds, oTag.AreaAffected_Other, String.valueOf(oTag.CoordinatorId), String.valueOf(oTag.Mode), oTag.MOCId};
        }


        //SaveChanges
        Integer iErr = 1;
        // tSqlArray holds only this one statement, and every entry is run with the same bind args.
        tSqlArray = new String[iErr];
        tSqlArray[0] = tSql;

        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back; the error message is kept to show the user.
        AEGISDB.beginTransaction();
        String tErrDesc = "";
        try {
            for (int i = 0; i < tSqlArray.length; i++) {
                Log.e("tSqlArray [" + i + "]", "-------------");
                Log.e("tSqlArray [" + i + "]", tSqlArray[i]);
                Log.e("tSqlArray [" + i + "]", "-------------");
                AEGISDB.execSQL(tSqlArray[i], tBindArgs);
            }
            AEGISDB.setTransactionSuccessful();
        } catch (Exception e) {
            tErrDesc = e.getMessage();
        } finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }
        // An empty error text means the commit went through, so the screen closes and navigates up
        // to its parent.
        if (tErrDesc.equals("")) {
            Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
            finish();
            NavUtils.navigateUpFromSameTask(this);
        } else {
            showSnackbar(tErrDesc, false);
            Log.e("MOC SAVE", "Error:" + tErrDesc);
        }
    }

    private void DeleteData() {
        try {
            String pStr;
            // Mode "2" gets a stronger warning that the record has not been uploaded yet.
            if (Mode.equals("2")) {
                pStr = "This data still not uploaded to the server. " + System.getProperty("line.separator") + System.getProperty("line.separator") + " Are you sure to delete the record?";
            } else {
                pStr = "Are you sure to delete this data?";
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("MOC");
            // The row is deleted only when the user taps Yes; No just dismisses the dialog.
            alertDialogBuilder.setMessage(pStr).setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    try {
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                        AEGISDB.execSQL("Delete from tblMOC where MOCId=?", new Object[]{ObjectId});
                        AEGISDB.close();
                        finish();
                        NavUtils.navigateUpFromSameTask(MOC.this);
                        Toast.makeText(MOC.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        showSnackbar("Unable to process your request", true);
                        Log.e("TAG", "Error:" + e.getMessage());
                    }

                }
            }).setNegativeButton("No", null);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception ex) {
            showSnackbar("Error while deleting data", true);
            Log.e("MOC DELETE", "Error:" + ex.getMessage());
        }
    }
    //endregion
}
