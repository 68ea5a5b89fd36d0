/*
 * Defines the request records that the app serializes into SOAP calls through ksoap2. Every nested
 * class except the empty last one implements KvmSerializable. The serialization envelope asks
 * getPropertyCount how many child elements to write. For each index from 0 to count minus 1 it
 * calls getPropertyInfo for the element name and getProperty for the value. So in each class the
 * two switches and the count must agree index for index. Callers in the same package fill the
 * package-private fields directly. Several records also carry a public Attachments list of
 * AttachmentProp, which sits outside the indexed properties.
 */
package com.lanveza.aegisapp;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Only a container for the static nested records, with no fields or methods of its own. Because
 * every nested class is static, a record is created as new AryWSObjClassess.HSEProp() without any
 * outer instance.
 */
public class AryWSObjClassess {

	/**
	 * The largest record, with 39 properties. The order of the field declarations has no effect on
	 * the output. Element order comes from the switch indexes, which begin with Incident_Id and
	 * Incident_Desc and end with Save_Mode, Is_InvestigationStart and Login_Id.
	 */
	public static class HSEProp implements KvmSerializable {

		/**
		 * Every field is a String, including flag-like and id-like values such as IsHighPotential,
		 * ContractorInvolved and Sev_Id, so callers must store numbers and booleans as text. A
		 * field left unset stays null, and getProperty returns that null at its index.
		 */
		String Event_Id;
		String Incident_Id;
		String Event_Date;
		String Event_Time;
		String Risk_Matrix;
		String Risk_Id;
		String IsHighPotential;
		String BreachofLSR;
		String ContractorInvolved;
		String ReportedById;
		String Incident_Desc;
		String IncType_Id;
		String Sev_Id;
		String RiskHSE_Recordable;
		String RiskFOA_Id;
		String RiskProbability_Id;
		String RiskHazardCategory_Id;
		String RiskActivityType_Id;
		String RiskNumberofPeople_Id;
		String Department_Id;
		String Location;
		String Summary;
		String Is_InvestigationStart;
		String WorkAreaId;
		String Site_Id;
		String BU_Id;
		String Save_Mode;
		String Login_Id;
		String ClientId;
		String IncidentType_OtherText;
		String HSESeverity_OtherText;
		String WorkArea_OtherText;
		String HazardCategory_OtherText;
		String ActivityType_OtherText;
		String Probability_OtherText;
		String FreqActivity_OtherText;
		String Site_OtherText;
		String OtherText;
		String Tab_No;


		// Constructor
		public HSEProp() {
		}

		/**
		 * Maps a position to its field, for example 0 to Incident_Id, 21 to Event_Id and 38 to
		 * Login_Id. This switch, the names in getPropertyInfo and the count in getPropertyCount
		 * form one table. Inserting a property means adding a case at the same number in both
		 * switches and raising the count, or later names shift onto the wrong values.
		 */
		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return Incident_Id;
			case 1:
				return Incident_Desc;
			case 2:
				return ClientId;
			case 3:
				return Site_Id;
			case 4:
				return Site_OtherText;
			// The OtherText companions are not grouped in one place. Site, incident type, work
			// area and severity texts sit at 4 to 7, early in the sequence. The frequency,
			// probability, hazard category and activity type texts sit at 32 to 35, near the end.
			case 5:
				return IncidentType_OtherText;
			case 6:
				return WorkArea_OtherText;
			case 7:
				return HSESeverity_OtherText;
			case 8:
				return ContractorInvolved;
			case 9:
				return IsHighPotential;
			case 10:
				return IncType_Id;
			case 11:
				return Sev_Id;
			case 12:
				return OtherText;
			case 13:
				return Risk_Matrix;
			case 14:
				return Risk_Id;
			case 15:
				return RiskNumberofPeople_Id;
			case 16:
				return RiskFOA_Id;
			case 17:
				return RiskProbability_Id;
			case 18:
				return RiskHazardCategory_Id;
			case 19:
				return RiskActivityType_Id;
			case 20:
				return RiskHSE_Recordable;
			case 21:
				return Event_Id;
			case 22:
				return Event_Date;
			case 23:
				return Event_Time;
			case 24:
				return ReportedById;
			case 25:
				return BreachofLSR;
			case 26:
				return Department_Id;
			case 27:
				return Location;
			case 28:
				return Summary;
			case 29:
				return WorkAreaId;
			case 30:
				return BU_Id;
			case 31:
				return Tab_No;
			case 32:
				return FreqActivity_OtherText;
			case 33:
				return Probability_OtherText;
			case 34:
				return HazardCategory_OtherText;
			case 35:
				return ActivityType_OtherText;
			case 36:
				return Save_Mode;
			case 37:
				return Is_InvestigationStart;
			case 38:
				return Login_Id;
			}
			// Reached for any index outside 0 to 38, negatives included, because every valid index
			// returns from inside the switch.
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Equals the highest case index plus one (38 + 1). A larger value would make the
			// envelope request indexes that hit only the null and empty-name fallbacks. A smaller
			// one would leave out the trailing properties, Login_Id first.
			return 39;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			// Assigned before the switch, so every index, valid or not, reports the string type,
			// and the switch only has to choose a name.
			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "Incident_Id";
				break;
			case 1:
				info.name = "Incident_Desc";
				break;
			case 2:
				info.name = "ClientId";
				break;
			case 3:
				info.name = "Site_Id";
				break;
			case 4:
				info.name = "Site_OtherText";
				break;
			case 5:
				info.name = "IncidentType_OtherText";
				break;
			case 6:
				info.name = "WorkArea_OtherText";
				break;
			case 7:
				info.name = "HSESeverity_OtherText";
				break;
			case 8:
				info.name = "ContractorInvolved";
				break;
			case 9:
				info.name = "IsHighPotential";
				break;
			case 10:
				info.name = "IncType_Id";
				break;
			case 11:
				info.name = "Sev_Id";
				break;
			case 12:
				info.name = "OtherText";
				break;
			case 13:
				info.name = "Risk_Matrix";
				break;
			case 14:
				info.name = "Risk_Id";
				break;
			case 15:
				info.name = "RiskNumberofPeople_Id";
				break;
			case 16:
				info.name = "RiskFOA_Id";
				break;
			case 17:
				info.name = "RiskProbability_Id";
				break;
			case 18:
				info.name = "RiskHazardCategory_Id";
				break;
			case 19:
				info.name = "RiskActivityType_Id";
				break;
			case 20:
				info.name = "RiskHSE_Recordable";
				break;
			case 21:
				info.name = "Event_Id";
				break;
			case 22:
				info.name = "Event_Date";
				break;
			case 23:
				info.name = "Event_Time";
				break;
			case 24:
				info.name = "ReportedById";
				break;
			case 25:
				info.name = "BreachofLSR";
				break;
			case 26:
				info.name = "Department_Id";
				break;
			case 27:
				info.name = "Location";
				break;
			case 28:
				info.name = "Summary";
				break;
			case 29:
				info.name = "WorkAreaId";
				break;
			case 30:
				info.name = "BU_Id";
				break;
			case 31:
				info.name = "Tab_No";
				break;
			case 32:
				info.name = "FreqActivity_OtherText";
				break;
			case 33:
				info.name = "Probability_OtherText";
				break;
			case 34:
				info.name = "HazardCategory_OtherText";
				break;
			case 35:
				info.name = "ActivityType_OtherText";
				break;
			case 36:
				info.name = "Save_Mode";
				break;
			case 37:
				info.name = "Is_InvestigationStart";
				break;
			case 38:
				info.name = "Login_Id";
				break;
			// An index with no case gets an empty element name, which pairs with the null that
			// getProperty returns for the same index.
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			// Returns null, so the element written for this record holds only its child properties
			// and no text content of its own.
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 11 properties. Each id is interleaved with its free-text companion, for example
	 * EnvironmentalDamage_Id at 1 and EnvironmentalDamage_OtherText at 2, then the material pair
	 * at 3 and 4 and the severity pair at 5 and 6.
	 */
	public static class EnvironmentProp implements KvmSerializable {

