/*
 * Loads one assigned audit's questions and action items from the local SQLite database into
 * in-memory arrays, lets the user answer and edit them through full-screen dialogs, and writes
 * everything back in one transaction. onCreate fills aryAuditSectionQuestions and aryActionItems
 * and splits their pipe-separated file columns into two master attachment lists. While a question
 * or action item dialog is open, its attachments are worked on in a "sub" list; that list is
 * pushed back to the master list before moving to another question or closing. SaveUpdateData then
 * turns the arrays into SQL statements: it updates the audit, deletes and reinserts every action
 * item, and updates every question. Answers wait for that save, but adding, editing or deleting an
 * app-added question writes to the database at once. The static Mode from the intent makes the
 * screen read-only for 3 and 5.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Audit extends BaseFormActivity {

    //region Declaration
    int Adpterclicked = 0;
    /**
     * Guard against opening the new-question dialog twice: the action_new menu item is ignored
     * while this is non-zero, and the dialog's save, back and delete handlers set it back to 0.
     * Adpterclicked plays the same role for the question dialog opened from the list.
     */
    int AdpterclickedNewQuestion = 0;
    /**
     * Taken from the last question row read in onCreate, or looked up in tblAudit when the audit
     * has no questions; it filters the category master and is written into every list row.
     */
    Integer Audit_Id;
    /**
     * Index into aryAuditSectionQuestions of the question shown in the question dialog; Previous
     * and Next add -1 or +1 to it in showAuditQuestionNActionItem.
     */
    int QuestionRowId;
    /**
     * Question_Id (not the table Id) of the question on screen; question attachments use it as
     * ParentID and new action items copy it as their Question_Id.
     */
    int Question_Id;

    /**
     * Paths of files on record that were removed in this session. SaveUpdateData deletes them from
     * disk. It is static, and onCreate empties it so that no path queued by a screen left
     * without saving is deleted by the next save.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    /**
     * Comes from the "Mode" intent extra: 1 pre-checks the draft box, 3 hides it, and 3 or 5 hide
     * save and every add button. Being static, it keeps the previous instance's value when the
     * extra is blank.
     */
    protected static Integer Mode = 0;
    /**
     * Written into each list row as "ObjectTypeId"; action items of this screen use the same 6 as
     * their ParentTypeId in queries and inserts.
     */
    protected static Integer ObjectTypeId = 6;
    /**
     * AssignAudit_Id of the audit on screen, parsed from the "ObjectId" extra; every query and
     * statement of this activity filters on it.
     */
    protected static Integer ObjectId = 0;
    protected static ListView listView;
    /**
     * Section names for the section spinner, with the placeholder at index 0; kept parallel to
     * arySection so a spinner position indexes both.
     */
    protected static String[] arySectionItems;
    /**
     * Filter box of the question list; the dialogs clear its query when they close so the full
     * list is shown again.
     */
    protected static SearchView searchView;
    protected static ArrayAdapter<String> adapter;
    /**
     * Set to true before each picker is opened; it is passed to the Attachments helper and to
     * onAttachmentActivityResult to allow picking several files.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    private TextView lblSectionName, lblQuestionName;
    private Spinner spnOption;
    private Spinner spnCategory;
    private Spinner spnSection;
    private EditText txtQuestion, txtComment;

    private Spinner spnAIActionType, spnAIPriority, spnAIStatus;
    private TextView txtAIAction, txtAIActionParty, txtAIApprover, txtAIRaisedDate, txtAITargetDate;
    /**
     * SlNo of the attachment row last tapped, read from its oRowId view; ShowAttachmentPopUp finds
     * the attachment by this number.
     */
    static int AttachmentId = 0;
    /**
     * Position, in the open sub list, of the attachment being renamed, so the rename button's
     * handler can find the same entry after the menu has closed.
     */
    static int hfiSlNo = 0;
    Button btnBack, btnPrevious, btnNext;
    /**
     * Which attachment list (question or action item) the popup menu actions in
     * ShowAttachmentPopUp work on.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    private ImageButton btnEditNewQuestion;
    private ListView lstActionItems, lstAIAttachment, lstQAttachment;
    /**
     * Picker helper for action item attachments; onActivityResult reads its current and maximum
     * counts, and SaveUpdateData replaces it with a plain instance to copy files.
     */
    Attachments objAttachmentsAI;
    Attachments objAttachmentsQ;

    /**
     * Snapshots of the sub lists taken by the View menu action before it opens matching files.
     */
    List<AttachmentProp> oblListAttachmentPropMainTemp;
    List<AttachmentProp> oblListAttachmentPropSubTemp;
    private ImageView btnAddQAttachment;


    /**
     * Master rows behind the spinners; each array is built by getMasterObject in step with the
     * adapter items, so a spinner position indexes the matching Value.
     */
    private AryObjClassess.AryMaster[] aryOption = new AryObjClassess.AryMaster[]{};
    private AryObjClassess.AryMaster[] arySection = new AryObjClassess.AryMaster[]{};
    private AryObjClassess.AryMaster[] aryCategory = new AryObjClassess.AryMaster[]{};
    private AryObjClassess.AryMaster[] aryAIActionTypes = new AryObjClassess.AryMaster[]{};
    private AryObjClassess.AryMaster[] aryAIPrioritys = new AryObjClassess.AryMaster[]{};
    private AryObjClassess.AryMaster[] aryAIStatuss = new AryObjClassess.AryMaster[]{};
    /**
     * Questions of the audit in memory, ordered by section then question; each entry's RowId is
     * kept equal to its index and renumbered after any insert, delete or reorder.
     */
    private AryObjClassess.AryAuditSectionQuestion[] aryAuditSectionQuestions = new AryObjClassess.AryAuditSectionQuestion[]{};
    /**
     * Action items of every question of the audit; RowId equals the array index, and action item
     * attachments point to an item through ParentID == RowId.
     */
    private ActionItemProp[] aryActionItems = new ActionItemProp[]{};

    // Opens an empty action item popup
    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showSnackbar("New Action Item", true);
            // RowId -1 tells showPopupActionItem to hide Delete and, on save, to append new
            // entries instead of updating one.
            showPopupActionItem(Audit.this, -1);
        }
    };
    //endregion

    @Override
    protected void onResume() {
        // Rebuilds the unfiltered question list whenever the activity comes to the front; after
        // onCreate this is the first fill of the list.
        super.onResume();
        ReloadAuditQuestions("");
    }

    /**
     * Returns the text before the last dot, so "photo.v2.jpg" gives "photo.v2"; a name with no dot
     * comes back unchanged and null gives null. The rename popups use it to show the name without
     * its extension.
     */
    static String stripExtension(String str) {
        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout and views come first, then the intent extras set ObjectId and
        // Mode, then all data is read while the database is open, and the list listener and
        // section spinner data are set last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit);
        // The attachment lists and the delete queue are fields that outlive a single screen, so
        // they are emptied here before this audit's rows are added to them.
        oblListAttachmentProp = new ArrayList<AttachmentProp>();
        oblListAttachmentAuditQuestionProp = new ArrayList<AttachmentProp>();
        Doc_Path_To_Delete = new ArrayList<String>();
        ImagePopUpIsVisible = false;
        listView = findViewById(R.id.lstSearch);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        chkDraft = findViewById(R.id.chkDraft);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A blank extra leaves the static ObjectId or Mode as it was; only a non-empty value
            // is parsed.
            if (!extras.getString("ObjectId").toString().equals("")) {
                ObjectId = Integer.parseInt(extras.getString("ObjectId").toString());
            }
            if (!extras.getString("Mode").toString().equals("")) {
                Mode = Integer.parseInt(extras.getString("Mode").toString());
            }
        }

        // Mode 1 opens with the draft box ticked, so saving does not demand an answer for every
        // question; Mode 3 hides the box.
        if (Mode.equals(1)) {
            chkDraft.setChecked(true);
        }
        else if(Mode.equals(3)){
            chkDraft.setVisibility(View.GONE);
        }

        Integer RowId = 0;
        Map<Integer, String> mapSection = new Hashtable<Integer, String>();
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // Returns one row per question (group by q.id). The section join is inner, so a question
        // needs a matching section row to appear; category and option are left joins, so their
        // columns may be null. Rows come ordered by section then question id, and this is the
        // order the list and the Previous/Next buttons follow.
        tSql = "select q.Id,q.AssignAudit_Id,q.Section_Id,s.Section_Name,q.Question_Id,q.Question_Name,OptionId,o.Option_Name,Comment,FileName,FilePath,Main.Audit_Id,q.Category_Id,cat.Category_Name from tblAuditQuestion q " +
                "inner join tblAuditSection s on q.AssignAudit_Id=s.AssignAudit_Id and q.Section_Id=s.Section_Id Inner Join tblAudit Main on Main.AssignAudit_Id=q.AssignAudit_Id  " +
                " left Join tblAuditCategory cat on cat.Category_Id=q.Category_Id left join tblAuditOption o on q.OptionId=o.Option_Id where q.AssignAudit_Id= "+ ObjectId+" " +
                " group by q.id order by q.Section_Id,q.Question_Id";

        Cursor cur = AEGISDB.rawQuery(tSql, null);
        cur.moveToFirst();
        // The array is sized to the row count, and RowId counts up from 0 in step with it, so
        // aryAuditSectionQuestions[RowId].RowId == RowId.
        aryAuditSectionQuestions = new AryObjClassess.AryAuditSectionQuestion[cur.getCount()];
        String[] ArryFile;
        String[] Arrypath;

        while (cur.isAfterLast() == false) {
            AryObjClassess.AryAuditSectionQuestion objAryAuditSectionQuestion = new AryObjClassess.AryAuditSectionQuestion();
            objAryAuditSectionQuestion.RowId = RowId;
            objAryAuditSectionQuestion.Id = Integer.parseInt(cur.getString(0).toString());
            objAryAuditSectionQuestion.AssignAudit_Id = ObjectId;
            objAryAuditSectionQuestion.Section_Id = Integer.parseInt(cur.getString(2).toString());
            objAryAuditSectionQuestion.Section_Name = cur.getString(3).toString();
            objAryAuditSectionQuestion.Question_Id = Integer.parseInt(cur.getString(4).toString());
            objAryAuditSectionQuestion.Question_Name = cur.getString(5).toString();
            objAryAuditSectionQuestion.OptionId = Integer.parseInt(cur.getString(6).toString());
            objAryAuditSectionQuestion.OptionName = cur.getString(7).toString();
            objAryAuditSectionQuestion.Comment = cur.getString(8).toString();

            // Both columns hold the pipe-terminated lists SaveUpdateData writes, for example
            // "a.jpg|b.pdf|", which splits to ["a.jpg","b.pdf"] because split drops trailing empty
            // strings; name i pairs with path i.
            ArryFile = cur.getString(9).split("\\|");        //FileName
            Arrypath = cur.getString(10).split("\\|");       //FilePath

            // Every row carries the same audit through the join, so each row overwrites Audit_Id
            // with the same value.
            Audit_Id =  Integer.parseInt(cur.getString(11));        //Audit_Id
            // A question without a category gets Category_Id 0 and an empty name; a positive
            // category later marks the question as added in the app.
            objAryAuditSectionQuestion.Category_Id= cur.getString(12)== null  ? 0 : Integer.parseInt(cur.getString(12));        //Category_Id
            objAryAuditSectionQuestion.Category_Name= cur.getString(13)== null  ? "" : cur.getString(13);                            //Category_Name



            // Collects each section id once with its name; setspnSection turns this map into the
            // section spinner's data.
            if (mapSection.get(Integer.parseInt(cur.getString(2).toString())) == null) {
                mapSection.put(Integer.parseInt(cur.getString(2).toString()),cur.getString(3).toString());
            }

            // Blank names are skipped. ParentID is the question's Question_Id, which is what the
            // question dialog filters on; SlNo is the 1-based position in the column; Mode 1 marks
            // a file already on record. Size is whole kilobytes by integer division, so 3000 bytes
            // gives 2, and File.length gives 0 for a missing file.
            for (int i = 0; i < ArryFile.length; i++) {
                if (ArryFile[i].trim().length() != 0) {
                    AttachmentProp objAttachmentPropSub = new AttachmentProp();
                    objAttachmentPropSub.ID = RowId;
                    objAttachmentPropSub.SlNo = i + 1;
                    objAttachmentPropSub.ParentCode = GetResultCode(AttachmentParentGroup.AuditQuestion);
                    objAttachmentPropSub.ParentID = Integer.parseInt(cur.getString(4).toString());
                    objAttachmentPropSub.Name = ArryFile[i];
                    objAttachmentPropSub.Path = Arrypath[i];
                    File fileBuffer = new File(Arrypath[i]);
                    objAttachmentPropSub.DataType = Attachments.getFileExtension(fileBuffer);
                    objAttachmentPropSub.FileSizeInKb = fileBuffer.length() / 1024;
                    objAttachmentPropSub.Mode = 1;
                    oblListAttachmentAuditQuestionProp.add(objAttachmentPropSub);
                }
            }

            aryAuditSectionQuestions[RowId] = objAryAuditSectionQuestion;
            RowId = RowId + 1;
            cur.moveToNext();
        }

        cur.close();
        // An audit with no question rows leaves Audit_Id null, so it is read from tblAudit
        // directly; if that finds nothing either, it stays null.
        if (Audit_Id == null) {
            cur = AEGISDB.rawQuery("select Audit_Id from tblAudit where AssignAudit_Id=" + ObjectId, null);
            if (cur.moveToFirst()) {
                Audit_Id = Integer.parseInt(cur.getString(0));
            }
            cur.close();
        }

        // ParentTypeId 6 marks action items that belong to an audit; ParentId ties them to this
        // assigned audit.
        tSql = "Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath from tblActionItem where ParentTypeId=" + 6 + " AND ParentId = " + ObjectId;
        Integer ActionItemRowId = 0;
        cur = AEGISDB.rawQuery(tSql, null);
        cur.moveToFirst();
        aryActionItems = new ActionItemProp[cur.getCount()];

        String[] ArryActionPath;
        String[] ArryActionFilePath;
        int i = 0;
        while (cur.isAfterLast() == false) {
            HashMap<String, String> map = new HashMap<String, String>();
            // i counts from 1 and only fills the attachment ID; ParentID uses the 0-based
            // ActionItemRowId, which is what the action item dialog matches.
            i = i + 1;
            ActionItemProp objAryActionItemProp = new ActionItemProp();
            objAryActionItemProp.RowId = ActionItemRowId;
            objAryActionItemProp.ActionItemId = Integer.parseInt(cur.getString(0).toString());
            objAryActionItemProp.ParentTypeId = 6;
            objAryActionItemProp.ParentId = ObjectId;
            objAryActionItemProp.Question_Id = Integer.parseInt(cur.getString(1).toString());
            objAryActionItemProp.ActionItemTypeId = Integer.parseInt(cur.getString(2).toString());
            objAryActionItemProp.ActionItem = cur.getString(3).toString();
            objAryActionItemProp.EmpId = Integer.parseInt(cur.getString(4).toString());
            objAryActionItemProp.Appr_Emp_ld = Integer.parseInt(cur.getString(5).toString());
            objAryActionItemProp.PriorityId = Integer.parseInt(cur.getString(6).toString());
            objAryActionItemProp.RaisedDate = cur.getString(7).toString();
            objAryActionItemProp.TargetDate = cur.getString(8).toString();
            objAryActionItemProp.StatusId = Integer.parseInt(cur.getString(9).toString());



            // Column 10 holds the names and column 11 the paths, in the same pipe-terminated form
            // as the question columns.
            ArryActionPath = cur.getString(10).split("\\|");
            ArryActionFilePath = cur.getString(11).split("\\|");

            for (int j = 0; j < ArryActionPath.length; j++) {
                if (ArryActionPath[j].trim().length() != 0) {
                    AttachmentProp objAttachmentPropMain = new AttachmentProp();
                    objAttachmentPropMain.ID = i;
                    objAttachmentPropMain.SlNo = j + 1;
                    objAttachmentPropMain.ParentCode = GetResultCode(AttachmentParentGroup.AIAudit);
                    objAttachmentPropMain.ParentID = ActionItemRowId;
                    objAttachmentPropMain.Name = ArryActionPath[j];
                    objAttachmentPropMain.Path = ArryActionFilePath[j];
                    File fileBuffer = new File(ArryActionFilePath[j]);
                    objAttachmentPropMain.DataType = Attachments.getFileExtension(fileBuffer);
                    objAttachmentPropMain.FileSizeInKb = fileBuffer.length() / 1024;
                    objAttachmentPropMain.Mode = 1;
                    oblListAttachmentProp.add(objAttachmentPropMain);
                }
            }
            aryActionItems[ActionItemRowId] = objAryActionItemProp;
            ActionItemRowId = ActionItemRowId + 1;
            cur.moveToNext();
        }

        cur.close();
        // From here on all work is in memory until SaveUpdateData, except the add, edit and delete
        // of app-added questions, which open the database again.
        AEGISDB.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                ListviewClickEvent(arg1, arg2, arg3);
            }
        });


        // Fills arySectionItems and arySection for the new-question dialog from the sections met
        // above.
        setspnSection(mapSection);
        getOverflowMenu();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_new: {
                // Ignores the menu item while a new-question dialog is already open, so a double
                // tap does not stack two dialogs.
                if (AdpterclickedNewQuestion != 0) {
                    return true;
                }
                AdpterclickedNewQuestion = AdpterclickedNewQuestion + 1;
                // Question_Id 0 and QuestionNo 0 open the dialog in create mode with Delete
                // disabled.
                showPopupAuditQuestionNew(Audit.this,Audit_Id, 0, 0);
                return true;
            }

            case R.id.mnuDelete: {
                DeleteData();
            }
            return true;

            case R.id.mnuSave: {
                SaveUpdateData();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_searchform, menu);
        // New and Save are shown only in modes other than 3 and 5; in modes 3 and 5 Delete is
        // shown instead.
        menu.findItem(R.id.action_new).setVisible(false);
        if (Mode != 3 && Mode != 5) {
            menu.findItem(R.id.mnuSave).setVisible(true);
            menu.findItem(R.id.action_new).setVisible(true);
        } else if (Mode == 3 ||  Mode == 5) {

            menu.findItem(R.id.mnuDelete).setVisible(true);
        }


        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint("Search View");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // The query is uppercased because ReloadAuditQuestions compares it with uppercased
                // fields, which makes the filter case-insensitive; it runs on every keystroke.
                ReloadAuditQuestions(searchQuery.toUpperCase());
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                return false;
            }
        });

        return true;
    }



    /**
     * Draws the action item dialog's attachment grid from oblListAttachmentPropSub, which holds
     * the working copy for the open item, and sizes the list to show every row without its own
     * scrolling.
     */
    protected void ReloadAIAttachmentGrid(int ActionItemRowId) {
        try {
            HashMap<String, String> map;
            list = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < oblListAttachmentPropSub.size(); i++) {
                // The second test repeats the first, so the ParentID comparison never changes the
                // outcome: every AIAudit entry in the sub list is listed, whatever its ParentID.
                if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIAudit) && (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIAudit) || oblListAttachmentPropSub.get(i).ParentID == ActionItemRowId)) {
                    map = new HashMap<String, String>();

                    // SlNo is renumbered to the entry's position in the sub list plus one, so the
                    // numbers shown in the grid are the ones the popup menu matches on; the second
                    // entry gets 2.
                    oblListAttachmentPropSub.get(i).SlNo = i + 1;

                    map.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));

                    map.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                    map.put("Type", "2"); //1 ->Question Attachemnt //2-> Action item attachment
                    list.add(map);
                }
            }

            // The height is set to the sum of the row heights, so the list sits inside the
            // dialog's scrolling content at full length.
            grdAdapterImage = new ImageGridAdapter(this, list);
            lstAIAttachment.setAdapter(grdAdapterImage);
            //For Listview Height as Warp content
            ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAIAttachment);
            lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout();

        } catch (Exception e) {
            // Failures are only logged; the grid keeps whatever it showed before.
            Log.i("Reload Failures Grid ", e.getMessage());
        }

    }

    private void SaveUpdateData() {
        // Flag 1 stores the audit as a draft and 2 as complete. A non-draft save first requires
        // every question to have an answer other than the " -- SELECT --" text that
        // setNewQuestionToMasterArray gives new questions; the first unanswered one stops the save
        // with nothing written.
        Integer Flag = 1;

        if (chkDraft.isChecked() != true) {
            Flag = 2;
            for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
                if (aryAuditSectionQuestions[i].OptionName.equals(" -- SELECT --")) {
                    showSnackbar("For uploading the audit all question has to be completed.", false);
                    invalidateOptionsMenu();
                    return;
                }
            }
        }

        // Marks the audit row with the draft or complete flag and the local time of the save.
        tSql = "UPDATE tblAudit SET Mode='" + Flag + "',SysDesc='" + "" + "',Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')" + "WHERE AssignAudit_Id=" + ObjectId;
        Integer TSqlrowIndex = 2;

        // Two leading statements, one per question and one per action item: 10 questions and 3
        // action items give 15 statements at indexes 0 to 14, filled in that order through
        // TSqlrowIndex.
        tSqlArray = new String[aryAuditSectionQuestions.length + aryActionItems.length + 2];
        tSqlArray[0] = tSql;
        // Every action item of the audit is deleted and later reinserted from aryActionItems, so
        // items removed in the dialog disappear, and the inserts carry no ActionItemId.
        tSqlArray[1] = "DELETE FROM tblActionItem WHERE ParentTypeId=" + 6 + " AND ParentId='" + ObjectId + "'";

