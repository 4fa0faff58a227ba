/*
 * Wraps one TimeMillis as an immutable PlayerEvent whose value is fixed at construction.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class PositionEvent implements PlayerEvent {
    public final TimeMillis value;

    public PositionEvent(TimeMillis value) {
        this.value = value;
    }
}
