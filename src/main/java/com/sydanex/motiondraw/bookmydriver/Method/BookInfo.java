package com.sydanex.motiondraw.bookmydriver.Method;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booking row. BookID is the booking's own id, the one the admin notification compares.
 */
public class BookInfo {
    @SerializedName("BookID")
    @Expose
    private String BookID;
    @SerializedName("UserName")
    @Expose
    private String UserName;

    public String getBookID() {
        return BookID;
    }

    public String getUserName() {
        return UserName;
    }
}
