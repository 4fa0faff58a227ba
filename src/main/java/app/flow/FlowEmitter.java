package app.flow;

public final class FlowEmitter<T> implements flows.FlowCollector<T> {
    public final functions.SuspendAction<T> target;

    public FlowEmitter(functions.SuspendAction<? super T> target) {
        this.target = (functions.SuspendAction<T>) target;
    }

    @Override
    public final Object emit(T value, coroutines.SuspendCallback<? super lang.Unit> continuation) {
        // The suspension marker passes through unchanged so the caller suspends; any other result
        // becomes Unit.
        Object result = target.invoke(value, continuation);
        if (result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return lang.Unit.INSTANCE;
    }
}
