/*
 * Picks problems of one ItemType out of collections and answers package-name queries over them.
 * Each method scans its input once, in iteration order, and relies on getType to decide when a
 * cast to AppProblem applies.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem.ItemType;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemCollection;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.PackageTarget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProblemFilters
{

    /**
     * Appends to results without clearing it, so two calls with the same results collect matches
     * from both inputs; the same results object is returned.
     */
    public static Collection<? extends Problem> filterAppProblems(Collection<? extends Problem> problems, Collection<Problem> results)
    {
        for (Problem problem : problems)
        {
            if (problem.getType() == ItemType.AppProblem)
            {
                results.add(problem);
            }
        }
        return results;
    }

    /**
     * Each AppProblem goes into a set of PackageTarget, which compiles only because AppProblem is
     * a PackageTarget; a new HashSet is built on each call.
     */
    public static Set<PackageTarget> collectAppProblems(ProblemCollection<? extends Problem> c)
    {
        Set<PackageTarget> result = new HashSet<>();
        Iterator<? extends Problem> it = c.getItems().iterator();
        while (it.hasNext())
        {
            Problem problem = it.next();
            if (problem.getType() == ItemType.AppProblem)
            {
                AppProblem item = (AppProblem) problem;
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Only the first AppProblem with pkgName decides: its containsItem answer is returned, and
     * later entries with that name are not examined.
     */
    public static boolean hasAppProblem(ProblemCollection<Problem> c, String pkgName)
    {
        Iterator<Problem> it = c.getItems().iterator();
        while (it.hasNext())
        {
            Problem next = it.next();
            if (next.getType() == ItemType.AppProblem)
            {
                AppProblem item = (AppProblem) next;
                if (pkgName.equals(item.getPackageName()))
                {
                    return c.containsItem(next);
                }
            }
        }
        return false;
    }

    /**
     * Every AppProblem in items needs a non-null package name, because getPackageName() is the
     * receiver of equals.
     */
    public static boolean containsAppPackage(String pkgName, Collection<Problem> items)
    {
        for (Problem problem : items)
        {
            if (problem.getType() == ItemType.AppProblem && ((AppProblem) problem).getPackageName().equals(pkgName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same append-only behaviour as filterAppProblems, keeping SystemProblem entries instead.
     */
    public static Collection<? extends Problem> filterSystemProblems(Collection<? extends Problem> problems, Collection<Problem> results)
    {
        for (Problem problem : problems)
        {
            if (problem.getType() == ItemType.SystemProblem)
            {
                results.add(problem);
            }
        }
        return results;
    }
}
