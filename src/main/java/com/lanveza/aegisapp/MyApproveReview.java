/*
 * Lets a signed-in user set a status and a comment on one approval or review item, view its
 * details as HTML and attach up to five files, then sends it all to the web service. onCreate
 * reads the item's ids from the intent, binds the views, fills the status spinner by ParentId and
 * TypeId, and starts GetDetailedData when ObjectId is above zero. Picked files enter the inherited
 * oblListAttachmentProp through onActivityResult, and ReloadAttachmentGrid renumbers and redraws
 * them after each change. Saving runs SaveUpdateData, which validates the form and starts
 * UpdateApproveReview; that task uploads each attachment and then the record. Both background
 * tasks pass their replies through the shared strXML field.
 */
package com.lanveza.aegisapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;
import androidx.core.text.HtmlCompat;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ApproverReviewerProp;
import com.lanveza.aegisapp.core.AttachmentProp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class MyApproveReview extends BaseFormActivity {
    WebView web_view;
    TextView txtHeaderName,txtApprRevComment;
    Spinner spnStatus;
    ApproverReviewerProp objApproverReviewerProp;

    Menu menu;
    String Data = "";
    private ListView lstAttachment;
    private ImageView btnAddAttachment;
    /**
     * Static, like AttachmentId and PICK_IMAGE_MULTIPLE, so these values are shared by every
     * instance of this screen and outlive it; the popup handlers read them after the tap that set
     * them.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    public static String TAG = ("My Approve Review");
    /**
     * Collects the paths of Mode 1 attachments removed through the popup menu; it is static and is
     * only appended to in this class.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    static Boolean PICK_IMAGE_MULTIPLE = false;
    static int AttachmentId = 0 ;

    private Button btnMuDelete;

    Attachments objAttachments;

    Global gvS;

    static int hfiSlNo=0;
    /**
     * Status entries behind the spinner when ParentId is 1 to 11 and TypeId is 0 or 1; entry i
     * lines up with position i of aryMasterItems, and its Value becomes the spinner tag.
     */
    private AryObjClassess.AryMaster[] aryAIStatuss;
    List<AttachmentProp> oblListAttachmentPropSubTemp;

    /**
     * strXML holds the last web service reply; both AsyncTasks write it in doInBackground and read
     * it in onPostExecute, so each reply replaces the one before.
     */
    String strXML=""; URL url;
    StringBuffer response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapprovereview);
        gvS = (Global) getApplicationContext();

        objAttachments = new Attachments();

        // A result of 0 sends the user to SignIn and returns at once, so no extras are parsed and
        // no views are bound.
        if (((Global) getApplicationContext()).VerifyGlobalSetting() == 0) {
            Toast.makeText(MyApproveReview.this,"Please sign in to aegis", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(MyApproveReview.this, SignIn.class));
            finish();
            return;
        }

        //Read the parameters passed by the calling activity
        Bundle extras = getIntent().getExtras();
        objApproverReviewerProp = new ApproverReviewerProp();
        if (extras != null) {
            // Each numeric extra must be present and hold an integer; otherwise Integer.parseInt
            // throws NumberFormatException and onCreate stops here.
            objApproverReviewerProp.ParentId = Integer.parseInt(extras.getString("ParentId"));
            objApproverReviewerProp.ObjectId = Integer.parseInt(extras.getString("ObjectId"));
            objApproverReviewerProp.TypeId = Integer.parseInt(extras.getString("TypeId"));
            objApproverReviewerProp.RowGuid = extras.getString("RowGuid");
            objApproverReviewerProp.Parent = extras.getString("Parent");
            objApproverReviewerProp.ARId = Integer.parseInt(extras.getString("ARId"));
            Mode = "0";
            ObjectId = "0";
        }
        // Views must be bound before FillSpinner runs, since it reads spnStatus and sets listeners
        // on lstAttachment.
        AssignControl();
        // The list starts empty on every create; entries appear only after onActivityResult pushes
        // picked files.
        oblListAttachmentProp = new ArrayList<AttachmentProp>();
        ImagePopUpIsVisible = false;
        FillSpinner(objApproverReviewerProp.ParentId,objApproverReviewerProp.TypeId);
        //Display the data when the object id > 0
        if (objApproverReviewerProp.ObjectId > 0){
            txtHeaderName.setText(objApproverReviewerProp.Parent);
            DisplayData();
        }
        //Attachment part is visible only for parents 1 to 11
        RelativeLayout relAttachments = findViewById(R.id.relAttachments);
        relAttachments.setVisibility(View.GONE);
        if (objApproverReviewerProp.ParentId >= 1 && objApproverReviewerProp.ParentId <= 11){
            relAttachments.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The Delete entry is hidden each time the menu is prepared; onOptionsItemSelected handles
        // only Save and Home.
        menu.findItem(R.id.mnuDelete).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    private void AssignControl()
    {
        //Initiation
        gv = (Global) getApplicationContext();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        spnStatus = (Spinner) findViewById(R.id.spnStatus);
        txtApprRevComment = (TextView) findViewById(R.id.txtApprRevComment);
        web_view = (WebView) findViewById(R.id.web_view);
        txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);
        ecView2 = (LinearLayout) findViewById(R.id.llPR);
        lstAttachment = (ListView) findViewById(R.id.lstAttachment);
        btnAddAttachment= (ImageView) findViewById(R.id.btnAddAttachment);

        ecView3 = (LinearLayout) findViewById(R.id.ecView3);

        //Add attachments
        btnAddAttachment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Request the required permissions
                requestMultiplePermissions();

                // Set before building Attachments so the picker, and later onActivityResult, which
                // passes this static flag on, treat the pick as multi-select.
                PICK_IMAGE_MULTIPLE  = true;
                objAttachments = new Attachments(MyApproveReview.this,v.getContext(),AttachmentParentGroup.ApproveReview,PICK_IMAGE_MULTIPLE);
                // 5 * 1024 = 5120; onActivityResult passes this limit to
                // onAttachmentActivityResult and shows it as the Kb limit when a file is too
                // large.
                objAttachments.maxlength=5*1024L;
                objAttachments.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.ApproveReview;
                // The number already attached for this group lets the dialog keep the total at
                // five; onActivityResult checks the same limit again after the pick.
                objAttachments.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.ApproveReview),AttachmentMode.MASTER));
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachments.showPictureDialog(v,inflater,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,false,true);

            }
        });
    }

    private void FillSpinner(int ParentId,int TypeId) {
        String[] arrstStatus = null;
        String[] StatusTypeValue;

        // Four branches choose status labels and values by ParentId range (1 to 11 or 101 to 103)
        // and TypeId; any other pair gets only the placeholder with value "0".
        if (ParentId <= 11 && ParentId >= 1 && ((TypeId == 1) || (TypeId == 0))){
            // The spinner tag must already hold an integer here, since it is parsed and passed to
            // getMasterObject before any listener has set it.
            this.aryAIStatuss = this.getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnStatus.getTag().toString()));
            //adding closed status
            aryAIStatuss = Arrays.copyOf(aryAIStatuss, aryAIStatuss.length + 1);
            aryAIStatuss[aryAIStatuss.length - 1] = new AryObjClassess.AryMaster();
            aryAIStatuss[aryAIStatuss.length - 1].Text = "Closed";
            aryAIStatuss[aryAIStatuss.length - 1].Value = 3;
            aryMasterItems = Arrays.copyOf(aryMasterItems, aryMasterItems.length + 1);
            aryMasterItems[aryAIStatuss.length - 1] = "Closed";
            // Closed (Value 3) is always appended and Reject (Value 2) only for TypeId 1, to both
            // arrays in step. For example, three master rows with TypeId 1 give five entries,
            // ending with Closed and then Reject.
            if (TypeId == 1){
                aryAIStatuss = Arrays.copyOf(aryAIStatuss, aryAIStatuss.length + 1);
                aryAIStatuss[aryAIStatuss.length - 1] = new AryObjClassess.AryMaster();
                aryAIStatuss[aryAIStatuss.length - 1].Text = "Reject";
                aryAIStatuss[aryAIStatuss.length - 1].Value = 2;
                aryMasterItems = Arrays.copyOf(aryMasterItems, aryMasterItems.length + 1);
                aryMasterItems[aryAIStatuss.length - 1] = "Reject";
            }

            // These placeholders are not shown in this branch; the adapter below uses
            // aryMasterItems instead.
            arrstStatus = new String[] { "-- SELECT ONE --" };
            StatusTypeValue = new String[] { "0" };
        } else if (ParentId <= 11 && ParentId >= 1 && (TypeId == 2)){
            arrstStatus = getResources().getStringArray(R.array.StatusType1);
            StatusTypeValue = getResources().getStringArray(R.array.StatusTypeValue1);
        } else if (ParentId <= 103 && ParentId >= 101 && (TypeId == 1)){
            arrstStatus = getResources().getStringArray(R.array.StatusType2);
            StatusTypeValue = getResources().getStringArray(R.array.StatusTypeValue2);
        } else if (ParentId <= 103 && ParentId >= 101 && (TypeId == 2)) {
            arrstStatus = getResources().getStringArray(R.array.StatusType3);
            StatusTypeValue = getResources().getStringArray(R.array.StatusTypeValue3);
        } else {
            arrstStatus = new String[] { "-- SELECT ONE --" };
            StatusTypeValue = new String[] { "0" };
        }

        if (ParentId <= 11 && ParentId >= 1 && ((TypeId == 1) || (TypeId == 0))){
            // aryMasterItems and aryMasterItemsSelectedIndex are inherited and filled by
            // getMasterObject above, so this branch depends on that call.
            adapterMaster = new ArrayAdapter<String>(MyApproveReview.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
            spnStatus.setAdapter(adapterMaster);
            spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Here the tag holds the status Value, not the position; for example, picking
                    // "Closed" stores "3", which SaveUpdateData later copies into Status.
                    spnStatus.setTag(aryAIStatuss[i].Value.toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spnStatus.setSelection(aryMasterItemsSelectedIndex);
        } else {
            adapterMaster = new ArrayAdapter<String>(MyApproveReview.this, R.layout.multiline_spinner_dropdown_item, arrstStatus);
            spnStatus.setAdapter(adapterMaster);
            spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) spnStatus.getChildAt(0)).setError(null);
                    // Clears any error shown on the selected view. Labels and values are parallel
                    // arrays, so position p stores StatusTypeValue[p] as the tag.
                    spnStatus.setTag("" + StatusTypeValue[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The tag's earlier value is read as a start position; once a selection is reported,
            // the listener replaces the tag with the matching value.
            spnStatus.setSelection(Integer.parseInt(spnStatus.getTag().toString()));
        }

        lstAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row's oRowId text is matched against AttachmentProp.SlNo by every popup
                // action, so it must carry the SlNo set in ReloadAttachmentGrid.
                AttachmentId = Integer.parseInt(((TextView) v.findViewById((R.id.oRowId))).getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.ApproveReview;
                ShowAttachmentPopUp(v);
            }
        });

        //Collapse and expand the attachments
        ImageView btnView3 = (ImageView) findViewById(R.id.btnView3);
        btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
    }

    // This method return listview height
        private int getListViewHeight(ListView lv) {
        // Measures the list with no size limit and multiplies the measured height by the item
        // count. For example, 120 px with 3 items gives 360; with 0 or 1 item the measured height
        // is returned unchanged.
        ListAdapter adapter = lv.getAdapter();
        lv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = lv.getMeasuredHeight();
        if (adapter.getCount() > 1) {
            height *= adapter.getCount();
        }
        return height;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        final int id = item.getItemId();
        switch (id)
        {
            // This only starts saving; SaveUpdateData returns before the upload runs.
            case (R.id.mnuSave):
                SaveUpdateData();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uploads each attachment of this group, collects the server paths it gets back, then posts
     * the record with them, all in doInBackground; onPostExecute reports the outcome on the main
     * thread.
     */
    class UpdateApproveReview extends AsyncTask<Object,Object,Object> {
        private Context context;
        private ProgressDialog mProgressDialog;
        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
        /**
         * The non-cancelable dialog blocks input until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MyApproveReview.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Fetching data");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        protected Object doInBackground(Object[] objects) {
            AegisWebService wsMR = new AegisWebService(gv.getWebServiceURL());
            AryWSObjClassess.ApproverReviewerProp oblApproverReviewer = new AryWSObjClassess.ApproverReviewerProp();
            // Values come from objApproverReviewerProp, which SaveUpdateData fills just before
            // starting this task; Status must hold an integer string for the parse below.
            oblApproverReviewer.ParentId = objApproverReviewerProp.ParentId;
            oblApproverReviewer.ObjectId = objApproverReviewerProp.ObjectId;
            oblApproverReviewer.TypeId = objApproverReviewerProp.TypeId;
            oblApproverReviewer.Comment = objApproverReviewerProp.Description;
            oblApproverReviewer.StatusId = Integer.parseInt(objApproverReviewerProp.Status);
            oblApproverReviewer.ReviewerApproverId = objApproverReviewerProp.ARId;
            oblApproverReviewer.Rowguid = objApproverReviewerProp.RowGuid;

            //Upload the attachments
            Hashtable<String,String> oahtFilePaths = new Hashtable<String, String>();
            // oahtFilePaths maps a source path to its copy in app storage, so two entries with the
            // same Path are copied only once per save.
            for (AttachmentProp oAttachmentProp:oblListAttachmentProp)
            {
                // Only attachments whose ParentCode matches this screen's group are uploaded.
                if (GetResultCode(AttachmentParentGroup.ApproveReview) == oAttachmentProp.ParentCode)
                {

                    File oSourceFile = new File(oAttachmentProp.Path);
                    File oConvertedFile=null;
                    String FileName="";
                    // Mode 0 entries are first copied into getFilesDir() by copyToSysLocation;
                    // entries with any other Mode are read straight from their stored Path.
                    if (oAttachmentProp.Mode == 0) {
                        try {
                            String filePath = GetPathIfExistsIntheList(oahtFilePaths,oAttachmentProp.Path);
                            if (filePath.equals(""))
                            {
                                oConvertedFile = objAttachments.copyToSysLocation(oSourceFile,getFilesDir().getPath(), AttachmentParentGroup.ApproveReview);
                                oahtFilePaths.put(oSourceFile.getPath(),oConvertedFile.getPath());
                            }
                            else
                            {
                                oConvertedFile = new File(GetPathIfExistsIntheList(oahtFilePaths,oAttachmentProp.Path));
                            }
                        } catch (IOException e) {
                            // After a failed copy the file has an empty path, so getBase64FromPath
                            // returns an empty string and that is what gets sent.
                            oConvertedFile = new File("");

                        } catch (Exception e) {
                            oConvertedFile = new File("");
                        }
                        FileName = oAttachmentProp.Name;
                    } else
                    {
                        oConvertedFile = new File(oAttachmentProp.Path);
                        FileName = oAttachmentProp.Name;
                    }

                    // A fixed label per ParentId goes with each upload; ids with no branch here,
                    // such as 2 or 5, send an empty name.
                    String ParentName = "";
                    if (oblApproverReviewer.ParentId == 1) {
                        ParentName = "AIHseIncBy";
                    } else if (oblApproverReviewer.ParentId == 3) {
                        ParentName = "AIMeetBy";
                    } else if (oblApproverReviewer.ParentId == 4) {
                        ParentName = "AISqIncBy";
                    } else if (oblApproverReviewer.ParentId == 6) {
                        ParentName = "AIAuditBy";
                    } else if (oblApproverReviewer.ParentId == 7) {
                        ParentName = "AIObsBy";
                    } else if (oblApproverReviewer.ParentId == 8) {
                        ParentName = "AINCBy";
                    } else if (oblApproverReviewer.ParentId == 9) {
                        ParentName = "AIMOCBy";
                    } else if (oblApproverReviewer.ParentId == 10) {
                        ParentName = "AIRIABy";
                    } else if (oblApproverReviewer.ParentId == 11) {
                        ParentName = "AIInspectionBy";
                    }

                    String strImgPath="";
                    // The reply is split on backticks; "1" in the first field means success and
                    // the second field is the stored path, so "1`x/y.jpg" gives "x/y.jpg". Any
                    // other reply leaves the path empty, but the entry is still added.
                    String strValArray[] = wsMR.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(),gv.getTenant_Id(),ParentName,FileName,getBase64FromPath(oConvertedFile.getPath())).split("`");
                    if (strValArray[0].equals("1")){
                        strImgPath = strValArray[1];
                    }

                    AryWSObjClassess.AttachmentProp oblAttachmentProp = new AryWSObjClassess.AttachmentProp();
                    oblAttachmentProp.AttachmentName = FileName;
                    oblAttachmentProp.AttachmentPath = strImgPath;

                    // Each uploaded file's name and returned path are added to the list that
                    // ws_UploadMyApproveReview sends.
                    oblApproverReviewer.Attachments.add(oblAttachmentProp);
                }

            }

            // Sent after the loop so the record carries every attachment entry collected above.
            strXML = wsMR.ws_UploadMyApproveReview(gv.getLogin_Name(), gv.getDevice_Id(),
                    gv.getUser_Password(),gv.getTenant_Id(),oblApproverReviewer);

            return strXML;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // "$error$" anywhere in the reply marks a server error; the marker is removed and the
            // rest is shown.
            if (strXML.indexOf("$error$") >= 0)
            {
                showSnackbar(strXML.replace("$error$", ""), false);
            }
            //Rules of validation in case of saving starts here...
            else if (strXML.compareToIgnoreCase("Uploaded") == 0)
            {
                showSnackbar("Uploaded", false);
            }
            else
            {
                showSnackbar("Error occurred while processing your request.",false);
            }
            // The snackbar above accepts "Uploaded" in any casing, but only an exact match closes
            // the screen. For example, "uploaded" shows the snackbar, then a toast with the raw
            // reply, and the screen stays open.
            if(strXML.equals("Uploaded"))
            {
                Toast.makeText(MyApproveReview.this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
                // After success the activity finishes and navigateUpFromSameTask returns to its
                // parent activity.
                finish();
                NavUtils.navigateUpFromSameTask(MyApproveReview.this);
            }
            else
            {
                Toast.makeText(MyApproveReview.this,strXML, Toast.LENGTH_LONG).show();
                Log.e("PTW SAVE","Error:"+strXML);
            }
            // Dismissed after the toasts, on every path.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Downloads the detail HTML for the current item into strXML and shows it in onPostExecute.
     */
    class GetDetailedData extends AsyncTask<Object,Object,Object> {
        private Context context;
        private ProgressDialog mProgressDialog;
        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MyApproveReview.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Fetching data");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Uses gvS, and also sends the login id and the download date along with
         * objApproverReviewerProp.
         */
        protected Object doInBackground(Object[] objects) {

            AegisWebService wsDisplayData = new AegisWebService(gvS.getWebServiceURL());
            strXML = wsDisplayData.ws_DownloadMyApproveReviewDetails(gvS.getLogin_Id(), gvS.getLogin_Name(),gvS.getDevice_Id(),gvS.getUser_Password(), gvS.getTenant_Id(),gvS.getDownload_Date(),objApproverReviewerProp);
            return strXML;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog closes before the reply is inspected.
            mProgressDialog.dismiss();
            if (strXML.indexOf("$error$") >= 0) {
                if (strXML.indexOf("$error$") >= 0)
                {
                    showSnackbar(strXML.replace("$error$", ""), false);
                }
                else
                {
                    showSnackbar("Error occurred while processing your request.",false);
                }
            } else {

                Log.i("XML RESPONSE", strXML);
                HtmlCompat.fromHtml(strXML, HtmlCompat.FROM_HTML_MODE_COMPACT);
                String mimeType = "text/html";
                String encoding = "utf-8";
                // The reply is loaded as UTF-8 HTML with no base URL and no history URL.
                web_view.loadDataWithBaseURL(null, strXML, mimeType, encoding, null);
            }
        }
    }

    private boolean SaveUpdateData()
    {
        Integer Result=1;
        Integer ValidationResult=0;
        String strObjectId = ObjectId;
        try
        {
            //Validate Mandatory Fields
            ValidationResult += ValidateSpinner(spnStatus, false, false);
            ValidationResult += ValidateTextView(txtApprRevComment,false,false);
            // The two validator results are summed; any total above zero stops the save with a
            // snackbar and returns false.
            if (ValidationResult>0)
            {
                showSnackbar("Please fill all the mandatory fields.",true);
                return false;
            }

            // The spinner tag holds the value set by FillSpinner's listener; UpdateApproveReview
            // parses it as the StatusId.
            objApproverReviewerProp.Status = spnStatus.getTag().toString();
            // Single quotes are doubled before sending; for example, it's becomes it''s.
            objApproverReviewerProp.Description = txtApprRevComment.getText().toString().replace("'", "''");

            //Upload details
            gv = (Global) getApplicationContext();
            // The response is shown in onPostExecute, so the main thread does not wait for the
            // uploads.
            new UpdateApproveReview().execute();
            return true;

        }
        catch (Exception e)
        {
            // Any exception thrown while validating or starting the task is shown as a toast, and
            // the method returns false.
            Toast.makeText(MyApproveReview.this,e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Returns true once the task has started; the download result shows later, and only an
     * exception while starting returns false.
     */
    private boolean DisplayData()
    {
        try
        {
            // GetDetailedData shows the response in onPostExecute, so the main thread does not wait.
            new GetDetailedData().execute();
            return true;
        }
        catch (Exception e)
        {
            Log.e("UpdateMasters error ", e.getMessage().toString());
            return false;
        }
    }

    /**
     * Streams the file in 10240-byte chunks through Base64OutputStream, so the raw file is never
     * held as one array. Base64.DEFAULT puts line breaks into the text. A missing or unreadable
     * file yields the empty string.
     */
    public static String getBase64FromPath(String path)
    {
        String base64 = "";
        File file = new File(path);
        try {
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            // output64 must be closed before output.toString(), since closing flushes the last
            // encoded bytes and padding.
            output64.close();
            base64 = output.toString();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Rebuilds the rows from this group's attachments and sets the SlNo of each to its index in
     * oblListAttachmentProp plus one; the rename action relies on this to find an entry at SlNo -
     * 1.
     */
    protected void ReloadAttachmentGrid() {

        try {

            list = new ArrayList<HashMap<String, String>>();
            for(int i=0;i<oblListAttachmentProp.size();i++)
            {
                if (oblListAttachmentProp.get(i).ParentCode == GetResultCode(AttachmentParentGroup.ApproveReview))
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // SlNo follows the whole list, not just the matches; for example, matches at
                    // indexes 0 and 2 get SlNo 1 and 3.
                    oblListAttachmentProp.get(i).SlNo = i + 1;

                    map.put("Id",String.valueOf(oblListAttachmentProp.get(i).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentProp.get(i).SlNo));
                    map.put("filePath", String.valueOf(oblListAttachmentProp.get(i).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentProp.get(i).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentProp.get(i).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentProp.get(i).Mode));
                    // These keys are what ImageGridAdapter reads for each row.
                    map.put("Type", "1");
                    list.add(map);
                }
            }

            grdAdapterImage = new ImageGridAdapter(this, list);
            lstAttachment.setAdapter(grdAdapterImage);

            // The ListView is given an explicit height: one measured height times the item count,
            // from getListViewHeight.
            ViewGroup.LayoutParams params = lstAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAttachment);
            lstAttachment.setLayoutParams(params);
            lstAttachment.requestLayout();
        }
        catch(Exception ex)
        {
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }

    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        try
        {
            // Reset before handling any result, since the picker has closed.
            ImagePopUpIsVisible = false;
            // The request code maps back to an AttachmentParentGroup; only ApproveReview is
            // handled, and other codes go straight to super.
            switch (GetAttachmentParentGroupResultCode(requestCode))
            {
                case ApproveReview:
                    // 0 means files were picked, -2 means a file was over maxlength, -3 means
                    // nothing was picked, and any other code is a general failure.
                    int i = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachments.maxlength);
                    if (i == 0)
                    {
                        // For example, 3 attached plus 3 picked is 6, over the maximum of 5, so
                        // the pick is dropped and IMAGE_PATH_LIST is cleared.
                        if ((IMAGE_PATH_LIST.size() + objAttachments.GetCurrentCount()) > objAttachments.GetMaximumCount() )
                        {
                            String Message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachments.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST=new ArrayList<>();
                            break;
                        }
                        // Adds the picked paths as MASTER entries; IMAGE_PATH_LIST is then cleared
                        // so the next pick starts empty.
                        String strStatus = AttachmentItemPush(requestCode,0,objAttachments.maxlength,AttachmentMode.MASTER);
                        Toast.makeText(getApplicationContext(), strStatus, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<>();
                        ReloadAttachmentGrid();
                    }else if (i == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(objAttachments.maxlength)+ " Kb", Toast.LENGTH_SHORT).show();
                    }
                    else if (i == -3)
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        // super is called after the handling, including after a caught exception.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops everything from the last dot on: "a.b.c" gives "a.b", ".txt" gives "", a name without
     * a dot comes back unchanged, and null stays null.
     */
    static String stripExtension(final String s)
    {
        if(s==null) return null;
        final int lastDotPosition = s.lastIndexOf(".");
        if (lastDotPosition == -1)
        {
            return s;
        }
        else
        {
            return s.substring(0, lastDotPosition);
        }
    }

    /**
     * Shows the attachment menu at the tapped row; each action finds the entry whose SlNo equals
     * the static AttachmentId and whose ParentCode matches the current group.
     */
    public void ShowAttachmentPopUp(final View v)
    {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup==AttachmentParentGroup.ApproveReview)
                {
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:
                            // Every matching entry is opened, not only the first.
                            for (AttachmentProp p : oblListAttachmentProp) {
                                if (p.SlNo == AttachmentId && p.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(p.Path));
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            // With no match, the toast shows the Path of this fresh
                            // AttachmentProp.
                            AttachmentProp oblAttachmentProp = new AttachmentProp();
                            for (AttachmentProp p : oblListAttachmentProp) {
                                if (p.SlNo == AttachmentId && p.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    oblAttachmentProp = p;
                                    break;
                                }
                            }
                            if (oblAttachmentProp != null) {
                                Toast.makeText(getApplicationContext(), oblAttachmentProp.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.RenameAttachment:
                            for (AttachmentProp p : oblListAttachmentProp) {
                                if (p.SlNo == AttachmentId && p.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    {
                                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                        final View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                        final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                        final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);

                                        // The name without its extension fills the edit box; the
                                        // extension is kept apart and added back when the rename
                                        // is saved.
                                        String FileName = stripExtension(p.Name.toString());
                                        // The extension is the text after the last dot, e.g. "pdf"
                                        // for "scan.v2.pdf", and "" for a name without a dot.
                                        String Extension = p.Name.lastIndexOf(".") == -1 ? "" : stripExtension(p.Name.toString().substring(p.Name.lastIndexOf(".") + 1));

                                        txtFileReName.setText(FileName);

                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        // Forces the soft keyboard open for the rename field.
                                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                        txtFileReName.setFocusable(true);
                                        txtFileReName.setFocusableInTouchMode(true);
                                        txtFileReName.requestFocus();
                                        // The popup is created focusable so the EditText inside it
                                        // can take typed input.
                                        final PopupWindow Renamepopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                                        Renamepopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                                        // A touch on the popup's root view that no child handles
                                        // dismisses the popup without renaming.
                                        popupView.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                Renamepopup.dismiss();
                                                return true;
                                            }
                                        });
                                        final AttachmentProp finalItems = p;
                                        final String finalExtension = Extension;
                                        btnRename.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Integer ValidationResult = 0;
                                                // A name that fails the special-character check
                                                // leaves the popup open and the name unchanged.
                                                ValidationResult += ValidateSpecialCharacters(txtFileReName, false);
                                                if (ValidationResult > 0)
                                                    return;

                                                if (finalItems.SlNo == AttachmentId && finalItems.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                    // A blank entry keeps the old name but still closes
                                                    // the popup; for example, typing "report" for
                                                    // "scan.v2.pdf" gives "report.pdf".
                                                    if (!txtFileReName.getText().toString().trim().equals("")) {
                                                        finalItems.Name = txtFileReName.getText().toString() +
                                                                (finalExtension.equals("") ? "" : "." + finalExtension);
                                                        // SlNo - 1 is this entry's index in
                                                        // oblListAttachmentProp, as set by
                                                        // ReloadAttachmentGrid, so this writes to the same
                                                        // object as finalItems.
                                                        oblListAttachmentProp.get(finalItems.SlNo - 1).Name = txtFileReName.getText().toString() +
                                                                (finalExtension.equals("") ? "" : "." + finalExtension);
                                                    }
                                                    Renamepopup.dismiss();
                                                }
                                                ReloadAttachmentGrid();
                                            }
                                        });
                                    }
                                    // Only the first matching entry gets a rename popup.
                                    break;
                                }
                            }
                            break;
                        case R.id.DeleteAttachment:
                            // Iterator.remove lets the entry be removed during the loop without a
                            // ConcurrentModificationException.
                            for (Iterator<AttachmentProp> iterator = oblListAttachmentProp.iterator(); iterator.hasNext(); ) {
                                AttachmentProp s = iterator.next();
                                if (s.SlNo == AttachmentId && s.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    // Mode 1 paths are queued in the static Doc_Path_To_Delete
                                    // before the entry leaves the list.
                                    if (s.Mode == 1) {
                                        Doc_Path_To_Delete.add(s.Path);
                                    }
                                    iterator.remove();
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAttachmentGrid();
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            // Returns before the reload below, so Cancel leaves the grid as it is.
                            return true;
                    }
                    // Runs after view, open, rename and delete, so SlNo values are renumbered
                    // after any change.
                    ReloadAttachmentGrid();
                }
                return true;
            }
        });

        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }

}
