/*
 * Maps one value to a result; ListUtils.findFirstItem uses it as a predicate.
 */
package im.actor.runtime.function;

public interface Function<T, R> {
    R apply(T t);
}