//region Audit Question
        objAttachmentsQ = new Attachments();
        // Maps a source path to its copy, so a file picked twice in this save is copied once and
        // both entries store the first copy's path.
        Hashtable<String, String> AlreadtCopiedPaths = new Hashtable<String, String>();

        String dbPath = "";
        String dbFileName = "";
        // For each question, gathers the attachments whose ParentID equals its Question_Id into a
        // names string and a paths string.
        for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
            dbPath = "";
            dbFileName = "";
            for (AttachmentProp objAttachmentProp : oblListAttachmentAuditQuestionProp) {
                if (GetResultCode(AttachmentParentGroup.AuditQuestion) == objAttachmentProp.ParentCode && objAttachmentProp.ParentID == aryAuditSectionQuestions[i].Question_Id) {
                    File sourceFile = new File(objAttachmentProp.Path);
                    File destinationFile;
                    // Mode 0 marks a file picked in this session: it is copied into the app's
                    // files directory and the copy's path is stored. Other modes keep the stored
                    // path. If the copy throws, the save stops before anything is written.
                    if (objAttachmentProp.Mode == 0) {
                        try {
                            if (GetPathIfExistsIntheList(AlreadtCopiedPaths, objAttachmentProp.Path).equals("")) {
                                destinationFile = objAttachmentsQ.copyToSysLocation(sourceFile, getFilesDir().getPath(), AttachmentParentGroup.AuditQuestion);
                                AlreadtCopiedPaths.put(sourceFile.getPath(), destinationFile.getPath());
                            } else {
                                destinationFile = new File(GetPathIfExistsIntheList(AlreadtCopiedPaths, objAttachmentProp.Path));
                            }
                        } catch (IOException e) {
                            showSnackbar("Unable to copy attachment " + objAttachmentProp.Name, false);
                            return;
                        } catch (Exception ex) {
                            showSnackbar("Unable to copy attachment " + objAttachmentProp.Name, false);
                            return;
                        }

                        dbFileName += objAttachmentProp.Name;
                    } else {
                        destinationFile = new File(objAttachmentProp.Path);
                        dbFileName += objAttachmentProp.Name;
                    }
                    // Each name and path is followed by "|", the form onCreate splits when the
                    // audit is opened again.
                    dbFileName += "|";
                    dbPath += destinationFile.getPath() + "|";
                }
            }

            // Single quotes in the comment and file names are doubled so the text stays inside its
            // SQL literal.
            tSql = "Update tblAuditQuestion set OptionId='" + aryAuditSectionQuestions[i].OptionId + "'," + "Comment='" + aryAuditSectionQuestions[i].Comment.toString().replace("'", "''") + "'," + "FileName='" + dbFileName.replace("'", "''") + "'," + "FilePath='" + dbPath + "'" + "where Id=" + aryAuditSectionQuestions[i].Id;
            dbFileName = "";
            dbPath = "";
            tSqlArray[TSqlrowIndex] = tSql;
            TSqlrowIndex = TSqlrowIndex + 1;
        }
