// Stand-in for MagicProgressBar (com.liulishuo.magicprogresswidget is not served here): a flat bar
// whose fill is drawn to a 0..1 percent; setSmoothPercent animates the fill there. Written from
// DeviceInfoFragment's calls.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;
    private ValueAnimator animator;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are fixed in this stub and the attribute set goes only to View, unlike the
        // library's bar, which takes its fill and background colours from its XML attributes.
        backgroundPaint.setColor(Color.rgb(0xCF, 0xD8, 0xDC));
        fillPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    /**
     * Moves the fill from where it is to the given 0..1 value over a short animation.
     */
    public void setSmoothPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.percent, percent);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backgroundPaint);
        canvas.drawRoundRect(0, 0, getWidth() * percent, getHeight(), radius, radius, fillPaint);
    }
}
