/*
 * Robolectric tests that drive the HSE incident screen the way a user would and then check what it
 * wrote to the database. Each test signs in through AppStart in start(), reaches the screen from
 * Search's HSE list through openNew() or openStored(), fills fields and popups with the FormSteps
 * helpers, and saves or deletes through the options menu. The results are read back through db, a
 * separate connection that sees the rows the screen writes. sync, list and hse carry state between
 * helper calls, so start() must run before any open helper, and view() only works once hse is set.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.attach;
import static com.lanveza.aegisapp.FormSteps.attachmentMenu;
import static com.lanveza.aegisapp.FormSteps.click;
import static com.lanveza.aegisapp.FormSteps.clickMenu;
import static com.lanveza.aegisapp.FormSteps.clickRow;
import static com.lanveza.aegisapp.FormSteps.date;
import static com.lanveza.aegisapp.FormSteps.dialog;
import static com.lanveza.aegisapp.FormSteps.file;
import static com.lanveza.aegisapp.FormSteps.idle;
import static com.lanveza.aegisapp.FormSteps.pick;
import static com.lanveza.aegisapp.FormSteps.pickDate;
import static com.lanveza.aegisapp.FormSteps.select;
import static com.lanveza.aegisapp.FormSteps.snackbar;
import static com.lanveza.aegisapp.FormSteps.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HSETest {

    @Rule
    public AppStart.Server server = new AppStart.Server();
    /**
     * Signed-in handle from start(), which the list-opening helpers need.
     */
    private Synchronize sync;
    /**
     * The Search screen last opened; openNew() reuses it when it is already set.
     */
    private Search list;
    /**
     * Test-side connection that the assertions read the app's saved rows through; opened per test
     * and closed in stop().
     */
    private SQLiteDatabase db;
    /**
     * The HSE screen under test; it is replaced each time openNew() or openStored() runs.
     */
    private HSE hse;

    // The demo user signed in with the server's masters downloaded, as every HSE job begins.
    @Before
    public void start() throws Exception {
        sync = AppStart.synced("0");
        db = TestSchema.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Closed after every test so that each test's start() opens its own connection.
        db.close();
    }

    // Search's HSE list opened from the drawer (or the one the user is back on), then its New.
    private void openNew() throws Exception {
        // A second openNew() in the same test, as after hse.finish(), starts again from the list
        // already open rather than opening the drawer again.
        if (list == null) list = AppStart.openList(sync, 1);
        hse = (HSE) AppStart.tapNew(list);
    }

    // The stored incident's row tapped in Search's HSE list.
    private void openStored() throws Exception {
        // Unlike openNew(), this always reopens the list, so a row inserted straight into the
        // database before the call is shown.
        list = AppStart.openList(sync, 1);
        // The row label is the stored Event_Date and Summary joined by a space, matching what
        // storeIncident() writes.
        hse = (HSE) AppStart.tapRow(list, "2024-03-14 Gas leak");
    }

    // A saved incident 1 in the given Mode, with one people loss and one attachment file.
    private File storeIncident(int mode) throws IOException {
        // A real file sits behind the attachment row, so the delete tests can check whether it was
        // removed.
        File photo = newFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Aegis/HSEINCMaster"), "stored.jpg");
        // The 31 values follow the column order below, with Mode last. HighPotential is 2, which
        // the screen shows as "Yes". IsInvestigated 1 leaves its box checked. Risk_Matrix "A1P"
        // fills the potential risk index and selects "Rare".
        Object[] values = {1, "Gas leak", "2024-03-14", "09:30", 1, "", 1, 1, 1, 1, 2, 1, "", 1, "", 1, "", "Valve", 1, 1, "", 1, "",
                1, "", 1, "", 1, "A1P", 1, mode};
        db.execSQL("INSERT INTO tblHSE (Incident_Id,Summary,Event_Date,Event_Time,Site_Id,Site_OtherText,ClientId,Department_Id,BreachLSR_Id,"
                + "ContractorInvolved,HighPotential,IncType_Id,IncidentType_OtherText,WorkAreaId,WorkArea_OtherText,Sev_Id,Severity_OtherText,"
                + "Incident_Desc,NumberofPeople_Id,FOA_Id,FOA_OtherText,Probability_Id,Probability_OtherText,HazardCategory_Id,"
                + "HazardCategory_OtherText,ActivityType_Id,ActivityType_OtherText,HSE_Recordable,Risk_Matrix,IsInvestigated,Mode) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
        // Emp_Id 101 shows as "Demo User (P101)" in the people grid. Cost is stored as the text
        // "12.0".
        db.execSQL("INSERT INTO tblHSEPersonalLoss (Incident_Id,Emp_Id,Emp_OtherText,BodyType_Id,Outcome_Id,Outcome_OtherTex,Cost,Currency_Id,"
                + "DetailsOfInjury) VALUES (?,?,?,?,?,?,?,?,?)", new Object[]{1, 101, "", 1, 1, "", "12.0", 1, "Cut hand"});
        // ParentCode 109 with ParentID 1 ties the file to incident 1; the attachment queries in
        // the tests filter on the same pair. Mode is 1 here whatever mode the incident has.
        db.execSQL("INSERT INTO tblAttachments (SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode) VALUES (?,?,?,?,?,?,?,?,?)",
                new Object[]{1, 109, 1, "stored.jpg", photo.getPath(), "stored.jpg", "jpg", 0, 1});
        return photo;
    }

    /**
     * Makes the directory if needed and writes the seven bytes "content", replacing any existing
     * file of that name, so the file exists and is not empty.
     */
    private static File newFile(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("content".getBytes());
        }
        return file;
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails with
     * ClassCastException only at that point.
     */
    private <T extends View> T view(int id) {
        return hse.findViewById(id);
    }

    /**
     * Sets the text directly without key events; it works for edit fields because they are
     * TextViews.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    // The texts a grid row shows, each followed by "|".
    private static String rowText(ListView list, int position) {
        // Builds a fresh row view from the adapter, with no view to recycle, so the text reflects
        // the adapter's data even for rows not laid out on screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Walks the tree depth-first. Visibility is checked on each TextView itself, not on its
     * parents, and buttons are TextViews, so their labels count too. For example, a row holding
     * the TextViews "Asset" and "Building" yields "Asset|Building|".
     */
    private static String texts(View v) {
        String text = v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text += texts(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }

    private Cursor query(String sql) {
        // The caller must close the returned cursor. On no rows, moveToFirst() fails and reading a
        // column would throw.
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        return c;
    }

    /**
     * Gives the first column of the first row, or null when there are no rows. The tests join
     * several columns with SQLite's || so that one string compares a whole row. A NULL operand
     * makes the whole joined value NULL.
     */
    private String value(String sql) {
        Cursor c = query(sql);
        String v = c.getCount() == 0 ? null : c.getString(0);
        c.close();
        return v;
    }

    // Fills every field that a final save requires; the event date is a past one.
    private void fillMandatoryFields() {
        // Month 3 is March, giving the text "2024-03-14", as the first save test asserts.
        pickDate(view(R.id.txtEventDate), 2024, 3, 14);
        time(view(R.id.txtEventTime), 9, 30);
        for (int id : new int[]{R.id.spnSite, R.id.spnClient, R.id.spnDepartment, R.id.spnBreachofLSR, R.id.spnContractor,
                R.id.spnHighPotential, R.id.spnIncidentType, R.id.spnWorkArea, R.id.spnActualSeverity, R.id.spnNumberofPeople,
                R.id.spnFrequencyOfActivity, R.id.spnProbability, R.id.spnHazardCategory, R.id.spnActivityType, R.id.spnHSERecordable}) {
            // Position 1 is the first real choice; position 0 counts as not chosen, as the
            // probability check in the mandatory-field test shows.
            select(view(id), 1);
        }
    }

    // A draft incident that only has its event date, as the loss and action-item tests need no more.
    private void newDraft() throws Exception {
        openNew();
        // Draft is checked before the date is picked; with draft on, only the event date is
        // required.
        click(view(R.id.chkDraft));
        pickDate(view(R.id.txtEventDate), 2024, 3, 14);
    }

    // Answers the picker that the popup's camera, gallery or file button starts, as that app would.
    private void pickAttachment(View addButton, int pickerButton, Intent result) {
        // The add button opens a popup. The picker button inside it starts an activity for a
        // result, which is answered with RESULT_OK and the given intent. idle() then runs pending
        // work so the new row lands before the caller checks it. A null result stands for a pick
        // that returned no data.
        click(addButton);
        PopupWindow popup = latestPopupWindow();
        click(popup.getContentView().findViewById(pickerButton));
        ShadowActivity.IntentForResult started = shadowOf(hse).getNextStartedActivityForResult();
        shadowOf(hse).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    private static PopupWindow latestPopupWindow() {
        // Popups are tracked by the application's shadow, so the newest one is the popup the last
        // click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newIncidentIsSavedAsFinalAndListedBySearch() throws Exception {
        openNew();
        fillMandatoryFields();
        type(view(R.id.txtSummary), "Forklift tipped");
        type(view(R.id.txtSpecifySite), "Gate 4");
        click(view(R.id.chkIsInvestigated));
        // The picked date is shown as yyyy-MM-dd, and position 1 of the site spinner is "Rig
        // Alpha".
        assertEquals("2024-03-14", ((TextView) view(R.id.txtEventDate)).getText().toString());
        assertEquals("Rig Alpha", ((Spinner) view(R.id.spnSite)).getSelectedItem());
        clickMenu(hse, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(hse.isFinishing());
        // Reopening Search from the list shows the new incident once, prefixed "SYNC PENDING", so
        // the final save leaves it waiting for upload.
        assertEquals(Arrays.asList("SYNC PENDING | 2024-03-14 Forklift tipped"), AppStart.rows(AppStart.openList(list, 1)));
        // The first incident gets Incident_Id 1. HighPotential keeps spinner position 1, and the
        // checkbox click stores IsInvestigated as 1.
        assertEquals("1|09:30|1|Gate 4|1|1", value("Select Incident_Id||'|'||Event_Time||'|'||Site_Id||'|'||Site_OtherText||'|'||HighPotential||'|'||IsInvestigated from tblHSE"));
    }

    @Test
    public void finalSaveNeedsEveryMandatoryFieldAndAPastEventTime() throws Exception {
        openNew();
        // Section 1 is collapsed first, so the check below proves a failed save reopens the
        // section holding the missing field.
        click(view(R.id.btnView1));
        assertEquals(View.GONE, view(R.id.ecView1).getVisibility());
        clickMenu(hse, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        assertEquals("This field is required", ((TextView) view(R.id.txtEventDate)).getError().toString());
        assertEquals(View.VISIBLE, view(R.id.ecView1).getVisibility());

        // Only the second section's spinners are missing: that section is opened.
        fillMandatoryFields();
        // Everything else is filled, so only probability in the second section is missing; that
        // section is collapsed before saving so its reopening can be seen.
        select(view(R.id.spnProbability), 0);
        click(view(R.id.btnView2));
        clickMenu(hse, R.id.mnuSave);
        assertEquals(View.VISIBLE, view(R.id.ecView2).getVisibility());
        // Spinner errors sit on the spinner's selected view, not on the spinner.
        assertEquals("This field is required", ((TextView) ((Spinner) view(R.id.spnProbability)).getSelectedView()).getError().toString());

        select(view(R.id.spnProbability), 1);
        // Moves the date to one the screen treats as after now, as the error asserted next shows.
        // The time rule only applies once all mandatory fields pass.
        date(view(R.id.txtEventDate), 1);
        clickMenu(hse, R.id.mnuSave);
        assertEquals("Event date & time should not be greater than current date & time", ((TextView) view(R.id.txtEventDate)).getError().toString());
        assertFalse(hse.isFinishing());
        // None of the three rejected saves wrote a row.
        assertEquals("0", value("Select count(*) from tblHSE"));
    }

    @Test
    public void draftNeedsOnlyTheEventDate() throws Exception {
        openNew();
        click(view(R.id.chkDraft));
        select(view(R.id.spnSite), 1);
        clickMenu(hse, R.id.mnuSave);
        // Even a draft is refused without an event date.
        assertEquals("This field is required", ((TextView) view(R.id.txtEventDate)).getError().toString());
        // The chosen site still shows after the rejected draft.
        assertEquals("Rig Alpha", ((TextView) ((Spinner) view(R.id.spnSite)).getSelectedView()).getText().toString());
        assertEquals("0", value("Select count(*) from tblHSE"));

        pickDate(view(R.id.txtEventDate), 2024, 3, 14);
        clickMenu(hse, R.id.mnuSave);
        assertTrue(hse.isFinishing());
        // A draft is stored with Mode 1. The untouched client spinner is stored as 0, and
        // Event_Time as an empty string; a NULL there would have made the whole joined value null.
        assertEquals("1|1|0|2024-03-14|", value("Select Mode||'|'||Site_Id||'|'||ClientId||'|'||Event_Date||'|'||Event_Time from tblHSE"));
    }

    @Test
    public void savedIncidentOpensWithItsDataAndIsUpdated() throws Exception {
        storeIncident(1);
        openStored();
        // Mode 1 opens with the draft box checked.
        assertTrue(((CheckBox) view(R.id.chkDraft)).isChecked());
        assertTrue(((CheckBox) view(R.id.chkIsInvestigated)).isChecked());
        assertEquals("Gas leak", ((TextView) view(R.id.txtSummary)).getText().toString());
        assertEquals("09:30", ((TextView) view(R.id.txtEventTime)).getText().toString());
        assertEquals("Rig Alpha", ((Spinner) view(R.id.spnSite)).getSelectedItem());
        assertEquals("Yes", ((Spinner) view(R.id.spnHighPotential)).getSelectedItem());
        assertEquals("A1P", ((TextView) view(R.id.txtRMPotentialRiskIndex)).getText().toString());
        assertEquals("Rare", ((Spinner) view(R.id.spnRMPotentialSeverity)).getSelectedItem());
        assertTrue(rowText(view(R.id.lstHSEPeople), 0).contains("Demo User (P101)|Body Part|Cut|"));
        assertTrue(rowText(view(R.id.lstHseAttachment), 0).contains("stored.jpg"));

        type(view(R.id.txtSummary), "Gas leak at valve 3");
        // Unchecking draft and saving turns Mode 1 into 2. The stored loss row and the attachment,
        // with its own Mode 1, are kept unchanged.
        click(view(R.id.chkDraft));
        clickMenu(hse, R.id.mnuSave);
        assertTrue(hse.isFinishing());
        assertEquals("Gas leak at valve 3|2|A1P", value("Select Summary||'|'||Mode||'|'||Risk_Matrix from tblHSE where Incident_Id=1"));
        assertEquals("Cut hand", value("Select DetailsOfInjury from tblHSEPersonalLoss where Incident_Id=1"));
        assertEquals("stored.jpg|1", value("Select Name||'|'||Mode from tblAttachments where ParentCode=109 and ParentID=1"));
    }

    @Test
    public void syncedIncidentIsOnlyViewed() throws Exception {
        // Mode 3 opens the incident only for viewing.
        storeIncident(3);
        openStored();
        assertEquals(View.GONE, view(R.id.chkDraft).getVisibility());
        for (int id : new int[]{R.id.btnHSEPeopleAdd, R.id.btnHSEVehicleAdd, R.id.btnHSEEnvironmentalAdd, R.id.btnHSEAssetAdd,
                R.id.btnActionItemAdd, R.id.btnAddHseAttachment}) {
            // Add buttons are hidden with INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, view(id).getVisibility());
        }
        // The options menu is built into a fresh MenuBuilder so that item visibility can be read
        // directly: save is hidden, delete stays.
        Menu options = new MenuBuilder(hse);
        hse.onCreateOptionsMenu(options);
        assertFalse(options.findItem(R.id.mnuSave).isVisible());
        assertTrue(options.findItem(R.id.mnuDelete).isVisible());

        // Loss rows still open in view mode, but without save or delete buttons.
        clickRow(view(R.id.lstHSEPeople), 0);
        assertEquals("Demo User (P101)", ((TextView) dialog().findViewById(R.id.txtPeopleEmpId)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheIncident() throws Exception {
        // Mode 2 is a final incident that has not been uploaded, which the confirmation message
        // warns about.
        File photo = storeIncident(2);
        openStored();
        clickMenu(hse, R.id.mnuDelete);
        TextView message = dialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("This data still not uploaded to the server."));
        // The negative answer leaves the incident in place.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("1", value("Select count(*) from tblHSE"));

        clickMenu(hse, R.id.mnuDelete);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", value("Select count(*) from tblHSE"));
        // Confirmed deletion also removes the attachment's file.
        assertFalse(photo.exists());
    }

    @Test
    public void peopleLossesAreAddedEditedAndRemovedWithTheIncident() throws Exception {
        newDraft();
        click(view(R.id.btnHSEPeopleAdd));
        // Saving an empty people popup keeps it open and marks the injury details as required.
        click(dialog().findViewById(R.id.btnSave));
        assertTrue(dialog().isShowing());
        assertEquals("This field is required", ((TextView) dialog().findViewById(R.id.txtPeopleDetailsofInjury)).getError().toString());

        for (String details : new String[]{"Cut hand", "Bruise"}) {
            // In the first round the popup is still open from the failed save and is reused; the
            // second round opens a new one.
            if (!dialog().isShowing()) click(view(R.id.btnHSEPeopleAdd));
            Dialog popup = dialog();
            pick(popup.findViewById(R.id.txtPeopleEmpId), "Demo User (P101)");
            // The apostrophe must reach the stored row unchanged, as the final query checks.
            type(popup.findViewById(R.id.txtPeopleEmpSpecify), "O'Neil");
            select(popup.findViewById(R.id.spnPeopleBodyPart), "Cut");
            select(popup.findViewById(R.id.spnPeopleOutcome), "First aid");
            type(popup.findViewById(R.id.txtPeopleCost), "12");
            select(popup.findViewById(R.id.spnPeopleCurrency), "USD");
            type(popup.findViewById(R.id.txtPeopleDetailsofInjury), details);
            click(popup.findViewById(R.id.btnSave));
            assertFalse(popup.isShowing());
        }
        ListView grid = view(R.id.lstHSEPeople);
        assertEquals(2, grid.getAdapter().getCount());
        // The specify text is appended to the employee in parentheses.
        assertTrue(rowText(grid, 0).contains("Demo User (P101)(O'Neil)"));

        clickRow(grid, 0);
        // An existing row opens in edit mode with its save button labelled UPDATE.
        assertEquals("UPDATE", ((TextView) dialog().findViewById(R.id.btnSave)).getText().toString());
        type(dialog().findViewById(R.id.txtPeopleDetailsofInjury), "Cut left hand");
        click(dialog().findViewById(R.id.btnSave));
        // Row 1 is the "Bruise" loss; deleting it leaves only the edited first loss.
        clickRow(grid, 1);
        click(dialog().findViewById(R.id.btnDelete));
        assertEquals(1, grid.getAdapter().getCount());

        clickMenu(hse, R.id.mnuSave);
        // The typed cost "12" is stored as "12.0". The loss rows are written when the incident is
        // saved, under Incident_Id 1.
        assertEquals("101|O'Neil|1|1|12.0|1|Cut left hand", value("Select Emp_Id||'|'||Emp_OtherText||'|'||BodyType_Id||'|'||Outcome_Id||'|'||"
                + "Cost||'|'||Currency_Id||'|'||DetailsOfInjury from tblHSEPersonalLoss where Incident_Id=1"));
    }

    @Test
    public void aLossRowPast127IsRemovedByItsRowId() throws Exception {
        storeIncident(1);
        // With the stored row's asset losses this makes 129 rows, so grid position 128 is the one
        // past 127.
        for (int i = 1; i < 130; i++) {
            db.execSQL("INSERT INTO tblHSEAssetLoss (Incident_Id,Asset_Id,Asset_OtherText,PotentialSeverity_Id,PotentialSeverity_OtherText,"
                    + "Cost,Currency_Id,Description) VALUES (?,?,?,?,?,?,?,?)", new Object[]{1, 1, "", 1, "", "1.0", 1, "Asset " + i});
        }
        openStored();
        ListView grid = view(R.id.lstHSEAsset);
        clickRow(grid, 128);
        // Position 128 is the 129th row, so the dialog shows "Asset 129".
        assertEquals("Asset 129", ((TextView) dialog().findViewById(R.id.txtAssetDescription)).getText().toString());
        click(dialog().findViewById(R.id.btnDelete));
        assertEquals(128, grid.getAdapter().getCount());
        clickMenu(hse, R.id.mnuSave);
        // sum(Description='Asset 129') counts matching rows, so 0 means the removed row is gone
        // and only that one: 128 remain.
        assertEquals("128|0", value("Select count(*)||'|'||sum(Description='Asset 129') from tblHSEAssetLoss"));
    }

    @Test
    public void vehicleLossesAreAddedEditedAndRemovedWithTheIncident() throws Exception {
        newDraft();
        for (String driver : new String[]{"Sam O'Hara", "Lee"}) {
            click(view(R.id.btnHSEVehicleAdd));
            Dialog popup = dialog();
            select(popup.findViewById(R.id.spnVehicleDetailsId), "Pick-up truck");
            type(popup.findViewById(R.id.txtVehicleSpecify), "Van's trailer");
            // Picked as "Wet" then "Gravel", but shown as "Gravel,Wet". The stored
            // RoadCondition_Ids "3,2" follow the shown order.
            pick(popup.findViewById(R.id.txtVehicleRoadConditions), "Wet", "Gravel");
            pick(popup.findViewById(R.id.txtVehicleWeatherConditions), "Clear");
            select(popup.findViewById(R.id.spnVehicleOutcome), "First aid");
            type(popup.findViewById(R.id.txtVehicleCost), "5");
            select(popup.findViewById(R.id.spnVehicleCurrency), "USD");
            type(popup.findViewById(R.id.txtVehicleDriverDetails), driver);
            assertEquals("Gravel,Wet", ((TextView) popup.findViewById(R.id.txtVehicleRoadConditions)).getText().toString());
            click(popup.findViewById(R.id.btnSave));
        }
        ListView grid = view(R.id.lstHSEVehicle);
        assertTrue(rowText(grid, 0).contains("Road Condition|Gravel,Wet|"));

        // Row 1 ("Lee") is deleted; row 0 then has its cost edited from 5 to 7.5.
        clickRow(grid, 1);
        click(dialog().findViewById(R.id.btnDelete));
        clickRow(grid, 0);
        type(dialog().findViewById(R.id.txtVehicleCost), "7.5");
        click(dialog().findViewById(R.id.btnSave));
        assertEquals(1, grid.getAdapter().getCount());

        clickMenu(hse, R.id.mnuSave);
        // Only Sam O'Hara's vehicle is left, stored with cost 7.5 and the trailer's apostrophe
        // intact.
        assertEquals("1|Van's trailer|3,2|1|7.5|Sam O'Hara", value("Select Vehicle_Id||'|'||Vehicle_OtherText||'|'||RoadCondition_Ids||'|'||"
                + "WeatherCondition_Ids||'|'||Cost||'|'||DriverDetails from tblHSEAutomotiveLoss where Incident_Id=1"));
    }

    @Test
    public void environmentalLossesAreAddedEditedAndRemovedWithTheIncident() throws Exception {
        newDraft();
        for (String description : new String[]{"Oil on ground", "Dust"}) {
            click(view(R.id.btnHSEEnvironmentalAdd));
            Dialog popup = dialog();
            select(popup.findViewById(R.id.spnEnvDamage), "Soil");
            select(popup.findViewById(R.id.spnEnvMaterialReleased), "Diesel");
            select(popup.findViewById(R.id.spnEnvPotentialSeverity), "Low");
            select(popup.findViewById(R.id.spnEnvCurrency), "USD");
            type(popup.findViewById(R.id.txtEnvCost), "40");
            type(popup.findViewById(R.id.txtEnvDescription), description);
            click(popup.findViewById(R.id.btnSave));
        }
        ListView grid = view(R.id.lstHSEEnvironmental);
        // Rows read as label then value, e.g. "Damage|Soil|".
        assertTrue(rowText(grid, 1).contains("Damage|Soil|"));
        // Deleting row 0 ("Oil on ground") moves "Dust" to row 0, which is then edited.
        clickRow(grid, 0);
        click(dialog().findViewById(R.id.btnDelete));
        clickRow(grid, 0);
        type(dialog().findViewById(R.id.txtEnvMaterialReleasedSpecify), "Red diesel");
        click(dialog().findViewById(R.id.btnSave));

        clickMenu(hse, R.id.mnuSave);
        // The material-specify text entered on edit is stored next to the released-material id.
        assertEquals("1|1|Red diesel|1|40.0|1|Dust", value("Select Damage_Id||'|'||Material_Released||'|'||Material_Released_OtherText||'|'||"
                + "PotentialSeverity_Id||'|'||Cost||'|'||Currency_Id||'|'||Description from tblHSEEnvironmentalLoss where Incident_Id=1"));
    }

    @Test
    public void assetLossesAreAddedEditedAndRemovedWithTheIncident() throws Exception {
        newDraft();
        for (String description : new String[]{"Crane arm", "Fence"}) {
            click(view(R.id.btnHSEAssetAdd));
            Dialog popup = dialog();
            select(popup.findViewById(R.id.spnAssetId), "Building");
            select(popup.findViewById(R.id.spnAssetPotentialSeverity), "Low");
            select(popup.findViewById(R.id.spnAssetCurrency), "USD");
            type(popup.findViewById(R.id.txtAssetCost), "300");
            type(popup.findViewById(R.id.txtAssetDescription), description);
            click(popup.findViewById(R.id.btnSave));
        }
        ListView grid = view(R.id.lstHSEAsset);
        // Row 1 ("Fence") is deleted, so the kept "Crane arm" row gets the specify text.
        clickRow(grid, 1);
        click(dialog().findViewById(R.id.btnDelete));
        clickRow(grid, 0);
        type(dialog().findViewById(R.id.txtAssetSpecify), "Mobile crane");
        click(dialog().findViewById(R.id.btnSave));
        // The grid shows the asset with its specify text in parentheses.
        assertTrue(rowText(grid, 0).contains("Asset|Building(Mobile crane)|"));

        clickMenu(hse, R.id.mnuSave);
        assertEquals("1|Mobile crane|1|300.0|1|Crane arm", value("Select Asset_Id||'|'||Asset_OtherText||'|'||PotentialSeverity_Id||'|'||"
                + "Cost||'|'||Currency_Id||'|'||Description from tblHSEAssetLoss where Incident_Id=1"));
    }

    // Fills the action-item popup; the raised date is a past one and the target date follows it.
    private void fillActionItem(Dialog popup, String approver, String... parties) {
        // Position 1 in each spinner. Raised 2024-03-15 is after the draft's event date and before
        // the target date.
        select(popup.findViewById(R.id.spnAIActionType), 1);
        type(popup.findViewById(R.id.txtAIAction), "Replace valve");
        pick(popup.findViewById(R.id.txtAIActionParty), parties);
        pick(popup.findViewById(R.id.txtAIApprover), approver);
        select(popup.findViewById(R.id.spnAIPriority), 1);
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 3, 15);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 4, 1);
        select(popup.findViewById(R.id.spnAIStatus), 1);
    }

    @Test
    public void actionItemsAreAddedPerPartyEditedAndRemovedWithTheirAttachments() throws Exception {
        newDraft();
        click(view(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        // Two action parties mean the save creates one action-item row per party. Jane Smith is
        // both a party and the approver here, so the first save is refused.
        fillActionItem(popup, "Jane Smith (P102)", "Demo User (P101)", "Jane Smith (P102)");
        // The attachment is picked inside the action-item popup, so it belongs to the items this
        // popup saves.
        attach(hse, popup.findViewById(R.id.btnAddAIAttachment), file("plan.pdf"));
        assertTrue(rowText(popup.findViewById(R.id.lstAIAttachment), 0).contains("plan.pdf"));
        click(popup.findViewById(R.id.btnSave));
        assertEquals("Action party and Approver should not be same", ((TextView) popup.findViewById(R.id.txtAIApprover)).getError().toString());
        assertTrue(popup.isShowing());

        // With a different approver, the same popup saves and adds one row for each of the two
        // parties.
        pick(popup.findViewById(R.id.txtAIApprover), "Tom Baker (P103)");
        click(popup.findViewById(R.id.btnSave));
        ListView grid = view(R.id.lstActionItems);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(rowText(grid, 1).contains("Action Party|Jane Smith (P102)|Approver|Tom Baker (P103)|"));

        clickRow(grid, 1);
        type(dialog().findViewById(R.id.txtAIAction), "Replace valve 3");
        click(dialog().findViewById(R.id.btnSave));
        // Row 0 (Demo User's item) carries the same plan.pdf attachment before it is deleted.
        clickRow(grid, 0);
        assertTrue(rowText(dialog().findViewById(R.id.lstAIAttachment), 0).contains("plan.pdf"));
        click(dialog().findViewById(R.id.btnDelete));
        assertEquals(1, grid.getAdapter().getCount());

        clickMenu(hse, R.id.mnuSave);
        // Column 7, FilePath, is read separately below.
        Cursor c = query("Select ParentTypeId,EmpId,Appr_Emp_ld,ActionItem,RaisedDate,TargetDate,FileName,FilePath from tblActionItem where ParentId=1");
        assertEquals(1, c.getCount());
        // The second party's row is the one kept, with EmpId 102 and approver 103. FileName is
        // stored as "plan.pdf|", hence the trailing bar.
        assertEquals("1|102|103|Replace valve 3|2024-03-15|2024-04-01|plan.pdf|", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2)
                + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5) + "|" + c.getString(6));
        // Removing the bars leaves the single stored path; the file was copied under the app's
        // files directory.
        File stored = new File(c.getString(7).replace("|", ""));
        c.close();
        assertTrue(stored.getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        assertTrue(stored.exists());
    }

    @Test
    public void actionItemDatesAreChecked() throws Exception {
        newDraft();
        click(view(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        click(popup.findViewById(R.id.btnSave));
        // The action-item popup reports missing fields with a toast, not the snackbar the main
        // form uses.
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        fillActionItem(popup, "Jane Smith (P102)", "Demo User (P101)");
        // A target date of 2024-03-01 is before the raised date of 2024-03-15, so the error
        // appears on the raised date.
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 3, 1);
        click(popup.findViewById(R.id.btnSave));
        assertEquals("Raised date should not be greater than target.", ((TextView) popup.findViewById(R.id.txtAIRaisedDate)).getError().toString());

        // Same offset step as in the event-time test; it now makes the raised date a future one.
        date(popup.findViewById(R.id.txtAIRaisedDate), 1);
        click(popup.findViewById(R.id.btnSave));
        assertEquals("Raised date should not be a future date.", ((TextView) popup.findViewById(R.id.txtAIRaisedDate)).getError().toString());
        assertTrue(popup.isShowing());
        // No rejected attempt added a row.
        assertEquals(0, ((ListView) view(R.id.lstActionItems)).getAdapter().getCount());
    }

    @Test
    public void riskMatrixCellOfTheChosenSeveritiesIsMarkedAndSaved() throws Exception {
        newDraft();
        TableLayout matrix = view(R.id.tlRiskMatrix);
        // The matrix table has 8 rows.
        assertEquals(8, matrix.getChildCount());
        select(view(R.id.spnRMRiskType), "People");
        select(view(R.id.spnRMPotentialSeverity), "Unlikely");
        select(view(R.id.spnRMActualSeverity), "Minor");
        // "Unlikely" and "Minor" give B2P for the potential index and 2P for the actual one; the
        // stored "A1P" of storeIncident() selects "Rare".
        assertEquals("B2P", ((TextView) view(R.id.txtRMPotentialRiskIndex)).getText().toString());
        assertEquals("2P", ((TextView) view(R.id.txtRMActualRiskIndex)).getText().toString());
        // Row ID 2, column B: its rating L.
        TableRow row = (TableRow) matrix.getChildAt(4);
        // Child 4 of table row 4 is the column-B cell of the row whose first cell reads 2.
        TextView cell = (TextView) row.getChildAt(4);
        assertEquals("2|L", ((TextView) row.getChildAt(0)).getText() + "|" + cell.getText());
        // Only the chosen cell is animated, which marks it; a neighbouring cell has no animation.
        assertNotNull(cell.getAnimation());
        assertNull(((TableRow) matrix.getChildAt(3)).getChildAt(3).getAnimation());

        clickMenu(hse, R.id.mnuSave);
        assertEquals("B2P", value("Select Risk_Matrix from tblHSE"));
    }

    @Test
    public void incidentAttachmentsAreAddedRenamedDeletedAndViewed() throws Exception {
        newDraft();
        // Rows end up in this order: the gallery pick, then report.pdf, then the camera file.
        pickAttachment(view(R.id.btnAddHseAttachment), R.id.imgGallery, new Intent().setData(Uri.fromFile(file("gallery.jpg"))));
        attach(hse, view(R.id.btnAddHseAttachment), file("report.pdf"));
        // The camera writes into the file the app made for it and returns no data.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // External storage is pointed two levels above Camera, so the path the app builds for its
        // camera file falls in this Camera folder.
        ShadowEnvironment.setExternalStorageDirectory(camera.getParentFile().getParentFile().toPath());
        click(view(R.id.btnAddHseAttachment));
        click(latestPopupWindow().getContentView().findViewById(R.id.imgCamera));
        ShadowActivity.IntentForResult started = shadowOf(hse).getNextStartedActivityForResult();
        // The app has already made an empty file there for the camera; writing into it mimics the
        // photo being taken.
        newFile(camera, camera.list()[0]);
        shadowOf(hse).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        // A gallery result with no data adds nothing and only shows a toast.
        pickAttachment(view(R.id.btnAddHseAttachment), R.id.imgGallery, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        ListView grid = view(R.id.lstHseAttachment);
        assertEquals(3, grid.getAdapter().getCount());

        attachmentMenu(grid, 0, R.id.RenameAttachment);
        PopupWindow rename = latestPopupWindow();
        TextView name = rename.getContentView().findViewById(R.id.txtFileReName);
        // The rename box shows the name without its extension.
        assertEquals("gallery", name.getText().toString());
        type(name, "site/photo");
        click(rename.getContentView().findViewById(R.id.btnRename));
        // A "/" in the new name is refused.
        assertEquals("Special characters are not allowed", name.getError().toString());
        type(name, "site photo");
        click(rename.getContentView().findViewById(R.id.btnRename));
        // The extension is kept, giving "site photo.jpg".
        assertTrue(rowText(grid, 0).contains("site photo.jpg"));

        // Row 1 is report.pdf, so the two images remain.
        attachmentMenu(grid, 1, R.id.DeleteAttachment);
        assertEquals("You Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getAdapter().getCount());

        // Row 1 is now the camera picture, opened with an image/jpeg view intent.
        attachmentMenu(grid, 1, R.id.ViewAttachment);
        Intent viewer = shadowOf(hse).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/jpeg", viewer.getType());

        clickMenu(hse, R.id.mnuSave);
        Cursor c = query("Select Name,Path,Mode from tblAttachments where ParentCode=109 and ParentID=1 order by Name");
        // Sorted by name, the camera file comes first and "site photo.jpg" second.
        assertEquals(2, c.getCount());
        c.moveToPosition(1);
        assertEquals("site photo.jpg", c.getString(0));
        assertTrue(new File(c.getString(1)).getPath().contains("files/Aegis/HSEINCMaster/"));
        // The renamed gallery file is copied under files/Aegis/HSEINCMaster, and its Mode 1
        // matches the draft.
        assertTrue(new File(c.getString(1)).exists());
        assertEquals(1, c.getInt(2));
        c.close();
    }

    @Test
    public void anAttachmentRemovedInAnUnsavedSessionKeepsItsFile() throws Exception {
        File photo = storeIncident(1);
        openStored();
        // The attachment is removed on screen only; finishing without a save keeps the stored row
        // and its file.
        attachmentMenu(view(R.id.lstHseAttachment), 0, R.id.DeleteAttachment);
        hse.finish();

        // openNew() reuses the list from openStored(), which the user is back on after finish().
        newDraft();
        clickMenu(hse, R.id.mnuSave);
        assertEquals("2", value("Select count(*) from tblHSE"));
        // The second saved incident is a new one, and the first incident's file still exists.
        assertTrue(photo.exists());
    }
}
