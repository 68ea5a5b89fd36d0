/*
 * Shows the server-side details of one record in a WebView. onCreate checks that a user is signed
 * in, reads the record's type, id and list mode from the intent, maps the mode to a module id and,
 * when a type is present, calls DisplayData. DisplayData starts GetDetailedData, which downloads
 * the response on a background thread into the strXML field. onPostExecute then either loads that
 * response into the WebView as HTML or shows the server's error text in a snackbar.
 */
package com.lanveza.aegisapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.lanveza.aegisapp.core.OnlineDataProp;

import java.net.URL;

public class OnlineDataWebView extends BaseFormActivity{
    public  static  String TAG =  "Online Data";
    WebView web_view;
    URL url;
    StringBuffer response;
    OnlineDataProp objOnlineDataProp;
    Global gvS;
    Menu menu;
    String Data="";
    String strXML="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinedatawebview);
        gvS = (Global) getApplicationContext();
        // A zero result means there is no stored sign-in. The user goes to SignIn, this screen
        // finishes, and nothing below runs.
        if(gvS.VerifyGlobalSetting()==0)
        {
            Toast.makeText(OnlineDataWebView.this,"Please sign in to aegis",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(OnlineDataWebView.this, SignIn.class);
            startActivity(intent);
            finish();
        }
        else {
            // The extras arrive as strings. ObjectId and Mode must parse as integers, or
            // Integer.parseInt throws NumberFormatException out of onCreate.
            Bundle b = getIntent().getExtras();
            objOnlineDataProp = new OnlineDataProp();
            if (b != null) {
                objOnlineDataProp.p1 = b.getString("ObjectTypeId");
                objOnlineDataProp.p2 = Integer.parseInt(b.getString("ObjectId"));
                // Map the list mode to the web service module id
                int r = Integer.parseInt(b.getString("Mode"));
                // Each test re-parses the original Mode, not r, so the mappings never chain. Mode
                // 9 gives 7, 10 gives 8, 6 gives 9 and 12 gives 10; any other mode, say 3, passes
                // through as 3.
                if(Integer.parseInt(b.getString("Mode"))==9){ r = 7;}
                if(Integer.parseInt(b.getString("Mode"))==10){ r = 8;}
                if(Integer.parseInt(b.getString("Mode"))==6){ r = 9;}
                if(Integer.parseInt(b.getString("Mode"))==12){ r = 10;}
                objOnlineDataProp.ModuleId = r;
            }
            web_view = (WebView) findViewById(R.id.web_view);
            // The download starts only for a non-empty object type; otherwise the WebView stays
            // blank.
            if (!objOnlineDataProp.p1.equals("")) {
                DisplayData();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save and delete are hidden, so the screen only displays data.
        menu.findItem(R.id.mnuDelete).setVisible(false);
        menu.findItem(R.id.mnuSave).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the download. The response is shown when it finishes. It returns false only when an
     * exception is thrown.
     */
    private boolean DisplayData(){
        try {
            // execute returns at once. The try covers only starting the task, so download failures
            // are reported later in onPostExecute.
            AsyncTask taskObject = new GetDetailedData().execute();     //webservice call to get data
            return true;
        }
        catch(Exception ex){
            Log.e("UpdateMasters error ",String.valueOf(ex.getMessage()));
            showSnackbar("Error occurred while processing your request.",false);
            return false;
        }
    }

    /**
     * doInBackground runs the web service call off the main thread, and onPostExecute renders on
     * it. The task reads the activity's objOnlineDataProp and gvS directly.
     */
    class GetDetailedData extends AsyncTask {
        /** Progress Dialog  */
        private ProgressDialog mProgressDialog;
        private Context context;
        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

        private Exception mError;

        @Override
        protected Object doInBackground(Object[] aurl) {
            try {
                // Download the online details of the selected record from the server.
                final AegisWebService inst = new AegisWebService(gvS.getWebServiceURL());
                // Writes the outer strXML field. onPostExecute reads it on the main thread.
                strXML=inst.ws_DownloadOnlineDetails(objOnlineDataProp.ModuleId,objOnlineDataProp.p1, objOnlineDataProp.p2, gvS.getLogin_Name(),gvS.getDevice_Id(),gvS.getUser_Password(),gvS.getTenant_Id());
            }
            catch(Exception ex){
                // The exception is kept rather than rethrown so that onPostExecute can report it
                // on the main thread. strXML then keeps its previous value, which starts empty.
                mError = ex;
            }
            return strXML;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A failed call shows a generic message and leaves the WebView untouched.
            if (mError != null) {
                Log.e("UpdateMasters error ",String.valueOf(mError.getMessage()));
                showSnackbar("Error occurred while processing your request.",false);
                return;
            }
            // The server marks a failure by embedding $error$ in the text. Anything without the
            // marker is shown as HTML.
            if(strXML.indexOf("$error$")<0) {

                Log.i("XML RESPONSE",strXML);
                HtmlCompat.fromHtml(strXML,HtmlCompat.FROM_HTML_MODE_COMPACT);

                // With a null base URL the page loads as about:blank, so relative links in the
                // HTML have nothing to resolve against.
                web_view.loadDataWithBaseURL(null,  strXML , "text/html", "utf-8", null);
            }
            else if(strXML.indexOf("$error$")>=0){
                // The marker is stripped and the rest is shown: "$error$No record" becomes "No
                // record".
                showSnackbar(strXML.replace("$error$",""),false);
            }
            else{
                showSnackbar("Error occurred while processing your request.",false);
            }
        }
    }
}
