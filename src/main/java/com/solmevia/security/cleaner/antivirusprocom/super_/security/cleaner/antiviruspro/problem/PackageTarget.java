/*
 * Holds one package name and compares instances by it.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

public class PackageTarget {
    private String packageName;

    /**
     * The name stays null until setPackageName is called, and equals and hashCode need it to be
     * set.
     */
    public PackageTarget() {
    }

    public PackageTarget(String pkg) {
        setPackageName(pkg);
    }

    public void setPackageName(String val) {
        packageName = val;
    }

    @Override
    public boolean equals(Object obj) {
        // This requires an exact class match, so a subclass instance never equals a PackageTarget.
        if (obj == null || (obj.getClass() != getClass()))
            return false;
        PackageTarget rhs = (PackageTarget) obj;
        return packageName.equals(rhs.packageName);
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
