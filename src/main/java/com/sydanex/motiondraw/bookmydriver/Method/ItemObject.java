/*
 * List item whose title, flag, description, company and amount text are fixed at construction,
 * plus an int photo that can change afterwards.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

public class ItemObject {
    private final String title;
    private final String flag;
    private final String desc;
    private final String productcompany;
    private final String amount;
    /**
     * The only non-final field: it is 0 until setPhoto is called, because the constructor does not
     * take it.
     */
    private int photo;

    /**
     * Each argument is stored exactly as given, null included.
     */
    public ItemObject(String title, String flag, String desc, String productcompany, String amount) {
        this.title = title;
        this.flag = flag;
        this.desc = desc;
        this.productcompany = productcompany;
        this.amount = amount;
    }

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getProductcompany() {
        return productcompany;
    }

    public String getAmount() {
        return amount;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}
