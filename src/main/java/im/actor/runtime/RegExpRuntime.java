package im.actor.runtime;

import im.actor.runtime.regexp.PatternCompat;

/**
 * Platform hook that compiles a pattern string into a portable PatternCompat.
 */
public interface RegExpRuntime {
    PatternCompat getPattern(String pattern);
}
