package com.lanveza.aegisapp;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;

public class HSE extends BaseFormActivity { 
	
	/**
	 * Class-wide, so the value outlives this instance. It is set by the attachment row click.
	 */
	static AttachmentParentGroup CurrentAttachmentParentGroup;
	static int AttachmentId = 0;
	
	/**
	 * Static, so every instance shares these lists. Each FillSpinner call replaces them.
	 */
	private static AryObjClassess.AryMaster[] aryHSEVehicleRoadCondition;
	private static AryObjClassess.AryMaster[] aryHSEVehicleWeatherCondition;
		
	private Spinner spnSite;
	private Spinner spnDepartment;
	private Spinner spnClient;
	private Spinner spnBreachofLSR;
	private Spinner spnContractor;
	private Spinner spnHighPotential;
	private Spinner spnIncidentType;
	private Spinner spnWorkArea;
	private Spinner spnActualSeverity;
	private Spinner spnNumberofPeople;
	private Spinner spnFrequencyOfActivity;
	private Spinner spnProbability;
	private Spinner spnHazardCategory;
	private Spinner spnActivityType;
	private Spinner spnHSERecordable;

	private Spinner spnRMRiskType;
	private Spinner spnRMActualSeverity;
	private Spinner spnRMPotentialSeverity;
	private TextView txtRMPotentialRiskIndex;
	private TextView txtRMActualRiskIndex;
	
	
	private ListView lstHSEPeople;
	private ListView lstHSEVehicle;
	private ListView lstHSEEnvironmental;
	private ListView lstHSEAsset;
	private ListView lstActionItems;
	private ListView lstHseAttachment;
	
	private ImageView btnAddHseAttachment;
	
	/**
	 * These start as empty arrays, so they are never null before FillSpinner replaces them with
	 * the loaded lists.
	 */
	private AryObjClassess.AryMaster[] arySites =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryClients =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryDepartments =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryBreachLSRs =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryContractors =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryIncidentTypes =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryWorkAreas =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryActualSeveritys =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryNumberofPeoples =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryFrequencyofActivitys =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryProbabilitys =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryHazardCategorys =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryActivityTypes =  new AryObjClassess.AryMaster[0];
	
