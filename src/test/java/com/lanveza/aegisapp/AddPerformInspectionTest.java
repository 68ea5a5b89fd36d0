package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPerformInspectionTest {

    /** The business units and the assigned inspection 301, by the SQL that Synchronize writes. */
    @Before
    public void seed() {
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        for (Object[] b : new Object[][]{{1, "Offshore drilling"}, {2, "Onshore services"}, {3, "Head office"}})
            db.execSQL("INSERT INTO tblBusinessUnit (BU_Id,BusinessUnitName) SELECT * FROM (SELECT ?,?) LIMIT 1;", b);
        db.execSQL("INSERT INTO tblInspection (AssignInspection_Id,Inspection_Id,Inspection_Name,Checklist_Id,Checklist_Name,AssignInspection_No,PerformById,InspectionPerformDate,BU_Id,BU_Ids,ThirdParty,Mode,SysDesc) SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,'') WHERE NOT EXISTS (SELECT AssignInspection_Id FROM tblInspection WHERE AssignInspection_Id = ?) LIMIT 1;",
                new Object[]{"301", "1", "Fire equipment inspection", "21", "Fire equipment checklist", "INS-301", "101", "2024-06-15", "1", "1,2", "No", "1", "301"});
        for (Object[] s : new Object[][]{{"301", "1", "Extinguishers"}, {"301", "2", "Alarms"}})
            db.execSQL("INSERT INTO tblInspectionSection (AssignInspection_Id,Section_Id,Section_Name) SELECT * FROM (SELECT ?,?,?) LIMIT 1;", s);
        for (Object[] q : new Object[][]{{"301", "1", "2001", "Is the gauge green?", "0", ""}, {"301", "2", "2002", "Was the alarm tested?", "0", ""}})
            db.execSQL("INSERT INTO tblInspectionQuestion (AssignInspection_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath) SELECT * FROM (SELECT ?,?,?,?,?,?,'','') LIMIT 1;", q);
        db.close();
    }

    /** Opens the screen as Search's New does for inspections. */
    private AddPerformInspection openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPerformInspection.class);
        intent.putExtra("ObjectTypeId", "12");
        intent.putExtra("ObjectId", objectId);
        intent.putExtra("Mode", mode);
        AddPerformInspection form = Robolectric.buildActivity(AddPerformInspection.class, intent).setup().get();
        idle();
        return form;
    }

    @Test
    public void copiesTheChosenInspectionAsADraft() {
        AddPerformInspection form = openForm("0", "0");
        Menu menu = menu(form);
        assertTrue(menu.findItem(R.id.mnuSave).isVisible());
        assertFalse(menu.findItem(R.id.mnuDelete).isVisible());
        View root = form.findViewById(R.id.coordinatorLayout);

        clickMenu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        assertEquals("", query("SELECT * FROM tblNewInspection"));

        pickDate(root, R.id.txtPerformDate, 2024, 7, 1);
        select(root, R.id.spnInspection, 1);
        Spinner units = root.findViewById(R.id.spnBusinessUnit);
        assertEquals(3, units.getAdapter().getCount());
        assertEquals("Onshore services", units.getAdapter().getItem(2));
        select(root, R.id.spnBusinessUnit, 2);
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("1,301,2024-07-01,INS-301-000001,2,21,1,;",
                query("SELECT AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,AssignInspection_No,BU_Id,Checklist_Id,Mode,SysDesc FROM tblNewInspection"));
        assertEquals("1,1,2001,Is the gauge green?;1,2,2002,Was the alarm tested?;",
                query("SELECT AssignInspection_Id,Section_Id,Question_Id,Question_Name FROM tblNewInspectionQuestion ORDER BY Question_Id"));
        assertEquals("1,1,Extinguishers;1,2,Alarms;", query("SELECT AssignInspection_Id,Section_Id,Section_Name FROM tblNewInspectionSection ORDER BY Section_Id"));
    }
}
