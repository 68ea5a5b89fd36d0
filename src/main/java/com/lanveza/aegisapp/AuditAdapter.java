/*
 * Adapts a list of string maps into list rows. For every position it inflates a fresh search_row
 * layout and copies map entries into its TextViews. It turns the numeric Mode into a label and
 * shows or hides the section and IsNew views. Because getView never reuses convertView, each row
 * is rebuilt from its map on every call.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AuditAdapter extends BaseAdapter {
	
	Activity activity;
	public ArrayList<HashMap<String, String>> list;
	TextView oObjectTypeId;TextView oObjectId;TextView oMode;	TextView oStatus;
	TextView oTitle;TextView oDate;TextView oDesc;TextView oSectionName;TextView oSysDesc;TextView IsNewStatus;
	HashMap<String, String> map;
		
	public AuditAdapter(Activity a, ArrayList<HashMap<String, String>> l) {
		activity = a; list = l;
	}
	/**
	 * Gives one view type per row, to match getItemViewType returning the position. The value is
	 * at least 1 even for an empty list, because a count of 0 is not accepted.
	 */
	@Override
	public int getViewTypeCount(){ return  ( ( this.getCount() == 0)? 1 : this.getCount()); } 
	@Override
	public int getItemViewType(int position){ return position;	}	
	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) { return 0; }
    @Override
    public int getCount() {return list.size();	}
	@Override
	public Object getItem(int position) {	return list.get(position);	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi ;
		try{
		// Mode must be 0 to 3, e.g. "2" gives "N". A non-numeric, null or out-of-range Mode
		// throws, and the catch returns a blank row instead.
		final String[] Array_aMode = { " -- SELECT --","N/A","N","Y"};
		vi = activity.getLayoutInflater().inflate(R.layout.search_row, null);
			
		oObjectTypeId = (TextView) vi.findViewById(R.id.oObjectTypeId);
		oObjectId = (TextView) vi.findViewById(R.id.oObjectId);
		oTitle = (TextView) vi.findViewById(R.id.oTitle);
		oDate = (TextView) vi.findViewById(R.id.oDate);
		oDesc = (TextView) vi.findViewById(R.id.oDesc);
		oMode = (TextView) vi.findViewById(R.id.oMode);
		oStatus = (TextView) vi.findViewById(R.id.oStatus);
		oSectionName = (TextView) vi.findViewById(R.id.oSectionName);
		oSysDesc = (TextView) vi.findViewById(R.id.oSysDesc);
		IsNewStatus = (TextView) vi.findViewById(R.id.IsNewStatus);
		map = list.get(position);
		
		oObjectTypeId.setText(map.get("ObjectTypeId"));
		oObjectId.setText(map.get("ObjectId"));
		oTitle.setText(map.get("Title"));
		oDate.setText(map.get("Date"));
		oDesc.setText(map.get("Desc"));
		oMode.setText(map.get("Mode"));
		oStatus.setText( Array_aMode[Integer.parseInt((map.get("Mode")))]);
		oSysDesc.setText(map.get("SysDesc"));
		// Only an empty string hides the section. A missing key gives null, which fails equals, so
		// the view stays visible with null text.
		if ( "".equals(map.get("SectionName"))) {
			oSectionName.setVisibility(View.GONE);	
		} else {
			oSectionName.setVisibility(View.VISIBLE);	
			oSectionName.setText(map.get("SectionName"));
		}
		// A missing ObjectTypeId or IsNew key throws NullPointerException and ends in the blank
		// row. The badge is only ever made visible, which is enough because the row is freshly
		// inflated each time.
		if (map.get("ObjectTypeId").equals("6")) {
			if (map.get("IsNew").equals("1") ) IsNewStatus.setVisibility(View.VISIBLE);
		}
		} catch (Exception ex ) {
			 vi  = activity.getLayoutInflater().inflate(R.layout.search_row, null);
		}
		return vi ;
	}
}
