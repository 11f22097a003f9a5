package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One SMS record: which user contacted which driver.
 */
public class SmsInfo {
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("UserMobile")
    @Expose
    private String UserMobile;
    @SerializedName("DriverName")
    @Expose
    private String DriverName;
    @SerializedName("DriverMobile")
    @Expose
    private String DriverMobile;

    public String getUserName() {
        return UserName;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverMobile() {
        return DriverMobile;
    }
}
