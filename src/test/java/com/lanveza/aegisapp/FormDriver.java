package com.lanveza.aegisapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: does what a user does on the question forms (menu, list rows, spinners, date
 * pickers, the attachment picker) and reads what they show.
 */
final class FormDriver {

    private FormDriver() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's menu, as the activity built it. */
    static Menu menu(Activity activity) {
        return findMenuView(activity.getWindow().getDecorView()).getMenu();
    }

    private static ActionMenuView findMenuView(View view) {
        if (view instanceof ActionMenuView) return (ActionMenuView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuView found = findMenuView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    static void clickMenu(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }

    /** Taps row position of the list and returns the row's view. */
    static View clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        idle();
    }

    /** Answers Yes in the confirmation that is showing. */
    static void confirmYes() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickDate(View root, int id, int year, int month, int day) {
        click(root, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the master search popup of field id and picks the rows with these names. */
    static void pickMaster(View root, int id, String... names) {
        click(root, id);
        View popup = dialog().findViewById(R.id.multiselectcheckbox);
        ListView rows = popup.findViewById(R.id.lstCheckList);
        for (String name : names)
            for (int i = 0; i < rows.getAdapter().getCount(); i++)
                if (rowText(rows, i, R.id.oDesc).equals(name)) clickRow(rows, i);
        View more = popup.findViewById(R.id.btnContinue);
        if (more.getVisibility() == View.VISIBLE) {
            more.performClick();
            idle();
        }
    }

    /** Taps the add button and chooses file in the document picker. */
    static void attach(Activity activity, View root, int addButton, File file) {
        click(root, addButton);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgFileManager).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The rows of sql on AEGISDB.sqlite, each as its columns joined with "," and ended by ";". */
    static String query(String sql) {
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        Cursor c = db.rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) rows.append(i == 0 ? "" : ",").append(c.getString(i));
            rows.append(";");
        }
        c.close();
        db.close();
        return rows.toString();
    }

    /** A 2 KB file in the cache, as a picker hands it over. */
    static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    static String snackbar() {
        return ((TextView) BaseValidation.snackBar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }
}