//endregion

//region Audit ActionItem
        objAttachmentsAI = new Attachments();
        // Same gathering for action items, where an attachment belongs to the item whose RowId
        // equals its ParentID.
        Hashtable<String, String> AlreadtCopiedPaths1 = new Hashtable<String, String>();

        String dbPath1 = "";
        String dbFileName1 = "";
        for (int i = 0; i < aryActionItems.length; i++) {
            ActionItemProp objAryActionItemProp = aryActionItems[i];
            dbPath1 = "";
            dbFileName1 = "";
            for (AttachmentProp objAttachmentProp : oblListAttachmentProp) {
                if (GetResultCode(AttachmentParentGroup.AIAudit) == objAttachmentProp.ParentCode && objAttachmentProp.ParentID == objAryActionItemProp.RowId) {
                    File sourceFile = new File(objAttachmentProp.Path);
                    File destinationFile;
                    if (objAttachmentProp.Mode == 0) {
                        try {
                            if (GetPathIfExistsIntheList(AlreadtCopiedPaths1, objAttachmentProp.Path).equals("")) {
                                destinationFile = objAttachmentsAI.copyToSysLocation(sourceFile, getFilesDir().getPath(), AttachmentParentGroup.AIAudit);
                                AlreadtCopiedPaths1.put(sourceFile.getPath(), destinationFile.getPath());
                            } else {
                                destinationFile = new File(GetPathIfExistsIntheList(AlreadtCopiedPaths1, objAttachmentProp.Path));
                            }
                        } catch (IOException e) {
                            showSnackbar("Unable to copy attachment " + objAttachmentProp.Name, false);
                            return;
                        } catch (Exception ex) {
                            showSnackbar("Unable to copy attachment " + objAttachmentProp.Name, false);
                            return;
                        }

                        dbFileName1 += objAttachmentProp.Name;
                    } else {
                        destinationFile = new File(objAttachmentProp.Path);
                        dbFileName1 += objAttachmentProp.Name;
                    }
                    dbFileName1 += "|";
                    dbPath1 += destinationFile.getPath() + "|";
                }
            }

            // Inserts the item under this audit (ParentId = ObjectId) with its attachment strings;
            // the row id is left to the database.
            tSql = "INSERT INTO tblActionItem" + "(" + "ParentTypeId," + "ParentId,Question_Id," + "ActionItemTypeId," + "ActionItem," + "EmpId," + "Appr_Emp_ld," + "PriorityId," + "RaisedDate," + "TargetDate," + "StatusId," + "FileName," + "FilePath" + ") VALUES ('" + objAryActionItemProp.ParentTypeId + "','" + ObjectId + "','" + objAryActionItemProp.Question_Id + "','" + objAryActionItemProp.ActionItemTypeId + "','" + objAryActionItemProp.ActionItem.toString().replace("'", "''") + "','" + objAryActionItemProp.EmpId + "','" + objAryActionItemProp.Appr_Emp_ld + "','" + objAryActionItemProp.PriorityId + "','" + objAryActionItemProp.RaisedDate + "','" + objAryActionItemProp.TargetDate + "','" + objAryActionItemProp.StatusId + "','" + dbFileName1.replace("'", "''") + "','" + dbPath1 + "'" + ")";
            dbFileName1 = "";
            dbPath1 = "";

            tSqlArray[TSqlrowIndex] = tSql;
            TSqlrowIndex = TSqlrowIndex + 1;
        }
