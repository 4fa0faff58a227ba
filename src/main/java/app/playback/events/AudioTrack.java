/*
 * Declares an AudioTrack PlayerEvent type with no fields or methods.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class AudioTrack implements PlayerEvent {
}
