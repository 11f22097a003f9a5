/*
 * Data record for one account entry in a login or sign-up check response, filled by Gson from the
 * "JSON" array of LoginJson or SignUpCheckLoginJson. Each of its ten keys maps to a String field
 * that holds the value exactly as received, and the setters assign without checks. These keys are
 * the same as the first ten of DriverInfo, so both classes decode the same driver fields.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUserDetails {
    /**
     * Gson matches keys case-sensitively, so the annotation strings, not the field names, must
     * follow the response spelling.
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
     * A key absent from the response leaves its field null, and the getter then returns that null.
     */
    @SerializedName("registrationdate")
    @Expose
    private String registrationdate;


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
