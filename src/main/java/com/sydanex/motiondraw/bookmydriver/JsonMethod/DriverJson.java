/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of DriverInfo
 * records.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.DriverInfo;

import java.util.List;

public class DriverJson {

    /**
     * If the key is absent the field keeps its null initializer, and the getter returns null
     * rather than an empty list.
     */
    @SerializedName("JSON")
    @Expose
    private List<DriverInfo> resultList = null;

    public List<DriverInfo> getResultList() { return resultList; }
    public void setResultList(List<DriverInfo> resultList) {
        this.resultList = resultList;
    }
}
