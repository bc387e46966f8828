/*
 * Turns the name-to-price map of group account prices into JSON text and back, passing null
 * through unchanged both ways.
 */
package im.actor.core.modules.config.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The group account prices (name to price) stored as JSON text.
 */
public class BrandConfigsConverter {

    public static final BrandConfigsConverter INSTANCE = new BrandConfigsConverter();

    private final Gson gson = new Gson();

    public String mapToString(Map<String, Long> map) {
        // For example {"basic"=5} becomes {"basic":5}.
        return map == null ? null : gson.toJson(map);
    }

    public Map<String, Long> stringToMap(String value) {
        // The TypeToken keeps the generic type, so Gson reads the values as Long rather than
        // Double.
        return value == null ? null : gson.fromJson(value, new TypeToken<Map<String, Long>>() {
        }.getType());
    }
}
