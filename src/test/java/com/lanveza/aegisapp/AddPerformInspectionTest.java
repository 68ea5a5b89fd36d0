/*
 * Drives the new-inspection form from Inspection's list. First it checks that Save with nothing
 * filled shows the mandatory-fields snackbar and writes no row. Then it fills the date, the
 * inspection and the business unit and saves. The result is checked in three places: the toast and
 * the finishing form, the list reopened from the drawer, and the rows copied into the draft
 * inspection, question and section tables.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddPerformInspectionTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    @Test
    public void copiesTheChosenInspectionAsADraft() throws Exception {
        // The demo user's assigned inspections downloaded; New on Inspection's list.
        Search list = AppStart.openList(AppStart.synced("0", "11"), 12);
        AddPerformInspection form = (AddPerformInspection) AppStart.tapNew(list);
        Menu menu = menu(form);
        assertTrue(menu.findItem(R.id.mnuSave).isVisible());
        assertFalse(menu.findItem(R.id.mnuDelete).isVisible());
        View root = form.findViewById(R.id.coordinatorLayout);

        clickMenu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        // The refused save must leave the table empty, so the query finds no rows and returns the
        // empty string.
        assertEquals("", query("SELECT * FROM tblNewInspection", ",", ";"));

        pickDate(root.findViewById(R.id.txtPerformDate), 2024, 7, 1);
        select(root.findViewById(R.id.spnInspection), "INS-301 Fire equipment inspection");
        Spinner units = root.findViewById(R.id.spnBusinessUnit);
        assertEquals(3, units.getAdapter().getCount());
        assertEquals("Onshore services", units.getAdapter().getItem(2));
        // Index 2, the third and last entry, is what is stored as BU_Id 2 below.
        select(root.findViewById(R.id.spnBusinessUnit), 2);
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The list is opened again from the drawer so its rows are reloaded, and the copy shows
        // under DRAFT with the chosen inspection's number plus a six-digit sequence.
        assertEquals(Arrays.asList("DRAFT | INS-301-000001 Fire equipment inspection "), AppStart.rows(AppStart.openList(list, 12)));
        // The copy gets Id 1, keeps inspection 301 as its parent and is saved with Mode 1 and an
        // empty SysDesc.
        assertEquals("1,301,2024-07-01,INS-301-000001,2,21,1,;",
                query("SELECT AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,AssignInspection_No,BU_Id,Checklist_Id,Mode,SysDesc FROM tblNewInspection", ",", ";"));
        // The chosen inspection's questions and sections are copied under the new Id 1, each
        // keeping its section and question ids.
        assertEquals("1,1,2001,Is the pressure gauge in the green zone?;1,2,2002,Was the alarm tested this week?;",
                query("SELECT AssignInspection_Id,Section_Id,Question_Id,Question_Name FROM tblNewInspectionQuestion ORDER BY Question_Id", ",", ";"));
        assertEquals("1,1,Extinguishers;1,2,Alarms;", query("SELECT AssignInspection_Id,Section_Id,Section_Name FROM tblNewInspectionSection ORDER BY Section_Id", ",", ";"));
    }
}
