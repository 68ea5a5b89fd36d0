/*
 * Names each screen or record kind that can own attachments; Attachments maps a value to its
 * storage folder and to the allowed file types, and passes it to GetResultCode when it launches a
 * picker.
 */
package com.lanveza.aegisapp.Attachments;

public enum AttachmentParentGroup
{
    //Action Items and Response Action

    AIHseInc,
    AIHseInv,
    AIMeet,
    AISqInc,
    AISqInv,
    AIAudit,
    AIObs,
    AINC,
    AIMOC,
    AIRA,

    //Activity Logs

    Meeting,

    //Investigation

    InvestigationMaster,
    InvestigationPeople,
    InvestigationParts,
    InvestigationPaper,
    InvestigationProcess,

    SBO,
    TrainingCert,
    EqpCert,
    NCMaster,
    PTWDoc,
    AuditQuestion,
    MOCReviewMaster,
    MOCMain,
    SQINCMaster,
    HSEINCMaster,
    RIAPPE,
    AIInspection,
    InspectionQuestion,
    ApproveReview,
    Forum

}
