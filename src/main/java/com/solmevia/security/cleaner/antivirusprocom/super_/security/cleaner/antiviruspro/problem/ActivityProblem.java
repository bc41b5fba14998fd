/*
 * Value object naming an activity; two instances are equal when their names match, so a set holds
 * one per name.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

public class ActivityProblem {
    private String activityName;

    public ActivityProblem(String name) {
        activityName = name;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * The name must be non-null here and in hashCode, and instanceof lets subclass instances
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActivityProblem)) return false;
        ActivityProblem rhs = (ActivityProblem) obj;
        return activityName.equals(rhs.activityName);
    }

    @Override
    public int hashCode() {
        return activityName.hashCode();
    }
}
