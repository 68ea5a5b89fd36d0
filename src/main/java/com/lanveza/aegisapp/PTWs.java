/*
 * Creates, edits, shows and deletes one permit-to-work record in the local AEGISDB SQLite
 * database, together with its precaution subtypes, reviewers, approvers and attached documents.
 * onCreate binds the views and loads a stored record through DisplayData when ObjectId is
 * positive. FillSpinner then binds the dropdowns and draws the four child grids. Each grid row, or
 * its add icon, opens a full-screen dialog that edits one in-memory array whose RowId is kept
 * equal to the array index, and all dialogs share inherited fields such as hfGridRowId and Mode.
 * Document attachments move between the master list oblListAttachmentProp and the dialog's sub
 * list oblListAttachmentPropSub, and picked files arrive through onActivityResult. SaveUpdateData
 * validates the form and copies new files into app storage, then rewrites the permit and all its
 * child rows as one batch of SQL statements in a single transaction.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.PTWApproverReviewProp;
import com.lanveza.aegisapp.core.PTWDocAttachmentProp;
import com.lanveza.aegisapp.core.PTWPrecautionSubTypeProp;
import com.lanveza.aegisapp.core.PTWProp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The four row arrays behind the child grids keep RowId equal to array index: popups index the
 * arrays directly with the row id read from a grid row, and every add or delete renumbers the rows
 * to keep that true. Example: deleting row 1 of rows 0, 1 and 2 leaves two rows whose RowIds are 0
 * and 1.
 */
public class PTWs extends BaseFormActivity {

    // region Data Member Declaration
    public static String TAG = "PTW";
    /**
     * Paths of stored attachments (Mode 1) removed from a document during this session. The field
     * is static and outlives the activity, so onCreate clears it. SaveUpdateData deletes each file
     * from disk only after its transaction succeeds, and only when no attachment left in
     * oblListAttachmentProp still points to the same path.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<>();
    /**
     * Set to true when the add-attachment icon is pressed, and read again in onActivityResult,
     * where it is passed to onAttachmentActivityResult for the same pick.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;

    // region Static Values
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    /**
     * SlNo of the attachment row last clicked in the document dialog. ShowAttachmentPopUp finds
     * its target by matching this against SlNo in oblListAttachmentPropSub, which
     * ReloadDocumentAttachmentGrid renumbers from 1 on every redraw.
     */
    static int AttachmentId = 0;
    /**
     * Index into oblListAttachmentPropSub of the attachment being renamed. It is kept between
     * opening the rename popup and pressing its button, so the button handler can reach the same
     * entry.
     */
    static int hfiSlNo = 0;

    protected static AryObjClassess.AryMaster[] aryPTWScopeOfWorks;
    // endregion Static Values

    // region Controls
    private EditText txtFromTime;
    private EditText txtToTime;
    private EditText txtFromDate;
    private EditText txtToDate;
    private EditText txtDescription;
    private EditText txtSpecifyOther;
    private TextView txtPTWScopeOfWorks;
    private TextView txtReviewerApprower;
    private ListView lstPTWPrecautions;
    private ListView lstPTWReviewers;
    private ListView lstPTWApprovers;
    private TextView txtPTWPrecautionSubType;
    private Spinner spnPTWPrecautionType;
    private Spinner spnPtwsType;
    private EditText txtComments;
    private Spinner spnPTWWorkArea;
    private Spinner spnEquipment;
    private TextView txtDateNow;
    private TextView txtTimeNow;
    private TextView txtScopeofwork;
    private TextView txtRAview;
    private ListView lstDocuments;
    private Spinner spnDocument;
    private ListView lstDocumentAttachment;
    // endregion Controls

    private String ReviewerSplitIds = "";
    /**
     * These three comma-separated id lists (reviewer, approver, precaution) are rebuilt from the
     * row arrays each time a popup opens or a type is chosen. They become the "not in (...)" part
     * of the search filter, so an id already listed cannot be picked twice. Example: reviewers
     * with logins 4 and 9 give "4,9".
     */
    private String ApproverSplitIds = "";
    private String PrecautionsSplitIds="";

    /**
     * Id of the entry being edited in the current precaution, reviewer or approver popup, held as
     * text and "0" while adding. On update it is removed from the matching split-id list before
     * the new id is put in front.
     */
    private String ROWID="";
    /**
     * Read by the precaution-type selection listener: "1" keeps the subtype already shown, used
     * once after the popup preselects the stored type, and any other value clears it. The listener
     * resets it to "0" after keeping the subtype once.
     */
    private String strCheck="0";
    Attachments objAttachmentsDocument;
    private AryObjClassess.AryMaster[] aryPTWPrecautionType;
    private AryObjClassess.AryMaster[] aryPTWPrecautionSubType;
    private AryObjClassess.AryMaster[] aryPTWWorkArea;
    private AryObjClassess.AryMaster[] aryEquipment;
    private AryObjClassess.AryMaster[] aryPTWTypes;
    private AryObjClassess.AryMaster[] aryDocuments;

    // endregion Data Member Declaration
    List<AttachmentProp> oblListAttachmentPropSubTemp;
    // region Private Array Variables
    private PTWPrecautionSubTypeProp[] aryPTWPrecautionSubTypelist = new PTWPrecautionSubTypeProp[0];
    /**
     * SaveUpdateData merges reviewers and approvers into this list for tblPTWApprover, tagging
     * reviewers Type "1" and approvers Type "2". The list is rebuilt empty on every save.
     */
    private PTWApproverReviewProp[] aryPTWApproverReviewerlist = new PTWApproverReviewProp[0];
    private PTWApproverReviewProp[] aryPTWReviewerlist = new PTWApproverReviewProp[0];
    private PTWApproverReviewProp[] aryPTWApproverlist = new PTWApproverReviewProp[0];
    /**
     * Documents attached to the permit. The add dialog excludes types already present and the edit
     * dialog locks the type, so each DocId appears once. Each entry's RowId is the ParentID its
     * attachments carry in oblListAttachmentProp.
     */
    private PTWDocAttachmentProp[] aryDocumentslist = new PTWDocAttachmentProp[0];
    // endregion Private Array Variables

    // region Popup Document
    private void showPopupDocument(final Activity context, final Integer rowId) {

        // Opens the full-screen dialog for one document row: rowId -1 adds a new document, and a
        // non-negative rowId edits aryDocumentslist[rowId]. The row's attachments are edited in
        // the sub list, and Save hands them back with SubToMaster under the row's RowId. Delete
        // drops the row and its attachments and renumbers the rest. DocIds collects the document
        // types already added, so a new row cannot pick one of them.
        String DocIds="";
        RelativeLayout layout = (RelativeLayout) context.findViewById(R.id.ptw_document);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layoutView = layoutInflater.inflate(R.layout.ptw_document, layout);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Document");
        dialog.setContentView(layoutView);
        dialog.setCancelable(false);
        // The dialog fills the screen, and setCancelable(false) stops back and outside touches
        // from closing it, so every exit goes through Save, Delete or Cancel.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        // region Assigning Controls
        final Button btnSave = (Button) layoutView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) layoutView.findViewById(R.id.btnDelete);
        final Button btnCancel = (Button) layoutView.findViewById(R.id.btnCancel);

        lstDocumentAttachment = (ListView) layoutView.findViewById(R.id.lstDocumentAttachment);
        spnDocument =(Spinner) layoutView.findViewById(R.id.spnDocument);
        // Points the inherited ecViewA at this dialog's attachment section; btnViewA below gets
        // the shared expand/collapse listener.
        ecViewA=(LinearLayout)layoutView.findViewById(R.id.ecViewA);

        final ImageView btnAddDocumentAttachment = (ImageView) layoutView.findViewById(R.id.btnAddDocumentAttachment);
        hfGridRowId =(TextView) layoutView.findViewById(R.id.hfGridRowId);

