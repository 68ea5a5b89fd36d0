package com.lanveza.aegisapp.core;

/**
 * Holds one permit's full record as public mutable fields with no methods. Several lookups appear
 * twice: as an id, such as TypeId, WorkAreaId or Eqp_Id, and as a display String, such as Type,
 * Work_Area or Equipment. Nothing here keeps each pair in step, so a caller that changes one must
 * update the other.
 */
public class PTWProp {
    public String BriefDescOfWork;

    public String SysDesc;

    public int Eqp_Id;

    public String EqpToWorkOnSpecify;

    public String PTW_Number;

    public int PTWStatusId;

    public int PTWId;

    /**
     * Dates and times live in separate Strings; this class checks no format or ordering.
     */
    public String PermitFromDate;

    public String PermitToDate;

    public String PermitFromTime;

    public String PermitToTime;

    /**
     * The reopen window uses its own four fields, apart from the original permit window above.
     */
    public String PermitReOpenFromDate;

    public String PermitReOpenToDate;

    public String PermitReOpenFromTime;

    public String PermitReOpenToTime;

    public String BU_Id;

    public String Login_Id;

    public String CreatedAt;

    public String CreatedBy;

    public String UpdatedAt;

    public String UpdatedBy;

    public String ClosedComment;

    public String ReOpenComment;

    public String ClosedBy;

    public String ClosedAt;

    public String ReOpenedBy;

    public String ReOpenedAt;

    /**
     * Mode is an int, so an unset value reads as 0.
     */
    public int Mode;

    public int TypeId;

    public int WorkAreaId;

    /**
     * Several ids are packed into one String, alongside the PrecautionSubTypes display text below.
     */
    public String PrecautionSubTypeIds;

    public String ScopeOfWorkIds;

    public String Comments;

    public String PTW_Status;

    public String Type;

    public String Work_Area;

    public String Equipment;

    public String PrecautionSubTypes;

    public String ScopeOfWorks;

    public String PTW_Comment;

    public String Business_Unit;
}
