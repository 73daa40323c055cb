/*
 * A Function type that also reports its parameter count as arity.
 */
package runtime

public interface ArityFunction<out R> : Function<R> {
    public val arity: Int
}
