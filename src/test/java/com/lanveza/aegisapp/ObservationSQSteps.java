package com.lanveza.aegisapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the Observation and SQ tests do as a user: pick, tap, answer the file picker; and the rows they read. */
final class ObservationSQSteps {

    private ObservationSQSteps() {
    }

    static void insert(SQLiteDatabase db, String table, Object... values) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) marks.append(",?");
        db.execSQL("insert into " + table + " values (" + marks + ")", values);
    }

    static String row(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        StringBuilder all = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) all.append(i == 0 ? "" : "|").append(c.getString(i));
            all.append(c.isLast() ? "" : "\n");
        }
        c.close();
        return all.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        idle();
    }

    static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row of the list as the user does; the shown row when the list has laid it out. */
    static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position);
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    /** Picks names in the master-search popup opened last, then Continue when it is a multiple pick. */
    static void pick(String... names) {
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = popup.findViewById(R.id.lstCheckList);
        for (String name : names)
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (((TextView) row.findViewById(R.id.oDesc)).getText().toString().equals(name))
                    list.performItemClick(row, i, i);
            }
        if (popup.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE)
            popup.findViewById(R.id.btnContinue).performClick();
        idle();
    }

    /** Answers the file picker that the add button opens with a real file. */
    static File pickFile(Activity form, View addButton, File file) throws IOException {
        addButton.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.imgFileManager).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("picked".getBytes());
        }
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file;
    }

    static void menu(Activity form, int itemId) {
        shadowOf(form).clickMenuItem(itemId);
        idle();
    }

    static void attachmentMenu(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    static String snackbar() {
        return ((TextView) BaseValidation.snackBar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    static int rows(Activity form, int listId) {
        return ((ListView) form.findViewById(listId)).getAdapter().getCount();
    }
}
