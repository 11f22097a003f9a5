/*
 * Holds the sign-up check response: Gson decodes its top-level "JSON" array into LoginUserDetails
 * entries.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.LoginUserDetails;

import java.util.List;

public class SignUpCheckLoginJson {

    /**
     * Same record type and key as LoginJson; the list stays null when the key is missing.
     */
    @SerializedName("JSON")
    @Expose
    private List<LoginUserDetails> resultList = null;

    public List<LoginUserDetails> getResultList() { return resultList; }
    public void setResultList(List<LoginUserDetails> resultList) {
        this.resultList = resultList;
    }
}
