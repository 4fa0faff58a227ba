/*
 * Flow collector that passes each emitted value to a suspending function and turns that function's
 * result back into emit's return contract.
 */
package app.flow;

public final class FlowEmitter<T> implements kotlinx.coroutines.flow.FlowCollector<T> {
    public final kotlin.jvm.functions.Function2<T, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> target;

    public FlowEmitter(kotlin.jvm.functions.Function2<? super T, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> target) {
        this.target = (kotlin.jvm.functions.Function2<T, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) target;
    }

    @Override
    public final Object emit(T value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        Object result = target.invoke(value, continuation);
        // The suspension marker must be passed up unchanged so the caller suspends; any other
        // result, such as a returned string, is replaced by Unit.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
