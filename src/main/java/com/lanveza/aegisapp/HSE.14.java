package com.lanveza.aegisapp;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.AttachmentProp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that manages two attachment groups. HSEINCMaster uses oblListAttachmentProp with slNo
 * 0, and AIHseInc uses oblListAttachmentPropSub keyed by the selected grid row. Items are matched
 * by SlNo against AttachmentId and by ParentCode against GetResultCode of the current group.
 */
public class HSE extends BaseFormActivity {
    /**
     * Static, so the selected group is shared by all instances and outlives this activity.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    /**
     * Collects paths of Mode 1 attachments deleted from either group. Nothing here clears it.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<>();

    static Boolean PICK_IMAGE_MULTIPLE = false;
    Attachments objAttachmentsHse;
    Attachments objAttachmentsAI;
    static int AttachmentId = 0;
    static int hfiSlNo = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int slNo;
        try {
            // Cleared before the switch, so it is reset even when the result is rejected or
            // handling throws.
            ImagePopUpIsVisible = false;
            switch (GetAttachmentParentGroupResultCode(requestCode)) {
                case HSEINCMaster:
                    // Return codes: 0 means files were collected in IMAGE_PATH_LIST, -2 means a
                    // file is larger than Attachments.maxlength Kb, -3 means nothing was picked,
                    // and anything else gets the generic message.
                    int retValue = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (retValue == 0) {
                        // The whole selection is rejected when it would pass the limit, e.g. 3
                        // stored plus 3 picked with a maximum of 5 gives 6 > 5. Reaching exactly
                        // the maximum is allowed.
                        if (objAttachmentsHse.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsHse.GetMaximumCount()) {
                            String Message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsHse.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            // Picked paths are dropped so they do not count against, or get pushed
                            // with, the next selection.
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            // Master attachments are always pushed with slNo 0 in MASTER mode.
                            slNo = 0;
                            String retMessage = AttachmentItemPush(requestCode, slNo, Attachments.maxlength, AttachmentMode.MASTER);
                            Toast.makeText(getApplicationContext(), retMessage, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            ReloadHseAttachmentGrid();
                        }
                    } else if (retValue == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (retValue == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case AIHseInc:
                    retValue = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (retValue == 0) {
                        if (objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsAI.GetMaximumCount()) {
                            String Message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            // Sub attachments are keyed by the grid row id held in hfGridRowId. A
                            // non-numeric value throws here and nothing is pushed.
                            slNo = Integer.parseInt(hfGridRowId.getText().toString());
                            String retMessage = AttachmentItemPush(requestCode, slNo, Attachments.maxlength, AttachmentMode.SUB);
                            Toast.makeText(getApplicationContext(), retMessage, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();

                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));

                        }
                    } else if (retValue == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (retValue == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns str without its last dot and what follows, e.g. "a.b.pdf" gives "a.b". Null gives
     * null, and a string without a dot is returned unchanged.
     */
    static String stripExtension(String str) {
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
     * Snapshot of oblListAttachmentPropSub, replaced on each View action.
     */
    List<AttachmentProp> oblListAttachmentPropSubTemp;

    /**
     * Shows the attachment menu for the group in CurrentAttachmentParentGroup, acting on the
     * attachment whose SlNo equals AttachmentId.
     */
    public void ShowAttachmentPopUp(final View v) {
        PopupMenu popup = new PopupMenu(HSE.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.HSEINCMaster) {
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:
                            // Opens every attachment matching AttachmentId and the group's result
                            // code, not only the first.
                            for (AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(items.Path));
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            AttachmentProp oblAttachmentItem = new AttachmentProp();
                            for (AttachmentProp AttItems : oblListAttachmentProp) {
                                if (AttItems.SlNo == AttachmentId && AttItems.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    oblAttachmentItem = AttItems;
                                    break;
                                }
                            }
                            if (oblAttachmentItem != null) {
                                Toast.makeText(getApplicationContext(), oblAttachmentItem.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.DeleteAttachment:
                            for (AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {

                                    if (items.Mode == 1) {
                                        // Only Mode 1 attachments have their path queued for
                                        // deletion; others are just removed from the list.
                                        Doc_Path_To_Delete.add(items.Path);
                                    }
                                    // The break after remove is required, because continuing a
                                    // for-each over a list just modified throws
                                    // ConcurrentModificationException.
                                    oblListAttachmentProp.remove(items);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadHseAttachmentGrid();
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        case R.id.RenameAttachment:
                            for (final AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    String FileName = stripExtension(items.Name.toString());
                                    // Takes the text after the last dot as the extension, e.g.
                                    // "site.v2.pdf" gives "pdf". A name with no dot gives the
                                    // whole name here, since lastIndexOf returns -1 and the
                                    // substring starts at 0.
                                    final String strFileExtension = stripExtension(items.Name.toString().substring(items.Name.lastIndexOf(".") + 1));
                                    txtFileReName.setText(FileName);
                                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Forces the soft keyboard up before the popup is shown so the
                                    // name field can be edited at once.
                                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                    txtFileReName.setFocusable(true);
                                    txtFileReName.setFocusableInTouchMode(true);
                                    txtFileReName.requestFocus();

                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    // A touch that reaches the popup's root view closes it without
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
                                        public void onClick(View v) {

                                            Integer intFlag = 0;
                                            // A count above zero keeps the popup open so the user
                                            // can correct the name.
                                            intFlag += ValidateSpecialCharacters(txtFileReName, false);

                                            if (intFlag > 0) {
                                                return;
                                            }

                                            // Re-checks the match because AttachmentId and
                                            // CurrentAttachmentParentGroup are static and may have
                                            // changed while the popup was open. A blank or
                                            // whitespace-only entry closes the popup without
                                            // renaming, and a non-blank entry is stored untrimmed.
                                            if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    items.Name = txtFileReName.getText().toString() + "." + strFileExtension;
                                                    oblListAttachmentProp.get(items.SlNo - 1).Name = txtFileReName.getText().toString() + "." + strFileExtension;
                                                }
                                                popupWindow.dismiss();
                                            }
                                            ReloadHseAttachmentGrid();
                                        }
                                    });
                                    // Stops after the first match so only one rename popup is
                                    // opened.
                                    break;
                                }
                            }
                            break;
                    }
                    // Every action except Cancel, which returns early, reloads the grid. A rename
                    // reloads again when it is confirmed.
                    ReloadHseAttachmentGrid();
                } else if (CurrentAttachmentParentGroup == AttachmentParentGroup.AIHseInc) {
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:

                            // Iterates over a snapshot so the sub list can change during the
                            // opening calls without disturbing the loop.
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(oblListAttachmentPropSubTemp.get(i).Path));
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            AttachmentProp oblAttachmentItem = new AttachmentProp();
                            for (AttachmentProp AttItems : oblListAttachmentPropSub) {
                                if (AttItems.SlNo == AttachmentId && AttItems.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    oblAttachmentItem = AttItems;
                                    break;
                                }
                            }
                            if (oblAttachmentItem != null) {
                                Toast.makeText(getApplicationContext(), oblAttachmentItem.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.DeleteAttachment:
                            List<AttachmentProp> deleteList = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = deleteList.size() - 1; i >= 0; i--) {
                                if (deleteList.get(i).SlNo == AttachmentId && deleteList.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (deleteList.get(i).Mode == 1) {
                                        Doc_Path_To_Delete.add(deleteList.get(i).Path);
                                    }
                                    // Index i from the copy equals the index in
                                    // oblListAttachmentPropSub, because both lists are identical
                                    // until this first removal and the loop breaks right after it.
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        case R.id.RenameAttachment:
                            List<AttachmentProp> renameList = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = renameList.size() - 1; i >= 0; i--) {
                                if (renameList.get(i).SlNo == AttachmentId && renameList.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    String FileName = stripExtension(renameList.get(i).Name.toString());
                                    final String strFileExtension = stripExtension(renameList.get(i).Name.toString().substring(renameList.get(i).Name.toString().lastIndexOf(".") + 1));
                                    txtFileReName.setText(FileName);
                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 50, 250);

                                    // Index into oblListAttachmentPropSub captured when the popup
                                    // opens. The field is static, so opening another sub rename
                                    // popup overwrites it for every open one. The SlNo and
                                    // ParentCode check in the click handler renames only if the
                                    // item at this index still matches.
                                    hfiSlNo = i;
                                    popupView.setOnTouchListener(new View.OnTouchListener() {

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Integer intFlag = 0;
                                            intFlag += ValidateSpecialCharacters(txtFileReName, false);

                                            if (intFlag > 0) {
                                                return;
                                            }

                                            // The copy holds the same AttachmentProp objects as
                                            // the sub list, so both Name assignments below change
                                            // one object; only the index lookup goes through the
                                            // copy.
                                            List<AttachmentProp> subListCopy = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);

                                            if (subListCopy.get(hfiSlNo).SlNo == AttachmentId && subListCopy.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    subListCopy.get(hfiSlNo).Name = txtFileReName.getText().toString() + "." + strFileExtension;
                                                    BaseFormActivity.oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + "." + strFileExtension;
                                                }
                                            }
                                            popupWindow.dismiss();
                                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                    }
                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }
                return true;
            }
        });
        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }

}
