package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment row; pid is the id the edit and delete calls send back.
 */
public class PaymentInfo {
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("Amount")
    @Expose
    private String Amount;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Date")
    @Expose
    private String Date;

    public String getPid() {
        return pid;
    }

    public String getAmount() {
        return Amount;
    }

    public String getType() {
        return Type;
    }

    public String getDate() {
        return Date;
    }
}
