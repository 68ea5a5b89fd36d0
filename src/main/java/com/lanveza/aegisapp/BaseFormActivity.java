package com.lanveza.aegisapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.AttachmentProp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the record forms: the record being edited (ObjectId, Mode), the Save/Delete menu, master
 * lookups, the master-search popup, date, time and expand/collapse listeners, and the attachment
 * lists. Attachments also extends it and is created with new, so nothing here needs a Context
 * before onCreate, and the static lists are not reset by a constructor.
 */
public class BaseFormActivity extends BaseValidation {

    /**
     * The list an attachment call works on: MASTER the record's own files, SUB the open popup's,
     * AUDITQUESTION and INSPECTIONQUESTION the open question's.
     */
    public enum AttachmentMode {MASTER, SUB, AUDITQUESTION, INSPECTIONQUESTION}

    public enum AttachmentArrayUpdationMode {MasterTOSub, SubToMaster}

    /**
     * "0" is a new record. Both come from the String extras the caller sends and are not parsed
     * here: Inspection receives "57-12".
     */
    public static String ObjectId = "0";
    // 0 NEW, 1 DRAFT, 2 SYNC PENDING, 3 SYNCED (view only), 4 SYNC ERROR
    protected String Mode = "0";

    protected Global gv;
    protected SQLiteDatabase AEGISDB;
    protected String tSql;
    protected String[] tSqlArray;
    protected CoordinatorLayout coordinatorLayout;
    protected CheckBox chkDraft;
    /**
     * The sections that mOnToggleExpandCollapseClickListener shows and hides: btnView1..9 and
     * btnViewA toggle the view held in the field of the same number.
     */
    protected View ecView1, ecView2, ecView3, ecView4, ecView5, ecView6, ecView7, ecView8, ecView9;
    protected LinearLayout ecViewA;
    /**
     * Row index of the open popup, "-1" for a new row.
     */
    public static TextView hfGridRowId;
    protected ArrayList<HashMap<String, String>> list;
    protected ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>> listNew;
    protected GridAdapter grdAdapter;
    protected GridAdapterChild grdAdapterChild;
    protected ImageGridAdapter grdAdapterImage;

    /**
     * getMasterObject and getMasterObjectString leave the texts of their rows here, in the same
     * order, and the index of the preselected row.
     */
    protected String[] aryMasterItems = new String[0];
    public static Integer aryMasterItemsSelectedIndex = 0;
    protected ArrayAdapter<String> adapterMaster;
    /**
     * Loaded in onCreate: the names behind the ids that the forms store.
     */
    protected AryObjClassess.AryMaster[] aryEmployees, aryLogins, aryPTWReviewers, aryPTWApprovers, aryRIAReviewers, aryRIAApprovers;

    /**
     * Set by the caller just before showPopupMasterSearch: the clicked field, the ids in its tag,
     * the table with its id and name columns, and a condition that ends with "and ".
     */
    protected TextView txtSearch;
    protected boolean isMultiSelection;
    protected String MSSelectedIds = "", MSTblName = "", MSTblValueField = "", MSTblTextField = "", MSsWhereValueField = "";
    protected ListView MSListView;
    protected MultiSelectCheckBoxAdapter MSAdapter;

    /**
     * ParentCode is the group's GetResultCode, ParentID the record id or the popup's row index.
     */
    public static List<AttachmentProp> oblListAttachmentProp = new ArrayList<AttachmentProp>();
    public static List<AttachmentProp> oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
    public static List<AttachmentProp> oblListAttachmentInspectionQuestionPropSub = new ArrayList<AttachmentProp>();
    protected List<AttachmentProp> oblListAttachmentAuditQuestionProp = new ArrayList<AttachmentProp>();
    protected List<AttachmentProp> oblListAttachmentAuditQuestionPropSub = new ArrayList<AttachmentProp>();
    protected List<AttachmentProp> oblListAttachmentInspectionQuestionProp = new ArrayList<AttachmentProp>();
    /**
     * Readable paths of the files just picked, waiting for AttachmentItemPush.
     */
    protected ArrayList<String> IMAGE_PATH_LIST = new ArrayList<String>();
    /**
     * Static, as the Attachments object that sets them is not the activity that reads them.
     */
    protected static boolean ImagePopUpIsVisible;
    protected static String cameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        ObjectId = extras == null ? "0" : extras.getString("ObjectId", "0");
        Mode = extras == null ? "0" : extras.getString("Mode", "0");

