package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the server's action calls: a single message, "Success" when the call worked.
 */
public class LoginResponse {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
