package app.playback.events;

import androidx.compose.runtime.Stable;

import continuation.SuspendCallback;
import result.VoidResult;

@Stable
public interface EventChannel extends EventSource {
    /**
     * tryEmit never suspends. emit may suspend and return the suspension marker.
     */
    boolean tryEmit(PlayerEvent event);

    Object emit(PlayerEvent event, SuspendCallback<? super VoidResult> continuation);
}
