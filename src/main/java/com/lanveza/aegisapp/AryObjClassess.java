/*
 * Declares static nested holder classes with fields and no methods, used to carry lookup lists and
 * records. Most pair an id with a display name; the inspection, audit and risk matrix classes
 * carry many columns. Several classes repeat another class's id field name, such as
 * PrecautionTypeId in both PTW precaution classes or UnSafeSubCat_Id in AryUnSafeSpecific and
 * AryUnSafeSubCategory, so rows can be matched by equal values. Id and count fields are boxed
 * Integer, so an unset field is null, not 0, and unboxing it into an int throws
 * NullPointerException.
 */
package com.lanveza.aegisapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups plain field holders with no behaviour. Apart from the two grid classes, fields have
 * package access, so only code in com.lanveza.aegisapp can read or set them.
 */
public class AryObjClassess {
	
	/**
	 * Has no declared constructor, so it gets a public no-argument one, and Text and Label stay
	 * null until assigned.
	 */
	public static class GridAdapterChildItemsSub {
		public String Text;
		public String Label;
	}
	
	/**
	 * RowId and RowIndex are kept as strings, not numbers. The constructor has package access, so
	 * instances can only be created inside com.lanveza.aegisapp.
	 */
	public static class GridAdapterChildItems {
		public String RowId;
		public String RowIndex;
		public String Id;
		/**
		 * Created empty with each instance, so callers can add entries without a null check unless
		 * they replace the list.
		 */
		public List<GridAdapterChildItemsSub> GridAdapterChildItemsSubList = new ArrayList<GridAdapterChildItemsSub>();

		/**
		 * This is the only constructor, so RowId, RowIndex and Id start as null.
		 */
		GridAdapterChildItems() {}
	}	


	public static class AryPTWDocument { 				Integer DocId; 			String Document;}
	public static class AryEquipment { 					Integer Eqp_Id; 		String Eqp_No;}
	/**
	 * Unlike most holders here, the id is a String, so it is compared by text rather than by
	 * number.
	 */
	public static class AryWC { 						String Id; 				String url;}
	public static class AryPTWPrecautionType { 			String PrecautionType; 		Integer PrecautionTypeId;}
	public static class AryPTWWorkArea { 				String WorkArea; 			Integer WorkAreaId;}
	public static class AryPTWScopeofWork { 			String ScopeOfWork; 		Integer ScopeOfWorkId;}
	public static class AryPTWType { 					String Type; 				Integer TypeId;}
	public static class AryPTWStatus { 					String PTWStatus; 			Integer PTWStatusId;}
	public static class AryPTWApprovers { 				String Employee_Name; 		Integer Login_Id;}
	/**
	 * Has the same fields as AryPTWApprovers but is a separate type, so a list of one cannot be
	 * passed where the other is expected.
	 */
	public static class AryPTWReviewers { 				String Employee_Name; 		Integer Login_Id;}
	public static class AryPTWPrecautionSubType { 		Integer PrecautionTypeId; 	Integer PrecautionSubTypeId; 	String PrecautionSubType;}
	

	 public static class AryRAAPPMeasures { 			Integer RAPPId;				String RAPPName;}
	 public static class AryRAHazardsImpacts { 			Integer HIId; 				String HIName;}
	 /**
	  * RCMId repeats the key of AryRATaskCategory, so detail rows can be grouped under their
	  * category by that value.
	  */
	 public static class AryRATaskCategoryDetail { 		Integer RCMId;				Integer RCDId;	String RiskCategoryDetail; }
	 public static class AryRATaskCategory {			Integer RCMId; 				String RCMName;}
	
	
	public static class AryAreaAffected { 				String AreaAffected; 		Integer AreaAffectedId;}
	
	/**
	 * One flat row combines section, category, question and chosen option. Both names and ids are
	 * kept, so the row can be shown without looking them up. Id and RowId are separate fields.
	 */
	public static class AryInspectionSectionQuestion {	
		Integer Id;
		Integer RowId;
		Integer AssignInspection_Id;
		Integer Section_Id;
		String Section_Name;
		Integer Category_Id;
		String Category_Name;
		Integer Question_Id;
		String Question_Name;
		Integer OptionId;
		String OptionName;
		String Comment;
		Integer ActionItemCount; 
	}
	
	/**
	 * A narrower form of the section-question row: it has ids, the option id and the comment, but
	 * no section, category or option names.
	 */
	public static class AryInspectionQuestion {			
		Integer Id;
		Integer Section_Id;
		Integer AssignInspection_Id;
		Integer Question_Id;
		String Question_Name;
		Integer OptionId;
		String Comment;
	}	
	
