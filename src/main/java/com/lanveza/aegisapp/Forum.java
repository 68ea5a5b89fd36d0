/*
 * Lets a signed-in user post a new forum question, or a comment on an existing thread, with at
 * most one attached file. onCreate reads the thread id from the launching intent. A positive id
 * loads the thread's HTML into the WebView through GetDetailedData, while zero reveals the keyword
 * fields for a new question. Saving validates the text fields, then UpdateForum uploads each
 * attachment as Base64, records the server path it returns, submits the post and finishes the
 * screen on an Uploaded reply. Attachments live in oblListAttachmentProp: onActivityResult adds to
 * it, the row popup opens, renames or deletes entries, and each change redraws the list through
 * ReloadAttachmentGrid.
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;
import androidx.core.text.HtmlCompat;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.ForumProp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * State is split between instance fields and several static ones (AttachmentId,
 * CurrentAttachmentParentGroup, PICK_IMAGE_MULTIPLE, Doc_Path_To_Delete). The static values stay
 * the same across instances of this activity for the life of the process.
 */
public class Forum extends BaseFormActivity {
    WebView  web_view ;
    ForumProp   objForumProp ;
    private TextView txtlblComment, txtlblKeywords, txtKeywords;
    TextView txtComment;
    public static String TAG = "Forum";
    Menu menu;
    private ListView     lstAttachment;
    private AryObjClassess.AryMaster[] aryAIStatuss;
    private ImageView btnAddAttachment;
    private Button       btnMuDelete;
    Attachments  objAttachments;
    /**
     * Parent group the attachment popup acts on. The popup handlers do anything only while it is
     * Forum, and both the row click and the add button set it to that value.
     */
    static AttachmentParentGroup    CurrentAttachmentParentGroup;
    /**
     * Collects the paths of Mode 1 attachments that the user deletes from the popup. Mode 0
     * entries, which are copied from the picked file at upload time, are only removed from the
     * list.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<>();

    StringBuffer  response;
    /**
     * strXML holds the last web-service reply. Each AsyncTask writes it in doInBackground and
     * reads it back in onPostExecute on the UI thread.
     */
    String    Data= "", strXML = "";
    Global gvS;

    /**
     * Becomes true once the add button is pressed. It is then passed to both Attachments and
     * onAttachmentActivityResult.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    URL url;
    /**
     * AttachmentId is the SlNo that every popup action matches against. SlNo values are 1-based,
     * as assigned in ReloadAttachmentGrid.
     */
    static int    AttachmentId = 0, hfiSlNo = 0;