        aryEmployees = getMasterObject("tblEmployee", "", "EmployeePayrollNo", 0, "Emp_Id,EmployeePayrollNo", 0);
        aryLogins = getMasterObject("tblEmployee", "Login_Id<>'0'", "EmployeePayrollNo", 0, "Login_Id,EmployeePayrollNo", 0);
        aryPTWReviewers = getMasterObject("tblPTWReviewers", "", "Employee_Name", 0, "Login_Id,Employee_Name", 0);
        aryPTWApprovers = getMasterObject("tblPTWApprovers", "", "Employee_Name", 0, "Login_Id,Employee_Name", 0);
        aryRIAReviewers = aryPTWReviewers;
        aryRIAApprovers = aryPTWApprovers;
    }

    /**
     * A form has no new button or search box. Save is hidden in the view-only Mode "3", and Delete
     * shows only for a stored record.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchform, menu);
        menu.findItem(R.id.action_new).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.mnuSave).setVisible(!Mode.equals("3"));
        menu.findItem(R.id.mnuDelete).setVisible(!ObjectId.equals("0"));
        return true;
    }

    /**
     * Reflection clears sHasPermanentMenuKey so the overflow menu shows even on devices with a
     * hardware menu key. If the field does not exist, the exception is only logged.
     */
    protected void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            java.lang.reflect.Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs "Select Columns from TableName [Where ..] [Order by ..]" and returns its rows, the first
     * column as Value and the second as Text. AddSelect 1 puts " -- SELECT ONE --" with Value 0 in
     * front. The row whose Value equals SelectedValue becomes aryMasterItemsSelectedIndex (else 0).
     */
    protected AryObjClassess.AryMaster[] getMasterObject(String TableName, String WhereClause, String OrderBy, int AddSelect, String Columns, int SelectedValue) {
        return getMaster(TableName, WhereClause, OrderBy, AddSelect, Columns, String.valueOf(SelectedValue), false);
    }

    /**
     * As getMasterObject, but the first column is kept as ValueString and matched as text.
     */
    protected AryObjClassess.AryMaster[] getMasterObjectString(String TableName, String WhereClause, String OrderBy, int AddSelect, String Columns, String SelectedValue) {
        return getMaster(TableName, WhereClause, OrderBy, AddSelect, Columns, SelectedValue, true);
    }

    // Opens its own connection, so the caller's AEGISDB is neither replaced nor closed.
    private AryObjClassess.AryMaster[] getMaster(String TableName, String WhereClause, String OrderBy, int AddSelect, String Columns, String SelectedValue, boolean StringValue) {
        List<AryObjClassess.AryMaster> rows = new ArrayList<AryObjClassess.AryMaster>();
        if (AddSelect == 1) {
            AryObjClassess.AryMaster row = new AryObjClassess.AryMaster();
            row.Text = " -- SELECT ONE --";
            row.Value = 0;
            row.ValueString = "";
            rows.add(row);
        }
        SQLiteDatabase db = null;
        try {
            db = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            Cursor cur = db.rawQuery("Select " + Columns + " from " + TableName + (WhereClause.trim().equals("") ? "" : " Where " + WhereClause)
                    + (OrderBy.equals("") ? "" : " Order by " + OrderBy), null);
            while (cur.moveToNext()) {
                AryObjClassess.AryMaster row = new AryObjClassess.AryMaster();
                if (StringValue) {
                    row.ValueString = cur.getString(0);
                } else {
                    row.Value = cur.getInt(0);
                }
                row.Text = cur.getString(1);
                rows.add(row);
            }
            cur.close();
        } catch (Exception ex) {
            Log.e("BaseFormActivity", "getMasterObject " + TableName + " : " + ex.getMessage());
        } finally {
            if (db != null) db.close();
        }
        aryMasterItems = new String[rows.size()];
        aryMasterItemsSelectedIndex = 0;
        // Walks backwards so that the first matching row wins.
        for (int i = rows.size() - 1; i >= 0; i--) {
            aryMasterItems[i] = rows.get(i).Text;
            if (SelectedValue.equals(StringValue ? rows.get(i).ValueString : String.valueOf(rows.get(i).Value))) {
                aryMasterItemsSelectedIndex = i;
            }
        }
        return rows.toArray(new AryObjClassess.AryMaster[0]);
    }

    /**
     * The Text of the entry whose Value is Id, or "" when there is none.
     */
    protected String SearchFromArray(AryObjClassess.AryMaster[] Items, int Id) {
        for (AryObjClassess.AryMaster item : Items) {
            if (item.Value != null && item.Value == Id) {
                return item.Text;
            }
        }
        return "";
    }

    /**
     * The Texts of the entries whose Value is one of the comma-separated Ids, joined with ",";
     * unknown ids are left out. Items may still be null.
     */
    protected String getMultiSelectTextById(AryObjClassess.AryMaster[] Items, String Ids, boolean Flag) {
        String Names = "";
        if (Items == null || Ids == null) return Names;
        for (String Id : Ids.split(",")) {
            for (AryObjClassess.AryMaster item : Items) {
                if (item.Value != null && item.Value.toString().equals(Id.trim())) {
                    Names = Names + (Names.equals("") ? "" : ",") + item.Text;
                    break;
                }
            }
        }
        return Names;
    }

    /**
     * The first column of the first row of Sql, run on the AEGISDB the caller has opened and
     * leaves open; "" when there is no row.
     */
    protected String getSQLSelected(String Sql) {
        String Result = "";
        Cursor cur = AEGISDB.rawQuery(Sql, null);
        if (cur.moveToFirst()) {
            Result = cur.getString(0);
        }
        cur.close();
        return Result;
    }

    /**
     * Shows the rows of MSTblName, selected ones first, with a search box. A single pick writes the
     * id to txtSearch's tag and the name to its text at once; with isMultiSelection the rows are
     * ticked and Continue writes the ids and names, each joined with ",".
     */
    protected void showPopupMasterSearch(final Activity context, String Title) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.multiselectcheckbox, null);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(Title);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        // An empty selection becomes "0" so the "in (...)" lists always hold a value.
        if (MSSelectedIds.equals("")) {
            MSSelectedIds = "0";
        }
        MSListView = (ListView) popupView.findViewById(R.id.lstCheckList);
        MSListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView oObjectId = (TextView) view.findViewById(R.id.oObjectId);
                if (isMultiSelection) {
                    CheckBox oCheckBox = (CheckBox) view.findViewById(R.id.oCheckBox);
                    // Wrapped in commas so that only a whole id is removed.
                    if (oCheckBox.isChecked()) {
                        oCheckBox.setChecked(false);
                        String NewSelectedIds = ("," + MSSelectedIds + ",").replace("," + oObjectId.getText().toString() + ",", ",");
                        MSSelectedIds = NewSelectedIds.equals(",") ? "0" : NewSelectedIds.substring(1, NewSelectedIds.length() - 1);
                    } else {
                        MSSelectedIds = MSSelectedIds + "," + oObjectId.getText().toString();
                        oCheckBox.setChecked(true);
                    }
                } else {
                    MSSelectedIds = oObjectId.getText().toString();
                    txtSearch.setText(((TextView) view.findViewById(R.id.oDesc)).getText().toString());
                    txtSearch.setTag(MSSelectedIds);
                    txtSearch.setError(null);
                    txtSearch.setTextColor(Color.BLACK);
                    dialog.dismiss();
                }
            }
        });

        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        if (isMultiSelection) {
            btnContinue.setVisibility(View.VISIBLE);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the chosen ids in name order so the tag and the text line up. If
                    // none remain, the tag becomes empty and the text shows the placeholder.
                    tSql = "Select " + MSTblValueField + "," + MSTblTextField + " from " + MSTblName + " Where " + MSsWhereValueField + MSTblValueField + " in (" + MSSelectedIds + ") Order by " + MSTblTextField + " COLLATE NOCASE ";
                    String NameList = "";
                    MSSelectedIds = "";
                    AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                    Cursor cur = AEGISDB.rawQuery(tSql, null);
                    while (cur.moveToNext()) {
                        MSSelectedIds = MSSelectedIds + cur.getString(0) + ",";
                        NameList = NameList + cur.getString(1) + ",";
                    }
                    cur.close();
                    AEGISDB.close();
                    if (NameList.length() > 1) {
                        NameList = NameList.substring(0, NameList.length() - 1);
                        MSSelectedIds = MSSelectedIds.substring(0, MSSelectedIds.length() - 1);
                    } else {
                        NameList = " -- SELECT --";
                    }
                    txtSearch.setText(NameList);
                    txtSearch.setTag(MSSelectedIds);
                    txtSearch.setError(null);
                    txtSearch.setTextColor(Color.BLACK);
                    dialog.dismiss();
                }
            });
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        SearchView searchView = (SearchView) popupView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search View");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ReloadDataListMS(newText);
                return false;
            }
        });
        ReloadDataListMS("");
    }

    private void ReloadDataListMS(String Filter) {
        try {
            String tFilter = "";
            String[] tFilterArgs = null;
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            list = new ArrayList<HashMap<String, String>>();
            if (!Filter.equals("")) {
                tFilter = " And (" + MSTblTextField + " like ?)";
                tFilterArgs = new String[]{"%" + Filter + "%", "%" + Filter + "%"};
            }
            // Selected ids get Checked 1 and come first, then the rest by name; the filter applies to both halves.
            tSql = "Select " + MSTblValueField + "," + MSTblTextField + ",1 As Checked from " + MSTblName + " Where " + MSsWhereValueField + MSTblValueField + " in (" + MSSelectedIds + ") " + tFilter
                    + " UNION ALL Select " + MSTblValueField + "," + MSTblTextField + ",0 As Checked from " + MSTblName + " Where " + MSsWhereValueField + MSTblValueField + " not in (" + MSSelectedIds + ") " + tFilter
                    + " ORDER BY 3 DESC, " + MSTblTextField + " COLLATE NOCASE ";
            Cursor cur = AEGISDB.rawQuery(tSql, tFilterArgs);
            while (cur.moveToNext()) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ObjectId", cur.getString(0));
                map.put("Desc", cur.getString(1));
                map.put("Checked", cur.getString(2));
                list.add(map);
            }
            cur.close();
            AEGISDB.close();
            MSAdapter = new MultiSelectCheckBoxAdapter(this, list, isMultiSelection);
            MSListView.setAdapter(MSAdapter);
        } catch (Exception ex) {
            Log.e("BaseFormActivity", "ReloadDataListMS : " + ex.getMessage());
        }
    }

    /**
     * Opens a date picker on the clicked TextView and writes the date as yyyy-MM-dd to its text
     * and its tag, which the forms save.
     */
    protected final View.OnClickListener mDateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView txtDate = (TextView) v;
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(txtDate.getTag().toString()));
            } catch (Exception ex) {
                // No date yet: the picker starts at today.
            }
            new DatePickerDialog(BaseFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    String Date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    txtDate.setText(Date);
                    txtDate.setTag(Date);
                    txtDate.setError(null);
                    txtDate.setTextColor(Color.BLACK);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    };

    /**
     * As mDateOnClickListener, for a time written as HH:mm.
     */
    protected final View.OnClickListener mTimeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView txtTime = (TextView) v;
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(txtTime.getTag().toString()));
            } catch (Exception ex) {
                // No time yet: the picker starts at now.
            }
            new TimePickerDialog(BaseFormActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    String Time = String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute);
                    txtTime.setText(Time);
                    txtTime.setTag(Time);
                    txtTime.setError(null);
                    txtTime.setTextColor(Color.BLACK);
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }
    };

    /**
     * Shows or hides the section of the clicked button: btnViewN toggles the field ecViewN, which
     * each form points at its own view.
     */
    protected final View.OnClickListener mOnToggleExpandCollapseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View ecView = null;
            switch (v.getId()) {
                case R.id.btnView1: ecView = ecView1; break;
                case R.id.btnView2: ecView = ecView2; break;
                case R.id.btnView3: ecView = ecView3; break;
                case R.id.btnView4: ecView = ecView4; break;
                case R.id.btnView5: ecView = ecView5; break;
                case R.id.btnView6: ecView = ecView6; break;
                case R.id.btnView7: ecView = ecView7; break;
                case R.id.btnView8: ecView = ecView8; break;
                case R.id.btnView9: ecView = ecView9; break;
                case R.id.btnViewA: ecView = ecViewA; break;
            }
            if (ecView != null) {
                ecView.setVisibility(ecView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * The request code of a group, also stored as ParentCode. SBO, Meeting, SQINCMaster and
     * HSEINCMaster have the codes the sync sends; the others only need to differ.
     */
    protected int GetResultCode(AttachmentParentGroup Group) {
        switch (Group) {
            case SBO:
                return 106;
            case Meeting:
                return 107;
            case SQINCMaster:
                return 108;
            case HSEINCMaster:
                return 109;
            default:
                return 200 + Group.ordinal();
        }
    }

    protected AttachmentParentGroup GetAttachmentParentGroupResultCode(int RequestCode) {
        for (AttachmentParentGroup Group : AttachmentParentGroup.values()) {
            if (GetResultCode(Group) == RequestCode) {
                return Group;
            }
        }
        return null;
    }

    private List<AttachmentProp> GetAttachmentList(AttachmentMode AttMode) {
        switch (AttMode) {
            case SUB:
                return oblListAttachmentPropSub;
            case AUDITQUESTION:
                return oblListAttachmentAuditQuestionPropSub;
            case INSPECTIONQUESTION:
                return oblListAttachmentInspectionQuestionPropSub;
            default:
                return oblListAttachmentProp;
        }
    }

    protected int GetSingleAttachmentCount(int ParentCode, AttachmentMode AttMode) {
        int Count = 0;
        for (AttachmentProp prop : GetAttachmentList(AttMode)) {
            if (prop.ParentCode == ParentCode) Count++;
        }
        return Count;
    }

    /**
     * MasterTOSub fills oblListAttachmentPropSub with the master's own entries of the parent, so a
     * rename reaches the master. SubToMaster replaces the parent's master entries with copies of
     * the sub list.
     */
    protected void GetSetAttachmentPropArray(int ParentCode, int ParentId, AttachmentArrayUpdationMode UpdationMode) {
        if (UpdationMode == AttachmentArrayUpdationMode.MasterTOSub) {
            oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
            for (AttachmentProp prop : oblListAttachmentProp) {
                if (prop.ParentID == ParentId && prop.ParentCode == ParentCode) {
                    oblListAttachmentPropSub.add(prop);
                }
            }
        } else {
            for (int i = oblListAttachmentProp.size() - 1; i >= 0; i--) {
                if (oblListAttachmentProp.get(i).ParentID == ParentId && oblListAttachmentProp.get(i).ParentCode == ParentCode) {
                    oblListAttachmentProp.remove(i);
                }
            }
            for (AttachmentProp prop : oblListAttachmentPropSub) {
                AttachmentProp copy = new AttachmentProp();
                copy.ID = prop.ID;
                copy.SlNo = prop.SlNo;
                copy.ParentCode = prop.ParentCode;
                copy.ParentID = prop.ParentID;
                copy.Name = prop.Name;
                copy.Path = prop.Path;
                copy.DataType = prop.DataType;
                copy.FileSizeInKb = prop.FileSizeInKb;
                copy.Mode = prop.Mode;
                oblListAttachmentProp.add(copy);
            }
        }
    }

    /**
     * Collects the picked files into IMAGE_PATH_LIST as readable paths: the camera's file, or each
     * picked document, copied from a content URI under the cache. Returns 0 when files were
     * collected, -2 when one is larger than MaxSizeKb, -3 when nothing was picked, -1 on an error.
     */
    protected int onAttachmentActivityResult(Activity activity, int resultCode, Intent data, Boolean Multiple, long MaxSizeKb) {
        IMAGE_PATH_LIST = new ArrayList<String>();
        try {
            if (resultCode != RESULT_OK) {
                return -3;
            }
            List<Uri> Uris = new ArrayList<Uri>();
            ClipData clipData = data == null ? null : data.getClipData();
            if (Multiple && clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                Uris.add(data.getData());
            }
            if (Uris.isEmpty()) {
                // The camera writes to the file Attachments made and returns no URI.
                if (cameraFilePath != null && new File(cameraFilePath).length() > 0) {
                    IMAGE_PATH_LIST.add(cameraFilePath);
                }
                cameraFilePath = null;
            }
            for (Uri uri : Uris) {
                IMAGE_PATH_LIST.add(GetPathFromUri(activity, uri));
            }
            if (IMAGE_PATH_LIST.isEmpty()) {
                return -3;
            }
            for (String Path : IMAGE_PATH_LIST) {
                if (new File(Path).length() / 1024 > MaxSizeKb) {
                    IMAGE_PATH_LIST = new ArrayList<String>();
                    return -2;
                }
            }
            return 0;
        } catch (Exception ex) {
            Log.e("BaseFormActivity", "onAttachmentActivityResult : " + ex.getMessage());
            IMAGE_PATH_LIST = new ArrayList<String>();
            return -1;
        }
    }

    // A file URI gives its path; a content URI is copied under the cache with its display name.
    private String GetPathFromUri(Activity activity, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String Name = uri.getLastPathSegment();
        Cursor cur = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst() && cur.getString(0) != null) Name = cur.getString(0);
            cur.close();
        }
        File folder = new File(activity.getCacheDir(), UUID.randomUUID().toString());
        folder.mkdirs();
        File copied = new File(folder, new File(Name).getName());
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(copied);
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.close();
        in.close();
        return copied.getPath();
    }

    /**
     * Adds each file of IMAGE_PATH_LIST to the list of AttMode as a new attachment (Mode 0: copied
     * under getFilesDir() when the form is saved) and returns the message to show.
     */
    protected String AttachmentItemPush(int RequestCode, int ParentId, long MaxSizeKb, AttachmentMode AttMode) {
        List<AttachmentProp> Target = GetAttachmentList(AttMode);
        for (String Path : IMAGE_PATH_LIST) {
            File file = new File(Path);
            AttachmentProp prop = new AttachmentProp();
            prop.Path = Path;
            prop.Name = file.getName();
            prop.DataType = Attachments.getFileExtension(file);
            prop.FileSizeInKb = file.length() / 1024;
            prop.Mode = 0;
            prop.ParentCode = RequestCode;
            prop.ParentID = ParentId;
            prop.SlNo = Target.size() + 1;
            Target.add(prop);
        }
        return IMAGE_PATH_LIST.size() + " attachment(s) added.";
    }

    /**
     * The copy already made of SourcePath, or "" when it was not copied yet.
     */
    protected String GetPathIfExistsIntheList(Hashtable<String, String> CopiedPaths, String SourcePath) {
        return CopiedPaths.containsKey(SourcePath) ? CopiedPaths.get(SourcePath) : "";
    }

    /**
     * Opens the file in a viewer app through the FileProvider.
     */
    protected void openAttachmentsFile(File file) {
        try {
            String Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Attachments.getFileExtension(file).toLowerCase(Locale.ENGLISH));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.lanveza.aegisapp.provider", file), Type == null ? "*/*" : Type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No application found to open this file.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(this, "Unable to open the file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the camera and storage permissions the pickers need, when not yet granted.
     */
    protected void requestMultiplePermissions() {
        List<String> Needed = new ArrayList<String>();
        for (String Permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(this, Permission) != PackageManager.PERMISSION_GRANTED) {
                Needed.add(Permission);
            }
        }
        if (!Needed.isEmpty()) {
            ActivityCompat.requestPermissions(this, Needed.toArray(new String[0]), 1);
        }
    }
}
