package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import android.content.Context;
import android.widget.ImageView;

public interface ProblemClickListener {
    void loadIcon(Problem problem, ImageView iv,Context context);
}
