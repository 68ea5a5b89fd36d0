/*
 * Drives the forum module, object type 13, from the signed-in Home screen. Its list shows the
 * server's two threads, and tapping one renders the thread with its replies in a WebView. A reply
 * with an attached file and a new question are each saved through post, which taps Save, follows
 * the next screen, checks the toast and that the form is finishing, and returns the server's
 * forum.xml for text checks. A question without keywords is refused first with a snackbar.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forum (module 13): the threads on the server, a thread with its replies, a reply with a file, a new question. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    /**
     * Spinner events come after layout here, because the forms read the shown item in
     * onItemSelected.
     */
    @Before
    public void realSpinners() {
        FormSteps.realSpinners(true);
    }

    /** Taps Save and returns the posts the server stored. */
    private String post(Activity form) throws Exception {
        // Save is tapped directly, and AppStart.follow takes what comes next before the toast and
        // the finishing state are read.
        form.findViewById(R.id.mnuSave).performClick();
        AppStart.follow(form);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The file is read whole as text, so the checks match on tag substrings rather than
        // parsing the XML.
        return new String(Files.readAllBytes(new File(server.getRoot(), "forum.xml").toPath()));
    }

    @Test
    public void threadsAreReadAnsweredWithAFileAndAsked() throws Exception {
        Home home = AppStart.signedIn();
        Search list = AppStart.openList(home, 13);
        assertTrue(((NavigationView) list.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Forum).isChecked());
        assertEquals(Arrays.asList("Which gloves do we use for handling drilling chemicals?", "Is a fire watch needed for grinding on the pipe deck?"), AppStart.rows(list));

        Activity thread = AppStart.tapRow(list, "Which gloves do we use for handling drilling chemicals?");
        // The thread is rendered through loadDataWithBaseURL, so the last loaded data holds the
        // author and the reply text.
        String shown = shadowOf((WebView) thread.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Jane Smith") && shown.contains("Nitrile gloves from the chemical store"));
        assertEquals("Post your comments", ((TextView) thread.findViewById(R.id.txtlblComment)).getText().toString());
        ((EditText) thread.findViewById(R.id.txtComment)).setText("Also check the glove size chart");
        FormSteps.attach(thread, thread.findViewById(R.id.btnAddAttachment), FormSteps.file("sizes.pdf"));
        String stored = post(thread);
        // Parent_FId 1 ties the reply to the thread, and the stored path puts the file name,
        // prefixed with 1_, under attachments/Forum.
        assertTrue(stored, stored.contains("<Parent_FId>1</Parent_FId>") && stored.contains("<Question>Also check the glove size chart</Question>")
                && stored.contains("<FileName>sizes.pdf</FileName><FilePath>attachments/Forum/1_sizes.pdf</FilePath><PostedBy>Demo User</PostedBy>"));

        // A new question needs its keywords; Save stays usable after the check.
        list = AppStart.openList(home, 13);
        Activity ask = AppStart.tapNew(list);
        assertEquals("Post your question", ((TextView) ask.findViewById(R.id.txtlblComment)).getText().toString());
        ((EditText) ask.findViewById(R.id.txtComment)).setText("Who signs off a confined space entry?");
        View save = ask.findViewById(R.id.mnuSave);
        // FormSteps.click runs the main looper after the tap, so the snackbar exists when it is
        // read.
        FormSteps.click(save);
        assertEquals("Please fill all the mandatory fields.", AppStart.snackbarText(ask));
        // The refused save must leave Save enabled, or the second attempt below could not post.
        assertTrue(save.isEnabled());
        ((EditText) ask.findViewById(R.id.txtKeywords)).setText("confined space");
        stored = post(ask);
        // A new question is expected to carry Parent_FId 0, where the reply above carried 1.
        assertTrue(stored, stored.contains("<Parent_FId>0</Parent_FId>") && stored.contains("<Keywords>confined space</Keywords>"));
        // Reopening the list shows the new question after the two existing threads.
        assertEquals(Arrays.asList("Which gloves do we use for handling drilling chemicals?", "Is a fire watch needed for grinding on the pipe deck?",
                "Who signs off a confined space entry?"), AppStart.rows(AppStart.openList(home, 13)));
    }
}
