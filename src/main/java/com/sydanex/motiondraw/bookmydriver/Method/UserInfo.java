/*
 * Gson model for one user record: Gson fills each field from the JSON key in its @SerializedName,
 * and the getters only read the fields back. A key missing from the response leaves its getter
 * returning null.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user row. The keys are those the user calls send: "uid" is the id, "Mobile" the number.
 */
public class UserInfo {
    @SerializedName("uid")
    @Expose
    private String id;
    /**
     * Gson matches these keys case-sensitively, so "UserName" here and "username" from a server
     * are different keys.
     */
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("Mobile")
    @Expose
    private String MobileNo;
    @SerializedName("UserAddress")
    @Expose
    private String UserAddress;
    @SerializedName("userprofileimg")
    @Expose
    private String userprofileimg;
    @SerializedName("emailid")
    @Expose
    private String emailid;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public String getUserprofileimg() {
        return userprofileimg;
    }

    public String getEmailid() {
        return emailid;
    }
}