	public static class AryInspectionSection {			Integer Id;	Integer AssignInspection_Id;	Integer Section_Id; String Section_Name;}
	/**
	 * BU_Id holds a single Integer, while BU_Ids holds a String next to it. InspectionPerformDate
	 * is kept as text and is not parsed or checked here.
	 */
	public static class AryInspection {				
		Integer Id; 
		Integer Inspection_Id;
		String Inspection_Name;
		Integer BU_Id;
		String InspectionPerformDate;
		String ThirdParty;
		Integer PerformById;
		Integer Checklist_Id; 
		String Checklist_Name;
		String BU_Ids;
		Integer Mode; 
		Integer AssignInspection_Id; 
		String AssignInspection_No;
		/**
		 * Another Integer next to AssignInspection_Id. Like every Integer field here, it is null
		 * until set.
		 */
		Integer AssignInspection_ParentId; 
	} 

	public static class AryInspectionCategory {			Integer Inspection_Id; String Category_Name; Integer Category_Id;}
	/**
	 * Option_Id is a String, while the question classes store OptionId as Integer, so matching an
	 * option to a question needs a conversion.
	 */
	public static class AryInspectionOption { 			String Option_Id; 	String Option_Name;}
	
	
	
	/**
	 * Has the same fields, in the same order, as AryInspectionSectionQuestion, with AssignAudit_Id
	 * in place of AssignInspection_Id. It is still a separate type.
	 */
	public static class AryAuditSectionQuestion {
		Integer Id;
		Integer RowId;
		Integer AssignAudit_Id;
		Integer Section_Id;
		String Section_Name;
		Integer Category_Id;
		String Category_Name;
		Integer Question_Id;
		String Question_Name;
		Integer OptionId;
		String OptionName;
		String Comment;
		Integer ActionItemCount;
	}
	
	public static class AryAuditCategory {
		Integer Audit_Id;
		Integer Category_Id;
		String Category_Name;
	}
	
	public static class AryAuditQuestion {
		Integer Id;
		Integer AssignAudit_Id;
		Integer Section_Id;
		Integer Question_Id;
		String Question_Name;
		Integer OptionId;
		String Comment;
	}	
	
	public static class AryAuditSection {
		Integer Id;
		Integer AssignAudit_Id;
		Integer Section_Id;
		String Section_Name;
	}	
	
	/**
	 * Mirrors AryInspection but has no BU_Ids field and no parent-id field.
	 */
	public static class AryAudit {					
		Integer Id;
		Integer Audit_Id;
		String Audit_Name;
		Integer BU_Id;
		String AuditPerformDate;
		String ThirdParty; 
		Integer PerformById;
		Integer Mode;
		Integer AssignAudit_Id; 
		String AssignAudit_No;
		Integer Checklist_Id; 
		String Checklist_Name;	} 
	
