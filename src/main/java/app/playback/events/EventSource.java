package app.playback.events;

import androidx.compose.runtime.Stable;

import go.EventFlow;

@Stable
public interface EventSource {
    /**
     * Read side only. EventChannel adds the emit methods.
     */
    EventFlow getEvents();
}
