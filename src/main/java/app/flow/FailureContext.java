/*
 * Coroutine context that pairs a stored failure with a delegate context. Each CoroutineContext
 * operation is passed straight to the delegate, so the failure takes no part in lookups or folds
 * and is reachable only through its public field.
 */
package app.flow;

import kotlin.jvm.functions.Function2;

public final class FailureContext implements kotlin.coroutines.CoroutineContext {
    public final Throwable failure;
    public final kotlin.coroutines.CoroutineContext delegate;

    public FailureContext(kotlin.coroutines.CoroutineContext delegate, Throwable failure) {
        this.failure = failure;
        this.delegate = delegate;
    }

    @Override
    public final <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
        return delegate.get(key);
    }

    /**
     * Returns the delegate's own result rather than a new wrapper, so the failure field is not
     * carried into the new context.
     */
    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    /**
     * Same as minusKey: the combined context comes from the delegate and no longer holds the
     * failure.
     */
    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return delegate.plus(context);
    }
}
