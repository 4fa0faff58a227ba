/*
 * Abstract pair of operations: test whether an element can be expanded, and expand it into
 * continuations.
 */
package app.flow;

public abstract class Node<F> {

    public abstract boolean canExpand(F element);

    public abstract kotlin.coroutines.Continuation[] expand(F element);
}
