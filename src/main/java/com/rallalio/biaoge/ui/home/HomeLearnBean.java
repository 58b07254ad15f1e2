/*
 * Holds one home category: its title, passed to the list screen on click, and the drawable
 * resource id drawn as its grid icon.
 */
package com.rallalio.biaoge.ui.home;

public class HomeLearnBean {
    private String title;
    private int drawableId;

    public HomeLearnBean(String title, int drawableId) {
        this.title = title;
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