		String EnvironmentalLoss_Id;
		String Incident_Id;
		String EnvironmentalDamage_Id;
		String EnvironmentalMaterial_Released;
		String EnvironmentalPotentialSeverity_Id;
		String EnvironmentalLossCost;
		String Currency_Id;
		String EnvironmentalDescription;
		String EnvironmentalDamage_OtherText;
		String EnvironmentalMaterial_OtherText;
		String EnvironmentalPotentialSeverity_OtherText;
		String Login_Id;

		// Constructor
		public EnvironmentProp() {
		}

		/**
		 * EnvironmentalLossCost at 7 and Currency_Id at 8 are both plain strings, so the caller
		 * must supply any number formatting before assignment. Login_Id at 10 is the last valid
		 * index; anything else falls through to null.
		 */
		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return EnvironmentalLoss_Id;
			case 1:
				return EnvironmentalDamage_Id;
			case 2:
				return EnvironmentalDamage_OtherText;
			case 3:
				return EnvironmentalMaterial_Released;
			case 4:
				return EnvironmentalMaterial_OtherText;
			case 5:
				return EnvironmentalPotentialSeverity_Id;
			case 6:
				return EnvironmentalPotentialSeverity_OtherText;
			case 7:
				return EnvironmentalLossCost;
			case 8:
				return Currency_Id;
			case 9:
				return EnvironmentalDescription;
			case 10:
				return Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Matches cases 0 through 10 in both switches; keep the three in step when adding or
			// removing a property.
			return 11;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "EnvironmentalLoss_Id";
				break;
			case 1:
				info.name = "EnvironmentalDamage_Id";
				break;
			case 2:
				info.name = "EnvironmentalDamage_OtherText";
				break;
			case 3:
				info.name = "EnvironmentalMaterial_Released";
				break;
			case 4:
				info.name = "EnvironmentalMaterial_OtherText";
				break;
			case 5:
				info.name = "EnvironmentalPotentialSeverity_Id";
				break;
			case 6:
				info.name = "EnvironmentalPotentialSeverity_OtherText";
				break;
			case 7:
				info.name = "EnvironmentalLossCost";
				break;
			case 8:
				info.name = "Currency_Id";
				break;
			case 9:
				info.name = "EnvironmentalDescription";
				break;
			case 10:
				info.name = "Login_Id";
				break;
			
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 12 properties whose output order differs from its declaration order.
	 * DetailsOfInjury is declared before PotentialSeverity_Id but is written at index 10, after
	 * the severity id and its free text at 8 and 9.
	 */
	public static class PersonalLoss implements KvmSerializable {

		String PersonalLoss_Id;
		String Incident_Id;
		String BodyType;
		String Emp_Id;
		String Emp_OtherText;
		String Outcome_Id;
		String PLOutCome_OtherText;
		String Cost;
		String Currency_Id;
		String DetailsOfInjury;
		String PotentialSeverity_Id;
		String PLPotentialseverity_OtherText;
		String Login_Id;

		// Constructor
		public PersonalLoss() {
		}

		/**
		 * Returns Emp_Id at 2 and its free-text companion Emp_OtherText at 3 side by side. The
		 * outcome pair at 4 and 5 and the cost and currency pair at 6 and 7 follow the same
		 * pattern.
		 */
		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return PersonalLoss_Id;
			case 1:
				return BodyType;
			case 2:
				return Emp_Id;
			case 3:
				return Emp_OtherText;
			case 4:
				return Outcome_Id;
			case 5:
				return PLOutCome_OtherText;
			case 6:
				return Cost;
			case 7:
				return Currency_Id;
			case 8:
				return PotentialSeverity_Id;
			case 9:
				return PLPotentialseverity_OtherText;
			case 10:
				return DetailsOfInjury;
			case 11:
				return Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Twelve, because the last case is Login_Id at index 11.
			return 12;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "PersonalLoss_Id";
				break;
			case 1:
				info.name = "BodyType";
				break;
			case 2:
				info.name = "Emp_Id";
				break;
			case 3:
				info.name = "Emp_OtherText";
				break;
			case 4:
				info.name = "Outcome_Id";
				break;
			case 5:
				info.name = "PLOutCome_OtherText";
				break;
			case 6:
				info.name = "Cost";
				break;
			case 7:
				info.name = "Currency_Id";
				break;
			case 8:
				info.name = "PotentialSeverity_Id";
				break;
			case 9:
				info.name = "PLPotentialseverity_OtherText";
				break;
			case 10:
				info.name = "DetailsOfInjury";
				break;
			case 11:
				info.name = "Login_Id";
				break;
			
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 15 properties whose first element is AutomotiveLoss_Id. RoadCondition_Ids and
	 * WeatherCondition_Ids are single strings, so a caller with several ids must combine them into
	 * one string. Each is written immediately before its OtherText companion.
	 */
	public static class AutomativeLoss implements KvmSerializable {

