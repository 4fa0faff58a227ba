/*
 * Three distinct marker symbols for null, uninitialized and done states, each one shared instance.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

public final class SpecialValues {
    public static final Symbol nullSymbol = new Symbol("NULL");
    public static final Symbol uninitializedSymbol = new Symbol("UNINITIALIZED");
    public static final Symbol doneSymbol = new Symbol("DONE");
}
