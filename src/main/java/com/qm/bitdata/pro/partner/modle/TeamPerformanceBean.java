/*
 * Holds a team's performance figures, the superior's figures and an invite URL as plain strings,
 * and lets Android pass the object between components in a Parcel. writeToParcel flattens the
 * eight fields in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back
 * in that same order. Parcel values are positional and carry no names, so the two sequences must
 * stay in step or every later field gets the wrong value.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamPerformanceBean implements Parcelable {

    /**
     * Every value, counts and amounts included, is kept as a String, so this class does no numeric
     * checking or conversion.
     */
    private String myPerformance;
    private String mySuperior;
    private String mySuperiorPerformance;
    private String myTeamNum;
    private String myTeamPerformance;
    private String mySuperiorTeam;
    private String mySuperiorTeamPerformance;
    private String invite_url;

    public String getMyPerformance() {
        return myPerformance;
    }

    public void setMyPerformance(String myPerformance) {
        this.myPerformance = myPerformance;
    }

    public String getMySuperior() {
        return mySuperior;
    }

    public void setMySuperior(String mySuperior) {
        this.mySuperior = mySuperior;
    }

    public String getMySuperiorPerformance() {
        return mySuperiorPerformance;
    }

    public void setMySuperiorPerformance(String mySuperiorPerformance) {
        this.mySuperiorPerformance = mySuperiorPerformance;
    }

    public String getMyTeamNum() {
        return myTeamNum;
    }

    public void setMyTeamNum(String myTeamNum) {
        this.myTeamNum = myTeamNum;
    }

    public String getMyTeamPerformance() {
        return myTeamPerformance;
    }

    public void setMyTeamPerformance(String myTeamPerformance) {
        this.myTeamPerformance = myTeamPerformance;
    }

    public String getMySuperiorTeam() {
        return mySuperiorTeam;
    }

    public void setMySuperiorTeam(String mySuperiorTeam) {
        this.mySuperiorTeam = mySuperiorTeam;
    }

    public String getMySuperiorTeamPerformance() {
        return mySuperiorTeamPerformance;
    }

    public void setMySuperiorTeamPerformance(String mySuperiorTeamPerformance) {
        this.mySuperiorTeamPerformance = mySuperiorTeamPerformance;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    /**
     * Leaves every field null until a setter runs; writeString accepts null and readString returns
     * it as null, so an unfilled bean still survives a parcel round trip.
     */
    public TeamPerformanceBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract: a new field must be written at the same position that the
        // Parcel constructor reads it.
        dest.writeString(this.myPerformance);
        dest.writeString(this.mySuperior);
        dest.writeString(this.mySuperiorPerformance);
        dest.writeString(this.myTeamNum);
        dest.writeString(this.myTeamPerformance);
        dest.writeString(this.mySuperiorTeam);
        dest.writeString(this.mySuperiorTeamPerformance);
        dest.writeString(this.invite_url);
    }

    /**
     * Mirrors writeToParcel field by field; reading one field out of order would shift every value
     * after it into the wrong property.
     */
    protected TeamPerformanceBean(Parcel in) {
        this.myPerformance = in.readString();
        this.mySuperior = in.readString();
        this.mySuperiorPerformance = in.readString();
        this.myTeamNum = in.readString();
        this.myTeamPerformance = in.readString();
        this.mySuperiorTeam = in.readString();
        this.mySuperiorTeamPerformance = in.readString();
        this.invite_url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits a bean made only of strings.
        return 0;
    }

    /**
     * Android looks up a static field with exactly this name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<TeamPerformanceBean> CREATOR = new Parcelable.Creator<TeamPerformanceBean>() {
        @Override
        public TeamPerformanceBean createFromParcel(Parcel source) {
            return new TeamPerformanceBean(source);
        }

        @Override
        public TeamPerformanceBean[] newArray(int size) {
            // Returns an array of nulls that the framework fills itself.
            return new TeamPerformanceBean[size];
        }
    };
}