	private AryObjClassess.AryMaster[] aryRMRiskTypess =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryRMActualSeveritys =  new AryObjClassess.AryMaster[0];
	private AryObjClassess.AryMaster[] aryRMPotentialSeveritys =  new AryObjClassess.AryMaster[0];
	
	
	/**
	 * Loads every lookup list, wires the risk matrix spinners and the grid rows, and hides the add
	 * buttons in mode "3". Every spinner tag must already hold its saved value before this runs: a
	 * numeric string for the id lists and the two Yes/No spinners, and a string for risk type and
	 * potential severity. A null or non-numeric tag throws here.
	 */
	private void FillSpinner() 
	{ 	
		// Road and weather conditions go into static fields and are not bound to any spinner here,
		// so every instance shares the lists from the last call. Both loads also overwrite
		// aryMasterItems, which is harmless only because the Site load follows before any adapter
		// is built.
		aryHSEVehicleRoadCondition = getMasterObject("tblRoadCondition", "", "RoadConditionName", 0,"RoadC_Id,RoadConditionName" ,0);
		aryHSEVehicleWeatherCondition = getMasterObject("tblWeatherCondition", "", "WeatherConditionName", 0,"WC_Id,WeatherConditionName" ,0);
		
	// 1 Site	
		  arySites = getMasterObject("tblSite", "", "SiteName", 1,"*", Integer.parseInt(spnSite.getTag().toString()));
		  // getMasterObject and getMasterObjectString leave their result in the shared
		  // aryMasterItems and aryMasterItemsSelectedIndex. Each adapter and setSelection must
		  // follow its own load with no other load in between, or the spinner shows another list's
		  // items.
		  ArrayAdapter<String> adapterSites = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnSite.setAdapter(adapterSites);
		  spnSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   // The tag, not the position, carries the chosen row's Value. The position
			    	   // can index arySites because the adapter was built from the same load.
			    	   spnSite.setTag(arySites[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  // This index comes from the same load as the adapter above, which selects the saved id
		  // when it is present.
		  spnSite.setSelection(aryMasterItemsSelectedIndex); 
	// End
		
	// 3 Client	
		  aryClients = getMasterObject("tblClient", "", "ClientName", 1,"*", Integer.parseInt(spnClient.getTag().toString()));
		  ArrayAdapter<String> adapterClient = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnClient.setAdapter(adapterClient);
		  spnClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnClient.setTag(aryClients[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnClient.setSelection(aryMasterItemsSelectedIndex); 
	// End		  
		  
	// 2 Department	
		  aryDepartments = getMasterObject("tblDepartment", "", "DepartmentName", 1,"*", Integer.parseInt(spnDepartment.getTag().toString()));
		  ArrayAdapter<String> adapterDepartment = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnDepartment.setAdapter(adapterDepartment);
		  spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnDepartment.setTag(aryDepartments[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnDepartment.setSelection(aryMasterItemsSelectedIndex); 
	// End

		  
	// 4 BreachLSR	
		  aryBreachLSRs = getMasterObject("tblBreach", "", "BreachName", 1,"*", Integer.parseInt(spnBreachofLSR.getTag().toString()));
		  ArrayAdapter<String> adapterBreach = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnBreachofLSR.setAdapter(adapterBreach);
		  spnBreachofLSR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnBreachofLSR.setTag(aryBreachLSRs[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnBreachofLSR.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 5 Contractor	
		  aryContractors = getMasterObject("tblContractorInvolved", "", "ContractorName", 1,"*", Integer.parseInt(spnContractor.getTag().toString()));
		  ArrayAdapter<String> adapterContractor = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnContractor.setAdapter(adapterContractor);
		  spnContractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnContractor.setTag(aryContractors[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnContractor.setSelection(aryMasterItemsSelectedIndex); 
	// End	  
		  
	// 6 HighPotential	
		  ArrayAdapter<String> adapterHighPotential = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.NoOrYesArray));
		  spnHighPotential.setAdapter(adapterHighPotential);
		  spnHighPotential.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   ((TextView)spnHighPotential.getChildAt(0)).setError(null); 
			    		spnHighPotential.setTag(position+"");			    			   			    		
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });  
		  // The tag must be a position that exists in NoOrYesArray.
		  spnHighPotential.setSelection(Integer.parseInt(spnHighPotential.getTag().toString())); 
	// End		  
		  
	// 7 IncidentType	
		  aryIncidentTypes = getMasterObject("tblIncidentType", "", "IncTypeName", 1,"*", Integer.parseInt(spnIncidentType.getTag().toString()));
		  ArrayAdapter<String> adapterIncidentType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnIncidentType.setAdapter(adapterIncidentType);
		  spnIncidentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnIncidentType.setTag(aryIncidentTypes[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnIncidentType.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 8 WorkArea	
		  aryWorkAreas = getMasterObject("tblWorkArea", "", "WorkAreaName", 1,"*", Integer.parseInt(spnWorkArea.getTag().toString()));
		  ArrayAdapter<String> adapterWorkArea = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnWorkArea.setAdapter(adapterWorkArea);
		  spnWorkArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnWorkArea.setTag(aryWorkAreas[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnWorkArea.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  	
	// 9 ActualSeverity	
		  aryActualSeveritys = getMasterObject("tblSeverity","" , "SeverityName", 1,"*", Integer.parseInt(spnActualSeverity.getTag().toString()));
		  ArrayAdapter<String> adapterActualSeverity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnActualSeverity.setAdapter(adapterActualSeverity);
		  spnActualSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnActualSeverity.setTag(aryActualSeveritys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnActualSeverity.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 10 NumberofPeople	
		  aryNumberofPeoples = getMasterObject("tblNumberofPeople","" , "NumberofPeopleName", 1,"*", Integer.parseInt(spnNumberofPeople.getTag().toString()));
		  ArrayAdapter<String> adapterNumberofPeople = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnNumberofPeople.setAdapter(adapterNumberofPeople);
		  spnNumberofPeople.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnNumberofPeople.setTag(aryNumberofPeoples[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnNumberofPeople.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 11 FrequencyofActivity	
		  aryFrequencyofActivitys = getMasterObject("tblFrequencyofactivity","" , "FrequencyofactivityName", 1,"*", Integer.parseInt(spnFrequencyOfActivity.getTag().toString()));
		  ArrayAdapter<String> adapterFrequencyofActivity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnFrequencyOfActivity.setAdapter(adapterFrequencyofActivity);
		  spnFrequencyOfActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnFrequencyOfActivity.setTag(aryFrequencyofActivitys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnFrequencyOfActivity.setSelection(aryMasterItemsSelectedIndex); 
	// End	  
		  
	// 12 Probability	
		  aryProbabilitys = getMasterObject("tblProbability","" , "ProbabilityName", 1,"*", Integer.parseInt(spnProbability.getTag().toString()));
		  ArrayAdapter<String> adapterProbability = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnProbability.setAdapter(adapterProbability);
		  spnProbability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnProbability.setTag(aryProbabilitys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnProbability.setSelection(aryMasterItemsSelectedIndex); 
	// End  
		  
	// 13 HazardCategory	
		  aryHazardCategorys = getMasterObject("tblHazardCategory","" , "HazardCategoryName", 1,"*", Integer.parseInt(spnHazardCategory.getTag().toString()));
		  ArrayAdapter<String> adapterHazardCategory = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnHazardCategory.setAdapter(adapterHazardCategory);
		  spnHazardCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnHazardCategory.setTag(aryHazardCategorys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnHazardCategory.setSelection(aryMasterItemsSelectedIndex); 
	// End  
		  
	// 14 ActivityType	
		  aryActivityTypes = getMasterObject("tblActivityType","" , "ActivityTypeName", 1,"*", Integer.parseInt(spnActivityType.getTag().toString()));
		  ArrayAdapter<String> adapterActivtiyType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnActivityType.setAdapter(adapterActivtiyType);
		  spnActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnActivityType.setTag(aryActivityTypes[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnActivityType.setSelection(aryMasterItemsSelectedIndex); 
	// End 		  
		  
	// 15 HSERecordable	
		  ArrayAdapter<String> adapterHSERecordable = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.NoOrYesArray));
		  spnHSERecordable.setAdapter(adapterHSERecordable);
		  spnHSERecordable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   ((TextView)spnHSERecordable.getChildAt(0)).setError(null); 
			    	   spnHSERecordable.setTag(position+"");			    			   			    		
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });  
		  spnHSERecordable.setSelection(Integer.parseInt(spnHSERecordable.getTag().toString()));		  
	// End HSERecordable			
		
		// 1 RM RiskType
			aryRMRiskTypess = getMasterObjectString("tblRMRiskType" , "Type='HSE'", "" , 1, "*", spnRMRiskType.getTag().toString());
		    ArrayAdapter<String> adapterRMRiskTypes = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		    spnRMRiskType.setAdapter(adapterRMRiskTypes);
			spnRMRiskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				     public void onItemSelected(AdapterView<?> parent,View view, int position, long id) { 	
				    		// Both indexes are cleared first so a changed or emptied risk type
				    		// never leaves an index built from the old type.
				    		txtRMPotentialRiskIndex.setText(""); // Reset Risk Index
			 				txtRMActualRiskIndex.setText(""); // Reset Risk Index

				    	   	// Risk type and potential severity are keyed by ValueString, while
				    	   	// actual severity is keyed by the numeric Value.
				    	   	spnRMRiskType.setTag(aryRMRiskTypess[position].ValueString.toString());
				    	   	
				    	   	if (position != 0) { // Position 0 is the empty select option
				    	   		// The actual-severity list depends on the chosen risk type and is
				    	   		// rebuilt from RTId on every non-empty pick. At position 0 the
				    	   		// previous list stays in place.
				    	   		aryRMActualSeveritys = getMasterObject("tblRMActualSeverity" , "Type='HSE' and RTId='" + aryRMRiskTypess[position].ValueString.toString() + "'", "" , 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
				    	    	ArrayAdapter<String> adapterRMActualSeverity = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
				    	    	spnRMActualSeverity.setAdapter(adapterRMActualSeverity);
				    	    	spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
				    	    	
				    	    	if (!spnRMRiskType.getTag().toString().equals("") && !spnRMPotentialSeverity.getTag().toString().equals("")) { 
				    				// The indexes are the tag strings joined with no separator.
				    				// For example, potential "P", actual 3 and risk type "R" give
				    				// "P3R" and "3R".
				    				txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
				    				txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());						    	    	
				    			} 	
				    	    }
				    	  
				    			// Runs for every risk type pick, including the empty option.
				    			RestRiskMAtrixSelect();
				    		
				      }
				      public void onNothingSelected(AdapterView<?> parent) {			    	   
				      }
				  });	
			spnRMRiskType.setSelection(aryMasterItemsSelectedIndex);

		// 1.1 RM Actual Severity for the current risk type
			aryRMActualSeveritys = getMasterObject("tblRMActualSeverity" , "Type='HSE' and RTId='" + spnRMRiskType.getTag().toString() + "'", "" , 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
			ArrayAdapter<String> adapterRMActualSeverity = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
			spnRMActualSeverity.setAdapter(adapterRMActualSeverity);
			spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
		// END
		  
		// 2 RM Actual Severity
			spnRMActualSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {

					// From here the tag is an Integer, while its first value is whatever was
					// stored before. Every reader goes through toString(), including the parseInt
					// in the risk type listener, so both forms work.
					spnRMActualSeverity.setTag(Integer.valueOf(Integer.parseInt(aryRMActualSeveritys[position].Value.toString())));
					// Only risk type and potential severity are tested. In this listener
					// RestRiskMAtrixSelect runs only when both are set, whereas the other two risk
					// listeners always call it.
					if (!spnRMRiskType.getTag().toString().equals("")
							&& !spnRMPotentialSeverity.getTag().toString().equals("")) {
						txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
						txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());

						RestRiskMAtrixSelect();
					}			    		

				}
				public void onNothingSelected(AdapterView<?> parent) {			    	   
				}
			});
		// End			
		  
		// 3 RM Potential Severity	
			aryRMPotentialSeveritys = getMasterObjectString("tblRMPotentialSeverity" , "Type='HSE'", "" , 1, "*", spnRMPotentialSeverity.getTag().toString());
			ArrayAdapter<String> adapterRMPotentialSeverity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
			spnRMPotentialSeverity.setAdapter(adapterRMPotentialSeverity);
			spnRMPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) { 
					txtRMPotentialRiskIndex.setText(""); // Reset Risk Index
					txtRMActualRiskIndex.setText(""); // Reset Risk Index
					// At position 0 the tag takes the empty option's value and both indexes stay
					// blank.
					spnRMPotentialSeverity.setTag(aryRMPotentialSeveritys[position].ValueString.toString());
					if (position != 0) {	 	
						if (!spnRMRiskType.getTag().toString().equals("") && !spnRMPotentialSeverity.getTag().toString().equals("")) {
							txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString()+spnRMActualSeverity.getTag().toString()+spnRMRiskType.getTag().toString());
							txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString()+ spnRMRiskType.getTag().toString());
						}	 			    	    	
					}
					RestRiskMAtrixSelect();



				}
				public void onNothingSelected(AdapterView<?> parent) {			    	   
				}
			});
			spnRMPotentialSeverity.setSelection(aryMasterItemsSelectedIndex);		  
		// End	
		
		// Grid Event Handler
			
		lstHSEPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 	
				// The row id is read from the row's oRowId view and must be integer text, or
				// parseInt throws.
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEPersonalLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEVehicleLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEEnvironmental.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEEnvironmentalLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEAsset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEAssetLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});	
		
		lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupActionItem(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});	
		
		


		lstHseAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 			
					// Both statics are assigned before ShowAttachmentPopUp is called. Being
					// class-wide, they hold the last clicked row for every instance.
					AttachmentId = Integer.parseInt(((TextView) view.findViewById(R.id.oRowId)).getText().toString());
					CurrentAttachmentParentGroup = AttachmentParentGroup.HSEINCMaster;
					ShowAttachmentPopUp(view);
				}
				
		});  


			
			ImageView btnHSEPeopleAdd = (ImageView) findViewById(R.id.btnHSEPeopleAdd);
			ImageView btnHSEVehicleAdd = (ImageView) findViewById(R.id.btnHSEVehicleAdd);
			ImageView btnHSEEnvironmentalAdd = (ImageView) findViewById(R.id.btnHSEEnvironmentalAdd);
			ImageView btnHSEAssetAdd = (ImageView) findViewById(R.id.btnHSEAssetAdd);
			ImageView btnActionItemAdd = (ImageView) findViewById(R.id.btnActionItemAdd);
			
