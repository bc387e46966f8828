// Stand-in for the Aztec editor (a fork, not served here): the HTML attributes of an element, e.g. an image's src.
package org.wordpress.aztec;

import java.util.LinkedHashMap;
import java.util.Map;

public class AztecAttributes {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setValue(String name, String value) { values.put(name, value); }

    public String getValue(String name) { return values.get(name); }

    public boolean hasAttribute(String name) { return values.containsKey(name); }
}
