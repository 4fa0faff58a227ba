/*
 * Cancellation exception with a caller-supplied message that skips stack-trace capture, leaving an
 * empty trace.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class ScopeCancellationException extends CancellationException {
    public ScopeCancellationException(String message) {
        super(message);
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
