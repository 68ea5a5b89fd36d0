/*
 * Shows one assigned inspection read from the local SQLite database and lets the user answer each
 * question, attach files and raise action items, then writes everything back. onCreate loads the
 * questions into aryInspectionSectionQuestions and the action items into aryActionItems, and fills
 * two master attachment lists whose entries point back to a question or action item through
 * ParentID. Dialogs edit these arrays in memory. Each dialog works on a "Sub" copy of the current
 * item's attachments, taken with MasterTOSub and pushed back with SubToMaster before the user
 * moves to another item. SaveUpdateData turns the arrays into SQL statements and runs them in one
 * transaction, then deletes queued files. Questions added or edited through the new-question
 * dialog, and all deletes, are written to the database at once.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Inspection extends BaseFormActivity {
    private ImageView btnAddQAttachment;
    private TextView lblSectionName;
    private TextView lblQuestionName;
    private ListView lstQAttachment;
    private ListView lstActionItems;
    private Spinner spnOption;
    private Spinner spnAIActionType;
    private Spinner spnAIPriority;
    private Spinner spnAIStatus;
    private TextView txtAIAction;
    private TextView txtAIActionParty;
    private TextView txtAIApprover;
    private TextView txtAIRaisedDate;
    private TextView txtAITargetDate;
    private EditText txtComment;
    private EditText txtQuestion;
    private Spinner spnSection;
    private Spinner spnCategory;
    private ImageButton btnEditNewQuestion;
    /**
     * Index into aryInspectionSectionQuestions of the question shown in the question dialog.
     * showInspectionQuestionNActionItem moves it and writes the answer back through it, so it must
     * stay in step with the RowId values, which are kept equal to array positions.
     */
    int QuestionRowId;
    /**
     * Question_Id of the question in the dialog. It is the ParentID of that question's attachments
     * and the key that ReloadActionItemGrid and new action items use, so it must be set before any
     * attachment or action item call for the question.
     */
    int Question_Id;

    /**
     * Guard against opening a second question dialog on repeated taps. ListviewClickEvent sets it
     * to 1 and returns early while it is non-zero. Only the dialog's Back and Edit buttons set it
     * back to 0.
     */
    int Adpterclicked = 0;
    /**
     * Same guard for the new-question dialog, set by the action_new menu item. It is cleared by
     * that dialog's save, back and confirmed-delete handlers.
     */
    int AdpterclickedNewQuestion = 0;

    /**
     * Parsed from the "Mode" extra. Because it is static, an empty extra leaves the value from the
     * previous opening of this screen. Values 3 and 5 hide save, add and attachment controls and
     * stop answers being written back. Value 1 pre-ticks the draft checkbox.
     */
    protected static Integer Mode = 0;
    /**
     * Put into every row map of the question list as "ObjectTypeId".
     */
    protected static Integer ObjectTypeId = 12;
    protected static Integer ObjectId = 0;

    Button btnBack;
    Button btnPrevious;
    Button btnNext;
    Integer Inspection_Id;

    /**
     * Set to true just before a picker is opened and passed to onAttachmentActivityResult when the
     * pick returns.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    /**
     * SlNo of the attachment row last tapped. The attachment popup menu finds its target by
     * comparing each entry's SlNo with this value.
     */
    static int AttachmentId = 0;
    /**
     * Index in the Sub list of the attachment whose rename popup is open. The rename button reads
     * it later, when the loop that set it has finished.
     */
    static int hfiSlNo = 0;

    /**
     * Both ids come from the "ObjectId" extra in the form "child-parent". For example, "45-7"
     * gives AssignInspection_Id 45 and AssignInspection_ParentId 7.
     */
    protected static Integer AssignInspection_ParentId = 0;
    protected static Integer AssignInspection_Id = 0;

    private ListView lstAIAttachment;
    /**
     * Paths of already stored attachments (Mode 1) that the user removed. Files are deleted only
     * after a successful save, and only when no remaining attachment entry still uses the path.
     * onCreate resets the list because the static field would otherwise keep paths from an earlier
     * opening.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    /**
     * Tells the attachment popup menu whether to act on the question Sub list or the action item
     * Sub list. It is set whenever an attachment row is tapped or an add button is pressed.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;

    protected static ArrayAdapter<String> adapter;
    /**
     * Section names for the spinner in the new-question dialog. Position 0 holds a placeholder,
     * and the list runs parallel to arySection, so a spinner position maps straight to an
     * arySection entry.
     */
    protected static String[] arySectionItems;

    /**
     * Each AryMaster array is the result of getMasterObject for one spinner and lines up with that
     * spinner's items. The spinner's onItemSelected copies arrays[position].Value into the spinner
     * tag, and the tag is what gets saved.
     */
    private AryObjClassess.AryMaster[] aryOption = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] arySection = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryCategory = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryAIActionTypes = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryAIPrioritys = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryAIStatuss = new AryObjClassess.AryMaster[0];

    /**
     * One entry per question row. The code keeps RowId equal to the array index, and it renumbers
     * after every insert, delete or regrouping.
     */
    private AryObjClassess.AryInspectionSectionQuestion[] aryInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[0];
    /**
     * Action items of this inspection. RowId equals the array index, and action item attachments
     * in oblListAttachmentProp link to an item through ParentID == RowId, not through
     * ActionItemId.
     */
    private ActionItemProp[] aryActionItems = new ActionItemProp[0];
    /**
     * Snapshot lists for the attachment popup. View iterates over the snapshot rather than the
     * live Sub list.
     */
    List<AttachmentProp> oblListAttachmentPropSubTemp;
    List<AttachmentProp> oblListAttachmentPropMainTemp;
    /**
     * Static handle to the main question list. ReloadInspectionQuestions replaces its adapter on
     * every reload.
     */
    protected static ListView listView;

    /**
     * Set in onCreateOptionsMenu. The dialogs call searchView.setQuery when they close, which
     * relies on the options menu having been created first.
     */
    protected static SearchView searchView;
    /**
     * Picker helpers for question and action item attachments. onActivityResult reads their size
     * limit and counts, and SaveUpdateData replaces them with plain instances used to copy new
     * files into app storage.
     */
    Attachments objAttachmentsQ;
    Attachments objAttachmentsAI;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and whenever the screen returns to the foreground, so the list is
        // first filled here and later reflects any in-memory changes. The empty filter matches
        // every question.
        ReloadInspectionQuestions("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inspection);
        // Starts this opening with empty attachment lists, an empty delete queue and no image
        // popup, so nothing carries over from an earlier opening of the screen.
        oblListAttachmentProp = new ArrayList<>();
        oblListAttachmentInspectionQuestionProp = new ArrayList<>();
        Doc_Path_To_Delete = new ArrayList<String>();
        ImagePopUpIsVisible = false;
        listView = (ListView) findViewById(R.id.lstSearch);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // The ObjectId extra must hold at least two integers separated by "-". Its first part
            // selects the assignment and its second the parent inspection. Both calls throw if the
            // key is absent, because getString then returns null.
            if (!extras.getString("ObjectId").toString().equals("")) {
                String[] strObjectId = extras.getString("ObjectId").toString().split("-");
                AssignInspection_Id = Integer.parseInt(strObjectId[0]);
                AssignInspection_ParentId = Integer.parseInt(strObjectId[1]);
            }

            if (!extras.getString("Mode").toString().equals("")) {
                Mode = Integer.parseInt(extras.getString("Mode").toString());
            }
        }

        // Mode 1 starts with the draft box ticked. Mode 3 hides the box, so SaveUpdateData and the
        // slide validation see its initial state.
        if (Mode.equals(1)) {
            chkDraft.setChecked(true);
        } else if (Mode.equals(3)) {
            chkDraft.setVisibility(View.GONE);
        }
        //<editor-fold desc="Section-Start">
        Map<Integer, String> LinkedHashMapSection = new Hashtable<>();

        Integer intRowIndex = 0;

        // The database stays open for both the question query and the action item query and is
        // closed once both cursors are read.
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);
        // Joins each question to its section, the assignment header, the parent inspection (for
        // Inspection_Id), an optional category and the chosen option. group by q.id keeps one row
        // per question. The section-then-question order keeps sections contiguous, which
        // ReloadInspectionQuestions needs for headers and setNewQuestionToMasterArray needs for
        // inserting.
        tSql = "select q.Id,q.AssignInspection_Id,q.Section_Id,s.Section_Name,q.Question_Id,q.Question_Name,OptionId,o.Option_Name,Comment,FileName,FilePath,insp.Inspection_Id,q.Category_Id,cat.Category_Name from tblNewInspectionQuestion q inner join tblNewInspectionSection s on q.AssignInspection_Id=s.AssignInspection_Id and q.Section_Id=s.Section_Id Inner Join tblNewInspection Main on Main.AssignInspection_Id=q.AssignInspection_Id  Inner Join tblInspection insp on Main.AssignInspection_ParentId=insp.AssignInspection_Id left Join tblInspectionCategory cat on cat.Category_Id=q.Category_Id left join tblInspectionOption o on q.OptionId=o.Option_Id where q.AssignInspection_Id= " + AssignInspection_Id + "  group by q.id order by q.Section_Id,q.Question_Id";
        Cursor cursor = AEGISDB.rawQuery(tSql, null);
        cursor.moveToFirst();

        String[] strAttachment;
        String[] strAttachmentPath;
        // The array is sized to the row count and filled in cursor order, with each question's
        // RowId equal to its index.
        aryInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[cursor.getCount()];

        AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestions;

        while (!cursor.isAfterLast()) {
            objInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion();
            objInspectionSectionQuestions.RowId = intRowIndex;
            objInspectionSectionQuestions.Id = Integer.parseInt(cursor.getString(0).toString());
            objInspectionSectionQuestions.AssignInspection_Id = AssignInspection_Id;
            objInspectionSectionQuestions.Section_Id = Integer.parseInt(cursor.getString(2).toString());
            objInspectionSectionQuestions.Section_Name = cursor.getString(3).toString();
            objInspectionSectionQuestions.Question_Id = Integer.parseInt(cursor.getString(4).toString());
            objInspectionSectionQuestions.Question_Name = cursor.getString(5).toString();
            objInspectionSectionQuestions.OptionId = Integer.parseInt(cursor.getString(6).toString());
            objInspectionSectionQuestions.OptionName = cursor.getString(7).toString();
            objInspectionSectionQuestions.Comment = cursor.getString(8).toString();


            // FileName and FilePath hold parallel "|"-separated lists, where name i belongs to
            // path i. For example, "a.jpg|b.pdf|" splits to two items, because String.split drops
            // trailing empty strings. Blank entries are skipped below.
            strAttachment = cursor.getString(9).split("\\|");
            strAttachmentPath = cursor.getString(10).split("\\|");
            // Taken from every row. All rows share one assignment and so one parent inspection,
            // and the last row's value remains.
            Inspection_Id = Integer.parseInt(cursor.getString(11));
            // A missing category becomes 0. A category above 0 marks a question added through the
            // new-question dialog, which enables the IsNew flag and the edit button.
            objInspectionSectionQuestions.Category_Id = (cursor.getString(12) == null ? 0 : Integer.parseInt(cursor.getString(12)));
            objInspectionSectionQuestions.Category_Name = (cursor.getString(13) == null ? "" : cursor.getString(13));
            if (LinkedHashMapSection.get(Integer.parseInt(cursor.getString(2).toString())) == null) {
                LinkedHashMapSection.put(Integer.parseInt(cursor.getString(2).toString()), cursor.getString(3).toString());
            }

            for (int i = 0; i <= strAttachment.length - 1; i++) {
                if (strAttachment[i].trim().length() != 0) {
                    AttachmentProp attachments = new AttachmentProp();
                    // ID is the question's row index and SlNo the 1-based position in the stored
                    // list. ParentID is the Question_Id, which later links the file to the
                    // question. Mode 1 marks a file already in storage: SaveUpdateData keeps its
                    // path instead of copying it, and removing it queues the path for deletion.
                    attachments.ID = intRowIndex;
                    attachments.SlNo = i + 1;
                    attachments.ParentCode = GetResultCode(AttachmentParentGroup.InspectionQuestion);
                    attachments.ParentID = Integer.parseInt(cursor.getString(4).toString());
                    attachments.Name = strAttachment[i];
                    attachments.Path = strAttachmentPath[i];
                    File file = new File(strAttachmentPath[i]);
                    attachments.DataType = Attachments.getFileExtension(file);
                    // Integer division truncates, so a 1,500-byte file shows as 1 KB.
                    attachments.FileSizeInKb = file.length() / 1024;
                    attachments.Mode = 1;
                    oblListAttachmentInspectionQuestionProp.add(attachments);
                }
            }
            aryInspectionSectionQuestions[intRowIndex] = objInspectionSectionQuestions;
            intRowIndex = intRowIndex + 1;
            cursor.moveToNext();
        }
        cursor.close();
        // Inspection_Id is only filled by the question rows. When the assignment has no questions,
        // it is looked up from tblInspection through the parent id instead.
        if (Inspection_Id == null) {
            cursor = AEGISDB.rawQuery("select Inspection_Id from tblInspection where AssignInspection_Id=" + AssignInspection_ParentId, null);
            if (cursor.moveToFirst()) {
                Inspection_Id = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        }
        //</editor-fold>

        //<editor-fold desc="ActionItems-Start">
        intRowIndex = 0;
        // Loads the action items stored under this assignment with ParentTypeId 11, the same
        // filter that SaveUpdateData deletes and re-inserts under.
        tSql = "Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath from tblActionItem where ParentTypeId=11 AND ParentId = " + AssignInspection_Id;
        Cursor aiCursor = AEGISDB.rawQuery(tSql, null);
        aiCursor.moveToFirst();

        aryActionItems = new ActionItemProp[aiCursor.getCount()];
        ActionItemProp objActionItems;
        // Counts from 1 and becomes the ID of each loaded action item attachment. intRowIndex,
        // starting at 0, is the item's RowId and the attachment's ParentID.
        Integer intRowId = 0;

        while (!aiCursor.isAfterLast()) {
            intRowId++;
            objActionItems = new ActionItemProp();
            objActionItems.RowId = intRowIndex;
            objActionItems.ActionItemId = Integer.parseInt(aiCursor.getString(0).toString());
            objActionItems.ParentTypeId = 11;
            objActionItems.ParentId = AssignInspection_Id;
            objActionItems.Question_Id = Integer.parseInt(aiCursor.getString(1).toString());
            objActionItems.ActionItemTypeId = Integer.parseInt(aiCursor.getString(2).toString());
            objActionItems.ActionItem = aiCursor.getString(3).toString();
            objActionItems.EmpId = Integer.parseInt(aiCursor.getString(4).toString());
            objActionItems.Appr_Emp_ld = Integer.parseInt(aiCursor.getString(5).toString());
            objActionItems.PriorityId = Integer.parseInt(aiCursor.getString(6).toString());
            objActionItems.RaisedDate = aiCursor.getString(7).toString();
            objActionItems.TargetDate = aiCursor.getString(8).toString();
            objActionItems.StatusId = Integer.parseInt(aiCursor.getString(9).toString());

            strAttachment = aiCursor.getString(10).split("\\|");
            strAttachmentPath = aiCursor.getString(11).split("\\|");

            for (int i = 0; i <= strAttachment.length - 1; i++) {
                if (strAttachment[i].trim().length() != 0) {
                    AttachmentProp attachments = new AttachmentProp();
                    attachments.ID = intRowId;
                    attachments.SlNo = i + 1;
                    attachments.ParentCode = GetResultCode(AttachmentParentGroup.AIInspection);
                    // Action item attachments link to the item's position in aryActionItems. The
                    // delete handler in showPopupActionItem therefore renumbers these ParentID
                    // values whenever an item leaves the array.
                    attachments.ParentID = intRowIndex;
                    attachments.Name = strAttachment[i];
                    attachments.Path = strAttachmentPath[i];

                    File file = new File(strAttachmentPath[i]);
                    attachments.DataType = Attachments.getFileExtension(file);
                    attachments.FileSizeInKb = file.length() / 1024;
                    attachments.Mode = 1;

                    oblListAttachmentProp.add(attachments);
                }
            }
            aryActionItems[intRowIndex] = objActionItems;
            intRowIndex = intRowIndex + 1;
            aiCursor.moveToNext();
        }
        aiCursor.close();
        AEGISDB.close();
        //</editor-fold>

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListviewClickEvent(view, position, id);

            }
        });
        // Builds the section spinner data used later by the new-question dialog.
        setspnSection(LinkedHashMapSection);

        getOverflowMenu();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returns the superclass result and changes no items.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.mnuSave:
                SaveUpdateData();
                return true;
            case R.id.mnuDelete:
                DeleteData();
                return true;

            case R.id.action_new:
                // A second tap while the new-question dialog is open is ignored. The counter is
                // cleared when that dialog closes.
                if (AdpterclickedNewQuestion != 0) return true;
                AdpterclickedNewQuestion = AdpterclickedNewQuestion + 1;
                // Id 0 and Question_Id 0 open the dialog in "new" mode.
                // setNewQuestionToMasterArray then creates the database row and assigns both ids.
                showPopupInspectionQuestionNew(this, Inspection_Id, 0, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_searchform, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem newItem = menu.findItem(R.id.action_new);
        // Modes 3 and 5 show Delete only. Every other mode shows Save and New.
        newItem.setVisible(false);
        if (Mode.intValue() == 3 || Mode.intValue() == 5) {
            menu.findItem(R.id.mnuDelete).setVisible(true);
        } else {
            menu.findItem(R.id.mnuSave).setVisible(true);
            newItem.setVisible(true);
        }

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Search View");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The text is upper-cased, and ReloadInspectionQuestions upper-cases the fields it
                // compares, so the search ignores case. Clearing the box passes "" and lists
                // everything again.
                ReloadInspectionQuestions(s.toUpperCase());
                return false;
            }
        });
        return true;
    }

    //<editor-fold desc="Private Methods Start">
    protected void ReloadAIAttachmentGrid(int ParentId) {
        try {
            HashMap<String, String> objHashMap;


            list = new ArrayList<HashMap<String, String>>();
            // Every AIInspection entry in the Sub list is listed. The inner test reduces to the
            // same ParentCode check, so ParentId does not narrow the rows.
            for (int i = 0; i <= oblListAttachmentPropSub.size() - 1; i++) {
                if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIInspection)) {
                    if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIInspection) && oblListAttachmentPropSub.get(i).ParentID == ParentId || oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIInspection)) {

                        objHashMap = new HashMap<String, String>();
                        // SlNo is rewritten to the 1-based position in the Sub list and shown as
                        // the row's RowId. A tapped row's RowId becomes AttachmentId, which the
                        // popup menu matches against SlNo. For example, the second entry gets SlNo
                        // 2.
                        oblListAttachmentPropSub.get(i).SlNo = i + 1;
                        objHashMap.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));

                        objHashMap.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));
                        objHashMap.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                        objHashMap.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                        objHashMap.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                        objHashMap.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                        // Action item grid rows are marked "2". ReloadQAttachmentGrid marks
                        // question grid rows "1".
                        objHashMap.put("Type", "2");

                        list.add(objHashMap);
                    }
                }
            }

            grdAdapterImage = new ImageGridAdapter(this, list);
            lstAIAttachment.setAdapter(grdAdapterImage);
            // The list height is set to the measured height of all its rows, so every attachment
            // row is laid out at full size inside the dialog.
            ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAIAttachment);
            lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout(); //Causes layout to be recalculated

        } catch (Exception ex) {
            Log.i("Reload Failures Grid ", ex.getMessage());
        }

    }

    private void SaveUpdateData() {
        // Status 1 keeps the assignment as a draft. Status 2 requires every question to be
        // answered, and one whose OptionName is "Select" in any case stops the save. New questions
        // start with "Select", so they block too until answered.
        Integer intStatus = 1;
        if (!chkDraft.isChecked()) {
            intStatus = 2;
            for (int i = 0; i < aryInspectionSectionQuestions.length; i++) {
                if (aryInspectionSectionQuestions[i].OptionName.toString().toUpperCase().equals("SELECT")) {
                    showSnackbar("For uploading the inspection all question has to be completed.", false);
                    invalidateOptionsMenu();
                    return;
                }
            }
        }


        // The first statement writes the status into the assignment header, clears SysDesc and
        // stamps the local time.
        tSql = "UPDATE tblNewInspection SET Mode='" + intStatus + "',SysDesc='',Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')" + "WHERE AssignInspection_Id=" + AssignInspection_Id;

        Integer intSqlIndex = 2;

        // One slot for the header update, one for deleting the stored action items, then one per
        // question and one per action item. For example, 10 questions and 3 items give 15
        // statements: questions at indices 2 to 11 and items at 12 to 14.
        tSqlArray = new String[aryInspectionSectionQuestions.length + aryActionItems.length + 2];
        tSqlArray[0] = tSql;
        // Action items are rewritten in full: all stored rows are deleted and the current array is
        // re-inserted. Removed items therefore disappear. The INSERT below omits ActionItemId, so
        // that column takes the table's own value.
        tSqlArray[1] = "DELETE FROM tblActionItem WHERE ParentTypeId=11 AND ParentId='" + AssignInspection_Id + "'";
        objAttachmentsQ = new Attachments();
        // Maps a source path to its copy in app storage during the question pass. A file attached
        // to several questions is copied only once, and the later questions reuse the copy's path.
        // It is replaced by an empty map for the action item pass.
        Hashtable<String, String> objHashMap = new Hashtable<>();

        String strAttachmentName = "";
        String strAttachmentPath = "";
        for (int i = 0; i <= aryInspectionSectionQuestions.length - 1; i++) {
            for (AttachmentProp obj : oblListAttachmentInspectionQuestionProp) {
                // Question attachments match a question by ParentID == Question_Id, the link set
                // when the row was loaded or the file was picked.
                if (GetResultCode(AttachmentParentGroup.InspectionQuestion) == obj.ParentCode && obj.ParentID == aryInspectionSectionQuestions[i].Question_Id.intValue()) {
                    File file = new File(obj.Path);
                    File file1;
                    String fileName = "";
                    // Mode 0 marks a newly picked file outside app storage. It is copied under
                    // getFilesDir, and the copy's path is what gets stored. Mode 1 files are
                    // stored with their existing path.
                    if (obj.Mode == 0) {
                        try {
                            String ExistingFilePath = GetPathIfExistsIntheList(objHashMap, obj.Path);
                            if (ExistingFilePath.equals("")) {
                                file1 = objAttachmentsQ.copyToSysLocation(new File(obj.Path), getFilesDir().getPath().toString(), AttachmentParentGroup.InspectionQuestion);
                                objHashMap.put(file.getPath(), file1.getPath());
                            } else {
                                file1 = new File(GetPathIfExistsIntheList(objHashMap, obj.Path));
                            }
                        } catch (IOException e) {
                            // When the copy fails, the save stops before anything is written.
                            showSnackbar("Unable to copy attachment " + obj.Name, false);
                            return;
                        } catch (Exception e) {
                            showSnackbar("Unable to copy attachment " + obj.Name, false);
                            return;
                        }
                        fileName = obj.Name;
                    } else {
                        file1 = new File(obj.Path);
                        fileName = obj.Name;
                    }

                    // Rebuilds the "|"-separated lists in the format onCreate splits. Each entry
                    // ends with "|", so two files give "a.jpg|b.jpg|".
                    strAttachmentName = strAttachmentName + fileName + "|";
                    strAttachmentPath = strAttachmentPath + file1.getPath() + "|";
                }
            }

            // Names and comments have single quotes doubled, because the values are placed inside
            // SQL literals.
            tSql = "Update tblNewInspectionQuestion set OptionId='" + aryInspectionSectionQuestions[i].OptionId + "',Comment='" + aryInspectionSectionQuestions[i].Comment.toString().replace("'", "''") + "',FileName='" + strAttachmentName.replace("'", "''") + "',FilePath='" + strAttachmentPath + "'" + "where Id=" + aryInspectionSectionQuestions[i].Id + "";
            // Cleared so the next question starts its own attachment lists.
            strAttachmentName = "";
            strAttachmentPath = "";
            tSqlArray[intSqlIndex] = tSql;
            intSqlIndex += 1;
        }

        objAttachmentsAI = new Attachments();
        objHashMap = new Hashtable<>();

        strAttachmentName = "";
        strAttachmentPath = "";
        for (int i = 0; i <= aryActionItems.length - 1; i++) {
            ActionItemProp objActionItems = aryActionItems[i];

            for (AttachmentProp obj : oblListAttachmentProp) {
                // Action item attachments match by ParentID == RowId, so ParentIDs must already
                // follow any renumbering done by the delete handler.
                if (GetResultCode(AttachmentParentGroup.AIInspection) == obj.ParentCode && obj.ParentID == objActionItems.RowId) {
                    File file = new File(obj.Path);

                    File file1;
                    String fileName = "";
                    if (obj.Mode == 0) {
                        try {
                            String ExistingFilePath = GetPathIfExistsIntheList(objHashMap, obj.Path);
                            if (ExistingFilePath.equals("")) {
                                file1 = objAttachmentsAI.copyToSysLocation(new File(obj.Path), getFilesDir().getPath().toString(), AttachmentParentGroup.AIInspection);
                                objHashMap.put(file.getPath(), file1.getPath());
                            } else {
                                file1 = new File(GetPathIfExistsIntheList(objHashMap, obj.Path));
                            }
                        } catch (IOException e) {
                            showSnackbar("Unable to copy attachment " + obj.Name, false);
                            return;
                        } catch (Exception e) {
                            showSnackbar("Unable to copy attachment " + obj.Name, false);
                            return;
                        }
                        fileName = obj.Name;
                    } else {
                        file1 = new File(obj.Path);
                        fileName = obj.Name;
                    }

                    strAttachmentName = strAttachmentName + fileName + "|";
                    strAttachmentPath = strAttachmentPath + file1.getPath() + "|";
                }
            }

            tSql = "INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath)" + " VALUES ('" + objActionItems.ParentTypeId + "','" + AssignInspection_Id + "','" + objActionItems.Question_Id + "','" + objActionItems.ActionItemTypeId + "','" + objActionItems.ActionItem.toString().replace("'", "''") + "','" + objActionItems.EmpId + "','" + objActionItems.Appr_Emp_ld + "','" + objActionItems.PriorityId + "','" + objActionItems.RaisedDate + "','" + objActionItems.TargetDate + "','" + objActionItems.StatusId + "','" + strAttachmentName.replace("'", "''") + "','" + strAttachmentPath + "'" + ")";

            strAttachmentName = "";
            strAttachmentPath = "";
            tSqlArray[intSqlIndex] = tSql;
            intSqlIndex += 1;
        }

        // All statements run in one transaction. If any execSQL throws, setTransactionSuccessful
        // is never reached and endTransaction rolls back every change.
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);

        AEGISDB.beginTransaction();
        String ex = "";
        try {
            for (int n = 0; n <= tSqlArray.length - 1; n++) {
                Log.e("tSqlArray [" + n + "]", "-------------");
                Log.e("tSqlArray [" + n + "]", tSqlArray[n]);
                Log.e("tSqlArray [" + n + "]", "-------------");
                AEGISDB.execSQL(tSqlArray[n]);
            }
            AEGISDB.setTransactionSuccessful();
            // A queued path is removed from disk only when no entry of oblListAttachmentProp or
            // oblListAttachmentInspectionQuestionProp still refers to it. Items created together
            // share their attachment paths.
            for (String DeletePath : Doc_Path_To_Delete) {
                Iterator<AttachmentProp> itr = oblListAttachmentProp.iterator();
                Integer intRefernceCheck = 0;
                while (itr.hasNext()) {
                    AttachmentProp act = itr.next();
                    if (act.Path.equals(DeletePath)) {
                        intRefernceCheck += 1;
                    }
                }
                for (AttachmentProp qAct : oblListAttachmentInspectionQuestionProp) {
                    if (qAct.Path.equals(DeletePath)) {
                        intRefernceCheck += 1;
                    }
                }

                // Files still used by any attachment entry are kept. Otherwise the file is deleted
                // if it exists, and a failed delete stops the loop, leaving later paths on disk.
                if (intRefernceCheck > 0) {
                    //Still referenced by another attachment, keep the file
                } else {
                    File file = new File(DeletePath);
                    if (file.exists()) {
                        if (!file.delete()) {
                            break;
                        }

                    }
                }
            }
        } catch (Exception exc) {
            // File deletion runs after setTransactionSuccessful. An exception there is reported
            // through ex, but endTransaction still commits the rows.
            ex = exc.getMessage();

        } finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }
        // An empty message means success: the activity closes and goes up to its parent. Otherwise
        // the message stays on screen in an indefinite snackbar and the data remains editable.
        if (ex.equals("")) {
            Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
            Inspection.this.finish();
            NavUtils.navigateUpFromSameTask(Inspection.this);
        } else {
            showSnackbar(ex, false);
            Log.e("Inspection SAVE", "Error:" + ex);
        }
    }

    private void DeleteData() {
        try {

            // Asks for confirmation first. Only the Yes handler touches the database.
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog2.setTitle("Inspection");
            // Setting Dialog Message
            alertDialog2.setMessage("Are you sure to delete this data?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String sql = "";
                    try {
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);
                        // Removes the header, questions, sections and the action items stored
                        // under ParentTypeId 11 for this assignment. The last three deletes bind
                        // the id as an argument.
                        sql = "Delete from tblNewInspection where AssignInspection_Id='" + AssignInspection_Id + "'";
                        AEGISDB.execSQL(sql);
                        AEGISDB.execSQL("Delete from tblNewInspectionQuestion where AssignInspection_Id=?", new Object[]{AssignInspection_Id});
                        AEGISDB.execSQL("Delete from tblNewInspectionSection where AssignInspection_Id=?", new Object[]{AssignInspection_Id});
                        AEGISDB.execSQL("Delete from tblActionItem where ParentTypeId=11 AND ParentId=?", new Object[]{AssignInspection_Id});

                        //Delete Files.....
                        File file;
                        // After the rows are gone, deletes from disk every file named in
                        // oblListAttachmentProp that still exists.
                        for (int i1 = 0; i1 < oblListAttachmentProp.size(); i1++) {
                            file = new File(oblListAttachmentProp.get(i1).Path.toString());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // On success the database is closed before the activity finishes and
                        // navigates up. The catch closes it if it is still open.
                        AEGISDB.close();
                        Inspection.this.finish();
                        NavUtils.navigateUpFromSameTask(Inspection.this);
                        Toast.makeText(Inspection.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();


                    } catch (Exception e) {
                        if (AEGISDB != null && AEGISDB.isOpen()) AEGISDB.close();
                        showSnackbar("Unable to process your request", true);
                        Log.e("TAG", "Error:" + e.getMessage());
                    }
                }
            }).setNegativeButton("No", null);

            // Showing Alert Message
            AlertDialog alert = alertDialog2.create();
            alert.show();

        } catch (Exception e) {
            showSnackbar("Error while deleting data", true);
            Log.e("SQ DELETE", "Error:" + e.getMessage());
        }
    }

    void ReloadInspectionQuestions(String SearchText) {

        try {
            list = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> objHashMap;
            // Holds the total question count, not the count of filtered rows. noDataMsg therefore
            // appears only when the inspection has no questions, even if the search matches none.
            Integer intRowID = 0;
            String SectionName = "";
            intRowID = aryInspectionSectionQuestions.length;
            for (int i = 0; i < aryInspectionSectionQuestions.length; i++) {

                objHashMap = new HashMap<String, String>();

                // A question is listed when the search text appears in its section, question,
                // option or comment. An empty search text is contained in every string, so all
                // questions match.
                if (aryInspectionSectionQuestions[i].Section_Name.toString().toUpperCase().contains(SearchText) || aryInspectionSectionQuestions[i].Question_Name.toString().toUpperCase().contains(SearchText) || aryInspectionSectionQuestions[i].OptionName.toString().toUpperCase().contains(SearchText) || aryInspectionSectionQuestions[i].Comment.toString().toUpperCase().contains(SearchText)) {

                    objHashMap.put("ObjectTypeId", ObjectTypeId.toString());
                    // "ObjectId" carries the question's Id. ListviewClickEvent parses it back from
                    // the row's oObjectId view to open the dialog.
                    objHashMap.put("ObjectId", aryInspectionSectionQuestions[i].Id.toString());
                    objHashMap.put("Title", aryInspectionSectionQuestions[i].Question_Name.toString());
                    objHashMap.put("Desc", aryInspectionSectionQuestions[i].Comment.toString());
                    objHashMap.put("Date", "");
                    objHashMap.put("Mode", aryInspectionSectionQuestions[i].OptionId.toString());
                    // Shows how many action items in aryActionItems belong to this question, for
                    // example "Action Item[2]".
                    objHashMap.put("SysDesc", "Action Item[" + GetActionItemCount(aryInspectionSectionQuestions[i].Question_Id) + "]");
                    Integer intIsNew = 0;
                    // Questions with a category above 0 were added through the new-question
                    // dialog. They are flagged so a tap can show the edit button.
                    if (aryInspectionSectionQuestions[i].Category_Id != null && aryInspectionSectionQuestions[i].Category_Id > 0)
                        intIsNew = 1;
                    objHashMap.put("IsNew", intIsNew.toString());
                    objHashMap.put("Inspection_Id", Inspection_Id.toString());


                    // The section name is shown only on the first listed row of each run with the
                    // same name, which relies on the section order of the array. For example,
                    // sections A, A, B give headers "A", "", "B".
                    if (aryInspectionSectionQuestions[i].Section_Name.toString().equals(SectionName)) {
                        objHashMap.put("SectionName", "");
                    } else {
                        SectionName = aryInspectionSectionQuestions[i].Section_Name.toString();
                        objHashMap.put("SectionName", SectionName);
                    }

                    list.add(objHashMap);
                }

            }

            InspectionAdapter adapter = new InspectionAdapter(this, list);

            if (intRowID == 0)
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);

            listView.setAdapter(adapter);

            Log.i("tag", "ReloadData Adpater set");
        } catch (Exception ex) {
            Log.e("tag", "ReloadData XXXXXXXXXXXX : " + ex.getMessage());
            showSnackbar("Exception XXXXXXXXXXXX : " + ex.getMessage(), false);
        }
    }

    /**
     * Counts, by a linear scan, the action items whose Question_Id equals the argument. It returns
     * 0 when none match.
     */
    int GetActionItemCount(int Question_Id) {
        int rowCount = 0;
        for (int i = 0; i <= aryActionItems.length - 1; i++) {
            if (Question_Id == aryActionItems[i].Question_Id) {
                rowCount = rowCount + 1;
            }
        }
        return rowCount;
    }

    //<editor-fold desc="Click Events">
    void ListviewClickEvent(View view, int position, long id) {
        try {
            // Ignores taps while a question dialog is open. The question dialog's Back and Edit
            // buttons reset the counter.
            if (Adpterclicked != 0) return;
            Adpterclicked = Adpterclicked + 1;
            showSnackbar(":Inspection Question:", true);
            // The row's oObjectId text gives the question Id. A visible IsNewStatus view tells the
            // dialog to show the edit button at first.
            showPopupInspectionQuestion(this, Integer.parseInt(((TextView) view.findViewById(R.id.oObjectId)).getText().toString()), ((TextView) view.findViewById(R.id.IsNewStatus)).getVisibility() == View.VISIBLE);
        } catch (NullPointerException e) {
            Log.e("Error", e.getMessage());
            showSnackbar(e.getMessage(), false);
        }
    }

    /**
     * Id 0 opens an empty form with Save. A non-zero Id loads that question for editing, enables
     * Delete and shows Update. Question_Id is the id the saved question keeps when editing. For a
     * new question setNewQuestionToMasterArray assigns it.
     */
    public void showPopupInspectionQuestionNew(final Activity context, Integer Inspection_Id, final Integer Id, Integer Question_Id) {
        RelativeLayout linearLayout1 = (RelativeLayout) context.findViewById(R.id.inspection_question_new);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflaterAndroid.inflate(R.layout.inspection_question_new, linearLayout1);

        final Dialog dialogBuilder = new Dialog(context);
        dialogBuilder.setTitle("New Inspection Question");

        dialogBuilder.setContentView(addView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//Controlling width and height.

        dialogBuilder.show();

        // New Question
        Button btnSaveNewQuestion = (Button) addView.findViewById(R.id.btnSave);
        Button btnBackNewQuestion = (Button) addView.findViewById(R.id.btnBackNewQuestion);
        Button btnDeleteNewQuestion = (Button) addView.findViewById(R.id.btnDelete);
        spnSection = (Spinner) addView.findViewById(R.id.spnSection);
        spnCategory = (Spinner) addView.findViewById(R.id.spnCategory);
        txtQuestion = (EditText) addView.findViewById(R.id.txtQuestion);

        btnDeleteNewQuestion.setEnabled(false);
        Integer intSelectedIndex = 0;
        if (Id != 0) {
            btnDeleteNewQuestion.setEnabled(true);
            AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestion = new AryObjClassess.AryInspectionSectionQuestion();
            // Finds the question being edited by its Id. If none matches, the blank object created
            // above is used.
            for (AryObjClassess.AryInspectionSectionQuestion obj : aryInspectionSectionQuestions) {
                if (obj.Id.equals(Id)) {
                    objInspectionSectionQuestion = obj;
                    break;
                }

            }

            // Position of the question's section in the spinner. Position 0 is the placeholder, so
            // a match at array index k gives spinner position k.
            for (String str : arySectionItems) {
                if (str.equals(objInspectionSectionQuestion.Section_Name)) {
                    break;
                }
                intSelectedIndex = intSelectedIndex + 1;
            }

            // The tags are set before getMasterObject is called so it receives the current ids.
            // For a new question the tags keep the layout's values, which must parse as integers.
            spnSection.setTag(objInspectionSectionQuestion.Section_Id);
            spnCategory.setTag(objInspectionSectionQuestion.Category_Id);
            txtQuestion.setText(objInspectionSectionQuestion.Question_Name);
            btnSaveNewQuestion.setText("UPDATE");
        } else {
            btnSaveNewQuestion.setText("SAVE");
        }

        // The category adapter and selection are built from aryMasterItems and
        // aryMasterItemsSelectedIndex right after this call, before the next getMasterObject call.
        aryCategory = getMasterObject("tblInspectionCategory", " Inspection_Id=" + Inspection_Id.toString(), "Id", 1, " Category_Id,Category_Name", Integer.parseInt(spnCategory.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnCategory.setAdapter(adapterMaster);
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen category's Value into the tag, which the save handler parses
                // as Category_Id.
                spnCategory.setTag(aryCategory[position].Value.toString());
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // arySection runs parallel to arySectionItems, so the spinner position picks the
                // matching Section_Id.
                spnSection.setTag(arySection[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnSection.setSelection(intSelectedIndex);
        spnSection.setFocusable(true);
        spnSection.setFocusableInTouchMode(true);
        spnSection.requestFocus();

        btnSaveNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return of 1 is treated as a failed check. The first failing field stops the
                // save with a toast.
                if (ValidateSpinner(spnSection, false, false) == 1) {
                    Toast.makeText(Inspection.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ValidateSpinner(spnCategory, false, false) == 1) {
                    Toast.makeText(Inspection.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ValidateTextView(txtQuestion, false, false) == 1) {
                    Toast.makeText(Inspection.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh object carries the form's values. setNewQuestionToMasterArray either
                // copies them into the existing question with the same Id or inserts a new
                // question when Id is 0.
                AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestion = new AryObjClassess.AryInspectionSectionQuestion();
                objInspectionSectionQuestion.Category_Id = Integer.parseInt(spnCategory.getTag().toString());
                objInspectionSectionQuestion.Category_Name = spnCategory.getSelectedItem().toString();
                objInspectionSectionQuestion.Section_Id = Integer.parseInt(spnSection.getTag().toString());
                objInspectionSectionQuestion.Section_Name = spnSection.getSelectedItem().toString();
                objInspectionSectionQuestion.Question_Id = Question_Id;
                objInspectionSectionQuestion.Question_Name = txtQuestion.getText().toString();
                objInspectionSectionQuestion.Id = Id;
                setNewQuestionToMasterArray(objInspectionSectionQuestion);

                // Clears the guard so the menu can open the dialog again. The list is rebuilt
                // before the search box is cleared, so the new or edited question is visible.
                AdpterclickedNewQuestion = 0;
                ReloadInspectionQuestions("");
                searchView.setQuery("", true);
                dialogBuilder.dismiss();
                showSnackbar("Inspection Question Saved", true);
            }
        });

        btnBackNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSnackbar("Inspection New Question Back", true);
                AdpterclickedNewQuestion = 0;
                ReloadInspectionQuestions("");
                searchView.setQuery("", false);
                dialogBuilder.dismiss();
            }
        });

        btnDeleteNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Delete Question", true);
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(v.getContext());
                // Setting Dialog Title
                alertDialog2.setTitle("Inspection Question");
                // Setting Dialog Message
                alertDialog2.setMessage("Are you sure to delete this data?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String sql = "";
                        try {
                            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);
                            // The question row is deleted from the database at once, outside
                            // SaveUpdateData's transaction.
                            sql = "Delete from tblNewInspectionQuestion where Id=" + Id.toString();
                            AEGISDB.execSQL(sql);
                            AEGISDB.close();

                            // The array is rebuilt one shorter without the deleted question, and
                            // the remaining questions get RowIds that match their new positions.
                            AryObjClassess.AryInspectionSectionQuestion[] arrInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[aryInspectionSectionQuestions.length - 1];
                            int intRowIndex = 0;
                            for (AryObjClassess.AryInspectionSectionQuestion objInspection : aryInspectionSectionQuestions) {
                                if (!objInspection.Id.equals(Id)) {
                                    objInspection.RowId = intRowIndex;
                                    arrInspectionSectionQuestions[intRowIndex] = objInspection;
                                    intRowIndex = intRowIndex + 1;
                                }
                            }

                            aryInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[arrInspectionSectionQuestions.length];
                            aryInspectionSectionQuestions = arrInspectionSectionQuestions;

                            Toast.makeText(Inspection.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();

                            ReloadInspectionQuestions("");
                            searchView.setQuery("", false);
                            AdpterclickedNewQuestion = 0;
                            dialog.dismiss();
                            dialogBuilder.dismiss();
                        } catch (Exception e) {
                            if (AEGISDB != null && AEGISDB.isOpen()) AEGISDB.close();
                            showSnackbar("Unable to process your request", true);
                            Log.e("TAG", "Error:" + e.getMessage());
                        }
                    }
                }).setNegativeButton("No", null);

                // Showing Alert Message
                AlertDialog alert = alertDialog2.create();
                alert.show();

            }
        });
    }

    @Override
    void showSnackbar(String Msg, boolean isShort) {
        // isShort selects a long timed snackbar. Otherwise the snackbar stays until the user
        // presses HIDE; the empty handler is enough, because a Snackbar closes when its action is
        // pressed.
        if (isShort) {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Msg, Snackbar.LENGTH_LONG);
        } else {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Msg, Snackbar.LENGTH_INDEFINITE).setAction("HIDE", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        View snackbarView = snackBar.getView();
        TextView snackTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // Allows up to ten lines, so long error messages are not cut to the default line count.
        snackTextView.setMaxLines(10);
        snackBar.show();
    }

    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView btnActionItemAdd = (ImageView) v;
            showSnackbar("New Action Item", true);
            // RowId -1 opens the action item dialog in "new" mode.
            showPopupActionItem(Inspection.this, -1);
        }
    };
    //</editor-fold>

    private void showPopupInspectionQuestion(final Activity context, int Id, boolean boolNew) {
        RelativeLayout linearLayout1 = (RelativeLayout) context.findViewById(R.id.inspectionquestion);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflaterAndroid.inflate(R.layout.inspection_question, linearLayout1);

        final Dialog dialogBuilder = new Dialog(context);
        dialogBuilder.setTitle("Inspection Question");

        dialogBuilder.setContentView(addView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//Controlling width and height.

        dialogBuilder.show();

        btnPrevious = (Button) addView.findViewById(R.id.btnPrevious);
        btnNext = (Button) addView.findViewById(R.id.btnNext);
        btnBack = (Button) addView.findViewById(R.id.btnBack);
        lblSectionName = (TextView) addView.findViewById(R.id.lblSectionName);
        lblQuestionName = (TextView) addView.findViewById(R.id.lblQuestionName);
        txtComment = (EditText) addView.findViewById(R.id.txtComment);
        spnOption = (Spinner) addView.findViewById(R.id.spnOption);
        btnEditNewQuestion = (ImageButton) addView.findViewById(R.id.btnEditNewQuestion);

        // Starts visible for questions added by the user. showInspectionQuestionNActionItem then
        // sets the button from the current question's Category_Id.
        if (boolNew)
            btnEditNewQuestion.setVisibility(View.VISIBLE);

        btnEditNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    showSnackbar("Inspection Question Back", true);

                    // Keeps this question's attachment changes, and (-1, 1) stores its answer
                    // without moving. Then the question dialog closes and the new-question dialog
                    // opens in edit mode with the Id and Question_Id held in the button tags.
                    GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.SubToMaster);

                    showInspectionQuestionNActionItem(-1, 1);
                    Adpterclicked = 0;
                    ReloadInspectionQuestions("");
                    searchView.setQuery("", false);
                    dialogBuilder.dismiss();

                    ImageButton imgbtn = (ImageButton) v.findViewById(R.id.btnEditNewQuestion);
                    showPopupInspectionQuestionNew(Inspection.this, Inspection_Id, Integer.parseInt(imgbtn.getTag(R.id.Id).toString()), Integer.parseInt(imgbtn.getTag(R.id.Question_Id).toString()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Finds the tapped question and takes its RowId and Question_Id. All later navigation in
        // the dialog starts from this position.
        for (int i = 0; i < aryInspectionSectionQuestions.length; i++) {
            if (Id == Integer.parseInt(aryInspectionSectionQuestions[i].Id.toString())) {
                QuestionRowId = Integer.parseInt(aryInspectionSectionQuestions[i].RowId.toString());
                Question_Id = Integer.parseInt(aryInspectionSectionQuestions[i].Question_Id.toString());

                btnEditNewQuestion.setTag(R.id.Id, aryInspectionSectionQuestions[i].Id.toString());
                btnEditNewQuestion.setTag(R.id.Question_Id, aryInspectionSectionQuestions[i].Question_Id.toString());
            }

        }

        // Option list for the answer spinner. showInspectionQuestionNActionItem selects an option
        // by using the question's OptionId directly as the spinner position.
        aryOption = getMasterObject("tblInspectionOption", "", "Option_Id", 0, "*", Integer.parseInt(spnOption.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnOption.setAdapter(adapterMaster);
        spnOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnOption.setTag(aryOption[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //================Question Attachments Start=================================

        lstQAttachment = (ListView) addView.findViewById(R.id.lstQAttachment);

        lstQAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row's RowId text is the attachment's SlNo, which the popup menu uses to find
                // the entry.
                String slNo = ((TextView) arg1.findViewById(R.id.oRowId)).getText().toString();
                AttachmentId = Integer.parseInt(slNo.toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.InspectionQuestion;
                ShowAttachmentPopUp(arg1);
            }
        });
        ecView1 = lstQAttachment;
        btnAddQAttachment = (ImageView) addView.findViewById(R.id.btnAddQAttachment);

        // Copies this question's attachments into the Sub list before the grid is drawn. The grid
        // and popup menu only read the Sub list.
        GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.MasterTOSub);
        ReloadQAttachmentGrid(Question_Id);

        btnAddQAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {

                // The helper allows at most 5 attachments of up to 5120 KB each, counting those
                // already present. Counts and sizes are checked in onActivityResult when the
                // picker returns.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsQ = new Attachments(Inspection.this, ve.getContext(), AttachmentParentGroup.InspectionQuestion, PICK_IMAGE_MULTIPLE);
                objAttachmentsQ.maxlength = Long.valueOf(5120);
                objAttachmentsQ.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.InspectionQuestion;
                objAttachmentsQ.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.InspectionQuestion), BaseFormActivity.AttachmentMode.INSPECTIONQUESTION));

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                objAttachmentsQ.showPictureDialog(ve, inflater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

        ImageView btnView1 = (ImageView) addView.findViewById(R.id.btnView1);
        btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);
        //================Question Attachments End=================================

        //================Action Items Start=================================
        lstActionItems = (ListView) addView.findViewById(R.id.lstActionItems);

        lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row's RowId text is the action item's RowId, that is, its index in
                // aryActionItems, which the dialog uses to load the item.
                String slNo = ((TextView) arg1.findViewById(R.id.oRowId)).getText().toString();
                showPopupActionItem(Inspection.this, Integer.parseInt(slNo.toString()));
                return;
            }
        });

        ecView2 = lstActionItems;

        ImageView btnView2 = (ImageView) addView.findViewById(R.id.btnView2);
        btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);
        //================Action Items End=================================

        ImageView btnActionItemAdd = (ImageView) addView.findViewById(R.id.btnActionItemAdd);
        btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);

        // In modes 3 and 5 nothing can be added, though existing attachments and action items
        // still open.
        if (Mode.equals(3) || Mode.equals(5)) {
            btnActionItemAdd.setVisibility(View.INVISIBLE);
            btnAddQAttachment.setVisibility(View.INVISIBLE);
        }
        // Slide 0 shows the current question without validating or storing anything.
        showInspectionQuestionNActionItem(0, 0);

        spnOption.setFocusable(true);
        spnOption.setFocusableInTouchMode(true);
        spnOption.requestFocus();

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {

                showSnackbar("Inspection Question Previous", true);
                // Pushes this question's attachment changes to the master list before the dialog
                // moves to the previous question and replaces the Sub list.
                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.SubToMaster);

                showInspectionQuestionNActionItem(-1, 0);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {

                showSnackbar("Inspection Question Next", true);
                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.SubToMaster);

                showInspectionQuestionNActionItem(1, 0);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSnackbar("Inspection Question Back", true);

                GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.SubToMaster);

                // BackAction 1 stores the answer without validation and without moving, before the
                // list is reloaded and the dialog closes.
                showInspectionQuestionNActionItem(-1, 1);
                Adpterclicked = 0;
                ReloadInspectionQuestions("");
                searchView.setQuery("", false);
                dialogBuilder.dismiss();

            }
        });
    }

    protected void ReloadQAttachmentGrid(int ParentId) {
        try {
            HashMap<String, String> objHashMap;
            list = new ArrayList<HashMap<String, String>>();
            // Lists Sub entries of this question only and renumbers each SlNo to its 1-based
            // position in the Sub list. Taps and popup lookups rely on this numbering.
            for (int i = 0; i <= oblListAttachmentInspectionQuestionPropSub.size() - 1; i++) {
                if (oblListAttachmentInspectionQuestionPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.InspectionQuestion) && oblListAttachmentInspectionQuestionPropSub.get(i).ParentID == ParentId) {
                    objHashMap = new HashMap<String, String>();
                    oblListAttachmentInspectionQuestionPropSub.get(i).SlNo = i + 1;
                    objHashMap.put("Id", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).ParentID));

                    objHashMap.put("RowId", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).SlNo));
                    objHashMap.put("filePath", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).Path));
                    objHashMap.put("fileName", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).Name));
                    objHashMap.put("fileSize", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).FileSizeInKb));
                    objHashMap.put("Mode", String.valueOf(oblListAttachmentInspectionQuestionPropSub.get(i).Mode));
                    objHashMap.put("Type", "1");
                    list.add(objHashMap);
                }
            }
            grdAdapterImage = new ImageGridAdapter(this, list);
            lstQAttachment.setAdapter(grdAdapterImage);
            ViewGroup.LayoutParams params = lstQAttachment.getLayoutParams();
            params.height = getListViewHeight(lstQAttachment);
            lstQAttachment.setLayoutParams(params);
            lstQAttachment.requestLayout();

        } catch (Exception ex) {
            Log.i("QAttachments Grid ", ex.getMessage());
        }
    }

    private void showInspectionQuestionNActionItem(int intSlide, int BackAction) {
        // The option is required only when the assignment is not a draft and the user is moving to
        // another question. Back and the initial display are not validated.
        if (!chkDraft.isChecked() && intSlide != 0 && BackAction != 1) {
            if (ValidateSpinner(spnOption, false, false) == 1) {
                Toast.makeText(Inspection.this, "Please fill all the mandatory fields.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Any move first writes option, comment and attachment-free answer data into the current
        // row, unless Mode is 3 or 5. Back keeps the position. For example, QuestionRowId 4 with
        // slide 1 stores row 4 and shows row 5.
        if (intSlide != 0) {
            if (Mode.intValue() != 3 && Mode.intValue() != 5) {//View-Mode Scanario
                aryInspectionSectionQuestions[QuestionRowId].OptionId = Integer.parseInt(spnOption.getTag().toString());
                aryInspectionSectionQuestions[QuestionRowId].OptionName = spnOption.getSelectedItem().toString();
                aryInspectionSectionQuestions[QuestionRowId].Comment = txtComment.getText().toString().trim();
            }
            if (BackAction != 1) QuestionRowId = QuestionRowId + intSlide;
        }

        // Loads the new current question into the controls and reloads its attachments and action
        // items. Question_Id must be updated first, because both grids filter by it.
        Question_Id = Integer.parseInt(aryInspectionSectionQuestions[QuestionRowId].Question_Id.toString());
        spnOption.setTag(aryInspectionSectionQuestions[QuestionRowId].OptionId.toString());
        spnOption.setSelection(aryInspectionSectionQuestions[QuestionRowId].OptionId.intValue());
        txtComment.setText(aryInspectionSectionQuestions[QuestionRowId].Comment.toString());
        lblSectionName.setText(aryInspectionSectionQuestions[QuestionRowId].Section_Name.toString());
        lblQuestionName.setText(aryInspectionSectionQuestions[QuestionRowId].Question_Name.toString() + " (" + (QuestionRowId + 1) + " of " + aryInspectionSectionQuestions.length + ")");

        GetSetAttachmentMainPropArray(GetResultCode(AttachmentParentGroup.InspectionQuestion), Question_Id, BaseFormActivity.AttachmentArrayUpdationMode.MasterTOSub);
        ReloadQAttachmentGrid(Question_Id);

        ReloadActionItemGrid(Question_Id);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);

        // Next is disabled on the last question and Previous on the first. This is what keeps
        // QuestionRowId inside the array, since the slide code does not check bounds.
        if (QuestionRowId + 1 == aryInspectionSectionQuestions.length) btnNext.setEnabled(false);
        if (QuestionRowId == 0) btnPrevious.setEnabled(false);

        // The edit button is shown only for questions with a category above 0. Its tags carry that
        // question's Id and Question_Id, and "0" otherwise.
        btnEditNewQuestion.setVisibility(View.GONE);
        btnEditNewQuestion.setTag(R.id.Id, "0");
        btnEditNewQuestion.setTag(R.id.Question_Id, "0");
        if (aryInspectionSectionQuestions[QuestionRowId].Category_Id != null && aryInspectionSectionQuestions[QuestionRowId].Category_Id > 0) {
            btnEditNewQuestion.setVisibility(View.VISIBLE);
            btnEditNewQuestion.setTag(R.id.Id, aryInspectionSectionQuestions[QuestionRowId].Id.toString());
            btnEditNewQuestion.setTag(R.id.Question_Id, aryInspectionSectionQuestions[QuestionRowId].Question_Id.toString());
        }
    }

    /**
     * RowId -1 opens an empty form for new action items. Any other value is an index into
     * aryActionItems. The RowId is kept in the inherited hfGridRowId view, because the save,
     * delete and attachment result handlers read it from there.
     */
    private void showPopupActionItem(final Activity context, final Integer RowId) {
        RelativeLayout linearLayout1 = (RelativeLayout) context.findViewById(R.id.actionitem);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflaterAndroid.inflate(R.layout.actionitem, linearLayout1);

        final Dialog dialogBuilder = new Dialog(context);
        dialogBuilder.setTitle("Action Item");

        dialogBuilder.setContentView(addView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//Controlling width and height.

        dialogBuilder.show();

        Button btnSave = (Button) addView.findViewById(R.id.btnSave);
        Button btnDelete = (Button) addView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) addView.findViewById(R.id.btnCancel);

        lstAIAttachment = (ListView) addView.findViewById(R.id.lstAIAttachment);
        ecViewA = (LinearLayout) addView.findViewById(R.id.ecViewA);

        ImageView btnAddAIAttachment = (ImageView) addView.findViewById(R.id.btnAddAIAttachment);

        spnAIActionType = (Spinner) addView.findViewById(R.id.spnAIActionType);
        txtAIAction = (TextView) addView.findViewById(R.id.txtAIAction);
        txtAIActionParty = (TextView) addView.findViewById(R.id.txtAIActionParty);
        txtAIApprover = (TextView) addView.findViewById(R.id.txtAIApprover);
        spnAIPriority = (Spinner) addView.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = (EditText) addView.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = (EditText) addView.findViewById(R.id.txtAITargetDate);
        spnAIStatus = (Spinner) addView.findViewById(R.id.spnAIStatus);

        hfGridRowId = (TextView) addView.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText("" + RowId);

        ImageView btnViewA = (ImageView) addView.findViewById(R.id.btnViewA);
        btnViewA.setOnClickListener(mOnToggleExpandCollapseClickListener);
        // In modes 3 and 5 the dialog only shows the item. Otherwise a new item hides Delete and
        // an existing item shows Update.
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
        // Fills the form from the item. Ids are kept in view tags, because the spinners, the
        // employee pickers and the save handler all read the tags.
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

        // Each spinner's adapter and selection are built from aryMasterItems and
        // aryMasterItemsSelectedIndex right after its own getMasterObject call and before the next
        // one.
        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> actionTypeAdapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(actionTypeAdapter);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnAIActionType.setTag(aryAIActionTypes[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Several action parties can be picked only for a new item, where each becomes its
                // own action item. An existing item keeps a single party.
                if (RowId < 0) isMultiSelection = true;
                else isMultiSelection = false;
                txtSearch = (TextView) v;
                // The picker gets the current ids from the tag. The MS fields name the table,
                // value field, text field and filter condition it queries.
                MSSelectedIds = txtSearch.getTag().toString();

                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(Inspection.this, "Employee List");
            }
        });

        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiSelection = false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();

                MSsWhereValueField = "Inspection='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(Inspection.this, "Employee List");
            }
        });

        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(priorityAdapter);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnAIPriority.setTag(aryAIPrioritys[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(statusAdapter);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnAIStatus.setTag(aryAIStatuss[position].Value.toString());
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
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                String slNo = ((TextView) arg1.findViewById(R.id.oRowId)).getText().toString();
                AttachmentId = Integer.parseInt(slNo.toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIInspection;
                ShowAttachmentPopUp(arg1);
            }
        });

        // Copies this item's attachments into the Sub list, keyed by RowId, before the grid is
        // drawn. For a new item the key is -1.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIInspection), RowId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadAIAttachmentGrid(RowId);

        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(Inspection.this, ve.getContext(), AttachmentParentGroup.AIInspection, PICK_IMAGE_MULTIPLE);
                objAttachmentsAI.maxlength = Long.valueOf(5120);
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIInspection;
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIInspection), AttachmentMode.SUB));

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(ve, inflater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer intError = 0;
                // Counts every failed check. The raised-date comparisons run only when the raised
                // date itself is valid: first it must not be in the future, then it must not be
                // after the target date.
                intError = ValidateSpinner(spnAIStatus, false, false);
                intError = intError + ValidateDate(txtAITargetDate, true, false);
                intError = intError + ValidateDate(txtAIRaisedDate, true, false);
                if (ValidateDate(txtAIRaisedDate, true, false) == 0) {
                    Integer intCompare = ValidateDateCompare(Calendar.getInstance(), txtAIRaisedDate, "<", "Raised date should not be a future date.");
                    intError = intError + intCompare;
                    if (intCompare == 0) {
                        intCompare = ValidateDateCompare(txtAITargetDate, txtAIRaisedDate, "<", "Raised date should not be greater than target.");
                    }
                    intError = intError + intCompare;
                }

                intError = intError + ValidateSpinner(spnAIPriority, false, false);
                intError = intError + ValidateTextView(txtAIActionParty, true, false);
                intError = intError + ValidateTextView(txtAIAction, false, false);
                intError = intError + ValidateSpinner(spnAIActionType, false, false);

                if (intError > 0) {
                    Toast.makeText(Inspection.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The action party tag holds comma-separated employee ids, for example "12,15".
                String strActionPartyIds[] = null;
                if (!txtAIActionParty.getTag().toString().equals("")) {
                    strActionPartyIds = txtAIActionParty.getTag().toString().split(",");
                }
                // An approver of "" or "0" means none. Otherwise the approver must differ from
                // every chosen action party.
                if (txtAIApprover.getTag().toString().compareTo("") != 0 && txtAIApprover.getTag().toString().compareTo("0") != 0) {
                    for (int i = 0; i < strActionPartyIds.length; i++) {
                        if (txtAIApprover.getTag().toString().compareTo(strActionPartyIds[i].toString()) == 0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }

                // A new entry becomes one action item per action party, each appended with RowId
                // equal to its new index. For example, parties "12,15" on a 5-item array add
                // RowIds 5 and 6. The Sub attachments are re-parented to each new item in turn and
                // pushed with SubToMaster after each, so every new item gets the same files.
                if (BaseFormActivity.hfGridRowId.getText().toString().equals("-1")) {
                    for (int i = 0; i < strActionPartyIds.length; i++) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        ActionItemProp objActionItems = new ActionItemProp();
                        objActionItems.RowId = aryActionItems.length - 1;
                        objActionItems.ActionItemId = 0;
                        objActionItems.ParentTypeId = 11;
                        objActionItems.ParentId = AssignInspection_Id;
                        objActionItems.Question_Id = Question_Id;

                        objActionItems.ActionItem = txtAIAction.getText().toString().trim();
                        objActionItems.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        objActionItems.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        objActionItems.EmpId = Integer.parseInt(strActionPartyIds[i].toString());
                        objActionItems.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        objActionItems.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        objActionItems.RaisedDate = txtAIRaisedDate.getText().toString();
                        objActionItems.TargetDate = txtAITargetDate.getText().toString();
                        aryActionItems[aryActionItems.length - 1] = objActionItems;

                        for (AttachmentProp objSubTemp : BaseFormActivity.oblListAttachmentPropSub) {
                            objSubTemp.ParentID = objActionItems.RowId;
                        }
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIInspection), objActionItems.RowId, AttachmentArrayUpdationMode.SubToMaster);
                    }
                    BaseFormActivity.oblListAttachmentPropSub = new ArrayList<>();
                } else {
                    // Editing overwrites the item at the stored RowId in place. Its action party
                    // tag holds a single id here, and the Sub attachments are pushed back under
                    // the same RowId.
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString().trim();
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();

                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIInspection), Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);
                    BaseFormActivity.oblListAttachmentPropSub = new ArrayList<>();
                }
                // The Sub list is emptied so the next dialog starts from the master list.
                BaseFormActivity.oblListAttachmentPropSub = new ArrayList<>();
                ReloadActionItemGrid(Question_Id);

                dialogBuilder.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item's attachments from the master list, scanning a snapshot
                // backwards so indices stay valid while removing. Stored files (Mode 1) are queued
                // for deletion at save time.
                Integer intRowId = Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString());

                ActionItemProp[] arrActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length);
                List<AttachmentProp> objSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentProp);

                for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                    if (objSubTemp.get(i).ParentID == intRowId && objSubTemp.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIInspection)) {

                        if (objSubTemp.get(i).Mode == 1)
                            Doc_Path_To_Delete.add(objSubTemp.get(i).Path);
                        BaseFormActivity.oblListAttachmentProp.remove(i);
                    }
                }

                // Rebuilds the array without the deleted item, closing the gap. Each kept item's
                // attachments are moved to its new index before its RowId changes, because the
                // test compares against the old RowId. For example, deleting RowId 1 of 0, 1, 2
                // moves item 2 and its attachments to 1. Each shift lands on an id already
                // vacated, so links do not collide.
                aryActionItems = new ActionItemProp[0];
                for (int i = 0; i < arrActionItems.length; i++) {
                    if (arrActionItems[i].RowId != intRowId) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = arrActionItems[i];

                        for (int j = 0; j < BaseFormActivity.oblListAttachmentProp.size(); j++) {
                            if (BaseFormActivity.oblListAttachmentProp.get(j).ParentID == aryActionItems[aryActionItems.length - 1].RowId && BaseFormActivity.oblListAttachmentProp.get(j).ParentCode == GetResultCode(AttachmentParentGroup.AIInspection)) {

                                AttachmentProp objSub = BaseFormActivity.oblListAttachmentProp.get(j);
                                objSub.ParentID = aryActionItems.length - 1;
                                BaseFormActivity.oblListAttachmentProp.set(j, objSub);

                            }
                        }
                        aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                    }
                }
                BaseFormActivity.oblListAttachmentPropSub = new ArrayList<>();
                ReloadActionItemGrid(Question_Id);
                dialogBuilder.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    protected void ReloadActionItemGrid(int Question_Id) {
        try {
            // Builds one card per action item of the given question. Id is the stored ActionItemId
            // (0 for items not yet saved), and RowId is the index that a tap passes back to
            // showPopupActionItem.
            listNew = new ArrayList<>();
            for (int i = 0; i <= aryActionItems.length - 1; i++) {
                if (aryActionItems[i].Question_Id.intValue() == Question_Id) {

                    HashMap<String, AryObjClassess.GridAdapterChildItems> objHashMap = new HashMap<String, AryObjClassess.GridAdapterChildItems>();

                    AryObjClassess.GridAdapterChildItems objGridAdapterChildItems = new AryObjClassess.GridAdapterChildItems();
                    AryObjClassess.GridAdapterChildItemsSub objGridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();

                    objGridAdapterChildItems.Id = aryActionItems[i].ActionItemId.toString();
                    objGridAdapterChildItems.RowId = aryActionItems[i].RowId.toString();
                    // RowIndex is the 1-based position in the whole aryActionItems array, not
                    // among this question's items.
                    objGridAdapterChildItems.RowIndex = String.valueOf(i + 1);

                    objGridAdapterChildItemsSub.Label = "Action Type";
                    // Each text field is looked up from its master table by id through
                    // getMasterObject and SearchFromArray, once per field and per item.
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

                    // An approver id of 0 means none, so the cell stays empty.
                    if (!aryActionItems[i].Appr_Emp_ld.equals(0)) {
                        objGridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblActionitemApprovers", "Inspection='1'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].Appr_Emp_ld), aryActionItems[i].Appr_Emp_ld);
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

                    objHashMap.put("GridAdapterChildItems", objGridAdapterChildItems);
                    listNew.add(objHashMap);
                }
            }

            grdAdapterChild = new GridAdapterChild(this, listNew);
            lstActionItems.setAdapter(grdAdapterChild);
            ViewGroup.LayoutParams params = lstActionItems.getLayoutParams();
            params.height = getListViewHeight(lstActionItems);
            lstActionItems.setLayoutParams(params);
            lstActionItems.requestLayout(); //Causes layout to be recalculated
        } catch (Exception ex) {
            Log.i("ReloadActionItemGrid ", ex.getMessage());
        }

    }

    /**
     * The Mode parameter hides the static Mode field inside this method. MasterTOSub replaces the
     * Sub list with the master entries whose ParentID and ParentCode match, holding the same
     * objects, so edits made through Sub change the master entries too.
     */
    public void GetSetAttachmentMainPropArray(int ParentCode, int Id, AttachmentArrayUpdationMode Mode) {
        if (Mode == AttachmentArrayUpdationMode.MasterTOSub) {
            oblListAttachmentInspectionQuestionPropSub = new ArrayList<>();
            for (AttachmentProp obj : oblListAttachmentInspectionQuestionProp) {
                if (obj.ParentID == Id && obj.ParentCode == ParentCode) {
                    oblListAttachmentInspectionQuestionPropSub.add(obj);
                }
            }
        }
        if (Mode == AttachmentArrayUpdationMode.SubToMaster) {

            // SubToMaster removes the matching master entries, scanning a snapshot backwards so
            // indices stay valid, then appends copies of the Sub entries. The question's
            // attachments therefore move to the end of the master list.
            List<AttachmentProp> objSubTemp = new ArrayList<>(oblListAttachmentInspectionQuestionProp);

            for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                if (objSubTemp.get(i).ParentID == Id && objSubTemp.get(i).ParentCode == ParentCode) {
                    oblListAttachmentInspectionQuestionProp.remove(i);
                }
            }

            for (AttachmentProp obj : oblListAttachmentInspectionQuestionPropSub) {
                AttachmentProp objNew = new AttachmentProp();
                objNew.ID = obj.ID;
                objNew.SlNo = obj.SlNo;
                objNew.ParentCode = obj.ParentCode;
                objNew.ParentID = obj.ParentID;
                objNew.Name = obj.Name;
                objNew.Path = obj.Path;
                objNew.DataType = obj.DataType;
                objNew.FileSizeInKb = obj.FileSizeInKb;
                objNew.Mode = obj.Mode;

                oblListAttachmentInspectionQuestionProp.add(objNew);
            }
        }
    }

    private int getListViewHeight(ListView pList) {
        ListAdapter mAdapter = pList.getAdapter();

        if (mAdapter == null) return 0;
        int totalHeight = 0;

        // Measures each row with no size limit and adds the dividers between rows. For example,
        // three rows of 100 px with a 2 px divider give 304 px.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, pList);
            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }

        // With no rows the divider term is 0.
        totalHeight = totalHeight + (pList.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));

        return totalHeight;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            ImagePopUpIsVisible = false;
            // The request code tells whether a question attachment or an action item attachment
            // was picked. Per the messages, onAttachmentActivityResult returns 0 on success, -2
            // when a file exceeds maxlength and -3 when nothing was picked.
            switch (GetAttachmentParentGroupResultCode(requestCode)) {
                case InspectionQuestion:
                    Integer intReturn = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsQ.maxlength);
                    if (intReturn == 0) {
                        // The whole pick is rejected when it would pass the limit. For example, 3
                        // present plus 3 picked exceeds 5, and the picked paths are discarded.
                        if (objAttachmentsQ.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsQ.GetMaximumCount()) {
                            String strMsg = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsQ.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            break;
                        }

                        // Question files are added under the current Question_Id, and action item
                        // files under the RowId in hfGridRowId. IMAGE_PATH_LIST is emptied after
                        // each pick, so the next result starts clean.
                        String strMsg = AttachmentItemPush(requestCode, Question_Id, objAttachmentsQ.maxlength, AttachmentMode.INSPECTIONQUESTION);
                        Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<>();
                        ReloadQAttachmentGrid(Question_Id);
                    } else if (intReturn == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(objAttachmentsQ.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (intReturn == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case AIInspection:
                    intReturn = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsAI.maxlength);
                    if (intReturn == 0) {
                        if (objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsAI.GetMaximumCount()) {
                            String strMsg = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            break;
                        }
                        String strMsg = AttachmentItemPush(requestCode, Integer.parseInt(hfGridRowId.getText().toString()), objAttachmentsAI.maxlength, AttachmentMode.SUB);
                        Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<>();
                        ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                    } else if (intReturn == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(objAttachmentsAI.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (intReturn == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            Log.e("Inspection Attachments", "Error:" + ex.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to add the selected attachments.", Toast.LENGTH_LONG).show();
        }
        // The superclass is called even when handling throws.
        super.onActivityResult(requestCode, resultCode, data);
    }

    static String stripExtension(String str) {
        // Removes the last dot and what follows it. For example, "report.final.pdf" gives
        // "report.final", a name without a dot is returned unchanged and null stays null.
        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }

    public void ShowAttachmentPopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The branch follows the group set by the last attachment row tapped. Question
                // entries must match Question_Id, SlNo and group; action item entries match SlNo
                // and group only.
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.InspectionQuestion) {
                    List<AttachmentProp> objSubTemp;
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:
                            oblListAttachmentPropMainTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentInspectionQuestionPropSub);
                            AttachmentProp attachmentProp = new AttachmentProp();
                            // View opens every matching entry, because the loop does not stop at
                            // the first match.
                            for (int i = oblListAttachmentPropMainTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropMainTemp.get(i).ParentID == Question_Id && oblListAttachmentPropMainTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropMainTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    attachmentProp = oblListAttachmentPropMainTemp.get(i);
                                    File file = new File(attachmentProp.Path);
                                    openAttachmentsFile(file);
                                }
                            }
                            break;
                        case R.id.DeleteAttachment:
                            // Deletes the entry from the Sub list only, so the change reaches the
                            // master list at the next SubToMaster. Stored files are queued for
                            // deletion at save time. The loop stops at the first match, so the
                            // snapshot indices stay valid.
                            objSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentInspectionQuestionPropSub);

                            for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                                if (objSubTemp.get(i).ParentID == Question_Id && objSubTemp.get(i).SlNo == AttachmentId && objSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (objSubTemp.get(i).Mode == 1)
                                        Doc_Path_To_Delete.add(objSubTemp.get(i).Path);
                                    BaseFormActivity.oblListAttachmentInspectionQuestionPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadQAttachmentGrid(Question_Id);
                                    break;
                                }
                            }
                            break;
                        case R.id.RenameAttachment:
                            objSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentInspectionQuestionPropSub);

                            for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                                if (objSubTemp.get(i).ParentID == Question_Id && objSubTemp.get(i).SlNo == AttachmentId && objSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View layourPopup = inflater.inflate(R.layout.popup_rename_filename, null);

                                    final ImageView btnRename = (ImageView) layourPopup.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) layourPopup.findViewById(R.id.txtFileReName);

                                    // For example, "site photo.jpg" gives key "site photo" and
                                    // extension "jpg". A new name "gate" then becomes "gate.jpg".
                                    String fkey = stripExtension(objSubTemp.get(i).Name.toString());
                                    // The extension is the text after the last dot. A name without
                                    // a dot has none, e.g. "photo" gives key "photo" and extension "".
                                    String fileExt = objSubTemp.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(objSubTemp.get(i).Name.toString().substring(objSubTemp.get(i).Name.toString().lastIndexOf(".") + 1));

                                    txtFileReName.setText(fkey);
                                    final PopupWindow popupDialog = new PopupWindow(layourPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    popupDialog.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    // Remembered so the rename button, which runs later, can find
                                    // the same Sub entry. Its handler checks again that the entry
                                    // still matches before renaming.
                                    hfiSlNo = i;

                                    // Touching the popup outside the button closes it without
                                    // renaming.
                                    layourPopup.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupDialog.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Integer intError = 0;
                                            intError = intError + ValidateSpecialCharacters(txtFileReName, false);
                                            if (intError > 0) {
                                                return;
                                            }
                                            List<AttachmentProp> objSub = new ArrayList<>(BaseFormActivity.oblListAttachmentInspectionQuestionPropSub);
                                            // objSub is a new list but holds the same objects, so
                                            // both assignments rename one entry. A blank name is
                                            // ignored.
                                            if (objSub.get(hfiSlNo).ParentID == Question_Id && objSub.get(hfiSlNo).SlNo == AttachmentId && objSub.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup) && !txtFileReName.getText().toString().trim().equals("")) {
                                                objSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExt.equals("") ? "" : "." + fileExt);
                                                oblListAttachmentInspectionQuestionPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExt.equals("") ? "" : "." + fileExt);
                                            }

                                            popupDialog.dismiss();
                                            ReloadQAttachmentGrid(Question_Id);
                                            return;
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                        // Shows the stored path of the matching attachment in a toast.
                        case R.id.OpenAttachment:
                            attachmentProp = new AttachmentProp();
                            for (AttachmentProp obj : oblListAttachmentInspectionQuestionPropSub) {
                                if (obj.ParentID == Question_Id && obj.SlNo == AttachmentId && obj.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    attachmentProp = obj;
                                    break;
                                }
                            }
                            if (attachmentProp != null) {
                                Toast.makeText(getApplicationContext(), attachmentProp.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        // Cancel returns at once without redrawing the grid. The other actions
                        // redraw it after the switch.
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        default:
                            break;
                    }
                    ReloadQAttachmentGrid(Question_Id);
                } else if (CurrentAttachmentParentGroup == AttachmentParentGroup.AIInspection) {
                    List<AttachmentProp> objSubTemp;
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);
                            AttachmentProp attachmentProp = new AttachmentProp();
                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    File file = new File(oblListAttachmentPropSubTemp.get(i).Path);
                                    openAttachmentsFile(file);
                                }
                            }
                            break;
                        case R.id.DeleteAttachment:
                            objSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);

                            for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                                // Deleting works on the current item's Sub list. The grid redraws
                                // with the RowId kept in hfGridRowId.
                                if (objSubTemp.get(i).SlNo == AttachmentId && objSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (objSubTemp.get(i).Mode == 1)
                                        Doc_Path_To_Delete.add(objSubTemp.get(i).Path);
                                    BaseFormActivity.oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAIAttachmentGrid(Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString()));
                                    break;
                                }
                            }

                            break;
                        case R.id.RenameAttachment:
                            objSubTemp = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);
                            for (int i = objSubTemp.size() - 1; i >= 0; i--) {
                                if (objSubTemp.get(i).SlNo == AttachmentId && objSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View layourPopup = inflater.inflate(R.layout.popup_rename_filename, null);

                                    final ImageView btnRename = (ImageView) layourPopup.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) layourPopup.findViewById(R.id.txtFileReName);

                                    String fkey = stripExtension(objSubTemp.get(i).Name.toString());
                                    String fileExt = objSubTemp.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(objSubTemp.get(i).Name.toString().substring(objSubTemp.get(i).Name.toString().lastIndexOf(".") + 1));

                                    txtFileReName.setText(fkey);
                                    final PopupWindow popupDialog = new PopupWindow(layourPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    popupDialog.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    hfiSlNo = i;

                                    layourPopup.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupDialog.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Integer intError = 0;
                                            intError = intError + ValidateSpecialCharacters(txtFileReName, false);
                                            if (intError > 0) {
                                                return;
                                            }
                                            List<AttachmentProp> objSub = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);
                                            if (objSub.get(hfiSlNo).SlNo == AttachmentId && objSub.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup) && !txtFileReName.getText().toString().trim().equals("")) {
                                                objSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExt.equals("") ? "" : "." + fileExt);
                                                BaseFormActivity.oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExt.equals("") ? "" : "." + fileExt);
                                            }

                                            popupDialog.dismiss();
                                            ReloadAIAttachmentGrid(Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString()));
                                            return;
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            attachmentProp = new AttachmentProp();
                            for (AttachmentProp obj : oblListAttachmentPropSub) {
                                if (obj.SlNo == AttachmentId && obj.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    attachmentProp = obj;
                                    break;
                                }
                            }
                            if (attachmentProp != null) {
                                Toast.makeText(getApplicationContext(), attachmentProp.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        default:
                            break;
                    }
                    ReloadAIAttachmentGrid(Integer.parseInt(BaseFormActivity.hfGridRowId.getText().toString()));
                }
                return true;
            }
        });

        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }

    /**
     * Builds the parallel section arrays sorted by Section_Id, with a placeholder of Value 0 at
     * position 0. For example, {3:"Fire", 1:"Access"} gives "--SELECT ONE--", "Access", "Fire"
     * with values 0, 1 and 3.
     */
    protected void setspnSection(Map LinkedHashMapSection) {
        Map<Integer, String> sortedMap = new TreeMap<>(LinkedHashMapSection);
        arySectionItems = new String[LinkedHashMapSection.size() + 1];
        arySection = new AryObjClassess.AryMaster[sortedMap.size() + 1];
        Integer strIndex = 0;
        arySectionItems[strIndex] = "--SELECT ONE--";
        AryObjClassess.AryMaster objAryMaster = new AryObjClassess.AryMaster();
        objAryMaster.Value = 0;
        objAryMaster.Text = "--SELECT ONE--";
        arySection[strIndex] = objAryMaster;
        strIndex = strIndex + 1;

        for (Map.Entry<Integer, String> entry : sortedMap.entrySet()) {
            arySectionItems[strIndex] = entry.getValue();

            objAryMaster = new AryObjClassess.AryMaster();
            objAryMaster.Value = entry.getKey();
            objAryMaster.Text = entry.getValue();
            arySection[strIndex] = objAryMaster;
            strIndex = strIndex + 1;
        }
    }

    protected void setNewQuestionToMasterArray(AryObjClassess.AryInspectionSectionQuestion QuestionNew) {

        // A non-zero Id updates an existing question, both in memory and in the database at once.
        // Id 0 inserts a new database row and a new array entry.
        if (QuestionNew.Id != 0) {
            //Perform Action in case of update existing question
            AryObjClassess.AryInspectionSectionQuestion[] arrInspectionSectionQuestionsClone = aryInspectionSectionQuestions.clone();

            for (AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestion : aryInspectionSectionQuestions) {
                if (objInspectionSectionQuestion.Id.equals(QuestionNew.Id)) {
                    objInspectionSectionQuestion.Section_Id = QuestionNew.Section_Id;
                    objInspectionSectionQuestion.Section_Name = QuestionNew.Section_Name;
                    objInspectionSectionQuestion.Category_Id = QuestionNew.Category_Id;
                    objInspectionSectionQuestion.Category_Name = QuestionNew.Category_Name;
                    objInspectionSectionQuestion.Question_Id = QuestionNew.Question_Id;
                    objInspectionSectionQuestion.Question_Name = QuestionNew.Question_Name;
                    try {
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);
                        AEGISDB.execSQL("Update tblNewInspectionQuestion set Section_Id=" + QuestionNew.Section_Id + ",Question_Name='" + QuestionNew.Question_Name.replace("'", "''") + "',Category_Id=" + QuestionNew.Category_Id + "  where Id=" + QuestionNew.Id + "");
                        AEGISDB.close();
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                        if (AEGISDB.isOpen()) AEGISDB.close();
                    }
                    break;
                }
            }
            AryObjClassess.AryInspectionSectionQuestion[] myArray = arrInspectionSectionQuestionsClone;

            aryInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[myArray.length];

            // Rebuild the array grouped in section order
            int intIndex = 0;
            // Regroups the questions in arySection order, that is, by ascending Section_Id,
            // keeping their previous order within each section. A question whose section was
            // changed moves to the end of its new section.
            for (AryObjClassess.AryMaster objsection : arySection) {
                for (AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestion1 : myArray) {
                    if (objsection.Value.equals(objInspectionSectionQuestion1.Section_Id)) {
                        aryInspectionSectionQuestions[intIndex] = objInspectionSectionQuestion1;
                        intIndex = intIndex + 1;
                    }
                }
            }

            for (int i = 0; i <= aryInspectionSectionQuestions.length - 1; i++) {
                aryInspectionSectionQuestions[i].RowId = i;
            }
        } else {
            // In case of new question Addition New row should be added..
            final AryObjClassess.AryInspectionSectionQuestion[] myArray = aryInspectionSectionQuestions.clone();

            aryInspectionSectionQuestions = new AryObjClassess.AryInspectionSectionQuestion[myArray.length + 1];
            AryObjClassess.AryInspectionSectionQuestion objInspectionSectionQuestionNew = new AryObjClassess.AryInspectionSectionQuestion();
            objInspectionSectionQuestionNew.RowId = myArray.length - 1;
            objInspectionSectionQuestionNew.AssignInspection_Id = AssignInspection_Id;
            objInspectionSectionQuestionNew.Section_Id = QuestionNew.Section_Id;
            objInspectionSectionQuestionNew.Section_Name = QuestionNew.Section_Name;
            objInspectionSectionQuestionNew.Category_Id = QuestionNew.Category_Id;
            objInspectionSectionQuestionNew.Category_Name = QuestionNew.Category_Name;
            objInspectionSectionQuestionNew.Question_Name = QuestionNew.Question_Name;
            objInspectionSectionQuestionNew.OptionId = 0;
            objInspectionSectionQuestionNew.OptionName = "Select";
            objInspectionSectionQuestionNew.Comment = "";

            try {
                Integer Id = 0;
                Integer Question_Id = 0;
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", SQLiteDatabase.OPEN_READWRITE, null);
                tSql = "select Max(Id)  from tblNewInspectionQuestion ";
                Cursor c = AEGISDB.rawQuery(tSql, null);
                c.moveToFirst();
                // The new question's Id is Max(Id) + 1, read before the insert and kept in memory
                // as its Id.
                Id = Integer.parseInt(c.getString(0).toString()) + 1;
                c.close();
                // New questions get ids offset from the regular question ids
                Question_Id = Id + 300000;

                // The INSERT ... SELECT ... LIMIT 1 form adds exactly one row, with option 0 and
                // an empty comment and attachment lists.
                tSql = "INSERT INTO tblNewInspectionQuestion (AssignInspection_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath,Category_Id)"
                        + " SELECT * FROM (SELECT '" + AssignInspection_Id + "','" + QuestionNew.Section_Id + "'," + Question_Id.toString() + ",'" + QuestionNew.Question_Name.replace("'", "''") + "'," + "'0','','',''," + QuestionNew.Category_Id
                        + ")  LIMIT 1;";

                AEGISDB.execSQL(tSql);
                objInspectionSectionQuestionNew.Id = Id;
                objInspectionSectionQuestionNew.Question_Id = Question_Id;
                AEGISDB.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                if (AEGISDB.isOpen()) AEGISDB.close();
            }

            // Copy the questions, leaving a free slot where the new question's section ends
            Boolean blnFound = false;
            Boolean blnNewGroupFound = false;
            Integer NewGroupIntIndex = 0;
            Integer intWriteIndex = 0;
            // Copies the old array into one slot longer, leaving a free slot right after the last
            // row of the new question's section. For sections 1, 1, 2, 3 and a new question in
            // section 1, the row at index 2 is written to 3, so the gap is at 2 and the result is
            // 1, 1, new, 2, 3.
            for (int i = 0; i <= myArray.length - 1; i++) {
                if (myArray[i].Section_Id.compareTo(objInspectionSectionQuestionNew.Section_Id) == 0 && blnFound == false) {
                    blnFound = true;
                }

                if (!(myArray[i].Section_Id.compareTo(objInspectionSectionQuestionNew.Section_Id) == 0) && blnFound == true) {
                    blnNewGroupFound = true;
                }
                if (blnNewGroupFound) {
                    intWriteIndex = intWriteIndex + 1;
                    NewGroupIntIndex = i;
                    blnNewGroupFound = false;
                    blnFound = false;

                }
                aryInspectionSectionQuestions[intWriteIndex] = myArray[i];
                intWriteIndex = intWriteIndex + 1;
            }
            Integer intIndex = NewGroupIntIndex;
            // NewGroupIntIndex stays 0 when no gap was made, because the section is last or
            // absent. The new question then goes in the final slot.
            if (intIndex == 0) intIndex = aryInspectionSectionQuestions.length - 1;
            aryInspectionSectionQuestions[intIndex] = objInspectionSectionQuestionNew;

        }

        // Makes every RowId equal to its position again after the update or insert, as the dialogs
        // and navigation expect.
        for (int i = 0; i <= aryInspectionSectionQuestions.length - 1; i++) {
            aryInspectionSectionQuestions[i].RowId = i;
        }
    }
//</editor-fold>
}
