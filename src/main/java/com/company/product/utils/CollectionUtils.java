/*
 * Builds mutable lists and insertion-ordered maps from varargs in one call.
 */
package com.company.product.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Short ways to build lists and maps.
 */
public class CollectionUtils {

    /**
     * @return a new ArrayList holding the items in the given order
     */
    @SafeVarargs
    public static <T> List<T> arl(T... items) {
        // Copies into a new ArrayList, so the result can grow, unlike the fixed-size view
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The same as arl, for a list the caller goes on adding to.
     */
    @SafeVarargs
    public static <T> List<T> arlm(T... items) {
        return arl(items);
    }

    /**
     * @param keysAndValues key, value, key, value...
     * @return a map that keeps the order the keys are given in; raw, so that callers may take it as
     * the map type they need
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map map(Object... keysAndValues) {
        Map map = new LinkedHashMap();
        // The test i + 1 < length drops a last key that has no value. For example, map("a", 1,
        // "b") gives {a=1}. A repeated key keeps its first position and takes the later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
