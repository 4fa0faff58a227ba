/*
 * Wraps one SubtitleTrack as an immutable PlayerEvent whose value is fixed at construction.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class SubtitleEvent implements PlayerEvent {
    public final SubtitleTrack value;

    public SubtitleEvent(SubtitleTrack value) {
        this.value = value;
    }
}
