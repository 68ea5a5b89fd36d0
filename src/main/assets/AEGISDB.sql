-- Schema of AEGISDB.sqlite: the tables and views the app reads and writes. One statement per semicolon, safe to apply again.
CREATE TABLE IF NOT EXISTS tblConfig (Login_Id INTEGER, Login_Name TEXT NOT NULL DEFAULT '', BU_Id INTEGER, Emp_Id INTEGER, Emp_Name TEXT NOT NULL DEFAULT '', Email TEXT NOT NULL DEFAULT '', Device_Id TEXT NOT NULL DEFAULT '', Tenant_Id INTEGER, Tenant_Name TEXT NOT NULL DEFAULT '', User_Password TEXT NOT NULL DEFAULT '', Download_Date TEXT NOT NULL DEFAULT '', LastSyncOn TEXT NOT NULL DEFAULT '', AuditIds TEXT NOT NULL DEFAULT '', UserRight TEXT NOT NULL DEFAULT '', TenantShortName TEXT NOT NULL DEFAULT '', WebServiceURL TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblSync (SyncId INTEGER PRIMARY KEY, SyncDateTime TEXT NOT NULL DEFAULT '');
INSERT OR IGNORE INTO tblSync (SyncId) VALUES (0),(1),(2),(3),(4),(5),(6),(7),(8),(9),(10),(11),(12);

CREATE TABLE IF NOT EXISTS tblHSE (Incident_Id INTEGER, Summary TEXT, Event_Date TEXT, Event_Time TEXT, Site_Id INTEGER, Site_OtherText TEXT, ClientId INTEGER, Department_Id INTEGER, BreachLSR_Id INTEGER, ContractorInvolved INTEGER, HighPotential INTEGER, IncType_Id INTEGER, IncidentType_OtherText TEXT, WorkAreaId INTEGER, WorkArea_OtherText TEXT, Sev_Id INTEGER, Severity_OtherText TEXT, Incident_Desc TEXT, NumberofPeople_Id INTEGER, FOA_Id INTEGER, FOA_OtherText TEXT, Probability_Id INTEGER, Probability_OtherText TEXT, HazardCategory_Id INTEGER, HazardCategory_OtherText TEXT, ActivityType_Id INTEGER, ActivityType_OtherText TEXT, HSE_Recordable INTEGER, Risk_Matrix TEXT NOT NULL DEFAULT '', IsInvestigated INTEGER, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblHSEPersonalLoss (PersonalLoss_Id INTEGER PRIMARY KEY, Incident_Id INTEGER, Emp_Id INTEGER, Emp_OtherText TEXT NOT NULL DEFAULT '', BodyType_Id INTEGER, Outcome_Id INTEGER, Outcome_OtherTex TEXT NOT NULL DEFAULT '', Cost TEXT NOT NULL DEFAULT '', Currency_Id INTEGER, DetailsOfInjury TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblHSEAutomotiveLoss (AutomotiveLoss_Id INTEGER PRIMARY KEY, Incident_Id INTEGER, Vehicle_Id INTEGER, Vehicle_OtherText TEXT NOT NULL DEFAULT '', RoadCondition_Ids TEXT NOT NULL DEFAULT '', RoadCondition_OtherText TEXT NOT NULL DEFAULT '', WeatherCondition_Ids TEXT NOT NULL DEFAULT '', WeatherCondition_OtherText TEXT NOT NULL DEFAULT '', Outcome_Id INTEGER, Outcome_OtherText TEXT NOT NULL DEFAULT '', Cost TEXT NOT NULL DEFAULT '', Currency_Id INTEGER, DriverDetails TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblHSEEnvironmentalLoss (EnvironmentalLoss_Id INTEGER PRIMARY KEY, Incident_Id INTEGER, Damage_Id INTEGER, Damage_OtherText TEXT NOT NULL DEFAULT '', Material_Released INTEGER, Material_Released_OtherText TEXT NOT NULL DEFAULT '', PotentialSeverity_Id INTEGER, PotentialSeverity_OtherText TEXT NOT NULL DEFAULT '', Cost TEXT NOT NULL DEFAULT '', Currency_Id INTEGER, Description TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblHSEAssetLoss (AssetLoss_Id INTEGER PRIMARY KEY, Incident_Id INTEGER, Asset_Id INTEGER, Asset_OtherText TEXT NOT NULL DEFAULT '', PotentialSeverity_Id INTEGER, PotentialSeverity_OtherText TEXT NOT NULL DEFAULT '', Cost TEXT NOT NULL DEFAULT '', Currency_Id INTEGER, Description TEXT NOT NULL DEFAULT '');

CREATE TABLE IF NOT EXISTS tblSQ (SQId INTEGER, EventDate TEXT NOT NULL DEFAULT '', EventTime TEXT NOT NULL DEFAULT '', Description TEXT NOT NULL DEFAULT '', TotalCost TEXT NOT NULL DEFAULT '', NPT TEXT NOT NULL DEFAULT '', Risk_Matrix TEXT NOT NULL DEFAULT '', IsInvestigated INTEGER, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblSQFailure (Failure_Id INTEGER PRIMARY KEY, SQId INTEGER, FailureSubType_Id INTEGER, Currency_Id INTEGER, RevenueLoss TEXT NOT NULL DEFAULT '', RepairCost TEXT NOT NULL DEFAULT '', OtherCost TEXT NOT NULL DEFAULT '', Descriptions TEXT NOT NULL DEFAULT '');

CREATE TABLE IF NOT EXISTS tblObservation (SafeTrack_Id INTEGER, SafeTrackDate TEXT NOT NULL DEFAULT '', SafeTrackEmp_Id INTEGER, Position_Id INTEGER, Crew_Id INTEGER, SafeTrackLocation_Id INTEGER, NearMiss INTEGER, Description TEXT NOT NULL DEFAULT '', CorrectiveDescription TEXT NOT NULL DEFAULT '', Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblObservationType (SafeTrack_Id INTEGER, ObservationType INTEGER, ObservationCat_Id INTEGER, UnSafeSubCat_Id INTEGER, SpecificId INTEGER);

CREATE TABLE IF NOT EXISTS tblAudit (AssignAudit_Id INTEGER, Audit_Id INTEGER, Audit_Name TEXT, Checklist_Id INTEGER, Checklist_Name TEXT, AssignAudit_No TEXT, PerformById INTEGER, AuditPerformDate TEXT, BU_Id INTEGER, ThirdParty TEXT, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblAuditSection (AssignAudit_Id INTEGER, Section_Id INTEGER, Section_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblAuditQuestion (Id INTEGER PRIMARY KEY, AssignAudit_Id INTEGER, Section_Id INTEGER, Question_Id INTEGER, Question_Name TEXT NOT NULL DEFAULT '', OptionId INTEGER, Comment TEXT NOT NULL DEFAULT '', FileName TEXT NOT NULL DEFAULT '', FilePath TEXT NOT NULL DEFAULT '', Category_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblAuditCategory (Id INTEGER PRIMARY KEY, Category_Id INTEGER, Audit_Id INTEGER, Category_Name TEXT);
CREATE TABLE IF NOT EXISTS tblAuditOption (Option_Id INTEGER, Option_Name TEXT NOT NULL DEFAULT '');

CREATE TABLE IF NOT EXISTS tblInspection (AssignInspection_Id INTEGER, Inspection_Id INTEGER, Inspection_Name TEXT, Checklist_Id INTEGER, Checklist_Name TEXT, AssignInspection_No TEXT, PerformById INTEGER, InspectionPerformDate TEXT, BU_Id INTEGER, BU_Ids TEXT NOT NULL DEFAULT '', ThirdParty TEXT, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblInspectionSection (AssignInspection_Id INTEGER, Section_Id INTEGER, Section_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblInspectionQuestion (AssignInspection_Id INTEGER, Section_Id INTEGER, Question_Id INTEGER, Question_Name TEXT NOT NULL DEFAULT '', OptionId INTEGER, Comment TEXT NOT NULL DEFAULT '', FileName TEXT NOT NULL DEFAULT '', FilePath TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblInspectionCategory (Id INTEGER PRIMARY KEY, Category_Id INTEGER, Inspection_Id INTEGER, Category_Name TEXT);
CREATE TABLE IF NOT EXISTS tblInspectionOption (Option_Id INTEGER, Option_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblNewInspection (AssignInspection_Id INTEGER, AssignInspection_ParentId INTEGER, InspectionPerformDate TEXT NOT NULL DEFAULT '', AssignInspection_No TEXT, BU_Id INTEGER, Checklist_Id INTEGER, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblNewInspectionSection (AssignInspection_Id INTEGER, Section_Id INTEGER, Section_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblNewInspectionQuestion (Id INTEGER PRIMARY KEY, AssignInspection_Id INTEGER, Section_Id INTEGER, Question_Id INTEGER, Question_Name TEXT NOT NULL DEFAULT '', OptionId INTEGER, Comment TEXT NOT NULL DEFAULT '', FileName TEXT NOT NULL DEFAULT '', FilePath TEXT NOT NULL DEFAULT '', Category_Id INTEGER);

CREATE TABLE IF NOT EXISTS tblMeeting (MeetingId INTEGER, MeetingTypeId INTEGER, MeetingTypeOther TEXT NOT NULL DEFAULT '', MeetingDate TEXT NOT NULL DEFAULT '', StartTime TEXT NOT NULL DEFAULT '', EndTime TEXT NOT NULL DEFAULT '', VenueId INTEGER, OtherLocation TEXT NOT NULL DEFAULT '', Coordinator INTEGER, ParticipantId TEXT NOT NULL DEFAULT '', IncidentId TEXT NOT NULL DEFAULT '', Summary TEXT NOT NULL DEFAULT '', Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblMeetingNote (NotesId INTEGER PRIMARY KEY, MeetingId INTEGER, Notes TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblMeetingExternalParticipant (MPExternalId INTEGER PRIMARY KEY, MeetingId INTEGER, ParticipantName TEXT NOT NULL DEFAULT '', CompanyName TEXT NOT NULL DEFAULT '', PhoneNo TEXT NOT NULL DEFAULT '', Email TEXT NOT NULL DEFAULT '', Desig_Id INTEGER);

CREATE TABLE IF NOT EXISTS tblPTW (PTWId INTEGER, TypeId INTEGER, Comments TEXT NOT NULL DEFAULT '', ScopeOfWorkIds TEXT NOT NULL DEFAULT '', BriefDescOfWork TEXT NOT NULL DEFAULT '', WorkAreaId INTEGER, Eqp_Id INTEGER, EqpToWorkOnSpecify TEXT NOT NULL DEFAULT '', PermitFromDate TEXT NOT NULL DEFAULT '', PermitFromTime TEXT NOT NULL DEFAULT '', PermitToDate TEXT NOT NULL DEFAULT '', PermitToTime TEXT NOT NULL DEFAULT '', PrecautionSubTypeIds TEXT NOT NULL DEFAULT '', PTWStatusId INTEGER, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblPTW_Has_Precaution (PTWId INTEGER, PrecautionSubTypeId INTEGER);
CREATE TABLE IF NOT EXISTS tblPTWApprover (PTWId INTEGER, ApproverType INTEGER, Appr_Login_Id INTEGER, Appr_StatusId INTEGER, Appr_Comment TEXT NOT NULL DEFAULT '', Appr_Date TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblPTW_Has_Document (Id INTEGER, PTWId INTEGER, DocId INTEGER, FileName TEXT NOT NULL DEFAULT '', FilePath TEXT NOT NULL DEFAULT '');

CREATE TABLE IF NOT EXISTS tblRIA (RIAId INTEGER, AssementDate TEXT NOT NULL DEFAULT '', RCMId INTEGER, RCDId INTEGER, HIIds TEXT NOT NULL DEFAULT '', PeopleExposed TEXT NOT NULL DEFAULT '', RAPPIds TEXT NOT NULL DEFAULT '', AdditionalPPMeasures TEXT, IRRServertyR INTEGER, IRRLikelihoodR INTEGER, RRRServertyR INTEGER, RRRLikelihoodR INTEGER, Description TEXT NOT NULL DEFAULT '', Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));
CREATE TABLE IF NOT EXISTS tblRIAApprover (RIAId INTEGER, ApproverType INTEGER, Appr_Login_Id INTEGER, Appr_StatusId INTEGER, Appr_Comment TEXT NOT NULL DEFAULT '', Appr_Date TEXT NOT NULL DEFAULT '');

CREATE TABLE IF NOT EXISTS tblMOC (MOCId INTEGER, MOCDate TEXT NOT NULL DEFAULT '', DescriptionOfChange TEXT NOT NULL DEFAULT '', Reason TEXT NOT NULL DEFAULT '', ImpactReview TEXT NOT NULL DEFAULT '', IsItReplacementId INTEGER, IsRequestedId INTEGER, AreaAffectedIds TEXT NOT NULL DEFAULT '', AreaAffected_Other TEXT NOT NULL DEFAULT '', CoordinatorId INTEGER, Mode INTEGER, SysDesc TEXT NOT NULL DEFAULT '', Timestamp TEXT DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));

CREATE TABLE IF NOT EXISTS tblAttachments (Id INTEGER PRIMARY KEY, SlNo INTEGER, ParentCode INTEGER, ParentID INTEGER, Name TEXT NOT NULL DEFAULT '', Path TEXT NOT NULL DEFAULT '', FileNameGUId TEXT NOT NULL DEFAULT '', DataType TEXT NOT NULL DEFAULT '', FileSizeInKb INTEGER, Mode INTEGER);
CREATE TABLE IF NOT EXISTS tblActionItem (ActionItemId INTEGER PRIMARY KEY, ParentTypeId INTEGER, ParentId INTEGER, Question_Id INTEGER, ActionItemTypeId INTEGER, ActionItem TEXT NOT NULL DEFAULT '', EmpId INTEGER, Appr_Emp_ld INTEGER, PriorityId INTEGER, RaisedDate TEXT NOT NULL DEFAULT '', TargetDate TEXT NOT NULL DEFAULT '', StatusId INTEGER, FileName TEXT NOT NULL DEFAULT '', FilePath TEXT NOT NULL DEFAULT '');

-- Master tables, filled by Home.UpdateMasters and Synchronize.SyncDownloadMaster in the column order they bind.
CREATE TABLE IF NOT EXISTS tblLogin (Login_Id INTEGER, Login_Name TEXT, Login_Password TEXT, OfflineStatus INTEGER, Emp_Id INTEGER, Emp_EmailId TEXT);
CREATE TABLE IF NOT EXISTS tblCurrency (Currency_Id INTEGER, CurrencyName TEXT);
CREATE TABLE IF NOT EXISTS tblClient (Client_Id INTEGER, ClientName TEXT);
CREATE TABLE IF NOT EXISTS tblDepartment (Dept_Id INTEGER, DepartmentName TEXT);
CREATE TABLE IF NOT EXISTS tblBreach (Breach_Id INTEGER, BreachName TEXT);
CREATE TABLE IF NOT EXISTS tblIncidentType (IncType_Id INTEGER, IncTypeName TEXT);
CREATE TABLE IF NOT EXISTS tblWorkArea (WorkArea_Id INTEGER, WorkAreaName TEXT);
CREATE TABLE IF NOT EXISTS tblSeverity (Sev_Id INTEGER, SeverityName TEXT);
CREATE TABLE IF NOT EXISTS tblNumberofPeople (FOW_Id INTEGER, NumberofPeopleName TEXT);
CREATE TABLE IF NOT EXISTS tblFrequencyofactivity (FOA_Id INTEGER, FrequencyofactivityName TEXT);
CREATE TABLE IF NOT EXISTS tblProbability (Prob_Id INTEGER, ProbabilityName TEXT);
CREATE TABLE IF NOT EXISTS tblHazardCategory (Hazard_Id INTEGER, HazardCategoryName TEXT);
CREATE TABLE IF NOT EXISTS tblActivityType (ActType_Id INTEGER, ActivityTypeName TEXT);
CREATE TABLE IF NOT EXISTS tblEmployee (Emp_Id INTEGER, Login_Id INTEGER, User_Status INTEGER, Payroll_No TEXT, EmployeePayrollNo TEXT, Dept_Id INTEGER, JobPositionId INTEGER, Loc_Id INTEGER, BU_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblActionitemApprovers (Emp_Id INTEGER, Payroll_No TEXT, EmployeePayrollNo TEXT, SQ INTEGER, HSE INTEGER, Observation INTEGER, Meeting INTEGER, Audit INTEGER, NC INTEGER, RA INTEGER, Inspection INTEGER);
CREATE TABLE IF NOT EXISTS tblInjuryType (InjuryType_Id INTEGER, InjuryTypeName TEXT);
CREATE TABLE IF NOT EXISTS tblOutcome (Outc_Id INTEGER, OutcomeName TEXT);
CREATE TABLE IF NOT EXISTS tblPotentialSeverity (PotSev_Id INTEGER, PotentialSeverityName TEXT);
CREATE TABLE IF NOT EXISTS tblVehicle (Vehicle_Id INTEGER, VehicleName TEXT);
CREATE TABLE IF NOT EXISTS tblRoadCondition (RoadC_Id INTEGER, RoadConditionName TEXT);
CREATE TABLE IF NOT EXISTS tblDamage (Dam_Id INTEGER, DamageName TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblAsset (Asset_Id INTEGER, AssetName TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblActionItemStatus (Stat_Id INTEGER, StatusName TEXT);
CREATE TABLE IF NOT EXISTS tblLocation (Loc_Id INTEGER, LocationName TEXT);
CREATE TABLE IF NOT EXISTS tblBusinessUnit (BU_Id INTEGER, BusinessUnitName TEXT);
CREATE TABLE IF NOT EXISTS tblActionItemType (AI_Type_ID INTEGER, AI_Type_Name TEXT);
CREATE TABLE IF NOT EXISTS tblPriority (PriorityId INTEGER, Priority_Name TEXT);
CREATE TABLE IF NOT EXISTS tblFailureType (Failure_Id INTEGER, Failure_Type_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblFailureSubType (FSub_Id INTEGER, FailureSub_Type_Name TEXT NOT NULL DEFAULT '', Failure_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblRMRiskType (RTId TEXT, RiskType TEXT, Type TEXT);
CREATE TABLE IF NOT EXISTS tblRMPotentialSeverity (PSId TEXT, PSName TEXT, Type TEXT);
CREATE TABLE IF NOT EXISTS tblRMActualSeverity (RMASId INTEGER, RTId TEXT, ASName TEXT, Type TEXT);
CREATE TABLE IF NOT EXISTS tblRMStructureProp (RMId INTEGER, RiskLevelText TEXT, RevenueText TEXT, RevenueShow INTEGER, ReputationText TEXT, ReputationShow INTEGER);
CREATE TABLE IF NOT EXISTS tblRMStructureX (RMId INTEGER, BU_Id INTEGER, ID TEXT, Header1 TEXT, Header2 TEXT);
CREATE TABLE IF NOT EXISTS tblRMStructureY (ID INTEGER, Revenue TEXT NOT NULL DEFAULT '', Reputation TEXT NOT NULL DEFAULT '', C1 TEXT, T1 TEXT, C2 TEXT, T2 TEXT, C3 TEXT, T3 TEXT, C4 TEXT, T4 TEXT, C5 TEXT, T5 TEXT, RMId INTEGER, BU_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblRIARiskMatrixX (RIARMId INTEGER, ID TEXT, Header1 TEXT, Header2 TEXT, XNameValue TEXT);
CREATE TABLE IF NOT EXISTS tblRIARiskMatrixY (ID INTEGER, Revenue TEXT, Reputation TEXT NOT NULL DEFAULT '', C1 TEXT, T1 TEXT, C2 TEXT, T2 TEXT, C3 TEXT, T3 TEXT, C4 TEXT, T4 TEXT, RIARMId INTEGER, YNameValue TEXT);
CREATE TABLE IF NOT EXISTS tblTenant (Type TEXT, TenantId INTEGER, TenantShortName TEXT, TenantName TEXT);
CREATE TABLE IF NOT EXISTS tblMeetingType (MeetingTypeId INTEGER, MeetingTypeName TEXT);
CREATE TABLE IF NOT EXISTS tblMeetingVenue (VenueId INTEGER, VenueName TEXT);
CREATE TABLE IF NOT EXISTS tblMeetingRelatedTo (Event_Id TEXT, Event_Number TEXT);
CREATE TABLE IF NOT EXISTS tblDesignation (Desig_Id INTEGER, DesignationName TEXT);
CREATE TABLE IF NOT EXISTS tblSite (Site_Id INTEGER, SiteName TEXT);
CREATE TABLE IF NOT EXISTS tblContractorInvolved (Contractor_Id INTEGER, ContractorName TEXT);
CREATE TABLE IF NOT EXISTS tblParameter (ParaId INTEGER, Value TEXT);
CREATE TABLE IF NOT EXISTS tblWeatherCondition (WC_Id INTEGER, WeatherConditionName TEXT);
CREATE TABLE IF NOT EXISTS tblMaterialReleased (MR_Id INTEGER, MaterialReleasedName TEXT);
CREATE TABLE IF NOT EXISTS tblObsType (OBSTypeId INTEGER, Sub_Type TEXT, Observation_Type TEXT);
CREATE TABLE IF NOT EXISTS tblObservationCategory (ObservationCat_Id INTEGER, ObservationCatName TEXT, OBSTypeId INTEGER);
CREATE TABLE IF NOT EXISTS tblObservationSubCategory (UnSafeSubCat_Id INTEGER, UnSafeSubCatName TEXT, ObservationCat_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblObservationSpecific (UnSafeSpec_Id INTEGER, UnSafeSpecName TEXT, UnSafeSubCat_Id INTEGER);
CREATE TABLE IF NOT EXISTS tblSafeObservation (SO_Id INTEGER, SafeObservationName TEXT);
CREATE TABLE IF NOT EXISTS tblUnSafeObservation (USO_Id INTEGER, UnSafeObservationName TEXT);
CREATE TABLE IF NOT EXISTS tblSafeTrackStatus (STStatus_Id INTEGER, SafeTrackStatusName TEXT);
CREATE TABLE IF NOT EXISTS tblSafeTrackLocation (STLocation_Id INTEGER, SafeTrackLocationName TEXT);
CREATE TABLE IF NOT EXISTS tblSafeTrackPosition (STPosition_Id INTEGER, SafeTrackPositionName TEXT);
CREATE TABLE IF NOT EXISTS tblSafeTrackCrew (STCrew_Id INTEGER, SafeTrackCrewName TEXT);
CREATE TABLE IF NOT EXISTS tblWC (Id TEXT, url TEXT);
CREATE TABLE IF NOT EXISTS tblMOCAreaAffected (AreaAffectedId INTEGER, AreaAffected TEXT);
CREATE TABLE IF NOT EXISTS tblRIATaskCategory (RCMId INTEGER, RCMName TEXT);
CREATE TABLE IF NOT EXISTS tblRIATaskCategoryDetail (RCDId INTEGER, RCMId INTEGER, RiskCategoryDetail TEXT);
CREATE TABLE IF NOT EXISTS tblRIAHazardsImpacts (HIId INTEGER, HIName TEXT);
CREATE TABLE IF NOT EXISTS tblRIAPPMeasures (RAPPId INTEGER, RAPPName TEXT);
CREATE TABLE IF NOT EXISTS tblPTWType (TypeId INTEGER, Type TEXT);
CREATE TABLE IF NOT EXISTS tblPTWScopeOfWork (ScopeOfWorkId INTEGER, ScopeOfWork TEXT);
CREATE TABLE IF NOT EXISTS tblPTWWorkArea (WorkAreaId INTEGER, WorkArea TEXT);
CREATE TABLE IF NOT EXISTS tblPTWPrecautionType (PrecautionTypeId INTEGER, PrecautionType TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblPTWPrecautionSubType (PrecautionSubTypeId INTEGER, PrecautionTypeId INTEGER, PrecautionSubType TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblEquipment (Eqp_Id INTEGER, Eqp_No TEXT);
CREATE TABLE IF NOT EXISTS tblPTWReviewers (Login_Id INTEGER, Employee_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblPTWApprovers (Login_Id INTEGER, Employee_Name TEXT NOT NULL DEFAULT '');
CREATE TABLE IF NOT EXISTS tblPTWDocument (DocId INTEGER, Document TEXT);

-- Search and AddPerformInspection list audits and inspections through these views.
CREATE VIEW IF NOT EXISTS vwAuditSearchGet AS SELECT AssignAudit_Id, AssignAudit_No || ' ' || Audit_Name AS Title, Checklist_Name AS Description, Timestamp, Mode, SysDesc FROM tblAudit;
CREATE VIEW IF NOT EXISTS vwInspectionSearchGet AS SELECT AssignInspection_Id, AssignInspection_No || ' ' || Inspection_Name AS Inspection FROM tblInspection;
CREATE VIEW IF NOT EXISTS vwNewInspectionSearchGet AS SELECT n.AssignInspection_Id AS AssignInspection_Id, n.AssignInspection_ParentId AS AssignInspection_ParentId, n.AssignInspection_No || ' ' || IFNULL(i.Inspection_Name, '') AS Title, IFNULL(i.Checklist_Name, '') AS Description, n.Timestamp AS Timestamp, n.Mode AS Mode, n.SysDesc AS SysDesc FROM tblNewInspection n LEFT JOIN tblInspection i ON i.AssignInspection_Id = n.AssignInspection_ParentId;
