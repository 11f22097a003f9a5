/*
 * Plain data record that Gson fills from one element of the "JSON" array in DriverJson, mapping
 * each JSON key to a String field through @SerializedName. Every value, including the ID, the
 * flags and the registration date, is kept as the raw string from the response with no parsing or
 * checks, and each setter assigns directly. Its first ten keys match LoginUserDetails; the last
 * three add profile image, proof and email fields.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverInfo {
    /**
     * The upper-case key "ID" feeds the lower-case id field. Renaming the field does not affect
     * decoding, but changing the annotation string does.
     */
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("DriverName")
    @Expose
    private String DriverName;
    @SerializedName("MobileNo")
    @Expose
    private String MobileNo;
    @SerializedName("DriverAddress")
    @Expose
    private String DriverAddress;



    @SerializedName("DriverLocationArea")
    @Expose
    private String DriverLocationArea;
    @SerializedName("Idproof")
    @Expose
    private String Idproof;
    @SerializedName("TypeOfVehicle")
    @Expose
    private String TypeOfVehicle;
    /**
     * Both flags are stored as text, not booleans, and this class never interprets them.
     */
    @SerializedName("Paymentflag")
    @Expose
    private String Paymentflag;
    @SerializedName("Loginflag")
    @Expose
    private String Loginflag;
    /**
     * Gson matches keys case-sensitively, so this lower-case spelling must stay exactly as the
     * response uses it, unlike the capitalised keys above.
     */
    @SerializedName("registrationdate")
    @Expose
    private String registrationdate;
    @SerializedName("driverprofileimg")
    @Expose
    private String driverprofileimg;
    @SerializedName("aadharproof")
    @Expose
    private String aadharproof;
    @SerializedName("emailid")
    @Expose
    private String emailid;

    /**
     * A key missing from the response leaves its field null, so any getter here may return null.
     */
    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getDriverprofileimg() {
        return driverprofileimg;
    }

    public void setDriverprofileimg(String driverprofileimg) {
        this.driverprofileimg = driverprofileimg;
    }

    public String getAadharproof() {
        return aadharproof;
    }

    public void setAadharproof(String aadharproof) {
        this.aadharproof = aadharproof;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getDriverAddress() {
        return DriverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        DriverAddress = driverAddress;
    }

    public String getDriverLocationArea() {
        return DriverLocationArea;
    }

    public void setDriverLocationArea(String driverLocationArea) {
        DriverLocationArea = driverLocationArea;
    }

    public String getIdproof() {
        return Idproof;
    }

    public void setIdproof(String idproof) {
        Idproof = idproof;
    }

    public String getTypeOfVehicle() {
        return TypeOfVehicle;
    }

    public void setTypeOfVehicle(String typeOfVehicle) {
        TypeOfVehicle = typeOfVehicle;
    }

    public String getPaymentflag() {
        return Paymentflag;
    }

    public void setPaymentflag(String paymentflag) {
        Paymentflag = paymentflag;
    }

    public String getLoginflag() {
        return Loginflag;
    }

    public void setLoginflag(String loginflag) {
        Loginflag = loginflag;
    }

    public String getRegistrationdate() {
        return registrationdate;
    }

    public void setRegistrationdate(String registrationdate) {
        this.registrationdate = registrationdate;
    }
}
