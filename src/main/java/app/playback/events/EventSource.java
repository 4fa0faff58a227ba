/*
 * Exposes one Flow of PlayerEvent values for collectors to observe.
 */
package app.playback.events;

import androidx.compose.runtime.Stable;

import kotlinx.coroutines.flow.Flow;

@Stable
public interface EventSource {
    Flow<PlayerEvent> getEvents();
}
