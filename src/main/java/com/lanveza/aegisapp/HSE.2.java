package com.lanveza.aegisapp;
import android.database.Cursor;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.HSEAssetLossProp;
import com.lanveza.aegisapp.core.HSEEnvironmentalLossProp;
import com.lanveza.aegisapp.core.HSEPeopleLossProp;
import com.lanveza.aegisapp.core.HSEProp;
import com.lanveza.aegisapp.core.HSEVehicleLossProp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

	
public class HSE extends BaseFormActivity{
	private EditText txtSummary,txtEventDate,txtEventTime,txtIncidentDescription,txtSpecifySite,
	txtSpecifyIncidentType,txtSpecifyHazardCategory,txtSpecifyActivityType;  
	private EditText txtSpecifyActualSeverity,txtSpecifyFrequencyOfActivity,txtSpecifyProbability;
	private EditText txtSpecifyWorkArea;
	private Spinner spnSite,spnBreachofLSR,spnClient,spnDepartment,spnIncidentType,spnHazardCategory;
	private Spinner spnWorkArea,spnActualSeverity,spnNumberofPeople,spnFrequencyOfActivity;	
	private Spinner spnProbability,spnActivityType,spnHSERecordable,spnHighPotential,spnContractor;
	private TextView txtRMActualRiskIndex,txtRMPotentialRiskIndex;
	private Spinner spnRMRiskType,spnRMActualSeverity,spnRMPotentialSeverity;
	
	private CheckBox chkIsInvestigated;
	
	Attachments objAttachmentsAI;	

	/**
	 * These start as empty arrays so they are never null before DisplayData runs or when it fails
	 * early.
	 */
	private HSEPeopleLossProp[] aryPersonalLosss=new HSEPeopleLossProp[0];
	private HSEVehicleLossProp[] aryVehicleLosss=new HSEVehicleLossProp[0];
	private HSEEnvironmentalLossProp[] aryEnvironmentalLosss=new HSEEnvironmentalLossProp[0];
	private HSEAssetLossProp[] aryAssetLosss=new HSEAssetLossProp[0];
	private ActionItemProp[] aryActionItems=new ActionItemProp[0];
	
