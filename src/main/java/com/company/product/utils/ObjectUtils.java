/*
 * Scans the arguments left to right. For example, firstNonNull(null, "x", "y") gives "x", and an
 * empty call gives null.
 */
package com.company.product.utils;

/**
 * Object helpers.
 */
public class ObjectUtils {

    /**
     * @return the first value that is not null, or null when all are
     */
    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
