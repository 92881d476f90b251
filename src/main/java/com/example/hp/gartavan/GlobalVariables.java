/*
 * Keeps per-run app state in one Application object, which screens reach by casting
 * getApplicationContext() to GlobalVariables, as IndivisualMessageActivity and SendMsg_Activity
 * do; that cast works only when the manifest names this class as the application. One screen calls
 * a setter and a later screen reads the same field, so the order of screens decides what a getter
 * returns. A getter read before its setter yields the field's initial value. Nothing is saved to
 * disk, so every value is lost when Android ends the process. Getters hand back the stored lists
 * and arrays themselves, so a caller that changes one changes it for every other screen.
 */
package com.example.hp.gartavan;

import android.app.Application;

import com.example.hp.gartavan.GetterSetter.CalendarEvents_Getset;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.prinovik.TimetableGetSet;

import java.util.ArrayList;

/**
 * The app's Application: the values that one screen hands to the next while the app runs.
 * Strings that callers compare or log start as "", never null.
 */
public class GlobalVariables extends Application {

    /**
     * Starts null, like every list here except calendareventlist; callers must set it before
     * iterating over it.
     */
    private ArrayList<SelectSectionGetset> sectionList;
    /**
     * The only list created up front, so getCalendareventlist returns an empty list, not null,
     * before any setter runs.
     */
    private ArrayList<CalendarEvents_Getset> calendareventlist = new ArrayList<>();
    /**
     * Unlike the strings initialised to "" below, userid and the other fields without an
     * initializer start as null, so compare them only after a null check, as SendMsg_Activity does
     * for the value behind getSectionId.
     */
    private String userid;
    private String schLogo = "";
    private String schName = "";
    private String timeTable = "";
    private String name = "";
    private String phno = "";
    private String fathername = "";
    private String mothername = "";
    private String classname = "";
    private String gender = "";
    private String dob = "";
    private String classid;
    /**
     * Read and written through getSectionid and setSectionid. It is a different field from
     * sectionIdOfGroup, which getSectionId and setSectionId use, so the two method pairs differ by
     * one capital letter yet never share a value.
     */
    private String sectionid;
    private String examname;
    private String termid;
    private String qid = "";
    private String indexSec;
    private String otp;
    private String dashboard;
    private String country;
    private String email;
    private String type;
    private String grname;
    private String grid;
    /**
     * Reached through getSectionId and setSectionId. IndivisualMessageActivity stores a trimmed
     * admission number here, and SendMsg_Activity sends to whatever it holds, so a value left from
     * an earlier screen is reused until something overwrites it.
     */
    private String sectionIdOfGroup;
    private String address = "";
    private String image;
    private String markPreAb;
    /**
     * namearr and idarr are separate arrays with separate setters; nothing here keeps their
     * lengths or order in step.
     */
    private String[] namearr;
    private String[] idarr;
    private ArrayList<String> count;
    /**
     * Each of these lists is stored and returned by reference. Setting a new list replaces the old
     * one, while adding to a returned list changes the shared one in place.
     */
    private ArrayList<LeaveGetset> leaveUserAl;
    private ArrayList<OtherReview_Getset> otherReviewAl;
    private ArrayList<UserDetail_Getset> userDetail_Al;
    private ArrayList<TimetableGetSet> timeTableList;
    private ArrayList<OtherReview_Getset> appoList;
    private ArrayList<OtherReview_Getset> consentList;

    public String getUserid() {
        return userid;
    }

    /**
     * No check on the argument; null or "" is stored as is, as in every setter here.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSchLogo() {
        return schLogo;
    }

    public void setSchLogo(String schLogo) {
        this.schLogo = schLogo;
    }

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public String getTimeTable() {
        return timeTable;
    }

    public void setTimeTable(String timeTable) {
        this.timeTable = timeTable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhno() {
        return phno;
    }

    public void setPhno(String phno) {
        this.phno = phno;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getMothername() {
        return mothername;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public ArrayList<CalendarEvents_Getset> getCalendareventlist() {
        return calendareventlist;
    }

    /**
     * Accepts null, after which getCalendareventlist returns null despite the empty initial list.
     */
    public void setCalendareventlist(ArrayList<CalendarEvents_Getset> calendareventlist) {
        this.calendareventlist = calendareventlist;
    }

    public ArrayList<SelectSectionGetset> getSectionList() {
        return sectionList;
    }

    public void setSectionList(ArrayList<SelectSectionGetset> sectionList) {
        this.sectionList = sectionList;
    }

    public String getIndexSec() {
        return indexSec;
    }

    public void setIndexSec(String indexSec) {
        this.indexSec = indexSec;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getDashboard() {
        return dashboard;
    }

    public void setDashboard(String dashboard) {
        this.dashboard = dashboard;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrname() {
        return grname;
    }

    public void setGrname(String grname) {
        this.grname = grname;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    /**
     * Returns sectionIdOfGroup, not sectionid; getSectionid returns that one.
     */
    public String getSectionId() {
        return sectionIdOfGroup;
    }

    public void setSectionId(String sectionIdOfGroup) {
        this.sectionIdOfGroup = sectionIdOfGroup;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMarkPreAb() {
        return markPreAb;
    }

    public String[] getNamearr() {
        return namearr;
    }

    public void setNamearr(String[] namearr) {
        this.namearr = namearr;
    }

    public String[] getIdarr() {
        return idarr;
    }

    public void setIdarr(String[] idarr) {
        this.idarr = idarr;
    }

    public ArrayList<String> getCount() {
        return count;
    }

    public void setCount(ArrayList<String> count) {
        this.count = count;
    }

    public ArrayList<LeaveGetset> getLeaveUserAl() {
        return leaveUserAl;
    }

    public void setLeaveUserAl(ArrayList<LeaveGetset> leaveUserAl) {
        this.leaveUserAl = leaveUserAl;
    }

    public ArrayList<OtherReview_Getset> getOtherReviewAl() {
        return otherReviewAl;
    }

    public void setOtherReviewAl(ArrayList<OtherReview_Getset> otherReviewAl) {
        this.otherReviewAl = otherReviewAl;
    }

    public ArrayList<UserDetail_Getset> getUserDetail_Al() {
        return userDetail_Al;
    }

    public void setUserDetail_Al(ArrayList<UserDetail_Getset> userDetail_Al) {
        this.userDetail_Al = userDetail_Al;
    }

    public ArrayList<TimetableGetSet> getTimeTableList() {
        return timeTableList;
    }

    public void setTimeTableList(ArrayList<TimetableGetSet> timeTableList) {
        this.timeTableList = timeTableList;
    }

    public ArrayList<OtherReview_Getset> getAppoList() {
        return appoList;
    }

    public void setAppoList(ArrayList<OtherReview_Getset> appoList) {
        this.appoList = appoList;
    }

    public ArrayList<OtherReview_Getset> getConsentList() {
        return consentList;
    }

    public void setConsentList(ArrayList<OtherReview_Getset> consentList) {
        this.consentList = consentList;
    }
}
