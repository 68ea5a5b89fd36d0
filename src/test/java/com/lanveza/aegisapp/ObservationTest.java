/*
 * Exercises the Observation form end to end under Robolectric. Tests reach its list through
 * AppStart's sign-in and master download. They then either create records through the form or seed
 * tblObservation, tblObservationType, tblActionItem and tblAttachments with insert and open them
 * from the list. The list field is shared state: list() and save() both overwrite it, so a later
 * open(list, ...) uses whichever list screen was reached last. After each save, assertions check
 * the toast or snackbar, widget visibility, the stored rows, and whether attachment files exist on
 * disk.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanveza.aegisapp.FormSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Observation's jobs, reached from the app's start: the demo user signed in, the server's masters downloaded, Search's list. */
@RunWith(RobolectricTestRunner.class)
public class ObservationTest {

    /**
     * JUnit applies this rule around each test. Its newFile creates the stored files that tests
     * seed as existing attachments.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();
    /**
     * The last Search screen reached. list() and save() update it, so a test can reopen a row
     * after a save without holding the screen itself.
     */
    private Search list;

    /** Signed in (the demo user unless given), the masters downloaded: the Synchronize screen. */
    private Synchronize synced(String... user) throws Exception {
        // With no arguments the demo user is used. Otherwise user[0], user[1] and user[2] go to
        // signIn, and the Synchronize screen is opened from the drawer and synced, so callers pass
        // none or exactly three strings.
        Synchronize sync = user.length == 0 ? AppStart.synced("0")
                : AppStart.syncAndReopen((Synchronize) AppStart.drawer(AppStart.signIn(AppStart.launch(), user[0], user[1], user[2]), R.id.nav_sync), "0");
        // Switched on after the sync, before any form opens, so every spinner pick in these tests
        // runs with it set.
        realSpinners(true);
        return sync;
    }

    /** Observation's list, opened from the drawer of the screen. */
    private Search list(Activity screen) throws Exception {
        // Passing 3 to openList reaches the Observation list, and the field keeps it for later
        // opens.
        return list = AppStart.openList(screen, 3);
    }

    private Observation openNew() throws Exception {
        return (Observation) AppStart.tapNew(list(synced()));
    }

    private static Observation open(Search list, String title) throws Exception {
        // The form is returned only after idle(), so callers read it once that step has run.
        Observation form = (Observation) AppStart.tapRow(list, title);
        idle();
        return form;
    }

    /** Saves the form, which finishes back to Search; returns the list as it shows then. */
    private Search save(Activity form) throws Exception {
        clickMenu(form, R.id.mnuSave);
        // follow yields the Search screen the finished form returned to; the field is reset to it
        // so later opens use the fresh list.
        return list = (Search) AppStart.follow(form);
    }

    /** A stored observation, as the form's save writes it, dated 2024-05-id (its title in the list): Demo User, Driller, a Safe/PPE type. */
    private void storeObservation(int id, int mode) {
        // Writes the same columns the form's save does: employee 101, position 1, crew 1, location
        // 2, NearMiss 2, an empty corrective action, and the given Mode with an empty SysDesc. The
        // id is also the zero-padded day of the date, so id 7 gives day 07, and the list title is
        // that date followed by a space. NearMiss 2 reads back as No, while the form's Yes stores
        // 1.
        insert("tblObservation(SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode,SysDesc)",
                id, String.format("2024-05-%02d", id), 101, 1, 1, 2, 2, "Blocked exit", "", mode, "");
        // One Safe-type row (type 1, category 1, no sub-category or specific) gives the record the
        // type a final save needs.
        insert("tblObservationType(SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId)", id, 1, 1, 0, 0);
    }

    private static void fillHeader(Observation form) {
        // Fills each mandatory header field; only the type section and, for unsafe types, the
        // corrective action are left to the caller.
        pickDate(form.findViewById(R.id.txtObservationDate), 2024, 5, 1);
        pick(form.findViewById(R.id.txtReporter), "Demo User (P101)");
        select(form.findViewById(R.id.spnPosition), "Driller");
        select(form.findViewById(R.id.spnCrew), "Day crew");
        select(form.findViewById(R.id.spnLocation), "Pipe deck");
        select(form.findViewById(R.id.spnNearMiss), "Yes");
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Blocked exit");
    }

