package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydanex.motiondraw.bookmydriver.Method.UserInfo;

import java.util.List;

public class UserJson {

    /**
     * User rows come under the key "JSON". The list is null when the response lacks it.
     */
    @SerializedName("JSON")
    @Expose
    private List<UserInfo> resultList = null;

    public List<UserInfo> getResultList() { return resultList; }
}
