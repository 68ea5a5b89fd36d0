/*
 * Turns a list of string maps into grid_row views, copying each map's "Id", "RowId" and "Desc"
 * entries into three text fields of a freshly inflated row.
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

public class GridAdapter extends BaseAdapter {
    Activity activity;
    TextView oId;
    TextView oRowId;
    TextView oDesc;
    public ArrayList<HashMap<String, String>> list;
    public GridAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }
    /**
     * Giving every position its own view type keeps the list from handing one row's recycled view
     * to another position; getView ignores convertView anyway.
     */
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
        // Every row reports id 0, so callers have to locate rows by position or by the oId and
        // oRowId text.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.grid_row, null);
             oId = (TextView) vi.findViewById(R.id.oId);
             oRowId = (TextView) vi.findViewById(R.id.oRowId);
             oDesc = (TextView) vi.findViewById(R.id.oDesc);
             HashMap<String, String> map = list.get(position);
              oId.setText(map.get("Id"));
              oRowId.setText(map.get("RowId"));
              oDesc.setText(map.get("Desc"));
            return vi;
        }
        catch (Exception sf){
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.grid_row, null);
            return vi;}
    }
}
