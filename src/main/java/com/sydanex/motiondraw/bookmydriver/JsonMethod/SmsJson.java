/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of SmsInfo
 * entries.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.SmsInfo;

import java.util.List;

public class SmsJson {

    /**
     * Left null when the response lacks this key, so the getter can return null.
     */
    @SerializedName("JSON")
    @Expose
    private List<SmsInfo> resultList = null;

    public List<SmsInfo> getResultList() { return resultList; }
    public void setResultList(List<SmsInfo> resultList) {
        this.resultList = resultList;
    }
}