    /** Opens the type popup and picks the type (by position: 1 Safe, 2 Unsafe act, 3 Unsafe condition) and the category. */
    private static Dialog addType(Observation form, int type, String category) {
        click(form.findViewById(R.id.btnObservationTypeAdd));
        Dialog popup = dialog();
        // An int picks by position rather than by label; the category is picked by label.
        select(popup.findViewById(R.id.spnObservationType), type);
        select(popup.findViewById(R.id.spnCategory), category);
        return popup;
    }

    @Test
    public void newObservationIsSavedWithItsHeaderAndType() throws Exception {
        Observation form = openNew();
        fillHeader(form);
        assertEquals("Demo User (P101)", ((TextView) form.findViewById(R.id.txtReporter)).getText().toString());
        addType(form, 1, "PPE").findViewById(R.id.btnSave).performClick();
        // The type list holds one row after the popup's save.
        assertEquals(1, rows(form.findViewById(R.id.lstObservationType)));

        save(form);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A final save lists as SYNC PENDING, titled by the date with a trailing space.
        assertEquals(Arrays.asList("SYNC PENDING | 2024-05-01 "), AppStart.rows(list));
        // Mode 2 marks a final save; the Yes pick stores NearMiss as 1 and the blank corrective
        // action as empty.
        assertEquals("1|2024-05-01|101|1|1|2|1|Blocked exit||2", row("select SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode from tblObservation"));
        assertEquals("1|1|1|0|0", row("select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType"));
    }

    @Test
    public void reporterPickSetsThePositionForDSI() throws Exception {
        // Signs in as another user with three credentials. For that user, picking a reporter sets
        // the position spinner from the employee, with the position id 2 in its tag.
        Observation form = (Observation) AppStart.tapNew(list(synced("observer@dsi.example.com", "dsiobserver", "dsi12345")));
        pick(form.findViewById(R.id.txtReporter), "Jane Smith (P102)");
        assertEquals("Roustabout", ((Spinner) form.findViewById(R.id.spnPosition)).getSelectedItem());
        assertEquals("2", form.findViewById(R.id.spnPosition).getTag().toString());
    }

    @Test
    public void saveRulesForFinalAndDraft() throws Exception {
        Observation form = openNew();
        // An empty form fails before the type rule, with the generic snackbar.
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());

