// Stand-in for the Google Mobile Ads SDK's AdView (not served here): a banner view, no network. A
// load with an ad unit id and an ad size succeeds and one without fails with an invalid-request
// error; once a loaded banner is attached to a window its impression is counted. Listener calls
// are posted on the main looper. The view measures to its AdSize and draws a plain framed
// placeholder with an "Ad" label in place of a creative.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public final class AdView extends ViewGroup {
    private static final String TAG = "VHunter-AdView";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionCounted;

    public AdView(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.GRAY);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(12 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        // The SDK throws IllegalStateException when the ad unit id is set a second time; this stub
        // just replaces it.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // The SDK likewise allows the ad size to be set only once and throws on a second call;
        // here it is replaced and the view remeasured.
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(final AdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId + " " + adSize + " " + request);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The SDK throws IllegalStateException from loadAd itself when the ad size or ad
                // unit id is missing; this stub returns normally and reports the failure to the
                // listener later.
                if (adUnitId == null || adUnitId.length() == 0 || adSize == null) {
                    Log.d(TAG, "Failed to load: the ad unit id and ad size must be set");
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                impressionCounted = false;
                Log.d(TAG, "Loaded " + adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                invalidate();
                countImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        countImpression();
    }

    // The impression counts once per loaded banner, when it is both loaded and on screen.
    private void countImpression() {
        if (!loaded || impressionCounted || !isAttachedToWindow()) {
            return;
        }
        impressionCounted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Impression " + adUnitId);
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec);
        int height = resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) {
            return;
        }
        float inset = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        float baseline = getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, baseline, labelPaint);
    }
}
