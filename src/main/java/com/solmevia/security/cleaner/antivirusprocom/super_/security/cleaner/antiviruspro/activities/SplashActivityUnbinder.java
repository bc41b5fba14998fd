package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * Fills SplashActivity's view fields. This must run before onCreate touches root or the groups.
 * root is looked up without a type, so it stays a plain View.
 */
public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
    public SplashActivityUnbinder(T target, Finder finder, Object source) {
        target.root = finder.a(source, R.id.root, "field 'root'");
        target.groupSplash = finder.a(source, R.id.groupSplash, "field 'groupSplash'", RelativeLayout.class);
        target.mLogo = finder.a(source, R.id.mLogo, "field 'mLogo'", ImageView.class);
        target.animationView = finder.a(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.tvTitle = finder.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.groupConsent = finder.a(source, R.id.groupConsent, "field 'groupConsent'", RelativeLayout.class);
        target.consentText = finder.a(source, R.id.consentText, "field 'consentText'", TextView.class);
        target.btnAgree = finder.a(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    }
}
