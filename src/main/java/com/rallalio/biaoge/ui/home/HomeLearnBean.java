package com.rallalio.biaoge.ui.home;

/**
 * One category tile: a title passed on click and a drawable resource id for its icon.
 */
public class HomeLearnBean {
    private String title;
    private int drawableIds;

    public HomeLearnBean(String title, int drawableIds) {
        this.title = title;
        this.drawableIds = drawableIds;
    }

    public int getDrawableIds() {
        return drawableIds;
    }

    public void setDrawableIds(int drawableIds) {
        this.drawableIds = drawableIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
