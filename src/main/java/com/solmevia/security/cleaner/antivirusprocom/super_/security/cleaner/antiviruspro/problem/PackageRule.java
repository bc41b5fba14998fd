/*
 * Pairs a package name with an integer level.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

public class PackageRule {
    private int level;
    private String packageName;

    public PackageRule(String pkgName, int level) {
        this.packageName = pkgName;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Equality and hash use the package name only, so two rules for one package with different
     * levels are equal, and a set keeps the first one added.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PackageRule)) return false;
        PackageRule rhs = (PackageRule) obj;
        return packageName.equals(rhs.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
