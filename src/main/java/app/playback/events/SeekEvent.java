/*
 * Wraps one TimeMillis as an immutable seek PlayerEvent whose value is fixed at construction.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class SeekEvent implements PlayerEvent {
    public final TimeMillis value;

    public SeekEvent(TimeMillis value) {
        this.value = value;
    }
}