//endregion
        //Save Data to DB
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // All statements run in one transaction. If any of them throws, setTransactionSuccessful
        // is never reached, so endTransaction in the finally block rolls everything back and the
        // message is shown.
        AEGISDB.beginTransaction();
        String ErrorMessage = "";
        try {
            // Execute all statements in one transaction
            for (int Li = 0; Li < tSqlArray.length; Li++) {
                // Each statement is logged before it runs, so a failing one can be found in the
                // log.
                Log.e("tSqlArray [" + Li + "]", "-------------");
                Log.e("tSqlArray [" + Li + "]", tSqlArray[Li]);
                Log.e("tSqlArray [" + Li + "]", "-------------");
                AEGISDB.execSQL(tSqlArray[Li]);
            }
            // File removal below runs after this call and before endTransaction. A queued path is
            // kept while any attachment still points to it.
            AEGISDB.setTransactionSuccessful();

            // Delete removed documents
            for (String strFilePath : Doc_Path_To_Delete) {
                // A queued path is checked against both master lists, action item and question
                // attachments, before anything is removed from disk.
                boolean FileExists = false;
                for (AttachmentProp singleAttachment : oblListAttachmentProp) {
                    if (singleAttachment.Path.equals(strFilePath)) {
                        FileExists = true;
                        break;
                    }
                }

                for (AttachmentProp singleAttachment : oblListAttachmentAuditQuestionProp) {
                    if (singleAttachment.Path.equals(strFilePath)) {
                        FileExists = true;
                        break;
                    }
                }

                // Skip files still referenced by an attachment
                if (FileExists) {
                    // Still in use by some attachment, for example the same file attached
                    // elsewhere, so the file is left on disk.
                    continue;
                }

                File objFileToDelete = new File(strFilePath);
                if (objFileToDelete.exists()) {
                    // A file that cannot be deleted stops the rest of the queue from being
                    // processed; the database changes still commit.
                    if (!objFileToDelete.delete()) {
                        break;
                    }
                }
            }


        } catch (Exception ex) {
            // The message decides the outcome below: empty means success, anything else is shown
            // to the user.
            ErrorMessage = ex.getMessage();
        } finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }

        // On success the activity closes and goes up to its parent; on failure it stays open with
        // the unsaved edits still in memory.
        if (ErrorMessage.equals("")) {
            Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
            finish();
            NavUtils.navigateUpFromSameTask(this);
        } else {
            showSnackbar(ErrorMessage, false);
            Log.e("AUDIT SAVE", "Error:" + ErrorMessage);
        }
    }

    /**
     * Asks for confirmation, then deletes the audit's tblAudit row and the files of the action
     * item attachments held in oblListAttachmentProp. No statement here touches tblAuditQuestion
     * or tblActionItem, and question attachment files are not removed.
     */
    private void DeleteData() {
        try {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("AUDIT");
            alert.setMessage("Are you sure to delete this data?");
            alert.setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                // The row is deleted at once, outside any transaction, before the
                                // files are removed.
                                AEGISDB.execSQL("Delete from tblAudit where AssignAudit_Id='" + ObjectId + "'");
                                for (AttachmentProp filesEntry : oblListAttachmentProp) {
                                    File fileBuffer = new File(filesEntry.Path);
                                    if (fileBuffer.exists()) //If File Exist
                                    {
                                        fileBuffer.delete();
                                    }
                                }
                                AEGISDB.close();
                                finish();
                                NavUtils.navigateUpFromSameTask(Audit.this);
                                Toast.makeText(Audit.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                                if (AEGISDB != null && AEGISDB.isOpen()) AEGISDB.close();
                                showSnackbar("Unable to process your request", true);
                                Log.e("TAG", "Error:" + ex.getMessage());
                            }
                        }
                    }).setNegativeButton("No", null);
            AlertDialog alert11 = alert.create();
            alert11.show();
        } catch (Exception ex) {
            // Catches only failures while building or showing the dialog; the delete itself
            // reports through its own catch.
            showSnackbar("Error while deleting data", true);
            Log.e("SQ DELETE", "Error:" + ex.getMessage());
        }
    }

    /**
     * Rebuilds the question list from aryAuditSectionQuestions, keeping the questions whose
     * section, question, option or comment text contains SearchQuery; an empty query matches every
     * question, since contains("") is true.
     */
    void ReloadAuditQuestions(String SearchQuery) {

        try {
            HashMap<String, String> map;
            list = new ArrayList<HashMap<String, String>>();
            int Count = 0;
            String SectionName = "";
            String IsNew;

            // Count is the total number of questions, not the number matched, so the no-data
            // message shows only for an audit with no questions, not for a filter that matches
            // nothing.
            Count = aryAuditSectionQuestions.length;
            for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
                map = new HashMap<String, String>();

                if (aryAuditSectionQuestions[i].Section_Name.toString().toUpperCase().contains(SearchQuery) ||
                        aryAuditSectionQuestions[i].Question_Name.toString().toUpperCase().contains(SearchQuery) ||
                        aryAuditSectionQuestions[i].OptionName.toString().toUpperCase().contains(SearchQuery) ||
                        aryAuditSectionQuestions[i].Comment.toString().toUpperCase().contains(SearchQuery)) {

                    //Main Object
                    map.put("ObjectTypeId", ObjectTypeId.toString());
                    // The row carries the table Id, which ListviewClickEvent reads back to open
                    // the question.
                    map.put("ObjectId", aryAuditSectionQuestions[i].Id.toString());

                    map.put("Title", aryAuditSectionQuestions[i].Question_Name.toString());     //Question name
                    map.put("Desc", aryAuditSectionQuestions[i].Comment.toString());            //Comment
                    map.put("Date", "");                                                        //Empty Date
                    map.put("Mode", aryAuditSectionQuestions[i].OptionId.toString());
                    // For example, a question with two action items shows "Action Item[2]".
                    map.put("SysDesc", "Action Item[" + GetActionItemCount(aryAuditSectionQuestions[i].Question_Id) + "]");

                    IsNew = "0";
                    if(aryAuditSectionQuestions[i].Category_Id!= null && aryAuditSectionQuestions[i].Category_Id>0){
                        IsNew= "1";      // Questions with a category were added in the app
                    }

                    map.put("IsNew", IsNew);

                    map.put("Audit_Id", Audit_Id.toString());                                   //Audit_Id- parmaeter

                    // Show the section name only on its first question
                    if (aryAuditSectionQuestions[i].Section_Name.toString().equals(SectionName)) {
                        map.put("SectionName", "");
                    } else {
                        SectionName = aryAuditSectionQuestions[i].Section_Name.toString();
                        map.put("SectionName", SectionName);
                    }

                    // Put this Hash map into list
                    list.add(map);
                }

            }

            AuditAdapter grdAdapter = new AuditAdapter(this, list);
            if (Count == 0) {
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);
            }
            // The adapter is replaced rather than updated, so each call shows a fresh list.
            listView.setAdapter(grdAdapter);
            Log.i("tag", "ReloadData Adpater set");

        } catch (Exception ex) {
            Log.e("tag", "ReloadData XXXXXXXXXXXX : " + ex.getMessage());
            showSnackbar("Exception XXXXXXXXXXXX : " + ex.getMessage(), false);
        }
    }

    /**
     * Counts action items across the whole array whose Question_Id equals the given question
     * number.
     */
    int GetActionItemCount(int QuestionIds) {
        int Count = 0;
        for (int i1 = 0; i1 < aryActionItems.length; i1++) {
            if (QuestionIds == aryActionItems[i1].Question_Id) {
                Count++;
            }
        }
        return Count;
    }

    /**
     * Opens the question dialog for a tapped list row, unless one is already open.
     */
    void ListviewClickEvent(View view, int position, long id) {
        try {


            if (Adpterclicked != 0) {
                return;
            }
            // Stays 1 until the question dialog's Back or edit button resets it, so further taps
            // do nothing while the dialog is open.
            Adpterclicked = Adpterclicked + 1;
            showSnackbar(":" + "Audit Question" + ":", true);
            TextView ObjectIdHolder = view.findViewById(R.id.oObjectId);
            TextView IsNewFlag = view.findViewById(R.id.IsNewStatus);

            // The hidden oObjectId view carries the question's table Id; the visibility of the
            // row's IsNewStatus view decides whether the edit button starts visible.
            Integer ObjectIdRowIdInt = Integer.parseInt(ObjectIdHolder.getText().toString());
            //Edit Button if NEw question
            Boolean isNewFlag =IsNewFlag.getVisibility()== View.VISIBLE ?true:false;

            showPopupAuditQuestion(Audit.this, ObjectIdRowIdInt,isNewFlag);


        } catch (NullPointerException ex) {
            // Only a NullPointerException is caught, such as a row without the expected views;
            // other exceptions propagate.
            Log.e("Error", ex.getMessage());
            showSnackbar(ex.getMessage(), false);
        }
    }

    @Override
    void showSnackbar(String Messgae, boolean isTimeout) {
        if (isTimeout) {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Messgae, Snackbar.LENGTH_LONG);
        } else {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Messgae, Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction("HIDE", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        //Increase the line
        TextView textView = snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(10);
        snackBar.show();
    }

    /***************************New Audit Question Popup*********************************************/
    public void showPopupAuditQuestionNew(final Activity context, Integer Audit_Id,final Integer Question_Id, final Integer QuestionNo) {
        // Opens the add and edit dialog for questions added in the app: Question_Id is the table
        // Id of the question to edit, or 0 to create one, and QuestionNo is its question number.
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = context.findViewById(R.id.audit_question_new);
        View layout1 = inflater.inflate(R.layout.audit_question_new, layout);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("New Audit Question");
        dialog.setContentView(layout1);
        // The dialog cannot be cancelled with Back, so it closes only through its buttons, which
        // reset AdpterclickedNewQuestion; otherwise the New menu item would stay blocked.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


        Button btnSave = layout1.findViewById(R.id.btnSave);
        Button btnBackNewQuestion = layout1.findViewById(R.id.btnBackNewQuestion);
        final Button btnDelete = layout1.findViewById(R.id.btnDelete);

        spnSection = layout1.findViewById(R.id.spnSection);
        spnCategory = layout1.findViewById(R.id.spnCategory);
        txtQuestion = layout1.findViewById(R.id.txtQuestion);
        btnDelete.setEnabled(false);

        Integer SelectedSpn = 0;
        //Edit Mode
        if(Question_Id != 0){
            btnDelete.setEnabled(true);
            AryObjClassess.AryAuditSectionQuestion objQuestion= new AryObjClassess.AryAuditSectionQuestion();
            // Finds the question by table Id; if none matches, objQuestion stays an empty object.
            for(AryObjClassess.AryAuditSectionQuestion indObjQuestion:aryAuditSectionQuestions){
               if(indObjQuestion.Id.equals(Question_Id)){
                   objQuestion = indObjQuestion;
                   break;
               }
            }


            // Counts positions up to the matching section name; index 0 is the placeholder, so the
            // first real section gives 1, and no match leaves the count at the array length.
            for (String strings: arySectionItems) {
                if(strings.equals(objQuestion.Section_Name)){
                    break;
                }
                SelectedSpn++;
            }

            // The tags preset the stored section and category ids; getMasterObject below reads the
            // category tag to choose the preselected entry.
            spnSection.setTag(objQuestion.Section_Id);
            spnCategory.setTag(objQuestion.Category_Id);
            txtQuestion.setText(objQuestion.Question_Name);
            btnSave.setText("UPDATE");

        }
        else{
            btnSave.setText("SAVE");
        }

        // getMasterObject also fills aryMasterItems and aryMasterItemsSelectedIndex, which the
        // next lines use, so the adapter and selection must be set right after it, before another
        // getMasterObject call replaces them.
        aryCategory = getMasterObject("tblAuditCategory", " Audit_Id=" + Audit_Id.toString(), "Id", 1, " Category_Id,Category_Name", Integer.parseInt(spnCategory.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnCategory.setAdapter(adapterMaster);
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag always holds the Value of the selected row, because aryCategory and the
                // adapter items share positions.
                spnCategory.setTag(aryCategory[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnCategory.setSelection(aryMasterItemsSelectedIndex);


        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, arySectionItems);
        spnSection.setAdapter(adapterMaster);
        spnSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pattern for sections: the tag becomes arySection's Value at the chosen
                // position.
                spnSection.setTag(arySection[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnSection.setSelection(SelectedSpn);

        spnSection.setFocusable(true);
        spnSection.setFocusableInTouchMode(true);
        spnSection.requestFocus();


        //Save new question
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 1 means the field failed; the first failing field stops the save
                // with a toast.
                if(ValidateSpinner(spnSection,false,false)==1){
                    Toast.makeText(Audit.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(ValidateSpinner(spnCategory,false,false)==1){
                    Toast.makeText(Audit.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(ValidateTextView(txtQuestion,false,false)==1){
                    Toast.makeText(Audit.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }

                AryObjClassess.AryAuditSectionQuestion objNewQuestion = new AryObjClassess.AryAuditSectionQuestion();
                // Ids come from the tags the spinner listeners keep current; names come from the
                // selected spinner text.
                objNewQuestion.Category_Id = Integer.parseInt(spnCategory.getTag().toString());
                objNewQuestion.Category_Name= spnCategory.getSelectedItem().toString();
                objNewQuestion.Section_Id =  Integer.parseInt(spnSection.getTag().toString());
                objNewQuestion.Section_Name= spnSection.getSelectedItem().toString();
                // QuestionNo goes into Question_Id and the table Id into Id; both are 0 in create
                // mode, which makes setNewQuestionToMasterArray insert a new row.
                objNewQuestion.Question_Id = QuestionNo;
                objNewQuestion.Question_Name= txtQuestion.getText().toString();
                objNewQuestion.Id= Question_Id;
                setNewQuestionToMasterArray(objNewQuestion);
                // Resets the guard and redraws the unfiltered list before closing the dialog.
                AdpterclickedNewQuestion = 0;
                ReloadAuditQuestions("");
                searchView.setQuery("",true);
                dialog.dismiss();
                showSnackbar("Audit Question Saved", true);
            }
        });

        //Back Button Event
        btnBackNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Audit New Question Back", true);
                AdpterclickedNewQuestion = 0;
                ReloadAuditQuestions("");
                searchView.setQuery("",false);
                dialog.dismiss();
            }
        });

        //Delete Button Event
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Delete Question", true);
                AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                alert.setTitle("Audit Question");
                alert.setMessage("Are you sure to delete this data?");
                alert.setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int whichButton) {
                                try {
                                    AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                    // The question row is removed from the database at once,
                                    // before the in-memory array is rebuilt.
                                    AEGISDB.execSQL("Delete from tblAuditQuestion where Id=" + Question_Id.toString());
                                    AEGISDB.close();
                                    // Builds an array one shorter, skipping the deleted Id and
                                    // renumbering RowId to the new positions; questions 0 to 4
                                    // with Id matching entry 2 become 0 to 3, with the old entries
                                    // 3 and 4 now at 2 and 3.
                                    AryObjClassess.AryAuditSectionQuestion[] aryTempSectionQuestion= new AryObjClassess.AryAuditSectionQuestion[aryAuditSectionQuestions.length-1];
                                    int Count = 0;
                                    for (AryObjClassess.AryAuditSectionQuestion indQuestion : aryAuditSectionQuestions){
                                        if(!indQuestion.Id.equals(Question_Id)){
                                            indQuestion.RowId=Count;
                                            aryTempSectionQuestion[Count]=indQuestion;
                                            Count++;
                                        }
                                    }
                                    aryAuditSectionQuestions= new AryObjClassess.AryAuditSectionQuestion[aryTempSectionQuestion.length];
                                    aryAuditSectionQuestions= aryTempSectionQuestion;
                                    Toast.makeText(Audit.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                                    ReloadAuditQuestions("");
                                    searchView.setQuery("",false);
                                    AdpterclickedNewQuestion= 0;
                                    di.dismiss();
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    if (AEGISDB != null && AEGISDB.isOpen()) AEGISDB.close();
                                    showSnackbar("Unable to process your request", true);
                                    Log.e("TAG", "Error:" + ex.getMessage());
                                }
                            }
                        }).setNegativeButton("No", null);
                AlertDialog alert11 = alert.create();
                alert11.show();
            }
        });

    }



    /***************************Audit Question Popup*********************************************/

    private void showPopupAuditQuestion(final Activity context, final int ObjectIdRowIdInt, boolean isNewFlag) {

        // Opens the answer dialog for the question whose table Id is ObjectIdRowIdInt; Previous
        // and Next move through aryAuditSectionQuestions in place, and Back stores the answer and
        // closes.
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = context.findViewById(R.id.auditquestion);
        View layout1 = inflater.inflate(R.layout.audit_question, layout);

        //Create the dialog and set the layout to the dialog
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Audit Question");
        dialog.setContentView(layout1);
        // Not cancellable, so the dialog only closes through buttons that push the sub attachments
        // back and reset Adpterclicked.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


        btnPrevious = layout1.findViewById(R.id.btnPrevious);
        btnNext = layout1.findViewById(R.id.btnNext);
        btnBack = layout1.findViewById(R.id.btnBack);
        lblSectionName = layout1.findViewById(R.id.lblSectionName);
        lblQuestionName = layout1.findViewById(R.id.lblQuestionName);
        txtComment = layout1.findViewById(R.id.txtComment);
        spnOption = layout1.findViewById(R.id.spnOption);
        btnEditNewQuestion = layout1.findViewById(R.id.btnEditNewQuestion);
        if(isNewFlag){
            btnEditNewQuestion.setVisibility(View.VISIBLE);
        }

        // Edit first stores this question's attachments and answer (showAuditQuestionNActionItem
        // with -1 and 1 saves without moving), closes the dialog and opens the new-question dialog
        // in edit mode using the Id and Question_Id kept in the button's tags.
        btnEditNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showSnackbar("Audit Question Back", true);
                    GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.SubToMaster);
                    showAuditQuestionNActionItem(-1, 1);
                    Adpterclicked = 0;
                    ReloadAuditQuestions("");
                    searchView.setQuery("",false);
                    dialog.dismiss();
                    ImageButton EditNewQuestionBtn= view.findViewById(R.id.btnEditNewQuestion);
                    showPopupAuditQuestionNew(Audit.this,Audit_Id, Integer.parseInt(EditNewQuestionBtn.getTag(R.id.Id).toString()),Integer.parseInt( EditNewQuestionBtn.getTag(R.id.Question_Id).toString()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        //Audit Question
        //Fetch question details
        for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
            if (ObjectIdRowIdInt == Integer.parseInt(aryAuditSectionQuestions[i].Id.toString())) {
                QuestionRowId = Integer.parseInt(aryAuditSectionQuestions[i].RowId.toString());
                Question_Id = Integer.parseInt(aryAuditSectionQuestions[i].Question_Id.toString());
                btnEditNewQuestion.setTag(R.id.Id, aryAuditSectionQuestions[i].Id.toString());
                btnEditNewQuestion.setTag(R.id.Question_Id, aryAuditSectionQuestions[i].Question_Id.toString());
            }
        }

        // Option Master
        aryOption = getMasterObject("tblAuditOption", "", "Option_Id", 0, "*", Integer.parseInt(spnOption.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnOption.setAdapter(adapterMaster);
        spnOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnOption.setTag(aryOption[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Attachemnt  Quesion-- Child
        lstQAttachment = layout1.findViewById(R.id.lstQAttachment);
        // The oRowId view of an attachment row holds its SlNo, which becomes AttachmentId for the
        // popup menu.
        lstQAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                TextView RowIdHolder = arg1.findViewById(R.id.oRowId);
                AttachmentId = Integer.parseInt(RowIdHolder.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AuditQuestion;
                ShowAttachmentPopUp(arg1);
            }
        });
        // ecView1 is the view that the shared expand/collapse listener shows and hides for the
        // question attachment section.
        ecView1 = lstQAttachment;
        btnAddQAttachment = layout1.findViewById(R.id.btnAddQAttachment);
        // Copies this question's attachments into the sub list and draws them;
        // showAuditQuestionNActionItem below does the same again for the question it shows.
        GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadQAttachmentGrid(Question_Id);
        btnAddQAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set Mode For Single Or Multiple Selection
                requestMultiplePermissions();
                // Multiple selection is always on here; the same flag is read back in
                // onActivityResult.
                PICK_IMAGE_MULTIPLE = true;
                //Intitialising attahment classs
                objAttachmentsQ = new Attachments(Audit.this, view.getContext(), AttachmentParentGroup.AuditQuestion, PICK_IMAGE_MULTIPLE);

                //Setting Common properties
                Attachments.maxlength = Long.valueOf(1024 * 5); // 2 MB===2048  5 MB===5120;
                // Limits are 5120 KB per file and 5 files per question; the current count lets
                // onActivityResult reject a pick that would exceed 5 in total, for example 3 on
                // record plus 3 picked.
                objAttachmentsQ.SetMaximumCount(5);

                //Setting Current properties
                CurrentAttachmentParentGroup = AttachmentParentGroup.AuditQuestion;
                objAttachmentsQ.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AuditQuestion), AttachmentMode.AUDITQUESTION));

                //Intitialising attahment layout and push to list
                LayoutInflater inflaterImgAtch = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsQ.showPictureDialog(view, inflaterImgAtch, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

        //Expand Collapse Button for Image Attachement
        ((ImageView) layout1.findViewById(R.id.btnView1)).setOnClickListener(mOnToggleExpandCollapseClickListener);


        //Action ITEMS
        lstActionItems = layout1.findViewById(R.id.lstActionItems);
        lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                TextView RowIdHolder = arg1.findViewById(R.id.oRowId);
                showPopupActionItem(Audit.this, Integer.parseInt(RowIdHolder.getText().toString()));
            }
        });
        // ecView2 is the action item list that the shared expand/collapse listener toggles.
        ecView2 = lstActionItems;
        //Expand Collapse Button for Action Items
        ((ImageView) layout1.findViewById(R.id.btnView2)).setOnClickListener(mOnToggleExpandCollapseClickListener);


        ImageView btnActionItemAdd = layout1.findViewById(R.id.btnActionItemAdd);
        btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);


        // Read-only modes hide both add buttons; existing rows can still be opened and viewed.
        if (Mode.equals(3) || Mode.equals(5)) {
            btnActionItemAdd.setVisibility(View.INVISIBLE);
            btnAddQAttachment.setVisibility(View.INVISIBLE);
        }

        // A difference of 0 stores nothing and does not move; it only shows the question at
        // QuestionRowId.
        showAuditQuestionNActionItem(0, 0);
        spnOption.setFocusable(true);
        spnOption.setFocusableInTouchMode(true);
        spnOption.requestFocus();


        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Audit Question Previous", true);
                // The sub list must go back to the master list before moving, because
                // showAuditQuestionNActionItem reloads the sub list for the next question and
                // would drop unsaved changes.
                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.SubToMaster);
                showAuditQuestionNActionItem(-1, 0);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Audit Question Next", true);
                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.SubToMaster);
                showAuditQuestionNActionItem(1, 0);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Audit Question Back", true);
                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.SubToMaster);
                // -1 with AdpterClick 1 stores the answer without moving and without the answer
                // check, so Back always closes the dialog.
                showAuditQuestionNActionItem(-1, 1);
                Adpterclicked = 0;
                ReloadAuditQuestions("");
                searchView.setQuery("",false);
                dialog.dismiss();
            }
        });


    }

    //getQuestionAttachemt as subarray
    protected void ReloadQAttachmentGrid(int QuestionId) {
        // Draws the question attachment grid from the sub list, keeping entries of the given
        // question number; SlNo becomes list position plus one, matching the grid since the sub
        // list holds only this question's entries.
        try {
            HashMap<String, String> map;
            list = new ArrayList<HashMap<String, String>>();


            for (int i = 0; i < oblListAttachmentAuditQuestionPropSub.size(); i++) {
                if (oblListAttachmentAuditQuestionPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AuditQuestion) && oblListAttachmentAuditQuestionPropSub.get(i).ParentID == QuestionId) {
                    map = new HashMap<String, String>();

                    oblListAttachmentAuditQuestionPropSub.get(i).SlNo = i + 1;

                    map.put("Id", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).SlNo));

                    map.put("filePath", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentAuditQuestionPropSub.get(i).Mode));
                    // Type "1" marks a question attachment for the row adapter; the action item
                    // grid uses "2".
                    map.put("Type", "1");                                       //Audit Question Attachment Flag
                    list.add(map);
                }
            }

            grdAdapterImage = new ImageGridAdapter(this, list);
            lstQAttachment.setAdapter(grdAdapterImage);
            //For Listview Height as Warp content
            ViewGroup.LayoutParams params = lstQAttachment.getLayoutParams();
            params.height = getListViewHeight(lstQAttachment);
            lstQAttachment.setLayoutParams(params);
            lstQAttachment.requestLayout();

        } catch (Exception e) {
            Log.i("Reload QAtchmnt Grd ", e.getMessage());
        }

    }

    /**
     * QuestionRowIdDiff is the step (-1, 0 or +1) and AdpterClick 1 means store without moving.
     * Outside draft, a move with no option chosen is refused. A non-zero step stores the option
     * and comment into the current question in editable modes, then moves; the target question is
     * then shown with its attachments and action items.
     */
    private void showAuditQuestionNActionItem(int QuestionRowIdDiff, int AdpterClick) {
        if (chkDraft.isChecked() != true) {
            if (QuestionRowIdDiff != 0 && AdpterClick != 1) {
                if (ValidateSpinner(spnOption, false, false) == 1) {
                    Toast.makeText(this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (QuestionRowIdDiff != 0) {
            if (Mode != 3 && Mode != 5) {
                aryAuditSectionQuestions[QuestionRowId].OptionId = Integer.parseInt(spnOption.getTag().toString());
                aryAuditSectionQuestions[QuestionRowId].OptionName = spnOption.getSelectedItem().toString();
                aryAuditSectionQuestions[QuestionRowId].Comment = txtComment.getText().toString().trim();
            }

            if (AdpterClick != 1) {
                // For example, on question index 4, Next stores into entry 4 and shows entry 5
                // with "(6 of N)" in its title.
                QuestionRowId = QuestionRowId + QuestionRowIdDiff;
            }
        }
        Question_Id = Integer.parseInt(aryAuditSectionQuestions[QuestionRowId].Question_Id.toString());
        spnOption.setTag(aryAuditSectionQuestions[QuestionRowId].OptionId.toString());
        // The stored OptionId is used directly as the spinner position.
        spnOption.setSelection(aryAuditSectionQuestions[QuestionRowId].OptionId);
        txtComment.setText(aryAuditSectionQuestions[QuestionRowId].Comment.toString());
        lblSectionName.setText(aryAuditSectionQuestions[QuestionRowId].Section_Name.toString());
        lblQuestionName.setText(aryAuditSectionQuestions[QuestionRowId].Question_Name.toString() + " (" + (QuestionRowId + 1) + " of " + aryAuditSectionQuestions.length + ")");
        // Reloads the sub list from the master list for the question now shown; callers have
        // already pushed the previous question's sub list back.
        GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.AuditQuestion), Question_Id, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadQAttachmentGrid(Question_Id);
        ReloadActionItemGrid(Question_Id);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);
        // Next is disabled on the last question and Previous on the first, which keeps
        // QuestionRowId inside the array.
        if ((QuestionRowId + 1) == aryAuditSectionQuestions.length) {
            btnNext.setEnabled(false);
        }
        if (QuestionRowId == 0) {
            btnPrevious.setEnabled(false);
        }
        // The edit button shows only for questions with a category, the ones added in the app, and
        // its tags carry the Id and question number the edit dialog needs.
        btnEditNewQuestion.setVisibility(View.GONE);
        btnEditNewQuestion.setTag(R.id.Id, "0");
        btnEditNewQuestion.setTag(R.id.Question_Id, "0");
        if(aryAuditSectionQuestions[QuestionRowId].Category_Id!= null && aryAuditSectionQuestions[QuestionRowId].Category_Id>0){
            btnEditNewQuestion.setVisibility(View.VISIBLE);
            btnEditNewQuestion.setTag(R.id.Id, aryAuditSectionQuestions[QuestionRowId].Id.toString());
            btnEditNewQuestion.setTag(R.id.Question_Id,aryAuditSectionQuestions[QuestionRowId].Question_Id.toString());

        }

    }

    /**
     * Opens the action item dialog; RowId -1 creates items and any other value is the index of the
     * item to edit in aryActionItems.
     */
    private void showPopupActionItem(final Activity context, Integer RowId) {
//region Main
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = context.findViewById(R.id.actionitem);
        View layout1 = inflater.inflate(R.layout.actionitem, layout);

        //Create the dialog and set the layout to the dialog
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Action Item");
        dialog.setContentView(layout1);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
//endregion

        Button btnSave = layout1.findViewById(R.id.btnSave);
        Button btnDelete = layout1.findViewById(R.id.btnDelete);
        Button btnCancel = layout1.findViewById(R.id.btnCancel);
        lstAIAttachment = layout1.findViewById(R.id.lstAIAttachment);
        ecViewA = layout1.findViewById(R.id.ecViewA);

        ImageView btnAddAIAttachment = layout1.findViewById(R.id.btnAddAIAttachment);
        spnAIActionType = layout1.findViewById(R.id.spnAIActionType);
        txtAIAction = layout1.findViewById(R.id.txtAIAction);
        txtAIActionParty = layout1.findViewById(R.id.txtAIActionParty);
        txtAIApprover = layout1.findViewById(R.id.txtAIApprover);
        spnAIPriority = layout1.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = layout1.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = layout1.findViewById(R.id.txtAITargetDate);
        spnAIStatus = layout1.findViewById(R.id.spnAIStatus);
        hfGridRowId = layout1.findViewById(R.id.hfGridRowId);
        // The hidden field keeps RowId for the save and delete handlers and for onActivityResult,
        // which run after this method has returned.
        hfGridRowId.setText(RowId + "");


        //Expand Collapse Button for Image Attachement
        ((ImageView) layout1.findViewById(R.id.btnViewA)).setOnClickListener(mOnToggleExpandCollapseClickListener);


        // Read-only modes hide every button that changes data; in edit modes a new item has no
        // Delete and an existing one shows UPDATE.
        if (Mode.equals(3) || Mode.equals(5)) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnAddAIAttachment.setVisibility(View.GONE);
        } else {
            if (RowId == -1) {
                btnDelete.setVisibility(View.GONE);
            } else {
                btnSave.setText("UPDATE");
            }
        }


        // Tags carry the ids and the text fields show names, with employee names resolved from
        // aryEmployees.
        if (RowId >= 0) {
            spnAIActionType.setTag(aryActionItems[RowId].ActionItemTypeId.toString());
            txtAIAction.setText(aryActionItems[RowId].ActionItem);

            txtAIActionParty.setTag(aryActionItems[RowId].EmpId.toString());
            txtAIActionParty.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].EmpId.toString(), true));

            txtAIApprover.setTag(aryActionItems[RowId].Appr_Emp_ld.toString());
            txtAIApprover.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].Appr_Emp_ld.toString(), true));

            spnAIPriority.setTag(aryActionItems[RowId].PriorityId.toString());

            txtAIRaisedDate.setText(aryActionItems[RowId].RaisedDate);
            txtAIRaisedDate.setTag(aryActionItems[RowId].RaisedDate);

            txtAITargetDate.setText(aryActionItems[RowId].TargetDate);
            txtAITargetDate.setTag(aryActionItems[RowId].TargetDate);

            spnAIStatus.setTag(aryActionItems[RowId].StatusId.toString());
        }

        // Same getMasterObject pattern as the question dialogs: the tag selects the stored value,
        // and the listener keeps the tag equal to the chosen Value.
        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> adapterAIActionType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(adapterAIActionType);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnAIActionType.setTag(aryAIActionTypes[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);


        //On Click event for Action Item PArty
        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Several action parties can be chosen only for a new item, because save then
                // creates one entry per party; an existing item keeps one EmpId.
                isMultiSelection = RowId < 0 ? true : false;
                txtSearch = (TextView) view;
                // The MS fields configure the shared master search popup: the table, value and
                // text columns, and a where clause prefix; it works on the TextView kept in
                // txtSearch and starts from the ids in its tag.
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(Audit.this, "Employee List");


            }
        });


        //On Click event for Action Item Approver
        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The approver is a single choice from tblActionitemApprovers rows flagged for
                // audits.
                isMultiSelection = false;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "Audit='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(Audit.this, "Employee List");

            }
        });

        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> adapterAIPriority = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(adapterAIPriority);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnAIPriority.setTag(aryAIPrioritys[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);


        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> adapterAIStatus = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(adapterAIStatus);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnAIStatus.setTag(aryAIStatuss[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnAIStatus.setSelection(aryMasterItemsSelectedIndex);


        spnAIActionType.setFocusable(true);
        spnAIActionType.setFocusableInTouchMode(true);
        spnAIActionType.requestFocus();

        lstAIAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                TextView RowIdHolder = arg1.findViewById(R.id.oRowId);
                AttachmentId = Integer.parseInt(RowIdHolder.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIAudit;
                ShowAttachmentPopUp(arg1);
            }
        });

        // Called with MasterTOSub for this RowId before the grid is drawn from
        // oblListAttachmentPropSub.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIAudit), RowId, AttachmentArrayUpdationMode.MasterTOSub);

        ReloadAIAttachmentGrid(RowId);
        //Function for Add Button
        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Set Mode For Single Or Multiple Selection
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(Audit.this, view.getContext(), AttachmentParentGroup.AIAudit, PICK_IMAGE_MULTIPLE);

                //Setting Common properties
                Attachments.maxlength = Long.valueOf(1024 * 5); // 2 MB===2048  5 MB===5120;
                objAttachmentsAI.SetMaximumCount(5);

                //Setting Current properties
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIAudit;
                // The current count passed here is what onActivityResult adds the picked files to
                // when checking the limit of 5.
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIAudit), AttachmentMode.SUB));

                //Intitialising attahment layout and push to list
                LayoutInflater inflaterImgAtch = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(view, inflaterImgAtch, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

        //region -Main

        // Validation of form
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each check adds 0 when it passes, so any non-zero Flag blocks the save. The date
                // comparisons run only when the raised date is valid: a raised date after today
                // fails first, and only if that passes is it compared with the target date.
                Integer Flag = ValidateSpinner(spnAIStatus, false, false);

                Integer HasError = 0;
                Flag = Flag + ValidateDate(txtAITargetDate, true, false);
                Flag = Flag + ValidateDate(txtAIRaisedDate, true, false);

                if(ValidateDate(txtAIRaisedDate, true, false)==0){
                    HasError = ValidateDateCompare(Calendar.getInstance(), txtAIRaisedDate, "<", "Raised date should not be a future date.");

                    Flag = Flag + HasError;
                    if (HasError == 0) {
                        HasError = ValidateDateCompare(txtAITargetDate, txtAIRaisedDate, "<", "Raised date should not be greater than target.");
                    }
                    Flag = Flag + HasError;
                }


                Flag = Flag + ValidateSpinner(spnAIPriority, false, false);
                Flag = Flag + ValidateTextView(txtAIActionParty, true, false);

                Flag = Flag + ValidateTextView(txtAIAction, false, false);
                Flag = Flag + ValidateSpinner(spnAIActionType, false, false);


                if (Flag > 0) {
                    Toast.makeText(Audit.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                } else {


                    // The action party tag is a comma-separated id list, so "12,15" gives two
                    // parties.
                    String[] MultiValues = null;
                    if (!txtAIActionParty.getTag().toString().equals("")) {
                        MultiValues = txtAIActionParty.getTag().toString().split(",");
                    }

                    // Validation for Action party and Approver not be same
                    if (!(txtAIApprover.getTag().toString().compareTo("") == 0 || txtAIApprover.getTag().toString().compareTo("0") == 0)) {
                        for (int i = 0; i < MultiValues.length; i++) {
                            if (txtAIApprover.getTag().toString().compareTo(MultiValues[i].toString()) == 0) {
                                txtAIApprover.setError("Action party and Approver should not be same");
                                txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                                txtAIApprover.setFocusable(true);
                                txtAIApprover.setFocusableInTouchMode(true);
                                txtAIApprover.requestFocus();
                                return;
                            }
                        }
                    }

                    // New action item: one entry per selected action party
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        // One ActionItemProp is appended per selected party, each taking the new
                        // last index as RowId; with 3 items and two parties the new items get
                        // RowIds 3 and 4.
                        for (int i = 0; i < MultiValues.length; i++) {

                            aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                            ActionItemProp objAryActionItemProp = new ActionItemProp();
                            objAryActionItemProp.RowId = aryActionItems.length - 1;
                            objAryActionItemProp.ActionItemId = 0;
                            objAryActionItemProp.ParentTypeId = 6;              //Audit
                            objAryActionItemProp.ParentId = ObjectId;           //Audit
                            objAryActionItemProp.Question_Id = Question_Id;     //Audit Question
                            objAryActionItemProp.ActionItem = txtAIAction.getText().toString().trim();
                            objAryActionItemProp.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                            objAryActionItemProp.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                            objAryActionItemProp.EmpId = Integer.parseInt(MultiValues[i].toString());
                            objAryActionItemProp.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                            objAryActionItemProp.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                            objAryActionItemProp.RaisedDate = txtAIRaisedDate.getText().toString();
                            objAryActionItemProp.TargetDate = txtAITargetDate.getText().toString();
                            aryActionItems[aryActionItems.length - 1] = objAryActionItemProp;


                            // Before each push, every entry in the sub list is given the new
                            // item's RowId as ParentID so the push files the attachments under
                            // that item.
                            for (AttachmentProp indObjAttachment : oblListAttachmentPropSub) {
                                indObjAttachment.ParentID = objAryActionItemProp.RowId;
                            }
                            GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIAudit), objAryActionItemProp.RowId, AttachmentArrayUpdationMode.SubToMaster);
                        }
                        oblListAttachmentPropSub = new ArrayList<AttachmentProp>();

                    }
                    else {
                        // Fetch using rowid
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString().trim();
                        // Editing changes the item at the RowId held in the hidden field; EmpId is
                        // parsed from the tag as a single id, since editing allows one party.
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                        aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIAudit), Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);
                        oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                    }

                    // The sub list is emptied so the next dialog starts clean, and the grid is
                    // redrawn for the current question.
                    oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                    ReloadActionItemGrid(Question_Id);
                    dialog.dismiss();

                }
            }
        });

        //menu Item Delete Button
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes in memory only; SaveUpdateData's delete-and-reinsert of all action items
                // carries the removal to the database.
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());

                //Copy from master orignal object
                ActionItemProp[] aryTempActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length);
                List<AttachmentProp> oblListAttachmentPropTemp = new ArrayList<AttachmentProp>(oblListAttachmentProp);
                AttachmentProp objAttachmentPropSub = new AttachmentProp();

                // Walks the copy backwards so that removing index i from the master list does not
                // shift the entries still to be visited; attachments already on record are queued
                // for removal from disk.
                for (int i = oblListAttachmentPropTemp.size() - 1; i >= 0; i--) {
                    if ((oblListAttachmentPropTemp.get(i)).ParentID == RowId) {
                        if ((oblListAttachmentPropTemp.get(i)).ParentCode == GetResultCode(AttachmentParentGroup.AIAudit)) {
                            //Save new Deleted path
                            if ((oblListAttachmentPropTemp.get(i)).Mode == 1) { // Documentpath to delte
                                Doc_Path_To_Delete.add((oblListAttachmentPropTemp.get(i)).Path);
                            }
                            oblListAttachmentProp.remove(i);
                        }
                    }
                }


                //convert deleted aryActionItems to new aryActionItems
                aryActionItems = new ActionItemProp[]{};
                // Rebuilds the array without the deleted item and renumbers the rest; with items
                // 0, 1 and 2 and item 1 deleted, item 2 becomes 1 and its attachments' ParentID
                // changes from 2 to 1.
                for (int ii = 0; ii < aryTempActionItems.length; ii++) {
                    if (!(aryTempActionItems[ii].RowId == RowId)) {

                        //Create new aray with growing size
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = aryTempActionItems[ii];
                        // Attachments are moved to the new index while the item still has its old
                        // RowId, since the match compares ParentID with that old value.
                        for (int i = 0; i < oblListAttachmentProp.size(); i++) {
                            if (oblListAttachmentProp.get(i).ParentID == aryActionItems[aryActionItems.length - 1].RowId) {
                                if (oblListAttachmentProp.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIAudit)) {
                                    AttachmentProp ActionAttachment = oblListAttachmentProp.get(i);
                                    ActionAttachment.ParentID = aryActionItems.length - 1;
                                    oblListAttachmentProp.set(i, ActionAttachment);
                                }
                            }
                        }
                        aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                    }
                }

                oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                ReloadActionItemGrid(Question_Id);
                dialog.dismiss();
            }
        });

        //Button for Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
