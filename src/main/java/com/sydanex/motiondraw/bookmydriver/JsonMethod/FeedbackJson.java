/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of
 * FeedbackInfo entries.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.FeedbackInfo;

import java.util.List;

public class FeedbackJson {

    /**
     * A response without this key leaves the list null, so callers get null, not an empty list.
     */
    @SerializedName("JSON")
    @Expose
    private List<FeedbackInfo> resultList = null;

    public List<FeedbackInfo> getResultList() { return resultList; }
    public void setResultList(List<FeedbackInfo> resultList) {
        this.resultList = resultList;
    }
}
