package com.lanveza.aegisapp;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.HSEAssetLossProp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Form screen for one HSE record, with two child grids rebuilt from the bound arrays: asset losses
 * and action items.
 */
public class HSE extends BaseFormActivity {

    /* ─────────────────────── Bound objects ──────────────────────────── */

    private HSEAssetLossProp[] aryAssetLosss = new HSEAssetLossProp[0];
    private ActionItemProp[] aryActionItems = new ActionItemProp[0];

    /* ─────────────────────── Grid views ─────────────────────────────── */

    private ListView lstHSEAsset, lstActionItems;

    /* ───────────────────── Grid refresh helpers ─────────────────────── */

    protected void ReloadHSEAssetLossGrid() {
        int i = 0;
        int setheight = 0;
        try {
            // listNew and grdAdapterChild are shared fields that both reload methods overwrite, so
            // after a reload they belong to whichever grid was rebuilt last.
            listNew = new ArrayList<>();

            for (i = 0; i <= aryAssetLosss.length - 1; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> finalMap = new HashMap<>();
                AryObjClassess.GridAdapterChildItems objmainchild = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub objsub = new AryObjClassess.GridAdapterChildItemsSub();

                objmainchild.Id = aryAssetLosss[i].AssetLoss_Id.toString();
                objmainchild.RowId = aryAssetLosss[i].RowId.toString();
                // One-based display number, so the first row shows 1.
                objmainchild.RowIndex = String.valueOf(i + 1);

                objsub.Label = "Asset";
                AryObjClassess.AryMaster[] objRV = getMasterObject("tblAsset", "", "AssetName", 1, "*",aryAssetLosss[i].Asset_Id);
                // The free text is appended in brackets only when it is non-empty, for example
                // "Other(Crane)". A null free text throws, and the catch below then drops the
                // whole rebuild.
                objsub.Text = SearchFromArray(objRV, aryAssetLosss[i].Asset_Id.intValue())+ (aryAssetLosss[i].Asset_OtherText.equals("") ? "" : "(" + aryAssetLosss[i].Asset_OtherText + ")");
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Potential Severity";
                objRV = getMasterObject("tblPotentialSeverity", "", "PotentialSeverityName", 1, "*",aryAssetLosss[i].PotentialSeverity_Id);
                objsub.Text = SearchFromArray(objRV, aryAssetLosss[i].PotentialSeverity_Id.intValue())+ (aryAssetLosss[i].PotentialSeverity_OtherText.equals("") ? "" : "(" + aryAssetLosss[i].PotentialSeverity_OtherText + ")");
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Cost";
                objsub.Text = aryAssetLosss[i].Cost;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Currency";
                objRV = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*",aryAssetLosss[i].Currency_Id);
                // The currency id is parsed from its string form, so it must print as a plain
                // integer, or NumberFormatException ends the rebuild.
                objsub.Text = SearchFromArray(objRV,
                        Integer.parseInt(aryAssetLosss[i].Currency_Id.toString()));
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Description";
                objsub.Text = aryAssetLosss[i].Description;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);


                // Each row is a one-entry map under this fixed key.
                finalMap.put("GridAdapterChildItems", objmainchild);
                listNew.add(finalMap);

            }
            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);
            lstHSEAsset.setAdapter(grdAdapterChild);


            // This must run after setAdapter, because the height is measured through the adapter
            // and a null adapter gives zero.
            ViewGroup.LayoutParams lp1 = lstHSEAsset.getLayoutParams();
            setheight = getListViewHeight(lstHSEAsset);
            lp1.height = setheight;
            lstHSEAsset.setLayoutParams(lp1);
            lstHSEAsset.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadHSEAssetLossGrid ", ex.getMessage());
        }
    }

    protected void ReloadActionItemGrid() {
        int i = 0;
        int setheight = 0;
        try {
            listNew = new ArrayList<>();

            for (i = 0; i <= aryActionItems.length - 1; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> finalMap = new HashMap<>();
                AryObjClassess.GridAdapterChildItems objmainchild = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub objsub = new AryObjClassess.GridAdapterChildItemsSub();

                objmainchild.Id = aryActionItems[i].ActionItemId.toString();
                objmainchild.RowId = aryActionItems[i].RowId.toString();
                objmainchild.RowIndex = String.valueOf(i + 1);

                objsub.Label = "Action Type";
                AryObjClassess.AryMaster[] objRV = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*",aryActionItems[i].ActionItemTypeId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].ActionItemTypeId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Action";
                objsub.Text = aryActionItems[i].ActionItem;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Action Party";
                // Only employees with User_Status '0' and a non-zero Login_Id are looked up. The
                // aliases map Emp_Id to Value and the payroll number to Text for the search.
                objRV = getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'",
                        "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].EmpId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].EmpId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Approver";
                // An approver id of zero means none is set, and the cell is left blank without a
                // lookup.
                if (!aryActionItems[i].Appr_Emp_ld.equals(0)) {
                    objRV = getMasterObject("tblActionitemApprovers", "HSE='1'",
                            "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].Appr_Emp_ld);
                    objsub.Text = SearchFromArray(objRV, aryActionItems[i].Appr_Emp_ld);
                } else {
                    objsub.Text = "";
                }
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Priority";
                objRV = getMasterObject("tblPriority", "", "Priority_Name", 1, "*",aryActionItems[i].PriorityId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].PriorityId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Raised Date";
                objsub.Text = aryActionItems[i].RaisedDate;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Target Date";
                objsub.Text = aryActionItems[i].TargetDate;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Status";
                objRV = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*",aryActionItems[i].StatusId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].StatusId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);


                finalMap.put("GridAdapterChildItems", objmainchild);
                listNew.add(finalMap);

            }
            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);
            lstActionItems.setAdapter(grdAdapterChild);


            ViewGroup.LayoutParams lp1 = lstActionItems.getLayoutParams();
            setheight = getListViewHeight(lstActionItems);
            lp1.height = setheight;
            lstActionItems.setLayoutParams(lp1);
            lstActionItems.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadActionItemGrid ", ex.getMessage());
        }
    }


    // Sum of all row heights plus the dividers between them, so the list can sit unscrolled in the form.
    private int getListViewHeight(ListView list) {
        int totalHeight = 0;
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            return 0;
        } else {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, list);
                // Both specs 0 are MeasureSpec.UNSPECIFIED, so each row reports its own natural
                // height with no width limit from the list.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // Dividers fall only between rows. For example, three rows of 100 px with a 2 px
            // divider give 304. The max keeps an empty adapter at 0 instead of subtracting one
            // divider.
            return totalHeight +  (list.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        }
    }

    /* ─────────────────────── Menu actions ───────────────────────────── */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the item. Ids not handled here go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.mnuSave: {
                SaveUpdateData();
                return true;
            }
            case R.id.mnuDelete: {
                DeleteData();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