	/**
	 * Loads incident ObjectId with its attachments, losses and action items into the form and the
	 * member arrays. It returns true only if every query and parse succeeds. Each loss array is
	 * replaced just before its own loop, so a failure part-way leaves the later arrays with their
	 * previous contents.
	 */
	private boolean DisplayData()
	{
		boolean isSuccess=false;
		int RowId=0;		
	
		// The database is opened per call and closed in the finally block, so it is closed on
		// success and on any exception.
		AEGISDB=openOrCreateDatabase("AEGISDB.sqlite",MODE_PRIVATE,null);
		HSEProp hseProp=new HSEProp();
		
		try
		{				
			tSql="Select Summary,Event_Date,Event_Time,Site_Id,Site_OtherText,ClientId,Department_Id,"+
				"BreachLSR_Id,ContractorInvolved,HighPotential,IncType_Id,IncidentType_OtherText,WorkAreaId,"+
				"WorkArea_OtherText,Sev_Id,Severity_OtherText,Incident_Desc,NumberofPeople_Id,FOA_Id,FOA_OtherText,"+
				"Probability_Id,Probability_OtherText,HazardCategory_Id,HazardCategory_OtherText,ActivityType_Id,"+
				"ActivityType_OtherText,HSE_Recordable,Risk_Matrix,Mode,TimeStamp,IsInvestigated from tblHSE "+				
				"WHERE Incident_Id="+ObjectId;
			
			Cursor crs=AEGISDB.rawQuery(tSql, null);
			if(crs.moveToFirst())
			{
				hseProp.Incident_Id=Integer.parseInt(ObjectId);
				hseProp.Summary=crs.getString(0);
				hseProp.Event_Date=crs.getString(1);
				hseProp.Event_Time=crs.getString(2);
				// Every id column must hold integer text. A NULL or non-numeric value makes
				// parseInt throw, which is caught below, and DisplayData returns false.
				hseProp.Site_Id=Integer.parseInt(crs.getString(3));
				hseProp.Site_OtherText=crs.getString(4);
				hseProp.ClientId=Integer.parseInt(crs.getString(5));
				hseProp.Department_Id=Integer.parseInt(crs.getString(6));
				hseProp.BreachLSR_Id=Integer.parseInt(crs.getString(7));
				hseProp.ContractorInvolved=Integer.parseInt(crs.getString(8));
				hseProp.HighPotential=Integer.parseInt(crs.getString(9));
				hseProp.IncType_Id=Integer.parseInt(crs.getString(10));
				hseProp.IncidentType_OtherText=crs.getString(11);
				hseProp.WorkAreaId=Integer.parseInt(crs.getString(12));
				hseProp.WorkArea_OtherText=crs.getString(13);
				hseProp.Sev_Id=Integer.parseInt(crs.getString(14));
				hseProp.Severity_OtherText=crs.getString(15);
				hseProp.Incident_Desc=crs.getString(16);
				hseProp.NumberofPeople_Id=Integer.parseInt(crs.getString(17));
				hseProp.FOA_Id=Integer.parseInt(crs.getString(18));
				hseProp.FOA_OtherText=crs.getString(19);
				hseProp.Probability_Id=Integer.parseInt(crs.getString(20));
				hseProp.Probability_OtherText=crs.getString(21);
				hseProp.HazardCategory_Id=Integer.parseInt(crs.getString(22));
				hseProp.HazardCategory_OtherText=crs.getString(23);
				hseProp.ActivityType_Id=Integer.parseInt(crs.getString(24));
				hseProp.ActivityType_OtherText=crs.getString(25);
				hseProp.HSE_Recordable=Integer.parseInt(crs.getString(26));
				hseProp.Risk_Matrix=crs.getString(27);
				hseProp.Mode=Integer.parseInt(crs.getString(28));			
				
				hseProp.IsInvestigated=Integer.parseInt(crs.getString(30));			
			}
			crs.close();			
			
			txtSummary.setText(hseProp.Summary);
			txtEventDate.setText(hseProp.Event_Date);
			txtEventDate.setTag(hseProp.Event_Date);	
			txtEventTime.setText(hseProp.Event_Time);
			txtEventTime.setTag(hseProp.Event_Time);	
			
			// Only the tag is set on each spinner here; its selected item is left unchanged.
			spnSite.setTag(hseProp.Site_Id);	
			txtSpecifySite.setText(hseProp.Site_OtherText);
			
			spnClient.setTag(hseProp.ClientId);
			spnDepartment.setTag(hseProp.Department_Id);
			spnBreachofLSR.setTag(hseProp.BreachLSR_Id);
			spnContractor.setTag(hseProp.ContractorInvolved);
			spnHighPotential.setTag(hseProp.HighPotential);
			spnIncidentType.setTag(hseProp.IncType_Id);
			txtSpecifyIncidentType.setText(hseProp.IncidentType_OtherText);
			spnWorkArea.setTag(hseProp.WorkAreaId);	
			txtSpecifyWorkArea.setText(hseProp.WorkArea_OtherText);
			
			spnActualSeverity.setTag(hseProp.Sev_Id);	
			txtSpecifyActualSeverity.setText(hseProp.Severity_OtherText);
			
			txtIncidentDescription.setText(hseProp.Incident_Desc);
			spnNumberofPeople.setTag(hseProp.NumberofPeople_Id);
			spnFrequencyOfActivity.setTag(hseProp.FOA_Id);
			txtSpecifyFrequencyOfActivity.setText(hseProp.FOA_OtherText);
			
			spnProbability.setTag(hseProp.Probability_Id);	
			txtSpecifyProbability.setText(hseProp.Probability_OtherText);
			
			spnHazardCategory.setTag(hseProp.HazardCategory_Id);
			txtSpecifyHazardCategory.setText(hseProp.HazardCategory_OtherText);
			
			spnActivityType.setTag(hseProp.ActivityType_Id);	
			txtSpecifyActivityType.setText(hseProp.ActivityType_OtherText);
			spnHSERecordable.setTag(hseProp.HSE_Recordable);
			
			// Only the value 1 checks the box; any other value clears it.
			if(hseProp.IsInvestigated==1)
				
			chkIsInvestigated.setChecked(true);
			else
				chkIsInvestigated.setChecked(false);
		
			if(!hseProp.Risk_Matrix.toString().isEmpty())
			{
			
				// Risk_Matrix is read by character position and needs at least three characters.
				// Character 0 goes to the potential-severity spinner, 1 to the actual-severity
				// spinner and 2 to the risk-type spinner. A shorter value throws, and the method
				// returns false.
				spnRMRiskType.setTag(hseProp.Risk_Matrix.substring(2,3));
				spnRMActualSeverity.setTag(hseProp.Risk_Matrix.substring(1,2));
				spnRMPotentialSeverity.setTag(hseProp.Risk_Matrix.substring(0,1).toString());
			
			
				// The actual index is characters 1 and 2, and the potential index is the whole
				// string. For "ABC" the actual index shows "BC" and the potential index shows
				// "ABC".
				txtRMActualRiskIndex.setText(hseProp.Risk_Matrix.substring(1,2).toString()+
										     hseProp.Risk_Matrix.substring(2,3).toString());
				
				txtRMPotentialRiskIndex.setText(hseProp.Risk_Matrix.toString());
			
			}
			
			tSql="select Id,SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode from tblAttachments "+
				 "where ParentCode='"+GetResultCode(AttachmentParentGroup.HSEINCMaster) + "' and ParentID='" + ObjectId + "'";
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();			
			int p=0;
			while(crs.isAfterLast()==false)
			{
				
				AttachmentProp oAttachmentProp= new AttachmentProp();
				p++;
				
				oAttachmentProp.ID=Integer.parseInt(crs.getString(0).toString());
				// SlNo is renumbered 1..n in cursor order; the stored SlNo column is not used.
				oAttachmentProp.SlNo=p;				
				oAttachmentProp.ParentCode=Integer.parseInt(crs.getString(2).toString());
				oAttachmentProp.ParentID=Integer.parseInt(crs.getString(3).toString());
				oAttachmentProp.Name=crs.getString(4).toString();
				oAttachmentProp.Path=crs.getString(5).toString();
				
				oAttachmentProp.DataType=crs.getString(6).toString();				
				oAttachmentProp.FileSizeInKb=Long.valueOf(crs.getString(7).toString());
				
				oAttachmentProp.Mode=Integer.valueOf(crs.getString(8).toString());
				
				oblListAttachmentProp.add(oAttachmentProp);
				crs.moveToNext();
			}
			
					// The grid is reloaded after only the incident's own attachments are in
					// oblListAttachmentProp. Action-item files are appended to the same list
					// further down, after this reload.
					ReloadHseAttachmentGrid();
					
					
			tSql="Select PersonalLoss_Id,Emp_Id ,Emp_OtherText ,BodyType_Id ,Outcome_Id ,Outcome_OtherTex" +			
			" ,Cost ,Currency_Id ,DetailsOfInjury from tblHSEPersonalLoss where Incident_Id = "+ObjectId;
			
					
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			// The array is sized from the row count, and RowId doubles as the array index, so
			// element i has RowId i. An empty result gives a zero-length array, because
			// moveToFirst fails and isAfterLast is already true.
			aryPersonalLosss=new HSEPeopleLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEPeopleLossProp pl=new HSEPeopleLossProp();
				pl.RowId=RowId;
				pl.PersonalLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				pl.Incident_Id			=Integer.parseInt(ObjectId);
				
					pl.Emp_Id				=Integer.parseInt(crs.getString(1).toString());
					pl.Emp_OtherText		=crs.getString(2).toString();   
					pl.BodyType_Id		=Integer.parseInt(crs.getString(3).toString());   
					pl.Outcome_Id			=Integer.parseInt(crs.getString(4).toString());   
					pl.Outcome_OtherTex	=crs.getString(5).toString();   
					pl.Cost				=crs.getString(6).toString();      
					pl.Currency_Id			=Integer.parseInt(crs.getString(7).toString());   
					pl.DetailsOfInjury	=crs.getString(8).toString(); 
				aryPersonalLosss[RowId]=pl;
				RowId++;
				crs.moveToNext();
			}
			
			////////////Automotive Loss
			tSql="Select AutomotiveLoss_Id,Vehicle_Id,Vehicle_OtherText ,RoadCondition_Ids ,RoadCondition_OtherText" +
			" ,WeatherCondition_Ids ,WeatherCondition_OtherText ,Outcome_Id" +
			",Outcome_OtherText ,Cost ,Currency_Id,DriverDetails from tblHSEAutomotiveLoss where Incident_Id = "+ObjectId;
			
				
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryVehicleLosss=new HSEVehicleLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEVehicleLossProp vl=new HSEVehicleLossProp();
				vl.RowId=RowId;
				vl.VehicleLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				vl.Incident_Id			=Integer.parseInt(ObjectId);
				
				
					vl.Vehicle_Id				=Integer.parseInt(crs.getString(1).toString());
					vl.Vehicle_OtherText		=crs.getString(2).toString();   
					vl.RoadCondition_Ids			=crs.getString(3).toString();   
					vl.RoadCondition_OtherText=crs.getString(4).toString();     
					vl.WeatherCondition_Ids	=crs.getString(5).toString();      
					vl.WeatherCondition_OtherText		=crs.getString(6).toString();   
					vl.Outcome_Id=Integer.parseInt(crs.getString(7).toString());   
					vl.Outcome_OtherText		=crs.getString(8).toString();     
					vl.Cost	=crs.getString(9).toString();      
					vl.Currency_Id		=Integer.parseInt(crs.getString(10).toString());   
					
					vl.DriverDetails=crs.getString(11).toString(); 
				
				
				aryVehicleLosss[RowId]=vl;
				RowId++;
				crs.moveToNext();
			}
			
