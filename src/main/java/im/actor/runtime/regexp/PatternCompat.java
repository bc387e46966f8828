package im.actor.runtime.regexp;

/**
 * A compiled regular expression of the platform (RegExpRuntime.getPattern).
 */
public interface PatternCompat {
}
