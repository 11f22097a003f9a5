/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of PaymentInfo
 * entries.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.PaymentInfo;

import java.util.List;

public class PaymentJson {

    /**
     * If the key is missing the list stays null, and the getter returns null rather than an empty
     * list.
     */
    @SerializedName("JSON")
    @Expose
    private List<PaymentInfo> resultList = null;

    public List<PaymentInfo> getResultList() { return resultList; }
    public void setResultList(List<PaymentInfo> resultList) {
        this.resultList = resultList;
    }
}
