/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of OfferInfo
 * entries.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.OfferInfo;

import java.util.List;

public class OfferJson {

    /**
     * If the key is missing the list stays null, and the getter returns null rather than an empty
     * list.
     */
    @SerializedName("JSON")
    @Expose
    private List<OfferInfo> resultList = null;

    public List<OfferInfo> getResultList() { return resultList; }
    public void setResultList(List<OfferInfo> resultList) {
        this.resultList = resultList;
    }
}
