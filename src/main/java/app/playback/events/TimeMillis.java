/*
 * Wraps one long value, fixed at construction, in a type that is itself a PlayerEvent.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class TimeMillis implements PlayerEvent {
    public final long value;

    public TimeMillis(long value) {
        this.value = value;
    }
}
