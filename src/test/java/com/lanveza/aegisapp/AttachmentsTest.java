package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The attachment picker, on the forum's new question (one file of at most 5120 Kb). */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    @Before
    public void realSpinners() {
        FormSteps.realSpinners(true);
    }

    /** Taps the add button and a source of the picker's popup; returns the chooser it starts. */
    private static Intent choose(Activity form, int source) {
        FormSteps.click(form.findViewById(R.id.btnAddAttachment));
        FormSteps.click(shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(source));
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** The picker answers; returns the toast the form shows. */
    private static String picked(Activity form, Intent chooser, Intent result) {
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, result);
        FormSteps.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> grid(Activity form) {
        ListView rows = form.findViewById(R.id.lstAttachment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtFileName)).getText().toString());
        return names;
    }

    @Test
    public void filesComeFromCameraGalleryAndFilesWithinTheLimitsAndAreRenamedAndDeleted() throws Exception {
        Search list = AppStart.openList(AppStart.signedIn(), 13);
        Activity form = AppStart.tapNew(list);

        // The camera writes the photo through the FileProvider address into DCIM/Camera, which a device
        // has (Robolectric's external storage is made to hold its public folders, as a device's does).
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        // Robolectric runs the tests in one process: FileProvider still holds the folders of the
        // first test's install, so it is made to read this install's, as a new process does.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent chooser = choose(form, R.id.imgCamera);
        Intent camera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanveza.aegisapp.provider", photo.getAuthority());
        File shot = new File(Environment.getExternalStorageDirectory(), photo.getPath().replace("/external_files/", ""));
        Files.write(shot.toPath(), "jpeg".getBytes());
        assertEquals("1 attachment(s) added.", picked(form, chooser, null));
        assertEquals(Arrays.asList(shot.getName()), grid(form));

        // The gallery hands over a content address; a second file is over the count.
        File valve = FormSteps.file("valve.png");
        Uri shared = FileProvider.getUriForFile(form, "com.lanveza.aegisapp.provider", valve);
        shadowOf(form.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream("png".getBytes()));
        chooser = choose(form, R.id.imgGallery);
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("Sorry, You exceeded the limit,Can add only 1 attachments.", picked(form, chooser, new Intent().setData(shared)));

        FormSteps.attachmentMenu(form.findViewById(R.id.lstAttachment), 0, R.id.RenameAttachment);
        View rename = shadowOf(form.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.findViewById(R.id.txtFileReName)).setText("gauge");
        FormSteps.click(rename.findViewById(R.id.btnRename));
        assertEquals(Arrays.asList("gauge.jpg"), grid(form));
        FormSteps.attachmentMenu(form.findViewById(R.id.lstAttachment), 0, R.id.DeleteAttachment);
        assertEquals("You Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), grid(form));

        chooser = choose(form, R.id.imgGallery);
        assertEquals("1 attachment(s) added.", picked(form, chooser, new Intent().setData(shared)));
        assertEquals(Arrays.asList("valve.png"), grid(form));

        // The file manager: a file over 5120 Kb is refused.
        File survey = new File(form.getCacheDir(), "survey.pdf");
        Files.write(survey.toPath(), new byte[5121 * 1024]);
        chooser = choose(form, R.id.imgFileManager);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("Some of the selected File size exceeded the limit!Maximum allowed file size is 5120 Kb", picked(form, chooser, new Intent().setData(Uri.fromFile(survey))));
    }
}
