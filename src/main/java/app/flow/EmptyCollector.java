/*
 * Flow collector singleton that discards every emitted value and returns Unit at once, never
 * suspending.
 */
package app.flow;

public final class EmptyCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public static final EmptyCollector instance = new EmptyCollector();

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