		String AutomotiveLoss_Id;
		String Incident_Id;
		String Vehicle_Id;
		String ATVehicle_OtherText;
		String RoadCondition_Ids;
		String ATRoadCondition_OtherText;
		String WeatherCondition_Ids;
		String WeatherCondition_OtherText;
		String Outcome_Id;
		String ATOutCome_OtherText;
		String DriverDetails;
		String Cost;
		String Currency_Id;
		String Severity_Id;
		String ATPotentialseverity_OtherText;
		String Login_Id;

		// Constructor
		public AutomativeLoss() {
		}

		/**
		 * Positions run as pairs of an id followed by its free text: vehicle at 1 and 2, road at 3
		 * and 4, weather at 5 and 6, outcome at 7 and 8. DriverDetails, cost, currency, the
		 * severity pair and Login_Id fill 9 to 14.
		 */
		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return AutomotiveLoss_Id;
			case 1:
				return Vehicle_Id;
			case 2:
				return ATVehicle_OtherText;
			case 3:
				return RoadCondition_Ids;
			case 4:
				return ATRoadCondition_OtherText;
			case 5:
				return WeatherCondition_Ids;
			case 6:
				return WeatherCondition_OtherText;
			case 7:
				return Outcome_Id;
			case 8:
				return ATOutCome_OtherText;
			case 9:
				return DriverDetails;
			case 10:
				return Cost;
			case 11:
				return Currency_Id;
			case 12:
				return Severity_Id;
			case 13:
				return ATPotentialseverity_OtherText;
			case 14:
				return Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Fifteen, because the last case is Login_Id at index 14.
			return 15;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "AutomotiveLoss_Id";
				break;
			case 1:
				info.name = "Vehicle_Id";
				break;
			case 2:
				info.name = "ATVehicle_OtherText";
				break;
			case 3:
				info.name = "RoadCondition_Ids";
				break;
			case 4:
				info.name = "ATRoadCondition_OtherText";
				break;
			case 5:
				info.name = "WeatherCondition_Ids";
				break;
			case 6:
				info.name = "WeatherCondition_OtherText";
				break;
			case 7:
				info.name = "Outcome_Id";
				break;
			case 8:
				info.name = "ATOutCome_OtherText";
				break;
			case 9:
				info.name = "DriverDetails";
				break;
			case 10:
				info.name = "Cost";
				break;
			case 11:
				info.name = "Currency_Id";
				break;
			case 12:
				info.name = "Severity_Id";
				break;
			case 13:
				info.name = "ATPotentialseverity_OtherText";
				break;
			case 14:
				info.name = "Login_Id";
				break;
			
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 9 properties in the order id, asset id and its free text, cost and currency,
	 * severity id and its free text, Description, and Login_Id at 8.
	 */
	public static class AssetLoss implements KvmSerializable {

		String AssetLoss_Id;
		String Incident_Id;
		String Asset_Id;
		String ASAsset_OtherText;
		String Cost;
		String Currency_Id;
		String PotentialSeverity_Id;
		String ASPotentialseverity_OtherText;
		String Description;
		String Login_Id;

		
		// Constructor
		public AssetLoss() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return AssetLoss_Id;
			case 1:
				return Asset_Id;
			case 2:
				return ASAsset_OtherText;
			case 3:
				return Cost;
			case 4:
				return Currency_Id;
			case 5:
				return PotentialSeverity_Id;
			case 6:
				return ASPotentialseverity_OtherText;
			case 7:
				return Description;
			case 8:
				return Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Nine, matching cases 0 through 8; Description at 7 and Login_Id at 8 close the
			// sequence.
			return 9;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "AssetLoss_Id";
				break;
			case 1:
				info.name = "Asset_Id";
				break;
			case 2:
				info.name = "ASAsset_OtherText";
				break;
			case 3:
				info.name = "Cost";
				break;
			case 4:
				info.name = "Currency_Id";
				break;
			case 5:
				info.name = "PotentialSeverity_Id";
				break;
			case 6:
				info.name = "ASPotentialseverity_OtherText";
				break;
			case 7:
				info.name = "Description";
				break;
			case 8:
				info.name = "Login_Id";
				break;
			
		
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 13 properties written in declaration order, from MeetingId at 0 to Login_Id at
	 * 12. ParticipantsId is one string, so a meeting with several participants needs their ids
	 * combined into it by the caller.
	 */
	public static class Meeting implements KvmSerializable {

		String MeetingId;
		String Meetingtype;
		String StartDate;
		String StartTime;
		String EndTime;
		String VenueId;
		String OthereLocation;
		String CoordinatorId;
		String Summary;
		String Others;
		String ParticipantsId;
		String IncidentId;
		String Login_Id;

		// Constructor
		public Meeting() {
		}

