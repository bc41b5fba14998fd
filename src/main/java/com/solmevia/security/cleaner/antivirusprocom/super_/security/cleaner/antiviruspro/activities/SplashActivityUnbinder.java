/*
 * Binds the eight views SplashActivity uses, including the root view and both the splash and
 * consent panels, and clears them again. Every lookup happens in the constructor, so all fields
 * are set as soon as the binder exists. unbind nulls them and drops the target, allowing one
 * unbind per binder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null value as the already-cleared
     * mark.
     */
    private T target;

    public SplashActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // root is declared as a plain View, so it needs no typed cast like the others.
        target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.groupSplash = finder.findRequiredViewAsType(source, R.id.groupSplash, "field 'groupSplash'", RelativeLayout.class);
        target.mLogo = finder.findRequiredViewAsType(source, R.id.mLogo, "field 'mLogo'", ImageView.class);
        target.animationView = finder.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.groupConsent = finder.findRequiredViewAsType(source, R.id.groupConsent, "field 'groupConsent'", RelativeLayout.class);
        target.consentText = finder.findRequiredViewAsType(source, R.id.consentText, "field 'consentText'", TextView.class);
        target.btnAgree = finder.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here with this message rather than on the first field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.root = null;
        target.groupSplash = null;
        target.mLogo = null;
        target.animationView = null;
        target.tvTitle = null;
        target.groupConsent = null;
        target.consentText = null;
        target.btnAgree = null;
        this.target = null;
    }
}
