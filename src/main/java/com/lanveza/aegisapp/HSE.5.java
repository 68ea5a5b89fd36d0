package com.lanveza.aegisapp;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import com.lanveza.aegisapp.core.HSEEnvironmentalLossProp;
import com.lanveza.aegisapp.core.HSEPeopleLossProp;
import com.lanveza.aegisapp.core.HSEVehicleLossProp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity screen holding the three HSE loss grids (people, vehicle, environmental), each rebuilt
 * in full from its backing array.
 */
public class HSE extends BaseFormActivity {

    /**
     * Static, so every HSE instance shares it. ReloadHSEVehicleLossGrid reads it together with the
     * road condition array to turn the stored id lists into text.
     */
    private static AryObjClassess.AryMaster[] aryHSEVehicleWeatherCondition;
    private static AryObjClassess.AryMaster[] aryHSEVehicleRoadCondition;

    //region HSE Loss Grid Section
    private ListView
            lstHSEPeople,
            lstHSEVehicle,
            lstHSEEnvironmental;

    /**
     * Starts empty rather than null, so a reload that runs before any losses are assigned builds
     * an empty grid instead of throwing.
     */
    private HSEPeopleLossProp[] aryPersonalLosss = new HSEPeopleLossProp[0];
    private HSEVehicleLossProp[] aryVehicleLosss = new HSEVehicleLossProp[0];
    private HSEEnvironmentalLossProp[] aryEnvironmentalLosss = new HSEEnvironmentalLossProp[0];