		@Override
		public Object getProperty(int index) {
			// The date and times are separate strings: StartDate at 2, StartTime at 3 and EndTime
			// at 4. No end date is carried, and no parsing or validation happens here.
			switch (index) {
			case 0:
				return MeetingId;
			case 1:
				return Meetingtype;
			case 2:
				return StartDate;
			case 3:
				return StartTime;
			case 4:
				return EndTime;
			case 5:
				return VenueId;
			case 6:
				return OthereLocation;
			case 7:
				return CoordinatorId;
			case 8:
				return Summary;
			case 9:
				return Others;
			case 10:
				return ParticipantsId;
			case 11:
				return IncidentId;
			case 12:
				return Login_Id;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			return 13;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "MeetingId";
				break;
			case 1:
				info.name = "Meetingtype";
				break;
			case 2:
				info.name = "StartDate";
				break;
			case 3:
				info.name = "StartTime";
				break;
			case 4:
				info.name = "EndTime";
				break;
			case 5:
				info.name = "VenueId";
				break;
			case 6:
				info.name = "OthereLocation";
				break;
			case 7:
				info.name = "CoordinatorId";
				break;
			case 8:
				info.name = "Summary";
				break;
			case 9:
				info.name = "Others";
				break;
			case 10:
				info.name = "ParticipantsId";
				break;
			case 11:
				info.name = "IncidentId";
				break;
			case 12:
				info.name = "Login_Id";
				break;
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 6 properties, from CompanyName at 0 to PhoneNo at 5. ParticipantName is written
	 * at index 4, after MPExternalId at 3, not next to CompanyName.
	 */
	public static class ExternalParticipants implements KvmSerializable {

		String CompanyName;
		String Desig_Id;
		String Email;
		String MPExternalId;
		String MeetingId;
		String ParticipantName;
		String PhoneNo;

		// Constructor
		public ExternalParticipants() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return CompanyName;
			case 1:
				return Desig_Id;
			case 2:
				return Email;
			case 3:
				return MPExternalId;
			case 4:
				return ParticipantName;
			case 5:
				return PhoneNo;
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Six, matching cases 0 through 5 in both switches.
			return 6;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "CompanyName";
				break;
			case 1:
				info.name = "Desig_Id";
				break;
			case 2:
				info.name = "Email";
				break;
			case 3:
				info.name = "MPExternalId";
				break;
			case 4:
				info.name = "ParticipantName";
				break;
			case 5:
				info.name = "PhoneNo";
				break;
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * The smallest record, with one property: Notes at index 0. Every other index gives null from
	 * getProperty and an empty name from getPropertyInfo.
	 */
	public static class MeetingNotes implements KvmSerializable {

		String Notes;
		String MeetingId;
		

		// Constructor
		public MeetingNotes() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return Notes;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// One, so the envelope asks only for index 0 and writes a single Notes element.
			return 1;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "Notes";
				break;
		
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	
	
	
	/**
	 * A record of 13 properties in declaration order, ending with Login_Id at 11 and Is_Completed
	 * at 12. NearMiss and Is_Completed are strings like the rest, so any flag value is sent as
	 * whatever text the caller stores.
	 */
	public static class SafeTrackProp implements KvmSerializable {

		String SafeTrack_Id;
		String SafeTrackDate;
		String SafeTrackEmp_Id;
		String SafeTrackBy_Id;
		String BU_Id;
		String Position_Id;
		String Crew_Id;
		String SafeTrackLocation_Id;
		String NearMiss;
		String Description;
		String CorrectiveDescription;
		String Login_Id;
		String Is_Completed;
		
		// Constructor
		public SafeTrackProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return SafeTrack_Id;
			case 1:
				return SafeTrackDate;
			case 2:
				return SafeTrackEmp_Id;
			case 3:
				return SafeTrackBy_Id;
			case 4:
				return BU_Id;
			case 5:
				return Position_Id;
			case 6:
				return Crew_Id;
			case 7:
				return SafeTrackLocation_Id;
			case 8:
				return NearMiss;
			case 9:
				return Description;
			case 10:
				return CorrectiveDescription;
			case 11:
				return Login_Id;
			case 12:
				return Is_Completed;
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Thirteen, because the last case is Is_Completed at index 12.
			return 13;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "SafeTrack_Id";
				break;
			case 1:
				info.name = "SafeTrackDate";
				break;
			case 2:
				info.name = "SafeTrackEmp_Id";
				break;
			case 3:
				info.name = "SafeTrackBy_Id";
				break;
			case 4:
				info.name = "BU_Id";
				break;
			case 5:
				info.name = "Position_Id";
				break;
			case 6:
				info.name = "Crew_Id";
				break;
			case 7:
				info.name = "SafeTrackLocation_Id";
				break;
			case 8:
				info.name = "NearMiss";
				break;
			case 9:
				info.name = "Description";
				break;
			case 10:
				info.name = "CorrectiveDescription";
				break;
			case 11:
				info.name = "Login_Id";
				break;
			case 12:
				info.name = "Is_Completed";
				break;
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * Mixes int and String fields. ObservationType, SpecificId, UnSafeSubCat_Id and
	 * ObservationCat_Id are ints. An int field that was never assigned holds 0 and is still
	 * returned at its index.
	 */
	public static class SafeTrackObservationTypeProp implements KvmSerializable {

		int ObservationType;
		String ObservationTypeName;
		String Detail;
		int SpecificId;
		int UnSafeSubCat_Id;
		int ObservationCat_Id;
		String SafeTrack_Id;

		// Constructor
		public SafeTrackObservationTypeProp() {
		}

		@Override
		public Object getProperty(int index) {
			// Autoboxing turns each int field into an Integer, so indexes 0, 3, 4 and 5 never
			// return null. Indexes 1, 2 and 6 return String fields and may return null.
			switch (index) {
			case 0:
				return ObservationType;
			case 1:
				return ObservationTypeName;
			case 2:
				return Detail;
			case 3:
				return SpecificId;
			case 4:
				return UnSafeSubCat_Id;
			case 5:
				return ObservationCat_Id;
			case 6:
				return SafeTrack_Id;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Seven, matching cases 0 through 6; SafeTrack_Id at 6 is the last one written.
			return 7;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ObservationType";
				break;
			case 1:
				info.name = "ObservationTypeName";
				break;
			case 2:
				info.name = "Detail";
				break;
			case 3:
				info.name = "SpecificId";
				break;
			case 4:
				info.name = "UnSafeSubCat_Id";
				break;
			case 5:
				info.name = "ObservationCat_Id";
				break;
			case 6:
				info.name = "SafeTrack_Id";
				break;
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * An action item record with 12 scalar properties and an Attachments list. The list is not
	 * reachable through getProperty, so serializing this object through the envelope writes only
	 * the 12 scalars.
	 */
	public static class ConsolidateActionItemProp implements KvmSerializable {

		String ActionItem;
		String ActionItemId;
		String ActionItemTypeId;
		String Appr_Emp_ld;
		String AssignById;
		String EmpId;
		String IsActive;
		String LoginId;
		String ParentId;
		String Priority_Id;
		String RaisedDate;
		String StatusId;
		String TargetDate;
		/**
		 * Created empty by both the field initializer and the constructor, so it is not null right
		 * after construction and callers can add AttachmentProp entries straight away.
		 */
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();
		
		// Constructor
		public ConsolidateActionItemProp() {
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			// The output order begins with ActionItemId, ActionItemTypeId and ActionItem and ends
			// with IsActive at 10 and Appr_Emp_ld at 11. It does not follow the near-alphabetical
			// declaration order, so a new property has to be placed by index, not by where its
			// field is declared.
			switch (index) {
			case 0:
				return ActionItemId;
			case 1:
				return ActionItemTypeId;
			case 2:
				return ActionItem;
			case 3:
				return AssignById;
			case 4:
				return RaisedDate;
			case 5:
				return TargetDate;
			case 6:
				return EmpId;
			case 7:
				return StatusId;
			case 8:
				return Priority_Id;
			case 9:
				return LoginId;
			case 10:
				return IsActive;
			case 11:
				return Appr_Emp_ld;
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Twelve, matching cases 0 through 11 in both switches.
			return 12;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ActionItemId";
				break;
			case 1:
				info.name = "ActionItemTypeId";
				break;
			case 2:
				info.name = "ActionItem";
				break;
			case 3:
				info.name = "AssignById";
				break;
			case 4:
				info.name = "RaisedDate";
				break;
			case 5:
				info.name = "TargetDate";
				break;
			case 6:
				info.name = "EmpId";
				break;
			case 7:
				info.name = "StatusId";
				break;
			case 8:
				info.name = "Priority_Id";
				break;
			case 9:
				info.name = "LoginId";
				break;
			case 10:
				info.name = "IsActive";
				break;
			case 11:
				info.name = "Appr_Emp_ld";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	/**
	 * An action item record with 14 scalar properties and an Attachments list. AssignAuditId,
	 * ChecklistId and Question_Id sit at indexes 1, 2 and 4, between ActionItemId and ActionItem.
	 */
	public static class AuditActionItem implements KvmSerializable {

		String ActionItem;
		String ActionItemId;
		String ActionItemTypeId;
		String Appr_Emp_ld;
		String AssignById;
		String Emp_Id;
		String Stat_Id;
		String LoginId;
		String Priority_Id;
		String RaisedDate;
		String Question_Id;
		String ChecklistId;
		String AssignAuditId;
		
		String TargetDate;
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();
		
		// Constructor
		public AuditActionItem() {
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			// Positions 5 to 13 run ActionItem, Emp_Id, RaisedDate, TargetDate, Stat_Id,
			// Priority_Id, ActionItemTypeId, LoginId and Appr_Emp_ld. ActionItemTypeId, second in
			// ConsolidateActionItemProp, comes eleventh here.
			switch (index) {
			case 0:
				return ActionItemId;
			case 1:
				return AssignAuditId;
			case 2:
				return ChecklistId;
			case 3:
				return AssignById;
			case 4:
				return Question_Id;
			case 5:
				return ActionItem;
			case 6:
				return Emp_Id;
			case 7:
				return RaisedDate;
			case 8:
				return TargetDate;
			case 9:
				return Stat_Id;
			case 10:
				return Priority_Id;
			case 11:
				return ActionItemTypeId;
			case 12:
				return LoginId;
			case 13:
				return Appr_Emp_ld;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Fourteen, because the last case is Appr_Emp_ld at index 13.
			return 14;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ActionItemId";
				break;
			case 1:
				info.name = "AssignAuditId";
				break;
			case 2:
				info.name = "ChecklistId";
				break;
			case 3:
				info.name = "AssignById";
				break;
			case 4:
				info.name = "Question_Id";
				break;
			case 5:
				info.name = "ActionItem";
				break;
			case 6:
				info.name = "Emp_Id";
				break;
			case 7:
				info.name = "RaisedDate";
				break;
			case 8:
				info.name = "TargetDate";
				break;
			case 9:
				info.name = "Stat_Id";
				break;
			case 10:
				info.name = "Priority_Id";
				break;
			case 11:
				info.name = "ActionItemTypeId";
				break;
			case 12:
				info.name = "LoginId";
				break;
			case 13:
				info.name = "Appr_Emp_ld";
				break;
			
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * Mirrors AuditActionItem index for index. AssignInspectionId, InspectionChecklistId and
	 * InspectionQuestion_Id take positions 1, 2 and 4, and every other position carries the same
	 * field name as in that class.
	 */
	public static class InspectionActionItem implements KvmSerializable {

		String ActionItem;
		String ActionItemId;
		String ActionItemTypeId;
		String Appr_Emp_ld;
		String AssignById;
		String Emp_Id;
		String Stat_Id;
		String LoginId;
		String Priority_Id;
		String RaisedDate;
		String InspectionQuestion_Id;
		String InspectionChecklistId;
		String AssignInspectionId;
		
		String TargetDate;
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();
		
		// Constructor
		public InspectionActionItem() {
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return ActionItemId;
			case 1:
				return AssignInspectionId;
			case 2:
				return InspectionChecklistId;
			case 3:
				return AssignById;
			case 4:
				return InspectionQuestion_Id;
			case 5:
				return ActionItem;
			case 6:
				return Emp_Id;
			case 7:
				return RaisedDate;
			case 8:
				return TargetDate;
			case 9:
				return Stat_Id;
			case 10:
				return Priority_Id;
			case 11:
				return ActionItemTypeId;
			case 12:
				return LoginId;
			case 13:
				return Appr_Emp_ld;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Fourteen, matching cases 0 through 13 in both switches.
			return 14;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ActionItemId";
				break;
			case 1:
				info.name = "AssignInspectionId";
				break;
			case 2:
				info.name = "InspectionChecklistId";
				break;
			case 3:
				info.name = "AssignById";
				break;
			case 4:
				info.name = "InspectionQuestion_Id";
				break;
			case 5:
				info.name = "ActionItem";
				break;
			case 6:
				info.name = "Emp_Id";
				break;
			case 7:
				info.name = "RaisedDate";
				break;
			case 8:
				info.name = "TargetDate";
				break;
			case 9:
				info.name = "Stat_Id";
				break;
			case 10:
				info.name = "Priority_Id";
				break;
			case 11:
				info.name = "ActionItemTypeId";
				break;
			case 12:
				info.name = "LoginId";
				break;
			case 13:
				info.name = "Appr_Emp_ld";
				break;
			
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * An answer record with 10 scalar properties and an Attachments list. AssignAudit_Id and
	 * Checklist_Id come first, then questionId and qOptionId, and SourceId, an int, closes the
	 * sequence at 9.
	 */
	public static class Question implements KvmSerializable {

		String AssignAudit_Id;
		String Checklist_Id;
		int SourceId;
		
		String UserId;
		String categoryId;
		String qOptionId;
		String questionComment;
		
		String questionId;
		String sectionId;
		String questionName;
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();

		/**
		 * Replaces the list from the field initializer with another empty one, so a new Question
		 * starts with no attachments.
		 */
		public Question() {
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return AssignAudit_Id;
			case 1:
				return Checklist_Id;
			case 2:
				return questionId;
			case 3:
				return qOptionId;
			case 4:
				return questionComment;
			case 5:
				return UserId;
			case 6:
				return categoryId;
			case 7:
				return sectionId;
			case 8:
				return questionName;
			case 9:
				// The int SourceId is boxed to Integer here; if never assigned it is returned as
				// 0, not null.
				return SourceId;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Ten, matching cases 0 through 9; SourceId is the only non-string value returned.
			return 10;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "AssignAudit_Id";
				break;
			case 1:
				info.name = "Checklist_Id";
				break;
			case 2:
				info.name = "questionId";
				break;
			case 3:
				info.name = "qOptionId";
				break;
			case 4:
				info.name = "questionComment";
				break;
			case 5:
				info.name = "UserId";
				break;
			case 6:
				info.name = "categoryId";
				break;
			case 7:
				info.name = "sectionId";
				break;
			case 8:
				info.name = "questionName";
				break;
			case 9:
				info.name = "SourceId";
				break;
			
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * Same layout as Question except that index 0 is AssignInspection_Id. SourceId, declared last
	 * here, is still written at index 9, and unset it gives 0.
	 */
	public static class InspectionQuestion implements KvmSerializable {

		String AssignInspection_Id;
		String Checklist_Id;
		String UserId;
		String categoryId;
		String qOptionId;
		String questionComment;
		
		String questionId;
		String sectionId;
		String questionName;
		int SourceId;
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();

		public InspectionQuestion() {
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return AssignInspection_Id;
			case 1:
				return Checklist_Id;
			case 2:
				return questionId;
			case 3:
				return qOptionId;
			case 4:
				return questionComment;
			case 5:
				return UserId;
			case 6:
				return categoryId;
			case 7:
				return sectionId;
			case 8:
				return questionName;
			case 9:
				return SourceId;
			
			}
			return null;
		}


		@Override
		public int getPropertyCount() {
			// Ten, matching cases 0 through 9 in both switches.
			return 10;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "AssignInspection_Id";
				break;
			case 1:
				info.name = "Checklist_Id";
				break;
			case 2:
				info.name = "questionId";
				break;
			case 3:
				info.name = "qOptionId";
				break;
			case 4:
				info.name = "questionComment";
				break;
			case 5:
				info.name = "UserId";
				break;
			case 6:
				info.name = "categoryId";
				break;
			case 7:
				info.name = "sectionId";
				break;
			case 8:
				info.name = "questionName";
				break;
			case 9:
				info.name = "SourceId";
				break;
			
			
	
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 7 properties: Failure_Id and FailureSubTypeId, then Currency_Id at 2. The three
	 * cost strings RevenueLoss, RepairCost and OtherCost follow at 3 to 5, and Description is last
	 * at 6.
	 */
	public static class FailureProp implements KvmSerializable {

		String Failure_Id;
		String FailureSubTypeId;
		String Currency_Id;
		String RevenueLoss;
		String RepairCost;
		String OtherCost;
		String Description;
		String SQId;

		// Constructor
		public FailureProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return Failure_Id;
			case 1:
				return FailureSubTypeId;
			case 2:
				return Currency_Id;
			case 3:
				return RevenueLoss;
			case 4:
				return RepairCost;
				
			case 5:
				return OtherCost;
			case 6:
				return Description;
			
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Seven, because the last case is Description at index 6.
			return 7;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "Failure_Id";
				break;
			case 1:
				info.name = "FailureSubTypeId";
				break;
			case 2:
				info.name = "Currency_Id";
				break;
			case 3:
				info.name = "RevenueLoss";
				break;
			case 4:
				info.name = "RepairCost";
				break;		
			case 5:
				info.name = "OtherCost";
				break;
			case 6:
				info.name = "Description";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 12 properties in declaration order, from SQId at 0 to LoginId at 11. TotalCost
	 * and NPT are strings, so any number formatting is the caller's job. EventDate and EventTime
	 * are written as two separate elements.
	 */
	public static class SQNotificationProp implements KvmSerializable {

		String SQId;
		String EventDate;
		String EventTime;
		String TotalCost;
		String NPT;
		String Risk_Matrix;
		String Description;
		String IsInvestigated;
		String IsActive;
		String BUId;
		String ReportedById;
		String LoginId;
		
		// Constructor
		public SQNotificationProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return SQId;
			case 1:
				return EventDate;
			case 2:
				return EventTime;
			case 3:
				return TotalCost;
			case 4:
				return NPT;
			case 5:
				return Risk_Matrix;
			case 6:
				return Description;
			case 7:
				return IsInvestigated;
			case 8:
				return IsActive;
			case 9:
				return BUId;
			case 10:
				return ReportedById;
			case 11:
				return LoginId;
			}
			return null;
		}
		@Override
		public int getPropertyCount() {
			// Twelve, matching cases 0 through 11 in both switches.
			return 12;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "SQId";
				break;
			case 1:
				info.name = "EventDate";
				break;
			case 2:
				info.name = "EventTime";
				break;
			case 3:
				info.name = "TotalCost";
				break;
			case 4:
				info.name = "NPT";
				break;		
			case 5:
				info.name = "Risk_Matrix";
				break;
			case 6:
				info.name = "Description";
				break;
			case 7:
				info.name = "IsInvestigated";
				break;
			case 8:
				info.name = "IsActive";
				break;
			case 9:
				info.name = "BUId";
				break;
			case 10:
				info.name = "ReportedById";
				break;
			case 11:
				info.name = "LoginId";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 11 properties in declaration order. AreaAffectedIds is one string holding
	 * whatever ids the caller combined, and AreaAffected_Other follows it at index 8 for free
	 * text. BU_Id is last at 10.
	 */
	public static class MOCProp implements KvmSerializable {

		String MOCId;
		String MOCDate;
		String DescriptionOfChange;
		String Reason;
		String ImpactReview;
		String IsItReplacementId;
		String IsRequestedId;
		String AreaAffectedIds;
		String AreaAffected_Other;
		String CoordinatorId;
		String BU_Id;

		// Constructor
		public MOCProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return MOCId;
			case 1:
				return MOCDate;
			case 2:
				return DescriptionOfChange;
			case 3:
				return Reason;
			case 4:
				return ImpactReview;
			case 5:
				return IsItReplacementId;
			case 6:
				return IsRequestedId;
				
			case 7:
				return AreaAffectedIds;
			case 8:
				return AreaAffected_Other;
			case 9:
				return CoordinatorId;
			case 10:
				return BU_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Eleven, because the last case is BU_Id at index 10.
			return 11;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "MOCId";
				break;
			case 1:
				info.name = "MOCDate";
				break;
			case 2:
				info.name = "DescriptionOfChange";
				break;
			case 3:
				info.name = "Reason";
				break;
			case 4:
				info.name = "ImpactReview";
				break;		
			case 5:
				info.name = "IsItReplacementId";
				break;
			case 6:
				info.name = "IsRequestedId";
				break;
			case 7:
				info.name = "AreaAffectedIds";
				break;
			case 8:
				info.name = "AreaAffected_Other";
				break;
			case 9:
				info.name = "CoordinatorId";
				break;
			case 10:
				info.name = "BU_Id";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	
	
	/**
	 * A record of 16 properties in declaration order, second in size to HSEProp. The permit window
	 * is sent as four strings, PermitFromDate, PermitToDate, PermitFromTime and PermitToTime, at 8
	 * to 11. PTWStatusId closes the sequence at 15.
	 */
	public static class PTW implements KvmSerializable {

		String PTWId;
		String TypeId;
		String Comments;
		/**
		 * ScopeOfWorkIds and PrecautionSubTypeIds each hold several ids in one string.
		 * PTWPrecaution instead carries a single PrecautionSubTypeId per object.
		 */
		String ScopeOfWorkIds;
		String BriefDescOfWork;
		String WorkAreaId;
		String Eqp_Id;
		String EqpToWorkOnSpecify;
		String PermitFromDate;
		String PermitToDate;
		String PermitFromTime;
		String PermitToTime;
		String PrecautionSubTypeIds;
		String Login_Id;
		String BU_Id;
		String PTWStatusId;

		// Constructor
		public PTW() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return PTWId;
			case 1:
				return  TypeId;
			case 2:
				return Comments;
			case 3:
				return ScopeOfWorkIds;
			case 4:
				return BriefDescOfWork;
			case 5:
				return WorkAreaId;
			case 6:
				return Eqp_Id;
			case 7:
				return EqpToWorkOnSpecify;
				
			case 8:
				return PermitFromDate;
			case 9:
				return PermitToDate;
			case 10:
				return PermitFromTime;
			case 11:
				return PermitToTime;
			case 12:
				return PrecautionSubTypeIds;
			case 13:
				return Login_Id;
			case 14:
				return BU_Id;
				
			case 15:
				return PTWStatusId;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Sixteen, matching cases 0 through 15; adding a property after PTWStatusId means case
			// 16 in both switches and a count of 17.
			return 16;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "PTWId";
				break;
			case 1:
				info.name = "TypeId";
				break;
			case 2:
				info.name = "Comments";
				break;
			case 3:
				info.name = "ScopeOfWorkIds";
				break;
			case 4:
				info.name = "BriefDescOfWork";
				break;		
			case 5:
				info.name = "WorkAreaId";
				break;
			case 6:
				info.name = "Eqp_Id";
				break;
			case 7:
				info.name = "EqpToWorkOnSpecify";
				break;
			case 8:
				info.name = "PermitFromDate";
				break;
			case 9:
				info.name = "PermitToDate";
				break;
			case 10:
				info.name = "PermitFromTime";
				break;
			case 11:
				info.name = "PermitToTime";
				break;
			case 12:
				info.name = "PrecautionSubTypeIds";
				break;
			case 13:
				info.name = "Login_Id";
				break;
			case 14:
				info.name = "BU_Id";
				break;
				
			case 15:
				info.name = "PTWStatusId";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	
	/**
	 * A three-property link record, Id, PTWId and PrecautionSubTypeId, written in that order. One
	 * object stands for one sub-type, so several precautions mean several objects.
	 */
	public static class PTWPrecaution implements KvmSerializable {

		String Id;
		String PTWId;
		String PrecautionSubTypeId;

		// Constructor
		public PTWPrecaution() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return Id;
			case 1:
				return PTWId;
			case 2:
				return PrecautionSubTypeId;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			return 3;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "Id";
				break;
			case 1:
				info.name = "PTWId";
				break;
			case 2:
				info.name = "PrecautionSubTypeId";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A record of 5 properties in declaration order: DocHasId, PTWId, DocId, AttachmentName and
	 * AttachmentPath.
	 */
	public static class PTWDocAttachmentProp implements KvmSerializable {

		String DocHasId;
		String PTWId;
		String DocId;
		String AttachmentName;
		String AttachmentPath;
		// Constructor
		public PTWDocAttachmentProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return DocHasId;
			case 1:
				return PTWId;
			case 2:
				return DocId;
			case 3:
				return AttachmentName;
			case 4:
				return AttachmentPath;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Five, matching cases 0 through 4 in both switches.
			return 5;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "DocHasId";
				break;
			case 1:
				info.name = "PTWId";
				break;
			case 2:
				info.name = "DocId";
				break;
			case 3:
				info.name = "AttachmentName";
				break;
			case 4:
				info.name = "AttachmentPath";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}

	/**
	 * A record of 9 properties in declaration order. Login_Id at 7 is an int, boxed by getProperty
	 * and 0 when unset, while Appr_Login_Id at 2 is a string that stays null when unset.
	 */
	public static class PTWReviewerApprover implements KvmSerializable {

		String PTWId;
		String ApproverType;
		String Appr_Login_Id;
		String Appr_StatusId;
		String Comment;
		String Appr_Date;
		String Type;
		int Login_Id;
		String Status;
		// Constructor
		public PTWReviewerApprover() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return PTWId;
			case 1:
				return ApproverType;
			case 2:
				return Appr_Login_Id;
			case 3:
				return Appr_StatusId;
			case 4:
				return Comment;
			case 5:
				return Appr_Date;
			case 6:
				return Type;
			case 7:
				return Login_Id;
			case 8:
				return Status;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Nine, because the last case is Status at index 8.
			return 9;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "PTWId";
				break;
			case 1:
				info.name = "ApproverType";
				break;
			case 2:
				info.name = "Appr_Login_Id";
				break;
			case 3:
				info.name = "Appr_StatusId";
				break;
			case 4:
				info.name = "Comment";
				break;
			case 5:
				info.name = "Appr_Date";
				break;
			case 6:
				info.name = "Type";
				break;
			case 7:
				info.name = "Login_Id";
				break;
			case 8:
				info.name = "Status";
				break;
			
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 14 properties in declaration order. The severity and likelihood values form two
	 * pairs, IRRServertyR and IRRLikelihoodR at 7 and 9, and RRRServertyR and RRRLikelihoodR at 10
	 * and 11. AdditionalPPMeasures at 8 sits between the members of the first pair.
	 */
	public static class RIAProp implements KvmSerializable {

		String RIAId;
		String AssementDate;
		String RCMId;
		String RCDId;
		String HIIds;
		String PeopleExposed;
		String RAPPIds;
		String IRRServertyR;
		String AdditionalPPMeasures;
		String IRRLikelihoodR;
		String RRRServertyR;
		String RRRLikelihoodR;
		String Description;
		String BU_Id;

		// Constructor
		public RIAProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return RIAId;
			case 1:
				return  AssementDate;
			case 2:
				return RCMId;
			case 3:
				return RCDId;
			case 4:
				return HIIds;
			case 5:
				return PeopleExposed;
			case 6:
				return RAPPIds;
			case 7:
				return IRRServertyR;
				
			case 8:
				return AdditionalPPMeasures;
			case 9:
				return IRRLikelihoodR;
			case 10:
				return RRRServertyR;
			case 11:
				return RRRLikelihoodR;
			case 12:
				return Description;
			case 13:
				return BU_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Fourteen, because the last case is BU_Id at index 13.
			return 14;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "RIAId";
				break;
			case 1:
				info.name = "AssementDate";
				break;
			case 2:
				info.name = "RCMId";
				break;
			case 3:
				info.name = "RCDId";
				break;
			case 4:
				info.name = "HIIds";
				break;		
			case 5:
				info.name = "PeopleExposed";
				break;
			case 6:
				info.name = "RAPPIds";
				break;
			case 7:
				info.name = "IRRServertyR";
				break;
			case 8:
				info.name = "AdditionalPPMeasures";
				break;
			case 9:
				info.name = "IRRLikelihoodR";
				break;
			case 10:
				info.name = "RRRServertyR";
				break;
			case 11:
				info.name = "RRRLikelihoodR";
				break;
				
			case 12:
				info.name = "Description";
				break;
			case 13:
				info.name = "BU_Id";
				break;
			
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	/**
	 * A three-property record, RIAId, ApproverType and Appr_Login_Id, written in declaration
	 * order. All three are strings and are null until assigned.
	 */
	public static class RIAApproverProp implements KvmSerializable {

		String RIAId;
		String ApproverType;
		String Appr_Login_Id;
		

		// Constructor
		public RIAApproverProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return RIAId;
			case 1:
				return  ApproverType;
			case 2:
				return Appr_Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			return 3;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "RIAId";
				break;
			case 1:
				info.name = "ApproverType";
				break;
			case 2:
				info.name = "Appr_Login_Id";
				break;
		
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	
	/**
	 * A record of 9 scalar properties and an Attachments list. FId and Parent_FId are ints boxed
	 * at indexes 0 and 1, so an unset parent id is written as 0. FileName and FilePath describe a
	 * single file separately from the list.
	 */
	public static class ForumProp implements KvmSerializable {

		int  FId;
		int Parent_FId;
		String Question;
		String BU_Id;
		String FileName;
		String FilePath;
		String TaggedLogins;
		String Keywords;
		String Login_Id;
		/**
		 * Filled by callers with AttachmentProp entries. getProperty has no case for it, so it is
		 * not among the 9 elements this interface exposes.
		 */
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();

		//Constructor
		public ForumProp()
		{
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return FId;
			case 1:
				return  Parent_FId;
			case 2:
				return Question;
			case 3:
				return BU_Id;
			case 4:
				return FileName;
			case 5:
				return FilePath;
			case 6:
				return TaggedLogins;
			case 7:
				return Keywords;
			case 8:
				return Login_Id;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Nine, matching cases 0 through 8; Login_Id at 8 is the last.
			return 9;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "FId";
				break;
			case 1:
				info.name = "Parent_FId";
				break;
			case 2:
				info.name = "Question";
				break;
			case 3:
				info.name = "BU_Id";
				break;
			case 4:
				info.name = "FileName";
				break;
			case 5:
				info.name = "FilePath";
				break;
			case 6:
				info.name = "TaggedLogins";
				break;
			case 7:
				info.name = "Keywords";
				break;
			case 8:
				info.name = "Login_Id";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}

	/**
	 * A record of four string properties, used as the element type of every Attachments list in
	 * this file. ParentGroup and ParentId at 0 and 1 come before AttachmentName and AttachmentPath
	 * at 2 and 3.
	 */
	public static class AttachmentProp implements KvmSerializable {

		String ParentGroup;
		String ParentId;
		String AttachmentName;
		String AttachmentPath;


		// Constructor
		public AttachmentProp() {
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return ParentGroup;
			case 1:
				return ParentId;
			case 2:
				return AttachmentName;
			case 3:
				return AttachmentPath;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Four, matching cases 0 through 3 in both switches.
			return 4;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ParentGroup";
				break;
			case 1:
				info.name = "ParentId";
				break;
			case 2:
				info.name = "AttachmentName";
				break;
			case 3:
				info.name = "AttachmentPath";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}
	
	

	/**
	 * A record of 7 properties. Five are ints boxed by getProperty: ParentId, ObjectId, TypeId,
	 * StatusId and ReviewerApproverId. Two are strings: Comment at 4 and Rowguid at 6. An unset
	 * int is written as 0, and an unset string stays null.
	 */
	public static class ApproverReviewerProp implements KvmSerializable {

		int ParentId;
		int ObjectId;
		int TypeId;
		int StatusId;
		String Comment;
		int ReviewerApproverId;
		String Rowguid;
		/**
		 * Starts empty, since both the initializer and the constructor assign a new list. Entries
		 * added here are not among the 7 indexed properties.
		 */
		public ArrayList<AttachmentProp> Attachments =new ArrayList<AttachmentProp>();
		
		//Constructor
		public ApproverReviewerProp()
		{
			Attachments =new ArrayList<AttachmentProp>();
		}

		@Override
		public Object getProperty(int index) {
			switch (index) {
			case 0:
				return ParentId;
			case 1:
				return ObjectId;
			case 2:
				return TypeId;
			case 3:
				return StatusId;
			case 4:
				return Comment;
			case 5:
				return ReviewerApproverId;
			case 6:
				return Rowguid;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Seven, because the last case is Rowguid at index 6.
			return 7;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

			info.type = PropertyInfo.STRING_CLASS;
			switch (index) {
			case 0:
				info.name = "ParentId";
				break;
			case 1:
				info.name = "ObjectId";
				break;
			case 2:
				info.name = "TypeId";
				break;
			case 3:
				info.name = "StatusId";
				break;
			case 4:
				info.name = "Comment";
				break;
			case 5:
				info.name = "ReviewerApproverId";
				break;
			case 6:
				info.name = "Rowguid";
				break;
			default:
				info.name = "";
				break;
			}
		}

		@Override
		public String getInnerText() {
			return null;
		}

		@Override
		public void setInnerText(String s) {

		}

		@Override
		public void setProperty(int index, Object value) {

		}
	}

	/** Element type of the action-item history list that the SQ upload declares. */
	public static class ActionItemHistoryProp {
	}
}
