package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.date;
import static com.lanveza.aegisapp.FormSteps.menu;
import static com.lanveza.aegisapp.FormSteps.pick;
import static com.lanveza.aegisapp.FormSteps.select;
import static com.lanveza.aegisapp.FormSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MOCTest {

    private SQLiteDatabase db;

    @Before
    public void seedMasters() {
        FormSteps.realSpinners(true);
        db = TestSchema.open(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo) VALUES (?,?,?,?),(?,?,?,?)",
                new Object[]{100, 10, 0, "P1-Ann", 200, 20, 0, "P2-Bob"});
        db.execSQL("INSERT INTO tblMOCAreaAffected(AreaAffectedId,AreaAffected) VALUES (?,?),(?,?)",
                new Object[]{1, "Process", 2, "Utilities"});
    }

    @After
    public void closeDatabase() {
        FormSteps.realSpinners(false);
        db.close();
    }

    /** Opens the form with the extras Search sends: ObjectId "0" and Mode "0" for New, else the row's. */
    private MOC openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOC.class)
                .putExtra("ObjectTypeId", "9").putExtra("ObjectId", objectId).putExtra("Mode", mode);
        MOC form = Robolectric.buildActivity(MOC.class, intent).setup().get();
        FormSteps.idle();
        return form;
    }

    private void storeChange(int id, int mode) {
        db.execSQL("INSERT INTO tblMOC(MOCId,MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId,Mode,SysDesc) VALUES (?,?,?,?,?,?,?,?,?,?,?,'')",
                new Object[]{id, "2024-05-02", "Swap pump", "Worn", "Low", 1, 2, "1", "", 20, mode});
    }

    private void fill(MOC form, int daysFromToday) {
        date(form.findViewById(R.id.txtMOCDate), daysFromToday);
        ((TextView) form.findViewById(R.id.txtDescriptionOfChange)).setText("New pump");
        ((TextView) form.findViewById(R.id.txtReason)).setText("Capacity");
        ((TextView) form.findViewById(R.id.txtImpactReview)).setText("None");
        select(form.findViewById(R.id.spnIsItReplacement), "Yes");
        select(form.findViewById(R.id.spnIsRequested), "No");
        pick(form.findViewById(R.id.txtAreaAffected), "Utilities", "Process");
        pick(form.findViewById(R.id.txtCoordinator), "P2-Bob");
    }

    @Test
    public void newChangeIsSavedAsFinal() {
        MOC form = openForm("0", "0");
        fill(form, 0);
        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Cursor c = db.rawQuery("SELECT MOCId,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,CoordinatorId,Mode,SysDesc FROM tblMOC", null);
        assertTrue(c.moveToFirst());
        assertEquals("1|New pump|Capacity|None|1|2|1,2|20|2|", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4)
                + "|" + c.getString(5) + "|" + c.getString(6) + "|" + c.getString(7) + "|" + c.getString(8) + "|" + c.getString(9));
        assertFalse(c.moveToNext());
        c.close();
    }

    @Test
    public void storedChangeOpensFilledAndSavesEdits() {
        storeChange(3, 1);
        MOC form = openForm("3", "1");

        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("Swap pump", ((TextView) form.findViewById(R.id.txtDescriptionOfChange)).getText().toString());
        assertEquals("Yes", ((Spinner) form.findViewById(R.id.spnIsItReplacement)).getSelectedItem());
        assertEquals("No", ((Spinner) form.findViewById(R.id.spnIsRequested)).getSelectedItem());
        assertEquals("Process", ((TextView) form.findViewById(R.id.txtAreaAffected)).getText().toString());
        assertEquals("P2-Bob", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());

        ((TextView) form.findViewById(R.id.txtReason)).setText("Leaking");
        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        Cursor c = db.rawQuery("SELECT COUNT(*),Reason,MOCDate,CoordinatorId,Mode FROM tblMOC WHERE MOCId=3", null);
        c.moveToFirst();
        assertEquals("1|Leaking|2024-05-02|20|1", c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
        c.close();
    }

    @Test
    public void deleteAsksFirstAndRemovesTheRow() {
        storeChange(3, 2);
        MOC form = openForm("3", "2");
        menu(form, R.id.mnuDelete);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormSteps.idle();

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM tblMOC", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
    }

    @Test
    public void draftNeedsEveryFieldAndFinalRefusesAFutureDate() {
        MOC form = openForm("0", "0");
        CheckBox draft = form.findViewById(R.id.chkDraft);
        draft.setChecked(true);
        menu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());

        fill(form, 1);
        draft.setChecked(false);
        menu(form, R.id.mnuSave);
        assertEquals("Date should not be a future date.", ((TextView) form.findViewById(R.id.txtMOCDate)).getError().toString());
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM tblMOC", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();

        draft.setChecked(true);
        menu(form, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
    }
}