			////////////Environmental Loss	
			
			tSql="Select EnvironmentalLoss_Id,Damage_Id ,Damage_OtherText ,Material_Released ,Material_Released_OtherText" +
			",PotentialSeverity_Id,PotentialSeverity_OtherText ,Cost,Currency_Id" +
			",Description ,D.DamageName From tblHSEEnvironmentalLoss inner join  tblDamage D on  D.Dam_Id=Damage_Id" +
			" where Incident_Id = "+ObjectId;
				
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryEnvironmentalLosss=new HSEEnvironmentalLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEEnvironmentalLossProp el=new HSEEnvironmentalLossProp();
				el.RowId=RowId;
			
				el.EnvironmentalLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				el.Incident_Id					=Integer.parseInt(ObjectId);
				
					
					el.Damage_Id							=Integer.parseInt(crs.getString(1).toString());
					el.Damage_OtherText							=crs.getString(2).toString();    
					el.Material_Released							=Integer.parseInt(crs.getString(3).toString());   
					el.Material_Released_OtherText							=crs.getString(4).toString();    
					el.PotentialSeverity_Id							=Integer.parseInt(crs.getString(5).toString());   
					el.PotentialSeverity_OtherText							=crs.getString(6).toString();    
					el.Cost							=crs.getString(7).toString();       
					el.Currency_Id							=Integer.parseInt(crs.getString(8).toString());    
					el.Description							=crs.getString(9).toString();  
					el.LSDescriptions=crs.getString(10).toString();  
				
