/*
 * Mutable holder for a single area name, with no checks on the value set.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

public class GetArea {
    private String mAreaName;

    public String getmAreaName() { return mAreaName; }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }
}
