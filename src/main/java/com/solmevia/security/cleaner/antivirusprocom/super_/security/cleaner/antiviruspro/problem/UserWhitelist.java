/*
 * Problems the user has whitelisted, held in a JsonStore under the file name userwhitelist.json
 * and read with a WhitelistParser.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem.ItemType;

import java.util.Iterator;

public class UserWhitelist extends JsonStore<Problem>
{
    public UserWhitelist(Context context)
    {
        super(context, "userwhitelist.json", new WhitelistParser());
    }

    /**
     * Matches the exact class only, so a subclass of cls does not count; problems that are not
     * system problems are skipped before the cast.
     */
    public boolean containsProblemOfType(Class<?> cls)
    {
        Iterator<Problem> it = getItems().iterator();
        while (it.hasNext())
        {
            Problem problem = it.next();
            if (problem.getType() == ItemType.SystemProblem && ((BaseSystemProblem) problem).getClass() == cls)
            {
                return true;
            }
        }
        return false;
    }
}