    /**
     * Builds one grid row per personal loss, then gives the people list view a new adapter. If any
     * step throws, the adapter is never set, so the list keeps whatever it showed before.
     */
    protected void ReloadHSEPeopleLossGrid() {
        try {

            // listNew and grdAdapterChild are shared fields reassigned by all three reloads. After
            // any reload they refer to the grid reloaded last.
            listNew = new ArrayList<>();

            for (int i = 0; i < aryPersonalLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubPeopleInjured = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubBodyPart = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoOutcome = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoInjuryDetails = new AryObjClassess.GridAdapterChildItemsSub();

                // PersonalLoss_Id and RowId must not be null. A null makes toString throw, and the
                // whole grid rebuild stops.
                gridItemsModal.Id = aryPersonalLosss[i].PersonalLoss_Id.toString();
                gridItemsModal.RowId = aryPersonalLosss[i].RowId.toString();
                // The row number shown is 1-based. The third loss displays "3".
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubPeopleInjured.Label = "Injured Person";
                AryObjClassess.AryMaster[] aryEmployee = getMasterObject("tblemployee", "", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryPersonalLosss[i].Emp_Id);
                // The free-text part is added in brackets only when it is non-empty. For example,
                // payroll number "E12" with other text "contractor" shows "E12(contractor)". A
                // null other text throws from equals and aborts the rebuild.
                gridItemsSubPeopleInjured.Text = SearchFromArray(aryEmployee, aryPersonalLosss[i].Emp_Id) + (aryPersonalLosss[i].Emp_OtherText.equals("") ? "" : "(" + aryPersonalLosss[i].Emp_OtherText + ")");

                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeopleInjured);

                gridItemsSubBodyPart.Label = "Body Part";
                AryObjClassess.AryMaster[] aryInjuryType = getMasterObject("tblInjuryType", "", "InjuryTypeName", 1, "*", aryPersonalLosss[i].BodyType_Id);
                gridItemsSubBodyPart.Text = SearchFromArray(aryInjuryType, aryPersonalLosss[i].BodyType_Id);
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubBodyPart);

                gridItemsSubPeoOutcome.Label = "Outcome";
                AryObjClassess.AryMaster[] aryPeoOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", aryPersonalLosss[i].Outcome_Id);
                gridItemsSubPeoOutcome.Text = SearchFromArray(aryPeoOutcome, aryPersonalLosss[i].Outcome_Id) + (aryPersonalLosss[i].Outcome_OtherTex.equals("") ? "" : "(" + aryPersonalLosss[i].Outcome_OtherTex + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoOutcome);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryPersonalLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryPersonalLosss[i].Currency_Id);
                // Currency_Id is parsed as text into an int before the search. A value that is not
                // a plain integer throws NumberFormatException and aborts the rebuild.
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryPersonalLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubPeoInjuryDetails.Label = "Details of Injury";
                gridItemsSubPeoInjuryDetails.Text = aryPersonalLosss[i].DetailsOfInjury;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoInjuryDetails);

                // Each row is a one-entry map, and all three grids use the same key string.
                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            // The adapter is created only after every row has been built, so a partly built list
            // is never shown.
            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEPeople.setAdapter(grdAdapterChild);

            // The height is set explicitly from getListViewHeight after the adapter changes.
            // requestLayout is then called so the new height takes effect.
            ViewGroup.LayoutParams params = lstHSEPeople.getLayoutParams();
            params.height = getListViewHeight(lstHSEPeople);
            lstHSEPeople.setLayoutParams(params);
            lstHSEPeople.requestLayout();

        } catch (Exception ex) {
            // Every exception lands here and is only logged at info level. The caller gets no sign
            // that the grid was not refreshed.
            Log.i("ReloadHSEPLsGrd ", ex.getMessage());
        }
    }

    /**
     * Same structure as the people grid, using vehicle losses, with its own failure points. These
     * are a null other-text field, a null id, and a non-integer Currency_Id.
     */
    protected void ReloadHSEVehicleLossGrid() {
        try {

            listNew = new ArrayList<>();

            for (int i = 0; i < aryVehicleLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubVehDetails = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehRoadCondition = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehWeatherCondition = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoOutcome = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehDrivers = new AryObjClassess.GridAdapterChildItemsSub();

                gridItemsModal.Id = aryVehicleLosss[i].VehicleLoss_Id.toString();
                gridItemsModal.RowId = aryVehicleLosss[i].RowId.toString();
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubVehDetails.Label = "Vehicle Details";
                AryObjClassess.AryMaster[] aryVehicle = getMasterObject("tblVehicle", "", "VehicleName", 1, "*", aryVehicleLosss[i].Vehicle_Id);
                gridItemsSubVehDetails.Text = SearchFromArray(aryVehicle, aryVehicleLosss[i].Vehicle_Id) + (aryVehicleLosss[i].Vehicle_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].Vehicle_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehDetails);

                gridItemsSubVehRoadCondition.Label = "Road Condition";
                // Road and weather conditions can hold several ids, so getMultiSelectTextById is
                // used here instead of SearchFromArray. Its result depends on the static condition
                // arrays having been filled first.
                gridItemsSubVehRoadCondition.Text = getMultiSelectTextById(aryHSEVehicleRoadCondition, aryVehicleLosss[i].RoadCondition_Ids, true) + (aryVehicleLosss[i].RoadCondition_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].RoadCondition_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehRoadCondition);

                gridItemsSubVehWeatherCondition.Label = "Weather Condition";
                gridItemsSubVehWeatherCondition.Text = getMultiSelectTextById(aryHSEVehicleWeatherCondition, aryVehicleLosss[i].WeatherCondition_Ids, true) + (aryVehicleLosss[i].WeatherCondition_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].WeatherCondition_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehWeatherCondition);

                gridItemsSubPeoOutcome.Label = "Outcome";
                AryObjClassess.AryMaster[] aryPeoOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", aryVehicleLosss[i].Outcome_Id);
                gridItemsSubPeoOutcome.Text = SearchFromArray(aryPeoOutcome, aryVehicleLosss[i].Outcome_Id) + (aryVehicleLosss[i].Outcome_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].Outcome_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoOutcome);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryVehicleLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryVehicleLosss[i].Currency_Id);
                // The currency id is converted the same way as in the people grid, and a
                // non-integer value aborts the rebuild here too.
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryVehicleLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubVehDrivers.Label = "Driver Details";
                gridItemsSubVehDrivers.Text = aryVehicleLosss[i].DriverDetails;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehDrivers);

                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEVehicle.setAdapter(grdAdapterChild);

            ViewGroup.LayoutParams params = lstHSEVehicle.getLayoutParams();
            params.height = getListViewHeight(lstHSEVehicle);
            lstHSEVehicle.setLayoutParams(params);
            lstHSEVehicle.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadHSEVehicleGrid ", ex.getMessage());
        }
    }

    /**
     * Same structure as the other two grids. Damage, material released and potential severity each
     * add their other text in brackets only when it is non-empty.
     */
    protected void ReloadHSEEnvironmentalLossGrid() {
        try {

            listNew = new ArrayList<>();

            for (int i = 0; i < aryEnvironmentalLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubDamage = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubMaterialReleased = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPotentialSeverity = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubENVDescription = new AryObjClassess.GridAdapterChildItemsSub();

                gridItemsModal.Id = aryEnvironmentalLosss[i].EnvironmentalLoss_Id.toString();
                gridItemsModal.RowId = aryEnvironmentalLosss[i].RowId.toString();
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubDamage.Label = "Damage";
                AryObjClassess.AryMaster[] aryDamage = getMasterObject("tblDamage", "", "DamageName", 1, "*", aryEnvironmentalLosss[i].Damage_Id);
                gridItemsSubDamage.Text = SearchFromArray(aryDamage, aryEnvironmentalLosss[i].Damage_Id) + (aryEnvironmentalLosss[i].Damage_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].Damage_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubDamage);

                gridItemsSubMaterialReleased.Label = "Material Released";
                AryObjClassess.AryMaster[] aryMaterialReleased = getMasterObject("tblMaterialReleased", "", "MaterialReleasedName", 1, "*", aryEnvironmentalLosss[i].Material_Released);
                // Material_Released holds the id looked up in tblMaterialReleased, even though its
                // name has no _Id suffix.
                gridItemsSubMaterialReleased.Text = SearchFromArray(aryMaterialReleased, aryEnvironmentalLosss[i].Material_Released) + (aryEnvironmentalLosss[i].Material_Released_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].Material_Released_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubMaterialReleased);

                gridItemsSubPotentialSeverity.Label = "Potential Severity";
                AryObjClassess.AryMaster[] aryPotentialSeverity = getMasterObject("tblPotentialSeverity", "", "PotentialSeverityName", 1, "*", aryEnvironmentalLosss[i].PotentialSeverity_Id);
                gridItemsSubPotentialSeverity.Text = SearchFromArray(aryPotentialSeverity, aryEnvironmentalLosss[i].PotentialSeverity_Id) + (aryEnvironmentalLosss[i].PotentialSeverity_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].PotentialSeverity_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPotentialSeverity);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryEnvironmentalLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryEnvironmentalLosss[i].Currency_Id);
                // The currency id is parsed from text again. A non-integer value leaves the
                // environmental list showing its previous contents.
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryEnvironmentalLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubENVDescription.Label = "Description";
                gridItemsSubENVDescription.Text = aryEnvironmentalLosss[i].Description;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubENVDescription);

                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEEnvironmental.setAdapter(grdAdapterChild);

            ViewGroup.LayoutParams params = lstHSEEnvironmental.getLayoutParams();
            params.height = getListViewHeight(lstHSEEnvironmental);
            lstHSEEnvironmental.setLayoutParams(params);
            lstHSEEnvironmental.requestLayout();
        } catch (Exception ex) {
            Log.i("ReloadHSEENVLossGrid ", ex.getMessage());
        }
    }
    //endregion
}
