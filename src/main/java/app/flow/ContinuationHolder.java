/*
 * Holds one shared, zero-length continuation array that can be reused instead of allocating empty
 * arrays.
 */
package app.flow;

public final class ContinuationHolder {

    public static final kotlin.coroutines.Continuation<kotlin.Unit>[] EMPTY = new kotlin.coroutines.Continuation[0];
}
