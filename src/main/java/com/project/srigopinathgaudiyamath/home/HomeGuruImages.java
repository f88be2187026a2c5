package com.project.srigopinathgaudiyamath.home;

/**
 * One slide of the home slideshow: a drawable resource and its caption.
 */
public class HomeGuruImages {

    private int drawable;
    private String name;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
