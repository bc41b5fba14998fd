/*
 * A custom view that draws a 270-degree track arc with the progress arc on top, and the number and
 * its suffix centred inside. The setters clamp or normalise their input and call invalidate, and
 * onDraw recomputes a centred square from the current size and padding on every pass. Stroke width
 * and text sizes are fixed in dp at construction.
 */
package org.prilania.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open arc (270 degrees, gap at the bottom) filled in proportion to a progress of 0..100, with the
 * progress and a suffix drawn in its centre.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress = 0;
    private String suffixText = "%";
    private float strokeWidth;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 6dp in pixels, e.g. 18px at density 3. The same width sets the stroke and the
        // half-stroke inset in onDraw.
        strokeWidth = 6 * density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.argb(70, 255, 255, 255));
        // set copies style, cap and stroke width from backgroundPaint, so only the colour needs to
        // differ. This works only because backgroundPaint is fully configured first.
        progressPaint.set(backgroundPaint);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
        suffixPaint.setColor(Color.WHITE);
        suffixPaint.setTextSize(14 * density);
    }

    /**
     * Clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the exact size when one is given, min(160dp, limit) for wrap_content
        // under a limit, and 160dp when the size is unspecified.
        int fallback = (int) (160 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The arc sits in the largest centred square inside the padding, inset by half the stroke
        // so the round caps are not clipped. Example: 200x300 with no padding and a 12px stroke
        // gives size 200 and bounds 6..194 across, 56..244 down.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + strokeWidth / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + strokeWidth / 2f;
        arcBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        // Angles run clockwise from 3 o'clock. A start of 135 degrees is lower left, and a
        // 270-degree sweep ends at 45 degrees, lower right, leaving the gap at the bottom.
        float startAngle = 270f - ARC_ANGLE / 2f;
        canvas.drawArc(arcBounds, startAngle, ARC_ANGLE, false, backgroundPaint);
        // Example: progress 40 gives a sweep of 108 degrees. At 0, only the track is drawn.
        float sweep = ARC_ANGLE * progress / MAX;
        if (sweep > 0) {
            canvas.drawArc(arcBounds, startAngle, sweep, false, progressPaint);
        }

        String text = String.valueOf(progress);
        float textWidth = textPaint.measureText(text);
        float suffixWidth = suffixPaint.measureText(suffixText);
        float centerX = arcBounds.centerX();
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // enough to centre the digits vertically on the arc's centre.
        float baseline = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The number shifts left by half the suffix width, so the number and suffix together sit
        // centred instead of the number alone.
        canvas.drawText(text, centerX - suffixWidth / 2f, baseline, textPaint);
        if (suffixText.length() > 0) {
            // The suffix starts 2px after the number's right edge. Its baseline is raised by half
            // the difference of the two text sizes, so its middle lines up with the upper part of
            // the digits.
            canvas.drawText(suffixText, centerX - suffixWidth / 2f + textWidth / 2f + 2, baseline - textPaint.getTextSize() / 2f + suffixPaint.getTextSize() / 2f, suffixPaint);
        }
    }
}