			// In mode "3" the add buttons are hidden and get no listeners. INVISIBLE keeps their
			// layout space. btnAddHseAttachment is a field that is not looked up here, so it must
			// already be assigned.
			if (Mode.equals("3")) {				
				btnHSEPeopleAdd.setVisibility(View.INVISIBLE);
				btnHSEVehicleAdd.setVisibility(View.INVISIBLE);
				btnHSEEnvironmentalAdd.setVisibility(View.INVISIBLE);
				btnHSEAssetAdd.setVisibility(View.INVISIBLE);
				btnActionItemAdd.setVisibility(View.INVISIBLE);
				//=====Attachments=====
				btnAddHseAttachment.setVisibility(View.INVISIBLE);
			}else{
				// The shared listener tells the grids apart by these tags, "1" to "5".
				btnHSEPeopleAdd.setTag("1");		
				btnHSEVehicleAdd.setTag("2");	
				btnHSEEnvironmentalAdd.setTag("3");
				btnHSEAssetAdd.setTag("4");
				btnActionItemAdd.setTag("5");
				
				btnHSEPeopleAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEVehicleAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEEnvironmentalAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEAssetAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);
			}
			// The grids are reloaded in every mode, read-only included.
			ReloadHSEPeopleLossGrid();
			ReloadHSEVehicleLossGrid();
			ReloadHSEEnvironmentalLossGrid();
			ReloadHSEAssetLossGrid();
			ReloadActionItemGrid();

			// Start Expand and collapse
			ImageView btnView1 = (ImageView) findViewById(R.id.btnView1);
			ImageView btnView2 = (ImageView) findViewById(R.id.btnView2);	   
			ImageView btnView3 = (ImageView) findViewById(R.id.btnView3);
			ImageView btnView4 = (ImageView) findViewById(R.id.btnView4);
			ImageView btnView5 = (ImageView) findViewById(R.id.btnView5);	   
			ImageView btnView6 = (ImageView) findViewById(R.id.btnView6);
			ImageView btnView7 = (ImageView) findViewById(R.id.btnView7);
			ImageView btnView8 = (ImageView) findViewById(R.id.btnView8);	
			ImageView btnView9 = (ImageView) findViewById(R.id.btnView9);

			// The nine section toggles share one listener. A missing view makes findViewById
			// return null, and setOnClickListener then throws.
			btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView4.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView5.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView6.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView7.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView8.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView9.setOnClickListener(mOnToggleExpandCollapseClickListener);		
	}
}
