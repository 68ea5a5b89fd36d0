/*
 * Walks a user through the review-approve list: it signs in, opens module 7's list, opens an item,
 * and checks its detail page and its status choices. Save is refused until a status is chosen, an
 * attachment is added, and the item is answered. A second pass answers a permit's item. Each
 * answer is checked by reading approvereview.xml, which the test web service writes under the
 * rule's temporary folder, so the assertions see what reached the server.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My Review-Approve (module 7): the items waiting for the user, each answered with a status, a comment and attachments. */
@RunWith(RobolectricTestRunner.class)
public class ApproveReviewTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    @Before
    public void realSpinners() {
        // Spinners must report a selection after layout for FormSteps.select to work on the status
        // spinner; the Server rule switches this off again after the test.
        FormSteps.realSpinners(true);
    }

    /**
     * Reads every adapter position, the header entry included, as text, so the exact choices and
     * their order can be compared.
     */
    private static List<String> statuses(Spinner status) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < status.getCount(); i++)
            shown.add(String.valueOf(status.getItemAtPosition(i)));
        return shown;
    }

    /** Answers the item: status, comment, Save; returns what the server stored. */
    private String answer(Activity item, String status, String comment) throws Exception {
        // Status is chosen by its text, not by index.
        FormSteps.select(item.findViewById(R.id.spnStatus), status);
        ((EditText) item.findViewById(R.id.txtApprRevComment)).setText(comment);
        // The save view is clicked directly, and follow then runs the services and screens the
        // save started, which produce the toast and finish the item.
        item.findViewById(R.id.mnuSave).performClick();
        AppStart.follow(item);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(item.isFinishing());
        // The whole file is returned, and callers check it for substrings because it may hold more
        // than this answer.
        return new String(Files.readAllBytes(new File(server.getRoot(), "approvereview.xml").toPath()));
    }

    @Test
    public void anItemIsAnsweredWithAStatusAndACommentAndItsAttachments() throws Exception {
        Home home = AppStart.signedIn();
        Search list = AppStart.openList(home, 7);
        assertEquals("My Review-Approve", list.getTitle());
        // The two HSE items share one section header, and the permit item starts its own.
        assertEquals(Arrays.asList("HSE | AI-5001", "AI-5002", "PTW | PTW-7001"), AppStart.rows(list));

        Activity item = AppStart.tapRow(list, "AI-5001");
        String detail = shadowOf((WebView) item.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(detail, detail.startsWith("<h3>HSE AI-5001</h3>") && detail.contains("Replace the damaged handrail"));
        assertEquals(Arrays.asList(" -- SELECT ONE --", "Closed", "Reject"), statuses(item.findViewById(R.id.spnStatus)));
        FormSteps.click(item.findViewById(R.id.mnuSave));
        // With no status chosen, Save is refused and the item stays open for the next steps.
        assertEquals("Please fill all the mandatory fields.", AppStart.snackbarText(item));
        FormSteps.attach(item, item.findViewById(R.id.btnAddAttachment), FormSteps.file("handrail.jpg"));
        assertEquals("1 attachment(s) added.", ShadowToast.getTextOfLatestToast());
        String stored = answer(item, "Closed", "Handrail replaced, it's fixed");
        // Closed is stored as StatusId 3, and the attachment as name|path; a semicolon ends each
        // entry, and the copy's file name starts with the item's ARId 1.
        assertTrue(stored, stored.contains("<ARId>1</ARId><StatusId>3</StatusId><Comment>Handrail replaced, it's fixed</Comment>"
                + "<Attachments>handrail.jpg|attachments/AIHseIncBy/1_handrail.jpg;</Attachments>"));

        // A permit's item takes the reviewer's statuses and no attachments.
        list = AppStart.openList(home, 7);
        // The answered item is gone once the list is loaded again from the drawer.
        assertEquals(Arrays.asList("HSE | AI-5002", "PTW | PTW-7001"), AppStart.rows(list));
        item = AppStart.tapRow(list, "PTW-7001");
        // A permit's item hides the whole attachment block.
        assertEquals(View.GONE, item.findViewById(R.id.relAttachments).getVisibility());
        assertEquals(Arrays.asList("-- SELECT ONE --", "Reviewed", "Reject"), statuses(item.findViewById(R.id.spnStatus)));
        stored = answer(item, "Reviewed", "Precautions are in place");
        // Reviewed is stored as StatusId 1, and the Attachments element is empty.
        assertTrue(stored, stored.contains("<ARId>3</ARId><StatusId>1</StatusId><Comment>Precautions are in place</Comment><Attachments></Attachments>"));
    }
}