				aryEnvironmentalLosss[RowId]=el;
				RowId++;
				crs.moveToNext();
			}							
			
			/////////////////Asset Loss

			tSql="Select AL.AssetLoss_Id ,AL.Asset_Id ,AL.Asset_OtherText" +
			" ,AL.PotentialSeverity_Id ,AL.PotentialSeverity_OtherText, AL.Cost, AL.Currency_Id" +
			",AL.Description t ,A.AssetName From tblHSEAssetLoss AL inner join  tblAsset A on  A.Asset_Id=AL.Asset_Id" +
			" where AL.Incident_Id = "+ObjectId;
					
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryAssetLosss=new HSEAssetLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEAssetLossProp al=new HSEAssetLossProp();
				al.RowId=RowId;
				al.AssetLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				al.Incident_Id					=Integer.parseInt(ObjectId);
				
				
					
					al.Asset_Id							=Integer.parseInt(crs.getString(1).toString());
					al.Asset_OtherText							=crs.getString(2).toString();   
					al.PotentialSeverity_Id							=Integer.parseInt(crs.getString(3).toString());   
					al.PotentialSeverity_OtherText							=crs.getString(4).toString();   
					
				
					al.Cost							=crs.getString(5).toString();      
					al.Currency_Id							=Integer.parseInt(crs.getString(6).toString());   
					al.Description=crs.getString(7).toString();  
					al.LSDescriptions=crs.getString(8).toString();  
					
				aryAssetLosss[RowId]=al;
				RowId++;
				crs.moveToNext();
			}
			
			//////////Action Items

			tSql="Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath" +
			" from tblActionItem where ParentTypeId=1 AND ParentId = "+ObjectId;
			
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryActionItems=new ActionItemProp[crs.getCount()];
			
			p=0;
			while (crs.isAfterLast() == false) 
			{				
				
				Map<String, Object> map = new HashMap<String, Object>();
			
				p++;				
				ActionItemProp ai=new ActionItemProp();
					ai.RowId=RowId;
					ai.ActionItemId=Integer.parseInt(crs.getString(0).toString());
					ai.ParentTypeId=1;
					ai.ParentId=Integer.parseInt(ObjectId);
					
					
					ai.Question_Id=Integer.parseInt(crs.getString(1).toString());
					ai.ActionItemTypeId=Integer.parseInt(crs.getString(2).toString());
					ai.ActionItem=crs.getString(3).toString();
					ai.EmpId=Integer.parseInt(crs.getString(4).toString());
					ai.Appr_Emp_ld=Integer.parseInt(crs.getString(5).toString());
					ai.PriorityId=Integer.parseInt(crs.getString(6).toString());		
					ai.RaisedDate=crs.getString(7).toString();	
					ai.TargetDate=crs.getString(8).toString();	
					ai.StatusId=Integer.parseInt(crs.getString(9).toString());
					
					// FileName and FilePath are parallel lists split on '|', which must be escaped
					// because split takes a regex. Entry i of one pairs with entry i of the other,
					// for example "a.jpg|b.pdf" and "/d/a.jpg|/d/b.pdf". If the path list has
					// fewer entries than the name list, this throws and the method returns false.
					String[] arrNameFile=crs.getString(10).split("\\|");
					String[] arrPathFile=crs.getString(11).split("\\|");
					for(int  i=0;i<arrNameFile.length;i++)
					{
						// Blank names are skipped, so "a.jpg||b.pdf" yields two attachments, still
						// numbered by their position (SlNo 1 and 3).
						if(arrNameFile[i].trim().length()!=0)
						{
						
							AttachmentProp oAttachmentProp= new AttachmentProp();
							
							// The link to the action item is by position, not database id. ID is
							// the 1-based item count (p), and ParentID is the item's 0-based index
							// in aryActionItems (RowId), so ID always equals ParentID + 1.
							oAttachmentProp.ID=p;
							oAttachmentProp.SlNo=i+1;				
							oAttachmentProp.ParentCode=GetResultCode(AttachmentParentGroup.AIHseInc);
							oAttachmentProp.ParentID=RowId;
							oAttachmentProp.Name=arrNameFile[i];				
							oAttachmentProp.Path=arrPathFile[i];
							
							File filePath=new File(arrPathFile[i]);
							
							oAttachmentProp.DataType=Attachments.getFileExtension(filePath);				
							// Integer division rounds down, so 2560 bytes gives 2 KB. A file that
							// does not exist reports length 0.
							oAttachmentProp.FileSizeInKb=filePath.length()/1024;
							
							oAttachmentProp.Mode=1;
							
							oblListAttachmentProp.add(oAttachmentProp);
							
						}
					}
					
				aryActionItems[RowId]=ai;
				RowId++;
				crs.moveToNext();
			}
			
			isSuccess=true;
			
		}
		catch (Exception e) 
		{
			isSuccess=false;
			Log.i("TAG", "DisplayData: ex :"+e.getMessage());
		}
		finally
		{
			AEGISDB.close();
		}
		return isSuccess;
	}
	
}
