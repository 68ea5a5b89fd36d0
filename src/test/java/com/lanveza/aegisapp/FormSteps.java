package com.lanveza.aegisapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Test helper: the steps a user takes on the screens and forms (spinners, pickers, the master-search popup,
 * the attachment picker, menus, dialogs, the drawer), each followed by the main looper's work; what they
 * show; and the rows of the app's database, AEGISDB.sqlite.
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
                select(spinner, i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Selects the spinner entry at position. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Clicks the date field and sets the picker to the date a number of days from today. */
    static void date(View field, int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        pickDate(field, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Clicks the date field and sets the picker to the date (month 1 to 12). */
    static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void time(View field, int hour, int minute) {
        click(field);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Clicks the search field, ticks the rows shown as names and continues when it is a multi-select. */
    static void pick(View field, String... names) {
        click(field);
        Dialog dialog = dialog();
        ListView rows = dialog.findViewById(R.id.lstCheckList);
        for (String name : names) {
            int position = -1;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (name.equals(((HashMap<?, ?>) rows.getAdapter().getItem(i)).get("Desc"))) position = i;
            }
            if (position < 0) throw new AssertionError("no row " + name);
            clickRow(rows, position);
        }
        View next = dialog.findViewById(R.id.btnContinue);
        if (dialog.isShowing() && next.getVisibility() == View.VISIBLE) click(next);
    }

    /** Taps the row at position as the user does: the shown row when the list has laid it out; returns it. */
    static View clickRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    /** The text of view id in the row at position. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The number of rows of the list. */
    static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    /** Taps the file at position of an attachment grid, then the entry of the menu it opens. */
    static void attachmentMenu(ListView grid, int position, int item) {
        clickRow(grid, position);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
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
    static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        return file;
    }

    /** The text of the snackbar the form made last. */
    static String snackbar() {
        return ((TextView) BaseValidation.snackBar.getView().findViewById(R.id.snackbar_text)).getText().toString();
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

    /** Taps the item of the action bar's menu. */
    static void clickMenu(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button of the dialog on screen. */
    static void answer(int button) {
        click(((AlertDialog) dialog()).getButton(button));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the drawer as the user does, which lets Global show the items the rights allow. */
    static Menu openDrawer(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Each module item of the drawer opens Search for its module's ObjectTypeId. */
    static void assertDrawerTargets(Activity activity) {
        Menu menu = openDrawer(activity);
        int[] items = {R.id.nav_hse, R.id.nav_sq, R.id.nav_observation, R.id.nav_audit, R.id.nav_meeting, R.id.nav_ptws,
                R.id.nav_ApproveReview, R.id.nav_moc, R.id.nav_ra, R.id.nav_inspection, R.id.nav_Forum};
        String[] types = {"1", "2", "3", "4", "5", "6", "7", "9", "10", "12", "13"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent intent = started(activity);
            assertEquals(Search.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("ObjectTypeId"));
        }
    }

    // The app's database, opened as the screens open it.

    private static SQLiteDatabase database() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("AEGISDB.sqlite", 0, null);
    }

    /** The rows of sql, columns joined by "|" and rows by ";". */
    static String query(String sql) {
        return query(sql, "|", ";", false);
    }

    /** The rows of sql, each as its columns joined by column and followed by row. */
    static String query(String sql, String column, String row) {
        return query(sql, column, row, true);
    }

    /** The rows of sql, columns joined by "|", one row a line. */
    static String row(String sql) {
        return query(sql, "|", "\n", false);
    }

    private static String query(String sql, String column, String row, boolean ended) {
        try (SQLiteDatabase db = database(); Cursor c = db.rawQuery(sql, null)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) rows.append(i == 0 ? "" : column).append(c.getString(i));
                if (ended || !c.isLast()) rows.append(row);
            }
            return rows.toString();
        }
    }

    static void exec(String sql, Object... values) {
        try (SQLiteDatabase db = database()) {
            db.execSQL(sql, values);
        }
    }

    /** Adds a row to table, given as "tblX(Column,...)", with the values in their order. */
    static void insert(String table, Object... values) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) marks.append(",?");
        exec("insert into " + table + " values (" + marks + ")", values);
    }
}