        // A final save needs a type; the collapsed section opens to show where to add one.
        fillHeader(form);
        // Clicking this collapses the type section, as the GONE check shows; the failed save below
        // then reopens it.
        form.findViewById(R.id.btnView9).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.lstObservationType).getVisibility());
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please add at least one Observation Type.", snackbar());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lstObservationType).getVisibility());
        // Nothing is written while a final save fails.
        assertEquals("", row("select * from tblObservation"));

        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        // A draft skips the type rule: it saves with no type as Mode 1 and lists as DRAFT.
        assertEquals(Arrays.asList("DRAFT | 2024-05-01 "), AppStart.rows(save(form)));
        assertEquals("1|1", row("select SafeTrack_Id,Mode from tblObservation"));
    }

    @Test
    public void unsafeTypeCascadesAndNeedsTheCorrectiveAction() throws Exception {
        Observation form = openNew();
        fillHeader(form);
        // Position 2 is Unsafe act; it shows the sub-category spinner, which then becomes required
        // before the popup can save.
        Dialog popup = addType(form, 2, "PPE");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.spnSubCategory).getVisibility());
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(popup.findViewById(R.id.spnSubCategory), "Hand protection");
        // This sub-category leaves the specific spinner hidden, while the next one shows it and
        // needs a pick.
        assertEquals(View.GONE, popup.findViewById(R.id.spnSpecific).getVisibility());
        select(popup.findViewById(R.id.spnSubCategory), "Head protection");
        select(popup.findViewById(R.id.spnSpecific), "No hard hat");
        popup.findViewById(R.id.btnSave).performClick();
        // The same type, category, sub-category and specific again is refused with a duplicate
        // toast, and Cancel closes the popup.
        popup = addType(form, 2, "PPE");
        select(popup.findViewById(R.id.spnSubCategory), "Head protection");
        select(popup.findViewById(R.id.spnSpecific), "No hard hat");
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Observation Type already exist in gridview", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btnCancel).performClick();

        // With an unsafe type added, a final save also needs the corrective action.
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        ((EditText) form.findViewById(R.id.txtCorrectiveDescription)).setText("Issue helmets");
        save(form);

        // The stored row keeps the ids behind each pick: type 2, category 3, sub-category 1,
        // specific 1.
        assertEquals("1|2|3|1|1", row("select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType"));
        assertEquals("Issue helmets", row("select CorrectiveDescription from tblObservation"));
    }

    @Test
    public void newActionItemIsAddedPerPartyWithItsAttachment() throws Exception {
        Observation form = openNew();
        fillHeader(form);
        addType(form, 1, "PPE").findViewById(R.id.btnSave).performClick();
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        select(popup.findViewById(R.id.spnAIActionType), "Corrective");
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText(" Clear the exit ");
        // Two action parties make one action item row per party.
        pick(popup.findViewById(R.id.txtAIActionParty), "Demo User (P101)", "Jane Smith (P102)");
        pick(popup.findViewById(R.id.txtAIApprover), "Tom Baker (P103)");
        select(popup.findViewById(R.id.spnAIPriority), "High");
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        select(popup.findViewById(R.id.spnAIStatus), "Open");
        File picked = file("note.txt");
        // attach drives the file pick for the popup's button, and the file lands in the popup's
        // own attachment list.
        attach(form, popup.findViewById(R.id.btnAddAIAttachment), picked);
        assertEquals(1, ((ListView) popup.findViewById(R.id.lstAIAttachment)).getAdapter().getCount());
        popup.findViewById(R.id.btnSave).performClick();
        // The popup's save adds two rows to the form's list, one per party.
        assertEquals(2, rows(form.findViewById(R.id.lstActionItems)));

        save(form);

        // Both rows share the action, approver, priority, dates, status and file, and the action
        // text is stored trimmed. ParentTypeId 7 ties them to observations and ParentId to record
        // 1, with Question_Id 0. FileName keeps a trailing | separator.
        assertEquals("1|0|1|Clear the exit|101|103|3|2024-05-02|2024-06-01|1|note.txt|\n1|0|1|Clear the exit|102|103|3|2024-05-02|2024-06-01|1|note.txt|",
                row("select ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName from tblActionItem where ParentTypeId=7 order by EmpId"));
        // FilePath is |-separated, so its first entry is the stored copy's path.
        String path = row("select FilePath from tblActionItem where EmpId=102").split("\\|")[0];
        // The file is copied under the Observation action-item folder, and the picked source file
        // is left in place.
        assertTrue(path.contains("/Aegis/ActionItemFiles/Observation/"));
        assertTrue(new File(path).exists());
        assertTrue(picked.exists());
    }

    @Test
    public void actionItemRules() throws Exception {
        Observation form = openNew();
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        // An empty popup is refused by toast.
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(popup.findViewById(R.id.spnAIActionType), "Corrective");
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Clear the exit");
        pick(popup.findViewById(R.id.txtAIActionParty), "Jane Smith (P102)");
        pick(popup.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        select(popup.findViewById(R.id.spnAIPriority), "High");
        select(popup.findViewById(R.id.spnAIStatus), "Open");
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 6, 2);
        popup.findViewById(R.id.btnSave).performClick();
        // A raised date after the target is caught first, as an error on the raised-date field.
        assertEquals("Raised date should not be greater than target.", ((TextView) popup.findViewById(R.id.txtAIRaisedDate)).getError().toString());

        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        // With the dates fixed, the same person as both party and approver is refused on the
        // approver field.
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Action party and Approver should not be same", ((TextView) popup.findViewById(R.id.txtAIApprover)).getError().toString());
        // Neither failed save added a row to the form.
        assertEquals(0, rows(form.findViewById(R.id.lstActionItems)));
    }

    @Test
    public void storedActionItemIsEditedAndDeleted() throws Exception {
        Synchronize sync = synced();
        // A draft record 7 with one action item. FileName and FilePath end with the | separator,
        // as the form's save writes them.
        storeObservation(7, 1);
        File stored = server.newFile("ai.txt");
        insert("tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath)",
                7, 7, 0, 1, "Clear the exit", 101, 0, 1, "2024-05-02", "2024-06-01", 1, "ai.txt|", stored.getPath() + "|");
        Observation form = open(list(sync), "2024-05-07 ");
        clickRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        Dialog popup = dialog();
        // A stored item opens in update mode with its party and attachment restored.
        assertEquals("UPDATE", ((TextView) popup.findViewById(R.id.btnSave)).getText().toString());
        assertEquals("Demo User (P101)", ((TextView) popup.findViewById(R.id.txtAIActionParty)).getText().toString());
        assertEquals(1, ((ListView) popup.findViewById(R.id.lstAIAttachment)).getAdapter().getCount());
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Mark the exit");
        popup.findViewById(R.id.btnSave).performClick();
        save(form);
        // The edited text is saved and the attachment name kept.
        assertEquals("Mark the exit|ai.txt|", row("select ActionItem,FileName from tblActionItem"));

        form = open(list, "2024-05-07 ");
        clickRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        // Deleting the item in the popup leaves its file until the form is saved; the save then
        // removes both the row and the file.
        dialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(0, rows(form.findViewById(R.id.lstActionItems)));
        assertTrue(stored.exists());
        save(form);
        assertEquals("", row("select * from tblActionItem"));
        assertFalse(stored.exists());
    }

    @Test
    public void attachmentIsPickedRenamedAndSaved() throws Exception {
        Observation form = openNew();
        fillHeader(form);
        addType(form, 1, "PPE").findViewById(R.id.btnSave).performClick();
        File picked = file("photo.txt");
        // The picked file goes into the form's own attachment grid, one row here.
        attach(form, form.findViewById(R.id.btnAddObservationAttachment), picked);
        ListView grid = form.findViewById(R.id.lstObservationAttachment);
        assertEquals(1, grid.getAdapter().getCount());

        // The row's context menu opens a rename popup. The new name is given without the
        // extension, which is kept: site becomes site.txt.
        attachmentMenu(grid, 0, R.id.RenameAttachment);
        View rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.findViewById(R.id.txtFileReName)).setText("site");
        rename.findViewById(R.id.btnRename).performClick();
        save(form);

        // ParentCode 106 ties the attachment to observations, ParentID to record 1, and DataType
        // holds the extension, with Mode 1.
        assertEquals("106|1|site.txt|txt|1", row("select ParentCode,ParentID,Name,DataType,Mode from tblAttachments"));
        String path = row("select Path from tblAttachments");
        // The file is copied under SBOFiles, and the picked source file is left in place.
        assertTrue(path.contains("/Aegis/SBOFiles/"));
        assertTrue(new File(path).exists());
        assertTrue(picked.exists());
    }

    @Test
    public void attachmentPickRules() throws Exception {
        Synchronize sync = synced();
        storeObservation(7, 1);
        // Five seeded attachments, the limit the form allows.
        for (int i = 1; i <= 5; i++)
            insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", i, 106, 7, "f" + i + ".txt", server.newFile("f" + i + ".txt").getPath(), "txt", 0, 1);
        Observation form = open(list(sync), "2024-05-07 ");
        assertEquals(5, rows(form.findViewById(R.id.lstObservationAttachment)));
        // A sixth pick is refused with the limit toast.
        attach(form, form.findViewById(R.id.btnAddObservationAttachment), file("sixth.txt"));
        assertEquals("Sorry, You exceeded the limit,Can add only 5 attachments.", ShadowToast.getTextOfLatestToast());

        // Deleting one from the context menu toasts and frees a slot.
        attachmentMenu(form.findViewById(R.id.lstObservationAttachment), 0, R.id.DeleteAttachment);
        assertEquals("You Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(form.findViewById(R.id.lstObservationAttachment)));
        // The add button shows a popup whose file-manager choice starts a picker activity; a
        // cancelled result is answered with a toast.
        form.findViewById(R.id.btnAddObservationAttachment).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgFileManager).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedObservationOpensAndIsSavedFinal() throws Exception {
        Synchronize sync = synced();
        storeObservation(7, 1);
        File stored = server.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = open(list(sync), "2024-05-07 ");
        // A Mode 1 record reopens with the draft box ticked and every header field restored from
        // its ids.
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("2024-05-07", ((TextView) form.findViewById(R.id.txtObservationDate)).getText().toString());
        assertEquals("Demo User (P101)", ((TextView) form.findViewById(R.id.txtReporter)).getText().toString());
        assertEquals("Driller", ((Spinner) form.findViewById(R.id.spnPosition)).getSelectedItem());
        assertEquals("No", ((Spinner) form.findViewById(R.id.spnNearMiss)).getSelectedItem());
        assertEquals("Blocked exit", ((TextView) form.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(1, rows(form.findViewById(R.id.lstObservationType)));
        assertEquals(1, rows(form.findViewById(R.id.lstObservationAttachment)));

        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(false);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Exit cleared");
        // Unticking draft and saving stores Mode 2 and lists the record as SYNC PENDING.
        assertEquals(Arrays.asList("SYNC PENDING | 2024-05-07 "), AppStart.rows(save(form)));

        assertEquals("Exit cleared|2", row("select Description,Mode from tblObservation where SafeTrack_Id=7"));
        // The type row moves with the record under SafeTrack_Id 7.
        assertEquals("7|1|1", row("select SafeTrack_Id,ObservationType,ObservationCat_Id from tblObservationType"));
        // The stored attachment keeps its original path.
        assertEquals(stored.getPath(), row("select Path from tblAttachments where ParentID=7"));
    }

    @Test
    public void syncedObservationIsViewOnly() throws Exception {
        Synchronize sync = synced();
        // Mode 3 is the uploaded state, which opens view-only.
        storeObservation(7, 3);
        Observation form = open(list(sync), "2024-05-07 ");
        assertEquals(View.GONE, form.findViewById(R.id.chkDraft).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnObservationTypeAdd).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnAddObservationAttachment).getVisibility());
        // Type rows still open, but their popup has no Save.
        clickRow((ListView) form.findViewById(R.id.lstObservationType), 0);
        assertEquals(View.GONE, dialog().findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void deleteRemovesTheRecordAndItsStoredFiles() throws Exception {
        Synchronize sync = synced();
        // A Mode 2 record with a stored attachment, so deleting it must also remove the file.
        storeObservation(7, 2);
        File stored = server.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = open(list(sync), "2024-05-07 ");
        clickMenu(form, R.id.mnuDelete);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) dialog();
        // The confirm dialog warns that the data is not uploaded yet.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        Search list = (Search) AppStart.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), AppStart.rows(list));
        assertEquals("", row("select * from tblObservation"));
        // The attachment file is removed along with the record.
        assertFalse(stored.exists());
    }

    @Test
    public void unreadableRecordShowsTheLoadFailure() throws Exception {
        Synchronize sync = synced();
        // A record with most header columns unset and no type row: tapping it toasts a failure and
        // leaves the list on screen.
        insert("tblObservation(SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Mode)", 7, "2024-05-07", 101, 1);
        Activity screen = AppStart.tapRow(list(sync), "2024-05-07 ");
        assertEquals("Sorry, Unable to process your request", ShadowToast.getTextOfLatestToast());
        assertTrue(screen instanceof Search);
    }

    @Test
    public void reporterPickerListsEmployeesAfterAnApproverPick() throws Exception {
        Observation form = openNew();
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        // Picking an approver first does not narrow the reporter picker, which still lists 3
        // employees.
        pick(popup.findViewById(R.id.txtAIApprover), "Tom Baker (P103)");
        popup.findViewById(R.id.btnCancel).performClick();

        form.findViewById(R.id.txtReporter).performClick();
        assertEquals(3, ((ListView) dialog().findViewById(R.id.lstCheckList)).getAdapter().getCount());
    }

    @Test
    public void attachmentRemovedFromAnAbandonedFormKeepsItsFile() throws Exception {
        // Two draft records, the first with a stored attachment.
        Synchronize sync = synced();
        storeObservation(7, 1);
        storeObservation(8, 1);
        File stored = server.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = open(list(sync), "2024-05-07 ");
        // Removing the attachment and then pressing back leaves that change unsaved.
        attachmentMenu(form.findViewById(R.id.lstObservationAttachment), 0, R.id.DeleteAttachment);
        form.onBackPressed();

        // Saving the other record must not delete the first record's file.
        save(open(list, "2024-05-08 "));
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.exists());
    }
}
