package com.lanveza.aegisapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Test helper: the steps a user takes on the forms (spinners, pickers, the master-search popup,
 * the attachment picker), each followed by the main looper's work.
 */
final class FormSteps {

    private FormSteps() {
    }

    /**
     * The forms read a spinner's shown item in onItemSelected, which exists only when the event comes
     * after layout, as on a device; Robolectric calls the listener inside setSelection unless told.
     */
    static void realSpinners(boolean on) {
        if (on) System.setProperty("robolectric.useRealSpinnerSelection", "true");
        else System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs what is due on the main looper (layout, spinner events), bounded as the RA cells blink. */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Selects the spinner entry shown as text. */
    static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Clicks the date field and sets the picker to the date a number of days from today. */
    static void date(TextView field, int daysFromToday) {
        click(field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void time(TextView field, int hour, int minute) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Clicks the search field, ticks the rows shown as names and continues when it is a multi-select. */
    static void pick(View field, String... names) {
        click(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.lstCheckList);
        for (String name : names) {
            int position = -1;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (name.equals(((HashMap<?, ?>) rows.getAdapter().getItem(i)).get("Desc"))) position = i;
            }
            if (position < 0) throw new AssertionError("no row " + name);
            rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        }
        View next = dialog.findViewById(R.id.btnContinue);
        if (dialog.isShowing() && next.getVisibility() == View.VISIBLE) click(next);
        idle();
    }

    /** Clicks the attach button, chooses the file manager and answers the picker with the files. */
    static void attach(Activity activity, View button, File... files) {
        click(button);
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.imgFileManager));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData picked = ClipData.newRawUri("files", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) picked.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) result.setClipData(picked);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** A real file to pick, in the app's cache. */
    static File file(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        return file;
    }

    static String snackbar() {
        return ((TextView) BaseValidation.snackBar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }
}
