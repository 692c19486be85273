/*
 * Stores HTTP headers under lower-cased names in insertion order, so lookups ignore case and
 * repeated headers gather their values in one list.
 */
package header;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import headers.HeaderValues;

/** HTTP headers by lower-case name, each with its list of values. */
public class HeaderMultimap extends LinkedHashMap<String, Object> {

    public Object newValues() {
        return new HeaderValues();
    }

    public void add(String name, String value) {
        String key = name.toLowerCase(Locale.US);
        Object values = get(key);
        // The first add for a name starts a list that records the caller's spelling; "Accept" and
        // then "accept" share that one list.
        if (!(values instanceof List)) {
            values = newValues();
            ((HeaderValues) values).fieldName = name;
            put(key, values);
        }
        ((List) values).add(value);
    }

    public String getHeader(String name) {
        Object values = get(name.toLowerCase(Locale.US));
        // Only the first value is returned; the result is null when the header is absent or has no
        // values.
        return values instanceof List && !((List) values).isEmpty() ? String.valueOf(((List) values).get(0)) : null;
    }
}
