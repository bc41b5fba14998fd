/*
 * Plain holder pairing a drawable icon with a name string; both fields are unset until their
 * setters are called.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e;

import android.graphics.drawable.Drawable;

public class AppInfo {
     Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    String name;
    public void setName(String name){
        this.name=name;
    }
    public String getName(){
        return name;
    }
}
