package com.lanveza.aegisapp;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import java.util.ArrayList;
import java.util.HashMap;

public class HSE extends BaseFormActivity {

    private ListView lstHseAttachment,lstAIAttachment;

    // To Reload HSE Attachment Grid
    protected void ReloadHseAttachmentGrid()
    {
        try {
            // list and grdAdapterImage are shared with the AI reload, so they hold whichever grid
            // was reloaded last.
            list = new ArrayList<>();

            for (int i = 0; i < oblListAttachmentProp.size(); i++)
            {
                if(oblListAttachmentProp.get(i).ParentCode==GetResultCode(AttachmentParentGroup.HSEINCMaster)){
                    HashMap<String, String> oblMap = new HashMap<String, String>();

                    // SlNo is the index in the whole list plus one, not the row's place in this
                    // grid. If only entries 0 and 2 match, they get 1 and 3, and RowId shows those
                    // numbers. Entries that don't match keep their old SlNo.
                    oblListAttachmentProp.get(i).SlNo = i + 1;

                    oblMap.put("Id", String.valueOf(oblListAttachmentProp.get(i).ParentID));
                    oblMap.put("RowId", String.valueOf(oblListAttachmentProp.get(i).SlNo));
                    oblMap.put("filePath", String.valueOf(oblListAttachmentProp.get(i).Path));
                    oblMap.put("fileName", String.valueOf(oblListAttachmentProp.get(i).Name));
                    oblMap.put("fileSize", String.valueOf(oblListAttachmentProp.get(i).FileSizeInKb));
                    oblMap.put("Mode", String.valueOf(oblListAttachmentProp.get(i).Mode));
                    // Type tells the shared adapter whether a row is HSE ("1") or AI ("2").
                    oblMap.put("Type","1");
                    list.add(oblMap);

                }

            }

            grdAdapterImage = new ImageGridAdapter(HSE.this, list);
            lstHseAttachment.setAdapter(grdAdapterImage);
            ViewGroup.LayoutParams params = lstHseAttachment.getLayoutParams();
            // The height is measured after the new adapter is attached.
            params.height = getListViewHeight(lstHseAttachment);
            lstHseAttachment.setLayoutParams(params);
            lstHseAttachment.requestLayout();
        } catch (Exception ex) {
            // A failure is only logged, and the list keeps its previous adapter if the failure
            // comes before setAdapter.
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }

    // To Reload AI Attachment Grid
    protected void ReloadAIAttachmentGrid(int SlNo)
    {
        try {
            list = new ArrayList<>();

            for (int i = 0; i < oblListAttachmentPropSub.size(); i++)
            {
                // Either test is enough for a row to show: the AI parent code, or a ParentID equal
                // to SlNo.
                if(oblListAttachmentPropSub.get(i).ParentCode==GetResultCode(AttachmentParentGroup.AIHseInc)|| oblListAttachmentPropSub.get(i).ParentID==SlNo){
                    HashMap<String, String> oblMap = new HashMap<String, String>();

                    oblListAttachmentPropSub.get(i).SlNo = i + 1;

                    oblMap.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
                    oblMap.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));
                    oblMap.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                    oblMap.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                    oblMap.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                    oblMap.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                    oblMap.put("Type","2");
                    list.add(oblMap);

                }

            }

            grdAdapterImage = new ImageGridAdapter(HSE.this, list);
            lstAIAttachment.setAdapter(grdAdapterImage);
            ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAIAttachment);
            lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout();
        } catch (Exception ex) {
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }

}
