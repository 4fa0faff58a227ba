package app.flow;

public final class ExceptionHandlingContinuation<T> extends internal.CatchingContinuation<T> {

    public ExceptionHandlingContinuation(coroutines.SuspendCallback delegate, coroutines.CoroutineContext parent) {
        super(delegate, parent);
    }

    @Override
    public final boolean isRecoverable(Throwable e) {
        // ScopeCancellationException is always recoverable; anything else follows the default
        // rule.
        if (e instanceof ScopeCancellationException) {
            return true;
        }
        return isRecoverableDefault(e);
    }
}
