/*
 * Plain holder for an icon, title and summary; every field starts as null.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.graphics.drawable.Drawable;

public class ProblemInfo
{
    public Drawable icon = null;
    public String title = null;
    public String summary = null;
}
