package com.talratro.sdk.plugin.wanw.bean;

/**
 * The float menu's widget, as read from hgod/widget_config.xml.
 */
public class MenuConfig {
    private String description;
    private long delay;
    private boolean moveable;
    private boolean visibility;
    private int initX;
    private int initY;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public void setInitX(int initX) {
        this.initX = initX;
    }

    public void setInitY(int initY) {
        this.initY = initY;
    }

    /**
     * Milliseconds before the menu shows.
     */
    public long getDelay() {
        return delay;
    }

    /**
     * The menu's first distance from the top, before the user has placed it.
     */
    public int getTopOffset() {
        return initY;
    }

    public boolean isDraggable() {
        return moveable;
    }

    /**
     * The values are read once from the asset and do not change while the game runs, so there is
     * nothing to bring up to date.
     */
    public void refresh() {
    }
}
