package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback row. UserId is the id the server gives the row, the one the admin notification compares.
 */
public class FeedbackInfo {
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("Discription")
    @Expose
    private String Discription;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Date")
    @Expose
    private String Date;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getDiscription() {
        return Discription;
    }

    public String getType() {
        return Type;
    }

    public String getDate() {
        return Date;
    }
}
