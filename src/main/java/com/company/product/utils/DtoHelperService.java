/*
 * Converts enum values, arrays, lists, sets and strings into a target enum type by constant name.
 * Each overload resolves every element with Enum.valueOf on the target class, using String.valueOf
 * of the source value. That string is the constant's name unless the source enum overrides
 * toString. A name missing from the target type raises IllegalArgumentException. Null input
 * returns null.
 */
package com.company.product.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DtoHelperService {

    @SuppressWarnings("Enum")
    public static <E extends Enum<E>> E convertTo(Class<E> toType, Enum value) {
        // Example: a source constant RUNNING maps to the target's RUNNING; if the target has no
        // RUNNING, valueOf throws.
        return value == null ? null : Enum.valueOf(toType, String.valueOf(value));
    }

    /**
     * defaultValue is compared by identity, so only that same constant is treated as unset.
     */
    @SuppressWarnings("Enum")
    public static <E extends Enum<E>> E convertTo(Class<E> toType, Enum value, Enum defaultValue) {
        // A null value, or one equal to defaultValue, maps to null, so it can stand for "not set".
        return value == null || value == defaultValue ? null : Enum.valueOf(toType, String.valueOf(value));
    }

    @SuppressWarnings("Enum")
    public static <E extends Enum<E>> E[] convertTo(Class<E> toType, Enum[] value) {
        if (value == null) {
            return null;
        }

        if (value.length == 0) {
            // Array.newInstance creates an array whose runtime component type is toType, so the
            // unchecked cast holds.
            return (E[]) Array.newInstance(toType, 0);
        }

        E[] result = (E[]) Array.newInstance(toType, value.length);

        for (int i = 0, valueLength = value.length; i < valueLength; i++) {
            result[i] = Enum.valueOf(toType, String.valueOf(value[i]));
        }

        return result;
    }

    @SuppressWarnings("Enum")
    public static <E extends Enum<E>> List<E> convertTo(Class<E> toType, List<? extends Enum> value) {
        if (value == null) {
            return null;
        }

        if (value.isEmpty()) {
            // Returns the shared immutable empty list, so callers cannot add to it, unlike the
            // ArrayList built for non-empty input.
            return Collections.emptyList();
        }

        List<E> result = new ArrayList<>(value.size());

        for (Enum e : value) {
            result.add(Enum.valueOf(toType, String.valueOf(e)));
        }

        return result;
    }

    @SuppressWarnings("Enum")
    public static <E extends Enum<E>> Set<E> convertTo(Class<E> toType, Set<? extends Enum> value) {
        if (value == null) {
            return null;
        }

        if (value.isEmpty()) {
            // Returns an immutable empty set here, while the non-empty result is a HashSet that
            // does not keep the source's iteration order.
            return Collections.emptySet();
        }

        Set<E> result = new HashSet<>(value.size());

        for (Enum e : value) {
            result.add(Enum.valueOf(toType, String.valueOf(e)));
        }

        return result;
    }

    public static <E extends Enum<E>> E convertTo(Class<E> toType, String value) {
        // Matching is exact and case-sensitive, and an unknown or blank name throws
        // IllegalArgumentException.
        return value == null ? null : Enum.valueOf(toType, value);
    }
}
