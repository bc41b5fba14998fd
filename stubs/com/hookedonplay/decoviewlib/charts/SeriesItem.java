// Stand-in for DecoView's SeriesItem (com.hookedonplay:decoviewlib is not served here): one arc of a
// DecoView with its colour, range, line width and current position, written from what the power
// mode screens call. DecoView moves the position and tells the listeners as it goes.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {

    /**
     * Told while a move event animates this series. percentComplete is the animation's 0..1
     * fraction, currentPosition the series value at that moment.
     */
    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final float lineWidth;
    private final boolean initialVisibility;

    private float position;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        lineWidth = builder.lineWidth;
        initialVisibility = builder.initialVisibility;
        position = initialValue;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean getInitialVisibility() {
        return initialVisibility;
    }

    public float getPosition() {
        return position;
    }

    /**
     * Share of the range the series fills at its current position, 0..1.
     */
    public float getPercentFilled() {
        float range = maxValue - minValue;
        if (range <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (position - minValue) / range));
    }

    /**
     * Called by DecoView on each animation step: stores the new position and tells every listener
     * the animation fraction, the position and the filled share of the range.
     */
    public void setPosition(float animationFraction, float newPosition) {
        position = newPosition;
        for (SeriesItemListener listener : new ArrayList<>(listeners)) {
            listener.onSeriesItemAnimationProgress(animationFraction, newPosition);
            listener.onSeriesItemDisplayProgress(getPercentFilled());
        }
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private boolean initialVisibility = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minValue must be less than maxValue");
            }
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
