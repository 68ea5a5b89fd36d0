/*
 * Backs a list of choice rows, each a map with "ObjectId", "Desc" and "Checked" keys, where "1"
 * marks a chosen row. In multi-selection mode every row shows a checkbox. Two parallel arrays
 * track the state per position: arlistPreData holds the state from the map and arlistCurrData the
 * user's current choice. In single-selection mode the chosen row is shown with larger text
 * instead. getView inflates a fresh row on every call.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiSelectCheckBoxAdapter extends BaseAdapter
{
    Activity                         activity;
    public ArrayList<HashMap<String, String>> list;
    public boolean isMultiSelection;
    TextView oObjectId,oDesc;
    CheckBox oCheckBox;
    public Boolean[] arlistPreData,arlistCurrData;
    public Boolean isChecked=false;
    @Override
    public int getViewTypeCount() {

        // Each position is its own view type, so ListView never reuses one row's view for another.
        // An empty list still reports 1, since a ListView adapter needs at least one type.
        if (getCount()!= 0)
            return getCount();

        return 1;
    }
    public MultiSelectCheckBoxAdapter(Activity activity, ArrayList<HashMap<String, String>> list,boolean pIsMutliSelect)
    {
        super();
        this.activity = activity;
        this.list = list;
        isMultiSelection = pIsMutliSelect;
        arlistPreData=new Boolean[list.size()];
        arlistCurrData=new Boolean[list.size()];
        for(int i=0;i<list.size();i++)
        {
            // Outside multi-selection every flag starts false, whatever the map holds.
            arlistPreData[i]=isMultiSelection && "1".equals(list.get(i).get("Checked"));
            arlistCurrData[i]=arlistPreData[i];
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows are identified by position, not by id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.multiselectcheckbox_row, null);
            oObjectId = (TextView) convertView.findViewById(R.id.oObjectId);
            oDesc = (TextView) convertView.findViewById(R.id.oDesc);
            oCheckBox = (CheckBox) convertView.findViewById(R.id.oCheckBox);

            HashMap<String, String> map = list.get(position);
            oObjectId.setText(map.get("ObjectId"));
            oDesc.setText(map.get("Desc"));

            if (isMultiSelection) {
                oCheckBox.setVisibility(View.VISIBLE);
                oCheckBox.setChecked(map.get("Checked").equals("1") ? true : false);
                arlistPreData[position] = map.get("Checked").equals("1") ? true : false;
                // Until the user toggles any box, the current state is resynced from the map;
                // after that, the user's choices are kept.
                if(!isChecked){arlistCurrData[position]=map.get("Checked").equals("1") ? true : false;}
            } else {
                if (map.get("Checked").equals("1")) {
                    oDesc.setTextSize(19);
                }
            }
            oCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The first toggle sets this adapter-wide flag, which stops the resync from
                    // the map for every row.
                    MultiSelectCheckBoxAdapter.this.isChecked=true;
                    arlistCurrData[position]=isChecked;
                    if(arlistPreData[position]!=arlistCurrData[position]){arlistCurrData[position]=isChecked;}

                }
            });
            // Applies the tracked current state last, so a user's change overrides the map value
            // set above.
            if(arlistCurrData!=null&&arlistCurrData.length>0) {


                if (arlistCurrData[position] != null && arlistCurrData[position]) {
                    oCheckBox.setVisibility(View.VISIBLE);
                    oCheckBox.setChecked(true);
                } else {
                    oCheckBox.setChecked(arlistCurrData[position]);
                }
            }

            return convertView;
        }catch(Exception ex){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.multiselectcheckbox_row, null);
            return convertView;
        }
    }
}
