/*
 * Mutable value object for one row of ProblemAdapter: a name, path, description, icon, size,
 * modified time and a selected flag.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a;

import android.graphics.drawable.Drawable;

public class ProblemItem {
    String name;
    String path;
    String description;
    Drawable icon;
    Long size;
    Long modifiedTime;
    private boolean selected;

    public String getName() {
        return name;
    }

    /**
     * Strings start empty; icon, size and modifiedTime stay null.
     */
    public ProblemItem() {
        this.name = "";
        this.path = "";
        this.description = "";
    }

    /**
     * The type and selected arguments are not stored, so a new item is unselected until
     * setSelected is called.
     */
    public ProblemItem(String name, String path, String description, int type, Drawable icon, Long size, Long modifiedTime, Boolean selected) {
        this.name = name;
        this.path = path;
        this.description = description;
        this.icon = icon;
        this.size = size;
        this.modifiedTime = modifiedTime;

    }

    /**
     * The Boolean argument is unboxed into a primitive, so passing null throws
     * NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getSelected() {
        return selected;
    }
}
