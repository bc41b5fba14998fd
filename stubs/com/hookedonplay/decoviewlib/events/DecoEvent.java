// Stand-in for DecoView's DecoEvent (com.hookedonplay:decoviewlib is not served here): a timed
// instruction for a DecoView, either to show its series or to move one series to a new value,
// with a delay, a duration and a listener told at start and end. Written from the power mode
// screens' calls.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {

    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    /**
     * Told on the main thread when DecoView starts and finishes the event.
     */
    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    private final EventType eventType;
    private final boolean display;
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder builder) {
        eventType = builder.eventType;
        display = builder.display;
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean getDisplay() {
        return display;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /**
     * Series the event applies to, or -1 for every series.
     */
    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Duration in ms, or -1 when the builder left it to the view's default.
     */
    public long getDuration() {
        return duration;
    }

    public ExecuteEventListener getListener() {
        return listener;
    }

    public static class Builder {
        private final EventType eventType;
        private boolean display = true;
        private float endPosition = 0f;
        private int index = -1;
        private long delay = 0;
        private long duration = -1;
        private ExecuteEventListener listener;

        /**
         * A show event; display tells whether the series become visible.
         */
        public Builder(EventType eventType, boolean display) {
            this.eventType = eventType;
            this.display = display;
        }

        /**
         * A move event that animates the series at setIndex to endPosition.
         */
        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
