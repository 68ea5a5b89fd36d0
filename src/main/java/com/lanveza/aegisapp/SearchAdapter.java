/*
 * Turns a list of string maps, one per search result, into rows of the search_row layout. getView
 * inflates each row fresh and fills it from keys such as ObjectTypeId, ObjectId, Title, Mode and
 * SectionName. Mode -1 selects a layout for web rows, and any other Mode is shown as a sync status
 * label. Every position gets its own view type, so a row's view is never reused for another
 * position.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAdapter extends BaseAdapter {
    Activity activity;
    public ArrayList<HashMap<String, String>> list;
    /**
     * These fields are shared by all rows. Each getView call rebinds them to the views of the row
     * it is building.
     */
    TextView oObjectTypeId,oObjectId,oTitle,oDate,oDesc,oMode,oStatus,oSectionName,oSysDesc, oCreatedByAt;
    TextView hidden_value;
    public SearchAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        list = d;
    }

    @Override
    public int getViewTypeCount() {
        int count;
        // This works with getItemViewType returning the position, so 5 rows give 5 types numbered
        // 0 to 4. An empty list still reports 1, because a ListView needs at least one type.
        count = getCount()!= 0 ? getCount() :1;
        return count;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = null;
        try {
            HashMap<String, String> row_values = list.get(position);
            // Mode indexes this array, so Mode 3 shows SYNCED. Object type 4 adds index 5, In Web.
            String stData[] = {"NEW","DRAFT","SYNC PENDING","SYNCED","SYNC ERROR"};
            if(row_values.get("ObjectTypeId").equals("4")) stData=new String[]{"NEW", "DRAFT", "SYNC PENDING", "SYNCED", "SYNC ERROR", "In Web"};
            vi = activity.getLayoutInflater().inflate(R.layout.search_row, null);
            oObjectTypeId = vi.findViewById(R.id.oObjectTypeId);
            oObjectId = vi.findViewById(R.id.oObjectId);
            oTitle = vi.findViewById(R.id.oTitle);        // Title
            oDate = vi.findViewById(R.id.oDate);
            oDesc = vi.findViewById(R.id.oDesc);
            oMode = vi.findViewById(R.id.oMode);
            oCreatedByAt=vi.findViewById(R.id.oCreatedByAt);
            oStatus = vi.findViewById(R.id.oStatus);
            oSectionName = vi.findViewById(R.id.oSectionName);
            oSysDesc = vi.findViewById(R.id.oSysDesc);
            hidden_value = vi.findViewById(R.id.hidden_value);

            // Created-by is hidden by default and shown only for web rows, in the Mode -1 branch.
            oCreatedByAt.setVisibility(View.GONE);
            // Rows of object type 13 never show a status.
            if(row_values.get("ObjectTypeId").equals("13")==true){ oStatus.setVisibility(View.GONE); }

            // Mode -1 marks a web row. The title shows the business unit, and Mode, SysDesc and
            // the hidden value are left unset.
            if(row_values.get("Mode").equals("-1")==true){
                oObjectTypeId.setText(row_values.get("ObjectTypeId"));
                oObjectId.setText(row_values.get("ObjectId"));
                oTitle.setText(Html.fromHtml("<b>Business Unit : </b>"+row_values.get("BusinessUnit")));
                oTitle.setTextSize(13);
                oDate.setText(row_values.get("Date"));
                oDesc.setText(Html.fromHtml("<b>Description : </b>" + row_values.get("Desc")));
                oCreatedByAt.setVisibility(View.VISIBLE);
                oCreatedByAt.setText(Html.fromHtml("<b>Created By : </b>"+row_values.get("CreatedByAt")));
                oStatus.setText(row_values.get("Status"));
            }
            else {
                if(row_values.get("ObjectTypeId").equals("4")==true) stData=new String[]{"NEW", "DRAFT", "SYNC PENDING", "SYNCED", "SYNC ERROR", "In Web"};
                oObjectTypeId.setText(row_values.get("ObjectTypeId"));
                oObjectId.setText(row_values.get("ObjectId"));
                oTitle.setText(row_values.get("Title"));
                oDate.setText(row_values.get("Date"));
                oDesc.setText(row_values.get("Desc"));
                oMode.setText(row_values.get("Mode"));
                // A Mode outside the array, such as 7, throws ArrayIndexOutOfBoundsException and
                // ends in the catch below.
                oStatus.setText(stData[Integer.parseInt(row_values.get("Mode"))]);
                oSysDesc.setText(row_values.get("SysDesc"));
                hidden_value.setText(row_values.get("Data"));
            }
            // "".equals(null) is false, so a row with no SectionName key keeps the section view
            // visible with no text.
            if("".equals(row_values.get("SectionName"))) oSectionName.setVisibility(View.GONE);
            else{
                oSectionName.setText(row_values.get("SectionName"));
                oSectionName.setVisibility(View.VISIBLE);
            }
            return vi;
        }
        catch(Exception ex){
            // Any failure, including a missing ObjectTypeId or Mode key, yields a blank, unfilled
            // row instead of breaking the list.
            vi = activity.getLayoutInflater().inflate(R.layout.search_row, null);
        }
        return vi;
    }
}
