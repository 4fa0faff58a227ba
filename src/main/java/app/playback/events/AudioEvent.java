/*
 * Wraps one AudioTrack in an immutable PlayerEvent whose value is set once by the constructor.
 */
package app.playback.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class AudioEvent implements PlayerEvent {
    public final AudioTrack value;

    public AudioEvent(AudioTrack value) {
        this.value = value;
    }
}
