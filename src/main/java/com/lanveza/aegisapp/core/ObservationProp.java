package com.lanveza.aegisapp.core;

/**
 * Holds one observation record as public fields with no methods.
 */
public class ObservationProp {
    /**
     * Every int field reads 0 when never set, so a zero id cannot be told apart from a missing
     * one.
     */
    public int SafeTrack_Id ;

    public int Mode ;

    public int SafeTrackLocation_Id ;

    public int Crew_Id ;

    public String Description ;

    public int SafeTrackStatus_Id ;

    public String CorrectiveDescription ;

    public int SafeTrackEmp_Id ;

    public int Position_Id ;

    public String SafeTrackDate ;

    public int NearMiss_Id ;

}
