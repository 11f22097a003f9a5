/*
 * Light list item holding a title and an int photo.
 */
package com.sydanex.motiondraw.bookmydriver.Method;

public class ItemObject1 {
    private final String title;
    private int photo;

    /**
     * Keeps only the title. The other four arguments are dropped, and photo stays 0 until setPhoto
     * is called.
     */
    public ItemObject1(String title, String flag, String desc, String productcompany, String amount) {
        this.title = title;
    }
    public ItemObject1(String title, int photo) {
        this.title = title;
        this.photo=photo;
    }

    public String getTitle() {
        return title;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}
