/*
 * Platform hook to read and change the current locale string.
 */
package im.actor.runtime;

public interface LocaleRuntime {
    String getCurrentLocale();

    void setCurrentLocale(String locale);
}
