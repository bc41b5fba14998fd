/*
 * Device-wide problem tied to AppBootstrap.isUnknownAppsAllowed. It cannot be ignored, so
 * BaseSystemProblem.isDangerous reports it as dangerous, and its texts come from string resources.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem.ItemType;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

public class UnknownAppProblem extends BaseSystemProblem
{
    /**
     * This is the same check addSystemProblems uses to decide whether to add this problem.
     */
    @Override
    public boolean isAvailable(Context context)
    {
        return AppBootstrap.isUnknownAppsAllowed(context);
    }

    /**
     * Delegates to AppBootstrap.fixUnknownAppsSetting; nothing here removes the problem from any
     * set afterwards.
     */
    @Override
    public void performFix(Context context)
    {
        AppBootstrap.fixUnknownAppsSetting(context);
    }

    @Override
    public boolean canIgnore()
    {
        return false;
    }

    /**
     * toJson writes this key under "type", so changing it changes stored JSON.
     */
    @Override
    public String getKey()
    {
        return "unknownApp";
    }

    @Override
    public String getTitle(Context context)
    {
        return context.getString(R.string.infected_devices_apk_setting_unknown_app_problem_title);
    }

    @Override
    public Drawable getIcon(Context context)
    {
        return ContextCompat.getDrawable(context, R.drawable.ic_security);
    }

    /**
     * Uses the same drawable as getIcon.
     */
    @Override
    public Drawable getLargeIcon(Context context)
    {
        return ContextCompat.getDrawable(context, R.drawable.ic_security);
    }

    @Override
    public String getDescription(Context context)
    {
        return context.getString(R.string.infected_devices_apk_setting_unknown_app_problem_description);
    }

    @Override
    public String getHint(Context context)
    {
        return context.getString(R.string.infected_devices_apk_setting_unknown_app_problem_hint);
    }

    @Override
    public ItemType getType()
    {
        return ItemType.SystemProblem;
    }

    /**
     * No package is tied to this problem, so package-name lookups such as
     * AppProblemUtils.containsPackage skip it.
     */
    @Override
    public String getPackageName()
    {
        return null;
    }

}
