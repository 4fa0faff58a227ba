package app.flow;

public final class ContinuationHolder {

    /**
     * A shared zero-length array; with no elements, it can be handed out repeatedly.
     */
    public static final coroutines.SuspendCallback<lang.Unit>[] EMPTY = new coroutines.SuspendCallback[0];
}
