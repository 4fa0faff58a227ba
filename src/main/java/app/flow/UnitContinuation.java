/*
 * Continuation singleton with an empty context whose resumeWith ignores any result, success or
 * failure, so resuming it has no effect.
 */
package app.flow;

public final class UnitContinuation implements kotlin.coroutines.Continuation<Object> {
    
    public static final UnitContinuation instance = new UnitContinuation();
    
    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
