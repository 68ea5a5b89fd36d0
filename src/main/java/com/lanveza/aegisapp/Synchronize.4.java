package com.lanveza.aegisapp;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Synchronize activity: uploads HSE incident records together with their attachments, personal,
// automotive, environmental, asset and action-item losses, and records the upload outcome in the
// local database.
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	Global gv;

	protected static SQLiteDatabase 				AEGISDB = null;
	protected static String 						tSql;
	protected static ArrayList<HashMap<String, String>> 			list ;

	/**
	 * Shared by all instances. Once it is true, the sync stops at the next checkpoint.
	 */
	private static Boolean isSyncCancel = false;


	/**
	 * Gathers every pending incident and its attachments, losses and action items, uploads each
	 * incident on its own, and records the result in tblHSE. Returns false on cancel or when a
	 * reply fails verification. Returns true otherwise, including after an exception has been
	 * caught and logged.
	 */
	boolean SyncUploadHSE(ProgressBar pb) {
		try {
			AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
			Cursor Cur;

			List<AryWSObjClassess.PersonalLoss> listPPropHse = new ArrayList<AryWSObjClassess.PersonalLoss>();
			List<AryWSObjClassess.AutomativeLoss> listAPropHse = new ArrayList<AryWSObjClassess.AutomativeLoss>();
			List<AryWSObjClassess.EnvironmentProp> listEPropHse = new ArrayList<AryWSObjClassess.EnvironmentProp>();
			List<AryWSObjClassess.AssetLoss> listAPProp = new ArrayList<AryWSObjClassess.AssetLoss>();
			List<AryWSObjClassess.ConsolidateActionItemProp> listAIProp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
			List<AryWSObjClassess.AttachmentProp> listHseAttProp = new ArrayList<AryWSObjClassess.AttachmentProp>();


			String[] rslt;
			String locationName = "";
			// The list starts with "0" so every IN (...) clause below stays valid SQL even when no
			// incident is pending. For example, incidents 5 and 7 give "0,5,7", and no incidents
			// give just "0".
			String incident_Ids ="0";

			AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

			tSql = "Select l.LocationName from tblLocation l Inner join tblEmployee e on e.Emp_Id="
					+ gv.getEmp_Id() + " and e.Loc_Id=l.Loc_Id";
			Cur = AEGISDB.rawQuery(tSql, null);
			// Only the first row is read. locationName stays "" when the employee has no matching
			// location.
			while (Cur.moveToFirst()) {
				locationName = Cur.getString(0);
				break;
			}
			Cur.close();

			// Only rows with Mode=2 and an empty SysDesc are picked up. The update after each
			// upload sets Mode to 3 or 4 and a non-empty SysDesc, so an incident is not sent
			// again. The CASE expressions build a 12-hour time: 14:05 gives "2:05 PM" and 00:30
			// gives "12:30 AM".
			tSql = "Select " +
					"Incident_Id," +
					"Incident_Desc," +
					"ClientId," +
					"Site_Id," +
					"Site_OtherText," +
					"IncidentType_OtherText," +
					"WorkArea_OtherText," +
					"Severity_OtherText," +
					"ContractorInvolved," +
					"HighPotential," +
					"IncType_Id," +
					"Sev_Id," +
					"Risk_Matrix," +
					"NumberofPeople_Id," +
					"FOA_Id," +
					"Probability_Id," +
					"HazardCategory_Id," +
					"ActivityType_Id," +
					"HSE_Recordable," +
					"Event_Date," +
					"CASE WHEN StrFTime('%H', event_time) % 12 = 0 THEN 12 " +
					"ELSE StrFTime('%H', event_time) % 12 " +
					"END " +
					" || ':' || " +
					"StrFTime('%M', event_time) " +
					" || ' ' || " +
					" CASE WHEN  StrFTime('%H', event_time) > 12 THEN 'PM' " +
					"       ELSE 'AM' END ," +
					"BreachLSR_Id," +
					"Department_Id," +
					"Summary," +
					"WorkAreaId," +
					"FOA_OtherText," +
					"Probability_OtherText," +
					"HazardCategory_OtherText," +
					"ActivityType_OtherText," +
					"ifnull(IsInvestigated,0) as IsInvestigated " +
					"From tblHSE " +
					"WHERE Mode=2 And SysDesc='';";
			Cur = AEGISDB.rawQuery(tSql, null);
			// On a fresh cursor this moves to the first row. With no rows, isAfterLast is already
			// true and the loop is skipped.
			Cur.moveToNext();
			// The maximum allows one step per incident upload plus fixed steps for the gathering
			// stages before them.
			pb.setMax(Cur.getCount() + 7);

			pb.incrementProgressBy(1);
			// This pins the bar at 1 whatever value it held before, because incrementProgressBy
			// only adds to the previous value.
			pb.setProgress(1);

			AryWSObjClassess.HSEProp[] aryHSEProp = new AryWSObjClassess.HSEProp[Cur.getCount()];

			while (!Cur.isAfterLast()) {
				AryWSObjClassess.HSEProp oHP = new AryWSObjClassess.HSEProp();

				incident_Ids = incident_Ids +","+ Cur.getString(0);
				oHP.Incident_Id = Cur.getString(0);
				oHP.Incident_Desc = Cur.getString(1);
				oHP.ClientId = Cur.getString(2);
				oHP.Site_Id = Cur.getString(3);
				oHP.Site_OtherText = Cur.getString(4);
				oHP.IncidentType_OtherText = Cur.getString(5);
				oHP.WorkArea_OtherText = Cur.getString(6);
				oHP.HSESeverity_OtherText = Cur.getString(7);
				oHP.ContractorInvolved = Cur.getString(8);
				// The stored flag is one higher than the value sent, so stored 1 sends "0" and
				// stored 2 sends "1". A NULL or non-numeric value throws here.
				oHP.IsHighPotential = String.valueOf(Integer.parseInt(Cur.getString(9)) - 1);
				oHP.IncType_Id = Cur.getString(10);
				oHP.Sev_Id = Cur.getString(11);
				oHP.OtherText = "";
				oHP.Risk_Matrix = Cur.getString(12);
				oHP.Risk_Id = "0";
				oHP.RiskNumberofPeople_Id = Cur.getString(13);
				oHP.RiskFOA_Id = Cur.getString(14);
				oHP.RiskProbability_Id = Cur.getString(15);
				oHP.RiskHazardCategory_Id = Cur.getString(16);
				oHP.RiskActivityType_Id = Cur.getString(17);
				oHP.RiskHSE_Recordable = String.valueOf(Integer.parseInt(Cur.getString(18)) - 1);
				oHP.Event_Id = "0";
				oHP.Event_Date = Cur.getString(19);
				oHP.Event_Time = Cur.getString(20);
				oHP.ReportedById = gv.getEmp_Id();
				oHP.BreachofLSR = Cur.getString(21);
				oHP.Department_Id = Cur.getString(22);
				oHP.Location = locationName;
				oHP.Summary = Cur.getString(23);
				oHP.WorkAreaId = Cur.getString(24);
				oHP.BU_Id = gv.getBU_Id();
				oHP.Tab_No = "1";
				oHP.FreqActivity_OtherText = Cur.getString(25);
				oHP.Probability_OtherText = Cur.getString(26);
				oHP.HazardCategory_OtherText = Cur.getString(27);
				oHP.ActivityType_OtherText = Cur.getString(28);
				oHP.Save_Mode = "1";
				oHP.Is_InvestigationStart = Cur.getString(29);
				oHP.Login_Id = gv.getLogin_Id();

				// Cursor positions run from 0 to count-1, so each incident fills the array slot
				// that matches its row.
				aryHSEProp[Cur.getPosition()] = oHP;

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			// Cancellation is checked between stages, so a cancel takes effect only at the next
			// checkpoint, not in the middle of a stage.
			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			//Attachment
			String attachmentGUIDs = "";
			tSql = "Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=109 and ParentID in (" + incident_Ids + ")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();
			while (!Cur.isAfterLast()){
				AryWSObjClassess.AttachmentProp oAP =  new AryWSObjClassess.AttachmentProp();

				Log.e("listHseAttProp",String.valueOf(listHseAttProp.size()));
				// Reuse the path of an attachment with the same name that was already uploaded
				attachmentGUIDs = "";
				// The loop has no break, so the last earlier attachment with the same name wins. A
				// match whose upload had failed carries an empty path, which makes this row try
				// the upload again.
				for (AryWSObjClassess.AttachmentProp oApp: listHseAttProp) {
					if (oApp.AttachmentName.equals(Cur.getString(4).toString())) {
						attachmentGUIDs = oApp.AttachmentPath;
					}
				}

				// This compares references. It is true while attachmentGUIDs still holds the ""
				// literal assigned above, or one copied from an earlier entry that kept it.
				if (attachmentGUIDs == "") {
					// The reply is split on backticks: "1" in the first field means success, and
					// the second field is the stored path. On any other reply the entry is still
					// added, with an empty path.
					rslt = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "HSEINCMaster"
							, Cur.getString(6).toString(), getBase64FromPath(Cur.getString(5).toString()))
							.split("`");

					if (rslt[0].equals("1")) {
						attachmentGUIDs = rslt[1];
					}
				}

				// ParentId holds the incident id, which the per-incident grouping below matches
				// on.
				oAP.ParentGroup = Cur.getString(2).toString();
				oAP.ParentId = Cur.getString(3).toString();
				oAP.AttachmentName = Cur.getString(4).toString();
				oAP.AttachmentPath = attachmentGUIDs;

				listHseAttProp.add(oAP);

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}
			tSql = "Select Emp_Id ," +
					"Emp_OtherText ," +
					"BodyType_Id ," +
					"Outcome_Id ," +
					"Outcome_OtherTex ," +
					"Cost ," +
					"Currency_Id ," +
					"DetailsOfInjury, " +
					"Incident_Id " +
					"from tblHSEPersonalLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			// Every column is read with toString(), so a NULL in any selected column throws and
			// ends the whole sync through the outer catch.
			while (!Cur.isAfterLast()) {
				AryWSObjClassess.PersonalLoss objPers = new AryWSObjClassess.PersonalLoss();
				objPers.PersonalLoss_Id = "0";
				objPers.Emp_Id = Cur.getString(0).toString();
				objPers.Emp_OtherText = Cur.getString(1).toString();
				objPers.BodyType = Cur.getString(2).toString();
				objPers.Outcome_Id = Cur.getString(3).toString();
				objPers.PLOutCome_OtherText = Cur.getString(4).toString();
				objPers.Cost = Cur.getString(5).toString();
				objPers.Currency_Id = Cur.getString(6).toString();
				objPers.DetailsOfInjury = Cur.getString(7).toString();
				objPers.Incident_Id = Cur.getString(8).toString();
				objPers.Login_Id = gv.getLogin_Id();
				objPers.PotentialSeverity_Id = "0";
				objPers.PLPotentialseverity_OtherText = "";

				listPPropHse.add(objPers);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			tSql = "Select " +
					"Vehicle_Id," +
					"Vehicle_OtherText ," +
					"RoadCondition_Ids ," +
					"RoadCondition_OtherText ," +
					"WeatherCondition_Ids ," +
					"WeatherCondition_OtherText ," +
					"Outcome_Id," +
					"Outcome_OtherText ," +
					"Cost ," +
					"Currency_Id," +
					"DriverDetails, " +
					"Incident_Id " +
					"from tblHSEAutomotiveLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while (!Cur.isAfterLast()) {
				AryWSObjClassess.AutomativeLoss   objAuto = new AryWSObjClassess.AutomativeLoss();

				objAuto.AutomotiveLoss_Id = "0";
				objAuto.Vehicle_Id =Cur.getString(0).toString();
				objAuto.ATVehicle_OtherText =Cur.getString(1).toString();
				objAuto.RoadCondition_Ids =Cur.getString(2).toString();
				objAuto.ATRoadCondition_OtherText = Cur.getString(3).toString();
				objAuto.WeatherCondition_Ids =Cur.getString(4).toString();
				objAuto.WeatherCondition_OtherText = Cur.getString(5).toString();
				objAuto.Outcome_Id =Cur.getString(6).toString();
				objAuto.ATOutCome_OtherText = Cur.getString(7).toString();
				objAuto.Cost = Cur.getString(8).toString();
				objAuto.Currency_Id = Cur.getString(9).toString();
				objAuto.DriverDetails = Cur.getString(10).toString();
				objAuto.Incident_Id = Cur.getString(11).toString();
				objAuto.Login_Id = gv.getLogin_Id();
				objAuto.Severity_Id = "0";
				objAuto.ATPotentialseverity_OtherText = "0";

				listAPropHse.add(objAuto);

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			tSql = "Select " +
					"Damage_Id ," +
					"Damage_OtherText ," +
					"Material_Released ," +
					"Material_Released_OtherText," +
					"PotentialSeverity_Id," +
					"PotentialSeverity_OtherText ," +
					"Cost," +
					"Currency_Id," +
					"Description, Incident_Id " +
					"From tblHSEEnvironmentalLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.EnvironmentProp objEnv = new AryWSObjClassess.EnvironmentProp();
				objEnv.EnvironmentalLoss_Id = "0";
				objEnv.EnvironmentalDamage_Id = Cur.getString(0).toString();
				objEnv.EnvironmentalDamage_OtherText = Cur.getString(1).toString();
				objEnv.EnvironmentalMaterial_Released = Cur.getString(2).toString();
				objEnv.EnvironmentalMaterial_OtherText = Cur.getString(3).toString();
				objEnv.EnvironmentalPotentialSeverity_Id = Cur.getString(4).toString();
				objEnv.EnvironmentalPotentialSeverity_OtherText = Cur.getString(5).toString();
				objEnv.EnvironmentalLossCost = Cur.getString(6).toString();
				objEnv.Currency_Id = Cur.getString(7).toString();
				objEnv.EnvironmentalDescription = Cur.getString(8).toString();
				objEnv.Incident_Id = Cur.getString(9).toString();
				objEnv.Login_Id = gv.getLogin_Id();

				listEPropHse.add(objEnv);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			tSql = "Select " +
					"Asset_Id ," +
					"Asset_OtherText ," +
					"PotentialSeverity_Id ," +
					"PotentialSeverity_OtherText," +
					" Cost," +
					" Currency_Id," +
					" Description, Incident_Id " +
					"From tblHSEAssetLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.AssetLoss objAsset = new AryWSObjClassess.AssetLoss();
				objAsset.AssetLoss_Id = "0";
				objAsset.Asset_Id = Cur.getString(0).toString();
				objAsset.ASAsset_OtherText = Cur.getString(1).toString();
				objAsset.PotentialSeverity_Id = Cur.getString(2).toString();
				objAsset.ASPotentialseverity_OtherText = Cur.getString(3).toString();
				objAsset.Cost = Cur.getString(4).toString();
				objAsset.Currency_Id = Cur.getString(5).toString();
				objAsset.Description = Cur.getString(6).toString();
				objAsset.Incident_Id = Cur.getString(7).toString();
				objAsset.Login_Id = gv.getLogin_Id();

				listAPProp.add(objAsset);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			tSql = "Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath from tblActionItem where ParentTypeId=1 AND ParentId in("+ incident_Ids +")";

			Cur = AEGISDB.rawQuery(tSql, null);

			Cur.moveToFirst();

			String[] aFileNames;
			String[] aFilePaths;

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.ConsolidateActionItemProp objAction = new AryWSObjClassess.ConsolidateActionItemProp();
				objAction.ActionItemId = Cur.getString(0).toString();

				objAction.ActionItemTypeId = Cur.getString(1).toString();
				objAction.ActionItem = Cur.getString(2).toString();
				objAction.AssignById = gv.getEmp_Id();
				objAction.RaisedDate = Cur.getString(3).toString();
				objAction.TargetDate = Cur.getString(4).toString();
				objAction.EmpId = Cur.getString(5).toString();
				objAction.Appr_Emp_ld = Cur.getString(6).toString();
				objAction.StatusId = Cur.getString(7).toString();
				objAction.Priority_Id = Cur.getString(8).toString();
				objAction.LoginId = gv.getLogin_Id();
				objAction.IsActive = "1";
				objAction.ParentId = Cur.getString(9).toString();

					// File names and paths are stored as '|'-separated lists
					aFileNames = Cur.getString(10).split("\\|");
					aFilePaths = Cur.getString(11).split("\\|");

					for (int i = 0; i < aFileNames.length; i++) {
						if(!(aFileNames[i].trim().length()==0)) {
							rslt = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIHseInc"
									, aFileNames[i], getBase64FromPath(aFilePaths[i]))
									.split("`");

						if (rslt[0].equals("1")) {
							attachmentGUIDs = rslt[1];
						}

							AryWSObjClassess.AttachmentProp oAP = new AryWSObjClassess.AttachmentProp();
							// The attachment's parent here is the action item id, not the incident
							// id.
							oAP.ParentId = Cur.getString(0).toString();
							oAP.ParentGroup = "";
							oAP.AttachmentName = aFileNames[i];
							oAP.AttachmentPath = attachmentGUIDs;

							objAction.Attachments.add(oAP);
						}
					}

				listAIProp.add(objAction);
				Cur.moveToNext();
			}
			Cur.close();



			// The database is closed before the network uploads. It is reopened only briefly for
			// each status update, so no connection is held open during a web call.
			AEGISDB.close();
			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			Log.e("aryHSEProp.length", aryHSEProp.length + ":");

			// Each incident is sent with only its own children, matched by string equality on
			// Incident_Id or ParentId.
			for (int i=0; i < aryHSEProp.length; i++) {
				List<AryWSObjClassess.AttachmentProp> listHseAttPropTemp = new ArrayList<AryWSObjClassess.AttachmentProp>();
				List<AryWSObjClassess.PersonalLoss> listPPropHseTemp = new ArrayList<AryWSObjClassess.PersonalLoss>();
				List<AryWSObjClassess.AutomativeLoss> listAPropHseTemp = new ArrayList<AryWSObjClassess.AutomativeLoss>();
				List<AryWSObjClassess.EnvironmentProp> listEPropHseTemp = new ArrayList<AryWSObjClassess.EnvironmentProp>();
				List<AryWSObjClassess.AssetLoss> listAPropTemp = new ArrayList<AryWSObjClassess.AssetLoss>();
				List<AryWSObjClassess.ConsolidateActionItemProp> listActionItemTemp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();

				for (AryWSObjClassess.AttachmentProp oT: listHseAttProp) {
					if(oT.ParentId.equals(aryHSEProp[i].Incident_Id)){
						listHseAttPropTemp.add(oT);
					}
				}
				for (AryWSObjClassess.PersonalLoss oT: listPPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listPPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.AutomativeLoss oT: listAPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listAPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.EnvironmentProp oT: listEPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listEPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.AssetLoss oT: listAPProp) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listAPropTemp.add(oT);
					}
				}
				for (AryWSObjClassess.ConsolidateActionItemProp oT: listAIProp) {
					if(oT.ParentId.equals(aryHSEProp[i].Incident_Id)){
						listActionItemTemp.add(oT);
					}
				}

				String status = aegisWebService.ws_UploadHSE(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), aryHSEProp[i], listHseAttPropTemp, listPPropHseTemp,
						listAPropHseTemp, listEPropHseTemp, listAPropTemp, listActionItemTemp);

				// On a failed verification the method returns without touching the row, so the
				// incident keeps Mode=2 and is picked up by the next sync.
				if (!gv.VerifyWSTblMsg(status))
					return false;

				AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

				// Any verified status other than "Uploaded" marks the row with Mode=4 and the
				// error text. Either branch takes the row out of the pending set.
				if (status.equals("Uploaded")) {
					AEGISDB.execSQL("Update tblHSE set Mode=3,SysDesc='Uploaded' where Incident_Id=?", new Object[]{aryHSEProp[i].Incident_Id});
				} else {
					AEGISDB.execSQL("Update tblHSE set Mode=4,SysDesc='Error occurred while processing your request.' where Incident_Id=?", new Object[]{aryHSEProp[i].Incident_Id});
				}
				AEGISDB.close();

				pb.setProgress(pb.getProgress() + 1);
				// A cancel here leaves the incidents already processed marked, and the rest still
				// pending.
				if (isSyncCancel)
					return false;
			}
		}
		catch (Exception e) {
			// getMessage() can be null, and String.valueOf turns it into text so Log.e gets a
			// non-null message.
			Log.e("Upload SQ error ", String.valueOf(e.getMessage()));
		}
		return true;
	}



}