	/**
	 * Like AryInspectionOption, both the id and the name are Strings.
	 */
	public static class AryAuditOption {					String Option_Id; 	String Option_Name;}
	
	
	public static class AryUnSafeSpecific {			Integer UnSafeSpec_Id; String UnSafeSpecName; Integer UnSafeSubCat_Id;}
	public static class AryUnSafeSubCategory { 		Integer UnSafeSubCat_Id;String UnSafeSubCatName; Integer ObservationCat_Id;}
	public static class AryObservationCategory { 	Integer ObservationCat_Id; String ObservationCatName; Integer OBSTypeId;}
	public static class ArySafeTrackCrew { 			Integer STCrew_Id;String SafeTrackCrewName;}
	public static class ArySafeTrackPosition { 		Integer STPosition_Id; String SafeTrackPositionName;}
	public static class ArySafeTrackLocation { 		Integer STLocation_Id; String SafeTrackLocationName;}
	public static class ArySafeTrackStatus {		Integer STStatus_Id; String SafeTrackStatusName;}
	public static class AryUnSafeObservation { 		Integer USO_Id; String UnSafeObservationName;}
	public static class ArySafeObservation { 		Integer SO_Id; String SafeObservationName;}
	public static class AryObsType { 				Integer OBSTypeId; String Observation_Type; String Sub_Type;}
	public static class AryMaterialReleased { 		Integer MR_Id; String MaterialReleasedName;}
	public static class AryWeatherCondition {		Integer WC_Id; String WeatherConditionName;}
	public static class AryParameter { 				Integer ParaId; String Value;}
	public static class AryContractorInvolved {		String ContractorName; Integer Contractor_Id;}
	public static class ArySite { 					String SiteName; Integer Site_Id;}
	public static class AryDesignation { 			Integer Desig_Id; String DesignationName;}
	/**
	 * Event_Id is a String here, while most other lookup ids are Integer.
	 */
	public static class AryMeetingRelatedTo { 		String Event_Id ; String Event_Number;}
	public static class AryMeetingVenue { 			Integer VenueId; String VenueName;}
	public static class AryMeetingType {			Integer MeetingTypeId; String MeetingTypeName;}
	public static class AryTenant {					Integer TenantId; String TenantName;String TenantShortName; String Type;	}
	
	
	/**
	 * Has four T and four C columns, against five of each in AryRMStructureY. Its ID is Integer,
	 * while the matching X class uses a String ID.
	 */
	public static class AryRIARiskMatrixY { 		Integer ID;Integer RIARMId; String YNameValue; String Reputation; String Revenue; String T1; String T2; String T3; String T4; String C1; String C2; String C3; String C4; }
	public static class AryRIARiskMatrixX { 		String ID;Integer RIARMId; String XNameValue; String Header1; String Header2;}
	/**
	 * BU_Id sits next to RMId, so structure rows of different business units can share one list
	 * and be filtered by it.
	 */
	public static class AryRMStructureY { 			Integer ID; Integer RMId; Integer BU_Id; String Reputation; String Revenue; String T1; String T2; String T3; String T4; String T5; String C1; String C2; String C3; String C4; String C5;	}
	public static class AryRMStructureX { 			String ID;	Integer RMId; Integer BU_Id; String Header1; String Header2;}
	/**
	 * Each Integer field is paired with a text field for the same item, revenue and reputation,
	 * plus a separate risk level text.
	 */
	public static class AryRMStructureProp { 		Integer RMId;  Integer RevenueShow; String RevenueText; Integer ReputationShow; String ReputationText; String RiskLevelText; }
	/**
	 * RTId is a String, matching the RTId field of AryRMRiskType, so severity rows can be matched
	 * to a risk type by text.
	 */
	public static class AryRMActualSeverity {		Integer RMASId;  String RTId; String Type; String ASName; }
	public static class AryRMPotentialSeverity {	String PSId; String Type; String PSName; }
	public static class AryRMRiskType { 			String RTId; String Type; String RiskType; }
	
	
	public static class AryFailureSubType {			Integer FSub_Id; String FailureSub_Type_Name; Integer Failure_Id;}
	public static class AryFailureType { 			Integer Failure_Id; String Failure_Type_Name;}
	
	
	public static class AryPriority { 				Integer PriorityId; String Priority_Name;}
	public static class AryActionItemType { 		Integer AI_Type_ID; String AI_Type_Name; }
	public static class AryBusinessUnit { 			Integer BU_Id; String BusinessUnitName; }
	public static class AryLocation { 				Integer Loc_Id; String LocationName;}
	public static class AryActionItemStatus { 		Integer Stat_Id; String StatusName; }
	public static class AryAsset { 					String AssetName; Integer Asset_Id; }
	public static class AryDamage { 				Integer Dam_Id; String DamageName; }
	public static class AryRoadCondition { 			Integer RoadC_Id; String RoadConditionName; }
	public static class AryVehicle { 				String VehicleName; Integer Vehicle_Id;}
	public static class AryPotentialSeverity { 		Integer PotSev_Id; String PotentialSeverityName; }
	public static class AryOutcome { 				Integer Outc_Id; String OutcomeName;}
	public static class AryInjuryType { 			String InjuryTypeName;Integer InjuryType_Id; }
	/**
	 * Holds one Integer field per module name next to the employee id, plus two separate payroll
	 * number strings.
	 */
	public static class AryActionitemApprovers {	Integer Emp_Id; Integer HSE; Integer Inspection; Integer Meeting; Integer RA; Integer SQ; Integer NC; Integer Observation; Integer Audit; String EmployeePayrollNo; String Payroll_No; }
	/**
	 * EmployeePayrollNo and Payroll_No are two separate String fields. Setting one does not fill
	 * the other.
	 */
	public static class AryEmployee { 				Integer Emp_Id; Integer Login_Id; Integer Dept_Id; Integer BU_Id;  Integer Loc_Id; Integer JobPositionId; Integer User_Status; String EmployeePayrollNo; String Payroll_No; }
	public static class AryActivityType { 			Integer ActType_Id; String ActivityTypeName; }
	public static class AryHazardCategory { 		String HazardCategoryName; Integer Hazard_Id; }
	public static class AryProbability { 			Integer Prob_Id; String ProbabilityName; }
	public static class AryFrequencyofactivity { 	Integer FOA_Id; String FrequencyofactivityName; }
	public static class AryNumberofPeople { 		Integer FOW_Id; String NumberofPeopleName; }
	public static class ArySeverity { 				Integer Sev_Id; String SeverityName; }
	public static class AryWorkArea { 				String WorkAreaName; Integer WorkArea_Id; }
	public static class AryIncidentType { 			String IncTypeName; Integer IncType_Id; }
	public static class AryBreach { 				String BreachName; Integer Breach_Id; }
	public static class AryDepartment { 			String DepartmentName; Integer Dept_Id;}
	public static class AryClient { 				String ClientName; Integer Client_Id; }
	
	public static class AryCurrency { 				String CurrencyName; Integer Currency_Id; }
	public static class AryLogin { 					String Login_Name; String Login_Password; Integer Login_Id;  Integer Emp_Id; String Emp_EmailId; Integer OfflineStatus;  }
	/**
	 * Carries both an Integer Value and a String ValueString, so one holder fits lookups keyed
	 * either way.
	 */
	public static class AryMaster { 				String Text; Integer Value; String ValueString; }
 

}
