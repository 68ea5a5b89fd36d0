/*
 * Fills search_row views from string maps for inspection search results. It copies the ids, title,
 * date, descriptions and mode into text fields and turns the numeric Mode into a status word. Rows
 * are inflated fresh on every call and fall back to an empty row on any error.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectionAdapter extends BaseAdapter {
    Activity activity;
    TextView oObjectTypeId, oObjectId, oTitle, oDate, oDesc, oMode, oStatus, oSectionName, oSysDesc;
    public ArrayList<HashMap<String, String>> list;

    public InspectionAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getViewTypeCount() {
        if (getCount() != 0)
            return getCount();
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Indexed by Mode: "0" shows " -- SELECT --", "1" shows N/A, "2" shows N and "3" shows
            // Y.
            final String[] Status = {" -- SELECT --", "N/A", "N", "Y"};
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.search_row, null);
            oObjectTypeId = (TextView) vi.findViewById(R.id.oObjectTypeId);
            oObjectId = (TextView) vi.findViewById(R.id.oObjectId);
            oTitle = (TextView) vi.findViewById(R.id.oTitle);
            oDate = (TextView) vi.findViewById(R.id.oDate);
            oDesc = (TextView) vi.findViewById(R.id.oDesc);
            oMode = (TextView) vi.findViewById(R.id.oMode);
            oStatus = (TextView) vi.findViewById(R.id.oStatus);
            oSectionName = (TextView) vi.findViewById(R.id.oSectionName);
            oSysDesc = (TextView) vi.findViewById(R.id.oSysDesc);
            HashMap<String, String> map = list.get(position);
            oObjectTypeId.setText(map.get("ObjectTypeId"));
            oObjectId.setText(map.get("ObjectId"));
            oTitle.setText(map.get("Title"));
            oDate.setText(map.get("Date"));
            oDesc.setText(map.get("Desc"));
            oMode.setText(map.get("Mode"));
            // A Mode outside 0 to 3, non-numeric or missing, throws here. The catch then returns
            // an empty row, so the fields already set above are lost too.
            oStatus.setText(Status[Integer.parseInt(map.get("Mode"))]);
            oSysDesc.setText(map.get("SysDesc"));
            // Only an empty string hides the section line; a missing key is not equal to "" and
            // leaves it visible.
            if ("".equals(map.get("SectionName"))) {
                oSectionName.setVisibility(View.GONE);
            } else {
                oSectionName.setVisibility(View.VISIBLE);
                oSectionName.setText(map.get("SectionName"));
            }
            return vi;
        } catch (Exception sf) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.search_row, null);
            return vi;
        }
    }
}
