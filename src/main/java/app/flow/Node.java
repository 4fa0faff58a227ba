package app.flow;

/**
 * Subclasses decide per element whether it expands, and into which callbacks.
 */
public abstract class Node<F> {

    public abstract boolean canExpand(FlowElement element);

    public abstract coroutines.SuspendCallback[] expand(FlowElement element);
}
