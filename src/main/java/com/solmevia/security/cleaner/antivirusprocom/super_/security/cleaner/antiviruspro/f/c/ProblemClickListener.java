/*
 * Callback for a tap on a problem, passing the tapped image view and a context.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import android.content.Context;
import android.widget.ImageView;

public interface ProblemClickListener {
    void onProblemClick(Problem problem, ImageView iv,Context context);
}