    List<AttachmentProp>   oblListAttachmentPropSubTemp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum);

        // gvS and gv (assigned in AssignControl and SaveUpdateData) both refer to the same Global
        // application object. The background tasks read login, device and tenant details from
        // both.
        gvS = (Global) getApplicationContext();
        // A default instance is created here so objAttachments is set even before the add button
        // replaces it with a configured one.
        objAttachments = new Attachments();

        // A result of 0 from VerifyGlobalSetting sends the user to SignIn. The return keeps the
        // rest of onCreate from running on an activity that is already finishing.
        if (((Global) this.getApplicationContext()).VerifyGlobalSetting()  ==  0)
        {
            Toast.makeText(this, "Please sign in to aegis" , Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(this,  SignIn.class);
            startActivity(intent1);
            finish();
            return;
        }

        Intent myIntent = getIntent(); // gets the previously created intent
        Bundle extras   =   myIntent.getExtras();

        objForumProp  =   new ForumProp();

        if(extras!=null) {
            // ObjectId carries the thread id as a string, and Integer.parseInt throws
            // NumberFormatException if it is not numeric. FId identifies the thread for
            // GetDetailedData, which sends objForumProp as a whole. SaveUpdateData later
            // overwrites FId and Question for the new post.
            objForumProp.FId = Integer.parseInt(extras.getString("ObjectId") ) ;
            objForumProp.Question = (extras.getString("Data")) ;
            Mode="0" ;
            ObjectId =  extras.getString("ObjectId");
        }


        AssignControl();

        // The attachment list starts empty for each new instance of the activity.
        oblListAttachmentProp   =   new ArrayList<AttachmentProp>();
        ImagePopUpIsVisible = false;

        // Tapping any row sets AttachmentId to 1, so the popup acts on the entry whose SlNo is 1.
        // With the limit of one attachment set by the add button, that is the only row.
        lstAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                TextView rowText = (TextView) view.findViewById(R.id.oRowId);
                AttachmentId = 1;
                CurrentAttachmentParentGroup = AttachmentParentGroup.Forum;
                ShowAttachmentPopUp(view);
            }
        });

         
        ImageView br=(ImageView) findViewById(R.id.btnView3);
        br.setOnClickListener(mOnToggleExpandCollapseClickListener);

        txtlblComment =  (TextView)findViewById(R.id.txtlblComment);
        // A positive ObjectId means a reply to an existing thread, so that thread is fetched into
        // the WebView. Any other value means a new question, which also needs keywords;
        // SaveUpdateData checks them only when ObjectId is 0.
        if ( Integer.parseInt(ObjectId) > 0 )
        {
            txtlblComment.setText("Post your comments");
            DisplayData();
        }
        else
        {
            txtlblKeywords.setVisibility(View.VISIBLE);
            txtKeywords.setVisibility(View.VISIBLE);
            txtlblComment.setText("Post your question");
        }


        RelativeLayout forumAttachment    =   (RelativeLayout)findViewById(R.id.forumAttachment);
        // The attachment section is shown for new questions and for replies alike.
        forumAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem must find mnuDelete in the inflated menu, or setVisible throws
        // NullPointerException.
        MenuItem mnuDelete = menu.findItem(R.id.mnuDelete);
        mnuDelete.setVisible((false));

        return super.onPrepareOptionsMenu(menu);
    }

    private void AssignControl() {

        // Binds layout views to fields, some of them inherited from BaseFormActivity
        // (coordinatorLayout, ecView2, ecView3), and wires up the add-attachment button.
        gv   =     (Global)getApplicationContext();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        txtComment           =   (TextView)     findViewById(R.id.txtComment);
        txtlblKeywords           =   (TextView)     findViewById(R.id.txtlblKeywords);
        txtKeywords           =   (TextView)     findViewById(R.id.txtKeywords);
        web_view =   (WebView)     findViewById(R.id.web_view);

        ecView2         =   (LinearLayout) findViewById(R.id.llPR);

        lstAttachment = (ListView) findViewById(R.id.lstAttachment);
        btnAddAttachment        =   (ImageView) findViewById(R.id.btnAddAttachment);
        ecView3         =   (LinearLayout)  findViewById(R.id.ecView3);

        btnAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;

                // Each tap builds a fresh Attachments for the Forum group. Its maxlength of 5120
                // is reported in Kb by onActivityResult, and at most one file is allowed. The
                // current count comes from attachments already held in MASTER mode, so a second
                // pick is rejected in onActivityResult when one file is already attached.
                objAttachments = new Attachments(Forum.this, view.getContext(),AttachmentParentGroup.Forum,PICK_IMAGE_MULTIPLE) ;
                objAttachments.maxlength = 5120L;
                objAttachments.SetMaximumCount(1);
                CurrentAttachmentParentGroup = AttachmentParentGroup.Forum;
                objAttachments.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(CurrentAttachmentParentGroup), AttachmentMode.MASTER ));

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE);

                objAttachments.showPictureDialog(view, layoutInflater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

    }

    /**** Method for Setting the Height of the ListView dynamically. ****/
    private int getListViewHeight(ListView list) {
        // With an UNSPECIFIED height spec, a ListView measures to about one row's height. That
        // value is then scaled by the row count: for example, a measured 120 px with 3 rows gives
        // 360. The adapter must already be set, which ReloadAttachmentGrid does before calling
        // this.
        ListAdapter adapter = list.getAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        list.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
        totalHeight = list.getMeasuredHeight();
        // With zero rows or one row, the single measured height is returned unchanged.
        return adapter.getCount() > 1 ? totalHeight * adapter.getCount() : totalHeight;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.mnuSave: {
                // Disabling Save stops a second tap from starting another upload. It is enabled
                // again when validation fails or the server replies with an error.
                findViewById(R.id.mnuSave).setEnabled(false);
                SaveUpdateData();

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean SaveUpdateData()     {


        // Validation results are added together, and any total above zero blocks the save.
        // Keywords count only for a new question (ObjectId 0).
        Integer DataError = 1;
        Integer iRet = 0;
        try
        {
            DataError   =   0;
            //******** Mandatory Field Check Section Start ********

            if ( Integer.parseInt(ObjectId) == 0 )
            {
                iRet = ValidateTextView(txtKeywords, false, false);
                DataError += iRet;
            }

            iRet = ValidateTextView(txtComment, false, false);
            DataError += iRet;

            //******** Mandatory Field Check Section End ********
            if ( DataError > 0 ) {
                findViewById(R.id.mnuSave).setEnabled(true);
                showSnackbar("Please fill all the mandatory fields.", true);
                return false;
            }

            // FId is reset to 0, while Parent_FId takes the thread id from ObjectId (0 for a new
            // question). Single quotes are doubled, so it's becomes it''s.
            objForumProp.FId = 0 ;
            objForumProp.Parent_FId = Integer.parseInt(ObjectId) ;
            objForumProp.Question = (txtComment.getText().toString() ).replace("'", "''") ;
            objForumProp.Keywords = (txtKeywords.getText().toString() ).replace("'", "''") ;
            objForumProp.BU_Id = gvS.getBU_Id() ;

            gv  =   (Global)getApplicationContext();
            // The task runs on its own. Returning true only means it was started, not that the
            // post succeeded.
            UpdateForum task = new UpdateForum();
            // The response is shown in onPostExecute, so the main thread does not wait for the
            // uploads.
            task.execute();
            return true;

        }
        catch (Exception ex)
        {
            // A non-numeric ObjectId makes parseInt throw, and that message ends up in this toast.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        finally
        {
        }

    }

    /**
     * Runs the save off the main thread. onPreExecute shows a non-cancelable dialog,
     * doInBackground uploads the attachments and then the post, and onPostExecute reads the reply
     * from strXML and dismisses the dialog.
     */
    class UpdateForum extends  AsyncTask {

        private ProgressDialog mProgressDialog;

        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
        private Context context;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(Forum.this);
            mProgressDialog.setMessage("Fetching data");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Copies the fields prepared in SaveUpdateData into the web-service type. FileName and
            // FilePath stay empty unless a Forum attachment is uploaded below.
            AegisWebService aegisWebService    =   new AegisWebService( gv.getWebServiceURL());
            AryWSObjClassess.ForumProp forumProp    =   new AryWSObjClassess.ForumProp();
            forumProp.FId = objForumProp.FId;
            forumProp.Parent_FId = objForumProp.Parent_FId;
            forumProp.Question = objForumProp.Question;
            forumProp.BU_Id = objForumProp.BU_Id ;
            forumProp.TaggedLogins = null;
            forumProp.Keywords = objForumProp.Keywords ;
            forumProp.FileName = "";
            forumProp.FilePath = "";
            forumProp.Login_Id = gvS.getLogin_Id();

            // Maps each source path to its copy in app storage, so a picked file is copied only
            // once per save.
            Hashtable<String,String> aryAttachmentPath =  new Hashtable<>();

            for (AttachmentProp prop : oblListAttachmentProp)
            {
                // Only Forum-group attachments are sent. If several match, each one is uploaded,
                // but FileName and FilePath end up holding the last one.
                if (GetResultCode(AttachmentParentGroup.Forum) == prop.ParentCode) {
                    File sourceLocation = new File(prop.Path);
                    File targetLocation;
                    String strAttachment = "";
                    String fileName = "";
                    // Mode 0: copy the picked file into app storage before uploading
                    if (prop.Mode == 0 )
                    {
                        try {
                            // An empty lookup result means this source path has not been copied
                            // yet during this save.
                            if ( GetPathIfExistsIntheList(aryAttachmentPath,prop.Path).equals(""))  {
                                targetLocation = objAttachments.copyToSysLocation(sourceLocation, getFilesDir().getPath(),AttachmentParentGroup.Forum);
                                aryAttachmentPath.put(sourceLocation.getPath(),targetLocation.getPath()) ;
                            } else   {
                                targetLocation  = new File(GetPathIfExistsIntheList(aryAttachmentPath,prop.Path));
                            }

                        } catch (IOException e) {
                            // A failed copy falls back to an empty path. getBase64FromPath cannot
                            // open that path and returns an empty string.
                            targetLocation  =  new File("");
                        }   catch (Exception e) {
                            targetLocation  =  new File("");
                        }

                        fileName = prop.Name;

                    } else   {
                        // Other modes upload straight from the stored path without copying it.
                        targetLocation  =  new File(prop.Path);
                        fileName = prop.Name;
                    }
                    strAttachment   = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(),
                            gv.getTenant_Id(),"Forum" , fileName  ,getBase64FromPath(targetLocation.getPath()) );
                    // The reply is split at backticks. A first part of 1 means success, and the
                    // second part is the server path, so 1`p gives p. Any other first part leaves
                    // FilePath empty, while FileName is still set.
                    String[] strParts   =   strAttachment.split("`");
                    String strFilePath  =   "";
                    if (strParts[0].equals("1"))
                        strFilePath =   strParts[1];

                    forumProp.FileName= fileName ;
                    forumProp.FilePath= strFilePath ;

                }
            }

            // The post is sent after all attachment uploads. Its reply is stored in the shared
            // strXML field and also returned.
            strXML = aegisWebService.ws_UploadForum(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), forumProp);
            return strXML;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A reply containing $error$ is shown with the marker removed. An Uploaded reply in
            // any letter case is confirmed, and anything else gets the generic message. Both
            // failure branches enable Save again.
            if (strXML.indexOf("$error$") >= 0) {
                findViewById(R.id.mnuSave).setEnabled(true);
                showSnackbar( strXML.replace("$error$", "") , false);
            } else
            if ( strXML.compareToIgnoreCase("Uploaded") == 0)
                    showSnackbar("Uploaded", false);
            else {
                findViewById(R.id.mnuSave).setEnabled(true);
                showSnackbar("Error occurred while processing your request.", false);
            }
            // Only an exact Uploaded reply closes this screen and navigates up to its parent
            // activity. Any other reply is toasted and logged as it came.
            if (strXML.equals("Uploaded")) {
                Toast.makeText(Forum.this, "Data Saved successfully." , Toast.LENGTH_LONG).show();

                finish();
                NavUtils.navigateUpFromSameTask(Forum.this);

            } else {
                Toast.makeText(Forum.this, strXML, Toast.LENGTH_LONG).show();
                Log.e("FORUM SAVE", "Error:" + strXML );

            }
            // The dialog is dismissed last, after the reply has been handled.
            mProgressDialog.dismiss();
        }
    }

    private boolean DisplayData()
    {
        try
        {
            // A true result only means GetDetailedData was started. The thread's content arrives
            // later in its onPostExecute.
            GetDetailedData task = new GetDetailedData();
            task.execute();
        }
        catch (Exception ex)
        {
            Log.e("UpdateMasters error ",ex.getMessage().toString());
            return false;
        }
        return true;
    }
    /**
     * Downloads the thread identified by objForumProp.FId and renders the reply as HTML in the
     * WebView. A non-cancelable progress dialog shows while it runs.
     */
    class GetDetailedData extends  AsyncTask {
        private ProgressDialog mProgressDialog;

        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
        private Context context;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(Forum.this);
            mProgressDialog.setMessage("Fetching data");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            AegisWebService aegisWebService    =   new AegisWebService( gvS.getWebServiceURL());
            // Sends the stored download date along with the login details. The result goes into
            // the shared strXML field.
            strXML  =   aegisWebService.ws_DownloadForumDetails(gvS.getLogin_Id(),gvS.getLogin_Name(), gvS.getDevice_Id(),
                         gvS.getUser_Password(), gvS.getTenant_Id(), gvS.getDownload_Date(),objForumProp) ;

            return strXML;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            mProgressDialog.dismiss();
            // Any reply without the $error$ marker is treated as HTML and loaded with no base URL.
            if (strXML.indexOf("$error$") < 0)
            {
                Log.i("XML RESPONSE",strXML);
                HtmlCompat.fromHtml(strXML,
                        HtmlCompat.FROM_HTML_MODE_COMPACT );

                web_view.loadDataWithBaseURL(null, strXML, "text/html", "utf-8", null);
            }
            else if (strXML.indexOf("$error$") >= 0) {
                // Error replies are shown in the snackbar with the marker stripped.
                showSnackbar(strXML.replace("$error$", "") , false);
            }
            else {
                showSnackbar("Error occurred while processing your request.", false);
            }
        }
    }

    /**
     * Streams the file through Base64OutputStream in reads of up to 10240 bytes, so the raw file
     * is never read into one array; the encoded text is built in memory. Base64.DEFAULT inserts
     * line breaks into the output. A missing or unreadable file yields an empty string.
     */
    public static String getBase64FromPath(String path) {
        String base64 = "";
        try {
            File file = new File(path);
            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            InputStream input = new FileInputStream(file.getAbsolutePath());

            while ((bytesRead = input.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            input.close();
            // Closing output64 before toString is required, so that the final partial group and
            // its padding are written to output.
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
     * Attachment Methods Begins
     *  1.ReloadAttachmentGrid 2. onActivityResult 3. stripExtension 4. ShowAttachmentPopUp
     */
    protected void ReloadAttachmentGrid() {

        try {
            // Rebuilds the adapter rows from scratch for Forum attachments only. SlNo is the
            // position in the whole oblListAttachmentProp plus one, so the third entry gets 3. The
            // popup's rename uses that number to index back into the list.
            list = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < oblListAttachmentProp.size(); i++) {
                if (oblListAttachmentProp.get(i).ParentCode==GetResultCode(AttachmentParentGroup.Forum)){
                    HashMap<String, String> data = new HashMap<String, String>();
                    oblListAttachmentProp.get(i).SlNo=(i+1);
                    data.put("Id", String.valueOf(oblListAttachmentProp.get(i).ParentID));
                    data.put("RowId", String.valueOf(oblListAttachmentProp.get(i).SlNo));
                    data.put("filePath", String.valueOf(oblListAttachmentProp.get(i).Path));
                    data.put("fileName", String.valueOf(oblListAttachmentProp.get(i).Name));
                    data.put("fileSize", String.valueOf(oblListAttachmentProp.get(i).FileSizeInKb));
                    data.put("Mode", String.valueOf(oblListAttachmentProp.get(i).Mode));
                    // Type is fixed at 1 for every row passed to ImageGridAdapter.
                    data.put("Type", "1");
                    list.add(data);
                }
            }

            grdAdapterImage = new ImageGridAdapter(this, list);
            lstAttachment.setAdapter(grdAdapterImage);

            // The list height is set explicitly from getListViewHeight so the list is as tall as
            // its rows. requestLayout then applies the new size.
            ViewGroup.LayoutParams lstAttachmentParam = lstAttachment.getLayoutParams();
            lstAttachmentParam.height = getListViewHeight(lstAttachment);
            lstAttachment.setLayoutParams(lstAttachmentParam);
            lstAttachment.requestLayout();


        } catch (Exception ex) {
            // Any failure while rebuilding is only logged.
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // requestCode is mapped back to an attachment parent group, and only Forum is handled.
            // super.onActivityResult runs after the switch in every case, including after an
            // exception.
            ImagePopUpIsVisible = false;


            String message;
            switch (GetAttachmentParentGroupResultCode(requestCode)) {

                case Forum:
                    // onAttachmentActivityResult returns 0 on success, -2 when a file exceeds
                    // maxlength and -3 when nothing was picked. Other values get the generic
                    // message.
                    int resultReturn = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachments.maxlength);
                    if (resultReturn == 0) {

                        // Picked paths in IMAGE_PATH_LIST are checked against the limit before any
                        // is added. With one attachment present and one more picked, 1 + 1 > 1
                        // rejects the whole selection. IMAGE_PATH_LIST is reset in both branches,
                        // so the next pick starts empty.
                        if (objAttachments.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachments.GetMaximumCount()) {
                            message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachments.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            // AttachmentItemPush returns the message to toast. The grid is rebuilt
                            // afterwards so new entries appear.
                            message = AttachmentItemPush(requestCode, 0, objAttachments.maxlength, AttachmentMode.MASTER);

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            ReloadAttachmentGrid();
                        }
                    } else if (resultReturn == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(objAttachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (resultReturn == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }

            }
        } catch (Exception ex) {
            // Any exception is logged and toasted instead of propagating.
            Log.e(TAG, "onActivityResult: " + ex.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Only the last dot counts: report.final.pdf gives report.final. A name without a dot comes
     * back unchanged, null stays null, and .env gives an empty string.
     */
    static String stripExtension(String str) {

        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;

        // If there is a file name before "extension" then return it
        return str.substring(0, pos);
    }


    /**
     * Each action finds the attachment whose SlNo equals AttachmentId within the current parent
     * group. The listener returns true for every item, even when the group is not Forum and
     * nothing is done.
     */
    public void ShowAttachmentPopUp(View v){
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item) {
                if(CurrentAttachmentParentGroup == AttachmentParentGroup.Forum ) {
                    switch (item.getItemId()) {
                        case R.id.CancelAttachment: {
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        case R.id.OpenAttachment: {


                            AttachmentProp  objAP   =   new AttachmentProp();
                            for (AttachmentProp prop : oblListAttachmentProp) {
                                if (prop.SlNo==AttachmentId && prop.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    objAP = prop;
                                    break;
                                }
                            }

                            if (objAP != null)
                                Toast.makeText(getApplicationContext(), objAP.Path, Toast.LENGTH_LONG).show();
                            break;
                        }
                        case R.id.DeleteAttachment: {
                            AttachmentProp  propToRemove   =   new AttachmentProp();
                            // The loop breaks right after remove, because continuing a for-each
                            // over an ArrayList it has just changed can throw
                            // ConcurrentModificationException. Only Mode 1 entries are queued in
                            // Doc_Path_To_Delete.
                            for (AttachmentProp prop : oblListAttachmentProp)    {
                                if (prop.SlNo==AttachmentId && prop.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    propToRemove =  prop;
                                    if (propToRemove.Mode == 1) Doc_Path_To_Delete.add(propToRemove.Path);
                                    oblListAttachmentProp.remove(propToRemove);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAttachmentGrid();
                                    break;
                                }
                            }
                            break;
                        }

                        case R.id.RenameAttachment: {

                            for (final AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo==AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    //  Open popup window
                                    LayoutInflater inflater = (LayoutInflater) Forum.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                    final View popupView = inflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);

                                    // Splits the name at its last dot: photo.v2.jpg puts photo.v2
                                    // in the box and keeps jpg aside. A name without a dot keeps
                                    // the whole name and an empty extension.
                                    String strFileName = stripExtension(items.Name.toString());
                                    final String strFileExtension = items.Name.lastIndexOf(".") == -1 ? "" : stripExtension(items.Name.toString().substring(items.Name.lastIndexOf(".") + 1));
                                    txtFileReName.setText(strFileName);


                                    // The keyboard is forced open and the box focused for typing.
                                    // The PopupWindow is created focusable so the EditText can
                                    // receive input.
                                    InputMethodManager inputMethodManager =
                                            (InputMethodManager) Forum.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                                    txtFileReName.setFocusable(true);
                                    txtFileReName.setFocusableInTouchMode(true);
                                    txtFileReName.requestFocus();

                                    //  Present popup window
                                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    //  Dismiss the popup on touch
                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Integer DataError = 0;
                                            // A nonzero ValidateSpecialCharacters result leaves
                                            // the popup open for correction. A blank entry keeps
                                            // the old name but still closes the popup. Otherwise
                                            // the extension is added back, so typing holiday for
                                            // photo.jpg gives holiday.jpg.
                                            DataError += ValidateSpecialCharacters(txtFileReName, false);
                                            if (DataError > 0) {
                                                return;
                                            } else {
                                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                    if (!txtFileReName.getText().toString().trim().equals("")) {
                                                        items.Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                        // The same name is also written through index SlNo -
                                                        // 1. That index points at this entry because
                                                        // ReloadAttachmentGrid numbers SlNo by position in
                                                        // the whole list.
                                                        oblListAttachmentProp.get(items.SlNo-1).Name=txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                    }
                                                    popupWindow.dismiss();

                                                }
                                            }
                                            ReloadAttachmentGrid();
                                        }
                                    });
                                    // Only the first matching entry opens a rename popup.
                                    break;
                                }
                            }
                            break;
                        }
                        case R.id.ViewAttachment: {

                            // Each entry that matches both the id and the group is opened with
                            // openAttachmentsFile.
                            for (AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo==AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(items.Path));
                                }
                            }
                            break;
                        }
                    }
                    // The grid is rebuilt after every Forum action except Cancel, which returns
                    // before reaching this point.
                    ReloadAttachmentGrid();
                }
                return true;
            }
        });

        // The items come from menu_attachmentpopup. The click listener is already attached when
        // the popup is shown.
        popup.inflate(R.menu.menu_attachmentpopup);

        popup.show();
    }




//Attachment Methods Ends


}
