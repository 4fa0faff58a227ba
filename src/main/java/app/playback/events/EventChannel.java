/*
 * Extends EventSource with two ways to publish a PlayerEvent: tryEmit, which does not suspend, and
 * emit, which takes a coroutine continuation.
 */
package app.playback.events;

import androidx.compose.runtime.Stable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Stable
public interface EventChannel extends EventSource {
    boolean tryEmit(PlayerEvent event);

    Object emit(PlayerEvent event, Continuation<? super Unit> continuation);
}
