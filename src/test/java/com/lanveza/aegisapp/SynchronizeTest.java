/*
 * Drives the Synchronize screen under Robolectric against a local web service held by the Server
 * rule. Each test first writes pending records through the real forms, opened with the same intent
 * extras Search sends. It then runs a download or upload step by its tag and checks three things:
 * the dialog the step ends with, the XML the server saved under its root folder, and the Mode and
 * SysDesc columns the app writes back to its SQLite tables. The FormSteps helpers do the widget
 * work and read the database. AppStart.synced is called first with step codes ("0" masters, "1"
 * audits, "11" inspections) so the forms have lists to pick from.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.AppStart.sync;
import static com.lanveza.aegisapp.AppStart.syncAndReopen;
import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Synchronize's steps, each by its button, against the stand-in server, reached from Home's drawer.
 * Pending records are written by their forms, opened as Search's New button or row click opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SynchronizeTest {

    /**
     * A new rule instance runs for each test. Its root folder is where the server writes what it
     * received (uploads/N.xml, uploads.xml, attachments/...), and received() and stored() read
     * from it.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    /**
     * Launches the app, signs in with the given account and opens Synchronize from Home's drawer.
     * The account decides which rows the screen shows, and the rights test relies on that.
     */
    private Synchronize open(String email, String login, String password) throws Exception {
        return (Synchronize) AppStart.drawer(AppStart.signIn(AppStart.launch(), email, login, password), R.id.nav_sync);
    }

    /** Opens a form with the extras Search sends: ObjectId "0" and Mode "0" for New, else the row's. */
    private static <T extends Activity> T form(Class<T> type, String objectTypeId, String objectId, String mode) {
        // Data is always empty here. Audit and Inspection are opened with Mode "1" and an existing
        // id such as "201" or "1-301", while every other form is opened blank.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ObjectTypeId", objectTypeId)
                .putExtra("ObjectId", objectId).putExtra("Mode", mode).putExtra("Data", "");
        // setup() takes the activity through create, start and resume before any field is filled.
        T form = Robolectric.buildActivity(type, intent).setup().get();
        // Work the form queued while it was set up has run by the time the caller starts filling
        // fields.
        idle();
        return form;
    }

    /** What the server stored of the n-th record it received, without namespace prefixes. */
    private String received(int n) throws Exception {
        // received(1) is the first record stored. The regex strips any prefix before a tag name,
        // so "<a:Summary>" and "</a:Summary>" both compare as plain "<Summary>" tags.
        return new String(Files.readAllBytes(new File(server.getRoot(), "uploads/" + n + ".xml").toPath()), "UTF-8").replaceAll("(</?)\\w+:", "$1");
    }

    /**
     * The server names each stored attachment with a record prefix, for example "1_fence.pdf"
     * under the AIRA folder.
     */
    private File stored(String folder, String name) {
        return new File(server.getRoot(), "attachments/" + folder + "/" + name);
    }

    /** Runs an upload step on a fresh screen, as after saving the form; it must complete. */
    private void upload(String step) throws Exception {
        // A new Synchronize is built so its rows reflect the record the form just saved. sync runs
        // the step by its tag, and the dialog it returns must report completion.
        assertEquals("Sync process completed", message(sync(Robolectric.buildActivity(Synchronize.class).setup().get(), step)));
    }

    /**
     * On failure it reports the missing element together with the whole payload, so the message
     * shows what was actually sent.
     */
    private static void assertHas(String sent, String... elements) {
        for (String element : elements)
            assertTrue(element + " in " + sent, sent.contains(element));
    }

    /**
     * Both RA tests fill the action item dialog the same way. The file is attached through the
     * item's own button before Save, so it belongs to this item and not to the form.
     */
    private static void actionItem(Activity form, Dialog item, String action, String file) throws Exception {
        // select takes the visible label of a spinner entry, while pick fills a chooser field by
        // its displayed name.
        select(item.findViewById(R.id.spnAIActionType), "Corrective");
        ((TextView) item.findViewById(R.id.txtAIAction)).setText(action);
        pick(item.findViewById(R.id.txtAIActionParty), "Demo User (P101)");
        pick(item.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        select(item.findViewById(R.id.spnAIPriority), "High");
        date(item.findViewById(R.id.txtAIRaisedDate), 0);
        date(item.findViewById(R.id.txtAITargetDate), 3);
        select(item.findViewById(R.id.spnAIStatus), "Open");
        attach(form, item.findViewById(R.id.btnAddAIAttachment), file(file));
        click(item.findViewById(R.id.btnSave));
    }

    /**
     * Object type "9" opens the MOC form. The area "Process" is expected to reach the server as
     * AreaAffectedIds 1.
     */
    private static void newMOC(String description) {
        MOC form = form(MOC.class, "9", "0", "0");
        date(form.findViewById(R.id.txtMOCDate), 0);
        ((TextView) form.findViewById(R.id.txtDescriptionOfChange)).setText(description);
        ((TextView) form.findViewById(R.id.txtReason)).setText("Capacity");
        ((TextView) form.findViewById(R.id.txtImpactReview)).setText("None");
        select(form.findViewById(R.id.spnIsItReplacement), "Yes");
        select(form.findViewById(R.id.spnIsRequested), "No");
        pick(form.findViewById(R.id.txtAreaAffected), "Process");
        pick(form.findViewById(R.id.txtCoordinator), "Jane Smith (P102)");
        clickMenu(form, R.id.mnuSave);
    }

    /**
     * The start time is a parameter so callers can check 12-hour formatting. 12:30 must be sent as
     * "12:30 PM" and the fixed end of 14:05 as "2:05 PM".
     */
    private static void newMeeting(int hour, int minute) {
        Meeting form = form(Meeting.class, "5", "0", "0");
        select(form.findViewById(R.id.spnMeetingType), "Toolbox talk");
        date(form.findViewById(R.id.txtMeetingDate), 0);
        time(form.findViewById(R.id.txtStartTime), hour, minute);
        time(form.findViewById(R.id.txtEndTime), 14, 5);
        select(form.findViewById(R.id.spnVenue), "Rig office");
        pick(form.findViewById(R.id.txtCoordinator), "Demo User (P101)");
        pick(form.findViewById(R.id.txtParticipants), "Jane Smith (P102)");
        ((TextView) form.findViewById(R.id.txtSummary)).setText("PPE review");
        // The note dialog is filled and saved before the next Add button is clicked, so the next
        // dialog() call finds the participant dialog.
        click(form.findViewById(R.id.btnNotesAdd));
        Dialog note = dialog();
        ((TextView) note.findViewById(R.id.txtNotes)).setText("Check PPE");
        click(note.findViewById(R.id.btnSave));
        // External participants are typed in as free text. Their name comes back as
        // ParticipantName in the upload.
        click(form.findViewById(R.id.btnExtParticipantAdd));
        Dialog guest = dialog();
        ((TextView) guest.findViewById(R.id.txtParticipantName)).setText("John Roe");
        ((TextView) guest.findViewById(R.id.txtCompanyName)).setText("Acme");
        ((TextView) guest.findViewById(R.id.txtPhoneNo)).setText("555-0100");
        ((TextView) guest.findViewById(R.id.txtEmail)).setText("john@acme.test");
        select(guest.findViewById(R.id.spnDesignation), "Engineer");
        click(guest.findViewById(R.id.btnSave));
        clickMenu(form, R.id.mnuSave);
    }

    /** Answers every question of the open audit or inspection (Y, then N) in its question dialog and saves it complete. */
    private static void answerAllAndSave(Activity form, int questionView, int count) {
        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(false);
        // Clicking the first row of the question list opens one dialog. Its Next button then moves
        // through the remaining questions.
        clickRow(form.findViewById(R.id.lstSearch), 0);
        View question = dialog().findViewById(questionView);
        for (int i = 0; i < count; i++) {
            // Index 3 is chosen for the first question and 2 for the others. The audit test
            // expects qOptionId 3 and the comment "Checked" on question 1001.
            select(question.findViewById(R.id.spnOption), i == 0 ? 3 : 2);
            if (i == 0) ((TextView) question.findViewById(R.id.txtComment)).setText("Checked");
            // Next is pressed on every question but the last, where Back closes the dialog. With a
            // count of 3 that is Next, Next, Back.
            click(question.findViewById(i < count - 1 ? R.id.btnNext : R.id.btnBack));
        }
        clickMenu(form, R.id.mnuSave);
    }

    /**
     * Checks that audit download is refused until masters exist, then downloads each list in turn
     * and checks what lands in the tables.
     */
    @Test
    public void downloadsMastersThenAuditsAndInspections() throws Exception {
        // Uses the default demo account, whose rights show every row.
        Synchronize screen = open(AppStart.EMAIL, AppStart.LOGIN_NAME, AppStart.PASSWORD);
        // Tag "1" is the audit download row. Before any master download it only shows a prompt.
        screen.findViewById(R.id.scrViewMain).findViewWithTag("1").performClick();
        assertEquals("Please download masters to continue.", message(dialog()));

        // syncAndReopen runs the step and returns a fresh screen, so the last-downloaded label is
        // read again.
        screen = syncAndReopen(screen, "0");
        assertEquals("Offshore drilling", query("SELECT BusinessUnitName FROM tblBusinessUnit WHERE BU_Id = 1"));
        assertFalse(query("SELECT Download_Date FROM tblConfig").isEmpty());
        // The prefix "20" checks that a year was written without fixing the date.
        assertTrue(text(screen.findViewById(R.id.txtLastSyncOnDownloadMaster)).startsWith("Last downloaded on : 20"));

        screen = syncAndReopen(screen, "1");
        assertEquals("201,202", query("SELECT group_concat(AssignAudit_Id) FROM tblAudit"));
        assertEquals("4", query("SELECT count(*) FROM tblAuditQuestion"));
        // Inspection download runs twice and must still leave exactly two inspections and three
        // questions, so a second run does not add duplicates.
        for (int twice = 0; twice < 2; twice++) {
            screen = syncAndReopen(screen, "11");
            assertEquals("301,302", query("SELECT group_concat(AssignInspection_Id) FROM tblInspection"));
            assertEquals("3", query("SELECT count(*) FROM tblInspectionQuestion"));
        }
        assertTrue(text(screen.findViewById(R.id.txtLastSyncOnDownloadInspection)).startsWith("Last downloaded on : 20"));
    }

    @Test
    public void rowsFollowTheRightsWithPendingCountsAndAStepWithNothingToSendLeavesTheScreenAndDrawerFree() throws Exception {
        // Jane's rights hide the audit, meeting, PTW, MOC and RA rows, which the second loop
        // checks.
        Synchronize screen = syncAndReopen(open("jane.smith@example.com", "jsmith", "smith1234"), "0");
        // Of these three HSE rows, only Mode 2 with an empty SysDesc counts as pending. Row 2 is
        // already Uploaded and row 3 has Mode 1, which gives the "[1]" below.
        exec("INSERT INTO tblHSE (Incident_Id, Mode, SysDesc) VALUES (1, 2, ''), (2, 2, 'Uploaded'), (3, 1, '')");
        // A new screen is built so its counts include the rows just inserted.
        screen = Robolectric.buildActivity(Synchronize.class).setup().get();

        for (int row : new int[]{R.id.menuHSE, R.id.menuSQ, R.id.menuObservation, R.id.menuDownloadInspection, R.id.menuInspection})
            assertTrue(shown(screen, row));
        for (int row : new int[]{R.id.menuDownloadAudit, R.id.menuAudit, R.id.menuMeeting, R.id.menuPTW, R.id.menuMOC, R.id.menuRA})
            assertFalse(shown(screen, row));
        assertEquals("Upload HSE [1]", text(screen.findViewById(R.id.lblMenuHSE)));
        // The pending icon shows only when the count is above zero; SQ has 0, so imgSQ is hidden.
        assertTrue(shown(screen, R.id.imgHSE));
        assertEquals("Upload SQ [0]", text(screen.findViewById(R.id.lblMenuSQ)));
        assertFalse(shown(screen, R.id.imgSQ));

        // With no SQ pending, sync on step "3" returns no dialog.
        assertEquals(null, sync(screen, "3"));
        // Clicking the row itself still asks to confirm the upload.
        screen.findViewById(R.id.scrViewMain).findViewWithTag("3").performClick();
        assertEquals("Are you sure to Upload SQ?", message(dialog()));

        // After that step the drawer still works: the Settings entry starts the Settings screen.
        assertDrawerTargets(screen);
        openDrawer(screen).performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(Settings.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void uploadHSEWithItsLossAttachmentAndMorningTime() throws Exception {
        // Only masters are needed, because HSE spinners and people come from them.
        AppStart.synced("0");
        HSE form = form(HSE.class, "1", "0", "0");
        date(form.findViewById(R.id.txtEventDate), -1);
        // 9:15 in the morning must be sent as "9:15 AM", without a leading zero.
        time(form.findViewById(R.id.txtEventTime), 9, 15);
        for (int id : new int[]{R.id.spnSite, R.id.spnClient, R.id.spnDepartment, R.id.spnBreachofLSR, R.id.spnContractor,
                R.id.spnHighPotential, R.id.spnIncidentType, R.id.spnWorkArea, R.id.spnActualSeverity, R.id.spnNumberofPeople,
                R.id.spnFrequencyOfActivity, R.id.spnProbability, R.id.spnHazardCategory, R.id.spnActivityType, R.id.spnHSERecordable}) {
            // Each listed spinner gets its entry at index 1.
            select(form.findViewById(id), 1);
        }
        ((TextView) form.findViewById(R.id.txtSummary)).setText("Forklift tipped");
        click(form.findViewById(R.id.btnHSEPeopleAdd));
        Dialog people = dialog();
        pick(people.findViewById(R.id.txtPeopleEmpId), "Demo User (P101)");
        select(people.findViewById(R.id.spnPeopleBodyPart), "Cut");
        select(people.findViewById(R.id.spnPeopleOutcome), "First aid");
        ((TextView) people.findViewById(R.id.txtPeopleCost)).setText("12");
        select(people.findViewById(R.id.spnPeopleCurrency), "USD");
        ((TextView) people.findViewById(R.id.txtPeopleDetailsofInjury)).setText("Cut hand");
        click(people.findViewById(R.id.btnSave));
        attach(form, form.findViewById(R.id.btnAddHseAttachment), file("photo.jpg"));
        clickMenu(form, R.id.mnuSave);

        upload("2");
        String sent = received(1);
        assertHas(sent, "<Summary>Forklift tipped</Summary>", "<Event_Time>9:15 AM</Event_Time>", "<DetailsOfInjury>Cut hand</DetailsOfInjury>", "<AttachmentName>photo.jpg</AttachmentName>");
        // HSE files go under HSEINCMaster with a "1_" record prefix. The rest of the stored name
        // is not fixed here.
        assertTrue(sent.contains("<AttachmentPath>attachments/HSEINCMaster/1_"));
        // Mode 3 with SysDesc "Uploaded" marks a record the server accepted.
        assertEquals("3|Uploaded", query("SELECT Mode || '|' || SysDesc FROM tblHSE"));
    }

    @Test
    public void uploadSQWithItsFailureAndFileAndMarkAnSQWhoseFileFailed() throws Exception {
        AppStart.synced("0");
        File lost = null;
        // Two SQ records are saved, each with its own file, and both are uploaded in one step.
        for (String name : new String[]{"report.pdf", "lost.pdf"}) {
            SQ form = form(SQ.class, "2", "0", "0");
            date(form.findViewById(R.id.txtEventDate), -1);
            time(form.findViewById(R.id.txtEventTime), 15, 45);
            ((TextView) form.findViewById(R.id.txtDescription)).setText("Pump trip " + name);
            click(form.findViewById(R.id.btnFailuresAdd));
            Dialog failure = dialog();
            select(failure.findViewById(R.id.spnFailureType), "Equipment failure");
            select(failure.findViewById(R.id.spnFailureSubType), "Pump breakdown");
            select(failure.findViewById(R.id.spnCurrency), "USD");
            ((TextView) failure.findViewById(R.id.txtRevenueLoss)).setText("100");
            ((TextView) failure.findViewById(R.id.txtRepairCost)).setText("20");
            ((TextView) failure.findViewById(R.id.txtOtherCost)).setText("0");
            ((TextView) failure.findViewById(R.id.txtFailureDescription)).setText("Seal burnt");
            click(failure.findViewById(R.id.btnSave));
            attach(form, form.findViewById(R.id.btnAddSQAttachment), file(name));
            clickMenu(form, R.id.mnuSave);
            // This query runs on each pass, but only after the second save does it find the stored
            // copy of lost.pdf.
            lost = new File(query("SELECT Path FROM tblAttachments WHERE Name = 'lost.pdf'"));
        }
        // Truncating that copy to zero bytes makes the second record's file fail on upload.
        new FileOutputStream(lost).close();

        upload("3");
        assertHas(received(1), "<Description>Pump trip report.pdf</Description>", "<EventTime>3:45 PM</EventTime>", "<Description>Seal burnt</Description>", "<AttachmentName>report.pdf</AttachmentName>");
        // query joins rows with ';' and columns with '|'. The first SQ ends at Mode 3 "Uploaded"
        // and the second at Mode 4 with the server's refusal text.
        assertEquals("3|Uploaded;4|The file is empty", query("SELECT Mode, SysDesc FROM tblSQ ORDER BY SQId"));
    }

    @Test
    public void uploadObservationWithItsTypeAndFile() throws Exception {
        AppStart.synced("0");
        // Object type "3" opens Observation. Its near-miss spinner is set by index directly,
        // without a helper.
        Observation form = form(Observation.class, "3", "0", "0");
        date(form.findViewById(R.id.txtObservationDate), -1);
        pick(form.findViewById(R.id.txtReporter), "Demo User (P101)");
        select(form.findViewById(R.id.spnPosition), "Driller");
        select(form.findViewById(R.id.spnCrew), "Day crew");
        select(form.findViewById(R.id.spnLocation), "Pipe deck");
        ((Spinner) form.findViewById(R.id.spnNearMiss)).setSelection(1);
        ((TextView) form.findViewById(R.id.txtDescription)).setText("Blocked exit");
        click(form.findViewById(R.id.btnObservationTypeAdd));
        Dialog type = dialog();
        // The type dialog takes index 1 of both spinners. Only the presence of the
        // SafeTrackObservationTypeProp element is checked.
        select(type.findViewById(R.id.spnObservationType), 1);
        select(type.findViewById(R.id.spnCategory), 1);
        click(type.findViewById(R.id.btnSave));
        attach(form, form.findViewById(R.id.btnAddObservationAttachment), file("exit.jpg"));
        clickMenu(form, R.id.mnuSave);

        upload("4");
        String sent = received(1);
        assertHas(sent, "<Description>Blocked exit</Description>", "<SafeTrackObservationTypeProp>", "<AttachmentName>exit.jpg</AttachmentName>");
        // Observation files go under the SBO folder.
        assertTrue(sent.contains("<AttachmentPath>attachments/SBO/1_"));
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblObservation"));
    }

    @Test
    public void uploadAuditWithItsAnswers() throws Exception {
        // Masters and then audits are downloaded, so assignment 201 exists when the form opens it.
        AppStart.synced("0", "1");
        // Audit 201 is opened in Mode "1" and three of its questions are answered.
        answerAllAndSave(form(Audit.class, "4", "201", "1"), R.id.auditquestion, 3);

        upload("5");
        assertHas(received(1), "<AssignAuditId>201</AssignAuditId>", "<questionId>1001</questionId>", "<qOptionId>3</qOptionId>", "<questionComment>Checked</questionComment>");
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblAudit WHERE AssignAudit_Id = 201"));
    }

    @Test
    public void uploadInspectionsAndMarkTheOneTheServerHoldsAlready() throws Exception {
        // Inspection download "11" provides assigned inspection 301, which both performed
        // inspections below use.
        AppStart.synced("0", "11");
        for (int n = 1; n <= 2; n++) {
            // Each pass first creates a performed inspection, then opens it by the id "1-301",
            // then "2-301", to answer two questions.
            AddPerformInspection add = form(AddPerformInspection.class, "12", "0", "0");
            date(add.findViewById(R.id.txtPerformDate), -1);
            select(add.findViewById(R.id.spnInspection), 1);
            select(add.findViewById(R.id.spnBusinessUnit), 1);
            clickMenu(add, R.id.mnuSave);
            answerAllAndSave(form(Inspection.class, "12", n + "-301", "1"), R.id.inspectionquestion, 2);
        }

        upload("12");
        assertHas(received(1), "<AssignInspectionParentId>301</AssignInspectionParentId>", "<questionId>2001</questionId>", "<questionComment>Checked</questionComment>");
        // Both records share parent 301. The server accepts the first and answers the second with
        // "Inspection already exists", which the app keeps as Mode 5.
        assertEquals("3|Uploaded;5|Inspection already exists", query("SELECT Mode, SysDesc FROM tblNewInspection ORDER BY AssignInspection_Id"));
    }

    @Test
    public void uploadMOC() throws Exception {
        AppStart.synced("0");
        newMOC("New pump");

        upload("8");
        // Area ids are sent as a list field; with one area chosen it holds just 1.
        assertHas(received(1), "<DescriptionOfChange>New pump</DescriptionOfChange>", "<AreaAffectedIds>1</AreaAffectedIds>");
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblMOC"));
    }

    @Test
    public void uploadRAWithItsApproversAndActionItemFile() throws Exception {
        AppStart.synced("0");
        RA form = form(RA.class, "10", "0", "0");
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        select(form.findViewById(R.id.spnTaskCategory), "Lifting operations");
        select(form.findViewById(R.id.spnTask), "Crane lift");
        pick(form.findViewById(R.id.txtHazardOrImpact), "Falling objects");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("3");
        pick(form.findViewById(R.id.txtEPPM), "Barriers in place");
        select(form.findViewById(R.id.spnIRMSeverityRating), "Major");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Likely");
        select(form.findViewById(R.id.spnRRMSeverityRating), "Minor");
        select(form.findViewById(R.id.spnRRMLikelihoodRating), "Unlikely");
        // The reviewer dialog gets Demo User and the approver dialog gets Jane Smith. Jane comes
        // back in the upload as Appr_Login_Id 2.
        for (int button : new int[]{R.id.btnReviewersAdd, R.id.btnApproversAdd}) {
            click(form.findViewById(button));
            Dialog person = dialog();
            pick(person.findViewById(R.id.txtReviewerApprower), button == R.id.btnReviewersAdd ? "Demo User" : "Jane Smith");
            click(person.findViewById(R.id.btnSave));
        }
        click(form.findViewById(R.id.btnActionItemAdd));
        actionItem(form, dialog(), "Fence the area", "fence.pdf");
        clickMenu(form, R.id.mnuSave);

        upload("9");
        assertHas(received(1), "<ActionItem>Fence the area</ActionItem>", "<AttachmentPath>attachments/AIRA/1_fence.pdf</AttachmentPath>", "<Appr_Login_Id>2</Appr_Login_Id>");
        // The server's copy must hold exactly the bytes file() wrote for fence.pdf.
        assertEquals("content of fence.pdf", new String(Files.readAllBytes(stored("AIRA", "1_fence.pdf").toPath())));
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblRIA"));
    }

    @Test
    public void uploadPTWWithItsApproverAndDocumentAtNoon() throws Exception {
        AppStart.synced("0");
        PTWs form = form(PTWs.class, "6", "0", "0");
        select(form.findViewById(R.id.spnPTWType), "Hot work");
        select(form.findViewById(R.id.spnPTWWorkArea), "Pipe deck");
        select(form.findViewById(R.id.spnEquipment), "EQ-300 Crane");
        ((TextView) form.findViewById(R.id.txtDescription)).setText("Weld pipe");
        pick(form.findViewById(R.id.txtPTWScopeOfWorks), "Welding");
        date(form.findViewById(R.id.txtFromDate), 1);
        // 12:00 is noon and must be sent as "12:00 PM"; 17:30 must be sent as "5:30 PM".
        time(form.findViewById(R.id.txtFromTime), 12, 0);
        date(form.findViewById(R.id.txtToDate), 1);
        time(form.findViewById(R.id.txtToTime), 17, 30);
        click(form.findViewById(R.id.btnPrecautionsAdd));
        Dialog precaution = dialog();
        select(precaution.findViewById(R.id.spnPTWPrecautionType), "Isolation");
        pick(precaution.findViewById(R.id.txtPTWPrecautionSubType), "Electrical isolation");
        click(precaution.findViewById(R.id.btnSave));
        click(form.findViewById(R.id.btnApproversAdd));
        Dialog approver = dialog();
        pick(approver.findViewById(R.id.txtReviewerApprower), "Jane Smith");
        click(approver.findViewById(R.id.btnSave));
        click(form.findViewById(R.id.btnDocumentAdd));
        Dialog document = dialog();
        select(document.findViewById(R.id.spnDocument), "Isolation certificate");
        // The document's file is attached from inside the document dialog, before that dialog is
        // saved.
        attach(form, document.findViewById(R.id.btnAddDocumentAttachment), file("plan.pdf"));
        click(document.findViewById(R.id.btnSave));
        clickMenu(form, R.id.mnuSave);

        upload("7");
        assertHas(received(1), "<PermitFromTime>12:00 PM</PermitFromTime>", "<PermitToTime>5:30 PM</PermitToTime>",
                "<AttachmentPath>attachments/PTWDoc/1_plan.pdf</AttachmentPath>", "<Appr_Login_Id>2</Appr_Login_Id>");
        // The stored file must exist under PTWDoc with the "1_" prefix named in the upload.
        assertTrue(stored("PTWDoc", "1_plan.pdf").exists());
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblPTW"));
    }

    @Test
    public void uploadMeetingWithItsNotesAndParticipantsAtHalfPastTwelve() throws Exception {
        AppStart.synced("0");
        // A start of 12:30 checks that the half hour after noon is formatted as PM.
        newMeeting(12, 30);

        upload("6");
        assertHas(received(1), "<StartTime>12:30 PM</StartTime>", "<EndTime>2:05 PM</EndTime>", "<Notes>Check PPE</Notes>", "<ParticipantName>John Roe</ParticipantName>");
        assertEquals("3|Uploaded", query("SELECT Mode, SysDesc FROM tblMeeting"));
    }

    @Test
    public void syncAllRunsEveryStepInOrderAndStampsThem() throws Exception {
        // Only masters are downloaded first, so step "10" must fetch audits and inspections
        // itself.
        AppStart.synced("0");
        // The MOC is saved before the meeting, so the order checked below does not follow save
        // order.
        newMOC("New pump");
        newMeeting(9, 0);

        Synchronize screen = Robolectric.buildActivity(Synchronize.class).setup().get();
        assertEquals("Sync process completed", message(sync(screen, "10")));
        // uploads.xml logs each call in order. The pattern needs UploadMeeting before UploadMOC.
        String calls = new String(Files.readAllBytes(new File(server.getRoot(), "uploads.xml").toPath()), "UTF-8");
        assertTrue(calls, calls.matches("(?s).*<Operation>UploadMeeting</Operation>.*<Operation>UploadMOC</Operation>.*"));
        assertEquals("3;3", query("SELECT Mode FROM tblMeeting UNION ALL SELECT Mode FROM tblMOC"));
        assertEquals("201,202", query("SELECT group_concat(AssignAudit_Id) FROM tblAudit"));
        assertEquals("301,302", query("SELECT group_concat(AssignInspection_Id) FROM tblInspection"));
        // Exactly steps 0, 1, 6, 8 and 11 must carry a time: the master download, the two later
        // downloads, and the meeting and MOC uploads. The other steps stay blank.
        assertEquals("0,1,6,8,11", query("SELECT group_concat(SyncId) FROM tblSync WHERE SyncDateTime <> ''"));
    }

    @Test
    public void syncAllEndsOnceAfterItsLastStep() throws Exception {
        AppStart.synced("0");
        newMOC("New pump");

        Synchronize screen = Robolectric.buildActivity(Synchronize.class).setup().get();
        // Dialogs already shown are skipped, so only those opened by step 10 are counted.
        int shown = ShadowDialog.getShownDialogs().size();
        sync(screen, "10");
        // Only dialogs with a standard message view whose text starts with "Sync process" count as
        // end messages.
        long ends = ShadowDialog.getShownDialogs().stream().skip(shown).filter(d -> d.findViewById(android.R.id.message) != null
                && message(d).startsWith("Sync process")).count();
        assertEquals(1, ends);
    }

    @Test
    public void raActionItemFileTheServerRefusesIsSentWithoutThePathOfTheFileBefore() throws Exception {
        AppStart.synced("0");
        RA form = form(RA.class, "10", "0", "0");
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        select(form.findViewById(R.id.spnTaskCategory), "Lifting operations");
        select(form.findViewById(R.id.spnTask), "Crane lift");
        pick(form.findViewById(R.id.txtHazardOrImpact), "Falling objects");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("3");
        pick(form.findViewById(R.id.txtEPPM), "Barriers in place");
        select(form.findViewById(R.id.spnIRMSeverityRating), "Major");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Likely");
        select(form.findViewById(R.id.spnRRMSeverityRating), "Minor");
        select(form.findViewById(R.id.spnRRMLikelihoodRating), "Unlikely");
        for (int button : new int[]{R.id.btnReviewersAdd, R.id.btnApproversAdd}) {
            click(form.findViewById(button));
            Dialog person = dialog();
            pick(person.findViewById(R.id.txtReviewerApprower), button == R.id.btnReviewersAdd ? "Demo User" : "Jane Smith");
            click(person.findViewById(R.id.btnSave));
        }
        click(form.findViewById(R.id.btnActionItemAdd));
        // One action item gets two files: fence.pdf is attached here, then actionItem attaches
        // lost.pdf and saves.
        Dialog item = dialog();
        attach(form, item.findViewById(R.id.btnAddAIAttachment), file("fence.pdf"));
        actionItem(form, item, "Fence the area", "lost.pdf");
        clickMenu(form, R.id.mnuSave);
        String[] names = query("SELECT FileName FROM tblActionItem").split("\\|");
        // FileName and FilePath hold '|' separated lists in the same order. The path at lost.pdf's
        // index is emptied, so the server refuses that file.
        new FileOutputStream(query("SELECT FilePath FROM tblActionItem").split("\\|")[Arrays.asList(names).indexOf("lost.pdf")]).close();

        upload("9");
        // lost.pdf is still sent by name, and fence.pdf keeps its own path.
        assertHas(received(1), "<AttachmentName>lost.pdf</AttachmentName>", "<AttachmentPath>attachments/AIRA/1_fence.pdf</AttachmentPath>");
        // Splitting on "1_fence.pdf" gives two parts only when it occurs once, so the refused file
        // does not repeat the path of the file before it.
        assertEquals(2, received(1).split("1_fence.pdf").length);
    }
}
