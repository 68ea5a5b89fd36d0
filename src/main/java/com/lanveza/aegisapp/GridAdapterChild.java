/*
 * Builds one grid_row_child view per list entry. Each entry is a map whose "GridAdapterChildItems"
 * key holds the row's Id, RowId and RowIndex plus a list of label/text pairs. getView fills the
 * fixed fields, then appends a bold label and a plain value TextView to GridRowLL for each pair
 * with non-blank text, so a row grows with its content.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class GridAdapterChild extends BaseAdapter {
    Activity activity;
    TextView oId;
    TextView oRowId;
    TextView txtindex;
    public ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>> list;
    public GridAdapterChild(Activity activity, ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }
    /**
     * One view type per position, so no row view is reused for another position.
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
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.grid_row_child, null);
          LinearLayout GridRowLL = (LinearLayout) vi.findViewById(R.id.GridRowLL);
             oId = (TextView) vi.findViewById(R.id.oId);
             oRowId = (TextView) vi.findViewById(R.id.oRowId);
             txtindex = (TextView) vi.findViewById(R.id.txtindex);
               HashMap<String, AryObjClassess.GridAdapterChildItems> map = list.get(position);
              // A map without the "GridAdapterChildItems" key gives null here, and the next line
              // throws into the catch.
              AryObjClassess.GridAdapterChildItems data=map.get("GridAdapterChildItems");
              oId.setText(data.Id);
              oRowId.setText(data.RowId);
            txtindex.setText( data.RowIndex);
            for (AryObjClassess.GridAdapterChildItemsSub sub:data.GridAdapterChildItemsSubList)
            {
                // Pairs whose text is blank after trimming are skipped together with their label.
                // A null Text or a null sub-list throws, and the whole row falls back to the empty
                // layout.
                if (!sub.Text.trim().equals("") ) {

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    final TextView textView = new TextView(vi.getContext());
                    final TextView textView1 = new TextView(vi.getContext());
                    textView1.setLayoutParams(param);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                   // Margins of 10 above and 4 below are set on the params before the label takes
                   // them.
                   param.setMargins(0,10,0,4);
                    textView.setLayoutParams(param);
                    textView.setText(sub.Label);
                    textView1.setText(sub.Text);
                    GridRowLL.addView(textView);
                    GridRowLL.addView(textView1);
                }
            }
            return vi;
        }
        catch (Exception sf){
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.grid_row_child, null);
            return vi;}
    }
}
