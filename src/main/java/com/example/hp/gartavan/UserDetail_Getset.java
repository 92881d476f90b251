/*
 * Holds one user's profile, every value a String (date of birth and phone included), so callers
 * parse any format themselves. The personal and class details have getters and setters. The
 * transport details have only getters: the vehicle, the driver, conductor and attendant (each with
 * a name, number, image and show field) and the GPS IMEI and password.
 */
package com.example.hp.gartavan;

public class UserDetail_Getset {

    /**
     * All fields are private; the ones without setters can get values only from code that writes
     * private fields directly.
     */
    private String name, gender, fathername, mothername, classname, classid, address, dob, phno, img, transport, url, vechile_Number, driver_Name, driver_number, imageDriver, showDriver, conductor_Name, conductor_number, imageConducator, showConductor, attendant_Name, attendant_number, imageAttendant, showAttendant, gpsImei, gpsPassword;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPhno() {
        return phno;
    }

    public void setPhno(String phno) {
        this.phno = phno;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * From here on there are getters only; the values come from however the object is filled, not
     * from calls in this class.
     */
    public String getTransport() {
        return transport;
    }

    public String getUrl() {
        return url;
    }

    public String getVechile_Number() {
        return vechile_Number;
    }

    public String getDriver_Name() {
        return driver_Name;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public String getImageDriver() {
        return imageDriver;
    }

    public String getShowDriver() {
        return showDriver;
    }

    public String getConductor_Name() {
        return conductor_Name;
    }

    public String getConductor_number() {
        return conductor_number;
    }

    public String getImageConducator() {
        return imageConducator;
    }

    public String getShowConductor() {
        return showConductor;
    }

    public String getAttendant_Name() {
        return attendant_Name;
    }

    public String getAttendant_number() {
        return attendant_number;
    }

    public String getImageAttendant() {
        return imageAttendant;
    }

    public String getShowAttendant() {
        return showAttendant;
    }

    /**
     * The GPS values are kept as plain strings like the rest.
     */
    public String getGpsImei() {
        return gpsImei;
    }

    public String getGpsPassword() {
        return gpsPassword;
    }
}
