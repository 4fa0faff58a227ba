/*
 * Wraps one PlaybackSpeed in an immutable PlayerEvent; the field is final and set only by the
 * constructor.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class SpeedChangeEvent implements PlayerEvent {
    public final PlaybackSpeed value;

    public SpeedChangeEvent(PlaybackSpeed value) {
        this.value = value;
    }
}
