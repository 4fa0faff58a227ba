package app.flow;

public final class FlowCollectorAdapter implements flows.Flow {
    public final lambdas.FlowBody source;

    public FlowCollectorAdapter(flows.ScopedFlowBlock source) {
        this.source = source;
    }

    @Override
    public final Object collect(flows.FlowCollector collector, coroutines.SuspendCallback continuation) {
        // The block pairs the stored source with the downstream collector.
        CollectBlock block = new CollectBlock(source, collector, null);
        coroutines.CoroutineContext context = continuation.getContext();
        // The wrapper keeps the caller's context and treats ScopeCancellationException as
        // recoverable.
        var continuationWrapper = new ExceptionHandlingContinuation<>(continuation, context);
        Object result = launch.CoroutineUtils.runCollect(continuationWrapper, continuationWrapper, block);
        // Suspension passes through as-is; a completed collection yields Unit.
        if (result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return lang.Unit.INSTANCE;
    }
}
