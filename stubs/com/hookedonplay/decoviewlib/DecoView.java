// Stand-in for DecoView (com.hookedonplay:decoviewlib is not served here): a view that draws each
// added SeriesItem as a circular arc and runs DecoEvents on the main looper. A show event fades
// the series in (or out) over its duration; a move event animates one series' value from where it
// is to the event's end position over the duration, telling the series listeners at every frame
// and the event listener at start and end. Written from the power mode screens' calls.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private static final long DEFAULT_DURATION = 1000;
    private static final long FRAME_DELAY = 16;

    /**
     * A series as drawn: its item, whether it is shown and how far it has faded in (0..1).
     */
    private static class SeriesState {
        final SeriesItem item;
        boolean visible;
        float reveal;

        SeriesState(SeriesItem item) {
            this.item = item;
            this.visible = item.getInitialVisibility();
            this.reveal = visible ? 1f : 0f;
        }
    }

    private final List<SeriesState> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public DecoView(Context context) {
        super(context);
        init();
    }

    public DecoView(Context context, AttributeSet attrs) {
        // The attribute set only reaches View in this stub, unlike the library's DecoView, which
        // also reads its own arc attributes, such as the line width, from the layout XML.
        super(context, attrs);
        init();
    }

    public DecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds a series on top of the ones already added and returns its index for events.
     */
    public int addSeries(SeriesItem item) {
        series.add(new SeriesState(item));
        invalidate();
        return series.size() - 1;
    }

    /**
     * Runs the event on the main looper once its delay (counted from now) has passed.
     */
    public void addEvent(final DecoEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(event);
            }
        }, Math.max(0, event.getDelay()));
    }

    private void execute(final DecoEvent event) {
        final List<SeriesState> targets = new ArrayList<>();
        if (event.getIndex() < 0) {
            targets.addAll(series);
        } else if (event.getIndex() < series.size()) {
            targets.add(series.get(event.getIndex()));
        }

        final int count = targets.size();
        final float[] from = new float[count];
        final float[] to = new float[count];
        final boolean move = event.getEventType() == DecoEvent.EventType.EVENT_MOVE;
        for (int i = 0; i < count; i++) {
            SeriesState state = targets.get(i);
            if (move) {
                SeriesItem item = state.item;
                from[i] = item.getPosition();
                to[i] = Math.max(item.getMinValue(), Math.min(item.getMaxValue(), event.getEndPosition()));
            } else {
                from[i] = state.reveal;
                to[i] = event.getDisplay() ? 1f : 0f;
                if (event.getDisplay()) {
                    state.visible = true;
                }
            }
        }

        if (event.getListener() != null) {
            event.getListener().onEventStart(event);
        }

        final long duration = event.getDuration() < 0 ? DEFAULT_DURATION : event.getDuration();
        final long start = SystemClock.uptimeMillis();
        Runnable frame = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float fraction = duration == 0 ? 1f : Math.min(1f, (float) elapsed / duration);
                float eased = fraction >= 1f ? 1f : interpolator.getInterpolation(fraction);
                for (int i = 0; i < count; i++) {
                    SeriesState state = targets.get(i);
                    float value = from[i] + (to[i] - from[i]) * eased;
                    if (move) {
                        state.item.setPosition(fraction, value);
                    } else {
                        state.reveal = value;
                        if (fraction >= 1f && !event.getDisplay()) {
                            state.visible = false;
                        }
                    }
                }
                invalidate();

                if (fraction < 1f) {
                    handler.postDelayed(this, FRAME_DELAY);
                } else if (event.getListener() != null) {
                    event.getListener().onEventEnd(event);
                }
            }
        };
        frame.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float maxLineWidth = 0f;
        for (SeriesState state : series) {
            maxLineWidth = Math.max(maxLineWidth, state.item.getLineWidth());
        }

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - maxLineWidth;
        if (size <= 0f) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);

        for (SeriesState state : series) {
            if (!state.visible || state.reveal <= 0f) {
                continue;
            }
            float sweep = 360f * state.item.getPercentFilled();
            if (sweep <= 0f) {
                continue;
            }
            int color = state.item.getColor();
            arcPaint.setColor(color);
            arcPaint.setAlpha(Math.round(Color.alpha(color) * state.reveal));
            arcPaint.setStrokeWidth(state.item.getLineWidth());
            // Arcs start at the top and run clockwise.
            canvas.drawArc(arcBounds, -90f, sweep, false, arcPaint);
        }
    }
}
