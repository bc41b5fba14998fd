/*
 * Checked casts from a Problem to either AppProblem or BaseSystemProblem. isAssignableFrom accepts
 * subclasses. When the wrapped problem is neither, a ClassCastException with no message is thrown,
 * and a null problem fails with NullPointerException at getClass.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ScanResultItem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.BaseSystemProblem;

class ProblemWrapper implements ScanResultItem {
    Problem problem = null;

    public ProblemWrapper(Problem problem) {
        this.problem = problem;
    }

    public AppProblem getAppProblem() {
        if (AppProblem.class.isAssignableFrom(this.problem.getClass())) {
            return (AppProblem) this.problem;
        }
        throw new ClassCastException();
    }

    public BaseSystemProblem getSystemProblem() {
        if (BaseSystemProblem.class.isAssignableFrom(this.problem.getClass())) {
            return (BaseSystemProblem) this.problem;
        }
        throw new ClassCastException();
    }
}
