// Stand-in for J2V8's com.eclipsesource.v8.utils.V8ObjectUtils (outside code): conversions between
// runtime values and Java maps and lists.
package com.eclipsesource.v8.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

public final class V8ObjectUtils {
    private V8ObjectUtils() {
    }

    /** An array becomes a List, an object a Map (recursively); other values stay as they are. */
    public static Object getValue(Object value) {
        return getValue(value, null);
    }

    /**
     * The adapter argument is ignored in this stub and every value gets the default conversion
     * below, unlike J2V8, which first hands each value to its TypeAdapter and keeps the adapted
     * result unless the adapter declines.
     */
    public static Object getValue(Object value, Object adapter) {
        if (value instanceof V8Array) {
            return toList((V8Array) value, adapter);
        }
        if (value instanceof V8Function) {
            return value;
        }
        if (value instanceof V8Object) {
            return toMap((V8Object) value, adapter);
        }
        return value;
    }

    public static List<? super Object> toList(V8Array array) {
        return toList(array, null);
    }

    public static List<? super Object> toList(V8Array array, Object adapter) {
        if (array == null) {
            return new ArrayList<>();
        }
        int n = array.length();
        ArrayList<Object> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(getValue(array.get(i), adapter));
        }
        return list;
    }

    public static Map<String, ? super Object> toMap(V8Object object) {
        return toMap(object, null);
    }

    public static Map<String, ? super Object> toMap(V8Object object, Object adapter) {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null || object.isUndefined()) {
            return map;
        }
        for (String key : object.getKeys()) {
            map.put(key, getValue(object.get(key), adapter));
        }
        return map;
    }

    public static V8Object toV8Object(V8 v8, Map<String, ? extends Object> map) {
        V8Object object = new V8Object(v8);
        for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
            push(object, entry.getKey(), entry.getValue());
        }
        return object;
    }

    public static V8Array toV8Array(V8 v8, List<? extends Object> list) {
        V8Array array = new V8Array(v8);
        for (Object value : list) {
            if (value instanceof Map) {
                array.push(toV8Object(v8, (Map<String, ? extends Object>) value));
            } else if (value instanceof List) {
                array.push(toV8Array(v8, (List<? extends Object>) value));
            } else {
                array.push(value);
            }
        }
        return array;
    }

    private static void push(V8Object object, String key, Object value) {
        if (value == null) {
            object.addNull(key);
        } else if (value instanceof Map) {
            object.add(key, toV8Object(object.getRuntime(), (Map<String, ? extends Object>) value));
        } else if (value instanceof List) {
            object.add(key, toV8Array(object.getRuntime(), (List<? extends Object>) value));
        } else if (value instanceof Boolean) {
            object.add(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            object.add(key, ((Number) value).intValue());
        } else if (value instanceof Number) {
            object.add(key, ((Number) value).doubleValue());
        } else if (value instanceof V8Object) {
            object.add(key, (V8Object) value);
        } else {
            object.add(key, value.toString());
        }
    }
}
