package app.flow;

/**
 * Discards every result, failures included; its context is always the empty context.
 */
public final class UnitContinuation implements coroutines.SuspendCallback<Object> {
    
    public static final UnitContinuation instance = new UnitContinuation();
    
    @Override
    public final coroutines.CoroutineContext getContext() {
        return coroutines.EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
