package im.actor.runtime.android;

import im.actor.runtime.LocaleRuntime;

import java.util.Locale;

/**
 * The app's locale as a language tag; it starts as the device's.
 */
public class AndroidLocaleProvider implements LocaleRuntime {

    private volatile String locale = Locale.getDefault().toLanguageTag();

    @Override
    public String getCurrentLocale() {
        return locale;
    }

    @Override
    public void setCurrentLocale(String locale) {
        this.locale = locale;
    }
}
