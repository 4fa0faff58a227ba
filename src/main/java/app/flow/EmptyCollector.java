package app.flow;

/**
 * Drops every value and never suspends; emit returns Unit at once.
 */
public final class EmptyCollector implements flows.FlowCollector<Object> {
    public static final EmptyCollector instance = new EmptyCollector();

    @Override
    public final Object emit(Object value, coroutines.SuspendCallback<? super lang.Unit> continuation) {
        return lang.Unit.INSTANCE;
    }
}
