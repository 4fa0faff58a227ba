package app.playback.events;

import androidx.compose.runtime.Stable;

import continuation.SuspendCallback;
import go.EventFlow;
import go.EventFlowFactory;
import intrinsics.CoroutineIntrinsics;
import result.VoidResult;

/**
 * 事件总线，通过 EventFlow 分发 PlayerEvent。
 */
@Stable
public final class EventBus implements EventChannel {
    public final EventFlow flow;

    @Override
    public final boolean tryEmit(PlayerEvent event) {
        // Returns the flow's answer directly and never suspends.
        return flow.tryEmit(event);
    }

    @Override
    public final Object emit(PlayerEvent event, SuspendCallback<? super VoidResult> continuation) {
        Object result = flow.emit(event, continuation);
        // A suspending emit passes the suspension marker back unchanged so the caller suspends
        // too. Any completed result is reported as VoidResult.INSTANCE.
        return result == CoroutineIntrinsics.COROUTINE_SUSPENDED ? result : VoidResult.INSTANCE;
    }

    public EventBus() {
        flow = EventFlowFactory.create(0, 16, 1);
    }

    @Override
    public final EventFlow getEvents() {
        return flow;
    }
}
