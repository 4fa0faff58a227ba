/*
 * Wraps one PlaybackSpeed as an immutable PlayerEvent whose value is fixed at construction.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class SpeedEvent implements PlayerEvent {
    public final PlaybackSpeed value;

    public SpeedEvent(PlaybackSpeed value) {
        this.value = value;
    }
}
