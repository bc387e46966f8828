/*
 * Loads the selected font's typeface for a given weight from the app's assets, with a process-wide
 * cache keyed by asset path so each file is read once. load is synchronized because the shared
 * HashMap has no locking of its own.
 */
package im.actor.sdk.util;

import android.graphics.Typeface;

import java.util.HashMap;

import im.actor.core.utils.FontType;
import im.actor.core.utils.FontTypesKt;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;

/**
 * The typefaces of the font the "default_font" setting chooses. A weight whose asset is missing
 * falls back to the system typeface of that weight.
 */
public class Fonts {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface light() {
        return load("Light", Typeface.NORMAL);
    }

    public static Typeface regular() {
        return load("Regular", Typeface.NORMAL);
    }

    public static Typeface medium() {
        return load("Medium", Typeface.BOLD);
    }

    public static Typeface bold() {
        return load("Bold", Typeface.BOLD);
    }

    private static synchronized Typeface load(String weight, int fallbackStyle) {
        // The setting is read on each call, so a changed font applies to later calls while
        // typefaces already loaded stay cached.
        String saved = Storage.createPreferencesStorage().getString("default_font");
        FontType fontType = saved != null ? FontTypesKt.getFontType(saved) : FontTypesKt.getDefaultFontType();
        // The asset path is the font type's string form followed by the weight and ".ttf".
        String path = fontType + weight + ".ttf";
        Typeface res = cache.get(path);
        if (res == null) {
            try {
                res = Typeface.createFromAsset(AndroidContext.getContext().getAssets(), path);
            } catch (Exception e) {
                // The fallback is cached under the same path, so a missing asset is not retried.
                res = Typeface.defaultFromStyle(fallbackStyle);
            }
            cache.put(path, res);
        }
        return res;
    }
}
