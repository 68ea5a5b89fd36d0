package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class HSE extends BaseFormActivity{
    /**
     * Static, so queued paths outlive this activity instance. Delete adds the Path of removed Mode
     * 1 attachments here.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<>();
    private TextView txtAIRaisedDate,txtAITargetDate;

    //Spinner
    private Spinner spnAIActionType, spnAIPriority, spnAIStatus;
    private AryObjClassess.AryMaster aryAIActionTypes[];
    private AryObjClassess.AryMaster[] aryAIPrioritys;
    private AryObjClassess.AryMaster[] aryAIStatuss;

    // TextView
    private TextView txtAIAction,txtAIActionParty,txtAIApprover;

    private ListView lstAIAttachment;
    static Boolean PICK_IMAGE_MULTIPLE = false;
    static int AttachmentId = 0;
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    Attachments objAttachmentsAI;

    /**
     * Kept so that the element at index i has RowId i. The dialog, save and delete all look items
     * up by RowId as an array index.
     */
    private ActionItemProp[] aryActionItems = new ActionItemProp[0];

    /**
     * Shows the full-screen action item dialog. RowId -1 opens an empty form for a new item; any
     * other value must be a valid index into aryActionItems and loads that item for editing.
     */
    private void showPopupActionItem(final Activity activity, final Integer RowId) {

        LayoutInflater layoutInflater
                = (LayoutInflater) activity
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupView;

        popupView = (RelativeLayout) activity.findViewById(R.id.actionitem);
        View layout = layoutInflater.inflate(R.layout.actionitem, popupView);

        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Action Item");
        dialog.setContentView(layout);
        // Not cancelable, so the dialog closes only through Save, Delete or Cancel.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        //Buttons
        Button btnSave = layout.findViewById(R.id.btnSave);
        Button btnDelete = layout.findViewById(R.id.btnDelete);
        Button btnCancel = layout.findViewById(R.id.btnCancel);

        lstAIAttachment = layout.findViewById(R.id.lstAIAttachment);
        spnAIActionType = layout.findViewById(R.id.spnAIActionType);
        txtAIAction = layout.findViewById(R.id.txtAIAction);
        txtAIActionParty = layout.findViewById(R.id.txtAIActionParty);
        txtAIApprover = layout.findViewById(R.id.txtAIApprover);
        spnAIPriority = layout.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = (EditText) layout.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = (EditText) layout.findViewById(R.id.txtAITargetDate);
        spnAIStatus = layout.findViewById(R.id.spnAIStatus);
        ecViewA = (LinearLayout) layout.findViewById(R.id.ecViewA);
        final ImageView btnAddAIAttachment = layout.findViewById(R.id.btnAddAIAttachment);

        hfGridRowId = layout.findViewById(R.id.hfGridRowId);
        // Save and delete read the row id back from this field, not from RowId.
        hfGridRowId.setText(RowId + "");

        ImageView btnViewA = layout.findViewById(R.id.btnViewA);
        btnViewA.setOnClickListener(mOnToggleExpandCollapseClickListener);

        // Mode "3" hides every editing control, leaving only Cancel.
        if(Mode.equals("3")){
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnAddAIAttachment.setVisibility(View.GONE);
        }else if(RowId== -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        if(RowId >=0){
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

        // The spinner's tag must already hold an integer string here. The adapter and selection
        // below read aryMasterItems and aryMasterItemsSelectedIndex straight after this call, so
        // each spinner must be set up before the next getMasterObject call.
        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(adapter);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Position indexes aryAIActionTypes, so the adapter items and this array must stay
                // in the same order.
                spnAIActionType.setTag(aryAIActionTypes[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                // Several employees can be picked only for a new item. Save creates one action
                // item per selected id. On update the tag is parsed as a single integer.
                isMultiSelection = RowId<0;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                isMultiSelection = false;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "HSE='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> adapterp = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(adapterp);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                spnAIPriority.setTag(aryAIPrioritys[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> adapters = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(adapters);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                spnAIStatus.setTag(aryAIStatuss[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIStatus.setSelection(aryMasterItemsSelectedIndex);

        // Focuses the first field so no text field opens the keyboard on show.
        spnAIActionType.setFocusable(true);
        spnAIActionType.setFocusableInTouchMode(true);
        spnAIActionType.requestFocus();
        lstAIAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                TextView txtRowId = view.findViewById(R.id.oRowId);
                // Each attachment row carries its id as text in oRowId, which must parse as an
                // integer.
                AttachmentId = Integer.parseInt(txtRowId.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIHseInc;
                ShowAttachmentPopUp(view);
            }
        });
        // Loads this row's attachments into the sub list before the grid is drawn. For RowId -1
        // that is the list for the new item.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),RowId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadAIAttachmentGrid(RowId);
        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View dialog) {
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(HSE.this, dialog.getContext(), AttachmentParentGroup.AIHseInc, PICK_IMAGE_MULTIPLE);
                // Static, so this limit applies to every Attachments instance: 5 * 1024 = 5120.
                Attachments.maxlength = 5 * 1024L;
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIHseInc;
                // Passing the current sub-list count makes the limit of 5 include attachments
                // already added in this dialog.
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIHseInc),AttachmentMode.SUB));
                final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(dialog, inflater,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        false, true);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer count = ValidateSpinner(spnAIStatus, false, false);

                count = count + ValidateDate(txtAITargetDate, true, false);

                count = count + ValidateDate(txtAIRaisedDate, true, false);
                // Date order is checked only when the raised date itself is valid. The target
                // comparison runs only if the raised date is not in the future.
                if (ValidateDate(txtAIRaisedDate, true, false) == 0){
                    Calendar cl=Calendar.getInstance();
                    Integer countA =ValidateDateCompare(cl,txtAIRaisedDate,"<", "Raised date should not be a future date.");
                    count = count + countA;
                    if(countA==0){
                        countA =ValidateDateCompare(txtAITargetDate,txtAIRaisedDate,"<", "Raised date should not be greater than target.");
                    }
                    // countA may be added twice. Only whether count is above zero decides the
                    // outcome.
                    count = count + countA;
                }

                count = count + ValidateSpinner(spnAIPriority, false, false);
                count = count + ValidateTextView(txtAIActionParty, true, false);
                count = count + ValidateTextView(txtAIAction, false, false);
                count = count + ValidateSpinner(spnAIActionType, false, false);

                // Each Validate call adds to count; any non-zero total blocks the save.
                if(count>0){
                    Toast.makeText(HSE.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                    return;
                }

                String strA[] = null;
                if (!txtAIActionParty.getTag().toString().equals(""))
                    strA = (txtAIActionParty.getTag().toString().split(","));

                // An empty tag or "0" means no approver was chosen, so the same-person check is
                // skipped.
                if(txtAIApprover.getTag().toString().compareTo("" )!=0 && txtAIApprover.getTag().toString().compareTo("0" )!=0) {
                    for (int i = 0; i < strA.length; i++) {

                        if (txtAIApprover.getTag().toString().compareTo(strA[i].toString() )==0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }


                // "-1" in hfGridRowId marks a new item. Each selected action party becomes its own
                // row, with RowId equal to its array index.
                if(hfGridRowId.getText().toString().equals("-1")) {
                    for (int i = 0; i < strA.length; i++) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        ActionItemProp oAI = new ActionItemProp();
                        oAI.RowId = aryActionItems.length - 1;
                        oAI.ActionItemId = 0;
                        oAI.ParentTypeId = 1;
                        oAI.ParentId = Integer.parseInt(ObjectId);
                        oAI.ActionItem = txtAIAction.getText().toString().trim();
                        oAI.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        oAI.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        oAI.EmpId = Integer.parseInt(strA[i].toString());
                        oAI.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        oAI.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        oAI.RaisedDate = txtAIRaisedDate.getText().toString();
                        oAI.TargetDate = txtAITargetDate.getText().toString();
                        aryActionItems[aryActionItems.length - 1] = oAI;
                        // Attachments picked in this dialog are pointed at each newly created row
                        // in turn before the SubToMaster call. The sub list is cleared only after
                        // all rows are added.
                        for (AttachmentProp attachmentProp : oblListAttachmentPropSub) {
                            attachmentProp.ParentID = oAI.RowId;
                        }
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),oAI.RowId, AttachmentArrayUpdationMode.SubToMaster);
                    }
                    oblListAttachmentPropSub = new ArrayList<>();
                }else{

                    // The existing row keeps its RowId and ActionItemId. Only the edited fields
                    // are overwritten.
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString().trim();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);
                    oblListAttachmentPropSub = new ArrayList<>();
                }

                ReloadActionItemGrid();
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer RowId=Integer.parseInt(hfGridRowId.getText().toString());
                // The array is rebuilt from this copy below, so the original order is kept apart
                // from the deleted row.
                ActionItemProp aryActDummyItems[] =Arrays.copyOf( aryActionItems, aryActionItems.length);

                // Snapshot to read from while entries are removed from the live list. Indices
                // match only because the loop runs from the end.
                ArrayList<AttachmentProp> oblListAttachmentPropTmp = new ArrayList<AttachmentProp>(oblListAttachmentProp);
                new AttachmentProp();

                // Walks backwards so that removing by index from oblListAttachmentProp leaves the
                // entries still to be visited at the same indices as in the snapshot copy.
                for (int intPIndex=oblListAttachmentPropTmp.size()-1;intPIndex>=0;intPIndex--) {
                    if (oblListAttachmentPropTmp.get(intPIndex).ParentID==RowId)  {
                        if(oblListAttachmentPropTmp.get(intPIndex).ParentCode == GetResultCode(AttachmentParentGroup.AIHseInc)){
                            if(oblListAttachmentPropTmp.get(intPIndex).Mode ==1)
                            {
                                Doc_Path_To_Delete.add(oblListAttachmentPropTmp.get(intPIndex).Path);
                            }
                            oblListAttachmentProp.remove(intPIndex);
                        }
                    }
                }

                // Keep the other items, renumber them and move their attachments to the new row ids
                aryActionItems = new ActionItemProp[0];
                for (int i=0;i<aryActDummyItems.length;i++){

                    if (aryActDummyItems[i].RowId!=RowId) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = aryActDummyItems[i];
                        // Attachments are re-pointed before this item's RowId is overwritten,
                        // because the match uses the old RowId. Items are visited in ascending
                        // order, and each new index is never above the old one, so a re-pointed
                        // attachment never matches a later item. Deleting row 1 of rows 0, 1, 2
                        // moves row 2 to index 1, along with attachments whose ParentID was 2.
                        for( int j=0; j<oblListAttachmentProp.size();j++)
                        {
                            if(oblListAttachmentProp.get(j).ParentID==aryActionItems[aryActionItems.length - 1].RowId)
                            {
                                if(oblListAttachmentProp.get(j).ParentCode == GetResultCode(AttachmentParentGroup.AIHseInc)) {
                                    AttachmentProp psuptmp = oblListAttachmentProp.get(j);
                                    psuptmp.ParentID = aryActionItems.length - 1;
                                    oblListAttachmentProp.set(j, psuptmp);
                                }
                            }
                        }
                        aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                    }
                }

                // Clears attachments picked in this dialog so the next dialog starts empty.
                oblListAttachmentPropSub=new ArrayList<>();
                ReloadActionItemGrid();
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
