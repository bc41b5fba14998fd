/*
 * Base for device-wide problems that carry no per-instance state. Subclasses supply the key,
 * texts, icons and fix action, while serialization, equality and type come from here.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseSystemProblem implements Problem
{
    /**
     * Only the subclass key is written, under "type"; since instances hold no fields, that is all
     * that tells them apart.
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", getKey());
        return object;
    }

    /**
     * Empty because there are no fields to restore.
     */
    @Override
    public void fromJson(JSONObject object)
    {
    }
    
    abstract public String getKey();
    
    abstract public String getTitle(Context context);
    
    abstract public Drawable getIcon(Context context);

    abstract public Drawable getLargeIcon(Context context);

    abstract public String getDescription(Context context);

    abstract public String getHint(Context context);
    
    abstract public void performFix(Context context);

    /**
     * A device-wide problem that the user may not ignore counts as dangerous.
     */
    public boolean isDangerous()
    {
        return !canIgnore();
    }

    /**
     * Any two instances of the same concrete class are equal, and hashCode uses the class too, so
     * a set relying on equals holds at most one problem per subclass.
     */
    @Override
    public boolean equals(Object object)
    {
        return object != null && object.getClass() == getClass();
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode();
    }

    @Override
    public ItemType getType()
    {
        return ItemType.SystemProblem;
    }
    
}
