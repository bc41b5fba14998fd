package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemFactory;

public class WhitelistParser implements ProblemFactory<Problem> {
    @Override
    public Problem create(String type) {
        // Keys are the type strings stored in each JSON item. A null type throws, since a String
        // switch dereferences it. Any other key is logged and yields null.
        switch (type) {
            case "app":
                return new AppProblem();
            case "usb":
                return new UsbProblem();
            case "unknownApp":
                return new UnknownAppProblem();
        }
        Log.d("OptimizerAv-ProbFactory", "Unknown problem type " + type);
        return null;
    }
}