//endregion
    }

    // Action item grid for the given question
    protected void ReloadActionItemGrid(int Question_Id) {
        // Builds one grid row per action item of the given question; each row carries the item's
        // RowId so a tap opens the right item, and every id is turned into display text with a
        // fresh getMasterObject lookup.
        try {
            HashMap<String, AryObjClassess.GridAdapterChildItems> map;
            listNew = new ArrayList<>();
            for (int i = 0; i < aryActionItems.length; i++) {
                if (aryActionItems[i].Question_Id == Question_Id) {
                    map = new HashMap<>();
                    AryObjClassess.GridAdapterChildItems objGridAdapterChildItems = new AryObjClassess.GridAdapterChildItems();
                    AryObjClassess.GridAdapterChildItemsSub objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItems.Id = aryActionItems[i].ActionItemId.toString();
                    objGridAdapterChildItems.RowId = aryActionItems[i].RowId.toString();
                    // RowIndex is the item's position in the whole aryActionItems array plus one,
                    // not its position within this question.
                    objGridAdapterChildItems.RowIndex = String.valueOf(i + 1);
                    objGridAdapterChildItemsSub.Label = "Action Type";
                    objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", aryActionItems[i].ActionItemTypeId), aryActionItems[i].ActionItemTypeId);
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Action";
                    objGridAdapterChildItemsSub.Text = aryActionItems[i].ActionItem;
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Action Party";
                    objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].EmpId), aryActionItems[i].EmpId);
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Approver";
                    // An approver id of 0 means none, which is shown as blank text.
                    if (!aryActionItems[i].Appr_Emp_ld.equals(0)) {
                        objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblActionitemApprovers", "Audit='1'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].Appr_Emp_ld), aryActionItems[i].Appr_Emp_ld);
                    } else {
                        objGridAdapterChildItemsSub.Text = "";
                    }
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Priority";
                    objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblPriority", "", "Priority_Name", 1, "*", aryActionItems[i].PriorityId), aryActionItems[i].PriorityId);
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Raised Date";
                    objGridAdapterChildItemsSub.Text = aryActionItems[i].RaisedDate;
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Target Date";
                    objGridAdapterChildItemsSub.Text = aryActionItems[i].TargetDate;
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                    objGridAdapterChildItemsSub.Label = "Status";
                    objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", aryActionItems[i].StatusId), aryActionItems[i].StatusId);
                    objGridAdapterChildItems.GridAdapterChildItemsSubList.add(objGridAdapterChildItemsSub);

                    map.put("GridAdapterChildItems", objGridAdapterChildItems);
                    listNew.add(map);
                }
            }

            grdAdapterChild = new GridAdapterChild(this, listNew);
            lstActionItems.setAdapter(grdAdapterChild);
            //For Listview Height as Warp content
            ViewGroup.LayoutParams params = lstActionItems.getLayoutParams();
            params.height = getListViewHeight(lstActionItems);
            lstActionItems.setLayoutParams(params);
            lstActionItems.requestLayout();
        } catch (Exception e) {

            // Failures are only logged; the action item list keeps its previous adapter.
            Log.i("ReloadActionItemGrid ", e.getMessage());
        }

    }

    /**
     * Moves one question's attachments between the master list and the sub list the dialog edits.
     * MasterTOSub puts the same objects into a new sub list, so renames there also change the
     * master entries, but removals do not until the push back. SubToMaster removes the question's
     * entries from the master list and appends copies of the sub entries.
     */
    public void GetSetAttachmentMainPropArray(int ParentCode, int ParentId, AttachmentArrayUpdationMode AttachmentMode) {
        // Copy the question's attachments from the master list into the sub list
        if (AttachmentMode == AttachmentArrayUpdationMode.MasterTOSub) {
            oblListAttachmentAuditQuestionPropSub = new ArrayList<AttachmentProp>();
            for (AttachmentProp oo : oblListAttachmentAuditQuestionProp) {
                if (oo.ParentID == ParentId && oo.ParentCode == ParentCode) {
                    oblListAttachmentAuditQuestionPropSub.add(oo);
                }
            }
        }

        // Replace the question's attachments in the master list with copies of the sub list
        if (AttachmentMode == AttachmentArrayUpdationMode.SubToMaster) {
            ArrayList arrayList = new ArrayList(oblListAttachmentAuditQuestionProp);
            // Walks a copy backwards so removal by index from the master list keeps the remaining
            // indexes aligned; the question's entries end up at the end of the master list.
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                if (((AttachmentProp) arrayList.get(i)).ParentID == ParentId && ((AttachmentProp) arrayList.get(i)).ParentCode == ParentCode) {
                    oblListAttachmentAuditQuestionProp.remove(i);
                }
            }
            for (AttachmentProp indSubattachment : oblListAttachmentAuditQuestionPropSub) {
                AttachmentProp objAttachment = new AttachmentProp();
                objAttachment.ID = indSubattachment.ID;
                objAttachment.SlNo = indSubattachment.SlNo;
                objAttachment.ParentCode = indSubattachment.ParentCode;
                objAttachment.ParentID = indSubattachment.ParentID;
                objAttachment.Name = indSubattachment.Name;
                objAttachment.Path = indSubattachment.Path;
                objAttachment.DataType = indSubattachment.DataType;
                objAttachment.FileSizeInKb = indSubattachment.FileSizeInKb;
                objAttachment.Mode = indSubattachment.Mode;
                oblListAttachmentAuditQuestionProp.add(objAttachment);
            }
        }
    }

    /**
     * Adds the natural height of every row plus the dividers between them: 3 rows of 100 px with 2
     * px dividers give 304. A list without an adapter gives 0.
     */
    private int getListViewHeight(ListView myListView) {
        ListAdapter mAdapter = myListView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, myListView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        totalHeight += myListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);
        return totalHeight;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Result from the camera or image picker
            ImagePopUpIsVisible = false;
            // The request code decides which group the picked files belong to, question or action
            // item.
            switch (GetAttachmentParentGroupResultCode(requestCode)) {

                case AuditQuestion: {

                    // The code returns 0 for a usable pick, -2 when a file is too large and -3
                    // when nothing was picked; any other value is reported as a general failure.
                    int Result = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (Result == 0) {

                        // The whole pick is rejected when the files on record plus the picked ones
                        // exceed the maximum, and the picked path list is cleared so it does not
                        // carry into the next pick.
                        if ((objAttachmentsQ.GetCurrentCount() + IMAGE_PATH_LIST.size()) > objAttachmentsQ.GetMaximumCount()) {
                            String ErrorMessgae = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsQ.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), ErrorMessgae, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<String>();
                            break;
                        }

                        // Question attachments are added under the shown question's number and
                        // then drawn from the sub list.
                        String message = AttachmentItemPush(requestCode, Question_Id, Attachments.maxlength, AttachmentMode.AUDITQUESTION);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<String>();
                        ReloadQAttachmentGrid(Question_Id);
                        break;
                    }

                    if (Result == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (Result == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                case AIAudit: {

                    int Result = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (Result == 0) {

                        if ((objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size()) > objAttachmentsAI.GetMaximumCount()) {
                            String ErrorMessgae = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), ErrorMessgae, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<String>();
                            break;
                        }

                        // Action item attachments are added under the RowId in the hidden field,
                        // which is -1 for an item not yet saved.
                        String message = AttachmentItemPush(requestCode, Integer.parseInt(hfGridRowId.getText().toString()), Attachments.maxlength, AttachmentMode.SUB);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<String>();

                        ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                        break;
                    }

                    if (Result == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (Result == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Attachment result errors are reported to the user
            Log.e("AUDIT ATTACHMENT", "Error:" + ex.getMessage());
            // Any exception here is logged and shown as a toast; super is still called below.
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the attachment menu for the tapped row and applies the chosen action to the entry
     * whose SlNo equals AttachmentId in the current group's sub list; question entries must also
     * match the shown question number. Every action except Cancel redraws the grid afterwards.
     */
    public void ShowAttachmentPopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.AuditQuestion) {
                    //Question Attachemnt(Image)
                    switch (item.getItemId()) {
                        case R.id.OpenAttachment:
                             {
                                 AttachmentProp objAttachmentSub=new AttachmentProp();
                                 for(AttachmentProp indObjAttachment :oblListAttachmentAuditQuestionPropSub){
                                     // Shows the matching attachment's stored path in a toast.
                                     if((indObjAttachment.ParentID == Question_Id && indObjAttachment.SlNo == AttachmentId && indObjAttachment.ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                         objAttachmentSub=indObjAttachment;
                                         break;
                                     }
                                 }
                                 if(objAttachmentSub!= null ) Toast.makeText(getApplicationContext(), objAttachmentSub.Path, Toast.LENGTH_LONG).show();
                            }
                            break;

                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;

                        case R.id.DeleteAttachment:
                       {
                            // Walks a copy backwards so index i is the same in the copy and in the
                            // sub list being edited. Only the sub list changes here; the master
                            // list follows at the next push back. Files on record (Mode 1) are
                            // queued for removal on save.
                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentAuditQuestionPropSub);
                            for(int i = ListAttachmentPropSub.size()-1 ;i>=0;i--){
                                if( ((ListAttachmentPropSub.get(i)).ParentID == Question_Id && (ListAttachmentPropSub.get(i)).SlNo == AttachmentId && (ListAttachmentPropSub.get(i)).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    if((ListAttachmentPropSub.get(i)).Mode == 1) {// Documentpath to delte
                                        Doc_Path_To_Delete.add((ListAttachmentPropSub.get(i)).Path);
                                    }
                                    oblListAttachmentAuditQuestionPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();

                                    ReloadQAttachmentGrid(Question_Id);
                                    break;
                                }
                            }
                        }
                        break;
                        case R.id.ViewAttachment:
                            // Opens every matching entry; SlNo is unique within the sub list after
                            // a grid reload, so normally one file opens.
                            oblListAttachmentPropMainTemp = new ArrayList<AttachmentProp>(oblListAttachmentAuditQuestionPropSub);

                            for(int i = oblListAttachmentPropMainTemp.size()-1 ;i>=0;i--){
                                if( ((oblListAttachmentPropMainTemp.get(i)).ParentID == Question_Id && (oblListAttachmentPropMainTemp.get(i)).SlNo == AttachmentId && (oblListAttachmentPropMainTemp.get(i)).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    openAttachmentsFile(new File( oblListAttachmentPropMainTemp.get(i).Path));
                                }
                            }
                            break;

                        case R.id.RenameAttachment:
                    {
                            //copy array incase user cancel the action
                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentAuditQuestionPropSub);
                            // Renaming changes only the stored name, not the file on disk; the new
                            // name reaches the FileName column at the next save.
                            for(int i = ListAttachmentPropSub.size()-1 ;i>=0;i--){
                                if( ((ListAttachmentPropSub.get(i)).ParentID == Question_Id && (ListAttachmentPropSub.get(i)).SlNo == AttachmentId && (ListAttachmentPropSub.get(i)).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = popupView.findViewById(R.id.txtFileReName);
                                    // For "report.final.pdf" the box shows "report.final" and the
                                    // kept extension is "pdf"; typing "audit" then gives
                                    // "audit.pdf", and a name with no dot gets no extension.
                                    String strFilename =stripExtension(   (ListAttachmentPropSub.get(i)).Name.toString());
                                    //Save Extension to allow to rename
                                    String strFileExtension = (ListAttachmentPropSub.get(i)).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(   (ListAttachmentPropSub.get(i)).Name.toString().substring((ListAttachmentPropSub.get(i)).Name.toString().lastIndexOf(".") +1));
                                    txtFileReName.setText(strFilename);
                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);

                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                                    // Keeps the index so the rename handler, which runs later,
                                    // edits the same entry.
                                    hfiSlNo=i;

                                    // A touch on the popup's background closes it without
                                    // renaming.
                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View viewImg) {
                                            // Names that fail the special character check are
                                            // refused and the popup stays open; a blank name
                                            // closes the popup and leaves the name unchanged.
                                            Integer Flag = 0;
                                            Flag = Flag + ValidateSpecialCharacters( txtFileReName ,false);
                                            if(Flag >0 ){
                                                return;
                                            }
                                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentAuditQuestionPropSub);
                                            if((ListAttachmentPropSub.get(hfiSlNo)).ParentID == Question_Id && (ListAttachmentPropSub.get(hfiSlNo)).SlNo == AttachmentId && (ListAttachmentPropSub.get(hfiSlNo)).ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                                if(!txtFileReName.getText().toString().trim().equals("")){
                                                    (ListAttachmentPropSub.get(hfiSlNo)).Name= txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "."+strFileExtension);
                                                    // Setting the name on the sub list entry also
                                                    // renames the master entry, because the sub list
                                                    // holds the same objects.
                                                    oblListAttachmentAuditQuestionPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "."+strFileExtension);
                                                }
                                            }
                                            popupWindow.dismiss();
                                            ReloadQAttachmentGrid(Question_Id);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                            break;
                        }


                    // Redraws the question grid after any action except Cancel, which has already
                    // returned.
                    ReloadQAttachmentGrid(Question_Id);
                }
                else if (CurrentAttachmentParentGroup == AttachmentParentGroup.AIAudit) {
                    //Action Item Attachemnt(Image)
                    switch (item.getItemId()) {
                        case R.id.OpenAttachment:
                            {
                                AttachmentProp objAttachmentSub=new AttachmentProp();
                                // Action item entries are matched by SlNo and group only, since
                                // the sub list holds the attachments of the open item.
                                for(AttachmentProp indObjAttachment :oblListAttachmentPropSub){
                                    if((indObjAttachment.SlNo == AttachmentId && indObjAttachment.ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                        objAttachmentSub=indObjAttachment;
                                        break;
                                    }
                                }
                                if(objAttachmentSub!= null ) Toast.makeText(getApplicationContext(), objAttachmentSub.Path, Toast.LENGTH_LONG).show();
                            }
                            break;

                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;

                        case R.id.DeleteAttachment: {
                            // Same backward removal as for questions; stored files are queued for
                            // deletion on save and the grid is redrawn for the item in the hidden
                            // field.
                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for(int i = ListAttachmentPropSub.size()-1 ;i>=0;i--){
                                if( ((ListAttachmentPropSub.get(i)).SlNo == AttachmentId && (ListAttachmentPropSub.get(i)).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    if((ListAttachmentPropSub.get(i)).Mode == 1) { // Documentpath to delte
                                        Doc_Path_To_Delete.add((ListAttachmentPropSub.get(i)).Path);
                                    }
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();

                                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                        }
                        break;

                        case R.id.RenameAttachment:
                    {
                            //copy array incase user cancel the action
                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            // Same rename flow as for question attachments, working on the action
                            // item sub list.
                            for(int i = ListAttachmentPropSub.size()-1 ;i>=0;i--){
                                if( ((ListAttachmentPropSub.get(i)).SlNo == AttachmentId && (ListAttachmentPropSub.get(i)).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = popupView.findViewById(R.id.txtFileReName);
                                    String strFilename =stripExtension(   (ListAttachmentPropSub.get(i)).Name.toString());
                                    //Save Extension to allow to rename
                                    String strFileExtension = (ListAttachmentPropSub.get(i)).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(   (ListAttachmentPropSub.get(i)).Name.toString().substring((ListAttachmentPropSub.get(i)).Name.toString().lastIndexOf(".") +1));
                                    txtFileReName.setText(strFilename);
                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);

                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                                    hfiSlNo=i;

                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View viewImg) {
                                            Integer Flag = 0;
                                            Flag = Flag + ValidateSpecialCharacters( txtFileReName ,false);
                                            if(Flag >0 ){
                                                return;
                                            }

                                            // Checks that the stored index still points to the
                                            // tapped attachment before renaming it.
                                            List<AttachmentProp> ListAttachmentPropSub = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                                            if((ListAttachmentPropSub.get(hfiSlNo)).SlNo == AttachmentId && (ListAttachmentPropSub.get(hfiSlNo)).ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                                if(!txtFileReName.getText().toString().trim().equals("")){
                                                    (ListAttachmentPropSub.get(hfiSlNo)).Name= txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "."+strFileExtension);
                                                    oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "."+strFileExtension);
                                                }
                                            }
                                            popupWindow.dismiss();
                                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                            break;

                        case R.id.ViewAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for(int i = oblListAttachmentPropSubTemp.size()-1 ;i>=0;i--){
                                if( (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup))){
                                    openAttachmentsFile(new File( oblListAttachmentPropSubTemp.get(i).Path));
                                }
                            }
                            break;
                    }
                    // Redraws the action item grid for the RowId in the hidden field after any
                    // action except Cancel.
                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }

                // True marks the menu click as handled.
                return true;
            }
        });

        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }

    /**
     * Sorts the sections by id and puts a placeholder with Value 0 first: {7:"Safety", 3:"Fire"}
     * gives items ["--SELECT ONE--","Fire","Safety"] with Values [0,3,7], both arrays sharing
     * positions.
     */
    protected void setspnSection(Map<Integer, String> mapSection) {

        // Sections sorted by id, with a placeholder entry first
        Map<Integer, String> treeMapSection = new TreeMap<Integer, String>(mapSection);
        arySectionItems = new String[mapSection.size() + 1];
        arySection = new AryObjClassess.AryMaster[treeMapSection.size() + 1];

        arySectionItems[0] = "--SELECT ONE--";
        AryObjClassess.AryMaster objAryMaster = new AryObjClassess.AryMaster();
        objAryMaster.Value = 0;
        objAryMaster.Text = "--SELECT ONE--";
        arySection[0] = objAryMaster;

        Integer Rowindex = 1;
        for (Map.Entry m : treeMapSection.entrySet()) {
            arySectionItems[Rowindex] = (String) m.getValue();
            objAryMaster = new AryObjClassess.AryMaster();
            objAryMaster.Value = (Integer) m.getKey();
            objAryMaster.Text = (String) m.getValue();
            arySection[Rowindex] = objAryMaster;
            Rowindex = Rowindex + 1;
        }
    }

    /**
     * Id not 0 edits an existing app-added question; Id 0 inserts a new one. Both write to
     * tblAuditQuestion at once and leave RowId equal to the array index at the end.
     */
    protected void setNewQuestionToMasterArray(AryObjClassess.AryAuditSectionQuestion objNewQuestion) {

        // The matching entry and its row get the new section, category and text, and the array is
        // then regrouped by section.
        if(objNewQuestion.Id != 0){
            for (AryObjClassess.AryAuditSectionQuestion idObjQuestion: aryAuditSectionQuestions){
                if(idObjQuestion.Id.equals(objNewQuestion.Id)){
                    idObjQuestion.Section_Id=objNewQuestion.Section_Id;
                    idObjQuestion.Section_Name=objNewQuestion.Section_Name;
                    idObjQuestion.Category_Id=objNewQuestion.Category_Id;
                    idObjQuestion.Category_Name=objNewQuestion.Category_Name;
                    idObjQuestion.Question_Id=objNewQuestion.Question_Id;
                    idObjQuestion.Question_Name=objNewQuestion.Question_Name;
                    try {
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                        AEGISDB.execSQL("Update tblAuditQuestion set Section_Id=" + objNewQuestion.Section_Id+","+
                         "Question_Name='" + objNewQuestion.Question_Name.replace("'", "''")+"',"
                                +"Category_Id=" + objNewQuestion.Category_Id+"  "
                         +  "where Id=" + objNewQuestion.Id);

                        AEGISDB.close();
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                        if (AEGISDB.isOpen()) {
                            AEGISDB.close();
                        }
                    }
                    break;
                }
            }

            // Rebuilds the array section by section in arySection order, that is by section id,
            // keeping the existing order inside each section, so an edited question that changed
            // section moves into its new group.
            AryObjClassess.AryAuditSectionQuestion[] aryTempAryAuditSectionQuestion = aryAuditSectionQuestions.clone();
            aryAuditSectionQuestions = new AryObjClassess.AryAuditSectionQuestion[aryTempAryAuditSectionQuestion.length];
            Integer AryRow= 0;
            //sorted order
            for (AryObjClassess.AryMaster indObjMstr : arySection){
                for(AryObjClassess.AryAuditSectionQuestion indObjQuestions1: aryTempAryAuditSectionQuestion){
                    if(indObjMstr.Value.equals(indObjQuestions1.Section_Id)){
                        aryAuditSectionQuestions[AryRow]=indObjQuestions1;
                        AryRow++;
                    }
                }
            }

            for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
                aryAuditSectionQuestions[i].RowId = i;
            }

        }
        else{
            // Append the new question and grow the array
            AryObjClassess.AryAuditSectionQuestion[] aryTempAryAuditSectionQuestion = aryAuditSectionQuestions.clone();
            aryAuditSectionQuestions = new AryObjClassess.AryAuditSectionQuestion[aryTempAryAuditSectionQuestion.length +1];

            AryObjClassess.AryAuditSectionQuestion objAryQuestion= new AryObjClassess.AryAuditSectionQuestion();
            objAryQuestion.RowId= aryTempAryAuditSectionQuestion.length -1;
            objAryQuestion.AssignAudit_Id=ObjectId;
            objAryQuestion.Section_Id= objNewQuestion.Section_Id;
            objAryQuestion.Section_Name= objNewQuestion.Section_Name;
            objAryQuestion.Category_Id= objNewQuestion.Category_Id;
            objAryQuestion.Category_Name= objNewQuestion.Category_Name;
            objAryQuestion.Question_Name= objNewQuestion.Question_Name;
            objAryQuestion.OptionId= 0;
            // A new question starts unanswered, with the same placeholder text that SaveUpdateData
            // refuses for a non-draft save.
            objAryQuestion.OptionName =" -- SELECT --";

            objAryQuestion.Comment= "";

            try {
                Integer NextQuestionId=0;
                Integer NextRowId=0;
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                tSql = "select Max(Id)  from tblAuditQuestion ";
                Cursor cur = AEGISDB.rawQuery(tSql, null);
                cur.moveToFirst();

                // The next Id is Max(Id) + 1, computed before the insert, and the question number
                // adds 300000: Max(Id) 120 gives Id 121 and Question_Id 300121.
                NextRowId= Integer.parseInt(cur.getString(0).toString())+1;
                cur.close();
                // Question ids of questions added in the app are offset by 300000
                NextQuestionId= NextRowId+300000;

                // The SELECT ... LIMIT 1 form inserts exactly one row with the new question's
                // section, number, text and category, and empty answer and file columns.
                tSql = "INSERT INTO tblAuditQuestion (AssignAudit_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath,Category_Id) " +
                        "SELECT * FROM (SELECT '" + ObjectId + "','" + objAryQuestion.Section_Id + "'," + NextQuestionId.toString() + ",'" + objAryQuestion.Question_Name.replace("'", "''") + "','0','','',''," + objAryQuestion.Category_Id + ")  LIMIT 1;";
                AEGISDB.execSQL(tSql);
                objAryQuestion.Id= NextRowId;
                objAryQuestion.Question_Id= NextQuestionId;

                AEGISDB.close();
            } catch (SQLException sqlException) {
                // A database error is only printed, and the question is still added to the array
                // with Id 0.
                sqlException.printStackTrace();
                if (AEGISDB.isOpen()) {
                    AEGISDB.close();
                }
            }

            // Place the new question after the last question of its section
            Integer Rowindex = 0;
            // Copies the old array in order and leaves one empty slot right after the last
            // question of the new question's section, where that section ends and another begins.
            Integer matchStart = 0;
            Integer matchExist = 0;
            Integer InsertIndex = 0;
            for(int i=0; i<aryTempAryAuditSectionQuestion.length;i++){

                if (aryTempAryAuditSectionQuestion[i].Section_Id.compareTo(objAryQuestion.Section_Id) == 0 && matchStart ==0)
                {
                    matchStart = 1;
                }

                if (aryTempAryAuditSectionQuestion[i].Section_Id.compareTo(objAryQuestion.Section_Id) != 0 && matchStart !=0)
                {
                    matchExist = 1;
                }

                // The slot is skipped at the first question of a different section after the
                // matching ones: for sections [3,3,5,5] and a new question in 3, slot 2 is left
                // empty and the old entries 2 and 3 go to 3 and 4.
                if (matchExist != 0 ) {
                    //Increase the rowindex with next Increment
                    Rowindex = Rowindex + 1;
                    InsertIndex = i;
                    matchStart = 0;
                    matchExist = 0;
                 }

                aryAuditSectionQuestions[Rowindex] = aryTempAryAuditSectionQuestion[i];
                Rowindex = Rowindex + 1;
            }

            // InsertIndex 0 means no gap was left, because the section is the last one or is not
            // present, so the new question takes the last slot, which the copy loop left empty.
            if(InsertIndex ==0){
                InsertIndex =aryAuditSectionQuestions.length-1;
            }

            aryAuditSectionQuestions[InsertIndex] = objAryQuestion;
        }

        // Every entry's RowId is set to its new index, which the question dialog and the list rely
        // on.
        for (int i = 0; i < aryAuditSectionQuestions.length; i++) {
            aryAuditSectionQuestions[i].RowId = i;
        }

    }

}