        // hfGridRowId is an inherited field that every dialog overwrites with its own row id. The
        // Save and Delete handlers, onActivityResult and the attachment popup all read the row
        // from it, so it must hold the row of the dialog currently open.
        hfGridRowId.setText(rowId + "");
        final ImageView btnView1 = (ImageView) layoutView.findViewById(R.id.btnViewA);
        btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);



        // Mode "3" hides Save, Delete and the add-attachment icon. A new row hides only Delete,
        // and an existing row relabels Save as UPDATE.
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnAddDocumentAttachment.setVisibility(View.GONE);
        } else if (rowId == -1) {
            btnDelete.setVisibility(View.GONE);

            // Joins the DocId of every document already on the permit. Example: documents with
            // DocIds 2 and 5 give "2,5". With no documents the string stays empty, and the
            // unfiltered query below is used.
            for (int i=0; i < aryDocumentslist.length; i++){
                if(DocIds!="")
                {
                    DocIds=DocIds+ "," + aryDocumentslist[i].DocId;
                }
                else
                {
                    DocIds=String.valueOf(aryDocumentslist[i].DocId);
                }
            }

        } else {
            btnSave.setText("UPDATE");
        }
        // endregion Assigning Controls

        // region Data Assigning for Update
        if (rowId >= 0) {
            // For an edit, the spinner tag is preset to the row's DocId so the lookup below can
            // select it. The spinner is disabled, so an existing document's type cannot change.
            spnDocument.setTag(aryDocumentslist[rowId].DocId.toString());
            spnDocument.setEnabled(false);
        }
        // endregion Data Assigning for Update

        // region Document Drop Down Bind
        if (rowId == -1 && !DocIds.equals("")) {
            // A new row excludes types already used, e.g. " DocId not in(2,5)". In both branches
            // the spinner's current tag is passed as the last argument, the id to select.
            aryDocuments = getMasterObject("tblPTWDocument", " DocId not in(" + DocIds + ")", "Document", 1, "*", Integer.parseInt(spnDocument.getTag().toString()));
        } else {
            aryDocuments = getMasterObject("tblPTWDocument", "", "Document", 1, "*", Integer.parseInt(spnDocument.getTag().toString()));
        }

        // The adapter is filled from the inherited aryMasterItems and the selection below from
        // aryMasterItemsSelectedIndex, both read right after the getMasterObject call for this
        // table.
        ArrayAdapter<String> adapterDocument = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnDocument.setAdapter(adapterDocument);
        spnDocument.setOnItemSelectedListener(new
                                                      AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                              // The tag, not the visible text, carries the chosen
                                                              // DocId, and Save reads it. position indexes
                                                              // aryDocuments, so the adapter items must stay in
                                                              // that array's order.
                                                              spnDocument.setTag(aryDocuments[position].Value.toString());
                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> parentView) {
                                                          }
                                                      });
        spnDocument.setSelection(aryMasterItemsSelectedIndex);
        spnDocument.setFocusable(true);
        spnDocument.setFocusableInTouchMode(true);
        spnDocument.requestFocus();

        // endregion Document Drop Down Bind

        // region List View AddItem Event
        lstDocumentAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView txtRowId = (TextView) view.findViewById(R.id.oRowId);
                // oRowId in an attachment row holds its SlNo, which becomes AttachmentId for
                // ShowAttachmentPopUp. The group is set so the popup acts on document attachments.
                AttachmentId=Integer.parseInt(txtRowId.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.PTWDoc;

                ShowAttachmentPopUp (view);
            }
        });
        // endregion List View AddItem Event

        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.PTWDoc), rowId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadDocumentAttachmentGrid(rowId);


        // region Click Events
        btnAddDocumentAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are requested on every press, before the picker is shown.
                requestMultiplePermissions();

                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsDocument = new Attachments(PTWs.this,v.getContext(), AttachmentParentGroup.PTWDoc, PICK_IMAGE_MULTIPLE);
                // Size cap later passed to onAttachmentActivityResult: 5 * 1024 = 5120, which the
                // oversize message in onActivityResult reports in Kb. A new Attachments object is
                // made on each press, so the cap and the counts are set afresh every time.
                objAttachmentsDocument.maxlength = (long)5 * 1024;
                // possible image attachment count
                objAttachmentsDocument.SetMaximumCount(5);
                // add image attachment count but not to exceed the possible limit
                CurrentAttachmentParentGroup=AttachmentParentGroup.PTWDoc ;
                // Starts the count at the SUB count for the document group. onActivityResult adds
                // the newly picked files to this and compares the sum with the maximum of 5.
                objAttachmentsDocument.SetCurrentCount(GetSingleAttachmentCount( GetResultCode(AttachmentParentGroup.PTWDoc),AttachmentMode.SUB));
                // pick file code
                LayoutInflater inflater = (LayoutInflater) PTWs.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsDocument.showPictureDialog(v,inflater,ListPopupWindow.WRAP_CONTENT,ListPopupWindow.WRAP_CONTENT,false,true);

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Integer Err =0;

                // Only the document type is checked here; the attachment list is checked next.
                Err = Err+ ValidateSpinner(spnDocument,false,false);

                // If Errors/Validations are generated, these will be asked to fill
                if (Err > 0){
                    Toast toast;
                    toast = Toast.makeText(PTWs.this,"Please fill all the mandatory fields.",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // A document row must carry at least one file, counted in the sub list that this
                // dialog edits.
                if( oblListAttachmentPropSub.size() == 0){
                    Toast toast;
                    toast = Toast.makeText(PTWs.this,"Please add atleast one attachment.",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                // "-1" in hfGridRowId marks a new row. The array grows by one, and the new entry's
                // RowId is its index, which keeps RowId equal to position.
                if( hfGridRowId.getText().toString().equals("-1")){
                    aryDocumentslist = Arrays.copyOf(aryDocumentslist, aryDocumentslist.length + 1);
                    PTWDocAttachmentProp Doclst = new PTWDocAttachmentProp();
                    Doclst.RowId = aryDocumentslist.length - 1;
                    Doclst.DocHasId = 0;
                    Doclst.DocId = Integer.parseInt(spnDocument.getTag().toString());
                    aryDocumentslist[aryDocumentslist.length - 1] = Doclst;

                    // Picked attachments were pushed with the dialog's row id, which is -1 for a
                    // new row. Their ParentID is set to the real RowId before SubToMaster hands
                    // them back to the master list.
                    for (AttachmentProp item : oblListAttachmentPropSub){
                        item.ParentID = Doclst.RowId;
                    }

                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.PTWDoc), Doclst.RowId, AttachmentArrayUpdationMode.SubToMaster);

                    // Emptied so the next dialog starts with an empty sub list.
                    oblListAttachmentPropSub = new ArrayList<AttachmentProp>();

                }else {
                    // Edit path: only the DocId and the attachments change, and the row keeps its
                    // index. The spinner is disabled for edits, so DocId is rewritten with the
                    // same value.
                    aryDocumentslist[Integer.parseInt(hfGridRowId.getText().toString())].DocId = Integer.parseInt(spnDocument.getTag().toString());
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.PTWDoc), Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);

                    oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                }
                // Redraws the main document grid from aryDocumentslist before the dialog closes.
                ReloadDocumentItemGrid();
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the document's attachments from the master list, keeping the paths of
                // stored files for later removal from disk. It then rebuilds aryDocumentslist
                // without the row and renumbers the remaining rows.
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
                PTWDocAttachmentProp[] DocumentsTemp = Arrays.copyOf(aryDocumentslist, aryDocumentslist.length);

                ArrayList<AttachmentProp> val = new ArrayList<>(oblListAttachmentProp);
                AttachmentProp lst = new AttachmentProp();
                // Walks backwards so removing index i does not shift entries not yet visited. val
                // is a snapshot, so the checks read the list as it was before any removal.
                for (int i = val.size() - 1; i >= 0; i--) {
                    if (val.get(i).ParentID == RowId && val.get(i).ParentCode == GetResultCode(AttachmentParentGroup.PTWDoc)) {
                        if ( val.get(i).Mode ==1) {
                            Doc_Path_To_Delete.add(val.get(i).Path);
                        }
                        oblListAttachmentProp.remove(i);
                    }
                }


                aryDocumentslist = new PTWDocAttachmentProp[0];

                for (int ii = 0; ii < DocumentsTemp.length; ii++) {
                    if (DocumentsTemp[ii].RowId != RowId) {
                        aryDocumentslist = Arrays.copyOf(aryDocumentslist, aryDocumentslist.length + 1);
                        aryDocumentslist[aryDocumentslist.length - 1] = DocumentsTemp[ii];
                        // Attachments of a remaining document follow it to its new index. Example:
                        // deleting row 1 of rows 0, 1 and 2 moves row 2 to index 1, and its
                        // attachments' ParentID changes from 2 to 1.
                        for(int f=0; f< oblListAttachmentProp.size() ;f++){
                            if(oblListAttachmentProp.get(f).ParentID == aryDocumentslist[aryDocumentslist.length - 1].RowId && val.get(ii).ParentCode == GetResultCode(AttachmentParentGroup.PTWDoc) ){
                                AttachmentProp a = oblListAttachmentProp.get(f);
                                a.ParentID = aryDocumentslist.length - 1;
                                oblListAttachmentProp.set(f, a);
                            }
                        }

                        // RowId is updated only after the attachments are moved, because the loop
                        // above matches on the old RowId.
                        aryDocumentslist[aryDocumentslist.length - 1].RowId = aryDocumentslist.length - 1;
                    }
                }
                // The sub list is emptied because the edited row no longer exists.
                oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                ReloadDocumentItemGrid();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // endregion Click Events
    }
    // endregion Popup Document

    protected void ReloadDocumentItemGrid() {
        // Rebuilds the main document grid with one entry per document, keyed by DocId and RowId
        // and showing the document name looked up from tblPTWDocument. The list height is then set
        // to the sum of its rows, so it shows every row without scrolling on its own. Any
        // exception is only logged, and the previous adapter stays.
        try {
            listNew = new ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>>();

            for (int i = 0; i < aryDocumentslist.length; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> item = new HashMap<String, AryObjClassess.GridAdapterChildItems>();
                AryObjClassess.GridAdapterChildItems obGridAdapterChildItems = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub GridAdapterChildItemsSub = new AryObjClassess.GridAdapterChildItemsSub();
                obGridAdapterChildItems.Id = aryDocumentslist[i].DocId.toString();
                obGridAdapterChildItems.RowId = aryDocumentslist[i].RowId.toString();

                // A tblPTWDocument lookup runs for each row with that row's DocId as the selected
                // id, and SearchFromArray picks the matching name.
                GridAdapterChildItemsSub.Text = SearchFromArray(getMasterObject("tblPTWDocument","", "Document",1, "*", aryDocumentslist[i].DocId),aryDocumentslist[i].DocId);
                obGridAdapterChildItems.GridAdapterChildItemsSubList.add(GridAdapterChildItemsSub);
                item.put("GridAdapterChildItems", obGridAdapterChildItems);
                listNew.add(item);
            }

            grdAdapterChild = new GridAdapterChild(this, listNew);
            lstDocuments.setAdapter(grdAdapterChild);
            ViewGroup.LayoutParams layoutParamsPabs = lstDocuments.getLayoutParams();
            layoutParamsPabs.height = getListViewHeight(lstDocuments);
            lstDocuments.setLayoutParams(layoutParamsPabs);
            lstDocuments.requestLayout();
        } catch (Exception ex) {
            Log.i("ReloadDocumentGrid", ex.getMessage());
        }
    }
    // region Popup PTW Precautions
    private void showPopupPTWPrecautions(final Activity context, final Integer rowId) {

        // region Layout Inflater for Define the popupwindow layout
        RelativeLayout layout = (RelativeLayout) context.findViewById(R.id.ptwsprecaution);
        // Dialog for precaution rows. Choosing a type resets the subtype field and reattaches its
        // click handler, which opens a master search limited to that type and to subtypes not yet
        // listed. A new row (-1) may take several subtypes at once, each becoming its own row. An
        // edit replaces one row's type and subtype.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layoutView = layoutInflater.inflate(R.layout.ptws_precautions, layout);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("PTW Precautions");
        dialog.setContentView(layoutView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        // Endregion Layout Inflater for Define the popupwindow layout

        // region Assigning Controls
        final Button btnSave = (Button) layoutView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) layoutView.findViewById(R.id.btnDelete);
        final Button btnCancel = (Button) layoutView.findViewById(R.id.btnCancel);
        txtPTWPrecautionSubType = (TextView) layoutView.findViewById(R.id.txtPTWPrecautionSubType);
        spnPTWPrecautionType = (Spinner) layoutView.findViewById(R.id.spnPTWPrecautionType);

        hfGridRowId =(TextView) layoutView.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText(rowId + "");

        // mval sets multi-selection for the subtype search. "3" (view mode or a new row) allows
        // several picks; "0" for an edit allows one, since an edit replaces a single row.
        if (Mode.equals("3"))
        {mval="3";
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (rowId == -1) {
            mval="3";
            btnDelete.setVisibility(View.GONE);
        } else {
            mval="0";
            btnSave.setText("UPDATE");
        }
        // endregion Assigning Controls

        // region Data Assigning for Update
        ROWID = "0";
        // For an edit, the stored type and subtype ids go into the controls' tags, and the
        // subtype's name is resolved from the subtype lookup loaded in AssignControl. ROWID
        // remembers the old subtype id for the split-list update on save.
        if (rowId >= 0) {
            spnPTWPrecautionType.setTag(String.valueOf(aryPTWPrecautionSubTypelist[rowId].PrecautionTypeId));
            txtPTWPrecautionSubType.setTag(String.valueOf(aryPTWPrecautionSubTypelist[rowId].PrecautionSubTypeId));
            String PrecautionName = getMultiSelectTextById(aryPTWPrecautionSubType, String.valueOf(aryPTWPrecautionSubTypelist[rowId].PrecautionSubTypeId), true);
            txtPTWPrecautionSubType.setText(PrecautionName);
            ROWID = String.valueOf(aryPTWPrecautionSubTypelist[rowId].PrecautionSubTypeId);
        }
        // endregion Data Assigning for Update

        // region PTW Precautions Type Drop Down Bind
        aryPTWPrecautionType = getMasterObject("tblPTWPrecautionType", "", "PrecautionType", 1, "*", Integer.parseInt(spnPTWPrecautionType.getTag().toString()));
        // Binds the precaution type spinner to the lookup just run, preselecting the id held in
        // its tag. The listener maps each position back to aryPTWPrecautionType.
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPTWPrecautionType.setAdapter(adapterMaster);

        spnPTWPrecautionType.setOnItemSelectedListener(new
                                                               AdapterView.OnItemSelectedListener() {
                                                                   @Override
                                                                   public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                                       spnPTWPrecautionType.setTag(aryPTWPrecautionType[position].Value.toString());
                                                                       // region Multi Select
                                                                        PrecautionsSplitIds = "";
                                                                       // Recomputed on every type selection, so the search
                                                                       // excludes every subtype already on the permit,
                                                                       // including the one being edited. Example: rows with
                                                                       // subtypes 3 and 5 give "3,5".
                                                                       for (int i=0; i < aryPTWPrecautionSubTypelist.length; i++){
                                                                           if(PrecautionsSplitIds!="")
                                                                           {
                                                                               PrecautionsSplitIds=PrecautionsSplitIds+ ","+String.valueOf(aryPTWPrecautionSubTypelist[i].PrecautionSubTypeId);
                                                                           }
                                                                           else
                                                                           {
                                                                               PrecautionsSplitIds=String.valueOf(aryPTWPrecautionSubTypelist[i].PrecautionSubTypeId);
                                                                           }
                                                                       }
                                                                       // The first selection after the popup opens keeps
                                                                       // the subtype loaded for an edit. Any later type
                                                                       // change clears it, since the old subtype may not
                                                                       // belong to the new type.
                                                                       if (strCheck !="1")
                                                                       {
                                                                           txtPTWPrecautionSubType.setTag("0");
                                                                           txtPTWPrecautionSubType.setText("");
                                                                       }
                                                                       else {strCheck = "0";}

                                                                       txtPTWPrecautionSubType.setError(null);
                                                                       txtPTWPrecautionSubType.clearFocus();


                                                                       // The handler is attached again on each selection.
                                                                       // It reads the spinner's tag when clicked, so the
                                                                       // type chosen at that moment is used.
                                                                       txtPTWPrecautionSubType.setOnClickListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               txtPTWPrecautionSubType.setError(null);
                                                                               txtPTWPrecautionSubType.clearFocus();

                                                                               // With the type tag at "0" the search is refused,
                                                                               // and an error is shown on the subtype field
                                                                               // instead.
                                                                               if (spnPTWPrecautionType.getTag().toString().compareTo("0") == 0) {
                                                                                   txtPTWPrecautionSubType.setError("Select the type category first");
                                                                                   txtPTWPrecautionSubType.setTextColor(getResources().getColor(R.color.colorRequired));
                                                                                   txtPTWPrecautionSubType.setFocusableInTouchMode(true);
                                                                                    return;
                                                                               }

                                                                               isMultiSelection = (mval == "3") ? true : false;
                                                                               txtSearch = (TextView) v;
                                                                               MSSelectedIds = txtSearch.getTag().toString();
                                                                               MSTblName = "tblPTWPrecautionSubType";
                                                                               MSTblValueField = "PrecautionSubTypeId";
                                                                               // Builds the search filter. Example: listed subtypes
                                                                               // "3,5" and type 2 give "PrecautionSubTypeId not in
                                                                               // (3,5) and PrecautionTypeId=2 and ". With nothing
                                                                               // listed, only the type part remains. The text is
                                                                               // passed ending in "and ".
                                                                               MSsWhereValueField = PrecautionsSplitIds=="" ? "" :"PrecautionSubTypeId not in ("+PrecautionsSplitIds.toString()+") and ";
                                                                               MSsWhereValueField +="PrecautionTypeId="+Integer.parseInt(spnPTWPrecautionType.getTag().toString())+" and ";
                                                                               MSTblTextField = "PrecautionSubType";
                                                                               showPopupMasterSearch(PTWs.this, "PrecautionSubType List");
                                                                           }
                                                                       });

                                                                       // endregion Multi Select

                                                                   }

                                                                   @Override
                                                                   public void onNothingSelected(AdapterView<?> parentView) {
                                                                       txtPTWPrecautionSubType.setTag("0");
                                                                       txtPTWPrecautionSubType.setText("");
                                                                   }
                                                               });
        spnPTWPrecautionType.setSelection(aryMasterItemsSelectedIndex);
        // Set right after setSelection. The spinner delivers that selection to its listener during
        // a later layout pass, where the listener sees "1" and keeps the loaded subtype.
        strCheck = "1";
        // endregion PTW Precautions Type Drop Down Bind

        // region Click Events
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("PTW Precautions Cancelling", true);
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer Err = 0;
                    Integer FinalErr = 0;
                    // With the first entry selected, only the spinner is validated. Once a later
                    // entry is chosen, the subtype field must be filled instead.
                    if(spnPTWPrecautionType.getSelectedItemPosition()==0){
                        Err = Err + ValidateSpinner(spnPTWPrecautionType,false,false);
                        FinalErr= FinalErr + Err;
                    }
                    if(spnPTWPrecautionType.getSelectedItemPosition()>0){
                        Err = Err + ValidateTextView(txtPTWPrecautionSubType,true,false);
                        FinalErr = FinalErr + Err;
                    }

                    // If Errors/Validations are generated, these will be asked to fill
                    if (FinalErr > 0) {
                        Toast toast;
                        toast = Toast.makeText(PTWs.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    String[] lstNew = null;
                    String[] lstDesc = null;
                    // The tag holds the chosen subtype ids and the text holds their names, both
                    // comma-separated in the same order, so index i of one matches index i of the
                    // other.
                    if (!txtPTWPrecautionSubType.getTag().toString().equals("")) {
                         lstNew = txtPTWPrecautionSubType.getTag().toString().split(",");
                         lstDesc = txtPTWPrecautionSubType.getText().toString().split(",");
                    }
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        // A new row appends one row per chosen subtype, each with its index as
                        // RowId and the spinner's type name and id. Example: tag "4,7" on an array
                        // of 2 rows adds rows with RowId 2 and 3.
                        for (int i=0; i < lstNew.length; i++){
                            aryPTWPrecautionSubTypelist = Arrays.copyOf(aryPTWPrecautionSubTypelist, aryPTWPrecautionSubTypelist.length + 1);
                            PTWPrecautionSubTypeProp PTWPrecautionSubTypeProp1 = new PTWPrecautionSubTypeProp();
                            PTWPrecautionSubTypeProp1.RowId = aryPTWPrecautionSubTypelist.length - 1;
                            PTWPrecautionSubTypeProp1.PrecautionSubTypeId = Integer.parseInt(lstNew[i].toString());
                            PTWPrecautionSubTypeProp1.PrecautionType = spnPTWPrecautionType.getSelectedItem().toString();
                            PTWPrecautionSubTypeProp1.PrecautionTypeId = Integer.parseInt(spnPTWPrecautionType.getTag().toString());
                            PTWPrecautionSubTypeProp1.PrecautionSubType =lstDesc[i].toString();
                            aryPTWPrecautionSubTypelist[aryPTWPrecautionSubTypelist.length - 1] = PTWPrecautionSubTypeProp1;
                        }

                    } else {
                        // An edit takes only the first id and name, because single selection is in
                        // force for edits.
                        aryPTWPrecautionSubTypelist[Integer.parseInt(hfGridRowId.getText().toString())].PrecautionType = spnPTWPrecautionType.getSelectedItem().toString();
                        aryPTWPrecautionSubTypelist[Integer.parseInt(hfGridRowId.getText().toString())].PrecautionTypeId = Integer.parseInt(spnPTWPrecautionType.getTag().toString());
                        aryPTWPrecautionSubTypelist[Integer.parseInt(hfGridRowId.getText().toString())].PrecautionSubTypeId= Integer.parseInt(lstNew[0].toString());
                        aryPTWPrecautionSubTypelist[Integer.parseInt(hfGridRowId.getText().toString())].PrecautionSubType =lstDesc[0].toString();
                        // The old id (ROWID) leaves the split list and the new id goes first.
                        // Example: "3,5,8" with 5 edited to 6 gives [3, 8], then "6,3", then
                        // "6,3,8". When no other id remains, the loop runs zero times and the list
                        // is left empty.
                        List list = new ArrayList<String>(Arrays.asList(PrecautionsSplitIds.split(",")));
                        list.remove(String.valueOf(ROWID));
                        Object[] objArray = list.toArray();

                        PrecautionsSplitIds = "";
                        for (int i = 0; i < objArray.length; i++) {
                            if (PrecautionsSplitIds != "") {
                                PrecautionsSplitIds = PrecautionsSplitIds + "," + objArray[i].toString();
                            } else {
                                PrecautionsSplitIds = lstNew[0].toString() + "," + objArray[i].toString();
                            }
                        }
                    }
                    ReloadPrecautionsGrid();
                    dialog.dismiss();
                }catch(Exception ex)
                {
                    Log.i("lstPTWPrecautions ", ex.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Precaution Deleting", true);
                // Rebuilds the array without the deleted row, renumbers each remaining row's RowId
                // to its new index, and drops the deleted subtype id from the split list.
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
                PTWPrecautionSubTypeProp[] DocumentsTemp = Arrays.copyOf(aryPTWPrecautionSubTypelist, aryPTWPrecautionSubTypelist.length);

                aryPTWPrecautionSubTypelist = new PTWPrecautionSubTypeProp[0];
                List list = new ArrayList<String>(Arrays.asList(PrecautionsSplitIds.split(",")));
                for (int ii = 0; ii < DocumentsTemp.length; ii++) {
                    if (DocumentsTemp[ii].RowId != RowId) {
                        aryPTWPrecautionSubTypelist = Arrays.copyOf(aryPTWPrecautionSubTypelist, aryPTWPrecautionSubTypelist.length + 1);
                        aryPTWPrecautionSubTypelist[aryPTWPrecautionSubTypelist.length - 1] = DocumentsTemp[ii];
                        aryPTWPrecautionSubTypelist[aryPTWPrecautionSubTypelist.length - 1].RowId = aryPTWPrecautionSubTypelist.length - 1;
                    } else {
                        list.remove(String.valueOf(String.valueOf(DocumentsTemp[ii].PrecautionSubTypeId)));
                    }
                }

                // Rejoins the remaining ids. Example: "3,5,8" after deleting 5 gives "3,8".
                Object[] objArray = list.toArray();
                PrecautionsSplitIds = "";
                for (int i = 0; i < objArray.length; i++) {
                    if (PrecautionsSplitIds != "") {
                        PrecautionsSplitIds = PrecautionsSplitIds + "," + objArray[i].toString();
                    } else {
                        PrecautionsSplitIds = objArray[i].toString();
                    }

                }

                ReloadPrecautionsGrid();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // endregion Click Events

    }
    // endregion Popup PTW Precautions

    // region Popup PTW Reviewer
    private void showPopupPTWReviewer(final Activity context, final Integer rowId) {
        // region Layout Inflater for Define the popupwindow layout
        RelativeLayout layout = (RelativeLayout) context.findViewById(R.id.ptwsreviewer);
        // Dialog for reviewer rows, built on the ptws_reviewers layout that the approver dialog
        // also uses. The login search excludes anyone already listed as a reviewer or an approver.
        // A new row may take several logins, each becoming a row, while an edit replaces the login
        // of one row.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layoutView = layoutInflater.inflate(R.layout.ptws_reviewers, layout);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("PTW Reviewer");
        dialog.setContentView(layoutView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        // endregion Layout Inflater for Define the popupwindow layout

        // region Assigning Controls
        final Button btnSave = (Button) layoutView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) layoutView.findViewById(R.id.btnDelete);
        final Button btnCancel = (Button) layoutView.findViewById(R.id.btnCancel);
        txtReviewerApprower = (TextView) layoutView.findViewById(R.id.txtReviewerApprower);
        txtRAview = (TextView) layoutView.findViewById(R.id.txtRAview);
        txtRAview.setText("Reviewer");
        ColorStateList defaultclr_reviewer =txtRAview.getTextColors();
        txtRAview.setTextColor(defaultclr_reviewer);


        hfGridRowId =(TextView) layoutView.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText(rowId + "");

        // As in the precaution dialog, "3" allows several logins in the search and "0" (an edit)
        // allows one.
        if (Mode.equals("3"))
        {mval="3";
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (rowId == -1) {
            mval="3";
            btnDelete.setVisibility(View.GONE);
        } else {
            mval="0";
            btnSave.setText("UPDATE");
        }
        // endregion Assigning Controls

        // region Data Assigning for Update
        ROWID = "0";
        if (rowId >= 0) {
            // The stored login id goes into the tag, and its name is resolved from the inherited
            // aryPTWReviewers lookup. ROWID keeps the old id for the split-list update on save.
            txtReviewerApprower.setTag(String.valueOf(aryPTWReviewerlist[rowId].Login_Id));
            String ProductName = getMultiSelectTextById(aryPTWReviewers, String.valueOf(aryPTWReviewerlist[rowId].Login_Id), true);
            txtReviewerApprower.setText(ProductName);
            ROWID = String.valueOf(aryPTWReviewerlist[rowId].Login_Id);
        }
        // endregion Data Assigning for Update

        // region Multi Select
        ApproverSplitIds = "";
        // Both lists are rebuilt once per popup, so the search can exclude logins already on
        // either side.
        for (int i=0; i < aryPTWApproverlist.length; i++){
            if(ApproverSplitIds!="")
            {
                ApproverSplitIds=ApproverSplitIds+ ","+String.valueOf(aryPTWApproverlist[i].Login_Id);
            }
            else
            {
                ApproverSplitIds=String.valueOf(aryPTWApproverlist[i].Login_Id);
            }
        }

        ReviewerSplitIds = "";
        for (int i=0; i < aryPTWReviewerlist.length; i++){
            if(ReviewerSplitIds!="")
            {
                ReviewerSplitIds=ReviewerSplitIds+ ","+String.valueOf(aryPTWReviewerlist[i].Login_Id);
            }
            else
            {
                ReviewerSplitIds=String.valueOf(aryPTWReviewerlist[i].Login_Id);
            }
        }
        txtReviewerApprower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiSelection = (mval == "3") ? true : false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Example: reviewer 4 and approvers 7 and 9 give "Login_Id not in (4)and Login_Id
                // not in (7,9)and ". An empty list adds nothing.
                MSsWhereValueField = ReviewerSplitIds=="" ? "" :"Login_Id not in ("+ReviewerSplitIds.toString()+")"+"and ";
                MSsWhereValueField +=ApproverSplitIds=="" ? "" :"Login_Id not in ("+ApproverSplitIds.toString()+")"+"and ";
                MSTblName = "tblPTWReviewers";
                MSTblValueField = "Login_Id";
                MSTblTextField = "Employee_Name";
                showPopupMasterSearch(PTWs.this, "PTWReviewers List");
            }
        });
        // endregion Multi Select

        // region Click Events
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("PTW Reviewer Cancelling", true);
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer Err = 0;
                    Err = Err + ValidateTextView(txtReviewerApprower, false, false);

                    // If Errors/Validations are generated, these will be asked to fill
                    if (Err > 0) {
                        Toast toast;
                        toast = Toast.makeText(PTWs.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    String[] arrID = null;
                    String[] arrLoginName = null;
                    // Tag and text are parallel comma lists of login ids and names.
                    if (!txtReviewerApprower.getTag().toString().equals("")) {
                        arrID = txtReviewerApprower.getTag().toString().split(",");
                        arrLoginName = txtReviewerApprower.getText().toString().split(",");
                    }

                    if (hfGridRowId.getText().toString().equals("-1")) {
                        // Each selected login becomes a row, with the next index as its RowId.
                        for (int i=0; i < arrID.length; i++){
                            aryPTWReviewerlist = Arrays.copyOf(aryPTWReviewerlist, aryPTWReviewerlist.length + 1);
                            PTWApproverReviewProp PTWApproverReviewProp = new PTWApproverReviewProp();
                            PTWApproverReviewProp.RowId = aryPTWReviewerlist.length - 1;
                            PTWApproverReviewProp.Login_Id = Integer.parseInt(arrID[i].toString());
                            PTWApproverReviewProp.Login_Name = arrLoginName[i].toString();
                            aryPTWReviewerlist[aryPTWReviewerlist.length - 1] = PTWApproverReviewProp;
                        }

                    } else {
                        // Edit path: only the first id and name are used, since single selection
                        // is in force for edits.
                        aryPTWReviewerlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Id = Integer.parseInt(arrID[0].toString());
                        aryPTWReviewerlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Name =arrLoginName[0].toString();

                        // Old id out, new id first. Example: "4,5,6" with 5 edited to 8 gives [4,
                        // 6], then "8,4", then "8,4,6".
                        List list = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                        list.remove(String.valueOf(ROWID));
                        Object[] objArray = list.toArray();

                        ReviewerSplitIds = "";
                        for (int i = 0; i < objArray.length; i++) {
                            if (ReviewerSplitIds != "") {
                                ReviewerSplitIds = ReviewerSplitIds + "," + objArray[i].toString();
                            } else {
                                ReviewerSplitIds = arrID[0].toString() + "," + objArray[i].toString();
                            }
                        }

                    }
                    ReloadReviewersGrid();
                    dialog.dismiss();
                } catch (Exception ex) {
                    Log.i("lstPTW Reviews ", ex.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Reviewer  Deleting", true);
                // Removes the row, renumbers RowId to the new positions, and takes the login out
                // of ReviewerSplitIds.
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
                PTWApproverReviewProp[] DocumentsTemp = Arrays.copyOf(aryPTWReviewerlist, aryPTWReviewerlist.length);

                aryPTWReviewerlist = new PTWApproverReviewProp[0];
                List list = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                for (int ii = 0; ii < DocumentsTemp.length; ii++) {
                    if (DocumentsTemp[ii].RowId != RowId) {
                        aryPTWReviewerlist = Arrays.copyOf(aryPTWReviewerlist, aryPTWReviewerlist.length + 1);
                        aryPTWReviewerlist[aryPTWReviewerlist.length - 1] = DocumentsTemp[ii];
                        aryPTWReviewerlist[aryPTWReviewerlist.length - 1].RowId = aryPTWReviewerlist.length - 1;
                    } else {
                        list.remove(String.valueOf(String.valueOf(DocumentsTemp[ii].Login_Id)));
                    }
                }

                Object[] objArray = list.toArray();
                ReviewerSplitIds = "";
                for (int i = 0; i < objArray.length; i++) {
                    if (ReviewerSplitIds != "") {
                        ReviewerSplitIds = ReviewerSplitIds + "," + objArray[i].toString();
                    } else {
                        ReviewerSplitIds = objArray[i].toString();
                    }

                }

                ReloadReviewersGrid();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // endregion Click Events
    }
    // endregion Popup PTW Reviewer

    // region Popup PTW Approver
    private void showPopupPTWApprover(final Activity context, final Integer rowId) {
        // region Layout Inflater for Define the popupwindow layout
        RelativeLayout layout = (RelativeLayout) context.findViewById(R.id.ptwsreviewer);
        // Dialog for approver rows, with the same flow as the reviewer dialog but working on
        // aryPTWApproverlist. It searches tblPTWApprovers and resolves names from aryPTWApprovers.
        // The shared layout's label is set to Approver.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layoutView = layoutInflater.inflate(R.layout.ptws_reviewers, layout);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("PTW Approver");
        dialog.setContentView(layoutView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        // endregion Layout Inflater for Define the popupwindow layout

        // region Assigning Controls
        final Button btnSave = (Button) layoutView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) layoutView.findViewById(R.id.btnDelete);
        final Button btnCancel = (Button) layoutView.findViewById(R.id.btnCancel);
        txtRAview = (TextView) layoutView.findViewById(R.id.txtRAview);
        txtRAview.setText("Approver");

        txtReviewerApprower = (TextView) layoutView.findViewById(R.id.txtReviewerApprower);
        hfGridRowId =(TextView) layoutView.findViewById(R.id.hfGridRowId);

        hfGridRowId.setText(rowId + "");

        if (Mode.equals("3"))
        {mval="3";
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (rowId == -1) {
            mval="3";
            btnDelete.setVisibility(View.GONE);
        } else {
            mval="0";
            btnSave.setText("UPDATE");
        }
        // endregion Assigning Controls

        // region Data Assigning for Update
        ROWID = "0";
        if (rowId >= 0) {
            // For an edit, the stored login id goes into the tag and its name is resolved from
            // aryPTWApprovers; ROWID keeps the old id.
            txtReviewerApprower.setTag(String.valueOf(aryPTWApproverlist[rowId].Login_Id));
            String ProductName = getMultiSelectTextById(aryPTWApprovers, String.valueOf(aryPTWApproverlist[rowId].Login_Id), true);
            txtReviewerApprower.setText(ProductName);
            ROWID = String.valueOf(aryPTWApproverlist[rowId].Login_Id);
        }
        // endregion Data Assigning for Update

        // region Multi Select
        ApproverSplitIds = "";
        for (int i=0; i < aryPTWApproverlist.length; i++){
            if(ApproverSplitIds!="")
            {
                ApproverSplitIds=ApproverSplitIds+ ","+String.valueOf(aryPTWApproverlist[i].Login_Id);
            }
            else
            {
                ApproverSplitIds=String.valueOf(aryPTWApproverlist[i].Login_Id);
            }
        }

        ReviewerSplitIds = "";
        for (int i=0; i < aryPTWReviewerlist.length; i++){
            if(ReviewerSplitIds!="")
            {
                ReviewerSplitIds=ReviewerSplitIds+ ","+String.valueOf(aryPTWReviewerlist[i].Login_Id);
            }
            else
            {
                ReviewerSplitIds=String.valueOf(aryPTWReviewerlist[i].Login_Id);
            }
        }
        txtReviewerApprower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiSelection = (mval == "3") ? true : false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Same exclusion as the reviewer search: a login that is already a reviewer or an
                // approver is left out of the list.
                MSsWhereValueField = ReviewerSplitIds=="" ? "" :"Login_Id not in ("+ReviewerSplitIds.toString()+")"+"and ";
                MSsWhereValueField +=ApproverSplitIds=="" ? "" :"Login_Id not in ("+ApproverSplitIds.toString()+")"+"and ";
                MSTblName = "tblPTWApprovers";
                MSTblValueField = "Login_Id";
                MSTblTextField = "Employee_Name";
                showPopupMasterSearch(PTWs.this, "Employee List");
            }
        });
        // endregion Multi Select

        // region Click Events
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("PTW Reviewer Cancelling", true);
                dialog.dismiss();
                }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer Err = 0;
                    Err = Err + ValidateTextView(txtReviewerApprower, false, false);

                    // If Errors/Validations are generated, these will be asked to fill
                    if (Err > 0) {
                        Toast toast;
                        toast = Toast.makeText(PTWs.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    String[] arrID = null;
                    String[] arrLoginName = null;
                    if (!txtReviewerApprower.getTag().toString().equals("")) {
                        arrID = txtReviewerApprower.getTag().toString().split(",");
                        arrLoginName = txtReviewerApprower.getText().toString().split(",");
                    }

                    // New row: one approver row is added per chosen login, each with its index as
                    // RowId.
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        for (int i=0; i < arrID.length; i++){
                            aryPTWApproverlist = Arrays.copyOf(aryPTWApproverlist, aryPTWApproverlist.length + 1);
                            PTWApproverReviewProp PTWApproverReviewProp = new PTWApproverReviewProp();
                            PTWApproverReviewProp.RowId = aryPTWApproverlist.length - 1;
                            PTWApproverReviewProp.Login_Id = Integer.parseInt(arrID[i].toString());
                            PTWApproverReviewProp.Login_Name = arrLoginName[i].toString();
                            aryPTWApproverlist[aryPTWApproverlist.length - 1] = PTWApproverReviewProp;
                        }

                    } else {
                        aryPTWApproverlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Id = Integer.parseInt(arrID[0].toString());
                        aryPTWApproverlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Name =arrLoginName[0].toString();

                        // Old id removed, new id first, as in the reviewer edit. Example: "7,9"
                        // with 9 edited to 3 gives [7], then "3,7".
                        List list = new ArrayList<String>(Arrays.asList(ApproverSplitIds.split(",")));
                        list.remove(String.valueOf(ROWID));
                        Object[] objArray = list.toArray();
                        ApproverSplitIds = "";

                        for (int i = 0; i < objArray.length; i++) {
                            if (ApproverSplitIds != "") {
                                ApproverSplitIds = ApproverSplitIds + "," + objArray[i].toString();
                            } else {
                                ApproverSplitIds = arrID[0].toString() + "," + objArray[i].toString();
                            }

                        }
                    }
                    ReloadApproversGrid();
                    dialog.dismiss();
                } catch (Exception ex) {
                    Log.i("lstPTW Approver ", ex.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Approver  Deleting", true);
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
                // Removes the row and renumbers the remaining rows, so RowId matches position
                // again.
                PTWApproverReviewProp[] DocumentsTemp = Arrays.copyOf(aryPTWApproverlist, aryPTWApproverlist.length);

                aryPTWApproverlist = new PTWApproverReviewProp[0];
                List list = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                for (int ii = 0; ii < DocumentsTemp.length; ii++) {
                    if (DocumentsTemp[ii].RowId != RowId) {
                        aryPTWApproverlist = Arrays.copyOf(aryPTWApproverlist, aryPTWApproverlist.length + 1);
                        aryPTWApproverlist[aryPTWApproverlist.length - 1] = DocumentsTemp[ii];
                        aryPTWApproverlist[aryPTWApproverlist.length - 1].RowId = aryPTWApproverlist.length - 1;
                    } else {
                        list.remove(String.valueOf(String.valueOf(DocumentsTemp[ii].Login_Id)));
                    }
                }

                Object[] objArray = list.toArray();
                ApproverSplitIds = "";
                for (int i = 0; i < objArray.length; i++) {
                    if (ApproverSplitIds != "") {
                        ApproverSplitIds = ApproverSplitIds + "," + objArray[i].toString();
                    } else {
                        ApproverSplitIds = objArray[i].toString();
                    }

                }

                ReloadApproversGrid();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // endregion Click Events
    }
    // endregion Popup PTW Approver


    // region Data Member Declaration
    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        // Each add icon carries a tag set in FillSpinner: "1" precautions, "2" reviewers, "3"
        // approvers, "8" documents. Each opens its dialog with row -1, which means add.
        public void onClick(View v) {

            ImageView sampleView = (ImageView) v;
            if (sampleView.getTag().equals("1")) {
                showSnackbar("New Precautions ", true);
                showPopupPTWPrecautions(PTWs.this, -1);
            }
            if (sampleView.getTag().equals("2")) {
                showSnackbar("New Reviewer ", true);
                showPopupPTWReviewer(PTWs.this, -1);
            }

            if (sampleView.getTag().equals("3")) {
                showSnackbar("New Approver ", true);
                showPopupPTWApprover(PTWs.this, -1);
            }

            if (sampleView.getTag().equals("8")) {
                showSnackbar("New Document", true);
                showPopupDocument(PTWs.this, -1);
            }

        }
    };

    /**
     * Multi-selection switch that each popup sets from Mode and its row id before its search can
     * open.
     */
    String mval = "";
    // endregion Data Member Declaration


    // region Default Functions
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. AssignControl binds the views and loads the lookups DisplayData needs.
        // DisplayData fills the tags and row arrays, and FillSpinner then reads those tags to
        // preselect dropdowns and draws the grids from the arrays.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptws);
        AssignControl();
        // The master attachment list starts empty; DisplayData adds each stored document's files
        // to it.
        oblListAttachmentProp = new ArrayList<AttachmentProp>();
        ImagePopUpIsVisible = false;
        // The list is static, so paths left by an earlier screen are dropped here.
        Doc_Path_To_Delete.clear();

        // Only a positive ObjectId has a stored permit to load. "0" is a new permit, which
        // SaveUpdateData inserts.
        if (Integer.parseInt(ObjectId) > 0) {
            DisplayData();
        }
        FillSpinner();
        Log.e("Mode Mode",Mode +":");
        Log.e("ObjectId ObjectId",ObjectId +":");

    }

    /**
     * Redraws the precaution grid from aryPTWPrecautionSubTypelist. Each entry carries the subtype
     * id, the RowId that the click handler reads back from oRowId, and a numbered description. The
     * list height is then set to fit all rows.
     */
    protected void ReloadPrecautionsGrid() {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < aryPTWPrecautionSubTypelist.length; i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("Id", String.valueOf(aryPTWPrecautionSubTypelist[i].PrecautionSubTypeId));
                item.put("RowId", String.valueOf(aryPTWPrecautionSubTypelist[i].RowId));
                // Example: the first row, with type A and subtype B, shows "1. A->B".
                item.put("Desc", (i + 1) + ". " + aryPTWPrecautionSubTypelist[i].PrecautionType + "->" + aryPTWPrecautionSubTypelist[i].PrecautionSubType);
                list.add(item);
            }

            grdAdapter = new GridAdapter(this, list);
            lstPTWPrecautions.setAdapter(grdAdapter);
            ViewGroup.LayoutParams layoutParamsPabs = lstPTWPrecautions.getLayoutParams();
            layoutParamsPabs.height = getListViewHeight(lstPTWPrecautions);
            lstPTWPrecautions.setLayoutParams(layoutParamsPabs);
            lstPTWPrecautions.requestLayout();
        } catch (Exception ex) {
            Log.i("lstPTWPrecautions ", ex.getMessage());
        }
    }

    /**
     * Same pattern for reviewers; each entry's text is "n. name", with n counted from 1.
     */
    protected void ReloadReviewersGrid() {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < aryPTWReviewerlist.length; i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("Id", String.valueOf(aryPTWReviewerlist[i].Login_Id));
                item.put("RowId", String.valueOf(aryPTWReviewerlist[i].RowId));
                item.put("Desc", (i + 1) + ". " + aryPTWReviewerlist[i].Login_Name);
                list.add(item);
            }

            grdAdapter = new GridAdapter(this, list);
            lstPTWReviewers.setAdapter(grdAdapter);
            ViewGroup.LayoutParams layoutParamsPabs = lstPTWReviewers.getLayoutParams();
            layoutParamsPabs.height = getListViewHeight(lstPTWReviewers);
            lstPTWReviewers.setLayoutParams(layoutParamsPabs);
            lstPTWReviewers.requestLayout();
        } catch (Exception ex) {
            Log.i("lstPTWReviewers ", ex.getMessage());
        }
    }

    /**
     * Same pattern for approvers, built from aryPTWApproverlist.
     */
    protected void ReloadApproversGrid() {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < aryPTWApproverlist.length; i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("Id", String.valueOf(aryPTWApproverlist[i].Login_Id));
                item.put("RowId", String.valueOf(aryPTWApproverlist[i].RowId));
                item.put("Desc", (i + 1) + ". " + aryPTWApproverlist[i].Login_Name);
                list.add(item);
            }

            grdAdapter = new GridAdapter(this, list);
            lstPTWApprovers.setAdapter(grdAdapter);
            ViewGroup.LayoutParams layoutParamsPabs = lstPTWApprovers.getLayoutParams();
            layoutParamsPabs.height = getListViewHeight(lstPTWApprovers);
            lstPTWApprovers.setLayoutParams(layoutParamsPabs);
            lstPTWApprovers.requestLayout();
        } catch (Exception ex) {
            Log.i("lstPTWApprovers ", ex.getMessage());
        }
    }

    /**
     * Returns the height that shows every row of the list without scrolling: the sum of each row's
     * measured height plus the dividers between rows. A list with no adapter gets 0.
     */
    private int getListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        int dividerHeight = listView.getDividerHeight();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows. Example: 3 rows of 40 px with a 2 px divider give 120 +
        // 4 = 124 px, and an empty list gives 0.
        totalHeight += (dividerHeight * Math.max(count - 1, 0));
        return totalHeight;
    }
    // endregion Default Functions

    // region User Defined Functions
    private void AssignControl() {
        // Binds the form's views and click handlers and loads the scope-of-work and subtype
        // lookups. It runs before DisplayData, which relies on both.
        this.gv = (Global) this.getApplicationContext();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtFromDate.setOnClickListener(mDateOnClickListener);

        txtFromTime = (EditText) findViewById(R.id.txtFromTime);
        txtFromTime.setOnClickListener(mTimeOnClickListener);

        txtToDate = (EditText) findViewById(R.id.txtToDate);
        txtToDate.setOnClickListener(mDateOnClickListener);

        txtToTime = (EditText) findViewById(R.id.txtToTime);
        txtToTime.setOnClickListener(mTimeOnClickListener);

        txtDescription = (EditText) findViewById(R.id.txtDescription);
        txtSpecifyOther = (EditText) findViewById(R.id.txtSpecifyOther);
        txtPTWScopeOfWorks = (EditText) findViewById(R.id.txtPTWScopeOfWorks);

        txtPTWScopeOfWorks = (TextView)findViewById(R.id.txtPTWScopeOfWorks);
        // The field's tag holds the scope-of-work ids: DisplayData sets it from ScopeOfWorkIds,
        // and SaveUpdateData stores it back. The search is always multi-select over all of
        // tblPTWScopeOfWork.
        txtPTWScopeOfWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiSelection = true;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSTblName = "tblPTWScopeOfWork";
                MSsWhereValueField = "";
                MSTblValueField = "ScopeOfWorkId";
                MSTblTextField = "ScopeOfWork";
                showPopupMasterSearch(PTWs.this, "PTWScopeOfWork List");
            }
        });

        lstPTWPrecautions = (ListView) findViewById(R.id.lstPTWPrecaution);
        lstPTWReviewers = (ListView) findViewById(R.id.lstPTWReviewer);
        lstPTWApprovers = (ListView) findViewById(R.id.lstPTWApprover);
        lstDocuments = (ListView) findViewById(R.id.lstDocuments);
        spnPtwsType = (Spinner) findViewById(R.id.spnPTWType);
        txtComments = (EditText) findViewById(R.id.txtComments);
        spnPTWWorkArea = (Spinner) findViewById(R.id.spnPTWWorkArea);
        spnEquipment = (Spinner) findViewById(R.id.spnEquipment);

        // Sections that SaveUpdateData opens when they hold an error; each is paired with a
        // btnView toggle set up in FillSpinner.
        ecView2 = (LinearLayout) findViewById(R.id.llSW);
        ecView3 = (LinearLayout) findViewById(R.id.llPV);
        ecView4 = (ListView) findViewById(R.id.lstPTWPrecaution);
        ecView6 = (ListView) findViewById(R.id.lstPTWReviewer);
        ecView7 = (ListView) findViewById(R.id.lstPTWApprover);
        ecView8 = (LinearLayout) findViewById(R.id.ecView8);

        // Loaded before DisplayData, without a selection, and used only to turn stored ids into
        // names: scope of work in DisplayData, subtypes in the precautions dialog.
        aryPTWScopeOfWorks = getMasterObject("tblPTWScopeofWork", "", "ScopeOfWorkId", 0, "ScopeOfWorkId,ScopeOfWork", 0);
        aryPTWPrecautionSubType = getMasterObject("tblPTWPrecautionSubType", "", "PrecautionSubType", 0, "PrecautionSubTypeId,PrecautionSubType", 0);

        // It will assign Check box if it in Draft Mode
        if (Mode.equals("1")) {
            chkDraft.setChecked(true);
        } else if (Mode.equals("3")) {
            chkDraft.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the section toggles, binds the three form dropdowns, and sets up the four grids with
     * their row-click and add handlers. It must run after DisplayData, because each dropdown
     * preselects the id held in its tag and each grid is drawn from arrays DisplayData filled.
     */
    private void FillSpinner() {
        final ImageView btnView1 = (ImageView) findViewById(R.id.btnView2);
        final ImageView btnView2 = (ImageView) findViewById(R.id.btnView3);
        final ImageView btnAddPrecautions = (ImageView) findViewById(R.id.btnPrecautionsAdd);
        final ImageView btnView3 = (ImageView) findViewById(R.id.btnView4);
        final ImageView btnView4 = (ImageView) findViewById(R.id.btnView6);
        final ImageView btnView5 = (ImageView) findViewById(R.id.btnView7);
        final ImageView btnView6 = (ImageView) findViewById(R.id.btnView8);

        final ImageView btnAddReviewer = (ImageView) findViewById(R.id.btnReviewersAdd);
        final ImageView btnAddApprover = (ImageView) findViewById(R.id.btnApproversAdd);
        final ImageView btnAddDocument = (ImageView) findViewById(R.id.btnDocumentAdd);

        btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView4.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView5.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView6.setOnClickListener(mOnToggleExpandCollapseClickListener);

        // Mode "3" hides every add icon. Existing rows can still be opened, and there the dialogs
        // hide their edit buttons.
        if (Mode.equals("3")) {
            btnAddPrecautions.setVisibility(View.GONE);
            btnAddReviewer.setVisibility(View.GONE);
            btnAddApprover.setVisibility(View.GONE);
            btnAddDocument.setVisibility(View.GONE);
        }

        // region PTW Type Drop Down Bind
        aryPTWTypes = getMasterObject("tblPTWType", "", "Type", 1, "*", Integer.parseInt(spnPtwsType.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPtwsType.setAdapter(adapterMaster);
        spnPtwsType.setOnItemSelectedListener(new
                                                      AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                              // The tag holds the chosen id, which SaveUpdateData
                                                              // reads as TypeId.
                                                              spnPtwsType.setTag(aryPTWTypes[position].Value.toString());
                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> parentView) {
                                                          }
                                                      });
        spnPtwsType.setSelection(aryMasterItemsSelectedIndex);
        // endregion PTW Type Drop Down Bind

        // region PTW Work Area Drop Down Bind
        aryPTWWorkArea = getMasterObject("tblPTWWorkArea", "", "WorkArea", 1, "*", Integer.parseInt(spnPTWWorkArea.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPTWWorkArea.setAdapter(adapterMaster);
        spnPTWWorkArea.setOnItemSelectedListener(new
                                                         AdapterView.OnItemSelectedListener() {
                                                             @Override
                                                             public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                                 spnPTWWorkArea.setTag(aryPTWWorkArea[position].Value.toString());
                                                             }

                                                             @Override
                                                             public void onNothingSelected(AdapterView<?> parentView) {
                                                             }
                                                         });
        spnPTWWorkArea.setSelection(aryMasterItemsSelectedIndex);
        // endregion PTW Work Area Drop Down Bind

        // region Equipment Drop Down Bind
        aryEquipment = getMasterObject("tblEquipment", "", "Eqp_no", 1, "*", Integer.parseInt(spnEquipment.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEquipment.setAdapter(adapterMaster);
        spnEquipment.setOnItemSelectedListener(new
                                                       AdapterView.OnItemSelectedListener() {
                                                           @Override
                                                           public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                               spnEquipment.setTag(aryEquipment[position].Value.toString());
                                                           }

                                                           @Override
                                                           public void onNothingSelected(AdapterView<?> parentView) {
                                                           }
                                                       });
        spnEquipment.setSelection(aryMasterItemsSelectedIndex);
        // endregion Equipment Drop Down Bind

        // region List View AddItem Event
        lstPTWPrecautions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView txtRowId = (TextView) view.findViewById(R.id.oRowId);
                // A row click reopens the dialog for the RowId held in the row's oRowId view.
                showPopupPTWPrecautions(PTWs.this, Integer.parseInt(txtRowId.getText().toString()));
            }
        });
        // endregion List View AddItem Event

        btnAddPrecautions.setTag("1");
        btnAddPrecautions.setOnClickListener(mOnAddNewGridClickListener);
        ReloadPrecautionsGrid();


        // region List View AddItem Event
        lstPTWReviewers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView txtRowId = (TextView) view.findViewById(R.id.oRowId);
                showPopupPTWReviewer(PTWs.this, Integer.parseInt(txtRowId.getText().toString()));
            }
        });
        // endregion List View AddItem Event

        btnAddReviewer.setTag("2");
        btnAddReviewer.setOnClickListener(mOnAddNewGridClickListener);
        ReloadReviewersGrid();

        // region List View AddItem Event
        lstPTWApprovers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView txtRowId = (TextView) view.findViewById(R.id.oRowId);
                showPopupPTWApprover(PTWs.this, Integer.parseInt(txtRowId.getText().toString()));
            }
        });
        // endregion List View AddItem Event

        btnAddApprover.setTag("3");
        btnAddApprover.setOnClickListener(mOnAddNewGridClickListener);
        ReloadApproversGrid();

        spnPtwsType.setFocusable(true);
        spnPtwsType.setFocusableInTouchMode(true);
        spnPtwsType.requestFocus();

        // region List View AddItem Event
        lstDocuments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView txtRowId = (TextView) view.findViewById(R.id.oRowId);
                showPopupDocument(PTWs.this, Integer.parseInt(txtRowId.getText().toString()));
            }
        });
        // endregion List View AddItem Event

        btnAddDocument.setTag("8");
        btnAddDocument.setOnClickListener(mOnAddNewGridClickListener);
        ReloadDocumentItemGrid();

    }

    /**
     * Save and Delete run the routines below, and home behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mnuSave:
                SaveUpdateData();
                return true;
            case R.id.mnuDelete:
                DeleteData();
                return true;
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validates the form, then writes the permit and all its child rows in one SQLite transaction.
     * Child tables are cleared for the PTWId and refilled from the in-memory arrays, so the saved
     * rows match the grids. New attachments are copied into app storage before the transaction. On
     * success, stored files dropped from documents are deleted and the screen closes.
     */
    private void SaveUpdateData() {
        ScrollView scrlView = (ScrollView) findViewById(R.id.scrollViewMain);
        // Scrolls to the top first, so the page starts at the first section when errors are shown.
        scrlView.scrollTo(0, 0);

        Integer errCommonDetails = 0;
        Integer errScopeOfWork = 0;
        Integer errPermitValidity = 0;
        Integer errWorkerPrecautions = 0;
        Integer errReviewers = 0;
        Integer errApprovers = 0;
        Integer errDateCompare = 0;
        Integer TotalErrors;

        String ptwStatusType = "1"; // 1 while saved as draft, 2 otherwise

        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-MM-dd");
        Date datenow = new Date();
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
        Date timenow = new Date();
        // current date and time, used to reject a From Date & Time in the past
        txtDateNow = new TextView(this);
        txtTimeNow = new TextView(this);
        txtDateNow.setTag(datetimeformat.format(datenow));
        txtTimeNow.setTag(timeformat.format(timenow));
        // region Form Direct Save
        if (!chkDraft.isChecked()) {
            // A non-draft save stores Mode 2. Only this path adds permit validity to the total and
            // later requires at least one precaution and one approver.
            ptwStatusType = "2";

            // The To-after-From comparison runs first, and the past-date check runs only if it
            // passed, so only one comparison message is raised at a time. errPermitValidity is
            // still 0 at this point.
            if (errDateCompare == 0 && errPermitValidity == 0) {
                errDateCompare += ValidateTimeCompare(txtFromDate, txtToDate, txtFromTime, txtToTime, ">", "To Date & Time should be greater than From Date & Time ", "To Date & Time should be greater than From  Date & Time");
            }
            if (errDateCompare == 0 && errPermitValidity == 0) {
                errDateCompare += ValidateTimeCompare( txtDateNow,txtFromDate, txtTimeNow,txtFromTime,">","From Date & Time should not be a past Date & Time.","From Date & Time should not be a past Date & Time.");
            }
            // Required checks on the four date and time fields run only when neither comparison
            // failed.
            if (errDateCompare == 0) {
                errPermitValidity += ValidateTime(txtToTime, true, false);
                errPermitValidity += ValidateDate(txtToDate, true, false);
                errPermitValidity += ValidateTime(txtFromTime, true, false);
                errPermitValidity += ValidateDate(txtFromDate, true, false);
            }

            // Work area and scope of work both count toward errScopeOfWork, which decides whether
            // that section is opened.
            errScopeOfWork = errScopeOfWork + ValidateSpinner(spnPTWWorkArea, false, false) + ValidateSearchSelect(txtPTWScopeOfWorks,false);
            TotalErrors = ValidateSpinner(spnPtwsType, false, false) + errPermitValidity + errScopeOfWork + errDateCompare;

        } else {
            if (errDateCompare == 0 && errPermitValidity == 0) {
                errDateCompare += ValidateTimeCompare(txtFromDate, txtToDate, txtFromTime, txtToTime, ">", "To Date & Time should be greater than From Date & Time ", "To Date & Time should be greater than From  Date & Time");
            }
            if (errDateCompare == 0 && errPermitValidity == 0) {
                errDateCompare += ValidateTimeCompare( txtDateNow,txtFromDate, txtTimeNow,txtFromTime,">","From Date & Time should not be a past Date & Time.","From Date & Time should not be a past Date & Time.");
            }
            if (errDateCompare == 0) {
                errPermitValidity += ValidateTime(txtToTime, true, false);
                errPermitValidity += ValidateDate(txtToDate, true, false);
                errPermitValidity += ValidateTime(txtFromTime, true, false);
                errPermitValidity += ValidateDate(txtFromDate, true, false);
            }

            errScopeOfWork = errScopeOfWork + ValidateSpinner(spnPTWWorkArea, false, false) + ValidateSearchSelect(txtPTWScopeOfWorks,false);
            // Unlike the non-draft total, errPermitValidity is not added here, so missing date or
            // time values alone do not stop a draft. errCommonDetails stays 0.
            TotalErrors = errCommonDetails + ValidateSpinner(spnPtwsType, false, false) + errScopeOfWork + errDateCompare;
            errWorkerPrecautions = 0;
            errReviewers = 0;
            errApprovers = 0;
        }
        // endregion Form Direct Save

        // region Show Validation of Errors
        if (TotalErrors > 0) {
            // (2 - n) != 2 holds for any nonzero n, so any scope-of-work error clicks that
            // section's toggle when the section is collapsed.
            if ((2 - errScopeOfWork) != 2) {
                if (ecView2.getVisibility() == View.GONE) {
                    findViewById(R.id.btnView2).performClick();
                }

            }

            // Opens the permit validity section for any date, time or comparison error.
            if (((4 - errPermitValidity) != 4) || ((2 - errDateCompare) != 2)) {
                if (ecView3.getVisibility() == View.GONE) {
                    findViewById(R.id.btnView3).performClick();
                }

            }
            if (1 - errWorkerPrecautions == 0) {
                if (ecView4.getVisibility() == View.GONE) {
                    findViewById(R.id.btnView4).performClick();
                }
            }

            if (1 - errReviewers == 0) {
                if (ecView6.getVisibility() == View.GONE) {
                    findViewById(R.id.btnView6).performClick();
                }
            }
            if (1 - errApprovers == 0) {
                if (ecView7.getVisibility() == View.GONE) {
                    findViewById(R.id.btnView7).performClick();
                }
            }
            // Returns before any database work is done.
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }
        // endregion Show Validation of Errors

        if (!chkDraft.isChecked()) {
            // Counted from the grids' adapters, so the rows on screen count. Drafts skip both
            // checks.
            if (lstPTWPrecautions.getAdapter().getCount() == 0) {
                showSnackbar("Please add at least one Precaution.", true);
                return;
            }
            if (lstPTWApprovers.getAdapter().getCount() == 0) {
                showSnackbar("Please add at least one Approver.", true);
                return;
            }
        }

        String strPTWId = ObjectId;

        // A new permit takes the next id from the local table. Example: a highest PTWId of 41
        // gives 42, and an empty table gives IFNULL(NULL,0)+1 = 1. The database is opened only
        // around this query.
        if (ObjectId.equals("0")) {
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            strPTWId = getSQLSelected("Select IFNULL(MAX(PTWId),0) +1 As PTWId from tblPTW");
            AEGISDB.close();
        }

        PTWProp PTWlst = new PTWProp();
        PTWlst.PTWId = Integer.parseInt(strPTWId);
        PTWlst.TypeId = Integer.parseInt(spnPtwsType.getTag().toString());
        PTWlst.Comments = txtComments.getText().toString().trim();

        PTWlst.ScopeOfWorkIds = txtPTWScopeOfWorks.getTag().toString();
        PTWlst.BriefDescOfWork = txtDescription.getText().toString().trim();
        PTWlst.WorkAreaId = Integer.parseInt(spnPTWWorkArea.getTag().toString());
        PTWlst.Eqp_Id = Integer.parseInt(spnEquipment.getTag().toString());
        PTWlst.EqpToWorkOnSpecify = txtSpecifyOther.getText().toString().trim();
        PTWlst.PermitFromDate = txtFromDate.getTag().toString();
        PTWlst.PermitFromTime = txtFromTime.getTag().toString();
        PTWlst.PermitToDate = txtToDate.getTag().toString();
        PTWlst.PermitToTime = txtToTime.getTag().toString();
        // Status 1 when at least one reviewer is listed, otherwise 3. Only the insert statement
        // stores it.
        PTWlst.PTWStatusId = aryPTWReviewerlist.length > 0? 1 : 3;

        // Joins the subtype ids in row order, e.g. rows with 3, 5 and 8 give "3,5,8"; the result
        // is empty when there are none.
        String strSplitIds = "";
        for (int i = 0; i < aryPTWPrecautionSubTypelist.length; i++) {
            if (strSplitIds != ""){strSplitIds = strSplitIds + "," + String.valueOf(aryPTWPrecautionSubTypelist[i].PrecautionSubTypeId);}
            else{strSplitIds = String.valueOf(aryPTWPrecautionSubTypelist[i].PrecautionSubTypeId);}
        }

        PTWlst.PrecautionSubTypeIds = strSplitIds;
        PTWlst.Mode = Integer.parseInt(ptwStatusType);

        Object[] tSqlArgs;
        if (ObjectId.equals("0")) {
            // The insert binds 15 values, and SysDesc is written as an empty literal.
            tSql = "insert into tblPTW(PTWId, TypeId," +
                    "Comments, ScopeOfWorkIds,BriefDescOfWork,WorkAreaId,Eqp_Id," +
                    "EqpToWorkOnSpecify,PermitFromDate,PermitFromTime,PermitToDate,PermitToTime,PTWStatusId,PrecautionSubTypeIds,Mode,SysDesc) " +

                    " values " +
                    "(?,?,?,?," +
                    "?,?,?,?," +
                    "?,?,?," +
                    "?,?,?," +
                    "?,'')";
            tSqlArgs = new Object[]{
                    String.valueOf(PTWlst.PTWId), String.valueOf(PTWlst.TypeId), PTWlst.Comments, PTWlst.ScopeOfWorkIds,
                    PTWlst.BriefDescOfWork, String.valueOf(PTWlst.WorkAreaId), String.valueOf(PTWlst.Eqp_Id), PTWlst.EqpToWorkOnSpecify,
                    PTWlst.PermitFromDate, " " + PTWlst.PermitFromTime, PTWlst.PermitToDate,
                    " " + PTWlst.PermitToTime, String.valueOf(PTWlst.PTWStatusId), PTWlst.PrecautionSubTypeIds,
                    String.valueOf(PTWlst.Mode)};

            Log.i(TAG, "Fields:" + tSql);
        } else {
            // The update binds 13 values in the order of its placeholders and sets Timestamp to
            // local time. PTWId goes into the WHERE clause as text.
            tSql = "Update tblPTW set TypeId=?,Comments=?,ScopeOfWorkIds=?," +
                    "BriefDescOfWork=?,WorkAreaId=?,PrecautionSubTypeIds=?," +
                    "Eqp_Id=?,EqpToWorkOnSpecify=?,PermitFromDate=?," +
                    "PermitToDate=?,PermitFromTime=?,PermitToTime=?," +
                    "Mode=?,SysDesc='',Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME') where PTWId="+PTWlst.PTWId;
            tSqlArgs = new Object[]{
                    String.valueOf(PTWlst.TypeId), PTWlst.Comments, PTWlst.ScopeOfWorkIds,
                    PTWlst.BriefDescOfWork, String.valueOf(PTWlst.WorkAreaId), PTWlst.PrecautionSubTypeIds,
                    String.valueOf(PTWlst.Eqp_Id), PTWlst.EqpToWorkOnSpecify, PTWlst.PermitFromDate,
                    PTWlst.PermitToDate, PTWlst.PermitFromTime, PTWlst.PermitToTime,
                    String.valueOf(PTWlst.Mode)};
            Log.i(TAG, "Fields:" + tSql);
        }
        Calendar calendar = Calendar.getInstance();
        // Reviewers and approvers are merged into one list for tblPTWApprover, all stamped with
        // the same save time and a Status of "-1".
        aryPTWApproverReviewerlist = new PTWApproverReviewProp[0];
        String sysDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

        for (int i = 0; i < aryPTWReviewerlist.length; i++) {
            aryPTWApproverReviewerlist = Arrays.copyOf(aryPTWApproverReviewerlist, aryPTWApproverReviewerlist.length + 1);
            PTWApproverReviewProp PTWApproverReviewerlst = new PTWApproverReviewProp();
            PTWApproverReviewerlst.PTWId = Integer.parseInt(strPTWId);
            PTWApproverReviewerlst.Login_Id = aryPTWReviewerlist[i].Login_Id;
            PTWApproverReviewerlst.Login_Name = aryPTWReviewerlist[i].Login_Name.toString();
            // Type "1" is written as ApproverType, and DisplayData reads rows of that type back as
            // reviewers; approvers use "2".
            PTWApproverReviewerlst.Type = "1";
            PTWApproverReviewerlst.Date = sysDateTime;
            PTWApproverReviewerlst.Comment = "";
            PTWApproverReviewerlst.Status = "-1";
            aryPTWApproverReviewerlist[aryPTWApproverReviewerlist.length - 1] = PTWApproverReviewerlst;
        }

        for (int i = 0; i < aryPTWApproverlist.length; i++) {
            aryPTWApproverReviewerlist = Arrays.copyOf(aryPTWApproverReviewerlist, aryPTWApproverReviewerlist.length + 1);
            PTWApproverReviewProp PTWApproverReviewerlst = new PTWApproverReviewProp();
            PTWApproverReviewerlst.PTWId = Integer.parseInt(strPTWId);
            PTWApproverReviewerlst.Login_Id = aryPTWApproverlist[i].Login_Id;
            PTWApproverReviewerlst.Login_Name = aryPTWApproverlist[i].Login_Name.toString();
            PTWApproverReviewerlst.Type = "2";
            PTWApproverReviewerlst.Date = sysDateTime;
            PTWApproverReviewerlst.Comment = "";
            PTWApproverReviewerlst.Status = "-1";
            aryPTWApproverReviewerlist[aryPTWApproverReviewerlist.length - 1] = PTWApproverReviewerlst;
        }

        Integer SQLCount = 0;
        // Four fixed statements: the permit insert or update, followed by three DELETEs of child
        // rows.
        Integer FinalSQLCount = 4;

        // One slot per statement. Example: 2 precautions, 1 reviewer, 2 approvers and 1 document
        // give 2 + 3 + 1 + 4 = 10. Slots left null in tSqlArgsArray run without bound arguments.
        tSqlArray = new String[aryPTWPrecautionSubTypelist.length+aryPTWApproverReviewerlist.length+aryDocumentslist.length+FinalSQLCount];
        Object[][] tSqlArgsArray = new Object[tSqlArray.length][];
        tSqlArray[SQLCount] = tSql;
        tSqlArgsArray[SQLCount] = tSqlArgs;
        SQLCount = SQLCount + 1;

        // Every child row of this PTWId is removed and written again below, so edits, deletes and
        // renumbered RowIds need no separate updates. Example: three stored precautions edited
        // down to two leave exactly two rows.
        tSqlArray[SQLCount] = "DELETE FROM tblPTW_Has_Precaution WHERE PTWId="+strPTWId;
        SQLCount = SQLCount + 1;
        tSqlArray[SQLCount] = "DELETE FROM tblPTWApprover WHERE PTWId="+strPTWId;
        SQLCount = SQLCount + 1;
        tSqlArray[SQLCount] = "DELETE FROM tblPTW_Has_Document WHERE PTWId="+strPTWId;
        SQLCount = SQLCount + 1;

        for (int i=0; i < aryPTWPrecautionSubTypelist.length; i++)
        {
            PTWPrecautionSubTypeProp PTWPrecaution_Hidden_SubTypelist = aryPTWPrecautionSubTypelist[i];
            // Both ids are integers taken from the arrays and joined directly into the SQL text.
            tSql= "Insert Into tblPTW_Has_Precaution(PTWId ,PrecautionSubTypeId) VALUES ("+PTWlst.PTWId +"," +PTWPrecaution_Hidden_SubTypelist.PrecautionSubTypeId+")";

            tSqlArray[SQLCount] = tSql;
            SQLCount = SQLCount + 1;
        }
        for (int i=0; i < aryPTWApproverReviewerlist.length; i++)
        {
            PTWApproverReviewProp PTWApproverlist = aryPTWApproverReviewerlist[i];

            // Comment is always empty and Date is the save time in yyyy-MM-dd HH:mm:ss; both are
            // written inside quotes.
            tSql= "Insert Into tblPTWApprover(PTWId ,ApproverType,Appr_Login_Id,Appr_StatusId,Appr_Comment,Appr_Date) VALUES " +
                    "("+PTWlst.PTWId +"," +PTWApproverlist.Type +"," +PTWApproverlist.Login_Id +"," +PTWApproverlist.Status +",'" +PTWApproverlist.Comment+"','" + PTWApproverlist.Date +"')";

            tSqlArray[SQLCount] = tSql;
            SQLCount = SQLCount + 1;
        }
        //region Start With Files Insertion
        String DocDet_FileName = "";
        String DocDet_FilePath = "";

        // A fresh Attachments helper, used here only to copy files.
        objAttachmentsDocument = new Attachments();
        // Maps a source path to the copy already made during this save, so a file attached to two
        // documents is copied once and both rows store the same copied path.
        Hashtable<String, String> htbAttachment = new Hashtable<String, String>();

        for (int i = 0; i<aryDocumentslist.length ; i++)
        {
            PTWDocAttachmentProp PTWDocList = aryDocumentslist[i];

            for (AttachmentProp item : oblListAttachmentProp){
                if( GetResultCode( AttachmentParentGroup.PTWDoc) == item.ParentCode && item.ParentID == PTWDocList.RowId ) {
                    final File mcopiedFile =new File(item.Path);
                    File savefile;
                    // Mode 0 marks a file picked in this session, which is copied into the app's
                    // files directory. Mode 1 files, loaded by DisplayData, keep their stored
                    // path.
                    if (item.Mode ==0 )
                    {
                        try {
                            String Existfilepath = GetPathIfExistsIntheList(htbAttachment, item.Path);
                            if (Existfilepath.equals("")) {
                                savefile = objAttachmentsDocument.copyToSysLocation(mcopiedFile, getFilesDir().getPath(), AttachmentParentGroup.PTWDoc);
                                htbAttachment.put(mcopiedFile.getPath(), savefile.getPath());
                            } else {
                                savefile = new File(GetPathIfExistsIntheList(htbAttachment, item.Path));
                            }
                        } catch (IOException e) {
                            // A failed copy stops the save, so no name is stored without its
                            // path.
                            showSnackbar("Unable to copy the attachment " + item.Name + ".", false);
                            return;
                        } catch (Exception e) {
                            showSnackbar("Unable to copy the attachment " + item.Name + ".", false);
                            return;
                        }
                        // Names and paths are appended with a trailing "|", e.g. two files give
                        // "a.pdf|b.jpg|"; DisplayData splits them back on "|".
                        DocDet_FileName = DocDet_FileName +item.Name + "|";
                    }
                    else{
                        savefile = new File(item.Path);
                        DocDet_FileName = DocDet_FileName +item.Name + "|";
                    }
                    DocDet_FilePath = DocDet_FilePath + savefile.getPath() + "|";
                }
            }

            // Bound arguments, so file names and paths go in as written. The Id column stores the
            // document's RowId.
            tSql = "INSERT INTO tblPTW_Has_Document(Id,PTWId,DocId,FileName,FilePath) VALUES (?,?,?,?,?)";
            tSqlArgsArray[SQLCount] = new Object[]{String.valueOf(PTWDocList.RowId), String.valueOf(PTWlst.PTWId), String.valueOf(PTWDocList.DocId), DocDet_FileName, DocDet_FilePath};

            // Reset so the next document's lists start empty.
            DocDet_FileName="";
            DocDet_FilePath="";

            tSqlArray[SQLCount] = tSql;
            SQLCount = SQLCount + 1;

        }

        // endregion

        String errorDesc;
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // All statements run in one transaction. If any of them throws, setTransactionSuccessful
        // is never reached, and endTransaction rolls everything back to the earlier database
        // state.
        AEGISDB.beginTransaction();
        try {
            for (int i = 0; i < tSqlArray.length; i++) {
                Log.e("tSqlArray ["+i+"]", "-------------");
                Log.e("tSqlArray ["+i+"]", tSqlArray[i]);
                Log.e("tSqlArray ["+i+"]", "-------------");
                // Null argument slots belong to statements whose values are already in the SQL
                // text.
                if (tSqlArgsArray[i] != null) {
                    AEGISDB.execSQL(tSqlArray[i], tSqlArgsArray[i]);
                } else {
                    AEGISDB.execSQL(tSqlArray[i]);
                }
            }
            AEGISDB.setTransactionSuccessful();

            // File clean-up runs only after every statement has succeeded. A path still used by a
            // remaining attachment is kept. The first file that fails to delete ends the loop,
            // leaving any later paths on disk.
            for (String strPath : Doc_Path_To_Delete) {
                int iCount = 0;
                for (AttachmentProp item : oblListAttachmentProp){
                    if(item.Path.equals(strPath)){
                        iCount +=1;
                    }
                }
                if( iCount <=0) {
                    File fileDelete = new File(strPath);
                    if (fileDelete.exists()) {
                        if (!fileDelete.delete()) {
                            break;
                        }
                    }
                }
            }

            errorDesc = "";
        } catch (Exception ex) {
            // The exception message becomes the error shown to the user, and the screen stays
            // open.
            errorDesc = ex.getMessage();
        }
        finally
        {
            // Always ends the transaction and closes the database, whether or not the statements
            // succeeded.
            AEGISDB.endTransaction();
            AEGISDB.close();
        }


        // An empty errorDesc means success: the screen finishes and navigates up to its parent.
        if (errorDesc.equals("")) {
            Toast toast;
            toast = Toast.makeText(PTWs.this, "Data Saved successfully.", Toast.LENGTH_LONG);
            toast.show();
            finish();
            NavUtils.navigateUpFromSameTask(this);
        } else {
            showSnackbar(errorDesc, false);
            Log.e("PTW SAVE", "Error:" + errorDesc);
        }
    }

    /**
     * Asks for confirmation and, on Yes, deletes the tblPtw row with this ObjectId and closes the
     * screen. Mode "2" shows a longer warning. Failures are reported in a snackbar and logged.
     */
    private void DeleteData() {

        try {


            String DeleteMsg = "Are you sure to delete this data?";
            if (Mode.equals("2")) {
                DeleteMsg = "This data still not uploaded to the server. " + System.getProperty("line.separator")
                        + System.getProperty("line.separator") + " Are you sure to delete the record?";
            }

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("PTW");
            ad.setMessage(DeleteMsg)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                // ObjectId is joined into the SQL text; only the tblPtw row is
                                // removed here.
                                AEGISDB.execSQL("Delete from tblPtw where ptwid=" + ObjectId);
                                AEGISDB.close();
                                finish();
                                NavUtils.navigateUpFromSameTask(PTWs.this);
                                Toast toast;
                                toast = Toast.makeText(PTWs.this, "Data deleted successfully.", Toast.LENGTH_LONG);
                                toast.show();
                            } catch (Exception ex) {
                                showSnackbar("Unable to process your request", true);
                                Log.e("TAG", "Error:" + ex.getMessage());
                            }

                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog alert = ad.create();
            alert.show();
        } catch (Exception e) {
            showSnackbar("Error whTextViewile deleting data", true);
            Log.e("PTW DELETE", "Error:" + e.getMessage());
        }
    }

    /**
     * Loads the permit with id ObjectId into the form's controls and fills the four row arrays and
     * the master attachment list from the child tables. Returns true when every query ran; any
     * exception is logged and gives false, and the database is closed in every case.
     */
    private boolean DisplayData() {
        boolean isBooleanQuery = false;

        Integer rowId = 0;
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        PTWProp obj = new PTWProp();
        try {
            // region PTW Lists Temp
            tSql = "Select TypeId,Comments," +
                    "ScopeOfWorkIds," +
                    "BriefDescOfWork,WorkAreaId,Eqp_Id," +
                    "EqpToWorkOnSpecify," +
                    "PermitFromDate, PermitFromTime, PermitToDate, PermitToTime,PTWStatusId,Mode,TimeStamp from tblPTW WHERE PTWId=" + ObjectId;

            Cursor cursor = AEGISDB.rawQuery(tSql, null);

            // Only the first matching row is read, and the numeric columns are parsed from
            // strings.
            if (cursor.moveToFirst()) {
                obj.PTWId = Integer.parseInt(ObjectId);
                obj.TypeId = Integer.parseInt(cursor.getString(0));
                obj.Comments = cursor.getString(1);
                obj.ScopeOfWorkIds = cursor.getString(2);
                obj.BriefDescOfWork = cursor.getString(3);
                obj.WorkAreaId = Integer.parseInt(cursor.getString(4));
                obj.Eqp_Id = Integer.parseInt(cursor.getString(5));
                obj.EqpToWorkOnSpecify = cursor.getString(6);
                obj.PermitFromDate = cursor.getString(7);
                obj.PermitFromTime = cursor.getString(8);
                obj.PermitToDate = cursor.getString(9);
                obj.PermitToTime = cursor.getString(10);
                obj.PTWStatusId = Integer.parseInt(cursor.getString(11));
                obj.Mode = Integer.parseInt(cursor.getString(12));
            }
            cursor.close();

            // Ids go into tags for FillSpinner to preselect. Date and time fields keep the stored
            // value both as text and as tag, and the tag is what SaveUpdateData reads.
            spnPtwsType.setTag(obj.TypeId);
            txtComments.setText(obj.Comments);
            txtPTWScopeOfWorks.setTag(obj.ScopeOfWorkIds);
            // Names come from the scope-of-work lookup loaded in AssignControl, which is why
            // AssignControl runs first.
            txtPTWScopeOfWorks.setText(getMultiSelectTextById(aryPTWScopeOfWorks, obj.ScopeOfWorkIds.toString(), true));
            txtDescription.setText(obj.BriefDescOfWork);
            spnPTWWorkArea.setTag(obj.WorkAreaId);
            spnEquipment.setTag(obj.Eqp_Id);
            txtSpecifyOther.setText(obj.EqpToWorkOnSpecify);
            txtFromDate.setTag(obj.PermitFromDate);
            txtFromDate.setText(obj.PermitFromDate);
            txtFromTime.setText(obj.PermitFromTime);
            txtFromTime.setTag(obj.PermitFromTime);
            txtToDate.setTag(obj.PermitToDate);
            txtToDate.setText(obj.PermitToDate);
            txtToTime.setText(obj.PermitToTime);
            txtToTime.setTag(obj.PermitToTime);

            // endregion PTW Lists Temp

            tSql = "select HP.PrecautionSubTypeId,PrecautionSubType,PT.PrecautionTypeId,PrecautionType from tblPTW_Has_Precaution HP inner join tblPTWPrecautionSubType PST on PST.PrecautionSubTypeId=HP.PrecautionSubTypeId inner join tblPTWPrecautionType PT on PT.PrecautionTypeId=PST.PrecautionTypeId where HP.PTWID= " + ObjectId;
            // Each query sizes its array from getCount and fills it in read order, so RowId runs
            // 0, 1, 2 and matches the index.
            rowId = 0;
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            aryPTWPrecautionSubTypelist = new PTWPrecautionSubTypeProp[cursor.getCount()];
            while (!cursor.isAfterLast()) {
                PTWPrecautionSubTypeProp PTWPrecautionSubTypeProp1 = new PTWPrecautionSubTypeProp();
                PTWPrecautionSubTypeProp1.RowId = rowId;
                PTWPrecautionSubTypeProp1.PTWId = Integer.parseInt(ObjectId);
                PTWPrecautionSubTypeProp1.PrecautionSubTypeId = Integer.parseInt(cursor.getString(0).toString());
                PTWPrecautionSubTypeProp1.PrecautionSubType = cursor.getString(1).toString();
                PTWPrecautionSubTypeProp1.PrecautionTypeId = Integer.parseInt(cursor.getString(2).toString());
                PTWPrecautionSubTypeProp1.PrecautionType = cursor.getString(3).toString();
                aryPTWPrecautionSubTypelist[rowId] = PTWPrecautionSubTypeProp1;
                rowId++;
                cursor.moveToNext();
            }
            cursor.close();

            // Reviewers are the tblPTWApprover rows with ApproverType 1, the value SaveUpdateData
            // writes for them; their names come from tblPTWReviewers.
            tSql = "select Appr_Login_Id,Employee_Name,ApproverType,Appr_Date,Appr_Comment,Appr_StatusId from tblPTWApprover inner join tblPTWReviewers Rev on Rev.Login_Id=Appr_Login_Id  where ApproverType=1 and PTWID= " + ObjectId;
            rowId = 0;
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            aryPTWReviewerlist = new PTWApproverReviewProp[cursor.getCount()];
            while (!cursor.isAfterLast()) {
                PTWApproverReviewProp PTWApproverReviewProp1 = new PTWApproverReviewProp();
                PTWApproverReviewProp1.RowId = rowId;
                PTWApproverReviewProp1.PTWId= Integer.parseInt(ObjectId);
                PTWApproverReviewProp1.Login_Id= Integer.parseInt(cursor.getString(0).toString());
                PTWApproverReviewProp1.Login_Name= cursor.getString(1).toString();
                PTWApproverReviewProp1.Type= cursor.getString(2).toString();
                PTWApproverReviewProp1.Date= cursor.getString(3).toString();
                PTWApproverReviewProp1.Comment= cursor.getString(4).toString();
                PTWApproverReviewProp1.Status= cursor.getString(5).toString();
                aryPTWReviewerlist[rowId] = PTWApproverReviewProp1;
                rowId++;
                cursor.moveToNext();
            }
            cursor.close();

            // Approvers are the rows with ApproverType 2, named from tblPTWApprovers.
            tSql = "select Appr_Login_Id,Employee_Name,ApproverType,Appr_Date,Appr_Comment,Appr_StatusId from tblPTWApprover inner join tblPTWApprovers App on App.Login_Id=Appr_Login_Id  where ApproverType=2 and PTWID= " + ObjectId;
            rowId = 0;
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            aryPTWApproverlist = new PTWApproverReviewProp[cursor.getCount()];
            while (!cursor.isAfterLast()) {
                PTWApproverReviewProp PTWApproverReviewProp1 = new PTWApproverReviewProp();
                PTWApproverReviewProp1.RowId = rowId;
                PTWApproverReviewProp1.PTWId= Integer.parseInt(ObjectId);
                PTWApproverReviewProp1.Login_Id= Integer.parseInt(cursor.getString(0).toString());
                PTWApproverReviewProp1.Login_Name= cursor.getString(1).toString();
                PTWApproverReviewProp1.Type= cursor.getString(2).toString();
                PTWApproverReviewProp1.Date= cursor.getString(3).toString();
                PTWApproverReviewProp1.Comment= cursor.getString(4).toString();
                PTWApproverReviewProp1.Status= cursor.getString(5).toString();
                aryPTWApproverlist[rowId] = PTWApproverReviewProp1;
                rowId++;
                cursor.moveToNext();
            }
            cursor.close();


            tSql = "Select Id,DocId,FileName,FilePath from tblPTW_Has_Document where PTWId = " + ObjectId;
            rowId = 0;
            // ImageRowId counts documents from 1 and becomes the ID of each of that document's
            // attachments.
            int ImageRowId = 0;
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            aryDocumentslist = new PTWDocAttachmentProp[cursor.getCount()];
            while (!cursor.isAfterLast()) {
                HashMap<String, String> item = new HashMap<String, String>();
                ImageRowId = ImageRowId +1;
                PTWDocAttachmentProp TestDetail = new PTWDocAttachmentProp();
                TestDetail.RowId = rowId;
                TestDetail.DocId = Integer.parseInt(cursor.getString(1).toString());
                TestDetail.PTWId  = Integer.parseInt(ObjectId);

                String fileNameList = cursor.getString(2);
                String filePathList = cursor.getString(3);
                // Splits on a literal "|". The trailing "|" written on save leaves no final empty
                // entry, since String.split drops trailing empty strings; blank names are still
                // skipped below.
                String fileNameArr[] = fileNameList.split("\\|");
                String filePathArr[] = filePathList.split("\\|");

                for (int p = 0; p < fileNameArr.length; p++) {
                    if(fileNameArr[p].trim().length()!=0) {
                        AttachmentProp obj1 = new AttachmentProp();
                        // Each file becomes an attachment with SlNo counted from 1 within its
                        // document and ParentID set to the document's RowId.
                        obj1.ID = ImageRowId;
                        obj1.SlNo = (p + 1);
                        obj1.ParentCode = GetResultCode(AttachmentParentGroup.PTWDoc);
                        obj1.ParentID = rowId;
                        obj1.Name = fileNameArr[p];
                        obj1.Path = filePathArr[p];
                        File fileName = new File(filePathArr[p]);
                        obj1.DataType = objAttachmentsDocument.getFileExtension(fileName);
                        // Size in whole KB by integer division, e.g. 3000 bytes gives 2.
                        // File.length returns 0 for a missing file.
                        obj1.FileSizeInKb = fileName.length() / 1024;
                        // Mode 1 marks an already stored file. SaveUpdateData keeps its path
                        // instead of copying it, and removing it queues the path in
                        // Doc_Path_To_Delete.
                        obj1.Mode = 1;
                        oblListAttachmentProp.add(obj1);
                    }
                }
                aryDocumentslist[rowId] = TestDetail;
                rowId++;
                cursor.moveToNext();
            }
            cursor.close();


            isBooleanQuery = true;
        } catch (Exception ex) {
            isBooleanQuery = false;
            Log.i("TAG", "DisplayData: ex :" + ex.getMessage());

        } finally {
            AEGISDB.close();
        }

        return isBooleanQuery;
    }  //Data bind

    /**
     * Redraws the document dialog's attachment list from oblListAttachmentPropSub. SlNo is
     * rewritten as position + 1 on every call, and that SlNo is the RowId shown in each row and
     * later matched as AttachmentId.
     */
    protected void ReloadDocumentAttachmentGrid(int ParentID) {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < oblListAttachmentPropSub.size(); i++) {

                if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.PTWDoc) || oblListAttachmentPropSub.get(i).ParentID == ParentID) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    // Example: after the second of three attachments is deleted, the third one's
                    // SlNo changes from 3 to 2.
                    oblListAttachmentPropSub.get(i).SlNo = i + 1;
                    item.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
                    item.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));
                    item.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                    item.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                    item.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                    item.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                    item.put("Type", "2");
                    list.add(item);
                }
            }

            grdAdapterImage = new ImageGridAdapter(this, list);
            lstDocumentAttachment.setAdapter(grdAdapterImage);
            ViewGroup.LayoutParams layoutParamsPabs = lstDocumentAttachment.getLayoutParams();
            layoutParamsPabs.height = getListViewHeight(lstDocumentAttachment);
            lstDocumentAttachment.setLayoutParams(layoutParamsPabs);
            lstDocumentAttachment.requestLayout();
        } catch (Exception ex) {
            Log.i("Reload Documents Grid ", ex.getMessage());
        }
    }  //Grid  Populate


    /**
     * Handles the result of the file picker opened from the document dialog. Of the request codes,
     * only the PTWDoc group is handled. From onAttachmentActivityResult, 0 means the picked paths
     * are in IMAGE_PATH_LIST, -2 that a file was too large, and -3 that nothing was picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            ImagePopUpIsVisible = false;
            int sendMessageID = 0;
            // Maps the request code back to the attachment group that opened the picker.
            AttachmentParentGroup act = GetAttachmentParentGroupResultCode(requestCode);
            switch (act) {
                case PTWDoc:

                    sendMessageID = onAttachmentActivityResult(PTWs.this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsDocument.maxlength);
                    if (sendMessageID == 0) {
                        // to check the added images max count
                        if (objAttachmentsDocument.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsDocument.GetMaximumCount()) {
                            // Example: 3 attachments already on the row plus 3 picked gives 6 > 5,
                            // so the whole pick is dropped, not just the extra file.
                            String sendSnackBarMessage = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsDocument.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), sendSnackBarMessage, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            // to assign or add attachments
                            sendMessageID = Integer.parseInt(hfGridRowId.getText().toString());
                            // Picked files are pushed in SUB mode under the dialog's row id, -1
                            // for a new row, and the dialog's grid is then redrawn.
                            String sendSnackBarMessage = AttachmentItemPush(requestCode, sendMessageID, objAttachmentsDocument.maxlength, AttachmentMode.SUB);
                            Toast.makeText(getApplicationContext(), sendSnackBarMessage, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            ReloadDocumentAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));

                        }

                    } else if (sendMessageID == -2) {
                        // maxlength here is 5120, set on the same Attachments object when the add
                        // icon was pressed.
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(objAttachmentsDocument.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (sendMessageID == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;


            }

        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        // Exceptions above are reported here so the base class always sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // region Attachment Popup
    static String stripExtension (String str) {
        // Handle null case specially.

        if (str == null) return null;

        // Get position of last '.'.

        int pos = str.lastIndexOf(".");

        // If there wasn't any '.' just return the string as is.

        if (pos == -1) return str;

        // Otherwise return the string, up to the dot.

        return str.substring(0, pos);
    }

    /**
     * Shows the Cancel, Open, View, Delete and Rename menu for the attachment whose SlNo equals
     * AttachmentId in oblListAttachmentPropSub. Actions run only when CurrentAttachmentParentGroup
     * is PTWDoc. After any action except Cancel, the dialog's attachment grid is redrawn.
     */
    public void ShowAttachmentPopUp(final View v) {
        PopupMenu popup = new PopupMenu(PTWs.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.PTWDoc) {
                    switch (item.getItemId()) {
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        case R.id.OpenAttachment:
                            AttachmentProp aryAttachmentProp = new AttachmentProp();
                            // Open takes the first match and shows that file's path in a toast.
                            for (AttachmentProp prop : oblListAttachmentPropSub) {
                                if (prop.SlNo == AttachmentId && prop.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    aryAttachmentProp = prop;
                                    break;
                                }
                            }
                            if (aryAttachmentProp != null) {
                                Toast.makeText(getApplicationContext(), aryAttachmentProp.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.ViewAttachment:
                            // View opens every matching file, looping over a copy of the list.
                            oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    File file = new File(oblListAttachmentPropSubTemp.get(i).Path);
                                    openAttachmentsFile(file);
                                }
                            }
                            break;
                        case R.id.DeleteAttachment:

                            oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (oblListAttachmentPropSubTemp.get(i).Mode == 1) {
                                        // A stored file (Mode 1) is queued for removal from disk
                                        // on the next successful save; a file picked in this
                                        // session only leaves the list.
                                        Doc_Path_To_Delete.add(oblListAttachmentPropSubTemp.get(i).Path);
                                    }
                                    // Index i is also valid in the live list, because the copy was
                                    // taken just before and nothing changed either list since.
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadDocumentAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                            break;
                        case R.id.RenameAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater inflater = (LayoutInflater) PTWs.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View layout = inflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView closePopupBtn;
                                    closePopupBtn = (ImageView) layout.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) layout.findViewById(R.id.txtFileReName);
                                    String ExternalFileName = stripExtension(oblListAttachmentPropSubTemp.get(i).Name.toString());
                                    // The part after the last dot holds no dot, so stripExtension
                                    // returns it unchanged. Example: "site.plan.pdf" gives base
                                    // "site.plan" and extension "pdf", while "notes" gives base
                                    // "notes" and an empty extension.
                                    String FileExtension = oblListAttachmentPropSubTemp.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(oblListAttachmentPropSubTemp.get(i).Name.toString().substring(oblListAttachmentPropSubTemp.get(i).Name.toString().lastIndexOf(".")+1));
                                    txtFileReName.setText(ExternalFileName);

                                    final PopupWindow popupWindow = new PopupWindow(layout, ListPopupWindow.WRAP_CONTENT, ListPopupWindow.WRAP_CONTENT, true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    // Remembers the list index for the rename button, whose
                                    // handler runs after this menu handler has returned.
                                    hfiSlNo = i;
                                    // Any touch that reaches the popup's layout itself closes it
                                    // without renaming.
                                    layout.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });
                                    closePopupBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Integer err =0;
                                            // A name that fails ValidateSpecialCharacters leaves
                                            // the popup open for correction.
                                            err = err + ValidateSpecialCharacters(txtFileReName, false);
                                            if (err > 0) {
                                                return;
                                            }

                                            oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);

                                            // The entry at the remembered index is checked again
                                            // before renaming, in case the list changed while the
                                            // popup was open.
                                            if (oblListAttachmentPropSubTemp.get(hfiSlNo).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    // The extension is put back, so "plan" with
                                                    // extension "pdf" becomes "plan.pdf". A blank entry
                                                    // keeps the old name.
                                                    oblListAttachmentPropSubTemp.get(hfiSlNo).Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "."+FileExtension);
                                                    oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "."+FileExtension);
                                                }
                                            }
                                            popupWindow.dismiss();
                                            ReloadDocumentAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after Open, View, Delete and Rename alike; Rename redraws once more
                    // when its button is pressed.
                    ReloadDocumentAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }

                return true;
            }
        });
        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }
    // endregion Attachment Popup
    // endregion User Defined Functions
}
