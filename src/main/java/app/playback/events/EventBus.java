package app.playback.events;

import androidx.compose.runtime.Stable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * 事件总线，通过 MutableSharedFlow 分发 PlayerEvent。
 */
@Stable
public final class EventBus implements EventChannel {
    public final MutableSharedFlow<PlayerEvent> flow;

    @Override
    public final boolean tryEmit(PlayerEvent event) {
        // Returns the flow's answer directly and never suspends.
        return flow.tryEmit(event);
    }

    @Override
    public final Object emit(PlayerEvent event, Continuation<? super Unit> continuation) {
        Object result = flow.emit(event, continuation);
        // A suspending emit passes the suspension marker back unchanged so the caller suspends
        // too. Any completed result is reported as Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public EventBus() {
        flow = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final MutableSharedFlow<PlayerEvent> getEvents() {
        return flow;
    }
}
