/*
 * Wrapper that Gson fills from a response whose top-level "JSON" key holds an array of BookInfo
 * objects.
 */
package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.BookInfo;

import java.util.List;

public class BookJson {

    /**
     * Stays null when that key is missing, so the getter can return null.
     */
    @SerializedName("JSON")
    @Expose
    private List<BookInfo> resultList = null;

    public List<BookInfo> getResultList() { return resultList; }
    public void setResultList(List<BookInfo> resultList) {
        this.resultList = resultList;
    }
}
