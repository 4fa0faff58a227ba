/*
 * Cancellation exception that records which flow collector was aborted and skips capturing a stack
 * trace.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    /**
     * Marked transient, so the collector is left out if the exception is serialized.
     */
    public transient final kotlinx.coroutines.flow.FlowCollector<?> flow;

    public AbortFlowException(kotlinx.coroutines.flow.FlowCollector<?> flow) {
        super("Flow was aborted, no more elements needed");
        this.flow = flow;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
